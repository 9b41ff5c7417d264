package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.*;
import com.lornelix.ndroid.config.PaymentConfig;
import com.lornelix.ndroid.model.doku.payment.RequestPaymentModel;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.presenter.doku.payment.RequestPaymentImp;
import com.lornelix.ndroid.presenter.doku.transaction.TransactionImp;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.model.user.sign_up.SignUpModel;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.view.UserView;
import com.lornelix.ndroid.view.SignUpView;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.*;
import com.lornelix.ndroid.util.RateApp;
import com.lornelix.ndroid.view.RequestPaymentView;
import com.lornelix.ndroid.view.TransactionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subscriptions and payment, from the paywalls to the payment result. Play Billing is the real
 * library: with no store here it answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private static final String PDN = "{\"code\":\"PDN\",\"name\":\"Print + Digital\",\"packages_price\":[{\"id\":31,"
            + "\"duration\":1,\"price_idr\":\"149000\",\"normal_price_idr\":\"169000\",\"price_usd\":\"9.99\",\"normal_price_usd\":\"11.99\"}]}";
    private static final String EPP = PDN.replace("PDN", "EPP").replace("31", "15").replace("149000", "49000");

    private final Application app = RuntimeEnvironment.getApplication();
    private UserPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        prefs = UserPreferences.newInstance(app);
        Backend.signedOutWithSections(app);
        Backend.signIn(app, "reader@example.com", "reader123");
        // ButterKnife drops taps until a runnable it posts has run; one lost at an earlier test's end
        // would block every @OnClick
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void paywallsOfferPlansAndTheStoreAnswersUnpaid() {
        prefs.setIsShowWelcomeBack(true);
        Intent popup = next(Robolectric.buildActivity(MainActivity.class).setup().get(), PackageMainActivity.class);
        Activity paywall = Robolectric.buildActivity(PackageMainActivity.class, popup).setup().get();
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.tvWelcomeBack).getVisibility());
        assertTrue(!prefs.getIsShowWelcomeBack());
        Backend.await(() -> paywall.findViewById(R.id.btnSubscribe).hasOnClickListeners());
        click(paywall, R.id.btnSubscribe);
        awaitToast(app.getString(R.string.message_no_product_available));
        click(paywall, R.id.tvContinueWithout);
        next(paywall, MainActivity.class);

        // a day after "continue without", the main screen offers the yearly plan again
        prefs.setUserTimestampContinueSubscribe(System.currentTimeMillis() - 2 * 86_400_000L);
        Intent yearly = next(Robolectric.buildActivity(MainActivity.class).setup().get(), PackageSubscribeYearlyActivity.class);
        Activity year = Robolectric.buildActivity(PackageSubscribeYearlyActivity.class, yearly).setup().get();
        Backend.await(() -> year.findViewById(R.id.btnOtherPlan).hasOnClickListeners());
        click(year, R.id.btnOtherPlan);
        Activity month = Robolectric.buildActivity(PackageSubscribeMonthlyActivity.class,
                next(year, PackageSubscribeMonthlyActivity.class)).setup().get();
        Backend.await(() -> text(month, R.id.tvDiscountedPrice).contains("49"));
    }

    @Test
    public void packageListPricesByTheChosenCountry() {
        // no geocoder answers here, so the country is Indonesia until the reader picks another
        Activity packages = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        RecyclerView list = packages.findViewById(R.id.rv_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        click(list.getChildAt(1).findViewById(R.id.btn_subscribe));
        Intent print = next(packages, PackageDurationActivity.class);
        assertTrue(print.getStringExtra("data").contains("\"PDN\"") && "IDR".equals(print.getStringExtra("currency")));

        click(packages, R.id.tv_change_location);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_filter)).setText("Singapore");
        // the screen's filter compares the wall clock with the typing time, so let it move on
        try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView countries = dialog.findViewById(R.id.rv_list);
        layout(countries);
        click(countries.getChildAt(0).findViewById(R.id.container_country));
        assertTrue(text(packages, R.id.tv_location).contains("Singapore"));
        layout(list);
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_only_in_indonesia).isShown());
        click(list.getChildAt(0).findViewById(R.id.btn_subscribe));
        assertEquals("USD", next(packages, PackageDurationActivity.class).getStringExtra("currency"));
    }

    @Test
    public void printPackageChecksTheAddressThenGoesToTheStore() throws Exception {
        newReader();
        Activity duration = duration(PDN);
        click(duration, R.id.btn_next);
        assertEquals("Street cannot be empty", ShadowToast.getTextOfLatestToast());
        address(duration, "10110", "0812");
        click(duration, R.id.btn_next);
        assertEquals("Please insert valid phone number", ShadowToast.getTextOfLatestToast());
        type(duration, R.id.et_phone, "081234567");
        click(duration, R.id.btn_next);
        assertEquals("Please check your available postal code before", ShadowToast.getTextOfLatestToast());
        click(duration, R.id.btn_check_postal_code);
        awaitReply();
        click(duration, R.id.btn_next);
        Intent summary = next(duration, PackageSummaryActivity.class);
        assertEquals("Jl. Merdeka 5, Jakarta, DKI", summary.getStringExtra("address"));

        Activity screen = Robolectric.buildActivity(PackageSummaryActivity.class, summary).setup().get();
        click(screen, R.id.btn_proceed_to_subscribe);
        awaitToast(app.getString(R.string.message_no_product_available));

        // a paid purchase, set by the test alone: the store acknowledges, the server verifies
        Backend.start().markPaid("tok");
        Field client = PackageSummaryActivity.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        PurchasesUpdatedListener listener = listenerOf(client.get(screen), 3);
        client.set(screen, new PaidStore());
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.lornelix.ndroid\",\"productId\":"
                + "\"pdn_1_month\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok\",\"acknowledged\":false}", "sig");
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), List.of(purchase));
        Backend.await(() -> prefs.getUserIsPremium());
        assertEquals("success", next(screen, PackagePaymentStatusActivity.class).getStringExtra("status"));
    }

    @Test
    public void regionScreenChecksDeliveryAndLeadsToTheDurations() {
        Activity monthly = Robolectric.buildActivity(PackageSubscribeMonthlyActivity.class).setup().get();
        Backend.await(() -> monthly.findViewById(R.id.tv_buy_print).hasOnClickListeners());
        click(monthly, R.id.tv_buy_print);
        Activity region = Robolectric.buildActivity(PackageRegionActivity.class, next(monthly, PackageRegionActivity.class)).setup().get();
        click(region, R.id.btn_check_region);
        assertEquals(app.getString(R.string.postal_code_is_not_empty), ShadowToast.getTextOfLatestToast());
        type(region, R.id.et_postal_code, "99999");
        click(region, R.id.btn_check_region);
        Backend.await(() -> region.findViewById(R.id.ll_not_available).getVisibility() == View.VISIBLE);
        type(region, R.id.et_postal_code, "10110");
        click(region, R.id.btn_check_region);
        Backend.await(() -> region.findViewById(R.id.ll_available).getVisibility() == View.VISIBLE);
        type(region, R.id.et_address, "Jl. Merdeka 5");
        click(region, R.id.btn_next);
        assertEquals(app.getString(R.string.all_field_is_required), ShadowToast.getTextOfLatestToast());
        type(region, R.id.et_phone, "081234567");
        click(region, R.id.btn_next);
        Intent duration = next(region, PackageDurationActivity.class);
        assertEquals("Indonesia", duration.getStringExtra("country"));
        Robolectric.buildActivity(PackageDurationActivity.class, duration).setup();
    }

    @Test
    public void voucherIsCheckedAndTakenOffTheTotal() {
        Activity duration = duration(EPP);
        click(duration, R.id.btn_check);
        assertEquals(app.getString(R.string.coupon_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(duration, R.id.et_coupon, "NOPE");
        click(duration, R.id.btn_check);
        awaitToast("The requested data was not found.");
        type(duration, R.id.et_coupon, "POTONG20");
        click(duration, R.id.btn_check);
        Backend.await(() -> text(duration, R.id.tv_message).equals(app.getString(R.string.coupon_is_valid)));
        click(duration, R.id.btn_next);
        Activity summary = Robolectric.buildActivity(PackageSummaryActivity.class, next(duration, PackageSummaryActivity.class)).setup().get();
        assertEquals("IDR 20,000 IDR 29,000", text(summary, R.id.tv_voucher) + " " + text(summary, R.id.tv_package_total));
        // a code refused after a valid one takes the discount back
        ShadowToast.reset();
        type(duration, R.id.et_coupon, "NOPE");
        click(duration, R.id.btn_check);
        awaitToast("The requested data was not found.");
        click(duration, R.id.btn_next);
        Activity full = Robolectric.buildActivity(PackageSummaryActivity.class, next(duration, PackageSummaryActivity.class)).setup().get();
        assertEquals("IDR 0 IDR 49,000", text(full, R.id.tv_voucher) + " " + text(full, R.id.tv_package_total));
    }

    @Test
    public void aRupiahVoucherIsScaledToADollarPrice() {
        Activity duration = Robolectric.buildActivity(PackageDurationActivity.class, new Intent(app, PackageDurationActivity.class)
                .putExtra("data", EPP).putExtra("currency", "USD").putExtra("country", "Singapore")).setup().get();
        type(duration, R.id.et_coupon, "POTONG20");
        click(duration, R.id.btn_check);
        Backend.await(() -> text(duration, R.id.tv_message).equals(app.getString(R.string.coupon_is_valid)));
        click(duration, R.id.btn_next);
        Activity summary = Robolectric.buildActivity(PackageSummaryActivity.class, next(duration, PackageSummaryActivity.class)).setup().get();
        assertEquals("USD 4.08 USD 5.91", text(summary, R.id.tv_voucher) + " " + text(summary, R.id.tv_package_total));
    }

    @Test
    public void unservedPostalCodeBooksTheNewspaper() {
        Activity duration = duration(PDN);
        address(duration, "23512", "081234567");
        click(duration, R.id.btn_check_postal_code);
        Backend.await(() -> text(duration, R.id.btn_next).equals(app.getString(R.string.book)));
        click(duration, R.id.btn_next);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Our team will contact you soon", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        next(duration, MainActivity.class);
    }

    @Test
    public void upgradeOffersPaymentMethodsAndTakesTheGoPayReturn() {
        Backend.signIn(app, "digital@example.com", "digital123");
        ActivityController<PackageUpgradeActivity> controller = Robolectric.buildActivity(PackageUpgradeActivity.class).setup();
        Activity upgrade = controller.get();
        click(upgrade, R.id.tv_change_location);
        ShadowDialog.getLatestDialog().dismiss(); // no row picked: Indonesia
        Backend.await(() -> text(upgrade, R.id.tv_package_total).equals("IDR 20,000"));
        click(upgrade, R.id.btn_proceed_to_payment);
        assertEquals(app.getString(R.string.please_pick_one_payment_method), ShadowToast.getTextOfLatestToast());
        click(upgrade, R.id.radio_ovo);
        click(upgrade, R.id.btn_proceed_to_payment);
        assertEquals("Will support OVO on next update", ShadowToast.getTextOfLatestToast());
        click(upgrade, R.id.radio_cc);
        click(upgrade, R.id.btn_proceed_to_payment);
        awaitReply(); // the card payment's transaction id
        click(upgrade, R.id.radio_gopay);
        click(upgrade, R.id.btn_proceed_to_payment);
        assertTrue(shadowOf(upgrade).getNextStartedActivity().getData().toString().contains("com.gojek.app"));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://tjp-upgrade-gopay?result=success&order_id=G-7")));
        assertEquals("G-7", next(upgrade, PackagePaymentStatusActivity.class).getStringExtra("trans_id"));
    }

    @Test
    public void paymentResultShowsPendingAndFailed() {
        for (String state : new String[] {"pending", "failed"}) {
            Intent intent = new Intent(app, PackagePaymentStatusActivity.class).putExtra("status", state)
                    .putExtra("message", "m-" + state).putExtra("total", "49000.0").putExtra("currency", "IDR");
            Activity status = Robolectric.buildActivity(PackagePaymentStatusActivity.class, intent).setup().get();
            assertEquals(app.getString("pending".equals(state) ? R.string.payment_status_pending : R.string.payment_status_failed),
                    text(status, R.id.tv_transaction_status));
            assertEquals("m-" + state, text(status, R.id.tv_message));
            status.onBackPressed();
            next(status, MainActivity.class);
        }
    }

    @Test
    public void dokuRequestPaysAnInvoiceOnce() {
        newReader();
        List<String> out = new ArrayList<>();
        new TransactionImp(app, new TransactionView() {
            public void onSuccess(TransactionModel model) {
                out.add(model.getData().getTransactionId());
            }

            public void onError(String message) {
                out.add(message);
            }
        }).getTransId(String.valueOf(prefs.getUserId()), "15", "IDR", "", "", "0812", PaymentConfig.CHANNEL_DOKU_CC, "49000.00", "");
        Backend.await(() -> out.size() == 1);
        Backend.start().markPaid("tok"); // the card payment, set by the test alone
        RequestPaymentView view = new RequestPaymentView() {
            public void onSuccess(RequestPaymentModel model) {
                out.add("paid");
            }

            public void onError(String message) {
                out.add(message);
            }
        };
        for (int i = 2; i <= 3; i++) {
            new RequestPaymentImp(app, view).requestPayment("tok", "dev", "pair", out.get(0), "49000.00", "0812", "b@example.com");
            int n = i;
            Backend.await(() -> out.size() == n);
        }
        assertEquals(List.of("paid", "The data you entered is not valid."), out.subList(1, 3));
    }

    @Test
    public void unpaidTokenSocialSignInByEmailAndUnissuedPdfLinkAreRefused() throws Exception {
        List<Object> out = new ArrayList<>();
        TransactionView view = new TransactionView() {
            public void onSuccess(TransactionModel model) {
                out.add(model.getData().getTransactionId());
            }

            public void onError(String message) {
                out.add(message);
            }
        };
        new TransactionImp(app, view).getTransId(String.valueOf(prefs.getUserId()), "31", "IDR", "", "", "0812", "google_play", "149000", "");
        Backend.await(() -> out.size() == 1);
        Map<String, String> signed = Map.of("userid", String.valueOf(prefs.getUserId()), "key", prefs.getUserKey(),
                "timestart", String.valueOf(prefs.getUserTimestart()));
        new TransactionImp(app, view).verifySubscribeWithGoogle(signed, (String) out.get(0), "com.lornelix.ndroid", "GPA.9", "pdn_1_month", "unpaid");
        Backend.await(() -> out.size() == 2);
        assertEquals(ErrorHandle.getError(ErrorHandle.FORBIDDEN), out.get(1));

        new UserImp(app, new UserView() {
            public void onSuccess(UserModel model) {
                out.add(model.getData().getPremium());
            }

            public void onError(String message) {
                out.add(message);
            }
        }).socialLogin("g-made-up", "google", "1", "premium@example.com", "sig", "Mallory", null, null);
        Backend.await(() -> out.size() == 3);
        assertEquals(false, out.get(2));

        URL pdf = new URL(Backend.start().url() + "/files/epost/90001.pdf");
        assertEquals(404, ((HttpURLConnection) pdf.openConnection()).getResponseCode());
    }

    @Test
    public void rateAppFindsNoStoreAndSaysSo() {
        RateApp.rate(app);
        awaitToast("Review Failed to start");
    }

    private Activity duration(String data) {
        return Robolectric.buildActivity(PackageDurationActivity.class, new Intent(app, PackageDurationActivity.class)
                .putExtra("data", data).putExtra("currency", "IDR").putExtra("country", "Indonesia")).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) { // a permission request
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap, then the main looper runs what the tap posted. */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays out a list the test reads rows of (no frames are drawn here). */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
    }

    /** Waits until the screen's progress dialog closes: its request has been answered. */
    private static void awaitReply() {
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A reader of its own for the tests that pay, so the seeded readers stay unpaid. */
    private void newReader() {
        String email = "buyer" + System.nanoTime() + "@example.com";
        List<Object> done = new ArrayList<>();
        new UserImp(app, new SignUpView() {
            public void onSuccess(SignUpModel model) {
                done.add(model);
            }

            public void onError(String message) {
                done.add(message);
            }
        }).register(email, "buyer123", "Buyer");
        Backend.await(() -> !done.isEmpty());
        Backend.signIn(app, email, "buyer123");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void address(Activity a, String postalCode, String phone) {
        type(a, R.id.et_street, "Jl. Merdeka 5");
        type(a, R.id.et_city, "Jakarta");
        type(a, R.id.et_state, "DKI");
        type(a, R.id.et_postal_code, postalCode);
        type(a, R.id.et_phone, phone);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen's purchase listener, held inside the real billing client. */
    private static PurchasesUpdatedListener listenerOf(Object o, int depth) throws IllegalAccessException {
        for (Field f : o.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            Object v = Modifier.isStatic(f.getModifiers()) ? null : f.get(o);
            if (v instanceof PurchasesUpdatedListener) {
                return (PurchasesUpdatedListener) v;
            }
            PurchasesUpdatedListener found = v != null && depth > 0
                    && v.getClass().getName().startsWith("com.android.billingclient") ? listenerOf(v, depth - 1) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A store that took the payment: it acknowledges every purchase. */
    private static final class PaidStore extends BillingClient {
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            l.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(0).build());
        }
        public int getConnectionState() { return 2; }
        public BillingResult isFeatureSupported(String s) { return null; }
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return null; }
        public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }
        public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        public void endConnection() { }
        public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { }
        public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
        public void queryPurchaseHistoryAsync(String s, PurchaseHistoryResponseListener l) { }
        public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { }
        public void queryPurchasesAsync(String s, PurchasesResponseListener l) { }
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
        public void startConnection(BillingClientStateListener l) { }
        public boolean isReady() { return true; }
    }
}
