package com.lornelix.ndroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.Shortcut;

/**
 * Result of a package payment: status (success, pending or failed) with its message, the order id,
 * the package and the amounts the payment screens pass. Its button, like Back, returns to
 * MainActivity.
 */
public class PackagePaymentStatusActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_message)
    TextView mTVMessage;
    @BindView(R.id.tv_voucher)
    TextView mTVVoucher;
    @BindView(R.id.tv_package_total)
    TextView mTVPackageTotal;
    @BindView(R.id.tv_package_name)
    TextView mTVName;
    @BindView(R.id.tv_package_price_summary)
    TextView mTVPackagePriceSummary;
    @BindView(R.id.tv_transaction_status)
    TextView mTVTransactionStatus;
    @BindView(R.id.tv_order_id)
    TextView mTVTransactionId;

    @Override
    protected int setThemeStyle() {
        return getUserPreferences().getUserTheme();
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_package_payment_status;
    }

    @Override
    protected Toolbar setToolbar() {
        return mToolbar;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.payment_status_title);
    }

    @Override
    protected boolean isToolbarHasBack() {
        return false;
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
        firebaseLogCurrentScreen("Package Payment Status View", this);

        Intent intent = getIntent();
        String status = intent.getStringExtra("status");

        if ("success".equalsIgnoreCase(status)) {
            mTVTransactionStatus.setText(getString(R.string.payment_status_success));
            mTVTransactionStatus.setTextColor(ContextCompat.getColor(this, R.color.colorGreen2));
        } else if ("pending".equalsIgnoreCase(status)) {
            mTVTransactionStatus.setText(getString(R.string.payment_status_pending));
        } else {
            mTVTransactionStatus.setText(getString(R.string.payment_status_failed));
            mTVTransactionStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
        }

        // Only pending and failed payments carry a message.
        if (intent.getStringExtra("message") != null) {
            mTVMessage.setText(intent.getStringExtra("message"));
        } else {
            mTVMessage.setVisibility(View.GONE);
        }

        mTVTransactionId.setText(intent.getStringExtra("trans_id"));
        mTVName.setText(intent.getStringExtra("package_name"));
        mTVPackagePriceSummary.setText(intent.getStringExtra("package_price_summary"));

        // The amounts are shown in the currency the caller names, as on the summary screen. An
        // empty voucher is shown as zero.
        String voucher = intent.getStringExtra("voucher");
        double voucherValue = Double.parseDouble(voucher != null && !voucher.isEmpty() ? voucher : "0");
        double totalValue = Double.parseDouble(intent.getStringExtra("total"));
        if ("IDR".equalsIgnoreCase(intent.getStringExtra("currency"))) {
            mTVVoucher.setText(Converter.toRupiahFormat(voucherValue));
            mTVPackageTotal.setText(Converter.toRupiahFormat(totalValue));
        } else {
            mTVVoucher.setText(Converter.toUSDFormat(voucherValue));
            mTVPackageTotal.setText(Converter.toUSDFormat(totalValue));
        }
    }

    /**
     * Returns to MainActivity, reusing its instance and clearing the payment screens above it.
     */
    void back() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
