/*
 * A callback pair that receives either the parsed DiscussionModel or an error message string.
 */
package com.lornelix.ndroid.model.discussion;

public interface DiscussionDummyInterface {
    public void onSuccess(DiscussionModel response);
    public void onError(String errorMessage);
}
