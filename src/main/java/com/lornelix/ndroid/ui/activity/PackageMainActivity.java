/*
 * Shows the subscription offer screen with a monthly and a yearly panel, loads package data from
 * the backend and live subscription prices from Google Play Billing, and runs the purchase.
 * Package data arrives in setData, which wires the subscribe buttons. A click copies the chosen
 * price into the activity's string fields, which actionSubscribeWithGoogle, subscribeWithGoogleNew
 * and proceedSubscribeWithGoogle then read to get a server transaction id and launch the Play
 * billing flow. The Play result returns through the listener built in initBillingClient;
 * handlePurchase acknowledges the purchase and verificationSubscribeWithGoogle confirms it with
 * the backend before opening the payment status screen. The country, detected from location or
 * left at its resource default, picks IDR or USD for displayed amounts. The billing sheet can only
 * open after the billing connection is set up and queryOneTimeProducts has filled mSkuDetailsList.
 */
package com.lornelix.ndroid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.billing.TjpBillingClient;
import com.lornelix.ndroid.config.PaymentConfig;
import com.lornelix.ndroid.model.doku.transaction.TransactionModel;
import com.lornelix.ndroid.model.packages.PackagesData;
import com.lornelix.ndroid.model.packages.PackagesModel;
import com.lornelix.ndroid.model.packages.PackagesPrice;
import com.lornelix.ndroid.model.payment.Basket;
import com.lornelix.ndroid.model.payment.BasketArray;
import com.lornelix.ndroid.presenter.doku.transaction.TransactionImp;
import com.lornelix.ndroid.presenter.packages.PackagesImp;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.PackagesView;
import com.lornelix.ndroid.view.TransactionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements LocationListener itself so the activity can be passed to requestLocationUpdates and
 * removed again in onPause; location is used only to pick the country name.
 */
public class PackageMainActivity extends BaseActivity implements LocationListener {

  private static final String TAG = "PACKAGESUBSCRIBEMAINACTIVITY";

  @BindView(R.id.btnOtherPlan)
  TextView mBtnOtherPlan;
  @BindView(R.id.subscriptionContainerYear)
  ConstraintLayout subscriptionContainerYear;
  @BindView(R.id.btnSubscribeYear)
  Button mBtnSubscribeYear;
  @BindView(R.id.subscriptionContainer)
  ConstraintLayout subscriptionContainer;

  @BindView(R.id.tv_premium)
  TextView mTVPremium;

  @BindView(R.id.tvDiscountedPrice)
  TextView mTvDiscountedPrice;
  @BindView(R.id.tvOriginalPrice)
  TextView mTvOriginalPrice;
  @BindView(R.id.tvAllAccess)
  TextView mTVAllAccess;
  @BindView(R.id.tvWelcomeBack)
  TextView mTVWelcomeBack;

  @BindView(R.id.tv_premium_year)
  TextView mTVPremiumYear;
  @BindView(R.id.tvDiscountedPriceYear)
  TextView mTvDiscountedPriceYear;
  @BindView(R.id.tvOriginalPriceYear)
  TextView mTvOriginalPriceYear;
  @BindView(R.id.tvAllAccessYear)
  TextView mTVAllAccessYear;

  @BindView(R.id.tvWelcomeBackMonth)
  TextView mTVWelcomeBackMonth;

  @BindView(R.id.tvContinueWithout)
  TextView mBtnSubscribeContinue;
  @BindView(R.id.tvContinueWithoutYear)
  TextView mBtnSubscribeContinueYear;
  @BindView(R.id.tv_buy_print)
  TextView mTVBuyPrint;
  @BindView(R.id.btnOtherPlanYear)
  TextView mBtnOtherPlanYear;

  @BindView(R.id.btnSubscribe)
  Button mBtnSubscribe;
  @BindView(R.id.tv_buy_print_year)
  TextView mTVBuyPrintYear;

  @BindView(R.id.parent_month)
  ConstraintLayout parentMonth;
  @BindView(R.id.parent_year)
  ConstraintLayout parentYear;

  /**
   * Billing connection obtained from TjpBillingClient in initBillingClient; it is reassigned each
   * time initBillingClient runs, and the connection is ended in onDestroy.
   */
  private BillingClient billingClient;
  /**
   * Subscription details returned by queryOneTimeProducts; null until the first successful query,
   * and proceedSubscribeWithGoogle will not launch a purchase while it is null.
   */
  private List<SkuDetails> mSkuDetailsList;

  private String qInputCountry = "";
  private Integer totalCharCountry = 0;
  private Long delay = 500L;
  private Long last_text_edit_country = 0L;

  private Handler handler = new Handler();

  //to default param
  String address = "";
  String postal_code = "";
  String unlockCode = "";
  String refPayment = "";
  String imei = "";
  String mobile_phone = "";

  //to details month
  String package_id = "";
  String package_name = "";
  String package_price_summary = "";
  String qty = "";
  String subtotal = "";
  String voucher = "";
  String total = "";

  /**
   * Amounts meant for the backend, taken from the IDR price whatever the display currency;
   * initializeData reformats them before they are sent.
   */
  String subtotal_send = "";
  String voucher_send = "";
  String total_send = "";
  String voucher_code = "";

  //to details year
  String package_id_year = "";
  String package_name_year = "";
  String package_price_summary_year = "";
  String qty_year = "";
  String subtotal_year = "";
  String voucher_year = "";
  String total_year = "";

