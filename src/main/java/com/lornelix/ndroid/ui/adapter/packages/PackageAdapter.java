/*
 * Binds package offers into cards that show an image, title, prices, feature rows and availability
 * rows, with the price currency chosen by the current country. Each bind sorts that package's
 * price list by duration and shows its first entry, so the shortest duration is the one displayed.
 * Outside Indonesia the PDN package is greyed out and made unclickable. Feature and availability
 * rows are rebuilt on every bind. A tap on the subscribe button passes the row's package to the
 * callback set through setItemClick, and setCountry redraws every card for a new country.
 */
package com.lornelix.ndroid.ui.adapter.packages;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.packages.PackagesData;
import com.lornelix.ndroid.model.packages.PackagesPrice;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.PackageCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.recyclerViewHoldersItem> {

    public static final String TAG = "PackageAdapter";
    private Context mContext;
    private List<PackagesData> mPackagesDatas;
    private PackageCallback mPackageCallback;
    /**
     * Compared case-insensitively with "Indonesia" to choose rupiah or USD prices and to decide
     * whether PDN is blocked.
     */
    private String mCountry;
    private recyclerViewHoldersItem mRecyclerViewHoldersItem;


    public PackageAdapter(Context context, List<PackagesData> packagesDatas, String country) {
        mContext = context;
        mPackagesDatas = packagesDatas;
        mCountry = country;
    }

    @Override
    public recyclerViewHoldersItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false);
        recyclerViewHoldersItem rcv = new recyclerViewHoldersItem(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final recyclerViewHoldersItem holder, final int position) {

        mRecyclerViewHoldersItem = holder;

        Glide.with(mContext).load(mPackagesDatas.get(position).getPicture()).into(holder.imageView);
        // Sorts the model's own price list in place, ascending by duration, every time the row is
        // bound. The list must not be empty because get(0) below reads its first entry.
        Collections.sort(mPackagesDatas.get(position).getPackagesPrice(), new Comparator<PackagesPrice>() {
            @Override
            public int compare(PackagesPrice t1, PackagesPrice t2) {
                return t1.getDuration().compareTo(t2.getDuration());
            }
        });

        String stringNormalPrice;
        String stringDiscountPrice;

        PackagesData packagesDataItem = mPackagesDatas.get(position);
        // A recycled holder may come from a blocked PDN row, hence this reset before the country
        // checks.
        holder.btnSubscribe.setClickable(true);
        holder.tvOnlyIndonesia.setVisibility(View.GONE);
        holder.rlContainer.setForeground(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        if (mCountry.equalsIgnoreCase("Indonesia")) {
            // Prices arrive as strings. Double.parseDouble throws NumberFormatException on
            // non-numeric text and NullPointerException on null.
            stringNormalPrice = Converter.toRupiahFormat(Double.parseDouble(mPackagesDatas.get(position).getPackagesPrice().get(0).getNormalPriceIdr()));
            stringDiscountPrice = Converter.toRupiahFormat(Double.parseDouble(mPackagesDatas.get(position).getPackagesPrice().get(0).getPriceIdr()));

            // Every row resets the button, the overlay and the label above. The PDN package sets
            // them again here.
            if (packagesDataItem.getCode().equals("PDN")) {
                holder.btnSubscribe.setClickable(true);

                holder.tvOnlyIndonesia.setVisibility(View.GONE);
                holder.rlContainer.setForeground(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));

            }
        } else {
            stringNormalPrice = Converter.toUSDFormat(Double.parseDouble(mPackagesDatas.get(position).getPackagesPrice().get(0).getNormalPriceUsd()));
            stringDiscountPrice = Converter.toUSDFormat(Double.parseDouble(mPackagesDatas.get(position).getPackagesPrice().get(0).getPriceUsd()));

            // Outside Indonesia PDN cannot be subscribed: the button stops taking clicks, the
            // label appears and the colorWhiteTransparent80 overlay covers the card.
            if (packagesDataItem.getCode().equals("PDN")) {

                holder.btnSubscribe.setClickable(false);
                holder.tvOnlyIndonesia.setVisibility(View.VISIBLE);
                holder.rlContainer.setForeground(new ColorDrawable(ContextCompat.getColor(mContext, R.color.colorWhiteTransparent80)));

            }

        }
        // Compares the formatted strings, not the numbers. When both format to the same text, for
        // example normal and discount price both 150000, only the discount price shows; otherwise
        // the normal price is struck through.
        if (stringNormalPrice.equalsIgnoreCase(stringDiscountPrice)) {
            holder.normalPriceTextView.setVisibility(View.GONE);
        } else {
            holder.normalPriceTextView.setVisibility(View.VISIBLE);
            holder.normalPriceTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }
        holder.normalPriceTextView.setText(stringNormalPrice);
        holder.discountPriceTextView.setText(stringDiscountPrice);
        // Renders the name as HTML, so markup inside it shows as formatting rather than as tags.
        holder.titleTextView.setText(Html.fromHtml(mPackagesDatas.get(position).getName()));

        generatePackageFeatureItem(mPackagesDatas.get(position), holder.container_package_feature);
        generatePackageAvailableForItem(mPackagesDatas.get(position), holder.container_package_available);
    }

    private void generatePackageFeatureItem(PackagesData packagesData, ViewGroup container) {
        Log.d(TAG, "generatePackageFeatureItem");

        // Clears rows left from the package this recycled container showed before; without this,
        // rows would pile up across binds.
        container.removeAllViewsInLayout();

        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (packagesData.getPackageFeature() != null) {
            for (int i = 0; i < packagesData.getPackageFeature().size(); i++) {
                // Each row's text view is found by its tag and given id i + 1, so ids run 1, 2, 3
                // and so on within the container.
                View viewHolder = inflater.inflate(R.layout.item_package_feature, null, false);
                TextView textView = (TextView) viewHolder.findViewWithTag("item_package_feature");
                textView.setId(i + 1);
                textView.setText(packagesData.getPackageFeature().get(i));

                container.addView(viewHolder);
            }
        } else {
            // With no feature list, the package description fills a single row with id 5.
            View viewHolder = inflater.inflate(R.layout.item_package_feature, null, false);
            TextView textView = (TextView) viewHolder.findViewWithTag("item_package_feature");
            textView.setId(5);
            textView.setText(packagesData.getDescription());

            container.addView(viewHolder);
        }


    }

    private void generatePackageAvailableForItem(PackagesData packagesData, ViewGroup container) {
        Log.d(TAG, "generatePackageAvailableForItem");

        // Clears old availability rows for the same reason as the feature container.
        container.removeAllViewsInLayout();

        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (packagesData.getPackageAvailableFor() != null) {
            for (int i = 0; i < packagesData.getPackageAvailableFor().size(); i++) {
                View viewHolder = inflater.inflate(R.layout.item_package_available, null, false);
                TextView textView = (TextView) viewHolder.findViewWithTag("item_package_available");
                textView.setId(i + 1);
                textView.setText(packagesData.getPackageAvailableFor().get(i));

                container.addView(viewHolder);
            }
        } else {
            // With no availability list, the package code is shown in a single row with id 5.
            View viewHolder = inflater.inflate(R.layout.item_package_available, null, false);
            TextView textView = (TextView) viewHolder.findViewWithTag("item_package_available");
            textView.setId(5);
            textView.setText(packagesData.getCode());

            container.addView(viewHolder);
        }

    }

    @Override
    public int getItemCount() {
        return mPackagesDatas.size();
    }


    /**
     * Holds one card's views and handles its subscribe button clicks itself.
     */
    public class recyclerViewHoldersItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView titleTextView;
        public TextView normalPriceTextView;
        public TextView discountPriceTextView;
        public LinearLayout container_package_available;
        public LinearLayout container_package_feature;

        public Button btnSubscribe;
        public TextView tvOnlyIndonesia;

        public FrameLayout rlContainer;

        public recyclerViewHoldersItem(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            this.normalPriceTextView = (TextView) itemView.findViewById(R.id.normalPriceTextView);
            this.discountPriceTextView = (TextView) itemView.findViewById(R.id.discountPriceTextView);

            this.btnSubscribe = (Button) itemView.findViewById(R.id.btn_subscribe);

            //Overlay only Indonesia Package
            this.tvOnlyIndonesia = (TextView) itemView.findViewById(R.id.tv_only_in_indonesia);
            this.rlContainer = (FrameLayout) itemView.findViewById(R.id.fl_only_indonesia);

            this.container_package_available = (LinearLayout) itemView.findViewById(R.id.container_package_available_for);
            this.container_package_feature = (LinearLayout) itemView.findViewById(R.id.container_package_feature);
            this.btnSubscribe.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the position at click time. It is NO_POSITION while the item is being removed
            // or its layout is pending, and such clicks are ignored. mPackageCallback must already
            // be set through setItemClick.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            mPackageCallback.onItemClick(mPackagesDatas.get(pos));
        }
    }

    public void setItemClick(PackageCallback packageCallback) {
        mPackageCallback = packageCallback;
    }

    /**
     * Redraws every card so the prices switch currency and the PDN lock follows the new country.
     */
    public void setCountry(String country) {
        this.mCountry = country;
        notifyDataSetChanged();
    }

}
