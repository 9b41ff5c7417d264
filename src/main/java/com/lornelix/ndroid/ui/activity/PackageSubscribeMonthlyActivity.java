package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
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
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.PackagesView;
import com.lornelix.ndroid.view.TransactionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Monthly-plan screen, opened by the yearly screens' "other plan" link with the Play price in
 * "monthly_price". Like them it loads the packages, asks the backend for a transaction id, runs
 * the Play purchase and verifies it, here with the one-month digital price.
 */
public class PackageSubscribeMonthlyActivity extends BaseActivity {
    private static final String TAG = "PACKAGESUBSCRIBEMONTHLYACTIVITY";

    @BindView(R.id.tvDiscountedPrice)
    TextView mTvDiscountedPrice;
    @BindView(R.id.tvOriginalPrice)
    TextView mTvOriginalPrice;
    @BindView(R.id.btnSubscribe)
    Button mBtnSubscribe;
    @BindView(R.id.tv_buy_print)
    TextView mTVBuyPrint;
    @BindView(R.id.tvContinueWithout)
    TextView mBtnSubscribeContinue;
    @BindView(R.id.subscriptionContainer)
    ConstraintLayout subscriptionContainer;
    @BindView(R.id.tv_premium)
    TextView mTVPremium;
    @BindView(R.id.btnOtherPlan)
    TextView mBtnOtherPlan;

