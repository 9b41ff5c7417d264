package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.packages.PackagesData;
import com.lornelix.ndroid.model.packages.PackagesModel;
import com.lornelix.ndroid.presenter.packages.PackagesImp;
import com.lornelix.ndroid.ui.adapter.packages.CountryAdapter;
import com.lornelix.ndroid.ui.adapter.packages.PackageAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.CustomTypefaceSpan;
import com.lornelix.ndroid.util.DividerItemDecoration;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.PackageCallback;
import com.lornelix.ndroid.util.PackageItemDecoration;
import com.lornelix.ndroid.util.ReSelectCountryCallback;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.PackagesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackagesActivity extends BaseActivity implements LocationListener {

    private static final String TAG = "PackagesActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    String country;
    @BindView(R.id.tv_location)
    TextView mTVLocation;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    PackageAdapter packageAdapter;
    LocationManager locationManager;
    String provider;
    boolean countryChangeManual = false;
    private CountryAdapter countryAdapter;
    private String[] listCountry, listCountryDefault;

    //EDIT TEXT -> TIMER
    private String qInputCountry = "";
    private Integer totalCharCountry = 0;
    private Long delay = 500L;
    private Long last_text_edit_country = (long) 0;
    //Create handler
    private Handler handler = new Handler();

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.pick_a_package);
    }

    @Override
    protected int setToolbarColor() {
        return Shortcut.getAttributeColor(this, R.attr.colorPrimary);
    }

    @Override
    protected int setIconColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    protected int setTitleColor() {
        return Shortcut.getAttributeColor(this, R.attr.textPrimaryLight);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        firebaseLogCurrentScreen("List Packages View", this);
        country = getResources().getString(R.string.indonesia);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        statusCheck();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, false);

        if (provider != null && !provider.equals("")) {

            // Get the location from the given provider
            if (!provider.contains("gps")) { //if gps is disabled
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings",
                        "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                sendBroadcast(poke);
            }

            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, this);

            if (location != null) {
                onLocationChanged(location);
            } else {
                location = locationManager.getLastKnownLocation(provider);
            }
            if (location != null) {
                onLocationChanged(location);
            } else {
                Toast.makeText(getBaseContext(), "Location can't be retrieved", Toast.LENGTH_SHORT).show();
            }

        }

        mTVLocation.setText(Html.fromHtml(getResources().getString(R.string.hello, "Indonesia")));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new PackageItemDecoration(Converter.dpToPx(this, 10)));

        CustomProgressDialog.showDialog(this);

        String getUserId              = String.valueOf(getUserPreferences().getUserId());
        String getUserKey             = getUserPreferences().getUserKey();
        String getUserTimestart       = String.valueOf(getUserPreferences().getUserTimestart());
        String getSourceToken         = getUserId+getUserKey+getUserTimestart+"YOUR_API_SECRET";
        String getToken               = Encrypt.md5(getSourceToken);

        // Create body
        Map<String, String> bodyPackage = new HashMap<>();
        bodyPackage.put("userid", getUserId);
        bodyPackage.put("key", getUserKey);
        bodyPackage.put("timestart", getUserTimestart);
        bodyPackage.put("token", getToken);

        new PackagesImp(this, new PackagesView() {
            @Override
            public void onSuccess(PackagesModel packagesModel) {
                setData(packagesModel.getData());
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackagesActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }).getPackages(bodyPackage);
    }

    private void setData(List<PackagesData> packagesData) {
        packageAdapter = new PackageAdapter(this, packagesData, country);
        mRecyclerView.setAdapter(packageAdapter);
        packageAdapter.setItemClick(new PackageCallback() {
            @Override
            public void onItemClick(PackagesData packagesData) {
                Gson gson               = new Gson();
                String packagesString   = gson.toJson(packagesData);
                startActivity(new Intent(PackagesActivity.this, PackageDurationActivity.class)
                        .putExtra("data", packagesString)
                        .putExtra("currency", country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD")
                        .putExtra("country", country));
            }
        });
    }

    @OnClick(R.id.tv_change_location)
    void change(){
        AlertDialog.Builder dialogCountry = new AlertDialog.Builder(this);
        listCountry = listCountryDefault = getResources().getStringArray(R.array.country_list);

        // set title dialog
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
        SpannableString buttonText = new SpannableString(getResources().getString(R.string.change_location));
        buttonText.setSpan(
                new CustomTypefaceSpan("", typefaceBold, getResources().getDimension(R.dimen.title)),
                0, buttonText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );

        dialogCountry.setTitle(buttonText);

        // Set custom layout in case dialog
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View chooseCountryLayout = inflater.inflate(R.layout.dialog_pick_country, null);
        RecyclerView recyclerViewCountry = chooseCountryLayout.findViewById(R.id.rv_list);
        EditText editFilterCountry = chooseCountryLayout.findViewById(R.id.edit_filter);

        recyclerViewCountry.setHasFixedSize(true);
        recyclerViewCountry.addItemDecoration(new DividerItemDecoration(this));
        recyclerViewCountry.setLayoutManager(new LinearLayoutManager(this));

        editFilterCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //You need to remove this to run only once
                handler.removeCallbacks(input_finish_checker);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //avoid triggering event when text is too short
                if (s.toString().length() > 1) {
                    qInputCountry = s.toString();
                    if (!country.equals(qInputCountry)) {
                        last_text_edit_country = System.currentTimeMillis();
                        handler.postDelayed(input_finish_checker, delay);
                    }
                } else {
                    listCountry = listCountryDefault;
                    countryAdapter.setDataItem(listCountry);
                }
            }

        });

        dialogCountry.setView(chooseCountryLayout);
        AlertDialog dialog = dialogCountry.create();

        countryAdapter = new CountryAdapter(this, country, listCountry, dialog);
        recyclerViewCountry.setAdapter(countryAdapter);
        countryAdapter.onCountrySelected(new ReSelectCountryCallback() {
            @Override
            public void onCountryChecked(String country) {
                PackagesActivity.this.country = country;
                PackagesActivity.this.mTVLocation.setText(Html.fromHtml(getResources().getString(R.string.hello, PackagesActivity.this.country)));
                PackagesActivity.this.packageAdapter.setCountry(PackagesActivity.this.country);
                PackagesActivity.this.countryChangeManual = true;
            }

        });

        // show dialog
        dialog.show();
    }

    private void actionFilterCountry(String qInput) {
        this.qInputCountry = qInput;
        filters(listCountryDefault, qInput);
    }

    //monitors the input finish checker
    private Runnable input_finish_checker = () -> {
        if (System.currentTimeMillis() > (last_text_edit_country + delay - 500)) {
            actionFilterCountry(qInputCountry);
        }
    };

    private void filters(String[] keywords, String query) {
        List<String> filteredList = new ArrayList<>();
        String lowerQuery = query.toLowerCase();
        for (String row : keywords) {
            if (row.toLowerCase().contains(lowerQuery)) {
                filteredList.add(row);
            }
        }
        listCountry = filteredList.toArray(new String[0]);
        countryAdapter.setDataItem(listCountry);
    }

    @Override
    public void onLocationChanged(Location location) {
        List<Address> addressList = null;
        Geocoder geocoder = new Geocoder(this);
        try {
            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (addressList != null && !this.countryChangeManual) {
                country = addressList.get(0).getCountryName();
                Log.d("country", country);
                mTVLocation.setText(Html.fromHtml(getResources().getString(R.string.hello, country)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.enable_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
        Log.i(TAG, "Update location is removed");
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_new;
    }

}
