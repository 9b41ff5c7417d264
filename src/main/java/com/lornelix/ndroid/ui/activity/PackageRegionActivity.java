/*
 * Collects an address, phone number and postal code for a package order, checks the postal code's
 * region through PackagesImp, and forwards the entries to PackageDurationActivity. The check
 * button shows a progress dialog. The callback then either reveals the available panel and tries
 * to fill the phone field from the SIM, or shows the not-available panel. Filling the phone may
 * first ask for the phone-state permission; the answer returns through onRequestPermissionsResult,
 * which retries the same fill. The next button needs only the address and phone fields to be
 * non-empty, and copies three extras from the starting intent.
 */
package com.lornelix.ndroid.ui.activity;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.packages.PackageCheckRegionModel;
import com.lornelix.ndroid.presenter.packages.PackagesImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.PackagesCheckRegionView;

public class PackageRegionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_address)
    EditText mETAddress;
    @BindView(R.id.et_phone)
    EditText mETPhone;
    @BindView(R.id.et_postal_code)
    EditText mETPostalCode;
    @BindView(R.id.ll_available)
    LinearLayout mLLAvailable;
    @BindView(R.id.ll_not_available)
    LinearLayout mLLNotAvailable;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both sides must use this same value.
     */
    final int REQUEST_READ_PHONE_STATE = 666;

    @OnClick(R.id.btn_check_region)
    void checkRegion() {
        // An empty postal code only shows a toast; no request is sent and neither panel changes.
        if (mETPostalCode.getText().toString().isEmpty()) {
            Toast.makeText(PackageRegionActivity.this, getResources().getString(R.string.postal_code_is_not_empty), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is stopped in both callbacks, so each check leaves it closed whichever
            // way it ends.
            CustomProgressDialog.showDialog(this);
            // The presenter is built per click and reports back through this anonymous view; the
            // postal code is read again as checkRegion's argument.
            new PackagesImp(this, new PackagesCheckRegionView() {
                @Override
                public void onSuccess(PackageCheckRegionModel packageCheckRegionModel) {
                    CustomProgressDialog.stopDialog();
                    mLLAvailable.setVisibility(View.VISIBLE);
                    mLLNotAvailable.setVisibility(View.GONE);

                    // Hides the keyboard opened for the postal code field so the result panel can
                    // be seen.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mETPostalCode.getWindowToken(), 0);

                    int res = ContextCompat.checkSelfPermission(PackageRegionActivity.this, READ_PHONE_STATE);
                    TelephonyManager tMgr =(TelephonyManager)PackageRegionActivity.this.getSystemService(Context.TELEPHONY_SERVICE);

                    // Without the permission the phone field stays as it is until the user answers
                    // the prompt, and the fill happens in onRequestPermissionsResult instead.
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                PackageRegionActivity.this,
                                new String[]{READ_PHONE_STATE},
                                REQUEST_READ_PHONE_STATE
                        );
                    } else {
                        // Any exception from reading the line number, not only a missing SIM, ends
                        // with the same toast and leaves the field unchanged.
                        try {
                            mETPhone.setText(tMgr.getLine1Number());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PackageRegionActivity.this, getResources().getString(R.string.sim_is_not_inserted), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    CustomProgressDialog.stopDialog();
                    // On error the available panel is hidden again, so a failed check after a
                    // successful one switches the panels back.
                    mLLAvailable.setVisibility(View.GONE);
                    mLLNotAvailable.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mETPostalCode.getWindowToken(), 0);
                }
            }).checkRegion(mETPostalCode.getText().toString());
        }
    }

    @OnClick(R.id.btn_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Only address and phone are checked; the postal code is sent as whatever the field holds,
        // whether or not a region check has run.
        if (!mETAddress.getText().toString().isEmpty() && !mETPhone.getText().toString().isEmpty()) {
            Intent intent = new Intent(PackageRegionActivity.this, PackageDurationActivity.class);
            intent.putExtra("address", mETAddress.getText().toString());
            intent.putExtra("postal_code", mETPostalCode.getText().toString());
            intent.putExtra("phone", mETPhone.getText().toString());
            // This needs the starting intent to carry extras. "data", "currency" and "country" are
            // passed on unchanged to the next screen.
            intent.putExtra("data", getIntent().getExtras().getString("data"));
            intent.putExtra("currency", getIntent().getExtras().getString("currency"));
            intent.putExtra("country", getIntent().getExtras().getString("country"));
            startActivity(intent);
        } else {
            Toast.makeText(PackageRegionActivity.this, getResources().getString(R.string.all_field_is_required), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only this activity's own request code is handled; other codes fall through the switch
        // and do nothing.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // An empty result array is treated like a denial and leaves the phone field alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Repeats the fill done in onSuccess, with the same fallback toast when
                    // reading the number throws.
                    TelephonyManager tMgr =(TelephonyManager)PackageRegionActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        mETPhone.setText(tMgr.getLine1Number());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PackageRegionActivity.this, getResources().getString(R.string.sim_is_not_inserted), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    @Override
    protected int setThemeStyle() {
        // The theme comes from the stored user preference rather than a fixed style.
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_region;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.region_availability);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Only logs the screen name; the views are filled by user input, not on start.
        firebaseLogCurrentScreen("Package Region View", this);
    }
}
