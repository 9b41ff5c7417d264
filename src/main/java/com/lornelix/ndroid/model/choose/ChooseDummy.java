/*
 * Builds fixed, in-memory lists of ChooseModel entries, one per position in the title_section_pref
 * string array, each paired with a drawable icon. getDummy gives 11 entries, for positions 0 to
 * 10, and getDummyOld gives 10, for positions 0 to 9, with a different run of icons. Every entry
 * passes its list position as the first constructor argument and -1 as the second. Each add looks
 * the string array up again through the Context's resources.
 */
package com.lornelix.ndroid.model.choose;

import android.content.Context;

import com.lornelix.ndroid.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDummy {
    /**
     * The title_section_pref array must hold at least 11 strings, or reading index 10 throws
     * ArrayIndexOutOfBoundsException and no list is returned.
     */
    public static List<ChooseModel> getDummy(Context mContext) {
        List<ChooseModel> chooseModels = new ArrayList<>();
        // The first argument, the array index and the list position are kept equal. For example,
        // entry 3 gets the title at index 3 and the opinion icon, and it sits at list position 3.
        chooseModels.add(new ChooseModel(0, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[0], R.drawable.world));
        chooseModels.add(new ChooseModel(1, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[1], R.drawable.indonesia));
        chooseModels.add(new ChooseModel(2, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[2], R.drawable.business));
        chooseModels.add(new ChooseModel(3, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[3], R.drawable.opinion));
        chooseModels.add(new ChooseModel(4, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[4], R.drawable.jplus));
        chooseModels.add(new ChooseModel(5, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[5], R.drawable.travel));
        chooseModels.add(new ChooseModel(6, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[6], R.drawable.sports));
        chooseModels.add(new ChooseModel(7, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[7], R.drawable.front_row));
        chooseModels.add(new ChooseModel(8, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[8], R.drawable.podcast));
        chooseModels.add(new ChooseModel(9, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[9], R.drawable.video));
        chooseModels.add(new ChooseModel(10, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[10], R.drawable.photos));
        return chooseModels;
    }

    /**
     * OLD
     */
    public static List<ChooseModel> getDummyOld(Context mContext) {
        // This reads the same title_section_pref array but needs only 10 strings. The icon at a
        // given index differs from getDummy: index 1 pairs with business here but with indonesia
        // there, so a title shown at index 1 gets a different icon depending on which method built
        // the list.
        List<ChooseModel> chooseModels = new ArrayList<>();
        chooseModels.add(new ChooseModel(0, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[0], R.drawable.news));
        chooseModels.add(new ChooseModel(1, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[1], R.drawable.business));
        chooseModels.add(new ChooseModel(2, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[2], R.drawable.sea));
        chooseModels.add(new ChooseModel(3, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[3], R.drawable.community));
        chooseModels.add(new ChooseModel(4, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[4], R.drawable.opinion));
        chooseModels.add(new ChooseModel(5, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[5], R.drawable.jplus));
        chooseModels.add(new ChooseModel(6, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[6], R.drawable.travel));
        chooseModels.add(new ChooseModel(7, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[7], R.drawable.podcast));
        chooseModels.add(new ChooseModel(8, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[8], R.drawable.video));
        chooseModels.add(new ChooseModel(9, -1, mContext.getResources().getStringArray(R.array.title_section_pref)[9], R.drawable.photos));
        return chooseModels;
    }
}
