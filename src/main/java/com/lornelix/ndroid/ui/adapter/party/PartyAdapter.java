package com.lornelix.ndroid.ui.adapter.party;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.party.PartyItem;

import java.util.List;

/**
 * Rows of the Party Central list: logo, ballot number, name and description of each party. Rows
 * have no tap action.
 */
public class PartyAdapter extends RecyclerView.Adapter<PartyAdapter.PartyViewHolder> {
    private List<PartyItem> partyItems;
    private Context mContext;

    public PartyAdapter(Context context, List<PartyItem> partyItems) {
        this.mContext = context;
        this.partyItems = partyItems;
    }

    @Override
    public PartyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_party, parent, false);
        return new PartyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartyViewHolder holder, int position) {
        PartyItem partyItem = partyItems.get(position);
        holder.tvNumber.setText(partyItem.getNumber());
        holder.tvName.setText(partyItem.getName());
        holder.tvDescription.setText(partyItem.getDescription());
        Glide.with(mContext).load(partyItem.getImage()).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return partyItems.size();
    }

    static class PartyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvNumber;
        private TextView tvName;
        private TextView tvDescription;

        PartyViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_party_image);
            tvNumber = itemView.findViewById(R.id.tv_party_number);
            tvName = itemView.findViewById(R.id.tv_party_name);
            tvDescription = itemView.findViewById(R.id.tv_party_description);
        }
    }
}
