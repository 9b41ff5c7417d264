/*
 * A compound option row that inflates a layout holding a radio icon, a title, a price and a
 * struck-through normal price. The constructors gather texts, text sizes in pixels, colors, a
 * package id and the checked state, either from defaults or from XML attributes, and then init
 * inflates the layout and pushes each value into its child view. Every text, size and color setter
 * ends with redrawLayout, which decides whether the normal price is shown and forces a measure and
 * layout pass. TjpRadioGroupDurationPackage drives setChecked to show which row is selected.
 */
package com.lornelix.ndroid.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lornelix.ndroid.R;

public class TjpRadioButtonDurationPackage extends LinearLayout {

    /**
     * Holds what inflate returns; with attachToRoot true that is this layout itself, so the
     * lookups in init and the measure pass in redrawLayout act on the whole widget.
     */
    private View view;
    private RelativeLayout tjpContainerMain;
    private LinearLayout tjpContainerPrice;
    private TextView labelTjpTitle;
    private TextView labelTjpPrice;
    private TextView labelTjpPriceNormal;
    private ImageView tjpRadioCheck;

    /**
     * Cached label texts that redrawLayout compares; getString returns null for a missing
     * attribute, so these can start null, and init replaces them with the text each label actually
     * shows.
     */
    private String valueTjpPrice = "";
    private String valueTjpPriceNormal = "";
    private String valueTjpTitle = "";
    private boolean isChecked = false;
    /**
     * Caller-defined identifier carried with the row; it stays null unless set from XML or through
     * setPackageId.
     */
    private String packageId = null;

    /**
     * Defaults in sp, turned into pixels by spToPx; for example 20sp at scaledDensity 3 becomes
     * 60px.
     */
    float defaultTjpPriceTextSize = 20;
    float defaultTjpPriceNormalTextSize = 16;
    float defaultTjpTitleTextSize = 16;

    /**
     * Stored in pixels, the same unit getDimension returns, so XML values and converted defaults
     * can share these fields.
     */
    private Float tjpPriceTextSize;
    private Float tjpPriceNormalTextSize;
    private Float tjpTitleTextSize;

    /**
     * Resolved ARGB colors, applied to the labels without conversion.
     */
    private Integer tjpPriceTextColor;
    private Integer tjpPriceNormalTextColor;
    private Integer tjpTitleTextColor;

    /**
     * Code-only path with no attributes: the texts stay empty, the package id stays null, the row
     * starts unchecked, and every size and color falls back to its default.
     */
    public TjpRadioButtonDurationPackage(Context context) {
        super(context, null);
        tjpPriceTextSize = spToPx(context, defaultTjpPriceTextSize);
        tjpPriceNormalTextSize = spToPx(context, defaultTjpPriceNormalTextSize);
        tjpTitleTextSize = spToPx(context, defaultTjpTitleTextSize);

        int defaultTjpPriceTextColor = ContextCompat.getColor(context, R.color.black);
        int defaultTjpPriceNormalTextColor = ContextCompat.getColor(context, R.color.baseRedFont);
        int defaultTjpTitleTextColor = ContextCompat.getColor(context, R.color.black);

        tjpPriceTextColor = defaultTjpPriceTextColor;
        tjpPriceNormalTextColor = defaultTjpPriceNormalTextColor;
        tjpTitleTextColor = defaultTjpTitleTextColor;
        // Must run last, because it reads the fields assigned above and passes them to the
        // inflated views.
        init(context);
    }

    public TjpRadioButtonDurationPackage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // No default style attribute or resource is given, so only values written on the tag or in
        // its style take effect.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.tjp_radio_button, 0, 0);
        valueTjpPrice = attributes.getString(R.styleable.tjp_radio_button_tjp_price);
        valueTjpPriceNormal = attributes.getString(R.styleable.tjp_radio_button_tjp_price_normal);
        valueTjpTitle = attributes.getString(R.styleable.tjp_radio_button_tjp_title);
        packageId = attributes.getString(R.styleable.tjp_radio_button_tjp_package_id);

