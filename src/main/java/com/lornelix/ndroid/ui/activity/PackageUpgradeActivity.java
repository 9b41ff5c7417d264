/*
 * Runs a premium-upgrade checkout screen. It finds the user's country, fetches the upgrade
 * package, shows its price and payment options, and starts a payment transaction. On start it
 * checks the location and phone-number permissions, reads the phone number, and geocodes a cached
 * location into a country name. That country, or one the user picks from a filterable dialog,
 * decides the display currency and whether the wallet option is shown. getUpgradePackage loads the
 * package, and setDataToView and loadDataPayment fill shared fields such as package_id, total,
 * total_send and packagesPriceSummary, which proceedToPayment and the payment methods read later.
 * The wallet's deep-link return arrives through onNewIntent, which opens the payment status
 * screen.
 */
package com.lornelix.ndroid.ui.activity;

import android.Manifest;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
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

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.config.PaymentConfig;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.model.packages.PackagesUpgrade;
import com.lornelix.ndroid.model.packages.PackagesUpgradeModel;
import com.lornelix.ndroid.model.payment.Basket;
import com.lornelix.ndroid.model.payment.BasketArray;
import com.lornelix.ndroid.presenter.doku.transaction.TransactionImp;
import com.lornelix.ndroid.presenter.packages.PackagesImp;
import com.lornelix.ndroid.ui.adapter.packages.CountryAdapter;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.CustomTypefaceSpan;
import com.lornelix.ndroid.util.DividerItemDecoration;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.ReSelectCountryCallback;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.PackagesUpgradeView;
import com.lornelix.ndroid.view.TransactionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own LocationListener: it is registered for network location updates in
 * requestPhoneNumberAndLocation and unregistered in onPause.
 */
public class PackageUpgradeActivity extends BaseActivity implements LocationListener {

    private static final String TAG = "PackageUpgradeActivity";

    private LocationManager locationManager;
    private String provider;
    private CountryAdapter countryAdapter;
    private String[] listCountry;
    private String[] listCountryDefault;
    /**
     * Set once the user picks a country from the dialog. From then on onLocationChanged no longer
     * overwrites mCountry or the greeting.
     */
    boolean countryChangeManual = false;
    private String qInputCountry = "";
    private Integer totalCharCountry = 0;
    /**
     * Debounce interval in milliseconds between the last keystroke in the country filter and the
     * filtering run.
     */
    private Long delay = 500L;
    /**
     * Time of the last filter edit; afterTextChanged sets it and input_finish_checker compares
     * against it.
     */
    private Long last_text_edit_country = 0L;
    /**
     * Created while the activity is constructed, so it is bound to the main looper and posted
     * filter runs update the adapter on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Opens the country picker, a dialog with a search box over a RecyclerView of the country_list
     * array. Picking a row replaces mCountry and then either loads the package or reprices it.
     */
    @OnClick(R.id.tv_location)
    void change() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Both fields point at the same freshly loaded array, so the unfiltered list can be
        // restored just by reassigning listCountry.
        listCountry = listCountryDefault = getResources().getStringArray(R.array.country_list);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font_bold.ttf");
        SpannableString msg = new SpannableString(getResources().getString(R.string.change_location));

        // The span runs from 0 to the title's length, so every character of the title uses the
        // bold asset font at the title dimension.
        msg.setSpan(new CustomTypefaceSpan("", font, getResources().getDimension(R.dimen.title)),
                0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        builder.setTitle(msg);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_pick_country, null);

