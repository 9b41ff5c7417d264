package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.content.Context;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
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
 * Yearly-plan screen for a logged-in user. It loads packages from the backend and connects Play
 * Billing. On subscribe it gets a transaction id from the backend, launches the Play purchase with
 * that id, acknowledges the purchase and verifies it with the backend. It listens to location to
 * choose IDR or USD.
 */
public class PackageSubscribeLoggedActivity extends BaseActivity implements LocationListener {

    private static final String TAG = "PACKAGESUBSCRIBELOGGEDACTIVITY";

    private String PERMISSION_READ_PHONE_NUMBER;

    @BindView(R.id.tvContinueWithout)
    TextView mBtnSubscribeContinue;

    @BindView(R.id.btnSubscribe)
    Button mBtnSubscribe;

    @BindView(R.id.subscriptionContainer)
    ConstraintLayout subscriptionContainer;

    @BindView(R.id.tv_buy_print)
    TextView mTVBuyPrint;

    @BindView(R.id.tvAllAccess)
    TextView mTVAllAccess;
    @BindView(R.id.tv_premium)
    TextView mTVPremium;

    LocationManager locationManager;
    String provider;
    String address = "";
    String country;

    private String qInputCountry = "";
    private Integer totalCharCountry = 0;
    private Long delay = 500L;
    private Long last_text_edit_country = 0L;
    private Handler handler = new Handler();

    String monthly_price = "";

    /**
     * Null until the first successful SKU query, and proceedSubscribeWithGoogle shows the
     * no-product message while it is null.
     */
    private List<SkuDetails> mSkuDetailsList;

    @BindView(R.id.tvDiscountedPrice)
    TextView mTvDiscountedPrice;
    @BindView(R.id.tvOriginalPrice)
    TextView mTvOriginalPrice;

    String postal_code = "";
    String imei = "";
    String mobile_phone = "";
    String unlockCode = "";
    String refPayment = "";
    @BindView(R.id.btnOtherPlan)
    TextView mBtnOtherPlan;

    // Data Send To Success Page
    String package_id = "";
    String package_name = "";
    String package_price_summary = "";
    String qty = "";
    String subtotal = "";
    String voucher = "";
    String total = "";

    String subtotal_send = "";
    String voucher_send = "";
    String total_send = "";

    String voucher_code = "";

    private String[] listCountry;
    private String[] listCountryDefault;
    String mCountry = "";

    private BillingClient billingClient;

    String tjp_transactionId = "";

    /**
     * Sent as the currency of every transaction request and passed to the status screen. The
     * amounts sent are taken from the IDR price to match.
     */
    String payment_currency = "IDR";
    @BindView(R.id.tvWelcomeBack)
    TextView mTVWelcomeBack;

    /**
     * Event name logged by the subscribe button. It switches to the welcome-back variant when that
     * message is shown.
     */
    String btnEventPayment = "ANDROID_1_YEARBTN_PAYMENT";

    final int REQUEST_READ_PHONE_STATE = 666;

    final int LOAD_PAYMENT_DATA_REQUEST_CODE = 777;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_yearly;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected String setToolbarTitle() {
        return "LOGGED IN";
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
    protected Toolbar setToolbar() {
        return null;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen(
                "Package Subscribe Logged View", this);

        // This is the default until a location resolves. Currency choices compare country with
        // "Indonesia" ignoring case. Geocoder names countries in the device locale, so another
        // spelling selects USD.
        country = getResources().getString(R.string.indonesia);


        // The request is asynchronous, so the location code below runs before the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    0
            );
        }


