package com.lornelix.ndroid.ui.adapter.packages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.packages.PackagesPrice;

import java.util.List;

/**
 * Spinner adapter for the package duration picker. Each row reads the duration of one package price,
 * with the same "duration" text the duration screen uses for its summary.
 */
public class DurationAdapter extends ArrayAdapter<PackagesPrice> {

    public DurationAdapter(Context context, List<PackagesPrice> packagesPrices) {
        super(context, android.R.layout.simple_spinner_item, packagesPrices);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getLabel(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getLabel(position));
        return view;
    }

    private String getLabel(int position) {
        return getContext().getString(R.string.duration, String.valueOf(getItem(position).getDuration()));
    }
}
