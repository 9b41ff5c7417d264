/*
 * Runs the subscription purchase screen and pays through Google Play. On start it guesses the
 * user's country from a reverse-geocoded location, opens a Play Billing connection whose
 * subscription prices relabel the buttons, and asks the backend for the package list that fills
 * the description, feature rows and prices. A month or year tap copies that price entry into the
 * activity's string fields, asks the backend for a transaction id, and then launches the Play
 * billing flow for the SKU mapped from the package id. When Play reports a purchase and the app
 * acknowledges it, the purchase goes to the backend for verification, which opens the payment
 * status screen. The fields are shared state between the click handlers and these asynchronous
 * callbacks, so the transaction id must arrive before billing is launched.
 */
package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.billing.TjpBillingClient;
import com.lornelix.ndroid.config.PaymentConfig;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.model.packages.PackagesData;
import com.lornelix.ndroid.model.packages.PackagesModel;
import com.lornelix.ndroid.model.packages.PackagesPrice;
import com.lornelix.ndroid.model.payment.Basket;
import com.lornelix.ndroid.model.payment.BasketArray;
import com.lornelix.ndroid.presenter.doku.transaction.TransactionImp;
import com.lornelix.ndroid.presenter.packages.PackagesImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.PackagesView;
import com.lornelix.ndroid.view.TransactionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the LocationListener for the network updates registered in onViewReady and
 * removed in onPause, so onLocationChanged can replace the country at any time while the screen is
 * active.
 */
public class PackageNewActivity extends BaseActivity implements LocationListener {

