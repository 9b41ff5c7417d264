/*
 * Fetches party data through PartyImp, relays the model's data or the error text to a LoadParty
 * callback, and configures a two-column grid to show it. The static application context set by
 * newInstance must be present before either method runs. No loading signal is sent before the
 * request, unlike the loaders that call onLoad.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.ndroid.model.party.PartyModel;
import com.lornelix.ndroid.presenter.party.PartyImp;
import com.lornelix.ndroid.util.Converter;
import com.lornelix.ndroid.util.GridSpacingEPostDecoration;
import com.lornelix.ndroid.util.LoadParty;
import com.lornelix.ndroid.view.PartyView;

public class PartyAction {

    public static Context mContext;
    public static PartyAction mPartyAction;

    public static PartyAction newInstance(Context context) {
        if (mPartyAction == null) {
            mPartyAction = new PartyAction();
        }

        mContext = context.getApplicationContext();

        return mPartyAction;
    }

    public void getData(final LoadParty loadParty) {
        PartyImp partyImp = new PartyImp(mContext, new PartyView() {
            @Override
            public void onSuccess(PartyModel items) {
                loadParty.onSuccess(items.getData());
            }

            @Override
            public void onError(String string) {
                loadParty.onError(string);
            }
        });
        partyImp.getParty();
    }

    public void commonSetupRV(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // The decoration is given the same column count, 2, as the GridLayoutManager below, and
        // both gaps are 5dp converted to pixels; each call adds one more decoration.
        recyclerView
                .addItemDecoration(
                        new GridSpacingEPostDecoration(2, Converter.dpToPx(mContext, 5), Converter.dpToPx(mContext, 5))
                );
        recyclerView.setLayoutManager(
                new GridLayoutManager(mContext, 2));
    }

}
