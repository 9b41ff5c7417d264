package com.lornelix.ndroid.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Holds the one Play Billing client the payment screens share. Each screen connects it, queries
 * its SKUs and launches the purchase flow itself; results reach the listener it passes in.
 */
public class TjpBillingClient {

    private static BillingClient mBillingClient;

    /**
     * Builds a new client for this screen's listener, ending the previous one first, so purchase
     * results always go to the screen that asked last. The caller must still call
     * startConnection.
     */
    public static BillingClient getInstance(Activity activity, PurchasesUpdatedListener listener) {
        endConnection();
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
        return mBillingClient;
    }

    /**
     * Ends the shared client's connection, if there is one, and forgets it.
     */
    public static void endConnection() {
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
}