        RecyclerView recyclerView = dialoglayout.findViewById(R.id.rv_list);
        EditText filterCountry = dialoglayout.findViewById(R.id.edit_filter);

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The watcher debounces typing. Each keystroke cancels the pending run, and
        // afterTextChanged posts a new one, so filtering happens once the user pauses.
        filterCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence as, int start, int before, int count) {
                // Cancels any pending filter run on every change, so only the run posted after the
                // final edit can fire.
                handler.removeCallbacks(input_finish_checker);
            }

            @Override
            public void afterTextChanged(Editable es) {
                // A query of one character or none restores the full list; for example, typing one
                // letter shows every country, and a second letter starts filtering.
                if(es.toString().length() > 1) {
                    qInputCountry = es.toString();

                    // Skips filtering when the text exactly equals the currently selected country
                    // name.
                    if(!mCountry.equals(qInputCountry)) {
                        last_text_edit_country = System.currentTimeMillis();
                        // The filter runs after delay (500 ms) unless another keystroke cancels it
                        // first.
                        handler.postDelayed(input_finish_checker, delay);
                    }
                } else {
                    listCountry = listCountryDefault;
                    countryAdapter.setDataItem(listCountry);
                }

            }
        });

        builder.setView(dialoglayout);
        AlertDialog log = builder.create();

        // The adapter is created before the dialog is shown, so it already exists when the watcher
        // calls setDataItem on it.
        countryAdapter = new CountryAdapter(this, mCountry, listCountry, log);
        recyclerView.setAdapter(countryAdapter);

        countryAdapter.onCountrySelected(new ReSelectCountryCallback() {
            @Override
            public void onCountryChecked(final String countryName) {
                // Dismisses the dialog and marks the choice as manual. If packagesUpgrade is still
                // null it loads the package for the first time; otherwise it only recomputes the
                // price text and payment options for the new country.
                log.dismiss();
                mCountry = countryName;
                mTVLocation.setText(Html.fromHtml(getResources().getString(R.string.hello, mCountry)));
                countryChangeManual = true;
                if(packagesUpgrade == null) {
                    getUpgradePackage();
                } else {
                    loadDataPayment();
                }
            }
        });

        log.show();
    }

    /**
     * With delay at 500 the check reduces to now > last edit time. A run posted at time T executes
     * around T+500, so it passes and filters.
     */
    private Runnable input_finish_checker = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() > (last_text_edit_country + delay - 500)) {
                actionFilterCountry(qInputCountry);
            }
        }
    };

    /**
     * Stores the query and filters the full default list rather than the current filtered one, so
     * deleting characters widens the results again.
     */
    private void actionFilterCountry(String qInputCountry) {
        this.qInputCountry = qInputCountry;
        filters(listCountryDefault, qInputCountry);
    }

    /**
     * Keeps entries whose lowercased name contains the lowercased query, in their original order
     * and spelling; for example, "ind" would keep both "India" and "Indonesia". No match yields an
     * empty array and an empty list.
     */
    private void filters(String[] listCountryDefault, String qInputCountry) {
        List<String> filterCountry = new ArrayList<>();

        for(int i=0; i < listCountryDefault.length; i++) {
            String countryName = listCountryDefault[i].toLowerCase();
            if (countryName.contains(qInputCountry.toLowerCase())){
                filterCountry.add(listCountryDefault[i]);
            }
        }

        String[] array = filterCountry.toArray(new String[0]);
        listCountry = array;
        countryAdapter.setDataItem(array);
    }

    /**
     * Geocodes the fix to at most one address and takes its country name. It skips this when the
     * user has already picked a country manually.
     */
    @Override
    public void onLocationChanged(Location location) {

        Geocoder gcd = new Geocoder(getActivity());
        List<Address> addresses = null;
        // If the geocoder fails, addresses stays null and the country is left unchanged.
        try
        {
            addresses = gcd.getFromLocation( location.getLatitude(), location.getLongitude(), 1 );
        }
        catch( Exception ec ) {
            ec.printStackTrace();
        }

        try {
            // An empty address list makes get(0) throw. The outer catch swallows that, so mCountry
            // and the greeting stay as they were.
            if (addresses != null && !countryChangeManual) {

                mCountry = addresses.get(0).getCountryName();
                Log.d("country", mCountry);

                mTVLocation.setText(Html.fromHtml(getResources().getString(R.string.hello, mCountry)));

                Log.d("isCountryChanged", String.valueOf(isCountryChanged));
                // isCountryChanged lets only the first successful geocode load the package. Later
                // location updates only refresh mCountry and the greeting text.
                if(!isCountryChanged) {
                    Log.d("isCountryChanged", String.valueOf(isCountryChanged));
                    isCountryChanged = true;
                    getUpgradePackage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // When a provider is turned off while fine location is not granted, this asks for it
        // again; the answer comes back through onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_ACCESS_LOCATION);
        }
    }

    /**
     * False until the first geocoded country triggers getUpgradePackage.
     */
    private boolean isCountryChanged = false;

    /**
     * Checks only the GPS provider. When it is off, a non-cancelable dialog offers to open the
     * system location settings or to dismiss.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if ( !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ) {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.enable_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the network updates registered in requestPhoneNumberAndLocation, so no fixes
        // arrive while the screen is paused.
        locationManager.removeUpdates(this);
        Log.i(TAG, "Update location is removed");
    }

    /**
     * The phone permission to check and request; onViewReady picks it by API level.
     */
    private String PERMISSION_READ_PHONE_NUMBER;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant of the first requested permission reruns requestPhoneNumberAndLocation, which
        // then asks for the next missing one. For example, granting location leads to the
        // phone-number request, and that grant leads to reading the number and location. A denial
        // ends the chain.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestPhoneNumberAndLocation();
        }
    }

    /**
     * These overrides give BaseActivity the theme, toolbar, back arrow, title, colors and layout
     * for this screen.
     */
    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected boolean isToolbarHasBack() {
        return true;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.package_upgrade);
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
    protected int setLayoutResource() {
        return R.layout.activity_package_upgrade;
    }

    /**
     * Views bound from activity_package_upgrade; mToolbar is handed back through setToolbar.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_location)
    TextView mTVLocation;
    @BindView(R.id.tv_remaining_days)
    TextView mTVRemainingDays;
    @BindView(R.id.tv_package_total)
    TextView mTVPackageTotal;
    @BindView(R.id.radio_group_payment)
    RadioGroup mRadioGroupPayment;

    /**
     * The first package from the upgrade response. It stays null until setDataToView succeeds, and
     * the country picker uses that to choose between a reload and a reprice.
     */
    private PackagesUpgrade packagesUpgrade;
    /**
     * Request codes for the permission dialogs; onRequestPermissionsResult does not branch on
     * them.
     */
    final int REQUEST_READ_PHONE_STATE = 666;
    final int REQUEST_ACCESS_LOCATION = 777;

    Boolean isProduction = true;

    /**
     * address and postal_code are not assigned anywhere in this class, so each transaction sends
     * them as empty strings.
     */
    String address = "";
    String postal_code = "";
    String imei = "";
    String mobile_phone = "";
    String package_id = "";
    String package_name = "";
    String qty = "1";
    /**
     * total is the amount shown on the status screen. total_send is the amount sent with a
     * transaction once initializeData has formatted it. Both start from the IDR price.
     */
    String total = "";
    String total_send = "";
    /**
     * The country name that drives currency, price text and the wallet option; onViewReady sets it
     * to the indonesia string at first.
     */
    String mCountry = "";
    /**
     * IDR when mCountry matches the indonesia string ignoring case, otherwise USD. setDataToView
     * and updateTotalPayment recompute it.
     */
    String mCurrency = "IDR";
    /**
     * Duration and price text that listenFromGoPay passes to the status screen.
     */
    String packagesPriceSummary = "";

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // check if greater then android 8.0 oreo
        PERMISSION_READ_PHONE_NUMBER = Manifest.permission.READ_PHONE_STATE;

        // SDK_INT above 26 means API 27 or later, where READ_PHONE_NUMBERS replaces
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT > 26) {
            PERMISSION_READ_PHONE_NUMBER = Manifest.permission.READ_PHONE_NUMBERS;
        }

        firebaseLogCurrentScreen("Package Upgrade View", this);

        // Default country until a geocoded fix or a manual pick replaces it.
        mCountry = getResources().getString(R.string.indonesia);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Starts the permission, phone-number and location flow; the package load is triggered
        // further down that flow.
        requestPhoneNumberAndLocation();

        // No payment method starts selected, so proceedToPayment reports the missing choice until
        // the user picks one.
        mRadioGroupPayment.clearCheck();

        initMidtransPayment();
    }

    /**
     * Returns true only when both fine location and the chosen phone-number permission are
     * granted.
     */
    private boolean checkPermissions() {
        boolean isLocationAllowed = false;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isLocationAllowed = true;
        }

        if (ActivityCompat.checkSelfPermission(this, PERMISSION_READ_PHONE_NUMBER) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return isLocationAllowed;
    }

    /**
     * Asks for one permission at a time, location first and then the phone-number permission. Each
     * grant continues the flow in onRequestPermissionsResult.
     */
    private void requestPermissions() {
        if (!checkPermissions()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_LOCATION);
            } else {
                if (ActivityCompat.checkSelfPermission(this, PERMISSION_READ_PHONE_NUMBER) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{PERMISSION_READ_PHONE_NUMBER}, REQUEST_READ_PHONE_STATE);
                }
            }
        } else {
            getUpgradePackage();
        }
    }

    /**
     * With both permissions granted, it reads the device id and phone number, then tries to derive
     * the country from a cached location. Otherwise it starts the permission requests.
     */
    private void requestPhoneNumberAndLocation() {
        if (checkPermissions()) {
            if (ActivityCompat.checkSelfPermission(PackageUpgradeActivity.this, PERMISSION_READ_PHONE_NUMBER) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                imei = Shortcut.getIMEIDeviceId(getActivity());
                try {
                    // A non-empty number stored in the profile takes priority over the SIM line
                    // number. Any exception here, such as a null user or number, is reported to
                    // the user as a missing SIM.
                    if (!getUserPreferences().getUser().getPhone_number().equals("")) {
                        mobile_phone = getUserPreferences().getUser().getPhone_number();
                    } else {
                        mobile_phone = tMgr.getLine1Number();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PackageUpgradeActivity.this, getResources().getString(R.string.sim_is_not_inserted), Toast.LENGTH_SHORT).show();
                }
            }

            if (ActivityCompat.checkSelfPermission(PackageUpgradeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Criteria criteria = new Criteria();
                // Passing false lets getBestProvider return a provider even if it is currently
                // disabled.
                provider = locationManager.getBestProvider(criteria, false);

                if (provider != null && !provider.equals("")) {
                    if (!provider.contains("gps")) { //if gps is disabled
                        final Intent poke = new Intent();
                        poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                        poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                        poke.setData(Uri.parse("3"));
                        sendBroadcast(poke);
                    }

                    // Tries the cached network fix first and falls back to the best provider's
                    // cached fix. Network updates are registered with a 500 ms minimum interval
                    // and 0 m minimum distance, so later fixes also reach onLocationChanged.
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
                        // With no cached fix, the default country stays and the package loads only
                        // when an update arrives or the user picks a country.
                        Toast.makeText(getBaseContext(), "Location can't be retrieved", Toast.LENGTH_SHORT).show();
                    }
                }
                // Refreshes the greeting with the current country, whether it is the default or
                // the geocoded one.
                mTVLocation.setText(Html.fromHtml(getResources().getString(R.string.hello, mCountry)));
            } else {
                statusCheck();
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Requests the upgrade package for the signed-in user behind a progress dialog. Both callbacks
     * close the dialog, and success hands the model to setDataToView.
     */
    private void getUpgradePackage() {

        CustomProgressDialog.showDialog(getActivity());
        Log.e(TAG, "CustomProgressDialog - SHOW");

        String userid = String.valueOf(getUserPreferences().getUserId());
        String key = getUserPreferences().getUserKey();
        String timestart = String.valueOf(getUserPreferences().getUserTimestart());

        // The three values and the secret are joined with no separators; for example, id 5, key
        // abc and timestart 100 give "5abc100" followed by the secret, and the token is the MD5 of
        // that string.
        String plainText = userid + key + timestart + "YOUR_CLIENT_API_SECRET";

        Map<String, String> query = new HashMap<>();
        query.put("userid", userid);
        query.put("key", key);
        query.put("timestart", timestart);
        query.put("token", Encrypt.md5(plainText));

        final PackagesImp packagesImp = new PackagesImp(getActivity(), new PackagesUpgradeView() {

            @Override
            public void onSuccess(PackagesUpgradeModel packagesModel) {
                setDataToView(packagesModel);
                Log.e(TAG, "CustomProgressDialog - DISMIS");
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();

                Log.e(TAG, "CustomProgressDialog - DISMIS");
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        // send query
        packagesImp.upgradePackages(query);
    }

    private void setDataToView(PackagesUpgradeModel model) {
        mCurrency = mCountry.equalsIgnoreCase(getResources().getString(R.string.indonesia)) ? "IDR" : "USD";

        try {
            // Only the first package in the response is used. An empty or missing list throws and
            // is swallowed below, which leaves total_send empty so proceedToPayment refuses to
            // continue.
            packagesUpgrade = model.getData().get(0);

            package_id = packagesUpgrade.getId().toString();
            package_name = packagesUpgrade.getPackageName();

            // Both amounts come from the IDR price, whatever currency is displayed.
            total_send = packagesUpgrade.getPriceIdr();
            total = packagesUpgrade.getPriceIdr();

            String priceIdr = getResources().getString(R.string.duration, String.valueOf(packagesUpgrade.getDuration())) + " (" + Converter.toRupiahFormat(Double.valueOf(packagesUpgrade.getPriceIdr()))  + ")";
            String priceUsd = getResources().getString(R.string.duration, String.valueOf(packagesUpgrade.getDuration())) + " (" + Converter.toUSDFormat(Double.valueOf(packagesUpgrade.getPriceUsd())) + " / " + Converter.toRupiahFormat(Double.valueOf(packagesUpgrade.getPriceIdr()))  + ")";

            // IDR shows the duration with the Rupiah amount; USD shows the duration with the
            // dollar amount followed by the Rupiah amount inside the parentheses.
            packagesPriceSummary = mCurrency.equalsIgnoreCase("IDR") ? priceIdr : priceUsd;

            String remaining;

            // An empty premium_until shows "1 day". A value longer than 10 characters is parsed as
            // a date-time, and a shorter one as a plain date, before the remaining days are
            // computed.
            if (!getUserPreferences().getUser().getPremium_until().equals("")) {

                if (getUserPreferences().getUser().getPremium_until().length() > 10) {
                    remaining = Shortcut.getRemainingDays(Shortcut.getDateTime(getUserPreferences().getUser().getPremium_until()).getTime());
                } else {
                    remaining = Shortcut.getRemainingDays(Shortcut.getDate(getUserPreferences().getUser().getPremium_until()).getTime());
                }

            } else {
                remaining = "1 day";
            }

            mTVRemainingDays.setText(remaining);

            // Price text and payment options are filled through the same path the country picker
            // uses for a reprice.
            loadDataPayment();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the package loads and after each manual country pick; it needs packagesUpgrade to
     * be non-null.
     */
    private void loadDataPayment() {
        updateTotalPayment();
        updatePaymentOption();
    }

    /**
     * Recomputes the amounts, currency and summary for the current mCountry, because a manual
     * country pick can change them after the first load.
     */
    private void updateTotalPayment() {
        total_send = packagesUpgrade.getPriceIdr();
        total = packagesUpgrade.getPriceIdr();

        mCurrency = mCountry.equalsIgnoreCase(getResources().getString(R.string.indonesia)) ? "IDR" : "USD";

        String priceIdr = getResources().getString(R.string.duration, String.valueOf(packagesUpgrade.getDuration())) + " (" + Converter.toRupiahFormat(Double.valueOf(packagesUpgrade.getPriceIdr()))  + ")";
        String priceUsd = getResources().getString(R.string.duration, String.valueOf(packagesUpgrade.getDuration())) + " (" + Converter.toUSDFormat(Double.valueOf(packagesUpgrade.getPriceUsd())) + " / " + Converter.toRupiahFormat(Double.valueOf(packagesUpgrade.getPriceIdr()))  + ")";

        packagesPriceSummary = mCurrency.equalsIgnoreCase("IDR") ? priceIdr : priceUsd;

        // set price
        if (!mCountry.equalsIgnoreCase(getResources().getString(R.string.indonesia))) {
            // Outside Indonesia the total shows the USD price with the IDR total in parentheses;
            // in Indonesia it shows only the IDR total.
            String packageTotalUSD = Converter.toUSDFormat(Double.parseDouble(packagesUpgrade.getPriceUsd()));
            String packageTotalIDR = Converter.toRupiahFormat(Double.parseDouble(total_send));
            mTVPackageTotal.setText(packageTotalUSD + " (" + packageTotalIDR + ")");
        } else {
            String packageTotalIDR = Converter.toRupiahFormat(Double.parseDouble(total_send));
            mTVPackageTotal.setText(packageTotalIDR);
        }
    }

    private void updatePaymentOption() {
        // set payment method, if not indonesia we can't use gopay
        if (!mCountry.equalsIgnoreCase(getResources().getString(R.string.indonesia))) {
            // Shows the wallet radio button again when the country switches back to Indonesia.
            findViewById(R.id.radio_gopay).setVisibility(View.GONE);
        } else {
            findViewById(R.id.radio_gopay).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks for a logged-in user and a loaded package, normalises the amount, then dispatches on
     * the checked radio button. getCheckedRadioButtonId returns -1 when nothing is checked.
     */
    @OnClick(R.id.btn_proceed)
    void proceedToPayment() {

        if (getUserPreferences().getUser() != null) {

            // total_send stays empty until setDataToView succeeds, so this blocks payment before
            // the package has arrived.
            if (TextUtils.isEmpty(total_send)) {
                Toast.makeText(getActivity(), "Package data is not loaded yet", Toast.LENGTH_SHORT).show();
                return;
            }

            // Must run before the payment methods, which read total_send and mobile_phone.
            initializeData();

            if (mRadioGroupPayment.getCheckedRadioButtonId() == -1) {

                Toast.makeText(getActivity(), getString(R.string.please_pick_one_payment_method), Toast.LENGTH_SHORT).show();

            } else if (mRadioGroupPayment.getCheckedRadioButtonId() == R.id.radio_cc) {

                actionPayWithDoKu();

            } else if (mRadioGroupPayment.getCheckedRadioButtonId() == R.id.radio_gopay) {

                actionPayWithGoPay();

            } else if (mRadioGroupPayment.getCheckedRadioButtonId() == R.id.radio_ovo) {

                Toast.makeText(getActivity(), "Will support OVO on next update", Toast.LENGTH_SHORT).show();

            } else if (mRadioGroupPayment.getCheckedRadioButtonId() == R.id.radio_link_aja) {

                Toast.makeText(getActivity(), "Will support Link Aja on next update", Toast.LENGTH_SHORT).show();
            }

        } else {
            Shortcut.toastLong(getActivity(), getString(R.string.message_login_before));
        }
    }

    private void initializeData() {
        // Turns the price into a two-decimal string: "150000" parses to 150000.0, "##.##" formats
        // that as "150000", and ".00" is appended to give "150000.00". Repeated taps produce the
        // same string for whole amounts.
        DecimalFormat formatDeciminal = new DecimalFormat("##.##");
        total_send = formatDeciminal.format(Double.parseDouble(total_send));

        if (!total_send.endsWith(".00")) {
            if (total_send.endsWith(".00")) {
                total_send = total_send.substring(0, total_send.length() - 3);
            }
            if (total_send.endsWith(".0")) {
                total_send = total_send.substring(0, total_send.length() - 2);
            }
            total_send = total_send + ".00";
        }

        // set mobile phone number to doesn't null
        if (mobile_phone == null) {
            // An empty number keeps the startsWith check in the payment methods from throwing.
            mobile_phone = "";
        }
    }

    private void actionPayWithDoKu() {
        // Starts a card transaction for one unit, with the formatted total as both amount and
        // subtotal.
        setDataDokuNew(address, postal_code, mobile_phone, package_id, package_name, total_send, "1", total_send);
    }

    private void setDataDoku(String address, String postal_code, String mobile_phone, String id, String name, String amount, String quantity, String subtotal) {

        String sendBasket = "[{\"name\":\"" + name + "\",\"amount\":\"" + amount + "\",\"quantity\":\"" + quantity + "\",\"subtotal\":\"" + subtotal + "\"}]";

        Log.d("currency", mCurrency);
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", sendBasket);
        Log.d("total", amount);

        final String code = String.valueOf(Shortcut.getCurrentCountryCode(getActivity()));
        String phone_number;
        String currency = "IDR";

        if (!mobile_phone.startsWith("+")) {
            phone_number = "+" + code;
        } else {
            phone_number = mobile_phone;
        }

        CustomProgressDialog.showDialog(this);

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageUpgradeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        transactionImp.getTransId(String.valueOf(getUserPreferences().getUserId()), String.valueOf(id), currency, address, postal_code, phone_number, PaymentConfig.CHANNEL_DOKU_CC, amount, "");
    }

    private void setDataDokuNew(String address, String postal_code, String mobile_phone, String id, String name, String amount, String quantity, String subtotal) {

        // The basket JSON is built by string concatenation and only logged; getTransIdNew does not
        // receive it.
        String sendBasket = "[{\"name\":\"" + name + "\",\"amount\":\"" + amount + "\",\"quantity\":\"" + quantity + "\",\"subtotal\":\"" + subtotal + "\"}]";

        Log.d("currency", mCurrency);
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", sendBasket);
        Log.d("total", amount);

        final String code = String.valueOf(Shortcut.getCurrentCountryCode(getActivity()));
        String phone_number;
        // The transaction currency is IDR regardless of the mCurrency shown on screen.
        String currency = "IDR";

        if (!mobile_phone.startsWith("+")) {
            // A local number gets a plus sign and the country code with its leading zero dropped;
            // if the code were 62, "0812345" would become "+62812345".
            phone_number = "+" + code + mobile_phone.replaceFirst("^0", "");
        } else {
            phone_number = mobile_phone;
        }

        CustomProgressDialog.showDialog(this);

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageUpgradeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // On success only the progress dialog closes; the returned model is not read here.
        transactionImp.getTransIdNew(String.valueOf(getUserPreferences().getUserId()), String.valueOf(id), currency, address, postal_code, phone_number, PaymentConfig.CHANNEL_DOKU_CC, amount, "", "", "", "");

    }

    // Go Pay
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The wallet returns here through a deep link whose data string carries the result. A new
        // intent with no data reaches listenFromGoPay as null and shows the failure toast.
        String data = intent.getDataString();
        listenFromGoPay(data);
    }

    private void listenFromGoPay( String data) {

        if (data != null) {
            if (data.contains("app://tjp-upgrade-gopay")) {
                Uri uri = Uri.parse(data);
                Map<String, String> map = Shortcut.getQueryMap(uri.getQuery());

                String result = map.get("result");
                String order_id = map.get("order_id");

                Intent intentSuccess = new Intent(PackageUpgradeActivity.this, PackagePaymentStatusActivity.class);
                intentSuccess.putExtra("currency", mCurrency);
                intentSuccess.putExtra("trans_id", order_id);
                intentSuccess.putExtra("subtotal", total);
                intentSuccess.putExtra("voucher", "0");
                intentSuccess.putExtra("total", total);
                intentSuccess.putExtra("subtotal_send", total_send);
                intentSuccess.putExtra("voucher_send", "0");
                intentSuccess.putExtra("total_send", total_send);
                intentSuccess.putExtra("package_price_summary", packagesPriceSummary);
                intentSuccess.putExtra("package_name", package_name);

                // Only "success", in any letter case, marks the user premium locally. Any other
                // result, including a missing one, is reported as failed.
                if ("success".equalsIgnoreCase(result)) {
                    // Payment Successful
                    getUserPreferences().setUserToPremium();
                    intentSuccess.putExtra("status", "success");
                } else {
                    String message = getString(R.string.failed_transaction);
                    intentSuccess.putExtra("message", message);
                    intentSuccess.putExtra("status", "failed");
                }
                startActivity(intentSuccess);
                // Closing this screen means back navigation from the status screen does not return
                // to checkout.
                finish();
            } else {
                String message = getString(R.string.failed_transaction);
                Shortcut.toastLong(getActivity(), message);
            }
        } else {
            String message = getString(R.string.failed_transaction);
            Shortcut.toastLong(getActivity(), message);
        }
    }

    private void actionPayWithGoPay() {
        // Needs the wallet app installed; otherwise it opens that app's store page instead of
        // starting a transaction.
        if (Shortcut.isPackageInstalled("com.gojek.app", getPackageManager())) {
            setDataGoPayNew(address, postal_code, mobile_phone, package_id, package_name, total_send, "1", total_send);
        } else {
            Shortcut.directToPlayStore(getActivity(), "com.gojek.app");
        }
    }

    private void setDataGoPay(String address, String postal_code, String mobile_phone, String id, String name, String amount, String quantity, String subtotal) {
        Basket basket = new Basket();
        basket.setId(id);
        basket.setName(name);
        basket.setAmount(amount);
        basket.setQuantity(quantity);
        basket.setSubTotal(subtotal);

        String sendBasket = BasketArray.newInstance(basket).toString();

        Log.d("currency", mCurrency);
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", sendBasket);
        Log.d("total", amount);

        String code = String.valueOf(Shortcut.getCurrentCountryCode(getActivity()));
        String phone_number;
        final String currency = "IDR";

        if (!mobile_phone.startsWith("+")) {
            phone_number = "+" + code;
        } else {
            phone_number = mobile_phone;
        }

        CustomProgressDialog.showDialog(this);

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageUpgradeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        transactionImp.getTransId(String.valueOf(getUserPreferences().getUserId()), String.valueOf(id), currency, address, postal_code, phone_number, PaymentConfig.CHANNEL_GOPAY, amount, "");
    }

    private void setDataGoPayNew(String address, String postal_code, String mobile_phone, String id, String name, String amount, String quantity, String subtotal) {
        Basket basket = new Basket();
        basket.setId(id);
        basket.setName(name);
        basket.setAmount(amount);
        basket.setQuantity(quantity);
        basket.setSubTotal(subtotal);

        String sendBasket = BasketArray.newInstance(basket).toString();

        Log.d("currency", mCurrency);
        Log.d("address", address);
        Log.d("postal_code", postal_code);
        Log.d("id", id);
        Log.d("basket", sendBasket);
        Log.d("total", amount);

        final String code = String.valueOf(Shortcut.getCurrentCountryCode(getActivity()));
        String phone_number;
        String currency = "IDR";

        if (!mobile_phone.startsWith("+")) {
            phone_number = "+" + code + mobile_phone.replaceFirst("^0", "");
        } else {
            phone_number = mobile_phone;
        }

        CustomProgressDialog.showDialog(this);

        TransactionImp transactionImp = new TransactionImp(this, new TransactionView() {
            @Override
            public void onSuccess(TransactionModel transactionModel) {
                CustomProgressDialog.stopDialog();
            }

            @Override
            public void onError(String message) {
                CustomProgressDialog.stopDialog();
                Toast.makeText(PackageUpgradeActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        transactionImp.getTransIdNew(String.valueOf(getUserPreferences().getUserId()), String.valueOf(id), currency, address, postal_code, phone_number, PaymentConfig.CHANNEL_GOPAY, amount, "", "", "", "");
    }

    private void initMidtransPayment() {

    }
}
