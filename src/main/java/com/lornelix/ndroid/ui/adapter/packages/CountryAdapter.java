/*
 * Shows country names in a dialog list, colours the selected one red, and reports the chosen name
 * through a callback. The constructor finds the starting selection and hooks the dialog's dismiss
 * event. A row click updates the selection, reports it and dismisses the dialog, which makes the
 * dismiss listener report the selection a second time. The callback set through onCountrySelected
 * must be in place before either path runs, since neither checks it for null.
 */
package com.lornelix.ndroid.ui.adapter.packages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.util.ReSelectCountryCallback;
import com.lornelix.ndroid.util.Shortcut;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    private Context mContext;
    private String[] mList;
    private ReSelectCountryCallback mReSelectCountryCallback;
    private AlertDialog mDialog;
    /**
     * Index into mList of the selected country, or -1 when none matches. With -1, dismissal
     * reports the Indonesia string resource instead.
     */
    private int lastCheckedPosition = -1;

    public CountryAdapter(Context context, String selectedCountry, String[] list, AlertDialog dialog) {
        mContext = context;
        mList = list;
        mDialog = dialog;

        // Matches case-insensitively and does not stop at the first hit, so with duplicates the
        // last match wins. For example, selectedCountry "indonesia" in {"Malaysia", "Indonesia"}
        // gives index 1. selectedCountry must not be null.
        for (int i = 0; i < list.length; i++) {
            if (list[i].toLowerCase().equalsIgnoreCase(selectedCountry.toLowerCase())) {
                lastCheckedPosition = i;
            }
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(lastCheckedPosition == -1){
                    mReSelectCountryCallback.onCountryChecked(mContext.getResources().getString(R.string.indonesia));
                }else{
                    mReSelectCountryCallback.onCountryChecked(mList[lastCheckedPosition]);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_country_new, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textCountry.setText(mList[position]);

        int colorRed = ContextCompat.getColor(mContext, R.color.red);
        int colorBlack = ContextCompat.getColor(mContext, R.color.black);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = mContext.getTheme();
        theme.resolveAttribute(R.attr.textPrimaryDark, typedValue, true);

        // Unselected rows use the theme's textPrimaryDark colour, with the black resource as the
        // fallback.
        colorBlack = Shortcut.getAttributeColor(mContext, R.attr.textPrimaryDark, colorBlack);
        holder.textCountry.setTextColor(position == lastCheckedPosition ? colorRed : colorBlack);

        holder.containerCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound.
                lastCheckedPosition = position;
                mReSelectCountryCallback.onCountryChecked(mList[position]);
                mDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    /**
     * Swaps the array and redraws all rows. lastCheckedPosition is kept as a plain index, so it
     * now points at whatever sits at that index in the new array. The new array must be at least
     * that long for dismissal to succeed.
     */
    public void setDataItem(String[] list) {
        mList = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textCountry;
        LinearLayout containerCountry;

        public ViewHolder(View itemView) {
            super(itemView);

            textCountry = (TextView) itemView.findViewById(R.id.rb_country);
            containerCountry = (LinearLayout) itemView.findViewById(R.id.container_country);
        }
    }

    public void onCountrySelected(ReSelectCountryCallback reSelectCountryCallback) {
        mReSelectCountryCallback = reSelectCountryCallback;
    }
}
