/*
 * Sends user-account requests (sign-up, login, social login, password recovery and change, account
 * deletion, and profile read and update) through the Retrofit service from Config.getApi, and
 * passes each outcome to a view callback. Each public method builds a Call, enqueues it and
 * returns at once, so the result arrives later in an anonymous Callback. A result counts as
 * success only when the HTTP status is successful and the body's own response code equals 2000.
 * Other codes, and codes read from a JSON error body, become messages through
 * ErrorHandle.getError. Each constructor stores the context and one view, and every method reports
 * to one particular view field.
 */
package com.lornelix.ndroid.presenter.user;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user.UserModel;
import com.lornelix.ndroid.model.user.account_deletion.AccountDeletionModel;
import com.lornelix.ndroid.model.user.change_password.ChangePasswordModel;
import com.lornelix.ndroid.model.user.forgot_password.ForgotPasswordModel;
import com.lornelix.ndroid.model.user.info.UserInfoView;
import com.lornelix.ndroid.model.user.sign_up.SignUpModel;
import com.lornelix.ndroid.model.user.validate_otp.ValidateOtpModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.AccountDeletionView;
import com.lornelix.ndroid.view.ChangePasswordView;
import com.lornelix.ndroid.view.ForgotPasswordView;
import com.lornelix.ndroid.view.SignUpView;
import com.lornelix.ndroid.view.UserView;
import com.lornelix.ndroid.view.ValidateOtpView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each constructor sets exactly one view field and leaves the others null, so build the instance
 * with the constructor whose view matches the methods you call. For example, register needs the
 * SignUpView constructor, and getInfo needs the UserInfoView one.
 */
public class UserImp implements UserPresenter
{
    /**
     * Read only inside the callbacks, after the calling method has returned. It supplies the
     * fallback message strings and the context for the Toasts shown on transport failure.
     */
    private Context mContext;
    /**
     * Receives the outcome of register only.
     */
    private SignUpView mSignUpView;
    /**
     * Shared by login, socialLogin and resetNewPassword, so its callbacks do not say which of
     * these requests finished.
     */
    private UserView mUserView;
    /**
     * Receives the outcome of forgotPassword.
     */
    private ForgotPasswordView mForgotPasswordView;
    /**
     * Receives the outcome of validateOtpCode.
     */
    private ValidateOtpView mValidateOtpView;
    /**
     * Receives the outcome of changePassword.
     */
    private ChangePasswordView mChangePasswordView;
    /**
     * Shared by the three deletion steps: initDeletion, verifyDeletionAccount and
     * requestDeletionAccount.
     */
    private AccountDeletionView mAccountDeletionView;
    /**
     * Shared by getInfo, updateProfile and updateProfileNew. Unlike the other views, it is also
     * told about transport failures.
     */
    private UserInfoView mUserInfoView;

    /**
     * Use this constructor for register.
     */
    public UserImp(Context context, SignUpView signUpView)
    {
        mContext = context;
        mSignUpView = signUpView;
    }

    /**
     * Use this constructor for login, socialLogin and resetNewPassword.
     */
    public UserImp(Context context, UserView userView)
    {
        mContext = context;
        mUserView = userView;
    }

    /**
     * Use this constructor for forgotPassword.
     */
    public UserImp(Context context, ForgotPasswordView forgotPasswordView)
    {
        mContext = context;
        mForgotPasswordView = forgotPasswordView;
    }

    /**
     * Use this constructor for validateOtpCode.
     */
    public UserImp(Context context, ValidateOtpView validateOtpView)
    {
        mContext = context;
        mValidateOtpView = validateOtpView;
    }

    /**
     * Use this constructor for changePassword.
     */
    public UserImp(Context context, ChangePasswordView changePasswordView)
    {
        mContext = context;
        mChangePasswordView = changePasswordView;
    }

    /**
     * Use this constructor for getInfo, updateProfile and updateProfileNew.
     */
    public UserImp(Context context, UserInfoView view) {
        mContext = context;
        mUserInfoView = view;
    }

    // The click listener is accepted but not kept.
    public UserImp(Context context, DialogInterface.OnClickListener onClickListener, AccountDeletionView accountDeletionView)
    {
        // All three deletion methods report to this view.
        mContext = context;
        mAccountDeletionView = accountDeletionView;
    }

