/*
 * Routes a section name to one of three multimedia fetches (podcast, video, photo) and relays each
 * result through a LoadMultimedia callback. The section names come from the title_section_pref
 * string array, so the routing depends on the order of that resource. Each fetch signals onLoad,
 * builds a MultimediaImp from the static application context set by newInstance, and requests a
 * page starting at the given offset.
 */
package com.lornelix.ndroid.action;

import android.content.Context;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.multimedia.MultimediaModel;
import com.lornelix.ndroid.presenter.multimedia.MultimediaImp;
import com.lornelix.ndroid.util.LoadMultimedia;
import com.lornelix.ndroid.view.MultimediaView;

public class MultimediaAction {

    private static Context mContext;
    private static MultimediaAction sMMultimediaAction;

    public static MultimediaAction newInstance(Context context) {
        if (sMMultimediaAction == null) {
            sMMultimediaAction = new MultimediaAction();
        }

        mContext = context.getApplicationContext();

        return sMMultimediaAction;
    }

    /**
     * Matches sectionName case-insensitively against array entries 8, 9 and 10. A name that
     * matches none of them starts no request and fires no callback, not even onLoad. The array
     * needs at least 11 entries or the lookup throws.
     */
    public void getMultimedia(String sectionName, int offset, final LoadMultimedia loadMultimedia) {
        String[] section = mContext.getResources().getStringArray(R.array.title_section_pref);

        if (sectionName.equalsIgnoreCase(section[8])) {
            getPodcast(offset, loadMultimedia);
        }
        if (sectionName.equalsIgnoreCase(section[9])) {
            getVideo(offset, loadMultimedia);
        }
        if (sectionName.equalsIgnoreCase(section[10])) {
            getPhoto(offset, loadMultimedia);
        }
    }

    public void getVideo(int offset, final LoadMultimedia loadMultimedia) {
        loadMultimedia.onLoad();

        MultimediaImp multimediaImp = new MultimediaImp(mContext, new MultimediaView() {
            @Override
            public void onSuccess(MultimediaModel multimediaModel) {
                loadMultimedia.loadSuccess(multimediaModel.getData());
            }

            @Override
            public void onError(String string) {
                loadMultimedia.loadError(string);
            }
        });

        // The first argument is the fixed string "10" and the offset is sent as text, so offset 20
        // sends "10" and "20"; getPhoto and getPodcast pass the same pair.
        multimediaImp.getVideo("10", String.valueOf(offset));
    }

    public void getPhoto(int offset, final LoadMultimedia loadMultimedia) {
        loadMultimedia.onLoad();

        MultimediaImp multimediaImp = new MultimediaImp(mContext, new MultimediaView() {
            @Override
            public void onSuccess(MultimediaModel multimediaModel) {
                loadMultimedia.loadSuccess(multimediaModel.getData());
            }

            @Override
            public void onError(String string) {
                loadMultimedia.loadError(string);
            }
        });

        multimediaImp.getPhoto("10", String.valueOf(offset));
    }

    public void getPodcast(int offset, final LoadMultimedia loadMultimedia) {
        loadMultimedia.onLoad();

        MultimediaImp multimediaImp = new MultimediaImp(mContext, new MultimediaView() {
            @Override
            public void onSuccess(MultimediaModel multimediaModel) {
                loadMultimedia.loadSuccess(multimediaModel.getData());
            }

            @Override
            public void onError(String string) {
                loadMultimedia.loadError(string);
            }
        });

        multimediaImp.getPodcast("10", String.valueOf(offset));
    }

}
