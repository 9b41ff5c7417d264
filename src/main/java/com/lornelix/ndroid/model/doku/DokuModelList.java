/*
 * Wraps a list of DokuModel items in a public field that is also reachable through a getter and
 * setter.
 */
package com.lornelix.ndroid.model.doku;

import java.util.List;

public class DokuModelList {
    public List<DokuModel> mDokuModels;

    public List<DokuModel> getDokuModels() {
        return mDokuModels;
    }

    public void setDokuModels(List<DokuModel> mDokuModels) {
        this.mDokuModels = mDokuModels;
    }
}
