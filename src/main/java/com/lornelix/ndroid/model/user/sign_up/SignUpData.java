package com.lornelix.ndroid.model.user.sign_up;

/**
 * Data block of the sign-up reply. No field of it is read, so Gson drops its keys.
 */
public class SignUpData {

}
