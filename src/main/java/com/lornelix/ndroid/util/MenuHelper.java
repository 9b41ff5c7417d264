/*
 * Applies a font from the app's assets to each titled item of a BottomNavigationView by wrapping
 * its title in a CustomTypefaceSpan. The typeface is loaded once and shared by all items. If
 * loading it fails, the error is caught and printed, and no title is changed.
 */
package com.lornelix.ndroid.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MenuHelper {
    public static void setMenuTypeface(BottomNavigationView bottomNavigationView, String fontPath) {
        // A null view, a null path or an empty path returns early and leaves the titles as they
        // are.
        if (bottomNavigationView == null || fontPath == null || fontPath.isEmpty()) {
            return;
        }

        Menu menu = bottomNavigationView.getMenu();
        AssetManager assets = bottomNavigationView.getContext().getAssets();

        try {
            Typeface typeface = Typeface.createFromAsset(assets, fontPath);
            // The span also sets a text size, so it takes the bar's own label size.
            float size = bottomNavigationView.getResources().getDimension(
                    com.google.android.material.R.dimen.design_bottom_navigation_text_size);

            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Items without a title are skipped, and the span covers each title from 0 to its
                // full length.
                if (item.getTitle() != null) {
                    SpannableString title = new SpannableString(item.getTitle());
                    title.setSpan(new CustomTypefaceSpan("", typeface, size), 0, title.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item.setTitle(title);
                }
            }
        } catch (RuntimeException e) {
            // Handle error loading typeface
            System.err.println("Error loading font: " + fontPath);
            // A RuntimeException thrown inside the loop can leave earlier items restyled and later
            // ones unchanged.
            e.printStackTrace();
        }
    }
}
