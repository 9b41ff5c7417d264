/*
 * Fills one purchase history row from a PurchaseHistoryItem: id, reformatted creation date,
 * package name rendered from HTML, a duration in months, an amount line, and a status with colour
 * and icon. The duration comes from the item when present; otherwise it is derived from the
 * creation and expiry dates. The amount line is formatted by currency and hidden when no currency
 * is given.
 */
package com.lornelix.ndroid.ui.adapter.account;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.purchase.PurchaseHistoryItem;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.ConvertingType;
import com.lornelix.ndroid.util.Duration;
import com.lornelix.ndroid.util.Shortcut;

public class PurchaseViewHolder extends RecyclerView.ViewHolder {
    private TextView tvPurchaseId, tvPurchaseDate, tvPurchaseName, tvPurchaseDuration, tvPurchaseAmount, tvPurchaseStatus;
    private ImageView imgStatusTransaction;

    /**
     * Views are looked up once here and reused each time the holder is rebound to another item.
     */
    public PurchaseViewHolder(View itemView) {
        super(itemView);
        tvPurchaseId = itemView.findViewById(R.id.tv_purchase_id);
        tvPurchaseDate = itemView.findViewById(R.id.tv_purchase_date);
        tvPurchaseName = itemView.findViewById(R.id.tv_purchase_name);
        tvPurchaseDuration = itemView.findViewById(R.id.tv_purchase_duration);
        tvPurchaseAmount = itemView.findViewById(R.id.tv_purchase_amount);
        tvPurchaseStatus = itemView.findViewById(R.id.tv_purchase_status);
        imgStatusTransaction = itemView.findViewById(R.id.img_status_transaction);
    }

    public void bindData(Context context, PurchaseHistoryItem purchaseHistory) {
        tvPurchaseId.setText(purchaseHistory.getTransaction_id());

        String strPurchaseDate = Shortcut.convertDate(purchaseHistory.getCreated_at().getDate(), "yyyy-MM-dd HH:mm:ss", "MMM. dd, yyyy");
        tvPurchaseDate.setText(strPurchaseDate);

        // The package name is parsed as HTML, so markup in it is rendered instead of shown
        // literally.
        tvPurchaseName.setText(Html.fromHtml(purchaseHistory.getPackage_name()));

        String strDuration = "";
        if (purchaseHistory.getDuration() == null) {
            // Without a stored duration, the span between creation and expiry is measured in
            // months; a null result leaves the text empty.
            Duration duration = Shortcut.getDurationBetweenDate(purchaseHistory.getCreated_at().getDate(), purchaseHistory.getExpired_at(), ConvertingType.MONTH);
            if (duration != null) {
                // The text is pluralised by value: 1 gives "1 " plus the lowercased type, while 3
                // gives "3 " plus the lowercased type and an "s".
                if (duration.getValue() == 1) {
                    strDuration = duration.getValue() + " " + duration.getType().toLowerCase();
                } else {
                    strDuration = duration.getValue() + " " + duration.getType().toLowerCase() + "s";
                }
            }
        } else {
            if (purchaseHistory.getDuration() == 1) {
                strDuration = purchaseHistory.getDuration() + " month";
            } else {
                strDuration = purchaseHistory.getDuration() + " months";
            }
        }
        tvPurchaseDuration.setText(strDuration);

        tvPurchaseStatus.setText(purchaseHistory.getStatus());

        String strAmount = "";
        if (purchaseHistory.getAmount() != null) {
            // The amount string is parsed to a double and formatted in the rupiah style by
            // default.
            strAmount = Converter.toRupiahFormatWithoutCurrency(Double.parseDouble(purchaseHistory.getAmount()));
        }

        String strCurrency = "";
        if (purchaseHistory.getPayment_currency() != null) {
            strCurrency = purchaseHistory.getPayment_currency();
            // USD is matched case-insensitively and reformats the same amount in the USD style,
            // replacing the rupiah result.
            if (strCurrency.equalsIgnoreCase("USD")) {
                strAmount = Converter.toUSDFormatWithoutCurrency(Double.parseDouble(purchaseHistory.getAmount()));
            }
        }

        String strChannel = "";
        if (purchaseHistory.getPayment_channel() != null) {
            strChannel = purchaseHistory.getPayment_channel();
        }

        // A missing or empty currency hides the amount line, though its text is still set.
        if (!strCurrency.equalsIgnoreCase("")) {
            tvPurchaseAmount.setVisibility(View.VISIBLE);
        } else {
            tvPurchaseAmount.setVisibility(View.GONE);
        }
        // Empty pieces still appear in the joined text; a null channel leaves the line ending in "
        // | ".
        tvPurchaseAmount.setText(strCurrency + " " + strAmount + " | " + strChannel);

        // Status text is compared case-insensitively; "success" and "failed" get their own icon
        // and colour, and every other status hides the icon and uses the pending colour.
        if (purchaseHistory.getStatus().toLowerCase().equalsIgnoreCase("success")) {
            imgStatusTransaction.setImageResource(R.drawable.ic_check_circle_new);
            imgStatusTransaction.setVisibility(View.VISIBLE);
            tvPurchaseStatus.setTextColor(ContextCompat.getColor(context, R.color.textPurchaseSuccess));
        } else if (purchaseHistory.getStatus().toLowerCase().equalsIgnoreCase("failed")) {
            imgStatusTransaction.setImageResource(R.drawable.ic_cancel_new);
            imgStatusTransaction.setVisibility(View.VISIBLE);
            tvPurchaseStatus.setTextColor(ContextCompat.getColor(context, R.color.textPurchaseFailed));
        } else {
            imgStatusTransaction.setVisibility(View.GONE);
            tvPurchaseStatus.setTextColor(ContextCompat.getColor(context, R.color.textPurchasePending));
        }
    }
}