        // Each fallback is converted to pixels so that both branches yield the same unit.
        tjpPriceTextSize = attributes.getDimension(R.styleable.tjp_radio_button_tjp_price_text_size, spToPx(context, defaultTjpPriceTextSize));
        tjpPriceNormalTextSize = attributes.getDimension(R.styleable.tjp_radio_button_tjp_price_normal_text_size, spToPx(context, defaultTjpPriceNormalTextSize));
        tjpTitleTextSize = attributes.getDimension(R.styleable.tjp_radio_button_tjp_title_text_size, spToPx(context, defaultTjpTitleTextSize));

        int defaultTjpPriceTextColor = ContextCompat.getColor(context, R.color.black);
        int defaultTjpPriceNormalTextColor = ContextCompat.getColor(context, R.color.baseRedFont);
        int defaultTjpTitleTextColor = ContextCompat.getColor(context, R.color.black);

        tjpPriceTextColor = attributes.getColor(R.styleable.tjp_radio_button_tjp_price_text_color, defaultTjpPriceTextColor);
        tjpPriceNormalTextColor = attributes.getColor(R.styleable.tjp_radio_button_tjp_price_normal_text_color, defaultTjpPriceNormalTextColor);
        tjpTitleTextColor = attributes.getColor(R.styleable.tjp_radio_button_tjp_title_text_color, defaultTjpTitleTextColor);

        isChecked = attributes.getBoolean(R.styleable.tjp_radio_button_tjp_check, false);
        // Every read has to happen before recycle, since the TypedArray must not be used
        // afterwards.
        attributes.recycle();