  String subtotal_send_year = "";
  String voucher_send_year = "";
  String total_send_year = "";
  String voucher_code_year = "";

  String mCountry = "";
  /**
   * Currency passed to the payment status screen and to the getTransId request; the getTransIdNew
   * request uses currency_payment instead.
   */
  String payment_currency = "IDR";
  /**
   * Analytics event names logged by the subscribe buttons; they switch to the welcome-back
   * variants when the screen is opened as a returning-user popup.
   */
  String btnEventPaymentYear = "ANDROID_1_YEARBTN_PAYMENT";
  String btnEventPayment = "ANDROID_1_MONTHBTN_PAYMENT";

  private String[] listCountry;
  private String[] listCountryDefault;

  LocationManager locationManager;
  String provider;
  /**
   * Country name used to choose IDR or USD; set from a string resource in onViewReady and
   * overwritten by the geocoded country unless countryChangeManual is true.
   */
  String country;
  /**
   * Currency code of the first product returned by Play, set in queryOneTimeProducts; null until
   * that query succeeds, and sent as the currency of the getTransIdNew request.
   */
  String currency_payment;
  private String PERMISSION_READ_PHONE_NUMBER;
  final int REQUEST_READ_PHONE_STATE = 666;
  final int LOAD_PAYMENT_DATA_REQUEST_CODE = 777;
  /**
   * Filled asynchronously from Firebase Analytics in onViewReady; it stays empty if that lookup
   * fails or has not finished, and is then sent empty to getTransIdNew.
   */
  String appInstanceId = "";
  /**
   * When true, onLocationChanged keeps the current country instead of replacing it with the
   * geocoded one.
   */
  boolean countryChangeManual = false;

  @Override
  protected int setThemeStyle() {
    return getUserPreferences().getUserTheme();
  }

