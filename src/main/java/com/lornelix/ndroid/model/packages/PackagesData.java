package com.lornelix.ndroid.model.packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One subscription package: code, name, description, picture, features, the groups it is for and
 * its prices.
 */
public class PackagesData {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("package_feature")
    @Expose
    private List<String> packageFeature;
    @SerializedName("package_available_for")
    @Expose
    private List<String> packageAvailableFor;
    @SerializedName("packages_price")
    @Expose
    private List<PackagesPrice> packagesPrice;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public List<String> getPackageFeature() {
        return packageFeature;
    }

    public List<String> getPackageAvailableFor() {
        return packageAvailableFor;
    }

    public List<PackagesPrice> getPackagesPrice() {
        return packagesPrice;
    }
}
