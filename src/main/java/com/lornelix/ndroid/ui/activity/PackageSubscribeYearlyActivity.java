/*
 * Runs the yearly subscription screen, which sells a plan through Google Play billing after the
 * backend has created a transaction for it. When the screen is ready it guesses the user's country
 * from location, fetches the package list from the API and connects the billing client; the
 * country then picks IDR or USD pricing and which Play prices are shown. A subscribe tap fills the
 * shared order fields, asks the backend for a transaction id, launches the Play billing flow for
 * the matching SKU, acknowledges the finished purchase and has the backend verify it. The
 * backend's verdict decides whether the user is marked premium before the payment status screen
 * opens.
 */
package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
 * Also registered as the LocationListener passed to requestLocationUpdates, so onLocationChanged
 * can update the country while the screen is open.
 */
public class PackageSubscribeYearlyActivity extends BaseActivity implements LocationListener {
    /**
     * Tag used by every Log call in the billing and purchase code below.
     */
    private static final String TAG = "PACKAGESUBSCRIBELOGGEDACTIVITY";
    @BindView(R.id.btnSubscribe)
    Button mBtnSubscribe;
    @BindView(R.id.tvContinueWithout)
    TextView mBtnSubscribeContinue;

    @BindView(R.id.tvAllAccess)
    TextView mTVAllAccess;

    @BindView(R.id.tv_buy_print)
    TextView mTVBuyPrint;

    @BindView(R.id.tv_premium)
    TextView mTVPremium;


    @BindView(R.id.tvWelcomeBack)
    TextView mTVWelcomeBack;

    @BindView(R.id.btnOtherPlan)
    TextView mBtnOtherPlan;

    @BindView(R.id.tvOriginalPrice)
    TextView mTvOriginalPrice;

    @BindView(R.id.tvDiscountedPrice)
    TextView mTvDiscountedPrice;

    @BindView(R.id.subscriptionContainer)
    ConstraintLayout subscriptionContainer;