        setOrientation(LinearLayout.VERTICAL);
        init(context);
    }

    public void init(Context context) {
        // Inflation has to come before any setter, because every setter dereferences the label
        // fields found here.
        view = LayoutInflater.from(context).inflate(R.layout.tjp_radio_button_duration_package, this, true);
        tjpRadioCheck = view.findViewById(R.id.tjp_radio_check);

        tjpContainerMain = view.findViewById(R.id.tjp_radio_button_duration_package_container_main);
        tjpContainerPrice = view.findViewById(R.id.tjp_radio_button_duration_package_container_price);
        labelTjpTitle = view.findViewById(R.id.tjp_radio_button_duration_package_title);
        labelTjpPrice = view.findViewById(R.id.tjp_radio_button_duration_package_price);
        labelTjpPriceNormal = view.findViewById(R.id.tjp_radio_button_duration_package_normal_price);

        // OR-ing the flag adds strike-through while keeping the label's existing paint flags.
        labelTjpPriceNormal.setPaintFlags(labelTjpPriceNormal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Each setter stores the label's resulting text back into the cache and redraws, so the
        // visibility rule sees the final values.
        setTjpTitle(valueTjpTitle);
        setTjpPrice(valueTjpPrice);
        setTjpPriceNormal(valueTjpPriceNormal);

        // These pass pixel sizes; the setters divide by scaledDensity to get the value setTextSize reads
        // as sp. Example: 16sp at density 2 and font scale 1 gives 32px, and 32 / 2 = 16.
        setTjpTitleTextSize(context, tjpTitleTextSize);
        setTjpPriceTextSize(context, tjpPriceTextSize);
        setTjpPriceNormalTextSize(context, tjpPriceNormalTextSize);

        setTjpTitleTextColor(tjpTitleTextColor);
        setTjpPriceTextColor(tjpPriceTextColor);
        setTjpPriceNormalTextColor(tjpPriceNormalTextColor);

        setPackageId(packageId);
        // Only the icon reflects the state; the group sets the alpha separately.
        setChecked(isChecked);
        redrawLayout();
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * Picks one of two drawables; nothing else about the row changes here.
     */
    public void setChecked(boolean isCheck) {
        if (isCheck)
            tjpRadioCheck.setImageResource(R.drawable.ic_radio_button_checked_light);
        else
            tjpRadioCheck.setImageResource(R.drawable.ic_radio_button_unchecked_light);
    }

    /**
     * The text is read back from the label so the cache holds the resolved string rather than the
     * resource id.
     */
    public void setTjpTitle(int stringResourceId) {
        labelTjpTitle.setText(stringResourceId);
        valueTjpTitle = labelTjpTitle.getText().toString();
        redrawLayout();
    }

    /**
     * toString drops any spans, so the price comparison works on plain characters only.
     */
    public void setTjpTitle(CharSequence text) {
        labelTjpTitle.setText(text);
        valueTjpTitle = labelTjpTitle.getText().toString();
        redrawLayout();
    }

    /**
     * Price setters share the title pattern; their cached value decides whether the normal price
     * stays visible.
     */
    public void setTjpPrice(int stringResourceId) {
        labelTjpPrice.setText(stringResourceId);
        valueTjpPrice = labelTjpPrice.getText().toString();
        redrawLayout();
    }

    public void setTjpPrice(CharSequence text) {
        labelTjpPrice.setText(text);
        valueTjpPrice = labelTjpPrice.getText().toString();
        redrawLayout();
    }

    /**
     * Changing the normal price can show or hide its label: for example "50" against a price of
     * "50" hides it, while "75" shows it.
     */
    public void setTjpPriceNormal(int stringResourceId) {
        labelTjpPriceNormal.setText(stringResourceId);
        valueTjpPriceNormal = labelTjpPriceNormal.getText().toString();
        redrawLayout();
    }

    public void setTjpPriceNormal(CharSequence text) {
        labelTjpPriceNormal.setText(text);
        valueTjpPriceNormal = labelTjpPriceNormal.getText().toString();
        redrawLayout();
    }

    /**
     * spSize is treated as pixels here: it is divided by scaledDensity and handed to setTextSize, which
     * reads it as sp.
     */
    public void setTjpTitleTextSize(Context context, float spSize) {
        labelTjpTitle.setTextSize(pxFromSp(context, spSize));
        redrawLayout();
    }

    /**
     * Uses the same pixel-to-sp division as the title size setter.
     */
    public void setTjpPriceTextSize(Context context, float spSize) {
        labelTjpPrice.setTextSize(pxFromSp(context, spSize));
        redrawLayout();
    }

    public void setTjpPriceNormalTextSize(Context context, float spSize) {
        labelTjpPriceNormal.setTextSize(pxFromSp(context, spSize));
        redrawLayout();
    }

    /**
     * Colors need no unit conversion and are applied as given.
     */
    public void setTjpTitleTextColor(int tjpTitleTextColor) {
        labelTjpTitle.setTextColor(tjpTitleTextColor);
        redrawLayout();
    }

    public void setTjpPriceTextColor(int tjpPriceTextColor) {
        labelTjpPrice.setTextColor(tjpPriceTextColor);
        redrawLayout();
    }

    public void setTjpPriceNormalTextColor(int tjpPriceNormalTextColor) {
        labelTjpPriceNormal.setTextColor(tjpPriceNormalTextColor);
        redrawLayout();
    }

    private void redrawLayout() {
        // The struck-through normal price is only shown when it differs from the price
        if (TextUtils.equals(valueTjpPrice, valueTjpPriceNormal)) {
            // The price label is made visible in both branches, so only the normal price ever gets
            // hidden.
            labelTjpPrice.setVisibility(View.VISIBLE);
            labelTjpPriceNormal.setVisibility(View.GONE);
        } else {
            labelTjpPrice.setVisibility(View.VISIBLE);
            labelTjpPriceNormal.setVisibility(View.VISIBLE);
        }
        // Each redraw enables the drawing cache and asks for a new layout.
        view.setDrawingCacheEnabled(true);
        view.requestLayout();
        // A measure spec of 0 means UNSPECIFIED with size 0, so the view measures at whatever size
        // its content wants; layout then places it at that size from the origin.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * applyDimension for COMPLEX_UNIT_SP multiplies by scaledDensity, giving the same result as
     * spToPx.
     */
    private float convertTextSize(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Divides by scaledDensity, so it exactly undoes spToPx at any font scale.
     */
    private float pxFromSp(Context context, float sp) {
        return sp / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Uses this view's resources rather than the passed context; for example 16sp at scaledDensity
     * 2 gives 32px.
     */
    private float spToPx(Context context, float sp){
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }
}
