/*
 * Loads the weekender home data through WeekenderHomeImp and reports loading, success and error to
 * a LoadWeekenderHome callback. It also configures a three-column grid for a portrait tablet
 * layout. newInstance stores the application context and a UserPreferences in static fields. The
 * fetch and the grid setup both read the stored context, so newInstance comes first.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.weekender.WeekenderHomeModel;
import com.lornelix.ndroid.presenter.weekender.WeekenderHomeImp;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.GridTheLatestNewsItemDecoration;
import com.lornelix.ndroid.util.LoadWeekenderHome;
import com.lornelix.ndroid.view.WeekenderHomeView;

public class WeekenderHomeAction {

    private static Context mContext;
    private static WeekenderHomeAction mWeekenderHomeAction;
    private static UserPreferences sUserPreferences;

    public static WeekenderHomeAction newInstance(Context context, UserPreferences userPreferences) {
        if (mWeekenderHomeAction == null) {
            mWeekenderHomeAction = new WeekenderHomeAction();
        }

        mContext = context.getApplicationContext();
        sUserPreferences = userPreferences;

        return mWeekenderHomeAction;
    }

    public void getWeekenderHome(final LoadWeekenderHome loadWeekenderHome) {
        loadWeekenderHome.onLoad();

        WeekenderHomeImp weekenderHomeImp = new WeekenderHomeImp(mContext, new WeekenderHomeView() {
            @Override
            public void onSuccess(WeekenderHomeModel weekenderHomeModel) {
                loadWeekenderHome.loadSuccess(weekenderHomeModel.getData());
            }

            @Override
            public void onError(String string) {
                loadWeekenderHome.loadError(string);
            }
        });

        weekenderHomeImp.getWeekenderHome();
    }

    public void deeplookSetupRVPotraitTablet(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // The decoration gets 3 columns plus 5dp and 3dp, each converted to pixels for the screen
        // density; each call adds one more decoration.
        recyclerView.addItemDecoration(
                new GridTheLatestNewsItemDecoration(3, Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 3))
        );

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        // The first item spans all three columns and every other item takes one: position 0 fills
        // row one, positions 1 to 3 form row two, and positions 4 to 6 form row three.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
    }

}