    private static final String TAG = "PACKAGESUBSCRIBEACTIVITY";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_subscribe)
    Button mBtnSubscribe;
    @BindView(R.id.btn_subscribe_continue)
    Button mBtnSubscribeContinue;

    /**
     * Yearly plan button; its label is replaced by a Play price once the SKU query succeeds.
     */
    @BindView(R.id.btn_subscribe_year_test)
    Button mBtnSubscribeYear;
    @BindView(R.id.tv_description)
    TextView mTVDescription;
    @BindView(R.id.tv_email)
    TextView mTVEmail;
    @BindView(R.id.container_package_feature)
    LinearLayout mContainerPackageFeature;
    @BindView(R.id.tv_normal_price)
    TextView mTVNormalPrice;
    @BindView(R.id.tv_discount_price)
    TextView mTVDiscountPrice;
    /**
     * Underlined link that opens PackageDurationActivity with the package whose code is pdn.
     */
    @BindView(R.id.tv_buy_print)
    TextView mTVBuyPrint;

    private String qInputCountry = "";
    private Integer totalCharCountry = 0;
    private Long delay = 500L;
    private Long last_text_edit_country = 0L;
    private Handler handler = new Handler();
    private String PERMISSION_READ_PHONE_NUMBER;
    String provider;
    LocationManager locationManager;
    /**
     * Country name that decides IDR versus USD through a case-insensitive comparison with
     * "Indonesia"; it starts as the indonesia string resource and is then overwritten by the
     * geocoder unless countryChangeManual is set.
     */
    String country;
    String address = "";
    String postal_code = "";
    /**
     * unlockCode and refPayment stay empty unless the user has an article gift; they are then sent
     * as the reference code and source with the transaction request.
     */
    String unlockCode = "";
    String refPayment = "";

    String imei = "";
    String mobile_phone = "";
    /**
     * The plan fields below are overwritten by whichever subscribe button was tapped last, and
     * read later by the transaction request and by the status screen intent.
     */
    String package_id = "";
    String package_name = "";
    String package_price_summary = "";
    String qty = "";
    String subtotal = "";
    String voucher = "";
    String total = "";
    /**
     * The _send amounts come from the IDR price whatever currency is displayed, so they match
     * payment_currency.
     */
    String subtotal_send = "";
    String voucher_send = "";
    String total_send = "";
    String voucher_code = "";

    String package_id_year = "";
    String package_name_year = "";
    String package_price_summary_year = "";
    String qty_year = "";
    String subtotal_year = "";
    String voucher_year = "";
    String total_year = "";
    String subtotal_send_year = "";
    String voucher_send_year = "";
    String total_send_year = "";
    String voucher_code_year = "";

    String mCountry = "";
    String tjp_transactionId = "";
    /**
     * No code in this class reassigns it, so the backend and the status screen receive IDR even
     * when prices are shown in USD.
     */
    String payment_currency = "IDR";
    /**
     * Filled asynchronously from Firebase; a transaction requested before that task completes
     * sends the initial empty value.
     */
    String appInstanceId = "";
    final int REQUEST_READ_PHONE_STATE = 666;
    final int LOAD_PAYMENT_DATA_REQUEST_CODE = 777;
    /**
     * When true, geocoder results no longer replace country.
     */
    boolean countryChangeManual = false;
    private String[] listCountry;
    private String[] listCountryDefault;
    /**
     * Obtained from TjpBillingClient on each initBillingClient call, and its connection is ended
     * in onDestroy.
     */
    private BillingClient billingClient;
    /**
     * Null until a SKU query returns OK; proceedSubscribeWithGoogle shows the no-product message
     * while it is null.
     */
    private List<SkuDetails> mSkuDetailsList;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_primary;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return "SUBSCRIBE";
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(PackageNewActivity.this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(PackageNewActivity.this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(PackageNewActivity.this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Package Subscribe View", this);
        // Default country, so currency is IDR until a location fix says otherwise.
        country = getResources().getString(R.string.indonesia);
        setToolbarBackHide();

        // Checking for location permission to fetch User's Country
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0; the request is asynchronous, so the location code below runs without
            // waiting for the user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        // The app instance id is fetched in the background and later sent with the transaction
        // request.
        FirebaseAnalytics.getInstance(this).getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                appInstanceId = task.getResult();
                Log.d("FirebaseAnalytics", "AppInstanceId: " + appInstanceId);
            } else {
                Log.w("FirebaseAnalytics", "Gagal ambil AppInstanceId", task.getException());
            }
        });
        // Defining Location Manager
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Declaring Location Criteria
        Criteria criteria = new Criteria();

        // Getting the best provider which we have
        provider = locationManager.getBestProvider(criteria, false);

        // getBestProvider is called with enabledOnly false, so it may name a disabled provider; a
        // null or blank result skips all location work.
        if ((provider != null) && (!provider.equals(""))) {

            // For any provider other than GPS, an alternative-category broadcast is sent to the
            // system settings widget provider.
            if (!provider.contains("gps")) {
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                sendBroadcast(poke);
            }

            Location location;
            // A cached network fix is tried first, and network updates are registered every 500 ms
            // with no minimum distance; without a cached network fix, the best provider's last
            // known location is used instead, and the toast appears only when both are missing.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, this);
            if (location != null) {
                onLocationChanged(location);
            } else {
                location = locationManager.getLastKnownLocation(provider);
            }
            if (location != null) {
                onLocationChanged(location);
            } else {
                Toast.makeText(getBaseContext(), "Location can't be retrieved", Toast.LENGTH_SHORT).show();
            }

        }

        // The dialog stays up until the package request either succeeds or fails, since both
        // callbacks stop it.
        CustomProgressDialog.showDialog(this);

        // Billing setup and the package request run concurrently, and either one may finish first.
        initBillingClient();

        String userid = String.valueOf(getUserPreferences().getUserId());
        String key = getUserPreferences().getUserKey();
        String key_time = String.valueOf(getUserPreferences().getUserTimestart());

        // Example: userid "12", key "ab" and timestart "100" give the hashed input
        // "12abCLIENT_API_SECRET" preceded by those values, that is "12ab100CLIENT_API_SECRET",
        // which Encrypt.md5 turns into the token; the same scheme is rebuilt for verification.
        String string_token = userid + key + key_time + "CLIENT_API_SECRET";

        Map<String, String> obj = new HashMap<>();
        obj.put("userid", userid);
        obj.put("key", key);
        obj.put("timestart", key_time);
        obj.put("token", Encrypt.md5(string_token));

        // On success the UI is filled before the dialog is closed; on error only the message is
        // shown, and the buttons get no listeners.
        PackagesImp packagesImp = new PackagesImp(this, new PackagesView() {
            @Override
            public void onSuccess(PackagesModel packages) {
                setData(packages.getData());
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String error) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageNewActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

        packagesImp.getPackages(obj);

    }

    /**
     * Fills the screen from the backend package list. The package with code epp supplies the
     * description, features, prices and both subscribe buttons, and the package with code pdn
     * backs the print link. Price entry 0 is treated as the monthly plan and entry 1 as the yearly
     * plan. An empty list leaves the buttons and texts untouched.
     */
    private void setData(List<PackagesData> packagesData) {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Retrieve EPP Package
        if (!packagesData.isEmpty()) {
            // The first package whose code matches, ignoring case, wins; if none matches, the
            // variable stays null.
            PackagesData filteredPackage = null;
            for (PackagesData p : packagesData) {
                if ("epp".equalsIgnoreCase(p.getCode())) {
                    filteredPackage = p;
                    break;
                }
            }

            // Continue to the main screen without subscribing
            mBtnSubscribeContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
                    Intent myIntent = new Intent(PackageNewActivity.this, MainActivity.class);
                    PackageNewActivity.this.startActivity(myIntent);
                }
            });

            // Setting package description
            mTVDescription.setText(filteredPackage.getDescription());

            // Setting user email
            mTVEmail.setText(getUserPreferences().getUserEmail());

            // Retrieve PDN Package
            PackagesData filteredPackageDPN = null;
            for (PackagesData p : packagesData) {
                if ("pdn".equalsIgnoreCase(p.getCode())) {
                    filteredPackageDPN = p;
                    break;
                }
            }

            // The underline flag is ORed into the existing paint flags so that they are kept.
            mTVBuyPrint.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The anonymous listener needs an effectively final copy to capture.
            final PackagesData finalFilteredPackage = filteredPackageDPN;
            mTVBuyPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    // The package is serialized with Gson into the "data" extra, and the currency
                    // is decided from country at click time, so a later location update changes
                    // it.
                    String data = gson.toJson(finalFilteredPackage);
                    startActivity(new Intent(PackageNewActivity.this, PackageDurationActivity.class)
                            .putExtra("data", data)
                            .putExtra("currency", country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD")
                            .putExtra("country", country)
                    );
                }
            });

            PackagesData finalPackagesData = filteredPackage;
            mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firebaseLogAction("ANDROID_1_MONTHBTN_PAYMENT", "ANDROID_1_MONTHBTN_PAYMENT");

                    // The first price entry is taken as the monthly plan.
                    if (finalPackagesData.getPackagesPrice().get(0) != null) {

                        PackagesPrice pp = finalPackagesData.getPackagesPrice().get(0);

                        package_id = String.valueOf(pp.getId());
                        package_name = finalPackagesData.getName();
                        // Only a country equal to "Indonesia", ignoring case, yields IDR; any
                        // other value yields USD.
                        String currency = country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD";
                        package_price_summary = currency.equalsIgnoreCase("IDR") ? "rupiah" : "usd";
                        qty = "1";

                        // Prepare Subtotal Before Voucher Code & Params
                        Double dSubtotalPrice = Double.valueOf(currency.equalsIgnoreCase("IDR") ? pp.getPriceIdr() : pp.getPriceUsd());
                        subtotal = String.valueOf(dSubtotalPrice);

                        voucher = "0";

                        // Prepare Total After Voucher Code
                        Double dTotalPrice = dSubtotalPrice;
                        total = dTotalPrice.toString();

                        mCountry = country;

                        // The send amounts always use the IDR price, for example "49000.0" even
                        // when the display subtotal is in USD.
                        Double dSendSubtotalPrice = Double.valueOf(pp.getPriceIdr());
                        subtotal_send = String.valueOf(dSendSubtotalPrice);

                        voucher_send = "0";

                        total_send = dSendSubtotalPrice.toString();

                        //GIFT ARTICLE
                        if (getUserPreferences().getIserArticleGift()) {
                            unlockCode = getUserPreferences().getArticleUnlockCode();
                            refPayment = "gift_article";
                        }

                        actionSubscribeWithGoogle();
                    }
                }
            });

            mBtnSubscribeYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firebaseLogAction("ANDROID_1_YEARBTN_PAYMENT", "ANDROID_1_YEARBTN_PAYMENT");

                    // Starts a new billing connection, which queries the SKUs again, before the
                    // yearly price is read.
                    initBillingClient();

                    // The second price entry is the yearly plan, and its name is fixed rather than
                    // taken from the package.
                    if (finalPackagesData.getPackagesPrice().get(1) != null) {

                        PackagesPrice pp = finalPackagesData.getPackagesPrice().get(1);

                        package_id = String.valueOf(pp.getId());
                        package_name = "Digital 1 Year";
                        String currency = country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD";
                        package_price_summary = currency.equalsIgnoreCase("IDR") ? "rupiah" : "usd";
                        qty = "1";

                        // Prepare Subtotal Before Voucher Code & Params
                        Double dSubtotalPrice = Double.valueOf(currency.equalsIgnoreCase("IDR") ? pp.getPriceIdr() : pp.getPriceUsd());
                        subtotal = String.valueOf(dSubtotalPrice);

                        voucher = "0";

                        // Prepare Total After Voucher Code
                        Double dTotalPrice = dSubtotalPrice;
                        total = dTotalPrice.toString();

                        mCountry = country;

                        Double dSendSubtotalPrice = Double.valueOf(pp.getPriceIdr());
                        subtotal_send = String.valueOf(dSendSubtotalPrice);

                        voucher_send = "0";

                        total_send = dSendSubtotalPrice.toString();

                        //GIFT ARTICLE
                        if (getUserPreferences().getIserArticleGift()) {
                            unlockCode = getUserPreferences().getArticleUnlockCode();
                            refPayment = "gift_article";
                        }

                        actionSubscribeWithGoogle();
                    }
                }
            });

            String sNormalPriceString, sDiscountPriceString;
            String sYearlyNormalPriceString, sYearlyDiscountPriceString;
            // The display currency follows the same Indonesia test as the buttons; each price
            // string is parsed to a double and formatted by Converter.
            if (country.equalsIgnoreCase("Indonesia")) {
                sNormalPriceString = Converter.toRupiahFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getNormalPriceIdr()));
                sDiscountPriceString = Converter.toRupiahFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getPriceIdr()));

                sYearlyNormalPriceString = Converter.toRupiahFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(1).getNormalPriceIdr()));
                sYearlyDiscountPriceString = Converter.toRupiahFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(1).getPriceIdr()));
            } else {
                sNormalPriceString = Converter.toUSDFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getNormalPriceUsd()));
                sDiscountPriceString = Converter.toUSDFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getPriceUsd()));

                sYearlyNormalPriceString = Converter.toUSDFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(1).getNormalPriceUsd()));
                sYearlyDiscountPriceString = Converter.toUSDFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(1).getPriceUsd()));
            }

            // When the formatted normal and discounted prices are equal, the normal price is
            // hidden and blanked; otherwise it is drawn struck through. In both cases the period
            // suffix is appended.
            if (sNormalPriceString.equalsIgnoreCase(sDiscountPriceString)) {
                mTVNormalPrice.setVisibility(View.GONE);
                sDiscountPriceString = sDiscountPriceString + "/month";
                sNormalPriceString = "";
            } else {
                mTVNormalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                sDiscountPriceString = sDiscountPriceString + "/month";
            }

            if (sYearlyNormalPriceString.equalsIgnoreCase(sYearlyDiscountPriceString)) {
                mTVNormalPrice.setVisibility(View.GONE);
                sYearlyDiscountPriceString = sYearlyDiscountPriceString + "/year";
                sYearlyNormalPriceString = "";
            } else {
                mTVNormalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                sYearlyDiscountPriceString = sYearlyDiscountPriceString + "/year";
            }

            // The normal price view shows the monthly normal price, and the discount label shows
            // the monthly discounted price.
            mTVNormalPrice.setText(sNormalPriceString);
            mTVDiscountPrice.setText("Get 1 months for " + sDiscountPriceString);

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
            ssBuilder.append(sNormalPriceString);
            ssBuilder.append(" ");
            ssBuilder.append(sDiscountPriceString);
            // Set a span in the range of "(0, len)".
            int len = sNormalPriceString.length();
            ssBuilder.setSpan(new StrikethroughSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssBuilder1Y = new SpannableStringBuilder();
            ssBuilder1Y.append(sYearlyNormalPriceString);
            ssBuilder1Y.append(" ");
            ssBuilder1Y.append(sYearlyDiscountPriceString);
            // Set a span in the range of "(0, len)".
            int len1Y = sYearlyNormalPriceString.length();
            ssBuilder1Y.setSpan(new StrikethroughSpan(), 0, len1Y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // One feature row is inflated for each feature string, and its text view is found by
            // tag and given id a+1 and a 5 dp top margin; without a feature list, a single row
            // shows the description instead, with id 5.
            if (filteredPackage.getPackageFeature() != null) {
                for (int a = 0; a < filteredPackage.getPackageFeature().size(); a++) {
                    View pf = inflater.inflate(R.layout.item_package_feature_new, null, false);
                    TextView tv_package_feature = pf.findViewWithTag("item_package_feature_new");

                    tv_package_feature.setId((a + 1));
                    tv_package_feature.setText(filteredPackage.getPackageFeature().get(a));

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_package_feature.getLayoutParams();
                    params.topMargin = Converter.dpToPx(this, 5);
                    tv_package_feature.setLayoutParams(params);

                    mContainerPackageFeature.addView(pf);
                }
            } else {
                View pf = inflater.inflate(R.layout.item_package_feature_new, null, false);
                TextView tv_package_feature = pf.findViewWithTag("item_package_feature_new");
                tv_package_feature.setId((5));
                tv_package_feature.setText(filteredPackage.getDescription());
                mContainerPackageFeature.addView(pf);

            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Geocoder geocoder = new Geocoder(this);
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if ((addresses != null) && (!countryChangeManual)) {
                country = addresses.get(0).getCountryName();
                Log.d("country", country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
        // checking for location permission to fetch User's Country
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.enable_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
        Log.i(TAG, "Update location is removed");
    }

    /**
     * Creates the purchase listener and connects the billing client; a successful connection
     * triggers the SKU query that relabels the buttons.
     */
    private void initBillingClient() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Each purchase goes to handlePurchase only when the result is OK and the list is
                // non-null; OK with a null list falls through to the failure branch, together with
                // every code other than USER_CANCELED.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.d(TAG, "USER CANCEL");
                    firebaseLogAction("ANDROID_CANCELED_PAYMENT", "PAYMENT CANCELED");
                    Shortcut.toastLong(getActivity(), "PAYMENT CANCELED");
                } else {
                    Log.d(TAG, "PAYMENT FAILED");
                    firebaseLogAction("ANDROID_FAILED_PAYMENT", "PAYMENT FAILED");
                    Shortcut.toastLong(getActivity(), "PAYMENT FAILED");
                }
            }
        };

        billingClient = TjpBillingClient.getInstance(getActivity(), purchasesUpdatedListener);
        // The connection is asynchronous, and a disconnection is only logged; nothing here
        // reconnects.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Billing client successfully set up");
                    queryOneTimeProducts();
                } else {
                    Log.i(TAG, "Billing client Error status code: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "Billing service disconnected");
            }
        });
    }

    /**
     * Acknowledges a new completed purchase and then starts backend verification. A purchase that
     * is already acknowledged is not verified again, and pending or unspecified purchases are only
     * logged.
     */
    private void handlePurchase(Purchase purchase) {
        Log.d(TAG, "Order Id: " + purchase.getOrderId());
        Log.d(TAG, "Package Name: " + purchase.getPackageName());
        Log.d(TAG, "Purchase Token: " + purchase.getPurchaseToken());
        Log.d(TAG, "SKU: " + purchase.getSkus().get(0));
        Log.d(TAG, "Purchase State: " + purchase.getPurchaseState());
        Log.d(TAG, "Purchase Time: " + purchase.getPurchaseTime());
        Log.d(TAG, "Developer Payload: " + purchase.getDeveloperPayload());
        Log.d(TAG, "Original Json: " + purchase.getOriginalJson());
        Log.d(TAG, "Signature: " + purchase.getSignature());

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "Purchase.PurchaseState.PURCHASED");
            if (!purchase.isAcknowledged()) {
                Log.d(TAG, "!purchase.isAcknowledged()");

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Handle the success of the consume operation.");
                            Log.d(TAG, billingResult.getDebugMessage());
                            Log.d(TAG, "onAcknowledgePurchaseResponse");
                            // Verification pairs the purchase with the transaction id held in the
                            // field, which is the one from the latest transaction request, and
                            // uses the first SKU of the purchase.
                            verificationSubscribeWithGoogle(tjp_transactionId, purchase.getPackageName(), purchase.getOrderId(),
                                    purchase.getSkus().get(0), purchase.getPurchaseToken());
                        } else {
                            Log.d(TAG, "RESPONSE onAcknowledgePurchaseResponse : " + billingResult.getResponseCode());
                        }
                    }
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
        }
    }

    /**
     * Sends the Play purchase details to the backend with the same token scheme used for the
     * package request. On success it opens PackagePaymentStatusActivity with the amounts of the
     * last chosen plan and finishes this screen, so Back does not return here.
     */
    private void verificationSubscribeWithGoogle(final String tjpTransactionId, final String googlePackageName, final String googleTransactionId,
                                                 final String googleProductId, final String googlePurchaseToken) {
        Log.d(TAG, "Start verificationSubscribeWithGoogle");
        String userid = String.valueOf(getUserPreferences().getUserId());
        String key = getUserPreferences().getUserKey();
        String key_time = String.valueOf(getUserPreferences().getUserTimestart());

        String string_token = userid + key + key_time + "CLIENT_API_SECRET";

        Map<String, String> obj = new HashMap<>();
        obj.put("userid", userid);
        obj.put("key", key);
        obj.put("timestart", key_time);
        obj.put("token", Encrypt.md5(string_token));

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transaction) {
                Intent myIntent = new Intent(PackageNewActivity.this, PackagePaymentStatusActivity.class);
                myIntent.putExtra("currency", payment_currency);
                myIntent.putExtra("trans_id", transaction.getData().getTransactionId());
                myIntent.putExtra("subtotal", subtotal);
                myIntent.putExtra("voucher", voucher);
                myIntent.putExtra("total", total);
                myIntent.putExtra("subtotal_send", subtotal_send);
                myIntent.putExtra("voucher_send", voucher_send);
                myIntent.putExtra("total_send", total_send);
                myIntent.putExtra("package_price_summary", package_price_summary);
                myIntent.putExtra("package_name", package_name);
                // The status is lowercased and compared ignoring case; "success" upgrades the
                // stored user to premium, "pending" is logged, and any other value is reported as
                // failed.
                if ("success".equalsIgnoreCase(transaction.getData().getStatus().toLowerCase())) {
                    getUserPreferences().setUserToPremium();
                    myIntent.putExtra("status", "success");
                } else if ("pending".equalsIgnoreCase(transaction.getData().getStatus().toLowerCase())) {
                    firebaseLogAction("ANDROID_PENDING_PAYMENT", "PAYMENT PENDING");
                    myIntent.putExtra("message", getString(R.string.pending_transaction));
                    myIntent.putExtra("status", "pending");
                } else {
                    myIntent.putExtra("message", getString(R.string.failed_transaction));
                    myIntent.putExtra("status", "failed");
                }
                startActivity(myIntent);
                finish();
            }

            @Override
            public void onError(String error) {
                // The error path closes the dialog and stays on this screen.
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageNewActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

        transactionImp.verifySubscribeWithGoogle(obj, tjpTransactionId, googlePackageName, googleTransactionId, googleProductId, googlePurchaseToken);
    }

    /**
     * Queries subscription-type details for five SKUs and stores them for the later SKU lookup.
     */
    private void queryOneTimeProducts() {
        /*
         * Creating a list of SKUs
         * */
        List<String> skuList = new ArrayList<>();
        skuList.add("epp_1_month");
        skuList.add("epp_12_months");
        skuList.add("pdn_1_month");
        skuList.add("pdn_12_months");
        skuList.add("test_1_month");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        /*
         * Setting the SKU and the type
         * */
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        //querying sku details
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                /*
                 * Getting the response of our query
                 * */
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //for subscription products
                    mSkuDetailsList = skuDetailsList;

                    // Labels are chosen by position in the returned list, not by SKU: index 1 goes
                    // to the monthly button and index 0 to the yearly one.
                    mBtnSubscribe.setText(skuDetailsList.get(1).getPrice() + " /Month");

                    mBtnSubscribeYear.setText(skuDetailsList.get(0).getPrice() + " /Year");
                }

            }
        });
    }

    /**
     * Maps a backend package id to a Play SKU, for example "16" to epp_12_months and "31" to
     * pdn_1_month, then returns the first detail with that SKU; it returns null when no detail
     * matches.
     */
    private SkuDetails convertSkuDetailFromPackageId(List<SkuDetails> temp, String package_id) {
        String key = "";
        if (package_id.equals("15")) {
            key = "epp_1_month";
        } else if (package_id.equals("16")) {
            key = "epp_12_months";
        } else if (package_id.equals("31")) {
            key = "pdn_1_month";
        } else if (package_id.equals("32")) {
            key = "pdn_12_months";
        }else if (package_id.equals("34")) {
            key = "test_1_month";
        }

        for (SkuDetails temp_sku_details : temp) {
            if (key.equals(temp_sku_details.getSku())) {
                return temp_sku_details;
            }
        }

        return null;
    }


    /**
     * Normalizes the send amounts first, because subtotal_send is passed as the transaction
     * amount; address and postal code are not filled anywhere in this class.
     */
    private void actionSubscribeWithGoogle() {
        // Prepare Parameters
        initializeData();

        // Run For Google Play Billing
        subscribeWithGoogleNew(address, postal_code, mobile_phone, package_id, package_name, subtotal_send, qty, total_send, refPayment, unlockCode);
    }

    /**
     * Launches the Play purchase for the chosen package once a transaction id exists. With a null
     * list the no-product message is shown, with an empty list nothing happens, and an unmapped
     * package id shows "Package not found.".
     */
    private void proceedSubscribeWithGoogle() {
        if (mSkuDetailsList != null) {
            if(mSkuDetailsList.size() > 0){
                for(SkuDetails details : mSkuDetailsList){
                    Log.d(TAG, details.getType() + " | " + details.getSku() + " | " + details.getTitle());
                }

                SkuDetails convertedSkuDetail = convertSkuDetailFromPackageId(mSkuDetailsList, package_id);

                if(convertedSkuDetail != null) {
                    //then do charge
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(convertedSkuDetail)
                            .setObfuscatedAccountId(tjp_transactionId)
                            .setObfuscatedProfileId(getUserPreferences().getUser().getUserId() + "")
                            .build();
                    // Linking the transaction id and user id to the flow ties the Play purchase to
                    // the backend transaction; the result arrives later through the purchases
                    // listener, and only the launch codes listed below produce a toast here.
                    int responseCode = billingClient.launchBillingFlow(getActivity(), flowParams).getResponseCode();
                    if(responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                        Log.e(TAG, "SERVICE_TIMEOUT");
                        Shortcut.toastLong(getActivity(), "SERVICE TIMEOUT");
                    } else if(responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                        Log.e(TAG, "FEATURE_NOT_SUPPORTED");
                        Shortcut.toastLong(getActivity(), "FEATURE NOT SUPPORTED");
                    } else if(responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        Log.e(TAG, "SERVICE_DISCONNECTED");
                        Shortcut.toastLong(getActivity(), "SERVICE DISCONNECTED");
                    } else if(responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        Log.e(TAG, "BILLING_UNAVAILABLE");
                        Shortcut.toastLong(getActivity(), "BILLING UNAVAILABLE");
                    } else if(responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                        Log.e(TAG, "ITEM_UNAVAILABLE");
                        Shortcut.toastLong(getActivity(), "ITEM UNAVAILABLE");
                    } else if(responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                        Log.e(TAG, "DEVELOPER_ERROR");
                        Shortcut.toastLong(getActivity(), "DEVELOPER ERROR");
                    } else if(responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        Log.e(TAG, "ITEM_ALREADY_OWNED");
                        Shortcut.toastLong(getActivity(), "ITEM ALREADY OWNED");
                    }
                }else{
                    Shortcut.toastLong(getActivity(), "Package not found.");
                }
            }
        } else {
            Shortcut.toastLong(getActivity(), getString(R.string.message_no_product_available));
        }
    }

    /**
     * Reformats total_send to at most two decimals and appends ".00" when it is missing. Example:
     * "49000.0" is formatted to "49000", which does not end in ".0", so it becomes "49000.00". A
     * null mobile_phone is replaced with an empty string so that it can be sent.
     */
    private void initializeData() {
        // Round total_send
        total_send = new DecimalFormat("##.##").format(Double.parseDouble(total_send));
        if (!total_send.endsWith(".00")) {
            if (total_send.endsWith(".00")) {
                total_send = total_send.substring(0, total_send.length() - 3);
            }

            if (total_send.endsWith(".0")) {
                total_send = total_send.substring(0, total_send.length() - 2);
            }

            total_send = total_send + ".00";
        }
        // End Round

        // Round subtotal_send
        subtotal_send = new DecimalFormat("##.##").format(Double.parseDouble(total_send));
        if (!subtotal_send.endsWith(".00")) {
            if (subtotal_send.endsWith(".00")) {
                subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 3);
            }

            if (subtotal_send.endsWith(".0")) {
                subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 2);
            }

            subtotal_send = subtotal_send + ".00";
        }
        // End Round

        if (mobile_phone == null) {
            mobile_phone = "";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void subscribeWithGoogle(String address, String postal_code, String mobile_phone, String id, String name, final String amount, String quantity, final String subtotal) {
        Basket basket = new Basket();
        basket.setId(id);
        basket.setName(name);
        basket.setAmount(amount);
        basket.setQuantity(quantity);
        basket.setSubTotal(subtotal);

        BasketArray array = BasketArray.newInstance(basket);
        String stringBasket = array.toString();

        Log.d("currency", getIntent().getExtras().getString("currency"));
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", stringBasket);
        Log.d("total", amount);

        CustomProgressDialog.showDialog(this);

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transaction) {
                CustomProgressDialog.stopDialog();

                tjp_transactionId = transaction.getData().getTransactionId();
                Log.e(TAG, "USD RATE: " + transaction.getData().getUsdRate());

                proceedSubscribeWithGoogle();
            }

            @Override
            public void onError(String error) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageNewActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

        transactionImp.getTransId(String.valueOf(getUserPreferences().getUserId()), String.valueOf(id),
                payment_currency, address, postal_code, mobile_phone, PaymentConfig.CHANNEL_GOOGLE_PAY, amount, voucher_code);
    }

    @Override
    protected void onDestroy() {
        // The billing connection is ended before the activity is torn down.
        TjpBillingClient.endConnection();
        super.onDestroy();
    }


    /**
     * Requests a backend transaction id for the chosen plan and, on success, launches the Play
     * billing flow. The progress dialog covers the request and is closed by both callbacks.
     */
    private void subscribeWithGoogleNew(String address, String postal_code, String mobile_phone, String id, String name, final String amount, String quantity, final String subtotal, final String ref_source_internal, final String ref_code_internal) {
        Basket basket = new Basket();
        basket.setId(id);
        basket.setName(name);
        basket.setAmount(amount);
        basket.setQuantity(quantity);
        basket.setSubTotal(subtotal);

        BasketArray array = BasketArray.newInstance(basket);
        String stringBasket = array.toString();

        Log.d("currency", payment_currency);
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", stringBasket);
        Log.d("total", amount);

        CustomProgressDialog.showDialog(this);

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transaction) {
                CustomProgressDialog.stopDialog();

                // The id must be stored before proceedSubscribeWithGoogle runs, because that
                // method passes it to the billing flow.
                tjp_transactionId = transaction.getData().getTransactionId();
                Log.e(TAG, "USD RATE: " + transaction.getData().getUsdRate());

                proceedSubscribeWithGoogle();
            }

            @Override
            public void onError(String error) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageNewActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

        // Sends the Google Pay channel, the normalized amount, the voucher code, the gift
        // reference source and code, and the Firebase app instance id.
        transactionImp.getTransIdNew(String.valueOf(getUserPreferences().getUserId()), String.valueOf(id),
                payment_currency, address, postal_code, mobile_phone, PaymentConfig.CHANNEL_GOOGLE_PAY, amount, voucher_code,
                ref_source_internal, ref_code_internal, appInstanceId);
    }
}
