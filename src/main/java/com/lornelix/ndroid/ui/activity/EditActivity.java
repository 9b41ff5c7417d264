/*
 * Edits a single profile field named by the key, title and value intent extras, then sends the new
 * value through ActionUserInfo.updateProfile. The key selects the input: phone_number gets a
 * numeric keyboard, gender swaps the text box for a spinner with a placeholder entry, and any
 * other key uses plain text. Submitting validates the input and shows a progress dialog while the
 * update runs. On success, the returned UserData is stored in the user preferences.
 */
package com.lornelix.ndroid.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionUserInfo;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.presenter.user.CallBackUserInfo;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;

public class EditActivity extends BaseActivity {
    private static final String TAG = "EditActivity";
    /**
     * All three are read from the intent in onViewReady. key and value must be present there,
     * since both are dereferenced without a null check.
     */
    private String title = "";
    private String value = "";
    private String key = "";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.label_title)
    TextView tvTitle;
    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.spinner_gender)
    Spinner spinnerGender;
    @BindView(R.id.ll_gender)
    LinearLayout layoutGender;

    /**
     * Index 0 is a placeholder that validation rejects; indexes 1 and 2 are sent lowercased as
     * male or female.
     */
    private String[] genderOptions = {"Pick One", "Male", "Female"};
    /**
     * Spinner position, seeded from the incoming value and kept in step by the selection listener.
     */
    private Integer genderSelected = 0;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_edit;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.account);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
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
        firebaseLogCurrentScreen("Edit View", this);
        key = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        value = getIntent().getStringExtra("value");
        tvTitle.setText(title);
        etValue.setText(value);
        if (key.equalsIgnoreCase("phone_number"))
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        else
            etValue.setInputType(InputType.TYPE_CLASS_TEXT); // set as default

        if (key.equalsIgnoreCase("gender")) {
            layoutGender.setVisibility(View.VISIBLE);
            spinnerGender.setVisibility(View.VISIBLE);
            etValue.setVisibility(View.GONE);
        } else {
            layoutGender.setVisibility(View.GONE);
            spinnerGender.setVisibility(View.GONE);
            etValue.setVisibility(View.VISIBLE);
        }

        // Runs for every key, so the spinner is filled and given a selection even when it stays
        // hidden.
        initSpinnerPackage();
    }

    private void initSpinnerPackage() {
        ArrayAdapter<String> genderDataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_general, genderOptions);
        spinnerGender.setAdapter(genderDataAdapter);

        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener also overwrites value with the option text, such as Male.
                // actionSubmit recomputes value before sending, so this copy is not what reaches
                // the update.
                genderSelected = position;
                value = genderOptions[genderSelected];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Matching ignores case, so an incoming value of MALE or male selects index 1; anything
        // other than male or female falls back to the placeholder at index 0.
        if (value.toLowerCase().equalsIgnoreCase("male")) {
            genderSelected = 1;
        } else if (value.toLowerCase().equalsIgnoreCase("female")) {
            genderSelected = 2;
        } else {
            genderSelected = 0;
        }
        spinnerGender.setSelection(genderSelected);
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        if (validation())
            actionSubmit();
        else
            Shortcut.toastLong(getActivity(), "Please check your input.");
    }

    private boolean validation() {
        // For gender, any choice except the placeholder passes. For other keys, the text must be
        // non-empty after trimming, so whitespace-only input fails.
        boolean valid = false;
        if (key.equalsIgnoreCase("gender")) {
            if (genderSelected != 0)
                valid = true;
            else
                valid = false;
        } else {
            if (!etValue.getText().toString().trim().equalsIgnoreCase(""))
                valid = true;
            else
                valid = false;
        }
        return valid;
    }

    private void actionSubmit() {
        // The gender is sent as the lowercased option, so position 2 gives female. Other values
        // are sent trimmed.
        if (key.equalsIgnoreCase("gender"))
            value = genderOptions[genderSelected].toLowerCase();
        else
            value = etValue.getText().toString().trim();
        CustomProgressDialog.showDialog(getActivity());
        // Both callbacks stop the progress dialog, so it closes whether the update succeeds or
        // fails. On failure the preferences keep the old user data.
        ActionUserInfo.newInstace(getActivity(), getUserPreferences(), new CallBackUserInfo() {
            @Override
            public void onSuccess(UserData userData) {
                CustomProgressDialog.stopDialog();
                getUserPreferences().setUser(userData);
                Shortcut.toastLong(getActivity(), "Profile has been updated");
            }

            @Override
            public void onFailed(String message) {
                CustomProgressDialog.stopDialog();
                Shortcut.toastLong(getActivity(), message);
            }
        }).updateProfile(key, value);
    }
}
