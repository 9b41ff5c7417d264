/*
 * Shows the price summary for one subscription package and takes the user through buying it as a
 * Google Play subscription. onViewReady reads the package and its amounts from the launching
 * intent and formats them for display. It also asks for phone-state access and connects the
 * billing client, whose SKU query fills mSkuDetailsList in the background. Tapping the proceed
 * button first creates a server-side transaction through TransactionImp and stores its id in
 * tjp_transactionId. Only then does it launch the billing flow for the SKU mapped from package_id.
 * The purchase listener acknowledges each completed purchase and sends it for server verification,
 * whose result opens PackagePaymentStatusActivity and closes this screen.
 */
package com.lornelix.ndroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.billing.TjpBillingClient;
import com.lornelix.ndroid.config.PaymentConfig;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.model.payment.Basket;
import com.lornelix.ndroid.model.payment.BasketArray;
import com.lornelix.ndroid.presenter.doku.transaction.TransactionImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.TransactionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageSummaryActivity extends BaseActivity {

    private static final String TAG = "PackageSummaryActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_package_name)
    TextView mTVName;
    @BindView(R.id.tv_package_price_summary)
    TextView mTVPackagePriceSummary;
    @BindView(R.id.tv_voucher)
    TextView mTVVoucher;
    @BindView(R.id.tv_package_total)
    TextView mTVPackageTotal;
    @BindView(R.id.btn_proceed_to_subscribe)
    Button btnProceedToSubscribe;

    Boolean isProduction = true;

    /**
     * These fields hold the launching intent's extras as strings. The "_send" amounts are
     * formatted as rupiah and are the ones sent to the server, while subtotal, voucher and total
     * are shown in the intent's display currency.
     */
    String address = "";
    String postal_code = "";
    String imei = "";
    String mobile_phone = "";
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
    /**
     * Stays "" unless the intent carries a non-null "voucher_code". It is passed to the
     * transaction request unchanged.
     */
    String voucher_code = "";
    String mCountry = "";
    String tjp_transactionId = "";
    /**
     * Sent with every transaction request and to the status screen. It stays "IDR" whatever
     * display currency the intent names.
     */
    String payment_currency = "IDR";

    ReviewManager manager;
    private ReviewInfo reviewInfo;

    /**
     * Chosen in onViewReady according to the SDK level. REQUEST_READ_PHONE_STATE ties the
     * permission request to the check in onRequestPermissionsResult.
     */
    private String PERMISSION_READ_PHONE_NUMBER;
    final int REQUEST_READ_PHONE_STATE = 666;
    final int LOAD_PAYMENT_DATA_REQUEST_CODE = 777;
    private BillingClient billingClient;
    /**
     * Filled only by a successful SKU query and null until then. proceedSubscribeWithGoogle treats
     * null as no products being available.
     */
    private List<SkuDetails> mSkuDetailsList;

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
        return getResources().getString(R.string.package_summary);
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
    protected int setLayoutResource() {
        return R.layout.activity_package_summary;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // READ_PHONE_STATE is the default; on SDK levels above Build.VERSION_CODES.O the code asks
        // for READ_PHONE_NUMBERS instead.
        PERMISSION_READ_PHONE_NUMBER = android.Manifest.permission.READ_PHONE_STATE;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            PERMISSION_READ_PHONE_NUMBER = android.Manifest.permission.READ_PHONE_NUMBERS;
        }

        // Analytics Screen View
        firebaseLogCurrentScreen("Package Summary View", this);

        //In app review
        manager = ReviewManagerFactory.create(this);

        // Without extras every field keeps its "" default and no amounts are shown, but the
        // billing client is still connected further down.
        if (getIntent().getExtras() != null) {
            package_id = getIntent().getExtras().getString("package_id");
            Log.e(TAG, "Package Id: " + package_id);

            package_name = getIntent().getExtras().getString("package_name");
            package_price_summary = getIntent().getExtras().getString("package_price_summary");
            qty = getIntent().getExtras().getString("qty");
            subtotal = getIntent().getExtras().getString("subtotal");
            voucher = getIntent().getExtras().getString("voucher");
            total = getIntent().getExtras().getString("total");
            mCountry = getIntent().getStringExtra("country");

            subtotal_send = getIntent().getExtras().getString("subtotal_send");
            voucher_send = getIntent().getExtras().getString("voucher_send");
            total_send = getIntent().getExtras().getString("total_send");

            // getString is called twice, so a present but null "voucher_code" leaves the ""
            // default in place.
            if (getIntent().getExtras().getString("voucher_code") != null) {
                voucher_code = getIntent().getExtras().getString("voucher_code");
            }
            // Address, postal code and phone are optional and each keeps "" unless its extra is
            // present.
            if (getIntent().hasExtra("address")) {
                address = getIntent().getExtras().getString("address");
            }
            if (getIntent().hasExtra("postal_code")) {
                postal_code = getIntent().getExtras().getString("postal_code");
            }
            if (getIntent().hasExtra("phone")) {
                mobile_phone = getIntent().getExtras().getString("phone");
            }

            mTVName.setText(package_name);
            mTVPackagePriceSummary.setText(package_price_summary);

            // This needs a "currency" extra, numeric "subtotal" and "total" strings, and a
            // non-null "voucher"; otherwise it throws here. An empty voucher is shown as zero:
            // voucher "" is parsed as "0" and formatted as a rupiah amount of zero.
            if (getIntent().getExtras().getString("currency").equalsIgnoreCase("IDR")) {
                String mSubTotal = Converter.toRupiahFormat(Double.parseDouble(subtotal));

                String mVoucher = Converter.toRupiahFormat(Double.parseDouble(!voucher.isEmpty() ? voucher : "0"));
                mTVVoucher.setText(mVoucher);

                String mTotal = Converter.toRupiahFormat(Double.parseDouble(total));
                mTVPackageTotal.setText(mTotal);
            } else {
                String mSubTotal = Converter.toUSDFormat(Double.parseDouble(subtotal));
                String mSubTotal_send = Converter.toRupiahFormat(Double.parseDouble(subtotal_send));

                String mVoucher = Converter.toUSDFormat(Double.parseDouble(!voucher.isEmpty() ? voucher : "0"));
                mTVVoucher.setText(mVoucher);

                String mTotal = Converter.toUSDFormat(Double.parseDouble(total));
                String mTotal_send = Converter.toRupiahFormat(Double.parseDouble(total_send));
                mTVPackageTotal.setText(mTotal);
            }

            // CHECK PERMISSION READ PHONE STATE
            int hasReadPhoneState = ContextCompat.checkSelfPermission(this, PERMISSION_READ_PHONE_NUMBER);
            TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // When the permission still has to be requested, imei stays empty until it is granted.
            // mobile_phone keeps the phone extra if there was one, otherwise "" until then.
            if (hasReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{PERMISSION_READ_PHONE_NUMBER},
                        REQUEST_READ_PHONE_STATE);
            } else {
                imei = Shortcut.getIMEIDeviceId(getActivity());
                try {
                    // A "phone" extra takes precedence over the SIM's line number. getLine1Number
                    // may return null, which initializeData later replaces with "".
                    if (getIntent().hasExtra("phone")) {
                        mobile_phone = getIntent().getExtras().getString("phone");
                    } else {
                        mobile_phone = tMgr.getLine1Number();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.sim_is_not_inserted), Toast.LENGTH_SHORT).show();
                }
            }

        }

        initBillingClient();

        Log.d(TAG, "Package Id: " + package_id);
    }

    private void initBillingClient() {
        // Receives the outcome of every launchBillingFlow call on this client. An OK result with a
        // non-null list hands each purchase to handlePurchase in order. Cancellation and every
        // other response code only show a toast.
        PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult,
                                           List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {

                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    Log.d(TAG, "USER CANCEL");
                    Shortcut.toastLong(getActivity(), "PAYMENT CANCELED");
                } else {
                    // Handle any other error codes.
                    Log.d(TAG, "PAYMENT FAILED");
                    Shortcut.toastLong(getActivity(), "PAYMENT FAILED");
                }
            }
        };

        // The client comes from TjpBillingClient with the listener above. startConnection is
        // asynchronous, so mSkuDetailsList can still be null when the user taps proceed.
        billingClient = TjpBillingClient.getInstance(getActivity(), purchaseListener);

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Billing client successfully set up");
                    // SKUs are queried only after a successful setup. A failed setup or a later
                    // disconnect is only logged, which leaves mSkuDetailsList as it was.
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

    private void handlePurchase(final Purchase purchase) {
        Log.d(TAG, "Order Id: " + purchase.getOrderId());
        Log.d(TAG, "Package Name: " + purchase.getPackageName());
        // Reads the first entry of getSkus(), so each purchase must carry at least one SKU; the
        // acknowledgement callback relies on the same thing.
        Log.d(TAG, "SKU: " + purchase.getSkus().get(0));
        Log.d(TAG, "Purchase State: " + purchase.getPurchaseState());
        Log.d(TAG, "Purchase Time: " + purchase.getPurchaseTime());
        Log.d(TAG, "Developer Payload: " + purchase.getDeveloperPayload());
        Log.d(TAG, "Signature: " + purchase.getSignature());

        //PURCHASE STATE
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "Purchase.PurchaseState.PURCHASED");

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                Log.d(TAG, "!purchase.isAcknowledged()");
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // Verification runs only after the acknowledgement succeeds. It passes
                        // tjp_transactionId as this activity holds it, together with the
                        // purchase's package name, order id, first SKU and purchase token.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Handle the success of the consume operation.");
                            Log.d(TAG, billingResult.getDebugMessage());
                            Log.d(TAG, "onAcknowledgePurchaseResponse");

                            verificationSubscribeWithGoogle(tjp_transactionId, purchase.getPackageName(), purchase.getOrderId(), purchase.getSkus().get(0), purchase.getPurchaseToken());
                        } else {
                            // A failed acknowledgement is only logged and no verification request
                            // is sent.
                            Log.d(TAG, "RESPONSE onAcknowledgePurchaseResponse : " + billingResult.getResponseCode());
                        }
                    }
                };

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            // Handle any other error cases.
            Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
        }
    }

    /**
     * Authenticates the request with the stored user id, key and start time, plus an MD5 token.
     * The token is computed over those three values concatenated with a fixed string, in that
     * order. It then asks the server to confirm the Google purchase against the earlier
     * transaction id.
     */
    private void verificationSubscribeWithGoogle(String tjpTransactionId, String googlePackageName, String googleTransactionId, String googleProductId, String googlePurchaseToken) {
        Log.d(TAG, "Start verificationSubscribeWithGoogle");

        final String userid = String.valueOf(getUserPreferences().getUserId());
        final String key = getUserPreferences().getUserKey();
        final String timestart = String.valueOf(getUserPreferences().getUserTimestart());

        String token = userid + key + timestart + "YOUR_API_SALT";

        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("key", key);
        params.put("timestart", timestart);
        params.put("token", Encrypt.md5(token));

        new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                // The status screen receives the fixed payment currency, the server's transaction
                // id and the display amounts from the intent. It also receives the _send amounts
                // as initializeData rewrote them before the transaction was created.
                Intent intent = new Intent(PackageSummaryActivity.this, PackagePaymentStatusActivity.class);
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

                // The status is matched ignoring case. "success" also marks the user premium
                // locally, while "pending" and any other value attach a message string instead.
                // finish() then removes this screen, so going back does not return to the summary.
                if ("success".equalsIgnoreCase(transactionModel.getData().getStatus().toLowerCase())) {
                    getUserPreferences().setUserToPremium();
                    intent.putExtra("status", "success");
                } else if ("pending".equalsIgnoreCase(transactionModel.getData().getStatus().toLowerCase())) {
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
                // The progress dialog is closed on error as well, so a failed verification does
                // not leave it spinning.
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSummaryActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).verifySubscribeWithGoogle(params, tjpTransactionId, googlePackageName, googleTransactionId, googleProductId, googlePurchaseToken);
    }

    /**
     * Queries the five product ids as subscription (SUBS) SKUs. A non-OK response leaves
     * mSkuDetailsList untouched.
     */
    private void queryOneTimeProducts() {
        List<String> purchaseItemIDs = new ArrayList<>();
        purchaseItemIDs.add("epp_1_month");
        purchaseItemIDs.add("epp_12_months");
        purchaseItemIDs.add("pdn_1_month");
        purchaseItemIDs.add("pdn_12_months");
        purchaseItemIDs.add("test_1_month");

        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams
                .setSkusList(purchaseItemIDs)
                .setType(BillingClient.SkuType.SUBS);

        //Invoke the SkuDetailsResponseListener#onSkuDetailsResponse() callback method.

        billingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The whole returned list replaces any earlier one.
                    // convertSkuDetailFromPackageId searches it later by product id.
                    mSkuDetailsList = skuDetailsList;
                }
            }
        });

    }

    /**
     * Maps the server package ids 15, 16, 31, 32 and 34 to the product ids queried in
     * queryOneTimeProducts. It returns the first SkuDetails whose SKU equals the mapped id, or
     * null when none does. For example, package_id "31" selects "pdn_1_month". Package ids other
     * than these five are not mapped.
     */
    private SkuDetails convertSkuDetailFromPackageId(List<SkuDetails> tempListSkuDetails, String packageId) {
        String productId = "";
        if (packageId.equals("15")) {
            productId = "epp_1_month";
        } else if (packageId.equals("16")) {
            productId = "epp_12_months";
        } else if (packageId.equals("31")) {
            productId = "pdn_1_month";
        } else if (packageId.equals("32")) {
            productId = "pdn_12_months";
        } else if (packageId.equals("34")) {
            productId = "test_1_month";
        }

        for (SkuDetails skuDetail : tempListSkuDetails) {
            if (productId.equals(skuDetail.getSku())) {
                return skuDetail;
            }
        }
        return null;
    }


    /**
     * The amount strings are normalised before the transaction is requested. subtotal_send goes
     * into the request as the amount, and total_send only into the logged basket as its subtotal.
     */
    private void actionSubscribeWithGoogle() {
        initializeData();
        subscribeWithGoogleNew(address, postal_code, mobile_phone, package_id, package_name, subtotal_send, qty, total_send);
    }

    /**
     * Runs only from the transaction request's success callback, so tjp_transactionId is already
     * set. A null list shows the no-product message, an empty list shows nothing, and the loop
     * only logs each queried SKU.
     */
    private void proceedSubscribeWithGoogle() {
        if (mSkuDetailsList != null) {
            if (mSkuDetailsList.size() > 0) {

                for (SkuDetails skuDetails : mSkuDetailsList) {
                    Log.d(TAG, skuDetails.getType() + " | " + skuDetails.getSku() + " | " + skuDetails.getTitle());

                }

                SkuDetails skuDetails = convertSkuDetailFromPackageId(mSkuDetailsList, package_id);
                if (skuDetails != null) {
                    BillingFlowParams flowParams = null;

                    flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .setObfuscatedAccountId(tjp_transactionId)
                            .setObfuscatedProfileId(getUserPreferences().getUser().getUserId() + "")
                            .build();

                    // launchBillingFlow returns at once. Each listed code is matched to the
                    // BillingResponseCode name it logs and toasts. OK and unlisted codes show
                    // nothing here; for OK, the purchase result arrives later through the purchase
                    // listener.
                    int responseCode = billingClient.launchBillingFlow(getActivity(), flowParams).getResponseCode();
                    if (responseCode == -3) {
                        Log.e(TAG, "SERVICE_TIMEOUT");
                        Shortcut.toastLong(getActivity(), "SERVICE TIMEOUT");
                    } else if (responseCode == -2) {
                        Log.e(TAG, "FEATURE_NOT_SUPPORTED");
                        Shortcut.toastLong(getActivity(), "FEATURE NOT SUPPORTED");
                    } else if (responseCode == -1) {
                        Log.e(TAG, "SERVICE_DISCONNECTED");
                        Shortcut.toastLong(getActivity(), "SERVICE DISCONNECTED");
                    } else if (responseCode == 3) {
                        Log.e(TAG, "BILLING_UNAVAILABLE");
                        Shortcut.toastLong(getActivity(), "BILLING UNAVAILABLE");
                    } else if (responseCode == 4) {
                        Log.e(TAG, "ITEM_UNAVAILABLE");
                        Shortcut.toastLong(getActivity(), "ITEM UNAVAILABLE");
                    } else if (responseCode == 5) {
                        Log.e(TAG, "DEVELOPER_ERROR");
                        Shortcut.toastLong(getActivity(), "DEVELOPER ERROR");
                    } else if (responseCode == 7) {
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

    @OnClick(R.id.btn_proceed_to_subscribe)
    void proceedToSubscribe() {
        if (getUserPreferences().getUser() != null) {
            actionSubscribeWithGoogle();
        } else {
            Shortcut.toastLong(getActivity(), getString(R.string.message_login_before));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which matches the single permission requested in
        // onViewReady. On a grant it fills imei and, when there is no "phone" extra, the SIM
        // number. Errors are handled the same way as in onViewReady.
        if (requestCode == REQUEST_READ_PHONE_STATE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imei = Shortcut.getIMEIDeviceId(getActivity());
            try {
                if (!getIntent().hasExtra("phone")) {
                    TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    mobile_phone = tMgr.getLine1Number();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.sim_is_not_inserted), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reformats total_send with the "##.##" pattern, which keeps at most two fraction digits. If
     * the result does not end in ".00", it strips a trailing ".0" and appends ".00". For example,
     * "150000" parses to 150000.0, formats as "150000" and becomes "150000.00". total_send must be
     * numeric or parseDouble throws. subtotal_send is then built the same way from the number just
     * parsed.
     */
    private void initializeData() {
        DecimalFormat df = new DecimalFormat("##.##");
        double total = 0;
        total = Double.parseDouble(total_send);
        total_send = df.format(total);
        if (!total_send.endsWith(".00")) {
            if (total_send.endsWith(".00")) {
                total_send = total_send.substring(0, total_send.length() - 3);
            }
            if (total_send.endsWith(".0")) {
                total_send = total_send.substring(0, total_send.length() - 2);
            }
            total_send += ".00";
        }
        total = Double.parseDouble(total_send);
        subtotal_send = df.format(total);
        if (!subtotal_send.endsWith(".00")) {
            if (subtotal_send.endsWith(".00")) {
                subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 3);
            }
            if (subtotal_send.endsWith(".0")) {
                subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 2);
            }
            subtotal_send += ".00";
        }

        // A null line number from getLine1Number becomes "" so the transaction request always gets
        // a string.
        if (mobile_phone == null) {
            mobile_phone = "";
        }
    }

    /**
     * Builds a one-item basket from the arguments and logs it with the request fields, then shows
     * the progress dialog. It asks the server for a transaction id through getTransId with nine
     * arguments. Success stores the id and continues into the billing flow; failure closes the
     * dialog and toasts the server message.
     */
    private void subscribeWithGoogle(String address, final String postal_code, String mobile_phone, String id, String name, final String amount, String quantity, final String subTotal) {
        Basket basket = new Basket();
        basket.setId(id);
        basket.setName(name);
        basket.setAmount(amount);
        basket.setQuantity(quantity);
        basket.setSubTotal(subTotal);

        BasketArray basketArray = BasketArray.newInstance(basket);

        String basketData = basketArray.toString();

        Log.d("currency", getIntent().getExtras().getString("currency"));
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", basketData);
        Log.d("total", amount);

        CustomProgressDialog.showDialog(this);
        new TransactionImp(this, new TransactionView() {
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
                Toast.makeText(PackageSummaryActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).getTransId(
                String.valueOf(getUserPreferences().getUserId()),
                String.valueOf(id),
                payment_currency,
                address,
                postal_code,
                mobile_phone,
                PaymentConfig.CHANNEL_GOOGLE_PAY,
                amount,
                voucher_code
        );
    }

    /**
     * Same steps as subscribeWithGoogle, but the request goes through getTransIdNew. This is the
     * variant that actionSubscribeWithGoogle uses.
     */
    private void subscribeWithGoogleNew(String address, final String postal_code, String mobile_phone, String id, String name, final String amount, String quantity, final String subTotal) {
        Basket basket = new Basket();
        basket.setId(id);
        basket.setName(name);
        basket.setAmount(amount);
        basket.setQuantity(quantity);
        basket.setSubTotal(subTotal);

        BasketArray basketArray = BasketArray.newInstance(basket);

        String basketData = basketArray.toString();

        Log.d("currency", getIntent().getExtras().getString("currency"));
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", basketData);
        Log.d("total", amount);

        CustomProgressDialog.showDialog(this);
        // Call getTransIdNew with 3 extra blank fields for extra parameters
        new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                CustomProgressDialog.stopDialog();
                // The id must be stored before proceedSubscribeWithGoogle runs, since the billing
                // flow and the later verification both read it from this field.
                tjp_transactionId = transactionModel.getData().getTransactionId();
                Log.e(TAG, "USD RATE: " + transactionModel.getData().getUsdRate());
                proceedSubscribeWithGoogle();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageSummaryActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).getTransIdNew(
                String.valueOf(getUserPreferences().getUserId()),
                String.valueOf(id),
                payment_currency,
                address,
                postal_code,
                mobile_phone,
                PaymentConfig.CHANNEL_GOOGLE_PAY,
                amount,
                voucher_code,
                "",
                "",
                ""
        );
    }

    /**
     * Requests a ReviewInfo and, only if that task succeeds, launches the in-app review flow with
     * it. The listeners on both tasks have empty bodies, so a failure at either step shows nothing
     * to the user.
     */
    private void review() {
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(PackageSummaryActivity.this, reviewInfo);
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });

                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {


                        }
                    });

                    flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {

                        }
                    });
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
