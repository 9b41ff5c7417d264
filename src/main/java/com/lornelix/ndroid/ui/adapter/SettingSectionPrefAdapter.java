/*
 * Shows a checklist of selectable channels inside a dialog and reports the final selection when
 * the dialog closes. The constructor copies each ChooseModel into a ChooseCheckedModel and marks
 * it checked when its id appears in the given id list; rows read and write that copy, not the
 * source list. Checkbox changes update the copy at once, and any uncheck that would leave fewer
 * than three checked entries is refused. On dismiss, the indices of the checked entries go to the
 * callback stored by setDialogDismiss, so that method must be called before the dialog can be
 * dismissed.
 */
package com.lornelix.ndroid.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.choose.ChooseCheckedModel;
import com.lornelix.ndroid.model.choose.ChooseModel;
import com.lornelix.ndroid.util.ReSelectChannelCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingSectionPrefAdapter extends RecyclerView.Adapter<SettingSectionPrefAdapter.recyclerViewHoldersModel> {
    Context mContext;
    AlertDialog.Builder mDialog;
    List<ChooseModel> mChooseModelList;
    List<ChooseCheckedModel> mChooseCheckedModelList = new ArrayList<>();
    List<Integer> mChannelPosition = new ArrayList<>();
    List<Integer> mCheckedList;
    ReSelectChannelCallback mReSelectChannelCallback;

    public SettingSectionPrefAdapter(final Context context, final List<ChooseModel> chooseModelList,
                                     final List<Integer> checkedList, AlertDialog.Builder dialog){
        mContext = context;
        mChooseModelList = chooseModelList;
        mCheckedList = checkedList;
        mDialog = dialog;

        // Every entry starts unchecked; the next loop flips the ones whose ids were preselected.
        for (ChooseModel entry: mChooseModelList
        ) {
            mChooseCheckedModelList.add(new ChooseCheckedModel(entry.getId(),
                    entry.getIcon(), entry.getTitle(), entry.getImage(), false));
        }

        int i=-1;
        for (ChooseCheckedModel entry : mChooseCheckedModelList
             ) {
            i++;
            for (int j=0; j<checkedList.size(); j++){
                if(checkedList.get(j)==entry.getId()){
                    // set() replaces an element without changing the list's size, so it does not
                    // disturb the running for-each over the same ArrayList.
                    mChooseCheckedModelList.set(i, new ChooseCheckedModel(entry.getId(),
                            entry.getIcon(), entry.getTitle(), entry.getImage(), true));
                }
            }
        }

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                int i=-1;
                for (ChooseCheckedModel entry : mChooseCheckedModelList
                ) {
                    i++;
                    if(entry.isChecked()){
                        // Positions are list indices, not ids; checked entries at indices 0, 2 and
                        // 5 produce [0, 2, 5].
                        mChannelPosition.add(i);
                    }
                }

                Collections.sort(mChannelPosition);
                mReSelectChannelCallback.onChannelChecked(mChannelPosition);
            }
        });
    }

    @NonNull
    @Override
    public recyclerViewHoldersModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_pref, parent, false);
        return new recyclerViewHoldersModel(mView, mDialog);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHoldersModel holder, int position) {
        holder.mTVTitle.setText(mChooseCheckedModelList.get(position).getTitle());
        if(mChooseCheckedModelList.get(position).isChecked()){
            // setChecked here fires the row's change listener, which returns at once because the
            // value already matches the model, so binding never edits the list.
            holder.mCBChannel.setChecked(true);
        } else {
            holder.mCBChannel.setChecked(false);
        }
    }


    @Override
    public int getItemCount() {
        // This equals the size of mChooseCheckedModelList, since the constructor adds one
        // checked-state entry per source entry.
        return mChooseModelList.size();
    }

    /**
     * Despite its name, this only stores the callback that the dismiss listener invokes; nothing
     * is called here.
     */
    public void setDialogDismiss(ReSelectChannelCallback reSelectChannelCallback){
        mReSelectChannelCallback = reSelectChannelCallback;
    }

    public class recyclerViewHoldersModel extends RecyclerView.ViewHolder{
        @BindView(R.id.cb_channel)
        CheckBox mCBChannel;
        @BindView(R.id.tv_title)
        TextView mTVTitle;

        public recyclerViewHoldersModel(@NonNull View itemView, AlertDialog.Builder dialog) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mCBChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Changes that already match the model are skipped, such as those fired when
                    // onBindViewHolder sets the bound state.
                    if(mChooseCheckedModelList.get(getAdapterPosition()).isChecked() == checked){
                        return;
                    }
                    // Entries are replaced rather than modified, so the current fields are copied
                    // out to build the new entry.
                    int id = mChooseCheckedModelList.get(getAdapterPosition()).getId();
                    int icon = mChooseCheckedModelList.get(getAdapterPosition()).getIcon();
                    String title = mChooseCheckedModelList.get(getAdapterPosition()).getTitle();
                    int image = mChooseCheckedModelList.get(getAdapterPosition()).getImage();

                    if(checked){
                        mChooseCheckedModelList.set(getAdapterPosition(), new ChooseCheckedModel(id,
                                icon, title, image, true));
                    } else {
                        // The count includes the entry being unchecked, because it is still marked
                        // checked in the list at this point.
                        int i = 0;
                        for (ChooseCheckedModel entry : mChooseCheckedModelList
                        ) {
                            if(entry.isChecked()){
                                i++;
                            }
                        }

                        // refuse the uncheck when it would leave fewer than three channels selected
                        if (i<4){
                            Toast.makeText(mContext,
                                    mContext.getResources().getString(R.string.selected_minimum),
                                    Toast.LENGTH_SHORT).show();
                            // Reverting fires this listener again with checked true, which
                            // returns early since the entry is still checked.
                            mCBChannel.setChecked(!checked);
                        } else {
                            // With four checked, i is 4 and the uncheck is accepted, leaving
                            // three; with three checked, i is 3 and the toast branch runs instead.
                            mChooseCheckedModelList.set(getAdapterPosition(), new ChooseCheckedModel(id,
                                    icon, title, image, false));
                        }
                    }
                }
            });
        }
    }

}
