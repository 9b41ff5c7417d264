/*
 * Declares four package requests: two take a header map, one a postal code and one a coupon code.
 */
package com.lornelix.ndroid.presenter.packages;

import java.util.Map;

public interface PackagesPresenter {
    void getPackages(Map<String, String> header);
    
    void upgradePackages(Map<String, String> header);
    
    void checkRegion(String postal_code);
    
    void checkCoupon(String code);
}
