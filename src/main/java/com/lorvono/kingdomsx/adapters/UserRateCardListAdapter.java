/*
 * Lists rate card rows in a RecyclerView. Each row is inflated from a layout, and its three
 * TextViews are looked up once in the ViewHolder. On bind, the game type name, bid amount and win
 * amount of the item at that position are written into them. Rows are read from the list passed to
 * the constructor, as it stands at each call.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.UserRateChartListData;
import com.lorvono.kingdomsx.R;

import java.util.List;

/**
 * Read-only rate card for players: one row per game type with its bid amount and win amount.
 */
public class UserRateCardListAdapter extends RecyclerView.Adapter<UserRateCardListAdapter.ViewHolder> {

    private Context context;
    private List<UserRateChartListData> rateChartList;

    public UserRateCardListAdapter(Context context, List<UserRateChartListData> rateChartList) {
        this.context = context;
        this.rateChartList = rateChartList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row layout's size params be applied.
        View view = LayoutInflater.from(context).inflate(R.layout.user_rate_card_list_adapter_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTextViewGameType.setText(rateChartList.get(position).getGametypeName());
        holder.mTextViewBidAmount.setText(rateChartList.get(position).getBidAmount());
        holder.mTextViewWinAmount.setText(rateChartList.get(position).getWinAmount());
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size. After the list changes, the adapter must be
        // notified before RecyclerView shows the change.
        return rateChartList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewGameType;
        private TextView mTextViewBidAmount;
        private TextView mTextViewWinAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per row view here rather than on every bind, because
            // RecyclerView reuses holders across positions.
            mTextViewGameType = itemView.findViewById(R.id.textview_user_rate_card_game_type);
            mTextViewBidAmount = itemView.findViewById(R.id.textview_user_rate_card_bid_amount);
            mTextViewWinAmount = itemView.findViewById(R.id.textview_user_rate_card_win_amount);
        }
    }
}
