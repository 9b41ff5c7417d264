/*
 * Contract for four transaction calls. Two obtain a transaction ID from payment and contact
 * fields, the second adding referral fields and ga_app_instance_id. Two verify purchases, one for
 * a Google subscription and one for a bought article, using request headers supplied by the
 * caller.
 */
package com.lornelix.ndroid.presenter.doku.transaction;

import java.util.Map;

public interface TransactionPresenter {
    void getTransId(String user_id, String package_id, String payment_currency, String address, String postal_code, String mobile_phone, String payment_channel, String payment_amount, String voucher_code);
    /**
     * Takes the same nine fields as getTransId, in the same order, followed by three more.
     */
    void getTransIdNew(String user_id,
                       String package_id,
                       String payment_currency,
                       String address,
                       String postal_code,
                       String mobile_phone,
                       String payment_channel,
                       String payment_amount,
                       String voucher_code,
                       String ref_source_internal,
                       String ref_code_internal,
                       String ga_app_instance_id);
    void verifySubscribeWithGoogle(Map<String,String> headers,String tjp_transaction_id, String google_package_name , String google_transaction_id, String google_product_id, String google_purchase_token );
    void verifyBuyArticle(Map<String,String> headers,String article_cdb_id, String path, String status, String payment_gateway, String google_transaction_id, String currency );
}
