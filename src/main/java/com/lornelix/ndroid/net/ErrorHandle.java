package com.lornelix.ndroid.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the API envelope's response code (anything other than 2000, which is success) into the
 * English text the presenters hand to their views, and tells JSON error bodies from other ones.
 */
public class ErrorHandle {

    public static final int BAD_REQUEST = 4000;
    public static final int UNAUTHORIZED = 4001;
    public static final int WRONG_CREDENTIALS = 4002;
    public static final int FORBIDDEN = 4003;
    public static final int NOT_FOUND = 4004;
    public static final int ALREADY_EXISTS = 4009;
    public static final int INVALID_DATA = 4022;
    public static final int SERVER_ERROR = 5000;

    /**
     * Text for a response code. A code not in the table gives a generic text that carries the
     * code, for example "Something went wrong (code 4999)."
     */
    public static String getError(int code) {
        switch (code) {
            case BAD_REQUEST:
                return "The request is not valid.";
            case UNAUTHORIZED:
                return "Your session has expired. Please sign in again.";
            case WRONG_CREDENTIALS:
                return "Wrong email or password.";
            case FORBIDDEN:
                return "You do not have access to this content.";
            case NOT_FOUND:
                return "The requested data was not found.";
            case ALREADY_EXISTS:
                return "This email is already registered.";
            case INVALID_DATA:
                return "The data you entered is not valid.";
            case SERVER_ERROR:
                return "Server error. Please try again later.";
            default:
                return "Something went wrong (code " + code + ").";
        }
    }

    /**
     * True when the text parses as a JSON object or a JSON array.
     */
    public static boolean isJSONValid(String text) {
        try {
            new JSONObject(text);
        } catch (JSONException ex) {
            try {
                new JSONArray(text);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}
