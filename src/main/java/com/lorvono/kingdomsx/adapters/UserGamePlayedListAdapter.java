/*
 * Lists bids a user has played, in the row_user_played_game_list_item layout. Each row shows the
 * bid number, bid type, date-time, game type, market name and points played. The list is kept by
 * reference from the constructor. A row is filled only when its points text parses to a positive
 * integer.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.UserGamePlayedData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class UserGamePlayedListAdapter extends RecyclerView.Adapter<UserGamePlayedListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<UserGamePlayedData> mList;

    public UserGamePlayedListAdapter(Context context, List<UserGamePlayedData> mList) {
        this.context = context;
        this.mList = mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewBidNo;
        private TextView mTextViewBidType;
        private TextView mTextViewBidDate;
        private TextView mTextViewGameType;
        private TextView mTextViewMarketName;
        private TextView mTextViewPointsPlayed;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewBidNo = itemView.findViewById(R.id.textview_bid_no);
            mTextViewBidType = itemView.findViewById(R.id.textview_bid_type);
            mTextViewBidDate = itemView.findViewById(R.id.textview_bid_date);
            mTextViewGameType = itemView.findViewById(R.id.textview_game_type);
            mTextViewMarketName = itemView.findViewById(R.id.textview_market_name);
            mTextViewPointsPlayed = itemView.findViewById(R.id.textview_point_played);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_user_played_game_list_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // getBid_points must hold an integer string. Text such as "" or "10.5" makes
        // Integer.parseInt throw NumberFormatException during binding. A row with "0" or "-5"
        // points gets no text set, yet getItemCount still counts it, so it still takes a slot in
        // the list.
        if (mList != null && Integer.parseInt(mList.get(position).getBid_points()) > 0) {

            // Labels are joined by string concatenation, so a null value shows as "null", e.g.
            // "Bid No : null". The date and market name have no prefix.
            holder.mTextViewBidNo.setText("Bid No : "+mList.get(position).getBid_no());
            holder.mTextViewBidType.setText("Type : "+mList.get(position).getBid_type());
            holder.mTextViewBidDate.setText(mList.get(position).getBid_datetime());
            holder.mTextViewGameType.setText("Game : "+mList.get(position).getGametype_name());
            holder.mTextViewMarketName.setText(mList.get(position).getMarket_name());
            holder.mTextViewPointsPlayed.setText("Points Played : "+mList.get(position).getBid_points());

        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, including those not filled in on bind, and needs a non-null list.
        return mList.size();
    }
}
