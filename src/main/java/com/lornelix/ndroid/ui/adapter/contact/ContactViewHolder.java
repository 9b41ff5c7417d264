/*
 * Binds one contact entry to a card that shows its label and value, and makes a tap on the card
 * open an email app chooser addressed to the value. bindData sets a new click listener on each
 * bind, so a recycled card always mails the entry it currently shows.
 */
package com.lornelix.ndroid.ui.adapter.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.contact.ContactItem;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    private TextView tvContactLabel;
    private TextView tvContactValue;
    private CardView cardView;
    private Context mContext;

    public ContactViewHolder(View itemView) {
        super(itemView);
        tvContactLabel = itemView.findViewById(R.id.tv_contact_label);
        tvContactValue = itemView.findViewById(R.id.tv_contact_value);
        cardView = itemView.findViewById(R.id.card_view);
    }

    public void bindData(final Context context, final ContactItem contactItem) {
        tvContactLabel.setText(contactItem.getcLabel());
        tvContactValue.setText(contactItem.getcValue());
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(context, contactItem);
            }
        });
    }

    private void sendEmail(Context context, ContactItem contactItem) {
        // The entry's value becomes the recipient after mailto:, and ACTION_SENDTO with that
        // scheme lets only apps that handle mailto links answer the intent.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contactItem.getcValue()));
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // The chooser title is the send_email string, a space, then the entry's label.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_email) + " " + contactItem.getcLabel()));
    }
}
