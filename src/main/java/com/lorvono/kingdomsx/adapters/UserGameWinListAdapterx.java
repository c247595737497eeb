/*
 * Shows the same winning-bid rows as UserGameWinListAdapter, with the same
 * row_user_game_win_list_item layout, view IDs, labels and getters. Each row gives the creation
 * date-time, market name, bid type, bid number, game type, points won and points played. The
 * constructor's list is kept by reference and read on each bind, so the caller's changes appear
 * after a notify call.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.UserWinningListData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class UserGameWinListAdapterx extends RecyclerView.Adapter<UserGameWinListAdapterx.ViewHolder> {

    private Context context;
    private View itemView;
    private List<UserWinningListData> mList;

    public UserGameWinListAdapterx(Context context, List<UserWinningListData> mList) {
        this.context = context;
        this.mList = mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewDate;
        private TextView mTextViewBidNumber;
        private TextView mTextViewBidType;
        private TextView mTextViewGameType;
        private TextView mTextViewPointsWin;
        private TextView mTextViewMarketName;
        private TextView mTextViewPointsPlayed;

        public ViewHolder(View itemView) {
            super(itemView);

            // These text_view_ IDs must exist in row_user_game_win_list_item. If one is absent,
            // findViewById returns null and binding that field fails.
            mTextViewDate = itemView.findViewById(R.id.text_view_date_time);
            mTextViewBidNumber = itemView.findViewById(R.id.text_view_bid_no);
            mTextViewBidType = itemView.findViewById(R.id.text_view_bid_type);
            mTextViewGameType = itemView.findViewById(R.id.text_view_game_type);
            mTextViewPointsWin = itemView.findViewById(R.id.text_view_points_win);
            mTextViewMarketName = itemView.findViewById(R.id.text_view_market_name);
            mTextViewPointsPlayed = itemView.findViewById(R.id.text_view_points_played);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_user_game_win_list_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Values are joined to their labels by concatenation, so a null value shows as "null",
        // e.g. "Bid No : null". The date and market name get no label.
        if (mList != null) {

            holder.mTextViewDate.setText(mList.get(position).getDB_CREATED_ON());
            holder.mTextViewMarketName.setText(mList.get(position).getMarket_name());
            holder.mTextViewBidType.setText("Type : "+mList.get(position).getBidType());
            holder.mTextViewBidNumber.setText("Bid No : "+mList.get(position).getBidNo());
            holder.mTextViewGameType.setText("Game : "+mList.get(position).getGametype_name());
            holder.mTextViewPointsWin.setText("Win Points : "+mList.get(position).getWinPoints());
            holder.mTextViewPointsPlayed.setText("Points Played : "+mList.get(position).getBidPoints());

        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry in the constructor's list, which must be non-null.
        return mList.size();
    }
}
