package com.lornelix.ndroid.model.user.validate_otp;

/**
 * Data block of the validate-OTP and change-password replies. No field of it is read, so Gson
 * drops its keys.
 */
public class ValidateOtpData {

}
