package com.lornelix.ndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lornelix.ndroid.action.ActionUserInfo;
import com.lornelix.ndroid.config.LinkedIn;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.service.ActionSendFCM;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.stubserver.ApiServer;
import com.lornelix.ndroid.ui.activity.*;
import com.lornelix.ndroid.util.CustomProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The account: sign up, sign in (email, Facebook, Google, LinkedIn), password reset and change by
 * OTP, profile and its edits, purchase history, account deletion, log out, the user refresh and
 * the FCM token registration.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final UserPreferences prefs = UserPreferences.newInstance(context);
    private ApiServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.signedOutWithSections(context);
        // a progress dialog left up by an earlier test belongs to that test's looper
        ReflectionHelpers.setStaticField(CustomProgressDialog.class, "mDialog", null);
    }

    @Test
    public void signUpOpensTheStatusScreenAndTheMailedLinkTheVerifiedOne() {
        String email = newEmail();
        next(signUp(email, "secret1"), SignUpStatusActivity.class);
        String mail = Backend.start().mails(email).get(0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(mail.substring(mail.indexOf("app://"))));
        assertEquals(SignUpStatusVerifiedActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void signUpFlagsEmptyFieldsAndAMismatch() {
        SignUpActivity up = open(SignUpActivity.class, null);
        click(up, R.id.btn_register);
        assertEquals(up.getString(R.string.email_cannot_be_empty), error(up, R.id.et_email));
        assertEquals(up.getString(R.string.name_cannot_be_empty), error(up, R.id.et_name));
        up = signUp(newEmail(), "secret2");
        assertEquals(up.getString(R.string.password_didnt_match), error(up, R.id.et_confirm_password));
        assertFalse(up.isFinishing());
    }

    @Test
    public void signInFromSettingsReturnsItsResult() {
        String email = newUser();
        Activity settings = open(SettingActivity.class, null);
        click(settings, R.id.ll_account_login);
        IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        SignInActivity in = open(SignInActivity.class, asked.intent);
        fill(in, R.id.et_email, email);
        fill(in, R.id.et_password, "secret1");
        click(in, R.id.btn_login);
        Backend.await(in::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(in).getResultCode());
        assertEquals(email, prefs.getUserEmail());
    }

    @Test
    public void signInFlagsEmptyFieldsAndTheServerRefusesAWrongPassword() {
        SignInActivity in = open(SignInActivity.class, null);
        click(in, R.id.btn_login);
        assertEquals(in.getString(R.string.email_cannot_be_empty), error(in, R.id.et_email));
        fill(in, R.id.et_email, "reader@example.com");
        fill(in, R.id.et_password, "wrong-password");
        click(in, R.id.btn_login);
        Backend.await(() -> ErrorHandle.getError(ErrorHandle.WRONG_CREDENTIALS).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs.getUserKey());
    }

    @Test
    public void facebookOnTheSignUpScreenSignsInAndReturns() {
        SignInActivity in = open(SignInActivity.class,
                new Intent(context, SignInActivity.class).putExtra("path", "world/a.html"));
        click(in, R.id.tv_sign_up);
        IntentForResult asked = shadowOf(in).getNextStartedActivityForResult();
        SignUpActivity up = open(SignUpActivity.class, asked.intent);
        click(up, R.id.btn_fb);
        String token = server.socialSignIn("facebook", "fb" + System.nanoTime(), "Dewi", "Putri", newEmail());
        up.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("access_token", token));
        Backend.await(up::isFinishing);
        shadowOf(in).receiveResult(asked.intent, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        assertTrue(in.isFinishing());
        assertEquals("world/a.html", shadowOf(in).getResultIntent().getStringExtra("path"));
        assertEquals("Dewi Putri", prefs.getUser().getName());
    }

    @Test
    public void googleSignIn() throws Exception {
        SignInActivity in = open(SignInActivity.class, null);
        click(in, R.id.btn_google_plus);
        IntentForResult asked = shadowOf(in).getNextStartedActivityForResult();
        String email = newEmail();
        // play-services' own JSON form of a signed-in account
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g" + System.nanoTime()
                + "\",\"email\":\"" + email + "\",\"displayName\":\"Sari Wulan\","
                + "\"expirationTime\":\"9999999999\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        shadowOf(in).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Backend.await(in::isFinishing);
        assertEquals(email, prefs.getUserEmail());
    }

    @Test
    public void linkedinSignInThroughItsAuthorizationPage() {
        SignInActivity in = open(SignInActivity.class, null);
        click(in, R.id.btn_linkedin);
        IntentForResult asked = shadowOf(in).getNextStartedActivityForResult();
        Activity oauth = open(Oauth2Activity.class, asked.intent);
        WebView web = oauth.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(LinkedIn.AUTHORIZATION_URL));
        String code = server.socialSignIn("linkedin", "li" + System.nanoTime(), "Rudi", "Hartono", newEmail());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LinkedIn.REDIRECT_URI + "?code=" + code);
        shadowOf(in).receiveResult(asked.intent, shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
        Backend.await(in::isFinishing);
        assertEquals("Rudi Hartono", prefs.getUser().getName());
    }

    @Test
    public void forgottenPasswordIsResetByOtp() {
        String email = newUser();
        SignInActivity in = open(SignInActivity.class, null);
        click(in, R.id.tv_forgot_password);
        Activity forgot = next(in, ForgotPasswordActivity.class);
        fill(forgot, R.id.et_email, email);
        click(forgot, R.id.btn_reset);
        Activity otp = await(forgot, ForgotPasswordOtpActivity.class);
        fill(otp, R.id.et_code, "wrong");
        click(otp, R.id.btn_reset);
        Backend.await(() -> ErrorHandle.getError(ErrorHandle.INVALID_DATA).equals(ShadowToast.getTextOfLatestToast()));
        click(otp, R.id.tv_resend_otp);
        Backend.await(() -> otp.getString(R.string.resend_otp_message).equals(ShadowToast.getTextOfLatestToast()));
        next(newPassword(otp, email, "newpass1"), SignInActivity.class);
        Backend.signIn(context, email, "newpass1");
    }

    @Test
    public void passwordIsChangedFromSettings() {
        String email = newUser();
        Backend.signIn(context, email, "secret1");
        Activity settings = open(SettingActivity.class, null);
        click(settings, R.id.ll_account_change_password);
        Activity change = next(settings, ChangePasswordActivity.class);
        assertEquals(email, ((TextView) change.findViewById(R.id.et_email)).getText().toString());
        click(change, R.id.btn_reset);
        Activity reset = newPassword(await(change, ForgotPasswordOtpActivity.class), email, "changed1");
        assertEquals(SettingActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        Backend.signIn(context, email, "changed1");
    }

    @Test
    public void accountShowsTheProfileAndOpensAnEdit() {
        Backend.signIn(context, "reader@example.com", "reader123");
        View profile = page(0);
        assertEquals("Ayu Lestari", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        click(profile.findViewById(R.id.img_edit_phone));
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("081200000001", edit.getStringExtra("value"));
    }

    @Test
    public void editRefusesABlankValueThenUpdatesTheField() {
        Backend.signIn(context, newUser(), "secret1");
        Activity edit = open(EditActivity.class, new Intent(context, EditActivity.class)
                .putExtra("key", "phone_number").putExtra("title", "Phone").putExtra("value", ""));
        click(edit, R.id.btn_submit);
        assertEquals("Please check your input.", ShadowToast.getTextOfLatestToast());
        fill(edit, R.id.et_value, " 0812345 ");
        click(edit, R.id.btn_submit);
        Backend.await(() -> "Profile has been updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0812345", prefs.getUser().getPhone_number());
    }

    @Test
    public void accountIsDeletedInThreeSteps() {
        String email = newUser();
        Backend.signIn(context, email, "secret1");
        click(page(0).findViewById(R.id.btn_delete_account));
        AlertDialog confirm = dialogAfter(null);
        ok(confirm);
        AlertDialog ask = dialogAfter(confirm);
        ((EditText) ((ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(lastMailedCode(email));
        ok(ask);
        ok(dialogAfter(ask));
        Backend.await(() -> context.getString(R.string.profile_deleted).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs.getUserKey());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseHistoryListsThePurchases() {
        Backend.signIn(context, "premium@example.com", "premium123");
        RecyclerView list = page(1).findViewById(R.id.recycler_purchase);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void userRefreshStoresTheEntitlementFlags() {
        Backend.signIn(context, "premium@example.com", "premium123");
        UserData stale = prefs.getUser();
        stale.setPremiumEPost(false);
        stale.setPackageName(null);
        prefs.setUser(stale);
        ActionUserInfo.newInstance(context, prefs).getInfo();
        Backend.await(() -> prefs.getUser().getPremiumEPost());
        assertEquals("Print + Digital", prefs.getUser().getPackageName());
    }

    @Test
    public void logOutFromSettingsClearsTheUserAndRestarts() {
        Backend.signIn(context, "reader@example.com", "reader123");
        Activity settings = open(SettingActivity.class, null);
        click(settings, R.id.ll_account_log_out);
        assertNull(prefs.getUserKey());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void statusVerifiedLeadsToSignIn() {
        Activity verified = open(SignUpStatusVerifiedActivity.class, null);
        click(verified, R.id.btn_back);
        next(verified, SignInActivity.class);
        assertTrue(verified.isFinishing());
    }

    @Test
    public void fcmTokenIsRegisteredForTheUser() {
        Backend.signIn(context, newUser(), "secret1");
        ActionSendFCM.newInstance(context).sendToken("device-token-1");
        Backend.await(() -> "device-token-1".equals(prefs.getUserFirebaseToken()));
    }

    // ----- helpers -----

    private static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    /** A new account through the sign-up screen, password "secret1". */
    private String newUser() {
        String email = newEmail();
        next(signUp(email, "secret1"), SignUpStatusActivity.class);
        return email;
    }

    private SignUpActivity signUp(String email, String confirm) {
        SignUpActivity up = open(SignUpActivity.class, null);
        fill(up, R.id.et_name, "Rina Kusuma");
        fill(up, R.id.et_email, email);
        fill(up, R.id.et_password, "secret1");
        fill(up, R.id.et_confirm_password, confirm);
        click(up, R.id.btn_register);
        if (confirm.equals("secret1")) {
            Backend.await(up::isFinishing);
        }
        return up;
    }

    /** OTP screen → the mailed code → reset screen → the new password; returns the reset screen. */
    private Activity newPassword(Activity otp, String email, String password) {
        fill(otp, R.id.et_code, lastMailedCode(email));
        click(otp, R.id.btn_reset);
        Activity reset = await(otp, ResetPasswordActivity.class);
        fill(reset, R.id.et_password, password);
        fill(reset, R.id.et_confirm_password, password);
        click(reset, R.id.btn_reset);
        Backend.await(reset::isFinishing);
        return reset;
    }

    /** The view of a tab (0 profile, 1 purchase history) of a new account screen. */
    private static View page(int tab) {
        ViewPager pager = open(AccountActivity.class, null).findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The code in the newest mail to the address ("... code is 123456"). */
    private String lastMailedCode(String email) {
        List<String> mails = server.mails(email);
        String last = mails.get(mails.size() - 1);
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    /** The next alert dialog to show after the given one. */
    private static AlertDialog dialogAfter(AlertDialog previous) {
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T await(Activity from, Class<T> type) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void fill(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** ButterKnife drops clicks until the looper runs; a new test has a new looper. */
    private static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    private static String error(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }
}