  @Override
  protected int setLayoutResource() {
    return R.layout.activity_package_main;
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
  protected boolean isToolbarHasBack() {
    return true;
  }

  @Override
  protected Toolbar setToolbar() {
    return null;
  }

  @Override
  protected String setToolbarTitle() {
    return "SUBSCRIBE";
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {

    firebaseLogCurrentScreen("Package Subscribe Main View", this);
    firebaseLogAction("ANDROID_SUBSCRIBE_PAGE_VISIT", "ANDROID_SUBSCRIBE_PAGE_VISIT");

    // Default country before any location fix; the click handlers later compare it
    // case-insensitively with "Indonesia" to choose between IDR and USD.
    country = getResources().getString(R.string.indonesia);
    mTVWelcomeBack.setVisibility(View.GONE);

    // True only when the launching intent sets this extra; it gates the welcome-back texts and the
    // welcome-back event names.
    boolean isPopup = getIntent().getBooleanExtra("isPopup", false);

    // The instance id arrives later on a callback and nothing here waits for it, so appInstanceId
    // can still be empty when a purchase request is built.
    FirebaseAnalytics.getInstance(this).getAppInstanceId()
        .addOnCompleteListener(task -> {
          if (!task.isSuccessful()) {
            Log.w("FirebaseAnalytics", "Gagal ambil AppInstanceId", task.getException());
            return;
          }
          // AppInstanceId Berhasil di dapatkan
          appInstanceId = task.getResult();
          Log.d("FirebaseAnalytics", "AppInstanceId: " + appInstanceId);
        });

    // The welcome-back texts are shown once per flag: the preference is cleared at the end of this
    // block, so later visits show the normal all-access texts.
    if (getUserPreferences().getIsShowWelcomeBack() && isPopup) {

      // Picks which event name gets the welcome-back variant from the panel visible at this
      // moment; the other name keeps its default.
      if (parentYear.getVisibility() == View.VISIBLE) {
        btnEventPaymentYear = "ANDROID_1_YEARBTN_PAYMENT_WELCOME_BACK";
      } else {
        btnEventPayment = "ANDROID_1_MONTHBTN_PAYMENT_WELCOME_BACK";
      }

      mTVWelcomeBack.setVisibility(View.VISIBLE);
      mTVWelcomeBack.setText("Welcome back! We noticed you’ve returned,\n" +
          "and we’d love to have you enjoy the full\n" +
          "benefits again.");

      mTVAllAccessYear.setVisibility(View.GONE);
      mTVWelcomeBackMonth.setVisibility(View.VISIBLE);
      mTVWelcomeBackMonth.setText("Welcome back! We noticed you’ve returned,\n" +
          "and we’d love to have you enjoy the full\n" +
          "benefits again.");
      mTVAllAccess.setVisibility(View.GONE);
      getUserPreferences().setIsShowWelcomeBack(false);
    }

    //Obtain the location manager
    if (ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
      // Asks for fine location with request code 0; the request is asynchronous, so the location
      // calls below run without waiting for the user's answer.
      ActivityCompat.requestPermissions(
          PackageMainActivity.this,
          new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
          0);
    }
    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    Criteria criteria = new Criteria();
    // With enabledOnly false, getBestProvider may name a provider that is switched off; a null or
    // empty result skips all location work below and the country keeps its default.
    provider = locationManager.getBestProvider(criteria, false);

    if (!(provider == null || provider.equals(""))) {
      if (!provider.contains("gps")) { //if gps is disabled
        final Intent poke = new Intent();
        poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
        poke.setData(Uri.parse("3"));
        sendBroadcast(poke);
      }
      // Tries the network provider's last fix first and subscribes to network updates every 500 ms
      // with no minimum distance; only when that fix is null does it fall back to the chosen
      // provider's last fix.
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
        // With no last known fix, the country keeps its default until a network update reaches
        // onLocationChanged.
        Toast.makeText(getBaseContext(), "Location can't be retrieved", Toast.LENGTH_SHORT)
            .show();
      }
    }

    // The progress dialog stays up until the packages request below answers; both the success and
    // the error callback stop it.
    CustomProgressDialog.showDialog(this);
    // Starts the billing connection early so product details and Play prices can be loaded before
    // the user taps a subscribe button.
    initBillingClient();

    // Request authentication: the token is Encrypt.md5 of user id, key and start time followed by
    // a constant suffix, the same recipe verificationSubscribeWithGoogle uses, so both must change
    // together.
    String userid = String.valueOf(getUserPreferences().getUserId());
    String key = getUserPreferences().getUserKey();
    String timest = String.valueOf(getUserPreferences().getUserTimestart());
    String tokSource = userid + key + timest + "clientAPIjakpost034535";

    Map<String, String> requestData = new HashMap<>();
    requestData.put("userid", userid);
    requestData.put("key", key);
    requestData.put("timestart", timest);
    requestData.put("token", Encrypt.md5(tokSource));

    // Panggil API
    PackagesImp packagesImp = new PackagesImp(this, new PackagesView() {
      @Override
      public void onSuccess(PackagesModel model) {
        // setData is where the subscribe buttons get their click handlers, so they do nothing
        // before this callback runs, and an empty package list leaves them unwired.
        setData(model.getData());
        CustomProgressDialog.stopDialog();
      }

      @Override
      public void onError(String message) {
        CustomProgressDialog.stopDialog();
        Toast.makeText(PackageMainActivity.this, message, Toast.LENGTH_SHORT).show();
      }
    });

    packagesImp.getPackages(requestData);
    // Each call reads the paint flags of mTVBuyPrint, so all four links end up with mTVBuyPrint's
    // flags plus underline.
    mTVBuyPrintYear.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    mBtnSubscribeContinueYear.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    mTVBuyPrint.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    mBtnSubscribeContinue.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    // The other-plan link on the yearly panel switches to the monthly panel; the progress dialog
    // is shown and stopped within the same click.
    mBtnOtherPlanYear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        firebaseLogAction("ANDROID_OTHERPLANBTN_PAYMENT", "ANDROID_OTHERPLANBTN_PAYMENT");
        CustomProgressDialog.showDialog(PackageMainActivity.this);
        boolean isPopup = getIntent().getBooleanExtra("isPopup", false);
        if (getUserPreferences().getIsShowWelcomeBack() && isPopup) {
          if (parentYear.getVisibility() == View.VISIBLE) {
            btnEventPaymentYear = "ANDROID_1_YEARBTN_PAYMENT_WELCOME_BACK";
          } else {
            btnEventPayment = "ANDROID_1_MONTHBTN_PAYMENT_WELCOME_BACK";
          }
        }
        parentMonth.setVisibility(View.VISIBLE);
        parentYear.setVisibility(View.GONE);
        CustomProgressDialog.stopDialog();
      }
    });

    // Skipping from the yearly panel records the skip time in preferences, returns to MainActivity
    // with the activities above it cleared, and closes this screen.
    mBtnSubscribeContinueYear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
        getUserPreferences().setUserTimestampContinueSubscribe(System.currentTimeMillis());
        Intent goto_main_activity = new Intent(PackageMainActivity.this, MainActivity.class);
        goto_main_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goto_main_activity);
        finish();
      }
    });

    // Holds the launch-time isPopup value for the listener below.
    boolean finalIsPopup = isPopup;
    mBtnOtherPlan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        firebaseLogAction("ANDROID_OTHERPLANBTN_PAYMENT", "ANDROID_OTHERPLANBTN_PAYMENT");
        CustomProgressDialog.showDialog(PackageMainActivity.this);
        // The yearly panel is made visible just before the check that follows, so in this listener
        // that check sees the yearly panel and only the yearly event name can change.
        parentYear.setVisibility(View.VISIBLE);
        parentMonth.setVisibility(View.GONE);
        //NEW WELCOME BACK
        if (getUserPreferences().getIsShowWelcomeBack() && finalIsPopup) {
          if (parentYear.getVisibility() == View.VISIBLE) {
            btnEventPaymentYear = "ANDROID_1_YEARBTN_PAYMENT_WELCOME_BACK";
          } else {
            btnEventPayment = "ANDROID_1_MONTHBTN_PAYMENT_WELCOME_BACK";
          }
        }
        CustomProgressDialog.stopDialog();
      }
    });

    // Same skip behaviour for the monthly panel, until setData replaces this listener once
    // packages load.
    mBtnSubscribeContinue.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
        getUserPreferences().setUserTimestampContinueSubscribe(System.currentTimeMillis());
        Intent goto_main_activity = new Intent(PackageMainActivity.this, MainActivity.class);
        goto_main_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goto_main_activity);
        finish();
      }
    });

  }

  /**
   * Receives the backend package list and wires the print links and both subscribe buttons; with
   * an empty list nothing is wired.
   */
  private void setData(List<PackagesData> items) {
    LayoutInflater.from(this);
    if (!items.isEmpty()) {

      // Cari paket digital yang memiliki code "epp"
      PackagesData _tmpPackage = null;

      // Takes the first package whose code is "epp", ignoring case; the subscribe buttons read its
      // prices, and the reference stays null when no package matches.
      for (PackagesData _in : items) {
        if ("epp".equalsIgnoreCase(_in.getCode())) {
          _tmpPackage = _in;
          break;
        }
      }

      final PackagesData packagesData = _tmpPackage;

      // Replaces the monthly continue listener set in onViewReady: after packages load, this link
      // logs the event and opens MainActivity without recording the skip time, setting flags or
      // finishing this screen.
      mBtnSubscribeContinue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          firebaseLogAction("ANDROID_CANCELBTN_PAYMENT", "ANDROID_CANCELBTN_PAYMENT");
          Intent j = new Intent(PackageMainActivity.this, MainActivity.class);
          startActivity(j);
        }
      });

      // Cari paket digital yang memiliki code "pdn"
      PackagesData pdnPackage = null;
      // The first "pdn" package, if any, is what the print links hand over; when none matches,
      // Gson serializes the null reference as the JSON text null.
      for (PackagesData item : items) {
        if ("pdn".equalsIgnoreCase(item.getCode())) {
          pdnPackage = item;
          break;
        }
      }

      final PackagesData finalFilteredPackage = pdnPackage;

      // Terapkan underline ke TextView dengan id tv_buy_print
      mTVBuyPrint.setPaintFlags(mTVBuyPrint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

      // Event klik pada TextView dengan id tv_buy_print, dan tv_buy_print_year
      View.OnClickListener buyPrint = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Gson gson = new Gson();
          // The whole package goes to PackageDurationActivity as JSON, with the currency chosen as
          // for the subscribe buttons: "Indonesia" gives IDR, any other country gives USD.
          String packageJson = gson.toJson(finalFilteredPackage);

          startActivity(new Intent(PackageMainActivity.this, PackageDurationActivity.class)
              .putExtra("data", packageJson)
              .putExtra("currency", country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD")
              .putExtra("country", country));
        }
      };
      mTVBuyPrint.setOnClickListener(buyPrint);
      mTVBuyPrintYear.setOnClickListener(buyPrint);

      final PackagesData finalPackagesData = packagesData;

      // The monthly button uses the first price entry of the epp package and fills the shared
      // fields that actionSubscribeWithGoogle and the status screen read later.
      mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          firebaseLogAction(btnEventPayment, btnEventPayment);
          if (finalPackagesData.getPackagesPrice().get(0) != null) {
            PackagesPrice price = finalPackagesData.getPackagesPrice().get(0);
            package_id = String.valueOf(price.getId());
            package_name = finalPackagesData.getName();
            // For "Indonesia", currency is IDR and the summary word is rupiah; any other country
            // gives USD and usd.
            String currency = country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD";
            package_price_summary = currency.equalsIgnoreCase("IDR") ? "rupiah" : "usd";
            qty = "1";

            // subtotal and total hold the display-currency price as Double text; a price of 50000
            // becomes "50000.0" through Double.toString, and these values are shown on the status
            // screen.
            Double _tmpHarga = Double.valueOf(currency.equalsIgnoreCase("IDR") ? price.getPriceIdr() : price.getPriceUsd());
            subtotal = String.valueOf(_tmpHarga);
            voucher = "0";
            total = _tmpHarga.toString();

            mCountry = country;

            // The amounts sent to the backend come from the IDR price even when the display
            // currency is USD.
            Double _tmpHargaSend = Double.valueOf(price.getPriceIdr());
            subtotal_send = String.valueOf(_tmpHargaSend);
            voucher_send = "0";

            total_send = _tmpHargaSend.toString();

            // For a user who arrived from a gifted article, the unlock code and the gift_article
            // reference travel to getTransIdNew as the internal reference source and code.
            if (getUserPreferences().getIserArticleGift()) {
              unlockCode = getUserPreferences().getArticleUnlockCode();
              refPayment = "gift_article";
            }
            // Goes on only when the chosen price id is the monthly id; see
            // actionSubscribeWithGoogle.
            actionSubscribeWithGoogle("month");
          }
        }
      });

      // The yearly button uses the second price entry and a fixed package name, and otherwise
      // fills the same shared fields as the monthly button, overwriting whichever plan was picked
      // before.
      mBtnSubscribeYear.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          firebaseLogAction(btnEventPaymentYear, btnEventPaymentYear);
          // Starts a new billing connection on every yearly tap; when it answers, the product
          // query runs again and refreshes mSkuDetailsList and the shown prices.
          initBillingClient();
          if (finalPackagesData.getPackagesPrice().get(1) != null) {
            PackagesPrice price = finalPackagesData.getPackagesPrice().get(1);
            package_id = String.valueOf(price.getId());
            package_name = "Digital 1 Year";
            String currency = country.equalsIgnoreCase("Indonesia") ? "IDR" : "USD";
            package_price_summary = currency.equalsIgnoreCase("IDR") ? "rupiah" : "usd";
            qty = "1";

            Double _tmpHarga = Double.valueOf(currency.equalsIgnoreCase("IDR") ? price.getPriceIdr() : price.getPriceUsd());
            subtotal = String.valueOf(_tmpHarga);
            voucher = "0";
            total = _tmpHarga.toString();

            mCountry = country;

            Double _tmpHargaSend = Double.valueOf(price.getPriceIdr());
            subtotal_send = String.valueOf(_tmpHargaSend);
            voucher_send = "0";

            total_send = _tmpHargaSend.toString();

            if (getUserPreferences().getIserArticleGift()) {
              unlockCode = getUserPreferences().getArticleUnlockCode();
              refPayment = "gift_article";
            }
            actionSubscribeWithGoogle("year");
          }
        }
      });
    }
  }

  @Override
  public void onLocationChanged(Location location) {

    // Reverse-geocodes the location with at most one result; if the geocoder throws, addresses
    // stays null and the country is left unchanged.
    Geocoder gcd = new Geocoder(this);
    List<Address> addresses = null;
    try {
      addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // An empty result list makes get(0) throw, and the catch below absorbs it, so the country
      // also stays unchanged in that case.
      if (addresses != null && !countryChangeManual) {
        country = addresses.get(0).getCountryName();
        Log.d("country", country);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onProviderDisabled(String provider) {
    // When a provider is switched off and fine location is still not granted, asks for the
    // permission again with the same request code as onViewReady.
    if (ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(
          PackageMainActivity.this,
          new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
          0);
    }
  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  /**
   * Shows the GPS dialog only when the GPS provider is disabled; otherwise nothing happens.
   */
  public void statusCheck() {
    final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      buildAlertMessageNoGps();
    }
  }

  /**
   * The dialog cannot be dismissed by back or an outside tap; yes opens the system location
   * settings, no just cancels the dialog.
   */
  private void buildAlertMessageNoGps() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getResources().getString(R.string.enable_gps))
        .setCancelable(false)
        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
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
    // Stops the network updates registered in onViewReady while the screen is paused.
    locationManager.removeUpdates(this);
    Log.i(TAG,"Update location is removed");

  }

  /**
   * Builds the purchase listener and connects the billing client; once setup succeeds it queries
   * product details, which fill mSkuDetailsList and the price labels.
   */
  private void initBillingClient() {
    PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
      @Override
      public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {

        // A successful update with a purchase list hands each purchase to handlePurchase; a user
        // cancel and every other code are only logged to analytics and shown as a toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
            list != null) {
          for (Purchase purchase : list) {
            handlePurchase(purchase);
          }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
          // Handle an error caused by a user cancelling the purchase flow.
          Log.d(TAG, "USER CANCEL");
          firebaseLogAction("ANDROID_CANCELED_PAYMENT", "PAYMENT CANCELED");
          Shortcut.toastLong(getActivity(), "PAYMENT CANCELED");
        } else {
          // Handle any other error code.
          Log.d(TAG, "PAYMENT FAILED");
          firebaseLogAction("ANDROID_FAILED_PAYMENT", "PAYMENT FAILED");
          Shortcut.toastLong(getActivity(), "PAYMENT FAILED");
        }
      }
    };

    // The client comes from TjpBillingClient with this listener attached, so results of purchase
    // flows launched from this screen come back here.
    billingClient = TjpBillingClient.getInstance(getActivity(), purchaseUpdateListener);
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          // The billing client is ready.
          Log.i(TAG, "Billing client successfully set up");

          // Product details are queried only after a successful setup; on an error code
          // mSkuDetailsList keeps its previous value, which is null on the first run.
          queryOneTimeProducts();

        } else {
          Log.i(TAG, "Billing client Error status code: " + billingResult.getResponseCode());
        }
      }
      @Override
      public void onBillingServiceDisconnected() {
        // A disconnect is only logged; a new connection starts only when initBillingClient runs
        // again, as it does on a yearly tap.
        Log.i(TAG, "Billing service disconnected");
      }


    });
  }

  /**
   * Takes a purchase from the update listener: a purchased, not yet acknowledged one is
   * acknowledged and then verified with the backend, while pending and unspecified states are only
   * logged.
   */
  private void handlePurchase(Purchase purchase) {
    // Purchase retrieved from the PurchasesUpdatedListener.
    Log.d(TAG, "Order Id: " + purchase.getOrderId());
    Log.d(TAG, "Package Name: " + purchase.getPackageName());
    Log.d(TAG, "Purchase Token: " + purchase.getPurchaseToken());
    // The first SKU of the purchase is both logged here and sent later as the product id for
    // verification.
    Log.d(TAG, "SKU: " + purchase.getSkus().get(0));
    Log.d(TAG, "Purchase State: " + purchase.getPurchaseState());
    Log.d(TAG, "Purchase Time: " + purchase.getPurchaseTime());
    Log.d(TAG, "Developer Payload: " + purchase.getDeveloperPayload());
    Log.d(TAG, "Original Json: " + purchase.getOriginalJson());
    Log.d(TAG, "Signature: " + purchase.getSignature());

    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
      Log.d(TAG, "Purchase.PurchaseState.PURCHASED");
      // A purchase that is already acknowledged is neither acknowledged again nor verified here.
      if (!purchase.isAcknowledged()) {
        Log.d(TAG, "!purchase.isAcknowledged()");
        AcknowledgePurchaseParams acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
          @Override
          public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
              // Handle the success of the consume operation.
              Log.d(TAG, "Handle the success of the consume operation.");
              Log.d(TAG, billingResult.getDebugMessage());
              Log.d(TAG, "onAcknowledgePurchaseResponse");

              // get Obfuscated Account Id
              String obfuscatedAccountId = "";
              //prevent nullpointer
              if(purchase.getAccountIdentifiers() != null && purchase.getAccountIdentifiers().getObfuscatedAccountId()!=null){
                obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
              }

              Log.d(TAG, "Received purchase with Obfuscated Account ID: " + obfuscatedAccountId);
              verificationSubscribeWithGoogle(obfuscatedAccountId, purchase.getPackageName(), purchase.getOrderId(), purchase.getSkus().get(0), purchase.getPurchaseToken());
            } else {
              // Log the error and handle the error if necessary.
              Log.d(TAG, "RESPONSE onAcknowledgePurchaseResponse : " + billingResult.getResponseCode());
            }
          }
        };

        // Acknowledgment is asynchronous and verification starts only from its OK callback; when
        // acknowledgment fails the code is logged and nothing is verified.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
      }
    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
      Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
      Log.d(TAG, "Purchase.PurchaseState != PURCHASED");
    }
  }

  /**
   * Sends the Play purchase details to the backend with the same token recipe as the package
   * request, then opens the payment status screen with the result and the amounts stored when the
   * button was tapped.
   */
  private void verificationSubscribeWithGoogle(String tjpTransactionId, String packageName, String transactionId, String productId, String token) {
    Log.d(TAG, "Start verificationSubscribeWithGoogle");
    String userid = String.valueOf(getUserPreferences().getUserId());
    String key = getUserPreferences().getUserKey();
    String timest = String.valueOf(getUserPreferences().getUserTimestart());
    String tokSource = userid + key + timest + "clientAPIjakpost034535";

    Map<String, String> requestData = new HashMap<>();
    requestData.put("userid", userid);
    requestData.put("key", key);
    requestData.put("timestart", timest);
    requestData.put("token", Encrypt.md5(tokSource));

    TransactionImp transImp = new TransactionImp(this, new TransactionView() {
      @Override
      public void onSuccess(TransactionModel model) {
        Intent newIntent = new Intent(PackageMainActivity.this, PackagePaymentStatusActivity.class);
        // The field payment_currency is sent here, not the Play currency kept in currency_payment.
        newIntent.putExtra("currency", payment_currency);
        newIntent.putExtra("trans_id", model.getData().getTransactionId());
        newIntent.putExtra("subtotal", subtotal);
        newIntent.putExtra("voucher", voucher);
        newIntent.putExtra("total", total);
        newIntent.putExtra("subtotal_send", subtotal_send);
        newIntent.putExtra("voucher_send", voucher_send);
        newIntent.putExtra("total_send", total_send);
        newIntent.putExtra("package_price_summary", package_price_summary);
        newIntent.putExtra("package_name", package_name);

        // The status is lowercased and compared ignoring case: success marks the user premium
        // locally, pending is logged to analytics, and any other value is reported as failed.
        if ("success".equalsIgnoreCase(model.getData().getStatus().toLowerCase())) {
          getUserPreferences().setUserToPremium();
          newIntent.putExtra("status", "success");
        } else if ("pending".equalsIgnoreCase(model.getData().getStatus().toLowerCase())) {
          firebaseLogAction("ANDROID_PENDING_PAYMENT", "PAYMENT PENDING");
          newIntent.putExtra("message", getString(R.string.pending_transaction));
          newIntent.putExtra("status", "pending");
        } else {
          newIntent.putExtra("message", getString(R.string.failed_transaction));
          newIntent.putExtra("status", "failed");
        }

        startActivity(newIntent);
        // This screen finishes after starting the status screen, so going back from there does not
        // return to the offer.
        finish();
      }

      @Override
      public void onError(String message) {
        CustomProgressDialog.stopDialog();
        Toast.makeText(PackageMainActivity.this, message, Toast.LENGTH_SHORT).show();
      }
    });

    transImp.verifySubscribeWithGoogle(requestData, tjpTransactionId, packageName, transactionId, productId, token);
  }

  /**
   * Asks Play for subscription details of five product ids; only the epp monthly and yearly prices
   * are shown, while every returned detail is kept in mSkuDetailsList for the purchase launch.
   */
  private void queryOneTimeProducts() {
    List<String> inAppSkuList = new ArrayList<>();
    inAppSkuList.add("epp_1_month");
    inAppSkuList.add("epp_12_months");
    inAppSkuList.add("pdn_1_month");
    inAppSkuList.add("pdn_12_months");
    inAppSkuList.add("test_1_month");

    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    params.setSkusList(inAppSkuList).setType(BillingClient.SkuType.SUBS);

    billingClient.querySkuDetailsAsync(params.build(),
            new SkuDetailsResponseListener() {
              @Override
              public void onSkuDetailsResponse(BillingResult billingResult,
                                               List<SkuDetails> skuDetailsList) {
                final int responseCode = billingResult.getResponseCode();

                if (responseCode == BillingClient.BillingResponseCode.OK) {
                  mSkuDetailsList = skuDetailsList;

                  String price1Month = null;
                  String price12Months = null;

                  // Ambil harga dari hasil SkuDetails
                  for (SkuDetails skuDetails : skuDetailsList) {
                    // A product missing from the response leaves its price null, and a null passed
                    // to setText shows an empty label.
                    if ("epp_1_month".equals(skuDetails.getSku())) {
                      price1Month = skuDetails.getPrice();
                    } else if ("epp_12_months".equals(skuDetails.getSku())) {
                      price12Months = skuDetails.getPrice();
                    }
                  }

                  // Update TextView dengan harga dari Google Play Console
                  final String finalPrice1Month = price1Month;
                  final String finalPrice12Months = price12Months;

                  // Labels are updated on the UI thread; the currency code comes from the first
                  // returned product, and that code is what getTransIdNew later sends.
                  runOnUiThread(() -> {
                    currency_payment = skuDetailsList.get(0).getPriceCurrencyCode();
                    mTvDiscountedPrice.setText(finalPrice1Month);
                    mTvDiscountedPriceYear.setText(finalPrice12Months);
                  });
                }
              }
            });
  }

  /**
   * return SkuDetails from API Package ID.
   * <p>
   * product_id for monthly : epp_1_month
   * product_id for yearly : epp_12_months
   */
  private SkuDetails convertSkuDetailFromPackageId(List<SkuDetails> tempListSkuDetails, String packageId) {
    String productId = "";
    // Maps backend price ids to Play product ids: 15 and 16 are the epp monthly and yearly
    // products, 31 and 32 the pdn ones, 34 the test product; any other id maps to an empty string,
    // which matches no SKU, so null is returned.
    if (packageId.equals("15")) {
      productId = "epp_1_month";
    } else if (packageId.equals("16")) {
      productId = "epp_12_months";
    } else if (packageId.equals("31")) {
      productId = "pdn_1_month";
    } else if (packageId.equals("32")) {
      productId = "pdn_12_months";
    } else if (packageId.equals("34")) {
      productId = "test_1_month";
    } else {
      productId = "";
    }
    SkuDetails valueSkuDetail = null;
    // Returns the first detail whose SKU equals the mapped product id, or null if none does.
    for (SkuDetails skuDetails : tempListSkuDetails) {
      if (productId.equals(skuDetails.getSku())) {
        valueSkuDetail = skuDetails;
        break;
      }
    }
    return valueSkuDetail;
  }

  /**
   * Formats the amounts, then starts a transaction only for a monthly tap with price id 15 or a
   * yearly tap with price id 16; a yearly tap on a price with id 32, for example, shows PAYMENT
   * CANCELED and sends nothing.
   */
  private void actionSubscribeWithGoogle(String type) {
    initializeData();

    if (type.equalsIgnoreCase("month") && package_id.equalsIgnoreCase("15")) {
      // The argument order puts subtotal_send into the amount slot and total_send into the
      // subtotal slot; after initializeData both hold the same text.
      subscribeWithGoogleNew(
              address,
              postal_code,
              mobile_phone,
              package_id,
              package_name,
              subtotal_send,
              qty,
              total_send, refPayment, unlockCode);
    } else if (type.equalsIgnoreCase("year") && package_id.equalsIgnoreCase("16")) {
      subscribeWithGoogleNew(
              address,
              postal_code,
              mobile_phone,
              package_id,
              package_name,
              subtotal_send,
              qty,
              total_send, refPayment, unlockCode);
    } else {
      Shortcut.toastLong(getActivity(), "PAYMENT CANCELED");
    }
  }

  private void proceedSubscribeWithGoogle(String transactionID) {
    if (mSkuDetailsList != null) {
      // A list that exists but is empty falls through with no toast and no launch.
      if(mSkuDetailsList.size()>0){
        for(SkuDetails skuDetails : mSkuDetailsList){
          Log.d(TAG, skuDetails.getType() + " | " + skuDetails.getSku() + " | " + skuDetails.getTitle());
        }

        // Uses the package_id stored by the most recent subscribe tap.
        SkuDetails skuDetails = convertSkuDetailFromPackageId(mSkuDetailsList, package_id);

        String obfuscatedProfileId = String.valueOf(getUserPreferences().getUser().getUserId());
        if (skuDetails != null){
          BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                  .setSkuDetails(skuDetails)
                  .setObfuscatedAccountId(transactionID)
                  .setObfuscatedProfileId(obfuscatedProfileId + "")
                  .build();
          // OK means the sheet opened and the outcome will arrive in onPurchasesUpdated; the error
          // codes listed below show a toast, and codes not listed show nothing here.
          @BillingClient.BillingResponseCode
          int responseCode = billingClient.launchBillingFlow(getActivity(), billingFlowParams).getResponseCode();

          // Handle the result.
          if (responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            Log.e(TAG, "SERVICE_TIMEOUT");
            Shortcut.toastLong(getActivity(), "SERVICE TIMEOUT");
          } else if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            Log.e(TAG, "FEATURE_NOT_SUPPORTED");
            Shortcut.toastLong(getActivity(), "FEATURE NOT SUPPORTED");
          } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            Log.e(TAG, "SERVICE_DISCONNECTED");
            Shortcut.toastLong(getActivity(), "SERVICE DISCONNECTED");
          } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            Log.e(TAG, "BILLING_UNAVAILABLE");
            Shortcut.toastLong(getActivity(), "BILLING UNAVAILABLE");
          } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            Log.e(TAG, "ITEM_UNAVAILABLE");
            Shortcut.toastLong(getActivity(), "ITEM UNAVAILABLE");
          } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            Log.e(TAG, "DEVELOPER_ERROR");
            Shortcut.toastLong(getActivity(), "DEVELOPER ERROR");
          } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.e(TAG, "ITEM_ALREADY_OWNED");
            Shortcut.toastLong(getActivity(), "ITEM ALREADY OWNED");
          }
        } else {
          Shortcut.toastLong(getActivity(), "Package not found.");
        }
      }
    } else {
      Shortcut.toastLong(getActivity(), getString(R.string.message_no_product_available));
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  private void initializeData() {
    // Formats total_send with at most two decimals and then appends .00; "150000.0" becomes
    // "150000", which does not end with .0, so it ends as "150000.00".
    total_send = new DecimalFormat("##.##").format(Double.parseDouble(total_send));
    if (!total_send.endsWith(".00")) {
      if (total_send.endsWith(".00")) {
        total_send = total_send.substring(0, total_send.length() - 3);
      }
      if (total_send.endsWith(".0")) {
        total_send = total_send.substring(0, total_send.length() - 2);
      }
      total_send = total_send + ".00";
    }

    // subtotal_send is rebuilt from total_send rather than from its own value, so after this both
    // hold the same text.
    subtotal_send = new DecimalFormat("##.##").format(Double.parseDouble(total_send));
    if (!subtotal_send.endsWith(".00")) {
      if (subtotal_send.endsWith(".00")) {
        subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 3);
      }
      if (subtotal_send.endsWith(".0")) {
        subtotal_send = subtotal_send.substring(0, subtotal_send.length() - 2);
      }
      subtotal_send = subtotal_send + ".00";
    }

    if (mobile_phone == null) {
      mobile_phone = "";
    }
  }

  /**
   * Variant of subscribeWithGoogleNew that logs the currency extra of the launching intent, sends
   * payment_currency and calls getTransId without the reference fields or the app instance id; on
   * success it also continues to proceedSubscribeWithGoogle.
   */
  private void subscribeWithGoogle(String address,
                                   String postal_code,
                                   String mobile_phone,
                                   String id,
                                   String name,
                                   String amount,
                                   String quantity,
                                   final String subtotal) {

    Basket basket = new Basket();
    basket.setId(id);
    basket.setName(name);
    basket.setAmount(amount);
    basket.setQuantity(quantity);
    basket.setSubTotal(subtotal);

    BasketArray basketArray = BasketArray.newInstance(basket);

    String basket_string = basketArray.toString();
    Log.d("currency", getIntent().getExtras().getString("currency"));
    Log.d("address", address);
    Log.d("postal_code", postal_code);
    Log.d("id", id);
    Log.d("basket", basket_string);
    Log.d("total", amount);

    final String package_id = id;
    CustomProgressDialog.showDialog(PackageMainActivity.this);

    TransactionImp transactionImp = new TransactionImp(PackageMainActivity.this, new TransactionView() {
      @Override
      public void onSuccess(TransactionModel model) {
        CustomProgressDialog.stopDialog();
        String transId = model.getData().getTransactionId();
        Log.e(TAG, "USD RATE: " + model.getData().getUsdRate());

        proceedSubscribeWithGoogle(transId);
      }

      @Override
      public void onError(String message) {
        CustomProgressDialog.stopDialog();
        Toast.makeText(PackageMainActivity.this, message, Toast.LENGTH_SHORT).show();
      }
    });

    String userId = String.valueOf(getUserPreferences().getUserId());

    transactionImp.getTransId(
            userId, //userId
            String.valueOf(package_id), //packageId
            payment_currency, //currency
            address, //address
            postal_code, //postCode
            mobile_phone, //mobilePhone
            PaymentConfig.CHANNEL_GOOGLE_PAY,    //paymentChannel
            amount,
            voucher_code);
  }

  @Override
  protected void onDestroy() {
    // Ends the billing connection through TjpBillingClient before the activity is torn down.
    TjpBillingClient.endConnection();
    super.onDestroy();
  }

  /**
   * Asks the backend for a transaction id for the chosen package, sending the Play currency code,
   * the gift reference fields and the Firebase instance id; only on success does the Play purchase
   * sheet open.
   */
  private void subscribeWithGoogleNew(String address,
                                      String postal_code,
                                      String mobile_phone,
                                      String id,
                                      String name,
                                      String amount,
                                      String quantity,
                                      final String subtotal, String ref_source_internal, String ref_code_internal) {

    Basket basket = new Basket();
    basket.setId(id);
    basket.setName(name);
    basket.setAmount(amount);
    basket.setQuantity(quantity);
    basket.setSubTotal(subtotal);

    BasketArray basketArray = BasketArray.newInstance(basket);

    String basket_string = basketArray.toString();
    Log.d("currency", payment_currency);
    Log.d("address", address);
    Log.d("postal_code", postal_code);
    Log.d("id", id);
    Log.d("basket", basket_string);
    Log.d("total", amount);

    final String package_id = id;
    // Both callbacks stop this dialog, and on success that happens before the billing sheet opens.
    CustomProgressDialog.showDialog(PackageMainActivity.this);

    TransactionImp transactionImp = new TransactionImp(PackageMainActivity.this, new TransactionView() {
      @Override
      public void onSuccess(TransactionModel model) {
        CustomProgressDialog.stopDialog();
        String transId = model.getData().getTransactionId();
        Log.e(TAG, "USD RATE: " + model.getData().getUsdRate());

        proceedSubscribeWithGoogle(transId);
      }

      @Override
      public void onError(String message) {
        CustomProgressDialog.stopDialog();
        Toast.makeText(PackageMainActivity.this, message, Toast.LENGTH_SHORT).show();
      }
    });

    String userId = String.valueOf(getUserPreferences().getUserId());

    // currency_payment is null here if the product query has not answered yet; amount is the
    // formatted IDR total from initializeData.
    transactionImp.getTransIdNew(
            userId, //userId
            String.valueOf(package_id), //packageId
            currency_payment, //currency
            address, //address
            postal_code, //postCode
            mobile_phone, //mobilePhone
            PaymentConfig.CHANNEL_GOOGLE_PAY,    //paymentChannel
            amount,
            voucher_code,
            ref_source_internal,
            ref_code_internal,
            appInstanceId);
  }
}
