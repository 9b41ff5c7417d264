/*
 * Sends four package requests through the Retrofit API from Config and reports each result to one
 * view interface. Each constructor sets the context and exactly one view, and each request method
 * reports only to its own view, so build the instance with the view that matches the method you
 * will call. The listing, upgrade and region callbacks pass the body to onSuccess only when its
 * code is 2000. The coupon callback passes any successful HTTP body. Error bodies become messages
 * for onError, and transport failures are shown as a Toast.
 */
package com.lornelix.ndroid.presenter.packages;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.packages.PackageCheckRegionModel;
import com.lornelix.ndroid.model.packages.PackagesModel;
import com.lornelix.ndroid.model.packages.PackagesUpgradeModel;
import com.lornelix.ndroid.model.packages.voucher.PackageVoucherModel;
import com.lornelix.ndroid.net.Config;
import com.lornelix.ndroid.net.ErrorHandle;
import com.lornelix.ndroid.util.ErrorExtractor;
import com.lornelix.ndroid.view.PackagesCheckCouponView;
import com.lornelix.ndroid.view.PackagesCheckRegionView;
import com.lornelix.ndroid.view.PackagesUpgradeView;
import com.lornelix.ndroid.view.PackagesView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagesImp implements PackagesPresenter {
    
    /**
     * Used for string resources and Toasts; each anonymous callback refers to this instance, so
     * the context is held until every pending request finishes.
     */
    private Context mContext;
    /**
     * Set only by the first constructor; getPackages reports here and nowhere else.
     */
    private PackagesView mPackagesView;
    /**
     * Set only by the second constructor; used by upgradePackages.
     */
    private PackagesUpgradeView mPackagesUpgradeView;
    /**
     * Set only by the third constructor; used by checkRegion.
     */
    private PackagesCheckRegionView mPackagesCheckRegionView;
    /**
     * Set only by the fourth constructor; used by checkCoupon.
     */
    private PackagesCheckCouponView mPackagesCheckCouponView;
    
    /**
     * Each constructor sets mContext and one view field; the other three views stay null for the
     * life of the instance.
     */
    public PackagesImp(Context ctx, PackagesView packagesView) {
        mContext = ctx;
        this.mPackagesView = packagesView;
    }
    
    public PackagesImp(Context ctx, PackagesUpgradeView packagesUpgradeView) {
        mContext = ctx;
        this.mPackagesUpgradeView = packagesUpgradeView;
    }
    
    public PackagesImp(Context ctx, PackagesCheckRegionView packagesCheckRegionView) {
        mContext = ctx;
        this.mPackagesCheckRegionView = packagesCheckRegionView;
    }
    
    public PackagesImp(Context ctx, PackagesCheckCouponView packagesCheckCouponView) {
        mContext = ctx;
        this.mPackagesCheckCouponView = packagesCheckCouponView;
    }
    
    @Override
    public void getPackages(Map<String, String> header) {
        // enqueue makes the call asynchronous, so this method returns at once and the result
        // arrives later in onResponse or onFailure.
        Config.getApi(false).getPackages(header).enqueue(new Callback<PackagesModel>() {
            @Override
            public void onResponse(Call<PackagesModel> call, Response<PackagesModel> response) {
                // isSuccessful is true for any HTTP 2xx status, but the code in the body still
                // decides between success and error.
                if (response.isSuccessful()) {
                    // 2000 is the body-level success code. For example, HTTP 200 with code 2000
                    // reaches onSuccess, while HTTP 200 with any other code reaches onError with
                    // the text ErrorHandle.getError returns for that code.
                    if (response.body().getResponse().getCode() == 2000) {
                        mPackagesView.onSuccess(response.body());
                    } else {
                        mPackagesView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    // server respond with error, convert to json
                    try {
                        // The error body can be read only once, so it is first captured as a
                        // string, and every later check uses that string.
                        String error_payload = response.errorBody().string().toString();
                        // Only a JSON payload is parsed; anything else falls back to the generic
                        // request_failed message.
                        if (ErrorHandle.isJSONValid(error_payload)) {
                            Gson gson = new Gson();
                            // The payload is parsed into the same model type as a success body, so
                            // its response code can be mapped to a message the same way.
                            PackagesModel packagesModel = gson.fromJson(error_payload, PackagesModel.class);
                            mPackagesView.onError(ErrorHandle.getError(packagesModel.getResponse().getCode()));
                        } else {
                            mPackagesView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        // Reading the error body failed, so the generic request_failed message is
                        // used instead.
                        mPackagesView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }
            
            @Override
            public void onFailure(Call<PackagesModel> call, Throwable t) {
                // Retrofit calls onFailure when no response arrived or the response could not be
                // converted; the view is not told, and only a Toast built from the Throwable is
                // shown.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
    
    @Override
    public void upgradePackages(Map<String, String> header) {
        // Same flow as getPackages, but results go to mPackagesUpgradeView.
        Config.getApi(false).getUpgradePackages(header).enqueue(new Callback<PackagesUpgradeModel>() {
            @Override
            public void onResponse(Call<PackagesUpgradeModel> call, Response<PackagesUpgradeModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        mPackagesUpgradeView.onSuccess(response.body());
                    } else {
                        mPackagesUpgradeView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    // server respond with error, convert to json
                    try {
                        String error_payload = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error_payload)) {
                            Gson gson = new Gson();
                            PackagesUpgradeModel upgradeModel = gson.fromJson(error_payload, PackagesUpgradeModel.class);
                            mPackagesUpgradeView.onError(ErrorHandle.getError(upgradeModel.getResponse().getCode()));
                        } else {
                            mPackagesUpgradeView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mPackagesUpgradeView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }
            
            @Override
            public void onFailure(Call<PackagesUpgradeModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
    
    @Override
    public void checkRegion(String postal_code) {
        // Only the postal code is sent; unlike the listing requests, this one passes no header
        // map.
        Config.getApi(false).checkRegion(postal_code).enqueue(new Callback<PackageCheckRegionModel>() {
            @Override
            public void onResponse(Call<PackageCheckRegionModel> call,
                                   Response<PackageCheckRegionModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResponse().getCode() == 2000) {
                        mPackagesCheckRegionView.onSuccess(response.body());
                    } else {
                        mPackagesCheckRegionView.onError(ErrorHandle.getError(response.body().getResponse().getCode()));
                    }
                } else {
                    // server respond with error, convert to json
                    try {
                        String error_payload = response.errorBody().string().toString();
                        if (ErrorHandle.isJSONValid(error_payload)) {
                            Gson gson = new Gson();
                            PackageCheckRegionModel checkRegionModel = gson.fromJson(error_payload, PackageCheckRegionModel.class);
                            mPackagesCheckRegionView.onError(ErrorHandle.getError(checkRegionModel.getResponse().getCode()));
                        } else {
                            mPackagesCheckRegionView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mPackagesCheckRegionView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }
            
            @Override
            public void onFailure(Call<PackageCheckRegionModel> call, Throwable t) {
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
    
    @Override
    public void checkCoupon(String code) {
        Config.getApi(false).checkVoucher(code).enqueue(new Callback<PackageVoucherModel>() {
            @Override
            public void onResponse(Call<PackageVoucherModel> call,
                                   Response<PackageVoucherModel> response) {
                if (response.isSuccessful()) {
                    // This branch has no check for code 2000, so any HTTP 2xx body, including one
                    // with a body-level error code, goes to onSuccess, and the coupon view must
                    // read the code itself.
                    mPackagesCheckCouponView.onSuccess(response.body());
                } else {
                    // server respond with error, convert to json
                    try {
                        String error_payload = response.errorBody().string().toString();
                        
                        if (ErrorHandle.isJSONValid(error_payload)) {
                            Gson gson = new Gson();
                            // The local variable has the same name as its class, and Java resolves
                            // the name to the variable, so the next call is made on this parsed
                            // instance.
                            PackageVoucherModel PackageVoucherModel =
                                    gson.fromJson(error_payload, PackageVoucherModel.class);
                            mPackagesCheckCouponView.onError(ErrorHandle.getError(PackageVoucherModel.getResponse().getCode()));
                        } else {
                            mPackagesCheckCouponView.onError(mContext.getResources().getString(R.string.request_failed));
                        }
                    } catch (IOException e) {
                        mPackagesCheckCouponView.onError(mContext.getResources().getString(R.string.request_failed));
                    }
                }
            }
            
            @Override
            public void onFailure(Call<PackageVoucherModel> call, Throwable t) {
                // As in the other methods, the failure is shown as a Toast and is not passed to
                // mPackagesCheckCouponView.
                Toast.makeText(mContext, ErrorExtractor.getError(mContext, t), Toast.LENGTH_LONG).show();
            }
        });
    }
}
