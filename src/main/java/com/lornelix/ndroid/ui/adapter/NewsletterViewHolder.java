/*
 * Binds one newsletter row and handles taps on it. bindData fills in the title, description and
 * icon, and shows a done mark when the item is subscribed. For a user with a stored key, a card
 * tap sends a signed request through ChangeNewsletterImp and redraws the mark from the response.
 * Without a key, a tap opens a bottom sheet instead. Locked items shown to non-premium users get a
 * lock icon, a grey card and a replacement tap handler that leads to PackageNewActivity. The
 * shared button passed in from the adapter opens SignInActivity after calling
 * isReloadNewsleter(true).
 */
package com.lornelix.ndroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.newsletter.ChangeNewsletterModel;
import com.lornelix.ndroid.model.newsletter.NewsletterItem;
import com.lornelix.ndroid.presenter.newsletter.ChangeNewsletterImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.PackageNewActivity;
import com.lornelix.ndroid.ui.activity.SignInActivity;
import com.lornelix.ndroid.ui.fragment.BottomSheetNewsletterFragment;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Encrypt;
import com.lornelix.ndroid.view.ChangeNewsletterView;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

public class NewsletterViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    private TextView tvTitle;
    private TextView tvTime;
    private ImageView imageView;


    private ImageView imageViewSelect;
    private RelativeLayout rlCardview;
    private FrameLayout imageViewPremium;
    private FrameLayout imageViewSelectFrameLayout;
    private CardView cardView;
    /**
     * The same layout instance is shared by every holder the adapter creates, so each bind
     * reassigns its single click listener.
     */
    private LinearLayout mLlButton;

    UserPreferences mUserPreferences;

    public NewsletterViewHolder(View itemView, LinearLayout llButton, int viewType) {
        super(itemView);

        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time_decription);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        rlCardview = (RelativeLayout) itemView.findViewById(R.id.rl_cardview);
        imageView = (ImageView) itemView.findViewById(R.id.imageview_newsletter);
        imageViewPremium = (FrameLayout) itemView.findViewById(R.id.fl_images_premium);
        imageViewSelectFrameLayout = (FrameLayout) itemView.findViewById(R.id.fl_image_select);
        imageViewSelect = (ImageView) itemView.findViewById(R.id.imageview_newsletter_select);
        mLlButton = llButton;

        // Each holder takes its own UserPreferences instance, built from the row view's context.
        mUserPreferences = UserPreferences.newInstance(itemView.getContext());
    }

    public void bindData(final Context context, final NewsletterItem newsletterItem,
            final int index) {

        tvTitle.setText(newsletterItem.getNewsletter_name());
        tvTime.setText(newsletterItem.getSub_description());

        // Every bind replaces this listener with one that does the same thing, so whichever row
        // was bound last owns it.
        mLlButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {


                mUserPreferences.isReloadNewsleter(true);

                context.startActivity(new Intent(context, SignInActivity.class));

            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // A stored user key is treated as being signed in; without one the tap falls
                // through to the bottom sheet below.
                if (mUserPreferences.getUserKey() != null) {
                    // The shared button is hidden for a signed-in user as soon as any card is
                    // tapped.
                    mLlButton.setVisibility(View.GONE);

                    CustomProgressDialog.showDialog(context);

                    String strUserId = String.valueOf(mUserPreferences.getUserId());
                    String strUserKey = mUserPreferences.getUserKey();
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    String timeStart = String.valueOf(mUserPreferences.getUserTimestart());

                    // The token input is the user id, key, start time and a fixed salt,
                    // concatenated in that order. For id "7", key "k" and start "100" the input is
                    // "7k100" followed by the salt. Reordering or dropping any piece yields a
                    // different MD5.
                    String sign = strUserId + strUserKey + timeStart + "YOUR_CLIENT_SALT";

                    // A HashMap keeps no insertion order, so the parameters are not guaranteed to
                    // come out in the order they are put in.
                    Map<String, String> linkedHashMap = new HashMap<>();

                    linkedHashMap.put("userid", strUserId);
                    linkedHashMap.put("key", strUserKey);
                    linkedHashMap.put("x-tjpappid", "YOUR_APP_ID");
                    linkedHashMap.put("timestart", timeStart);
                    linkedHashMap.put("token", Encrypt.md5(sign));

                    new ChangeNewsletterImp(context, new ChangeNewsletterView() {
                        @Override
                        public void onSuccess(ChangeNewsletterModel changeNewsletterModel) {
                            CustomProgressDialog.stopDialog();
                            // The response list is indexed by this row's position, so it must have
                            // an entry at that index in the same order as the adapter's list.
                            if (changeNewsletterModel.getData().get(index).getIs_subscribed()) {
                                newsletterItem.setIs_subscribed(true);
                                Resources res = context.getResources();
                                imageViewSelect.setImageDrawable(
                                        res.getDrawable(R.drawable.newsletter_done, null));
                            } else {
                                newsletterItem.setIs_subscribed(false);
                                Resources res = context.getResources();
                                // When not subscribed, the add icon depends on the theme: a black
                                // variant for the night theme and the default one otherwise.
                                if (mUserPreferences.getUserTheme()
                                        == R.style.AppThemeNight_NoActionBar) {
                                    imageViewSelect.setImageDrawable(res.getDrawable(
                                            R.drawable.ic_add_newsletter_black, null));
                                } else {
                                    imageViewSelect.setImageDrawable(
                                            res.getDrawable(R.drawable.ic_add_newsletter, null));
                                }
                            }
                        }

                        @Override public void onError(String message) {
                            CustomProgressDialog.stopDialog();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }).changeNewsletter(String.valueOf(newsletterItem.getId()), linkedHashMap);
                } else {
                    // The context must be an AppCompatActivity; the cast throws for any other
                    // context.
                    BottomSheetNewsletterFragment.newInstance()
                            .show(((AppCompatActivity) context).getSupportFragmentManager(),
                                    "ActionBottomDialog");
                }
            }
        });
        // load the icon with Glide
        Glide.with(context).load(newsletterItem.getImage_icon_url()).into(imageView);

        // Only the subscribed case sets an icon here. For unsubscribed items the select icon is
        // left as it is.
        if (newsletterItem.getIs_subscribed()) {
            Resources res = context.getResources();
            imageViewSelect.setImageDrawable(res.getDrawable(R.drawable.newsletter_done, null));
        }



        if (!mUserPreferences.getUserIsPremium() && newsletterItem.getIs_locked()) {
            // Locked newsletters send non-premium users to the package screen
             cardView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    if (mUserPreferences.getUserKey() != null) {
                        if (mUserPreferences.getUserKey() != null) {
                            // PackageNewActivity opens only when the premium flag is present and
                            // false; a null flag makes the tap do nothing.
                            if (mUserPreferences.getUserIsPremium() != null) {
                                if (!mUserPreferences.getUserIsPremium()) {
                                    context.startActivity(new Intent(Realm.getApplicationContext(),
                                            PackageNewActivity.class));
                                }
                            }
                        }
                    } else {
                        BottomSheetNewsletterFragment.newInstance()
                                .show(((AppCompatActivity) context).getSupportFragmentManager(),
                                        "ActionBottomDialog");
                    }
                }
            });

            // The light grey background and plain lock icon are set first; the night theme then
            // overrides both with darker, white-icon variants.
            imageViewPremium.setVisibility(View.VISIBLE);
            Resources res = context.getResources();
            imageViewSelect.setImageDrawable(res.getDrawable(R.drawable.ic_lock, null));
            rlCardview.setBackgroundColor(Color.parseColor("#E2E3E5"));
            if (mUserPreferences.getUserTheme() == R.style.AppThemeNight_NoActionBar) {
                rlCardview.setBackgroundColor(Color.parseColor("#4D525D"));
                imageViewSelect.setImageDrawable(res.getDrawable(R.drawable.ic_lock_white, null));
            }
        }
    }
}