    @Override
    public void register(String email, String password, String fullname)
    {
        // Config.getApi(false) supplies the Retrofit service. Because enqueue sends the request
        // asynchronously, register returns before any view callback fires.
        Call<SignUpModel> call = Config.getApi(false).register(email, password, fullname);
        call.enqueue(new Callback<SignUpModel>() {
            @Override
            public void onResponse(Call<SignUpModel> call, Response<SignUpModel> response) {
                // Success is checked at two levels: first the HTTP status, then the code inside
                // the body. For example, an HTTP 200 whose body code is 2000 reaches onSuccess,
                // while an HTTP 200 carrying any other code is reported through onError.
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        mSignUpView.onSuccess(response.body());
                    } else {
                        // The body's code is handed to ErrorHandle.getError, and whatever text it
                        // returns is what the view shows.
                        mSignUpView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        // The whole error body is read as text before parsing. An OkHttp response
                        // body can be read only once, so the string is the single copy used below.
                        String strResponse = response.errorBody().string().toString();
                        // A body that ErrorHandle.isJSONValid rejects, such as a plain-text or
                        // HTML page, carries no readable code, so it gets the generic
                        // request_failed text.
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            // The error body is parsed only to reach its response code; the rest
                            // of the model is ignored.
                            UserModel model = gSon.fromJson(strResponse, UserModel.class);
                            mSignUpView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mSignUpView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // The catch covers read failures as well as runtime errors such as a
                        // missing errorBody, a Gson parse error or a body with no response object.
                        // As a result, a non-successful response still ends in one onError call.
                        mSignUpView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpModel> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, are shown as a long
                // Toast whose text comes from ErrorExtractor. mSignUpView gets no call in this
                // case.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void login(String username, String password) {
        // A new header map is built on every call and carries the x-tjpappid header. The methods
        // below that take headers receive them from the caller instead.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-tjpappid","YOUR_APP_ID");
        Call<UserModel> call = Config.getApi(false).login(headers, username, password);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                if (response.isSuccessful()) {
                    // Uses the same two-level check as register, but results go to mUserView.
                    if (response.body().getResponse().getCode() == 2000) {
                        mUserView.onSuccess(response.body());
                    } else {
                        mUserView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            // The error body is parsed as UserModel, the same type as a successful
                            // response, so its code is read the same way.
                            UserModel model = gSon.fromJson(strResponse, UserModel.class);
                            mUserView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mUserView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // Reached when the error body cannot be read or parsed, or when it lacks a
                        // response object.
                        mUserView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // As in register, the failure is shown only as a Toast, and mUserView's onError is
                // not called.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void socialLogin(String id, String sourcejpp, String timestamp, String email,String signature, String fullname,String userInfo,String token)
    {
        Map<String, String> headers = new HashMap<>();
        // Sends the same x-tjpappid header as login. The eight arguments are passed to the API in
        // the order they were received.
        headers.put("x-tjpappid","YOUR_APP_ID");
        Call<UserModel> call = Config.getApi(false).socialLogin(headers, id, sourcejpp, timestamp, email,signature, fullname,userInfo,token);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // Shares mUserView with login, so the callback does not tell the view
                        // which of the two requests produced it.
                        mUserView.onSuccess(response.body());
                    } else {
                        mUserView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            UserModel model = gSon.fromJson(strResponse, UserModel.class);
                            // A JSON error body is handled as in login: its code goes through
                            // ErrorHandle.getError.
                            mUserView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mUserView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mUserView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // Transport failure here also produces only a Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void forgotPassword(String username, Map<String, String> header) {
        // The caller's headers are passed after the username, matching the argument order of this
        // API method.
        Call<ForgotPasswordModel> call = Config.getApi(false).resetPassword(username, header);
        call.enqueue(new Callback<ForgotPasswordModel>() {
            @Override
            public void onResponse(Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // Only code 2000 passes the ForgotPasswordModel body to the view.
                        mForgotPasswordView.onSuccess(response.body());
                    } else {
                        mForgotPasswordView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            // The error body is parsed as ForgotPasswordModel, the same type as
                            // the success body, and only its response code is used.
                            ForgotPasswordModel model = gSon.fromJson(strResponse, ForgotPasswordModel.class);
                            mForgotPasswordView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mForgotPasswordView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // A read or parse failure falls back to the generic request_failed text.
                        mForgotPasswordView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
                // A transport failure is shown as a Toast, and mForgotPasswordView gets no
                // callback.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void validateOtpCode(String otpCode, Map<String, String> header) {
        // Sends the OTP code with the caller's headers, and the outcome goes to mValidateOtpView.
        Call<ValidateOtpModel> call = Config.getApi(false).validateOtpCode(otpCode, header);
        call.enqueue(new Callback<ValidateOtpModel>() {
            @Override
            public void onResponse(Call<ValidateOtpModel> call, Response<ValidateOtpModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // The success check is the same: HTTP success plus body code 2000.
                        mValidateOtpView.onSuccess(response.body());
                    } else {
                        mValidateOtpView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            // The error body is parsed as ForgotPasswordModel rather than
                            // ValidateOtpModel, and only its response code is read.
                            ForgotPasswordModel model = gSon.fromJson(strResponse, ForgotPasswordModel.class);
                            mValidateOtpView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mValidateOtpView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // Runtime errors raised during parsing land here as well, so the view
                        // still gets an error message.
                        mValidateOtpView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateOtpModel> call, Throwable t) {
                // Transport failure is reported by Toast only.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void resetNewPassword(String newPassword, String confirmNewPassword, Map<String, String> header) {
        // Both the new password and its confirmation are sent exactly as given; this method does
        // not compare them.
        Call<UserModel> call = Config.getApi(false).resetNewPassword(newPassword, confirmNewPassword, header);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // Reports to mUserView, the same view as login, so a successful reset
                        // delivers a UserModel through the same onSuccess.
                        mUserView.onSuccess(response.body());
                    } else {
                        mUserView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            // The error body is parsed as UserModel to read its code.
                            UserModel model = gSon.fromJson(strResponse, UserModel.class);
                            mUserView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mUserView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mUserView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // As with the other UserView calls, the view is not notified of a transport
                // failure.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void changePassword(String confirmNewPassword, Map<String, String> header) {
        // Only the confirmation value is sent, together with the caller's headers.
        Call<ChangePasswordModel> call = Config.getApi(false).changePassword(confirmNewPassword, header);
        call.enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // Code 2000 passes the ChangePasswordModel body to mChangePasswordView.
                        mChangePasswordView.onSuccess(response.body());
                    } else {
                        mChangePasswordView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            // Error bodies are parsed as ForgotPasswordModel here too, and only
                            // the response code is used.
                            ForgotPasswordModel model = gSon.fromJson(strResponse, ForgotPasswordModel.class);
                            mChangePasswordView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mChangePasswordView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // Any read or runtime error becomes the generic request_failed message.
                        mChangePasswordView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                // The transport-failure message appears as a Toast.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void initDeletion(String userId, Map<String, String> header) {
        // This is the first of the three deletion calls. All three share mAccountDeletionView and
        // the same handling, so onSuccess itself does not say which step finished.
        Call<AccountDeletionModel> call = Config.getApi(false).initDeletion(userId, header);
        call.enqueue(new Callback<AccountDeletionModel>() {
            @Override
            public void onResponse(Call<AccountDeletionModel> call, Response<AccountDeletionModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // Delivers the AccountDeletionModel body when its code is 2000.
                        mAccountDeletionView.onSuccess(response.body());
                    } else {
                        mAccountDeletionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            // A JSON error body is parsed with the same model type as the success
                            // body.
                            AccountDeletionModel model = gSon.fromJson(strResponse, AccountDeletionModel.class);
                            mAccountDeletionView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mAccountDeletionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // A read or parse failure produces the generic request_failed message.
                        mAccountDeletionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountDeletionModel> call, Throwable t) {
                // Transport failures produce a Toast, not an onError call.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void verifyDeletionAccount(String verifyCode, Map<String, String> header) {
        // Sends the verification code with the caller's headers. Outcome handling is the same as
        // in initDeletion.
        Call<AccountDeletionModel> call = Config.getApi(false).verifyDeletionAccount(verifyCode, header);
        call.enqueue(new Callback<AccountDeletionModel>() {
            @Override
            public void onResponse(Call<AccountDeletionModel> call, Response<AccountDeletionModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // Success again needs both an HTTP success status and body code 2000.
                        mAccountDeletionView.onSuccess(response.body());
                    } else {
                        mAccountDeletionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            AccountDeletionModel model = gSon.fromJson(strResponse, AccountDeletionModel.class);
                            mAccountDeletionView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mAccountDeletionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        // The catch covers both read errors and runtime errors from a malformed
                        // body.
                        mAccountDeletionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountDeletionModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void requestDeletionAccount(String processCode, Map<String, String> header) {
        // Sends the process code. It uses the same view and the same handling as the other two
        // deletion calls.
        Call<AccountDeletionModel> call = Config.getApi(false).requestDeletionAccount(processCode, header);
        call.enqueue(new Callback<AccountDeletionModel>() {
            @Override
            public void onResponse(Call<AccountDeletionModel> call, Response<AccountDeletionModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        // onSuccess here is the same callback that the other two deletion steps
                        // use.
                        mAccountDeletionView.onSuccess(response.body());
                    } else {
                        mAccountDeletionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    try {
                        String strResponse = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(strResponse)) {
                            Gson gSon = new Gson();
                            AccountDeletionModel model = gSon.fromJson(strResponse, AccountDeletionModel.class);
                            // Only the response code of the parsed error body reaches
                            // ErrorHandle.getError.
                            mAccountDeletionView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                        } else {
                            mAccountDeletionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException | RuntimeException e) {
                        mAccountDeletionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountDeletionModel> call, Throwable t) {
                // A transport failure is reported by Toast only.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void getInfo(Map<String ,String> header) {
        // Fetches the profile using only the caller's headers, and reports to mUserInfoView.
        Call<UserModel> call = Config.getApi(false).getUserInfo(header);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                if (response.isSuccessful()) {
                    // Unlike the methods above, a null body with a successful status is checked
                    // before its code is read, so getResponse is never called on a missing body.
                    if (response.body() != null) {
                        if (response.body().getResponse().getCode() == 2000) {
                            mUserInfoView.onSuccess(response.body());
                        } else {
                            mUserInfoView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } else if (response.errorBody() == null) {
                        mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                    } else {
                        // Otherwise the errorBody is read and mapped as in the error paths above.
                        // Only IOException is caught in this branch.
                        try {
                            String strResponse = response.errorBody().string().toString();
                            if (ErrorHandle.isJSONValid(strResponse)) {
                                Gson gSon = new Gson();
                                UserModel model = gSon.fromJson(strResponse, UserModel.class);
                                mUserInfoView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                            } else {
                                mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        } catch (IOException e) {
                            mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    }
                } else {
                    // A non-successful status is not parsed at all; every such status gets the
                    // fixed message_failed_get_user_info text. For example, an HTTP 401 and an
                    // HTTP 500 both show the same message.
                    mUserInfoView.onError(mContext.getResources().getString(R.string.message_failed_get_user_info));
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // Logs the failure under the USER INFO tag. String.valueOf turns a null message
                // into the text "null" instead of throwing.
                Log.e("USER INFO", String.valueOf(t.getMessage()));
                // Unlike the earlier methods, this tells the view about the transport failure
                // through onError rather than showing a Toast.
                mUserInfoView.onError(ErrorExtractor.getError(mContext, t));
            }
        });
    }

    @Override
    public void updateProfile(Map<String, String> header, Map<String, String> requestBody) {
        // The request body map is passed through unchanged, so its keys are whatever the caller
        // supplied.
        Call<UserModel> call = Config.getApi(false).updateProfile(header,requestBody);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                // Outcome handling is the same as in getInfo, including the null-body check.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResponse().getCode() == 2000) {
                            mUserInfoView.onSuccess(response.body());
                        } else {
                            mUserInfoView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } else if (response.errorBody() == null) {
                        mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                    } else {
                        try {
                            String strResponse = response.errorBody().string().toString();
                            if (ErrorHandle.isJSONValid(strResponse)) {
                                Gson gSon = new Gson();
                                UserModel model = gSon.fromJson(strResponse, UserModel.class);
                                // A JSON error body is mapped to a message through its response
                                // code.
                                mUserInfoView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                            } else {
                                mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        } catch (IOException e) {
                            // Only IOException is caught, as in getInfo.
                            mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    }
                } else {
                    // A failed update shows the same message_failed_get_user_info text that
                    // getInfo uses.
                    mUserInfoView.onError(mContext.getResources().getString(R.string.message_failed_get_user_info));
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                Log.e("USER INFO", String.valueOf(t.getMessage()));
                // The transport failure goes to the view's onError after being logged.
                mUserInfoView.onError(ErrorExtractor.getError(mContext, t));
            }
        });
    }

    @Override
    public void updateProfileNew(Map<String, String> header,String name, String gender,String phone,String address) {
        // Sends name, gender, phone and address as separate arguments instead of a map. Outcome
        // handling matches updateProfile.
        Call<UserModel> call = Config.getApi(false).updateProfileNew(header, name, gender,phone,address);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResponse().getCode() == 2000) {
                            // Code 2000 passes the returned UserModel to mUserInfoView.
                            mUserInfoView.onSuccess(response.body());
                        } else {
                            mUserInfoView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                        }
                    } else if (response.errorBody() == null) {
                        // A successful status with neither a body nor an errorBody produces
                        // request_failed.
                        mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                    } else {
                        try {
                            String strResponse = response.errorBody().string().toString();
                            if (ErrorHandle.isJSONValid(strResponse)) {
                                Gson gSon = new Gson();
                                UserModel model = gSon.fromJson(strResponse, UserModel.class);
                                mUserInfoView.onError(ErrorHandle.getError(model.getResponse().getCode()));
                            } else {
                                mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                            }
                        } catch (IOException e) {
                            mUserInfoView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    }
                } else {
                    // A non-successful status shows the user-info failure text without reading the
                    // error body.
                    mUserInfoView.onError(mContext.getResources().getString(R.string.message_failed_get_user_info));
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                Log.e("USER INFO", String.valueOf(t.getMessage()));
                // As in getInfo, the view receives the ErrorExtractor message through onError.
                mUserInfoView.onError(ErrorExtractor.getError(mContext, t));
            }
        });
    }
}
