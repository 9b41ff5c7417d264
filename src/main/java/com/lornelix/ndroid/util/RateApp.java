/*
 * Requests Play in-app review info and shows a long toast if that request fails. The request is
 * asynchronous, so rate returns before the listener runs.
 */
package com.lornelix.ndroid.util;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class RateApp {

    public static void rate(Context context) {
        ReviewManager manager =  ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The listener keeps a reference to context and uses it later, only in the failure branch.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
            }else {
                Shortcut.toastLong(context,"Review Failed to start");
            }
        });
    }
}
