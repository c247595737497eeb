/*
 * Shows one card per game type, holding that type's bids in a nested list or a no-bids message
 * when it has none. For each bound row it sums the bids' points, appends a totals-only BitData to
 * the end of a copy of the bid list, and gives that copy to a fresh InnerBidsListAdapter on the
 * row's inner RecyclerView. Any exception during binding, such as a points value that is not an
 * integer, is printed, and the row stays as far as binding got.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvono.kingdomsx.Model.BidListResponse;
import com.lorvono.kingdomsx.Model.BitData;
import com.lorvono.kingdomsx.R;

import java.util.ArrayList;
import java.util.List;

public class GameBidsListAdapter extends RecyclerView.Adapter<GameBidsListAdapter.ViewHolder> {
    private Context context;
    private View itemView;
    private List<BidListResponse.BidListData> list;

    public GameBidsListAdapter(Context context, List<BidListResponse.BidListData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_game_bids_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {

            holder.tvGameType.setText(list.get(position).getGametypeName());

            // A null bid list and an empty one both take the no-bids branch, which hides the list
            // container and shows the message.
            if (list.get(position).getBidList() != null && !list.get(position).getBidList().isEmpty()) {
                holder.llBidList.setVisibility(View.VISIBLE);
                holder.tvNoBidsAvailable.setVisibility(View.GONE);
                int totalPoints = 0;

                for (int i = 0; i < list.get(position).getBidList().size(); i++) {
                    // Points are stored as strings and parsed one by one. For points "10" and "25"
                    // the total is 35, and the inner list then has three rows, the last carrying
                    // 35.
                    totalPoints = totalPoints + Integer.parseInt(list.get(position).getBidList().get(i).getBidPoints());
                }

                // append a summary row carrying the total points
                BitData bitData = new BitData();
                bitData.setTotalBidPoints(totalPoints);
                // The totals row goes into a copy of the model's list, so the inner adapter gets it
                // as its last item and a later bind of this row sums the bids alone.
                List<BitData> bidRows = new ArrayList<>(list.get(position).getBidList());
                bidRows.add(bitData);

                Log.e("bidListLogs", ":" + new Gson().toJson(bidRows));

                // A new layout manager and inner adapter are created on every bind, since a
                // RecyclerView holds one layout manager at a time and each position has its own
                // bids.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.rvBidList.setLayoutManager(layoutManager);
                InnerBidsListAdapter adapter = new InnerBidsListAdapter(context, bidRows);
                holder.rvBidList.setAdapter(adapter);
            } else {
                holder.tvNoBidsAvailable.setVisibility(View.VISIBLE);
                holder.llBidList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView hands a holder
        // back only to the same position and never reuses it for another game type.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGameType, tvNoBidsAvailable;
        private LinearLayout llBidList;
        private RecyclerView rvBidList;

        public ViewHolder(View itemView) {
            super(itemView);

            tvGameType = itemView.findViewById(R.id.tv_game_type);
            llBidList = itemView.findViewById(R.id.ll_bid_list);
            rvBidList = itemView.findViewById(R.id.rv_bid_list);
            tvNoBidsAvailable = itemView.findViewById(R.id.tv_no_bids_available);
        }
    }


}