    String country;
    String monthly_price = "";
    String address = "";
    String postal_code = "";
    String mobile_phone = "";
    String unlockCode = "";
    String refPayment = "";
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
    String tjp_transactionId = "";
    String payment_currency = "IDR";
    private BillingClient billingClient;
    private List<SkuDetails> mSkuDetailsList;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_monthly;
    }

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected String setToolbarTitle() {
        return "MONTHLY";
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
    protected Toolbar setToolbar() {
        return null;
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Package Subscribe Monthly View", this);

        // Indonesia until the last known location names another country, as on the yearly screens.
        country = getResources().getString(R.string.indonesia);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                setCountry(location);
            }
        }

        if (getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar) {
            subscriptionContainer.setBackground(getDrawable(R.drawable.bg_package_subscribe_dark_mode));
            mTVPremium.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_workspace_premium_white), null, null, null);
        }

        // The Play price the yearly screen already read; empty when its query had not finished.
        if (getIntent().getStringExtra("monthly_price") != null) {
            monthly_price = getIntent().getStringExtra("monthly_price");
        }
        mTvDiscountedPrice.setText(monthly_price);

        PackagesImp packagesImp = new PackagesImp(this, new PackagesView() {
            @Override
            public void onSuccess(PackagesModel packagesModel) {
                setData(packagesModel.getData());
            }

            @Override
            public void onError(String message) {
                Toast.makeText(PackageSubscribeMonthlyActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        packagesImp.getPackages(Shortcut.getSignedHeaders(getUserPreferences()));

        initBillingClient();
    }

    private void setCountry(Location location) {
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            country = addresses.get(0).getCountryName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the buttons from the "epp" (digital) and "pdn" (print) packages, as the yearly screens
     * do. An empty list leaves every button without a listener.
     */
    private void setData(List<PackagesData> packagesData) {
        if (packagesData.isEmpty()) {
            return;
        }

        PackagesData digitalPackage = null;
        PackagesData printPackage = null;
        for (PackagesData pData : packagesData) {
            if (digitalPackage == null && "epp".equalsIgnoreCase(pData.getCode())) {
                digitalPackage = pData;
            }
            if (printPackage == null && "pdn".equalsIgnoreCase(pData.getCode())) {
                printPackage = pData;
            }
        }

        mTVBuyPrint.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mBtnSubscribeContinue.setPaintFlags(mBtnSubscribeContinue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The print link checks delivery first: the region screen takes the address, then the
        // duration screen.
        final PackagesData finalPrintPackage = printPackage;
        mTVBuyPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PackageSubscribeMonthlyActivity.this, PackageRegionActivity.class)
                        .putExtra("data", new Gson().toJson(finalPrintPackage))
                        .putExtra("currency", country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD")
                        .putExtra("country", country));
            }
        });

        // Both callers are yearly screens, so the other plan is the one below this screen.
        mBtnOtherPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firebaseLogAction("ANDROID_OTHERPLANBTN_PAYMENT", "ANDROID_OTHERPLANBTN_PAYMENT");
                finish();
            }
        });

        mBtnSubscribeContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueWithoutSubscribing();
            }
        });

        final PackagesData finalDigitalPackage = digitalPackage;
        mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firebaseLogAction("ANDROID_1_MONTHBTN_PAYMENT", "ANDROID_1_MONTHBTN_PAYMENT");

                // Index 0 of the "epp" prices is the one-month plan.
                PackagesPrice packagesPrice = finalDigitalPackage.getPackagesPrice().get(0);
                package_id = String.valueOf(packagesPrice.getId());
                package_name = "Digital 1 Month";
                String currency = country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD";
                package_price_summary = currency.equalsIgnoreCase("IDR") ? "rupiah" : "usd";
                qty = "1";
                // Shown amounts follow the display currency; the *_send amounts are always IDR.
                Double priceSummary = Double.valueOf(currency.equalsIgnoreCase("IDR") ? packagesPrice.getPriceIdr() : packagesPrice.getPriceUsd());
                subtotal = String.valueOf(priceSummary);
                voucher = "0";
                total = priceSummary.toString();
                Double priceIdr = Double.valueOf(packagesPrice.getPriceIdr());
                subtotal_send = String.valueOf(priceIdr);
                voucher_send = "0";
                total_send = priceIdr.toString();

                if (getUserPreferences().getIserArticleGift()) {
                    unlockCode = getUserPreferences().getArticleUnlockCode();
                    refPayment = "gift_article";
                }

                actionSubscribeWithGoogle();
            }
        });

        // The normal one-month price is shown struck through; the backend price stands in for the
        // Play price when the extra was empty.
        PackagesPrice monthPrice = digitalPackage.getPackagesPrice().get(0);
        if (country.equalsIgnoreCase("Indonesia")) {
            mTvOriginalPrice.setText(Converter.toRupiahFormat(Double.parseDouble(monthPrice.getNormalPriceIdr())));
            if (monthly_price.isEmpty()) {
                mTvDiscountedPrice.setText(Converter.toRupiahFormat(Double.parseDouble(monthPrice.getPriceIdr())));
            }
        } else {
            mTvOriginalPrice.setText(Converter.toUSDFormat(Double.parseDouble(monthPrice.getNormalPriceUsd())));
            if (monthly_price.isEmpty()) {
                mTvDiscountedPrice.setText(Converter.toUSDFormat(Double.parseDouble(monthPrice.getPriceUsd())));
            }
        }
        mTvOriginalPrice.setPaintFlags(mTvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Stores when the reader skipped subscribing and returns to MainActivity.
     */
    private void continueWithoutSubscribing() {
        firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
        getUserPreferences().setUserTimestampContinueSubscribe(System.currentTimeMillis());
        Intent intent = new Intent(PackageSubscribeMonthlyActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Connects this screen's billing client; purchase results come back to its listener.
     */
    private void initBillingClient() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    firebaseLogAction("ANDROID_CANCELED_PAYMENT", "PAYMENT CANCELED");
                    Shortcut.toastLong(getActivity(), "PAYMENT CANCELED");
                } else {
                    firebaseLogAction("ANDROID_FAILED_PAYMENT", "PAYMENT FAILED");
                    Shortcut.toastLong(getActivity(), "PAYMENT FAILED");
                }
            }
        };

        billingClient = TjpBillingClient.getInstance(getActivity(), purchasesUpdatedListener);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubscriptions();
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

    private void querySubscriptions() {
        List<String> skuList = new ArrayList<>();
        skuList.add("epp_1_month");
        skuList.add("epp_12_months");
        skuList.add("pdn_1_month");
        skuList.add("pdn_12_months");
        skuList.add("test_1_month");

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                mSkuDetailsList = skuDetailsList;
            }
        });
    }

    /**
     * Acknowledges a completed purchase, then has the backend verify it.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    verificationSubscribeWithGoogle(tjp_transactionId, purchase.getPackageName(), purchase.getOrderId(), purchase.getSkus().get(0), purchase.getPurchaseToken());
                } else {
                    Log.d(TAG, "RESPONSE onAcknowledgePurchaseResponse : " + billingResult.getResponseCode());
                }
            });
        } else {
            Log.d(TAG, "Purchase state: " + purchase.getPurchaseState());
        }
    }

    /**
     * Normalises the amounts to end in ".00", requests the backend transaction id, and only then
     * starts the Play purchase with that id.
     */
    private void actionSubscribeWithGoogle() {
        total_send = toAmount(total_send);
        subtotal_send = toAmount(total_send);

        Basket basket = new Basket();
        basket.setId(package_id);
        basket.setName(package_name);
        basket.setAmount(subtotal_send);
        basket.setQuantity(qty);
        basket.setSubTotal(total_send);
        Log.d("basket", BasketArray.newInstance(basket).toString());

        CustomProgressDialog.showDialog(PackageSubscribeMonthlyActivity.this);
        TransactionImp transactionImp = new TransactionImp(PackageSubscribeMonthlyActivity.this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                CustomProgressDialog.stopDialog();
                tjp_transactionId = transactionModel.getData().getTransactionId();
                proceedSubscribeWithGoogle();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSubscribeMonthlyActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        transactionImp.getTransIdNew(String.valueOf(getUserPreferences().getUserId()),
                package_id,
                payment_currency,
                address,
                postal_code,
                mobile_phone,
                PaymentConfig.CHANNEL_GOOGLE_PAY,
                subtotal_send,
                voucher_code,
                refPayment,
                unlockCode,
                "");
    }

    /**
     * "49000.0" becomes "49000.00": the whole amount with two decimals, as the backend expects.
     */
    private String toAmount(String amount) {
        return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(amount));
    }

    /**
     * Launches the Play purchase for the one-month sku, with the backend transaction id as the
     * obfuscated account id.
     */
    private void proceedSubscribeWithGoogle() {
        if (mSkuDetailsList == null) {
            Shortcut.toastLong(getActivity(), getString(R.string.message_no_product_available));
            return;
        }

        SkuDetails monthSku = null;
        for (SkuDetails skuDetails : mSkuDetailsList) {
            if ("epp_1_month".equals(skuDetails.getSku())) {
                monthSku = skuDetails;
            }
        }
        if (monthSku == null) {
            Shortcut.toastLong(getActivity(), "Package not found.");
            return;
        }

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(monthSku)
                .setObfuscatedAccountId(tjp_transactionId)
                .setObfuscatedProfileId(getUserPreferences().getUser().getUserId() + "")
                .build();
        int responseCode = billingClient.launchBillingFlow(getActivity(), billingFlowParams).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "launchBillingFlow: " + responseCode);
            Shortcut.toastLong(getActivity(), "PAYMENT FAILED");
        }
    }

    /**
     * Asks the backend to verify the Play purchase; every outcome opens the status screen, and only
     * "success" marks the reader premium.
     */
    private void verificationSubscribeWithGoogle(String transactionId, String googlePackageName, String orderId,
                                                 String productId, String purchaseToken) {
        TransactionImp transactionImp = new TransactionImp(PackageSubscribeMonthlyActivity.this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                Intent intent = new Intent(PackageSubscribeMonthlyActivity.this, PackagePaymentStatusActivity.class);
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

                if ("success".equalsIgnoreCase(transactionModel.getData().getStatus())) {
                    getUserPreferences().setUserToPremium();
                    intent.putExtra("status", "success");
                } else if ("pending".equalsIgnoreCase(transactionModel.getData().getStatus())) {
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
                Toast.makeText(PackageSubscribeMonthlyActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        transactionImp.verifySubscribeWithGoogle(Shortcut.getSignedHeaders(getUserPreferences()), transactionId, googlePackageName, orderId, productId, purchaseToken);
    }

    @Override
    protected void onDestroy() {
        TjpBillingClient.endConnection();
        super.onDestroy();
    }
}