        if (getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar) {
            subscriptionContainer.setBackground(getDrawable(R.drawable.bg_package_subscribe_dark_mode));

            mTVPremium.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_workspace_premium_white), null, null, null);

        }

        // Hidden by default and shown only for returning users, in which case the all-access text
        // is hidden instead.
        mTVWelcomeBack.setVisibility(View.GONE);
        if (getUserPreferences().getIsShowWelcomeBack()) {
            btnEventPayment = "ANDROID_1_YEARBTN_PAYMENT_WELCOME_BACK";
            mTVWelcomeBack.setVisibility(View.VISIBLE);
            mTVWelcomeBack.setText("Welcome back! We noticed you\u2019ve returned,\n" +
                    "and we\u2019d love to have you enjoy the full\n" +
                    "benefits again.");

            mTVAllAccess.setVisibility(View.GONE);
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, false);

        // With enabledOnly false, getBestProvider may return a disabled provider. A null or empty
        // provider skips all location work, and country keeps its default.
        if (provider != null && !provider.equals("")) {

            if (!provider.contains("gps")) {
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                sendBroadcast(poke);
            }

            // Initialize the location fields
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Updates come from the network provider at most every 500 ms with no minimum
            // distance, whichever provider was picked above. Each fix goes to onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, this);

            // The network provider's last fix is used first, and the chosen provider's last fix
            // only when that is missing. With no fix at all a toast is shown and country keeps its
            // default.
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


        String userid = String.valueOf(getUserPreferences().getUserId());
        String key = getUserPreferences().getUserKey();
        String timestart = String.valueOf(getUserPreferences().getUserTimestart());

        // The same four values authorize verificationSubscribeWithGoogle. Example: userid "7", key
        // "k1", timestart "100" hash the string "7k1100CLIENT_API_SECRET".
        String token = userid + key + timestart + "CLIENT_API_SECRET";

        Map<String, String> queries = new HashMap<>();
        queries.put("userid", userid);
        queries.put("key", key);
        queries.put("timestart", timestart);
        queries.put("token", Encrypt.md5(token));

        PackagesImp packageImp = new PackagesImp(this, new PackagesView() {
            @Override
            public void onSuccess(PackagesModel packagesModel) {
                setData(packagesModel.getData());
            }

            @Override
            public void onError(String message) {
                Toast.makeText(PackageSubscribeLoggedActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        packageImp.getPackages(queries);


        initBillingClient();


    }

    /**
     * Wires the screen from the package list. Codes are matched ignoring case, and the first match
     * wins: "epp" backs the subscribe button and prices, and "pdn" backs the print link. An empty
     * list leaves every button without a listener.
     */
    private void setData(List<PackagesData> list) {


        LayoutInflater layoutInflater = LayoutInflater.from(this);
        PackagesData filteredPackage = null;
        PackagesData printPackage = null;

        if (!list.isEmpty()) {

            for (PackagesData app : list) {
                if ("epp".equalsIgnoreCase(app.getCode())) {
                    filteredPackage = app;
                    break; // Exit the loop once the package is found
                }
            }
            mTVBuyPrint.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mBtnSubscribeContinue.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            for (PackagesData app : list) {
                if ("pdn".equalsIgnoreCase(app.getCode())) {
                    printPackage = app;
                    break; // Exit the loop once the package is found
                }
            }

            // Holds the "pdn" package, not filteredPackage. It is sent to PackageDurationActivity
            // as JSON in the "data" extra.
            final PackagesData finalFilteredPackage = printPackage;
            mTVBuyPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    String packageJson = gson.toJson(finalFilteredPackage);

                    Intent intent = new Intent(PackageSubscribeLoggedActivity.this, PackageDurationActivity.class);

                    intent.putExtra("data", packageJson);

                    intent.putExtra("currency", country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD");
                    intent.putExtra("country", country);

                    startActivity(intent);
                }
            });


            // Both this activity's client and the TjpBillingClient connection are ended before
            // leaving. monthly_price is still empty if the SKU query has not finished.
            mBtnOtherPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (billingClient != null) {
                        if (billingClient.isReady()) {
                            // If the client is still connected, end the connection
                            billingClient.endConnection();
                        }
                    }

                    firebaseLogAction("ANDROID_OTHERPLANBTN_PAYMENT", "ANDROID_OTHERPLANBTN_PAYMENT");

                    TjpBillingClient.endConnection();
                    CustomProgressDialog.showDialog(PackageSubscribeLoggedActivity.this);
                    Intent intent = new Intent(PackageSubscribeLoggedActivity.this, PackageSubscribeMonthlyActivity.class);
                    intent.putExtra("monthly_price", monthly_price);
                    startActivity(intent);
                    CustomProgressDialog.stopDialog();
                }
            });

            // Records when the user skipped subscribing and returns to MainActivity, clearing
            // activities above it.
            mBtnSubscribeContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
                    getUserPreferences().setUserTimestampContinueSubscribe(System.currentTimeMillis());
                    Intent myIntent = new Intent(PackageSubscribeLoggedActivity.this, MainActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();
                }
            });

            final PackagesData finalPackagesData = filteredPackage;
            mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    firebaseLogAction(btnEventPayment, btnEventPayment);

                    // Connects billing again on every click, because onPause and the other-plan
                    // button end the connection. This also runs the SKU query again once setup
                    // succeeds.
                    initBillingClient();
                    PackagesPrice packagesPrice;

                    // Index 1 of the package's price list is taken as the one-year digital price,
                    // and get(1) needs at least two entries.
                    if (finalPackagesData.getPackagesPrice().get(1) != null) {
                        packagesPrice = finalPackagesData.getPackagesPrice().get(1);

                        package_id = String.valueOf(packagesPrice.getId());
                        package_name = "Digital 1 Year";

                        package_price_summary = (country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD");

                        package_price_summary = package_price_summary.equalsIgnoreCase("IDR") ? "rupiah" : "usd";

                        qty = "1";

                        // The displayed subtotal and total follow the location country, using the
                        // IDR or USD price. subtotal_send and total_send below always come from
                        // the IDR price, matching payment_currency. Example: "350000" becomes
                        // "350000.0".
                        Double subtotal = Double.valueOf(country.equalsIgnoreCase("Indonesia") ? packagesPrice.getPriceIdr() : packagesPrice.getPriceUsd());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(subtotal);
                        PackageSubscribeLoggedActivity.this.subtotal = stringBuilder.toString();

                        voucher = "0";
                        total = subtotal.toString();

                        mCountry = country;

                        Double totalPrice = Double.valueOf(packagesPrice.getPriceIdr());

                        StringBuilder sb = new StringBuilder();
                        sb.append(totalPrice);

                        subtotal_send = sb.toString();
                        voucher_send = "0";
                        total_send = subtotal_send;

                        // A pending gift-article unlock travels with the transaction as ref source
                        // "gift_article" plus its unlock code.
                        if (getUserPreferences().getIserArticleGift()) {
                            unlockCode = getUserPreferences().getArticleUnlockCode();
                            refPayment = "gift_article";
                        }

                        actionSubscribeWithGoogle();
                    }


                }
            });

            if (country.equalsIgnoreCase("Indonesia")) {
                Converter.toRupiahFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getNormalPriceIdr()));
                Converter.toRupiahFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getPriceIdr()));
            } else {
                Converter.toUSDFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getNormalPriceUsd()));
                Converter.toUSDFormat(Double.parseDouble(filteredPackage.getPackagesPrice().get(0).getPriceUsd()));
            }

            if (filteredPackage.getPackageFeature() != null) {
                TextView textView;
                for (int i = 0; i < filteredPackage.getPackageFeature().size(); i++) {

                    View view = layoutInflater.inflate(R.layout.item_package_feature_new, null, false);
                    textView = (TextView) view.findViewWithTag("item_package_feature_new");
                    textView.setId(i + 1);
                    textView.setText(filteredPackage.getPackageFeature().get(i));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.topMargin = Converter.dpToPx(this, 5);
                    textView.setLayoutParams(layoutParams);

                }

            } else {
                View view = layoutInflater.inflate(R.layout.item_package_feature_new, null, false);
                TextView textView = (TextView) view.findViewWithTag("item_package_feature_new");
                textView.setId(5);
                textView.setText(filteredPackage.getDescription());

            }

        }


    }

    @Override
    public void onLocationChanged(Location location) {

        Geocoder geocoder = new Geocoder(PackageSubscribeLoggedActivity.this);

        List<Address> addresses = null;
        try {
            // getFromLocation blocks the calling thread while it resolves the address. A null
            // result leaves country as it is. An empty list makes get(0) throw, which the second
            // try catches.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (addresses != null) {
                // With countryChangeManual true, location fixes no longer overwrite country.
                if (countryChangeManual == false) {
                    this.country = addresses.get(0).getCountryName();
                    Log.d("country", this.country);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {

        // Asks for fine location again whenever a provider is turned off and the permission is not
        // yet granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    0
            );
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {


    }

    /**
     * The connection ends while the screen is away, and the subscribe button reconnects.
     * mSkuDetailsList keeps the last query's result.
     */
    @Override
    protected void onPause() {
        if (billingClient != null) {
            if (billingClient.isReady()) {
                // If the client is still connected, end the connection
                billingClient.endConnection();
            }
        }

        super.onPause();
    }

    private void initBillingClient() {

        PurchasesUpdatedListener listener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                // An OK result with a null purchase list falls through to the last branch and is
                // reported as a failed payment.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.

                    Log.d(TAG, "USER CANCEL");
                    firebaseLogAction("ANDROID_CANCELED_PAYMENT", "PAYMENT CANCELED");
                    Shortcut.toastLong(getActivity(), "PAYMENT CANCELED");

                } else {
                    // Handle any other error codes.

                    Log.d(TAG, "PAYMENT FAILED");
                    firebaseLogAction("ANDROID_FAILED_PAYMENT", "PAYMENT FAILED");
                    Shortcut.toastLong(getActivity(), "PAYMENT FAILED");
                }
            }
        };

        billingClient = TjpBillingClient.getInstance(getActivity(), listener);

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // SKUs are queried only after a successful setup. On failure or disconnect,
                // mSkuDetailsList keeps its previous value, which is null on the first attempt,
                // and subscribing then shows the no-product message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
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
     * Logs the first product id of the purchase, and the verification step also sends only that
     * first id.
     */
    private void handlePurchase(final Purchase purchase) {

        Log.d(TAG, "Order Id: " + purchase.getOrderId());
        Log.d(TAG, "Package Name: " + purchase.getPackageName());
        Log.d(TAG, "Purchase Token: " + purchase.getPurchaseToken());
        Log.d(TAG, "SKU: " + purchase.getSkus().get(0));
        Log.d(TAG, "Purchase State: " + purchase.getPurchaseState());
        Log.d(TAG, "Purchase Time: " + purchase.getPurchaseTime());
        Log.d(TAG, "Developer Payload: " + purchase.getDeveloperPayload());
        Log.d(TAG, "Original Json: " + purchase.getOriginalJson());
        Log.d(TAG, "Signature: " + purchase.getSignature());

        // Only a purchased, not yet acknowledged purchase is acknowledged and then verified with
        // the backend. An already acknowledged one is neither acknowledged nor verified again, and
        // pending or unspecified states are only logged. Play refunds purchases left
        // unacknowledged for three days.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "Purchase.PurchaseState.PURCHASED");
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                Log.d(TAG, "!purchase.isAcknowledged()");
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Handle the success of the consume operation.");
                            Log.d(TAG, billingResult.getDebugMessage());
                            Log.d(TAG, "onAcknowledgePurchaseResponse");

                            String googleOrderId = purchase.getOrderId();
                            String googlePackageName = purchase.getPackageName();
                            String googleProductId = purchase.getSkus().get(0);
                            String googlePurchaseToken = purchase.getPurchaseToken();

                            verificationSubscribeWithGoogle(tjp_transactionId, googlePackageName, googleOrderId, googleProductId, googlePurchaseToken);
                        } else {
                            Log.d(TAG, "RESPONSE onAcknowledgePurchaseResponse : " + billingResult.getResponseCode());
                        }
                    }
                };
                // Verification runs only from this callback and only on an OK result. A failed
                // acknowledgment is logged and goes no further.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);



            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
        }

    }


    private void verificationSubscribeWithGoogle(String OBFUSCATED_ACCOUNT_ID, String googlePackageName, String googleOrderId, String googleProductId, String googlePurchaseToken) {
        Log.d(TAG, "Start verificationSubscribeWithGoogle");

        String userid = String.valueOf(getUserPreferences().getUserId());
        String key = getUserPreferences().getUserKey();
        String timestart = String.valueOf(getUserPreferences().getUserTimestart());

        String token = userid + key + timestart + "CLIENT_API_SECRET";

        Map<String, String> queries = new HashMap<>();
        queries.put("userid", userid);
        queries.put("key", key);
        queries.put("timestart", timestart);
        queries.put("token", Encrypt.md5(token));

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {

                Intent intent = new Intent(PackageSubscribeLoggedActivity.this, PackagePaymentStatusActivity.class);
                intent.putExtra("currency", payment_currency);
                intent.putExtra("trans_id", transactionModel.getData().getTransactionId());

                intent.putExtra("subtotal", subtotal);
                intent.putExtra("voucher", voucher);
                intent.putExtra("total", total);

                intent.putExtra("subtotal_send", subtotal_send);
                intent.putExtra("voucher_send", voucher_send);
                intent.putExtra("total_send", total_send);

                intent.putExtra("package_price_summary", package_price_summary);
                intent.putExtra("package_name", package_name);

                // A success status also marks the user premium locally before the status screen
                // opens. The activity finishes for every status.
                if ("success".equalsIgnoreCase(transactionModel.getData().getStatus().toLowerCase())) {
                    getUserPreferences().setUserToPremium();
                    intent.putExtra("status", "success");
                } else if ("pending".equalsIgnoreCase(transactionModel.getData().getStatus().toLowerCase())) {
                    firebaseLogAction("ANDROID_PENDING_PAYMENT", "PAYMENT PENDING");

                    intent.putExtra("message", getString(R.string.pending_transaction));
                    intent.putExtra("status", "pending");
                } else {
                    intent.putExtra("message", getString(R.string.failed_transaction));
                    intent.putExtra("status", "failed");
                }

                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSubscribeLoggedActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        transactionImp.verifySubscribeWithGoogle(
                queries,
                OBFUSCATED_ACCOUNT_ID,
                googlePackageName, googleOrderId, googleProductId, googlePurchaseToken
        );
    }


    /**
     * These ids are queried as subscriptions (SkuType.SUBS). The query needs a ready client, so it
     * runs only from onBillingSetupFinished.
     */
    private void queryOneTimeProducts() {

        List<String> oneTimeProductIdList = new ArrayList();
        oneTimeProductIdList.add("epp_1_month");
        oneTimeProductIdList.add("epp_12_months");

        oneTimeProductIdList.add("pdn_1_month");
        oneTimeProductIdList.add("pdn_12_months");

        oneTimeProductIdList.add("test_1_month");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(oneTimeProductIdList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {


                        // Process the result
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            mSkuDetailsList = skuDetailsList;

                            // Position 0 of the returned list fills the shown price and the
                            // strike-through price, and position 1 becomes monthly_price. A list
                            // with fewer than two entries throws inside the try, and the views
                            // keep their text.
                            runOnUiThread(() -> {
                                try {
                                    // Get original and discounted prices

                                    String originalPrice = skuDetailsList.get(0).getPrice();
                                    String discountedPrice = skuDetailsList.get(1).getPrice();
                                    String priceCurrencyCode = skuDetailsList.get(0).getPriceCurrencyCode();
                                    String price = String.valueOf((skuDetailsList.get(0).getOriginalPriceAmountMicros() * 0.001));

                                    if (mTvOriginalPrice != null && mTvDiscountedPrice != null) {
                                        mSkuDetailsList = skuDetailsList;

                                        monthly_price = discountedPrice;

                                        mTvDiscountedPrice.setText(originalPrice);

                                        //Parse the original price of yearly plan
                                        // original price set to be +10 % than discount price
                                        String originalPriceStr = skuDetailsList.get(0).getPrice();
                                        // Parsing assumes the store price groups thousands with
                                        // dots and marks decimals with a comma, as rupiah prices
                                        // are written. Example: "Rp 349.000,00" keeps
                                        // "349.000,00", drops the dots to "349000,00", turns the
                                        // comma into "349000.00" and parses to 349000.0.
                                        String setOriginalPrice = originalPriceStr.replaceAll("[^0-9,.]", "").replace(".", "").replace(",", ".");
                                        double discountOriginalPrice = Double.parseDouble(setOriginalPrice);
                                        // The strike-through price is set 10% above the store
                                        // price, so 349000.0 becomes about 383900.0.
                                        discountOriginalPrice = discountOriginalPrice * 1.1;

                                        DecimalFormat decimalFormat = new DecimalFormat("Rp###,###.00");
                                        decimalFormat.setDecimalSeparatorAlwaysShown(true);
                                        String formattedOriginalPrice = decimalFormat.format(discountOriginalPrice).replace(".", ",").replace(",", ".").replace(".", ",");

                                        mTvOriginalPrice.setText(formattedOriginalPrice);

                                        return;

                                    }

                                    // Log a message if TextViews are null
                                    Log.e("Pricing", "TextView is null");

                                } catch (Exception e) {

                                    // Log an error message if an exception occurred
                                    Log.e("Pricing", "Error setting prices: " + e.getMessage());
                                }
                            });


                        }
                    }
                }
        );
    }

    /**
     * Maps a backend package price id to one of the SKU ids queried in queryOneTimeProducts. Any
     * other id leaves tempSku empty, matches none of those SKUs and returns null, which
     * proceedSubscribeWithGoogle reports as "Package not found."
     */
    private SkuDetails convertSkuDetailFromPackageId(List<SkuDetails> listSkuDetails, String packageId) {
        SkuDetails resultSkuDetails = null;

        String tempSku = "";

        if (packageId.equals("15"))
            tempSku = "epp_1_month";
        else if (packageId.equals("16"))
            tempSku = "epp_12_months";
        else if (packageId.equals("31"))
            tempSku = "pdn_1_month";
        else if (packageId.equals("32"))
            tempSku = "pdn_12_months";
        else if (packageId.equals("34"))
            tempSku = "test_1_month";

        for (SkuDetails skuDetails : listSkuDetails) {
            if (tempSku.equals(skuDetails.getSku())) {
                resultSkuDetails = skuDetails;
                break;
            }
        }


        return resultSkuDetails;

    }


    /**
     * Normalizes the amounts, then asks the backend for a transaction id. address, postal_code and
     * mobile_phone are sent as empty strings unless set elsewhere.
     */
    private void actionSubscribeWithGoogle() {
        initializeData();
        subscribeWithGoogleNew(address, postal_code, mobile_phone, package_id, package_name, subtotal_send, qty, total_send, refPayment, unlockCode);
    }

    private void proceedSubscribeWithGoogle() {

        // Relies on the result of queryOneTimeProducts. Null shows the no-product toast, and an
        // empty list does nothing.
        if (mSkuDetailsList != null) {
            if (mSkuDetailsList.size() > 0) {
                for (SkuDetails skuDetails : mSkuDetailsList) {

                    Log.d(TAG, skuDetails.getType() + " | " + skuDetails.getSku() + " | " + skuDetails.getTitle());
                }

                SkuDetails selectedSkuDetails = convertSkuDetailFromPackageId(mSkuDetailsList, package_id);

                if (selectedSkuDetails != null) {
                    BillingFlowParams billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(selectedSkuDetails)
                            .setObfuscatedAccountId(tjp_transactionId)
                            .setObfuscatedProfileId("" + getUserPreferences().getUser().getUserId())
                            .build();


                    // An OK code only means the purchase sheet opened. The outcome arrives in the
                    // PurchasesUpdatedListener built in initBillingClient. Codes not listed below,
                    // such as OK, ERROR or USER_CANCELED, show nothing here.
                    BillingResult billingResult = billingClient.launchBillingFlow(getActivity(), billingFlowParams);

                    int responseCode = billingResult.getResponseCode();

                    // Handle the result.

                    if (responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                        // The request has reached the maximum timeout before Google Play responds.
                        Log.e(TAG, "SERVICE_TIMEOUT");
                        Shortcut.toastLong(getActivity(), "SERVICE TIMEOUT");

                    } else if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                        // Requested feature is not supported by Play Store on the current device.
                        Log.e(TAG, "FEATURE_NOT_SUPPORTED");
                        Shortcut.toastLong(getActivity(), "FEATURE NOT SUPPORTED");
                    } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        // Play Store service is not connected now - potentially transient state.
                        Log.e(TAG, "SERVICE_DISCONNECTED");
                        Shortcut.toastLong(getActivity(), "SERVICE DISCONNECTED");
                    } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        // Billing API version is not supported for the type requested.
                        Log.e(TAG, "BILLING_UNAVAILABLE");
                        Shortcut.toastLong(getActivity(), "BILLING UNAVAILABLE");
                    } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                        // Requested product is not available for purchase.
                        Log.e(TAG, "ITEM_UNAVAILABLE");
                        Shortcut.toastLong(getActivity(), "ITEM UNAVAILABLE");
                    } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                        // Invalid arguments provided to the API.
                        Log.e(TAG, "DEVELOPER_ERROR");
                        Shortcut.toastLong(getActivity(), "DEVELOPER ERROR");
                    } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        // Failure to purchase since item is already owned.
                        Log.e(TAG, "ITEM_ALREADY_OWNED");
                        Shortcut.toastLong(getActivity(), "ITEM ALREADY OWNED");
                    }


                } else {
                    Shortcut.toastLong(getActivity(), "Package not found.");
                }


            }
        } else {
            Shortcut.toastLong(getActivity(), getString(R.string.message_no_product_available));


        }

    }


    private void initializeData() {

        DecimalFormat df = new DecimalFormat("##.##");
        // "##.##" rounds to at most two decimals, drops trailing zeros and adds no grouping.
        // Example: "350000.0" becomes "350000", which lacks ".00" and is rebuilt as "350000.00".
        total_send = df.format(Double.parseDouble(total_send));

        if (!total_send.endsWith(".00")) {
            String fractionPart = "00";
            String number = total_send;

            if (total_send.endsWith(".00")) {
                int index = number.lastIndexOf(".00");
                if (index >= 0) {
                    fractionPart = number.substring(index + 1);
                    number = number.substring(0, index);
                }
            }

            if (total_send.endsWith(".0")) {
                int index = number.lastIndexOf(".0");
                if (index >= 0) {
                    fractionPart = number.substring(index + 1);
                    number = number.substring(0, index);
                }
            }

            fractionPart = "00";
            total_send = number + "." + fractionPart;

        }

        df = new DecimalFormat("##.##");
        // Built from the already normalized total_send, not from the old subtotal_send, so both
        // end up holding the same string.
        subtotal_send = df.format(Double.parseDouble(total_send));

        if (!subtotal_send.endsWith(".00")) {

            String fractionPart = "00";
            String number = subtotal_send;

            if (subtotal_send.endsWith(".00")) {
                int index = number.lastIndexOf(".00");
                if (index >= 0) {
                    fractionPart = number.substring(index + 1);
                    number = number.substring(0, index);
                }
            }

            if (subtotal_send.endsWith(".0")) {
                int index = number.lastIndexOf(".0");
                if (index >= 0) {
                    fractionPart = number.substring(index + 1);
                    number = number.substring(0, index);
                }
            }

            fractionPart = "00";

            subtotal_send = number + "." + fractionPart;
        }

        if (mobile_phone == null)
            mobile_phone = "";

    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

    }


    /**
     * actionSubscribeWithGoogle passes subtotal_send as mAmount and total_send as mSubTotal, and
     * after initializeData they are equal. mAmount is also the amount sent to getTransIdNew.
     */
    private void subscribeWithGoogleNew(String mAddress,
                                        String mPostal,
                                        String mMobile_phone,
                                        String mId,
                                        String mName,
                                        final String mAmount,
                                        String mQuantity,
                                        final String mSubTotal,
                                        final String ref_source_internal,
                                        final String ref_code_internal) {

        Basket basket = new Basket();
        basket.setId(mId);
        basket.setName(mName);
        basket.setAmount(mAmount);
        basket.setQuantity(mQuantity);
        basket.setSubTotal(mSubTotal);

        BasketArray basketArray = BasketArray.newInstance(basket);
        String basketJson = basketArray.toString();

        Log.d("currency", payment_currency);
        Log.d("address", mAddress);
        Log.d("postal_code", mPostal);
        Log.d("id", mId);
        Log.d("basket", basketJson);
        Log.d("total", mAmount);


        CustomProgressDialog.showDialog(this);

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                // The transaction id must be stored before proceedSubscribeWithGoogle, which
                // attaches it to the billing flow.
                CustomProgressDialog.stopDialog();

                // You can proceed with your subscription process
                tjp_transactionId = transactionModel.getData().getTransactionId();

                Log.e(TAG, "USD RATE: " + transactionModel.getData().getUsdRate());
                proceedSubscribeWithGoogle();

            }

            @Override
            public void onError(String message) {
                // Handle the error
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSubscribeLoggedActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        String userid = String.valueOf(getUserPreferences().getUserId());
        // Every request goes through the Google Pay channel with payment_currency, the field
        // voucher_code and the gift refs chosen in the subscribe click.
        transactionImp.getTransIdNew(
                userid,
                String.valueOf(mId),
                payment_currency,
                mAddress,
                mPostal,
                mMobile_phone,
                PaymentConfig.CHANNEL_GOOGLE_PAY,
                mAmount,
                voucher_code,
                ref_source_internal,
                ref_code_internal,
                ""
        );

    }

    /**
     * Back does not call super. It logs the same event and leaves the same way as the "continue
     * without" link.
     */
    @Override
    public void onBackPressed() {

        firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
        getUserPreferences().setUserTimestampContinueSubscribe(System.currentTimeMillis());
        Intent myIntent = new Intent(PackageSubscribeLoggedActivity.this, MainActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onDestroy() {

        // The TjpBillingClient connection also ends here, as in the other-plan button.
        TjpBillingClient.endConnection();
        super.onDestroy();
    }

    /**
     * Read by onLocationChanged. While true, location fixes leave country untouched.
     */
    boolean countryChangeManual = false;


}
