/*
 * Declares the user-account operations a screen can start: registration, login, password recovery
 * and change, account deletion steps, and profile read and update. Every method returns void, so
 * results must reach the caller another way; in UserImp they arrive through view callbacks after
 * each request completes.
 */
package com.lornelix.ndroid.presenter.user;

import java.util.Map;

public interface UserPresenter {
    void register(String email, String password, String fullname);
    void login(String username, String password);
    void socialLogin(String id, String sourcejpp, String timestamp, String email,String signature, String fullname,String userInfo,String token);
    void forgotPassword(String username, Map<String, String> header);
    void validateOtpCode(String otpCode, Map<String, String> header);
    void resetNewPassword(String newPassword, String confirmNewPassword, Map<String, String> header);
    void changePassword(String confirmNewPassword, Map<String, String> header);
    void initDeletion(String userId, Map<String, String> header);
    void verifyDeletionAccount(String verifyCode, Map<String, String> header);
    void requestDeletionAccount(String processCode, Map<String, String> header);
    void getInfo(Map<String ,String> header);
    void updateProfile(Map<String, String> header, Map<String, String> requestBody);
    void updateProfileNew(Map<String, String> header,String name, String gender,String phone,String address);
}
