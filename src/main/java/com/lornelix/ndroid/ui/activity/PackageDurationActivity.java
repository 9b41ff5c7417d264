/*
 * Lets the user pick a duration for a package passed in as JSON, apply an optional coupon and, for
 * one package and country, give a delivery address, then either book directly or hand the prices
 * to PackageSummaryActivity. onViewReady parses the "data" extra, sorts its prices by duration and
 * fills the spinner. Each spinner selection stores the chosen price in mPackagesPrice and redraws
 * the price labels. check() sets type and value, which goToNextPage reads to work out the
 * discounted totals. The postal code check sets isBooking, which decides whether next() books or
 * moves on; onResume drops any applied voucher.
 */
package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.action.ActionBookingNewsPaper;
import com.lornelix.ndroid.model.ResultValidation;
import com.lornelix.ndroid.model.packages.PackageCheckRegionModel;
import com.lornelix.ndroid.model.packages.PackagesData;
import com.lornelix.ndroid.model.packages.PackagesPrice;
import com.lornelix.ndroid.model.packages.voucher.PackageVoucherModel;
import com.lornelix.ndroid.presenter.packages.PackagesImp;
import com.lornelix.ndroid.ui.adapter.packages.DurationAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.BookingView;
import com.lornelix.ndroid.view.PackagesCheckCouponView;
import com.lornelix.ndroid.view.PackagesCheckRegionView;
import com.lornelix.ndroid.view.custom.CustomDialog;
import com.lornelix.ndroid.view.custom.CustomDialogListener;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PackageDurationActivity extends BaseActivity {

    public static final String TAG = "PackageDurationActivity";

    @BindView(R.id.et_coupon)
    EditText mETCoupon;
    @BindView(R.id.tv_message)
    TextView mTVMessage;
    @BindView(R.id.iv_icon)
    ImageView mIVIcon;
    @BindView(R.id.spinner_duration)
    Spinner spinnerDuration;
    @BindView(R.id.ll_duration)
    LinearLayout mLLDuration;

    @BindView(R.id.container_address)
    LinearLayout containerAddress;
    @BindView(R.id.btn_check_postal_code)
    Button btnCheckPostalCode;
    @BindView(R.id.et_street)
    EditText etStreet;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_state)
    EditText etState;
    @BindView(R.id.et_country)
    EditText etCountry;
    @BindView(R.id.et_postal_code)
    EditText etPostalCode;
    @BindView(R.id.et_phone)
    EditText etPhone;

    private DurationAdapter durationAdapter;
    private PackagesData packagesData;
    private PackagesPrice mPackagesPrice;
    @BindView(R.id.btn_next)
    Button btnNext;
    private String mCountry;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds READ_PHONE_STATE, or READ_PHONE_NUMBERS above API level 26; set once in onViewReady.
     */
    private String PERMISSION_READ_PHONE_NUMBER;
    /**
     * Request code that onRequestPermissionsResult matches before filling the phone field.
     */
    final int REQUEST_READ_PHONE_STATE = 666;

    /**
     * Spinner position of the chosen duration; -1 means nothing is selected yet, and next()
     * refuses to go on while it stays -1.
     */
    int mCheckedId = -1;
    /**
     * Filled by goToNextPage just before the intent is built; the -1 and empty values only mark
     * "not computed yet". The plain price fields follow the "currency" extra, while the Send
     * fields always use the IDR price.
     */
    int packagesId = -1;
    String packagesName = "";
    String packagesPriceSummary = "";
    Double packagesPrice = -1.0;
    Double packagesPriceSend = -1.0;
    int packagesQty = -1;
    String packagesVoucher = "";
    String packagesVoucherSend = "";
    Double packagesAmount = -1.0;
    Double packagesAmountSend = -1.0;

    /**
     * Voucher state from check(): "" means no voucher, "1" means value is a percentage, and any
     * other type means value is a fixed IDR amount.
     */
    String type = "";
    String value = "";

    /**
     * True after a region check fails, so next() books the newspaper instead of opening the
     * summary.
     */
    private boolean isBooking = false;
    /**
     * Set by any edit to the postal code and cleared only when a region check returns, so
     * validation can demand a fresh check.
     */
    private boolean postalCodeIsChanged = false;

    @BindView(R.id.normalPriceTextView)
    TextView normalPriceTextView;

    @BindView(R.id.discountPriceTextView)
    TextView discountPriceTextView;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_duration;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.pick_package_duration);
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
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        PERMISSION_READ_PHONE_NUMBER = Manifest.permission.READ_PHONE_STATE;
        // READ_PHONE_NUMBERS is requested only from API level 27 up; lower levels keep
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT > 26) {
            PERMISSION_READ_PHONE_NUMBER = Manifest.permission.READ_PHONE_NUMBERS;
        }

        firebaseLogCurrentScreen("Package Duration View", this);

        Gson gson = new Gson();
        Type type = new TypeToken<PackagesData>() {
        }.getType();
        // The launching intent must carry extras with a "data" string holding PackagesData JSON;
        // missing extras fail here.
        packagesData = gson.fromJson(getIntent().getExtras().getString("data"), type);

        mCountry = getIntent().getStringExtra("country");

        // Sorting in place before the adapter is built makes the spinner list durations from
        // shortest to longest.
        if (packagesData.getPackagesPrice() != null) {
            Collections.sort(packagesData.getPackagesPrice(), new Comparator<PackagesPrice>() {
                public int compare(PackagesPrice s1, PackagesPrice s2) {
                    return s1.getDuration().compareTo(s2.getDuration());
                }
            });
        }

        initSpinnerPackage();

        // The address form appears only for package code "PDN" when the country extra matches the
        // Indonesia string resource, ignoring case; mCountry must not be null here.
        if (packagesData.getCode().equals("PDN") && mCountry.equalsIgnoreCase(getString(R.string.indonesia))) {
            containerAddress.setVisibility(View.VISIBLE);
        } else {
            containerAddress.setVisibility(View.GONE);
        }

        btnCheckPostalCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty postal code is dropped by checkVisibilityPostalCode, so clicking with
                // an empty field makes no request and leaves both flags unchanged.
                checkVisibilityPostalCode(etPostalCode.getText().toString());
            }
        });

        setupListenerPostalCodeChanged();
    }

    private void setupListenerPostalCodeChanged() {
        etPostalCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before,int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
                // This also fires for programmatic setText, so any change marks the code
                // unverified until the next region check returns.
                postalCodeIsChanged = true;
                Log.e(TAG, s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void checkVisibilityPostalCode(String postalCode) {
        if (!postalCode.equals("")) {
            actionSubmitPostalCode(postalCode);
        }
    }

    private void actionSubmitPostalCode(String postalCode) {
        CustomProgressDialog.showDialog(PackageDurationActivity.this);
        // Every onError, whatever its message, is treated as "region not available" and switches
        // the screen to booking mode. Both callbacks clear postalCodeIsChanged, so either result
        // lets validation pass that check.
        new PackagesImp(this, new PackagesCheckRegionView() {
            @Override
            public void onSuccess(PackageCheckRegionModel packageCheckRegionModel) {
                // region available
                isBooking = false;
                postalCodeIsChanged = false;

                CustomProgressDialog.stopDialog();
                // Next keeps its normal meaning: next() validates the address and opens the
                // summary.
                btnNext.setText(getString(R.string.next));
            }

            @Override
            public void onError(String message) {
                // region not available
                CustomProgressDialog.stopDialog();

                isBooking = true;
                postalCodeIsChanged = false;
                // Next is relabelled so that next() calls actionBooking instead of goToNextPage.
                btnNext.setText(getString(R.string.book));
            }
        }).checkRegion(postalCode);
    }

    private void initSpinnerPackage() {

        // Uses the list already sorted in onViewReady, so spinner positions follow ascending
        // duration.
        durationAdapter = new DurationAdapter(this, packagesData.getPackagesPrice());
        spinnerDuration.setAdapter(durationAdapter);
        spinnerDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mCheckedId = i;

                // This local shadows the field of the same name; setPriceToView copies it into the
                // field that goToNextPage reads.
                PackagesPrice mPackagesPrice = (PackagesPrice) durationAdapter.getItem(i);
                setPriceToView(mPackagesPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Setting the preselected item in the spinner.
        spinnerDuration.setSelection(0);
    }

    /**
     * Two different switches apply here: the summary text follows the "currency" extra, while the
     * shown prices follow mCountry. For example, normal "150000" against price "120000" shows the
     * normal price struck through next to the lower one.
     */
    private void setPriceToView(PackagesPrice mPackagesPrice) {
        this.mPackagesPrice = mPackagesPrice;

        String summaryIdr = getResources().getString(R.string.duration, String.valueOf(mPackagesPrice.getDuration())) + " : " + Converter.toRupiahFormat(Double.valueOf(mPackagesPrice.getPriceIdr()));
        String summaryUsd = getResources().getString(R.string.duration, String.valueOf(mPackagesPrice.getDuration())) + " : " + Converter.toUSDFormat(Double.valueOf(mPackagesPrice.getPriceUsd()));
        String currency = getIntent().getExtras().getString("currency");

        // Any currency other than IDR, ignoring case, gets the USD summary.
        if (!currency.equalsIgnoreCase("IDR")) {
            packagesPriceSummary = summaryUsd;
        } else {
            packagesPriceSummary = summaryIdr;
        }

        String normalPrice;
        String discountPrice;

        /**
         * Prepare View
         */
        if (mPackagesPrice.getNormalPriceIdr().equalsIgnoreCase(mPackagesPrice.getPriceIdr())) {
            normalPriceTextView.setVisibility(View.GONE);
        } else {
            normalPriceTextView.setVisibility(View.VISIBLE);
            // setPaintFlags replaces all existing paint flags with strike-through alone.
            normalPriceTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Create string price for currency
        if (mCountry.equalsIgnoreCase("Indonesia")) {
            // Price fields must hold numeric strings; parseDouble throws on anything else,
            // including null.
            normalPrice = Converter.toRupiahFormat(Double.parseDouble(mPackagesPrice.getNormalPriceIdr()));
            discountPrice = Converter.toRupiahFormat(Double.parseDouble(mPackagesPrice.getPriceIdr()));
        } else {
            normalPrice = Converter.toUSDFormat(Double.parseDouble(mPackagesPrice.getNormalPriceUsd()));
            discountPrice = Converter.toUSDFormat(Double.parseDouble(mPackagesPrice.getPriceUsd()));
        }

        // Set price to view
        discountPriceTextView.setText(discountPrice);
        normalPriceTextView.setText(normalPrice);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start as well as on return from the summary, so a coupon must be checked
        // again after coming back. value is left as it is, but it is ignored while type is empty.
        clearVoucher();
    }

    private void clearVoucher() {
        type = "";
        mETCoupon.setText("");
        mTVMessage.setVisibility(View.GONE);
        mIVIcon.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_next)
    void next() {
        if (mCheckedId == -1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.select_package_duration_first), Toast.LENGTH_LONG).show();
            return;
        }

        // The address section is visible only in the PDN and Indonesia case set in onViewReady;
        // otherwise no address checks apply.
        if (containerAddress.getVisibility() == View.VISIBLE) {
            if (isBooking) {
                actionBooking();
            } else {
                ResultValidation resultValidation = deliveryAddressIsValid();
                if (resultValidation.isStatus()) {
                    goToNextPage();
                } else {
                    Shortcut.toastLong(getActivity(), resultValidation.getMessage());
                }
            }
        } else {
            goToNextPage();
        }


    }

    /**
     * Checks run in a fixed order and the first failure wins. For phone "  12345 ", the empty
     * check passes, but the trimmed length is 5, which is below 6, so the phone number is
     * rejected. The postal code check comes last.
     */
    private ResultValidation deliveryAddressIsValid() {

        ResultValidation resultValidation;

        if (etStreet.getText().toString().equals("")) {
            resultValidation = new ResultValidation(false, "Street cannot be empty");
        } else if (etCity.getText().toString().equals("")) {
            resultValidation = new ResultValidation(false, "City cannot be empty");
        } else if (etState.getText().toString().equals("")) {
            resultValidation = new ResultValidation(false, "State cannot be empty");
        } else if (etPostalCode.getText().toString().equals("")) {
            resultValidation = new ResultValidation(false, "Postal code cannot be empty");
        } else if (etPhone.getText().toString().equals("")) {
            resultValidation = new ResultValidation(false, "Phone cannot be empty");
        } else if (etPhone.getText().toString().trim().length() < 6) {
            resultValidation = new ResultValidation(false, "Please insert valid phone number");
        } else if (postalCodeIsChanged) {
            resultValidation = new ResultValidation(false, "Please check your available postal code before");
        } else {

            resultValidation = new ResultValidation(true, null);
        }

        return resultValidation;

    }

    /**
     * Booking runs the same validation as the normal path, including the postal code check.
     */
    private void actionBooking() {

        ResultValidation resultValidation = deliveryAddressIsValid();

        boolean status = resultValidation.isStatus();
        String message = resultValidation.getMessage();

        if (status) {
            doBooking();
        } else {
            Shortcut.toastLong(getActivity(), message);
        }

    }

    private void doBooking() {
        Map<String, String> queries = new HashMap<>();
        // Street, city and state are joined as "street, city, state"; goToNextPage builds the same
        // string.
        queries.put("address", etStreet.getText().toString() + ", " + etCity.getText().toString() + ", " + etState.getText().toString());
        queries.put("phone", etPhone.getText().toString());
        queries.put("postalcode", etPostalCode.getText().toString());

        CustomProgressDialog.showDialog(getActivity());
        ActionBookingNewsPaper actionBookingNewsPaper = ActionBookingNewsPaper.newInstance(getActivity(), getUserPreferences());
        actionBookingNewsPaper.createBooking(queries, new BookingView() {
            @Override
            public void onSuccess(JsonObject result) {
                CustomProgressDialog.stopDialog();
                // The response must contain a "status" field; anything other than "success" only
                // shows a toast.
                if (result.get("status").getAsString().equals("success")) {
                    String message;
                    try {
                        message = result.get("message").getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Used when "message" is missing or not readable as a string.
                        message = "Our team will contact you soon";
                    }
                    showDialogBooking(message);

                } else {
                    Shortcut.toastLong(getActivity(), "Booking newspaper is failed");
                }
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Shortcut.toastLong(getActivity(), message);
            }
        });
    }

    private void showDialogBooking(String message) {
        CustomDialog.show(getActivity(),
                "Info",
                message,
                "OK",
                null,
                false, new CustomDialogListener() {
                    @Override
                    public void onPositive() {
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP with NEW_TASK brings MainActivity forward and removes
                        // activities above it in its task.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }


                    @Override
                    public void onNegative() {

                    }
                });

    }

    /**
     * Reads mPackagesPrice, which is set by spinner selection. Percentage example: price 200000,
     * value "10" gives mulVal 20000, total 180000.0 and voucher "20000.00". Fixed example: USD
     * price 20, IDR price 300000, value "30000" gives 20 − 30000×20/300000 = 18.0 total and
     * voucher "2.00", while the Send total is 270000.0.
     */
    private void goToNextPage() {
        packagesId = mPackagesPrice.getId();
        Log.e("PackageDurationActivity", "Package Id: " + packagesId);
        packagesName = packagesData.getName();
        // The display price follows the currency extra; the Send price just below is always IDR.
        packagesPrice = getIntent().getExtras().getString("currency").equalsIgnoreCase("IDR") ? Double.valueOf(mPackagesPrice.getPriceIdr()) : Double.valueOf(mPackagesPrice.getPriceUsd());
        packagesPriceSend = Double.valueOf(mPackagesPrice.getPriceIdr());
        packagesQty = 1;

        Intent i = new Intent(PackageDurationActivity.this, PackageSummaryActivity.class);
        i.putExtra("country", mCountry);
        i.putExtra("currency", getIntent().getExtras().getString("currency"));
        // All numbers are passed as strings, so the receiver has to parse them back.
        i.putExtra("package_id", String.valueOf(packagesId));
        // The regex matches the literal "<br/>" and removes it from the package name.
        i.putExtra("package_name", packagesName.replaceAll("<br\\/>", ""));
        i.putExtra("package_price_summary", packagesPriceSummary);
        i.putExtra("subtotal", String.valueOf(packagesPrice));
        i.putExtra("subtotal_send", String.valueOf(packagesPriceSend));
        i.putExtra("qty", String.valueOf(packagesQty));

        if (type.isEmpty()) {
            packagesAmount = packagesPrice;
            packagesVoucher = "0";
            i.putExtra("voucher", packagesVoucher);

            i.putExtra("total", String.valueOf(packagesAmount));

            packagesAmountSend = packagesPriceSend;
            packagesVoucherSend = "0";
            i.putExtra("voucher_send", packagesVoucherSend);
            i.putExtra("total_send", String.valueOf(packagesAmountSend));
        } else {
            // Computed before the type branch, so value must be numeric even when the fixed-amount
            // formula is used.
            Double mulVal = packagesPrice * (Double.valueOf(value) / 100);
            // new BigDecimal(double) takes the exact binary value, which is then rounded half-even
            // to two decimals.
            BigDecimal mulVal_ = new BigDecimal((packagesPrice - mulVal)).setScale(2, BigDecimal.ROUND_HALF_EVEN);

            packagesAmount = type.equals("1") ? Double.valueOf(String.valueOf(mulVal_)) : new BigDecimal(packagesPrice - Double.valueOf(value) * packagesPrice / packagesPriceSend).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
            // The plain double difference can carry floating-point noise; it is rounded to two
            // decimals when put into the intent.
            packagesVoucher = String.valueOf(packagesPrice - packagesAmount);

            i.putExtra("voucher", String.valueOf((new BigDecimal(packagesVoucher)).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
            i.putExtra("total", String.valueOf(packagesAmount));

            // This repeats the discount on the IDR price. check() always reads the IDR promo fields,
            // so a fixed amount above is scaled by the package's price ratio.
            Double mulValSend = packagesPriceSend * (Double.valueOf(value) / 100);
            BigDecimal mulValSend_ = new BigDecimal((packagesPriceSend - mulValSend)).setScale(2, BigDecimal.ROUND_HALF_EVEN);

            // The fixed IDR amount is subtracted as is, without rounding, while the percentage
            // result is rounded to two decimals.
            packagesAmountSend = type.equals("1") ? Double.valueOf(String.valueOf(mulValSend_)) : packagesPriceSend - Double.valueOf(value);
            packagesVoucherSend = String.valueOf(packagesPriceSend - packagesAmountSend);

            i.putExtra("voucher_send", String.valueOf((new BigDecimal(packagesVoucherSend)).setScale(2, BigDecimal.ROUND_HALF_EVEN)));
            i.putExtra("total_send", String.valueOf(packagesAmountSend));

            // The coupon code is sent only when a voucher is applied.
            i.putExtra("voucher_code", mETCoupon.getText().toString());
        }

        // Address extras from the caller are passed through first, so the visible form below can
        // override them.
        if (getIntent().hasExtra("address")) {
            i.putExtra("address", getIntent().getExtras().getString("address"));
        }

        if (getIntent().hasExtra("postal_code")) {
            i.putExtra("postal_code", getIntent().getExtras().getString("postal_code"));
        }

        if (getIntent().hasExtra("phone")) {
            i.putExtra("phone", getIntent().getExtras().getString("phone"));
        }

        // if user input address, add manually
        if (containerAddress.getVisibility() == View.VISIBLE) {
            // Overrides any forwarded address with what the user typed, in the same joined form
            // used for booking.
            i.putExtra("address", etStreet.getText().toString() + ", " + etCity.getText().toString() + ", " + etState.getText().toString());
            i.putExtra("postal_code", etPostalCode.getText().toString());
            i.putExtra("phone", etPhone.getText().toString());
        }

        startActivity(i);
    }

    @OnClick(R.id.btn_check)
    void check() {
        // An empty code never reaches the server, and the current voucher state stays as it is.
        if (mETCoupon.getText().toString().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.coupon_cannot_be_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        CustomProgressDialog.showDialog(this);
        new PackagesImp(this, new PackagesCheckCouponView() {
            @Override
            public void onSuccess(PackageVoucherModel packageVoucherModel) {
                mTVMessage.setVisibility(View.VISIBLE);
                mIVIcon.setVisibility(View.VISIBLE);
                // Only response code 2000 sets type and value. Any other code shows the server
                // text and drops the applied voucher.
                if (packageVoucherModel.getResponse().getCode() == 2000) {
                    mTVMessage.setTextColor(ContextCompat.getColor(com.lornelix.ndroid.ui.activity.PackageDurationActivity.this, R.color.colorGreen2));
                    mTVMessage.setText(getResources().getString(R.string.coupon_is_valid));
                    mIVIcon.setImageDrawable(ContextCompat.getDrawable(com.lornelix.ndroid.ui.activity.PackageDurationActivity.this, R.drawable.icon_success));

                    // Set only after a code-2000 response; goToNextPage treats "1" as a percentage
                    // and any other type as an IDR amount.
                    type = packageVoucherModel.getData().getType();

                    if (type.equals("1")) {
                        value = packageVoucherModel.getData().getPromoPersenIdr();
                    } else {
                        value = packageVoucherModel.getData().getPromoValueIdr();
                    }
                } else {
                    type = "";
                    mTVMessage.setTextColor(ContextCompat.getColor(com.lornelix.ndroid.ui.activity.PackageDurationActivity.this, R.color.colorAccent));
                    mTVMessage.setText(packageVoucherModel.getResponse().getText());
                    mIVIcon.setImageDrawable(ContextCompat.getDrawable(com.lornelix.ndroid.ui.activity.PackageDurationActivity.this, R.drawable.icon_failed));
                }

                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                // Clearing type on a failed request stops a voucher from an earlier check from
                // being applied.
                type = "";
                CustomProgressDialog.stopDialog();
                Toast.makeText(com.lornelix.ndroid.ui.activity.PackageDurationActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).checkCoupon(mETCoupon.getText().toString());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 666 is handled; other codes fall through with no effect.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // grantResults is empty when the request is cancelled, so the length check comes
                // before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                    try {
                        // Any one of the three granted permissions is enough to try reading the
                        // line number.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            String mPhoneNumber = null;

                            // getLine1Number can return null or an empty string, which leaves the
                            // phone field blank.
                            mPhoneNumber = tm.getLine1Number();

                            etPhone.setText(mPhoneNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getResources().getString(R.string.sim_is_not_inserted), Toast.LENGTH_SHORT).show();
                    }

                }
                return;
            }
        }
    }
}