    /**
     * Assigned in onViewReady and used only there to choose a provider and read last known fixes.
     */
    LocationManager locationManager;
    /**
     * Name of the best provider for an empty Criteria; null or empty skips all location work.
     */
    String provider;
    private String qInputCountry = "";
    private Integer totalCharCountry = 0;
    private Long delay = 500L;
    private Long last_text_edit_country = 0L;
    private Handler handler = new Handler();
    private String[] listCountryDefault;
    private String[] listCountry;
    /**
     * Starts as the indonesia string resource and is replaced by the geocoded country name; an
     * equalsIgnoreCase("Indonesia") check on it picks IDR or USD in the click handlers and price
     * formatting.
     */
    String country;
    String address = "";
    String postal_code = "";
    /**
     * Filled from the second SKU returned by the Play query and passed to the monthly screen by
     * the other-plan button; stays empty if that query has not finished yet.
     */
    String monthly_price = "";
    String imei = "";
    String mobile_phone = "";
    /**
     * Set together with refPayment only when the user preferences flag a gift article, and sent as
     * the internal referral code when the transaction is created.
     */
    String unlockCode = "";
    String refPayment = "";
    /**
     * Server-side package price id, kept as a string because convertSkuDetailFromPackageId maps it
     * to a Play SKU by string comparison.
     */
    String package_id = "";
    String package_name = "";
    String package_price_summary = "";
    String qty = "";
    /**
     * subtotal, voucher and total hold the price in the display currency and go to the status
     * screen; the *_send fields hold the IDR price sent to the backend.
     */
    String subtotal = "";
    String voucher = "";
    String total = "";
    String subtotal_send = "";
    String voucher_send = "";
    String total_send = "";
    String voucher_code = "";
    String mCountry = "";
    String tjp_transactionId = "";
    /**
     * Never reassigned here, so transactions are created and reported in IDR whatever the display
     * currency is.
     */
    String payment_currency = "IDR";
    /**
     * Event name logged on each subscribe tap.
     */
    String btnEventPayment = "ANDROID_1_YEARBTN_PAYMENT";
    private String PERMISSION_READ_PHONE_NUMBER;
    final int REQUEST_READ_PHONE_STATE = 666;
    final int LOAD_PAYMENT_DATA_REQUEST_CODE = 777;
    /**
     * Once true, onLocationChanged stops overwriting country.
     */
    boolean countryChangeManual = false;
    /**
     * Replaced on every initBillingClient call and used for the SKU query, launching the flow and
     * acknowledging purchases.
     */
    private BillingClient billingClient;
    /**
     * Null until the Play SKU query succeeds; proceedSubscribeWithGoogle shows a no-product toast
     * while it is null.
     */
    private List<SkuDetails> mSkuDetailsList;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_yearly;
    }

    @Override
    protected int setThemeStyle() {
        return (getUserPreferences().getUserTheme());
    }

    @Override
    protected String setToolbarTitle() {
        // Fixed title passed to the base class toolbar setup.
        return "LOGGED IN";
    }

    @Override
    protected int setToolbarColor() {
        return (Shortcut.getAttributeColor(this, R.attr.colorPrimary));
    }

    @Override
    protected int setIconColor() {
        return (ContextCompat.getColor(this, android.R.color.white));
    }

    @Override
    protected int setTitleColor() {
        return (Shortcut.getAttributeColor(this, R.attr.textPrimaryLight));
    }

    @Override
    protected Toolbar setToolbar() {
        // Returning null hands toolbar handling to BaseActivity.
        return null;
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    /**
     * Order matters: country gets its default before location can replace it, and the package
     * request and billing connection run in parallel, so whichever finishes first only fills its
     * own part of the screen.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        firebaseLogCurrentScreen("Package Subscribe Logged View", this);
        // Default used when no location or geocoder result is available, which gives IDR pricing.
        this.country = getResources().getString(R.string.indonesia);
        // Requests with code 0; the location reads further down run in the same call, before the
        // user can answer the dialog.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request missing location permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        // Only the night theme swaps the container background and the premium icon to white
        // variants.
        if (getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar) {

            subscriptionContainer.setBackground(getDrawable(R.drawable.bg_package_subscribe_dark_mode));
            Drawable imgWhite = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_workspace_premium_white );
            mTVPremium.setCompoundDrawablesWithIntrinsicBounds(imgWhite,null,null,null);
        }

        // The welcome-back text is always hidden on this screen.
        this.mTVWelcomeBack.setVisibility(View.GONE);

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Creating an empty criteria object
        Criteria criteria = new Criteria();

        // Getting the name of the provider that meets the criteria
        provider = locationManager.getBestProvider(criteria, false);


        if (provider != null && !provider.equals("")) {

            // Runs when the best provider's name does not contain "gps"; sends an
            // ALTERNATIVE-category broadcast to the settings widget provider class with data "3".
            if (!provider.contains("gps")) { // if gps is disabled
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                sendBroadcast(poke);
            }

            // Get the location from the network provider, falling back to the best provider
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Subscribes this activity to network updates with a 500 ms minimum interval and 0 m
            // minimum distance, so later fixes can still change country.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, this);

            // Network fix first; when it is missing the best provider's last known fix is tried,
            // and a toast appears only when both are null.
            if (location != null)
                onLocationChanged(location);
            else
                location = locationManager.getLastKnownLocation(provider);


            if (location != null)
                onLocationChanged(location);
            else
                Toast.makeText(getBaseContext(), "Location can't be retrieved", Toast.LENGTH_SHORT).show();

        }


        // GET PACKAGES DATA FROM API
        String userid = String.valueOf(getUserPreferences().getUserId());
        // userid, key and timestart are sent in plain form and also joined with a fixed suffix and
        // MD5-hashed into the token field; verificationSubscribeWithGoogle builds the same map.
        String key = getUserPreferences().getUserKey();
        String timestart = String.valueOf(getUserPreferences().getUserTimestart());
        String token = userid + key + timestart + "YOUR_CLIENT_API_KEY";

        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("key", key);
        map.put("timestart", timestart);
        map.put("token", Encrypt.md5(token));

        // The dialog is stopped in both callbacks, and a successful response hands the package
        // list to setData to wire the buttons.
        PackagesView packagesView = new PackagesView() {
            @Override
            public void onSuccess(PackagesModel packagesModel) {
                setData(packagesModel.getData());
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSubscribeYearlyActivity.this, message, Toast.LENGTH_SHORT).show();
            }

        };

        PackagesImp packagesImp;
        packagesImp = new PackagesImp(this, packagesView);
        packagesImp.getPackages(map);

        // Connects Play billing; on success it triggers the SKU query that fills mSkuDetailsList
        // and the price labels.
        initBillingClient();

    }

    /**
     * Wires every button and renders prices and features from the API package list; an empty list
     * leaves all buttons without listeners.
     */
    private void setData(List<PackagesData> packagesData) {
        PackagesData filteredPackage = null;
        PackagesData filteredEPP = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        if (!packagesData.isEmpty()) {


            // Takes the first package whose code equals "epp" ignoring case; its price list feeds
            // the subscribe button and the feature rows.
            for (PackagesData pData : packagesData) {
                if ("epp".equalsIgnoreCase(pData.getCode())) {
                    filteredEPP = pData;
                    break;
                }
            }

            // Captured as a final local so the subscribe click handler can read it later.
            final PackagesData finalPackagesData = filteredEPP;

            mTVBuyPrint.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mBtnSubscribeContinue.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // First package with code "pdn", ignoring case, is what the buy-print link opens.
            for (PackagesData pData : packagesData) {
                if ("pdn".equalsIgnoreCase(pData.getCode())) {
                    filteredPackage = pData;
                    break;
                }
            }

            final PackagesData finalFilteredPackage = filteredPackage;
            // Sends the pdn package as Gson JSON along with the currency chosen from country at
            // click time, e.g. "Malaysia" gives USD.
            mTVBuyPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Gson gson = new Gson();
                    String json = gson.toJson(finalFilteredPackage);
                    startActivity(new Intent(PackageSubscribeYearlyActivity.this, PackageDurationActivity.class)
                            .putExtra("data", json)
                            .putExtra("currency", country.equalsIgnoreCase("Indonesia")? "IDR" : "USD")
                            .putExtra("country", country));
                }
            });

            // Ends the billing connection before opening the monthly screen, handing it the price
            // string last set by the SKU query.
            mBtnOtherPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    firebaseLogAction("ANDROID_OTHERPLANBTN_PAYMENT", "ANDROID_OTHERPLANBTN_PAYMENT");
                    TjpBillingClient.endConnection();
                    CustomProgressDialog.showDialog(PackageSubscribeYearlyActivity.this);
                    Intent intent = new Intent(PackageSubscribeYearlyActivity.this, PackageSubscribeMonthlyActivity.class);
                    intent.putExtra("monthly_price", monthly_price);
                    startActivity(intent);
                    CustomProgressDialog.stopDialog();

                }
            });

            // Records when the user skipped subscribing, then returns to MainActivity with
            // NEW_TASK and CLEAR_TOP and closes this screen; onBackPressed repeats these steps.
            mBtnSubscribeContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
                    getUserPreferences().setUserTimestampContinueSubscribe(System.currentTimeMillis());
                    Intent intent = new Intent(PackageSubscribeYearlyActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });

            // Start of the purchase chain: fills the order fields, then actionSubscribeWithGoogle,
            // subscribeWithGoogleNew, proceedSubscribeWithGoogle and the Play flow run in that
            // order.
            mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    firebaseLogAction(btnEventPayment, btnEventPayment);
                    // Reconnects billing on every tap, so the SKU query runs again and refreshes
                    // mSkuDetailsList and the price labels.
                    initBillingClient();

                    // Index 1 of the epp package's price list is the entry sold by this yearly
                    // button.
                    if (finalPackagesData.getPackagesPrice().get(1) != null) {
                        PackagesPrice packagesPrice = finalPackagesData.getPackagesPrice().get(1);

                        package_id = String.valueOf(packagesPrice.getId());
                        package_name = "Digital 1 Year";
                        // Display currency follows country: IDR and "rupiah" for Indonesia, USD
                        // and "usd" otherwise.
                        String currency = country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD";
                        package_price_summary = currency.equalsIgnoreCase("IDR") ? "rupiah" : "usd";
                        qty = "1";
                        // subtotal and total hold this display-currency price with no voucher,
                        // e.g. a priceIdr of "150000" becomes "150000.0".
                        Double priceSummary = Double.valueOf(currency.equalsIgnoreCase("IDR") ? packagesPrice.getPriceIdr() : packagesPrice.getPriceUsd());
                        subtotal = String.valueOf(priceSummary);
                        voucher = "0";
                        total = priceSummary.toString();
                        mCountry = country;
                        // The backend always gets the IDR price, whatever the display currency.
                        Double product_price_idr = Double.valueOf(packagesPrice.getPriceIdr());
                        subtotal_send = String.valueOf(product_price_idr);
                        voucher_send = "0";
                        total_send = product_price_idr.toString();

                        // A gift-article purchase carries the stored unlock code and the
                        // "gift_article" source as the internal referral fields.
                        if(getUserPreferences().getIserArticleGift()){
                            unlockCode = getUserPreferences().getArticleUnlockCode();
                            refPayment = "gift_article";
                        }

                        actionSubscribeWithGoogle();
                    }
                }
            });

            // Formats the first price entry's normal and discounted prices in the currency chosen
            // by country.
            if (country.equalsIgnoreCase("Indonesia")) {

                Converter.toRupiahFormat( Double.parseDouble(filteredEPP.getPackagesPrice().get(0).getNormalPriceIdr()));
                Converter.toRupiahFormat(Double.parseDouble(filteredEPP.getPackagesPrice().get(0).getPriceIdr()));
            } else {

                Converter.toUSDFormat(Double.parseDouble(filteredEPP.getPackagesPrice().get(0).getNormalPriceUsd()));
                Converter.toUSDFormat(Double.parseDouble(filteredEPP.getPackagesPrice().get(0).getPriceUsd()));
            }


            // Inflates one feature row per string and gives each TextView the id i + 1 and a 5 dp
            // top margin; without a feature list a single row with id 5 shows the package
            // description.
            if (filteredEPP.getPackageFeature() != null) {
                for (int i = 0; i < filteredEPP.getPackageFeature().size(); i++) {
                    View itemView = inflater.inflate(R.layout.item_package_feature_new, null, false);
                    TextView item = itemView.findViewWithTag("item_package_feature_new");
                    item.setId(i + 1);

                    item.setText(filteredEPP.getPackageFeature().get(i));

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();

                    params.topMargin = Converter.dpToPx(PackageSubscribeYearlyActivity.this, 5);
                    item.setLayoutParams(params);
                }
            }
            else {
                View itemView = inflater.inflate(R.layout.item_package_feature_new, null, false);
                TextView item = itemView.findViewWithTag("item_package_feature_new");
                item.setId(5);
                item.setText(filteredEPP.getDescription());
            }
        }
    }


    /**
     * Asks the Geocoder for one address at the fix's coordinates; any exception, including an
     * empty result list, is caught and printed, and country is left unchanged.
     */
    @Override
    public void onLocationChanged(Location location) {
        List<Address> addresses = null;
        Geocoder geocoder = new Geocoder(this);

        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (addresses != null) {

                // Only the country name of the first address is used, and only while no manual
                // choice was made.
                if (!countryChangeManual) {
                    String countryName = addresses.get(0).getCountryName();

                    this.country = countryName;

                    Log.d("country", countryName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If the location permission is still missing when a provider is disabled, it is requested
     * again with request code 0.
     */
    @Override
    public void onProviderDisabled(String provider) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request missing location permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


    /**
     * Connects the billing client and handles purchase updates.
     */
    private void initBillingClient() {

        // Receives the result of each launched billing flow: OK with purchases goes to
        // handlePurchase one by one, user cancel and any other code are only logged and toasted.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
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

        // The listener is handed to TjpBillingClient.getInstance with the activity, so Play
        // results for this screen reach the listener above.
        billingClient = TjpBillingClient.getInstance(getActivity(), purchasesUpdatedListener);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup starts the SKU query; failures and disconnects are
                // logged with no retry.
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
     * Only a PURCHASED purchase that is not yet acknowledged is acknowledged and then verified
     * with the backend; already acknowledged, pending and unspecified purchases are only logged.
     */
    private void handlePurchase(Purchase purchase) {
        Log.d(TAG, "Order Id: " + purchase.getOrderId());
        Log.d(TAG, "Package Name: " + purchase.getPackageName());
        Log.d(TAG, "Purchase Token: <redacted>");
        Log.d(TAG, "SKU: " + purchase.getSkus().get(0));
        Log.d(TAG, "Purchase State: " + purchase.getPurchaseState());
        Log.d(TAG, "Purchase Time: " + purchase.getPurchaseTime());
        Log.d(TAG, "Developer Payload: " + purchase.getDeveloperPayload());
        Log.d(TAG, "Original Json: <redacted>");
        Log.d(TAG, "Signature: " + purchase.getSignature());


        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "Purchase.PurchaseState.PURCHASED");



            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                Log.d(TAG, "!purchase.isAcknowledged()");

                // The acknowledgement is keyed by the purchase token.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();


                // Backend verification starts only after Play confirms the acknowledgement with
                // OK, passing the stored transaction id plus the package name, order id, first SKU
                // and purchase token.
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Handle the success of the consume operation.");
                            Log.d(TAG, billingResult.getDebugMessage());
                            Log.d(TAG, "onAcknowledgePurchaseResponse");
                            // update backend
                            verificationSubscribeWithGoogle(tjp_transactionId, purchase.getPackageName(), purchase.getOrderId(), purchase.getSkus().get(0), purchase.getPurchaseToken());
                        }
                        else
                           {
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
     * Posts the Play purchase details to the backend and opens the status screen with the prices
     * and names saved by the subscribe handler, then finishes this activity.
     */
    private void verificationSubscribeWithGoogle(String _transaction_id,
                                                   String googlePackageName,
                                                   String order_id,
                                                   String product_id,
                                                   String purchase_token) {

        Log.d(TAG, "Start verificationSubscribeWithGoogle");

        String userid = String.valueOf(getUserPreferences().getUserId());
        String key = getUserPreferences().getUserKey();
        String timestart = String.valueOf(getUserPreferences().getUserTimestart());
        String token = userid + key + timestart + "YOUR_CLIENT_API_KEY";

        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("key", key);
        map.put("timestart", timestart);
        map.put("token", Encrypt.md5(token));

        // The backend status decides the outcome: "success" marks the user premium, "pending" logs
        // an event and shows the pending message, and any other value shows the failed message.
        TransactionView transactionView = new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {

                Intent intent = new Intent(PackageSubscribeYearlyActivity.this, PackagePaymentStatusActivity.class);
                intent.putExtra("currency", payment_currency);
                intent.putExtra("trans_id", transactionModel.getData().getTransactionId());
                intent.putExtra("subtotal", subtotal);
                intent.putExtra("voucher", voucher);
                intent.putExtra("total", total);
                intent.putExtra("subtotal_send", subtotal_send);
                intent.putExtra("voucher_send", voucher_send);
                intent.putExtra("total_send", total_send);
                intent.putExtra("package_price_summary", package_price_summary); // rupiah / usd
                intent.putExtra("package_name", package_name);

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
                // The status screen opens for every backend answer; only a request error stays on
                // this screen with a toast.
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSubscribeYearlyActivity.this, message, Toast.LENGTH_SHORT).show();

            }

        };

        TransactionImp transactionImp;
        transactionImp = new TransactionImp(PackageSubscribeYearlyActivity.this, transactionView);
        transactionImp.verifySubscribeWithGoogle(map, _transaction_id,
                googlePackageName,
                order_id,
                product_id,
                purchase_token);

    }

    /**
     * Queries Play subscription details for five SKU ids; the result list is stored for
     * convertSkuDetailFromPackageId and its first two entries fill the price labels.
     */
    private void queryOneTimeProducts() {
        List<String> skuList = new ArrayList<> ();
        skuList.add("epp_1_month");
        skuList.add("epp_12_months");
        skuList.add("pdn_1_month");
        skuList.add("pdn_12_months");
        skuList.add("test_1_month");


        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        int responseCode = billingResult.getResponseCode();

                        // Non-OK responses are ignored, leaving mSkuDetailsList as it was.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            mSkuDetailsList = skuDetailsList;

                            // run on ui thread

                            runOnUiThread(() -> {
                                    // Views are touched on the UI thread because the response
                                    // listener may run elsewhere; any missing entry or parse error
                                    // is caught and logged.
                                    try {
                                        // Get pricing info
                                        String monthlyPrice = skuDetailsList.get(0).getPrice();
                                        // Reads entries by position: the first entry's price
                                        // becomes the discounted label and the second entry's
                                        // price is stored in monthly_price.
                                        String yearlyPrice = skuDetailsList.get(1).getPrice();

                                        String currencyCode = skuDetailsList.get(0).getPriceCurrencyCode();
                                        String originalPrice = String.valueOf(skuDetailsList.get(0).getOriginalPriceAmountMicros() * 0.001);

                                        // Make sure TextViews are not null before setting text
                                        if (mTvOriginalPrice != null && mTvDiscountedPrice != null) {
                                            mSkuDetailsList = skuDetailsList;
                                            mTvDiscountedPrice.setText(monthlyPrice);
                                            monthly_price = yearlyPrice;

                                            // Turns the first entry's formatted price into a
                                            // number, e.g. "Rp 49.000" keeps "49.000", drops dots
                                            // to "49000" and then turns commas into decimal
                                            // points, giving 49000.
                                            String originalPriceAmount = skuDetailsList.get(0).getPrice();
                                            originalPriceAmount = originalPriceAmount.replaceAll("[^0-9,.]", "");
                                            originalPriceAmount = originalPriceAmount.replace(".", "");
                                            originalPriceAmount = originalPriceAmount.replace(",", ".");
                                            double originalPriceAmountDouble = Double.parseDouble(originalPriceAmount);
                                            // The struck-through original price is shown as 110%
                                            // of that amount, e.g. 49000 becomes 53900.
                                            originalPriceAmountDouble = originalPriceAmountDouble * 1.1;

                                            // Formats with an "Rp" prefix, grouping and two
                                            // decimals, then the three replace calls leave every
                                            // dot and comma in the result as a comma.
                                            DecimalFormat df = new DecimalFormat("Rp###,###.00");
                                            df.setDecimalSeparatorAlwaysShown(true);
                                            String outputString = df.format(originalPriceAmountDouble);
                                            outputString = outputString.replace(".",",");
                                            outputString = outputString.replace(",",".");
                                            outputString = outputString.replace(".", ",");

                                            mTvOriginalPrice.setText(outputString);
                                        } else {
                                            Log.e("Pricing", "TextView is null");
                                        }
                                    } catch (Exception exception) {
                                        Log.e("Pricing", "Error setting prices: " + exception.getMessage());
                                    }
                            });
                        }
                    }
                }
        );

    }

    /**
     * Maps the server package id to a Play SKU, e.g. "16" gives "epp_12_months", and returns the
     * matching details from the list; an unknown id leaves the SKU empty and gives null.
     */
    private SkuDetails convertSkuDetailFromPackageId(List<SkuDetails> active_SkuDetailsList, String package_id) {

        String skuID = "";

        if (package_id.equals("15")) { // 1month
            skuID = "epp_1_month";

        } else if (package_id.equals("16")) { //12months
            skuID = "epp_12_months";

        } else if (package_id.equals("31")) { // 1month
            skuID = "pdn_1_month";

        } else if (package_id.equals("32")) { //12months
            skuID = "pdn_12_months";
        } else if (package_id.equals("34")) {
            skuID = "test_1_month";
        }

        for (SkuDetails skuDetails : active_SkuDetailsList) {
            if (skuID.equals(skuDetails.getSku())) {
                return skuDetails;
            }
        }
        return null;
    }

    /**
     * initializeData must run first so the amounts passed to subscribeWithGoogleNew are already
     * formatted.
     */
    private void actionSubscribeWithGoogle() {

        // initialize
        initializeData();

        // The formatted subtotal_send goes in as amount and total_send as subtotal.
        subscribeWithGoogleNew(
                address,
                postal_code,
                mobile_phone,
                package_id,
                package_name,
                subtotal_send,
                qty,
                total_send,
                refPayment,
                unlockCode
        );


    }

    private void proceedSubscribeWithGoogle() {
        // A null list means the SKU query has not succeeded yet; an empty list does nothing at
        // all.
        if (mSkuDetailsList == null) {
            Shortcut.toastLong(getActivity(), getString(R.string.message_no_product_available));
            return;
        }

        if (mSkuDetailsList.size() > 0) {
            for (SkuDetails skuDetails : mSkuDetailsList) {
                Log.d(TAG, skuDetails.getType() + " | " + skuDetails.getSku() + " | " + skuDetails.getTitle());
            }

            // A package id with no matching SKU in the queried list ends with the "Package not
            // found." toast.
            SkuDetails s = convertSkuDetailFromPackageId(mSkuDetailsList, package_id);

            if (s != null) {

                // Uses the stored transaction id as the account id and the user id as the profile
                // id, so a finished purchase can be linked back to both.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(s)
                        .setObfuscatedAccountId(tjp_transactionId)
                        .setObfuscatedProfileId(getUserPreferences().getUser().getUserId() + "")
                        .build();

                // Only the synchronous launch result is checked here; the purchase result itself
                // arrives in the PurchasesUpdatedListener.
                BillingResult responseCode = billingClient.launchBillingFlow(getActivity(), billingFlowParams);

                int billing_response_code = responseCode.getResponseCode();

                // Each listed error code is logged and toasted; OK, user cancel and other codes
                // show nothing here.
                if (billing_response_code == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                    Log.e(TAG, "SERVICE_TIMEOUT");
                    Shortcut.toastLong(getActivity(), "SERVICE TIMEOUT");

                } else if (billing_response_code == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                    Log.e(TAG, "FEATURE_NOT_SUPPORTED");
                    Shortcut.toastLong(getActivity(), "FEATURE NOT SUPPORTED");

                } else if (billing_response_code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    Log.e(TAG, "SERVICE_DISCONNECTED");
                    Shortcut.toastLong(getActivity(), "SERVICE DISCONNECTED");

                } else if (billing_response_code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Log.e(TAG, "BILLING_UNAVAILABLE");
                    Shortcut.toastLong(getActivity(), "BILLING UNAVAILABLE");

                } else if (billing_response_code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    Log.e(TAG, "ITEM_UNAVAILABLE");
                    Shortcut.toastLong(getActivity(), "ITEM UNAVAILABLE");

                } else if (billing_response_code == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                    Log.e(TAG, "DEVELOPER_ERROR");
                    Shortcut.toastLong(getActivity(), "DEVELOPER ERROR");

                } else if (billing_response_code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Log.e(TAG, "ITEM_ALREADY_OWNED");
                    Shortcut.toastLong(getActivity(), "ITEM ALREADY OWNED");
                }
            } else {

                Shortcut.toastLong(getActivity(), "Package not found.");
            }
        }

    }

    /**
     * Normalises the IDR amounts into whole numbers with ".00" appended, e.g. total_send
     * "150000.0" formats to "150000" (with a dot decimal separator) and becomes "150000.00".
     */
    private void initializeData() {
        // "##.##" keeps at most two fraction digits and uses no grouping.
        DecimalFormat df = new DecimalFormat("##.##");
        total_send = df.format(Double.parseDouble(total_send));

        if (!total_send.endsWith(".00")) {
            if (total_send.endsWith(".00")) {
                total_send = total_send.substring(0, total_send.length() - 3);
            }

            if (total_send.endsWith(".0")) {
                total_send = total_send.substring(0, total_send.length() - 2);
            }

            total_send = total_send + ".00";
        }

        // subtotal_send is rebuilt from the already formatted total_send, so both end up as the
        // same string.
        df = new DecimalFormat("##.##");
        subtotal_send = df.format(Double.parseDouble(total_send));

        if (!subtotal_send.endsWith(".00")) {

            if (subtotal_send.endsWith(".00")) {
                subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 3);
            }

            if (subtotal_send.endsWith(".0")) {
                subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 2);
            }

            subtotal_send = subtotal_send + ".00";
        }

        // A null phone becomes an empty string before it is sent with the transaction request.
        if (mobile_phone == null) {
            mobile_phone = "";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Creates the backend transaction for a one-item basket and, once its id arrives, starts the
     * Play billing flow; the progress dialog stays up until the backend answers.
     */
    private void subscribeWithGoogleNew(String address, String postal_code, String mobile_phone, String id, String name, final String amount, String quantity, final String subtotal, final String ref_source_internal, final String ref_code_internal) {
        Basket basket = new Basket();
        basket.setId(id);
        basket.setName(name);
        basket.setAmount(amount);
        basket.setQuantity(quantity);
        basket.setSubTotal(subtotal);


        // The basket goes to the backend as a string built from a one-element BasketArray.
        final String basketInString = BasketArray.newInstance(basket).toString();

        Log.d("currency", payment_currency);
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", basketInString);
        Log.d("total", amount);


        CustomProgressDialog.showDialog(PackageSubscribeYearlyActivity.this);


        // On success the transaction id is stored before proceedSubscribeWithGoogle reads it; on
        // error only a toast is shown and billing is never launched.
        TransactionView transactionView = new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {

                CustomProgressDialog.stopDialog();

                tjp_transactionId = transactionModel.getData().getTransactionId();

                Log.e(TAG, "USD RATE: " + transactionModel.getData().getUsdRate());


                proceedSubscribeWithGoogle();

            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSubscribeYearlyActivity.this, message, Toast.LENGTH_SHORT).show();

            }

        };

        TransactionImp transactionImp;
        transactionImp = new TransactionImp(PackageSubscribeYearlyActivity.this, transactionView);
        // Sends the user id, package id, IDR currency, Google Pay channel constant, amount,
        // voucher code and gift referral fields; the last argument is always empty here.
        transactionImp.getTransIdNew(String.valueOf(getUserPreferences().getUserId()),
                String.valueOf(id),
                payment_currency,
                address,
                postal_code,
                mobile_phone,
                PaymentConfig.CHANNEL_GOOGLE_PAY,
                amount,
                voucher_code,
                ref_source_internal,
                ref_code_internal,
                "");


    }

    @Override
    protected void onDestroy() {
        // Ends the shared billing connection before the base class tears down the activity.
        TjpBillingClient.endConnection();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the continue-without-subscribing link: it logs a cancel, stores
        // the skip time, clears the stack to MainActivity and finishes this screen.
        firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
        getUserPreferences().setUserTimestampContinueSubscribe(System.currentTimeMillis());
        Intent intent = new Intent(PackageSubscribeYearlyActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


}
