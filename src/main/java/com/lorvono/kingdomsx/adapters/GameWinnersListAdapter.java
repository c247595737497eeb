/*
 * Shows a searchable list of winning records, one row per WinningData. The adapter keeps two
 * references: mList holds every record, and dataListFiltered holds the rows currently shown. Both
 * start as the same list passed to the constructor. getFilter returns a Filter that picks records
 * whose user name contains the query, ignoring case; publishResults then swaps dataListFiltered
 * and redraws. onBindViewHolder and getItemCount read only dataListFiltered, so every position
 * refers to the filtered view.
 */
package com.lorvono.kingdomsx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.WinningData;
import com.lorvono.kingdomsx.R;

import java.util.ArrayList;
import java.util.List;

public class GameWinnersListAdapter extends RecyclerView.Adapter<GameWinnersListAdapter.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Holds the row most recently inflated and is overwritten on each onCreateViewHolder call;
     * each ViewHolder keeps its own view.
     */
    private View itemView;
    /**
     * Full source list; each filter pass starts from it, so an earlier query never narrows a later
     * one.
     */
    private List<WinningData> mList;
    /**
     * Rows currently shown; starts as the same object as mList and is replaced by each published
     * filter result.
     */
    private List<WinningData> dataListFiltered;

    public GameWinnersListAdapter(Context context, List<WinningData> dataList) {
        this.context = context;
        this.mList = dataList;
        this.dataListFiltered = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_winner_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while filling the row is printed and swallowed, so one bad record does not
        // stop the list; that row keeps text from its previous binding.
        try {

            holder.tvName.setText(dataListFiltered.get(position).getUserName());
            // The labels are built by string concatenation, so a null field shows as the text
            // "null" rather than failing.
            holder.tvStatus.setText("Status : "+dataListFiltered.get(position).getTransactionStatus());
            holder.tvGameType.setText("Game Type : "+dataListFiltered.get(position).getGametypeName());
            holder.tvBidNumber.setText("Number : "+dataListFiltered.get(position).getBidNo());
            holder.tvBidPoints.setText("Bid Points : "+dataListFiltered.get(position).getBidPoints());
            holder.tvWinningPoints.setText("Winning Points : "+dataListFiltered.get(position).getWinPoints());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        return dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list by reference. Any other text builds a new
                // list of the rows whose user name contains the query, ignoring case; for example
                // "ra" keeps "abRAx" and "RAZE".
                String charString = charSequence.toString();
                List<WinningData> result;
                Log.e("charString_Farmer", ":" + charString);
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<WinningData> filteredList = new ArrayList<>();

                    for (WinningData row : mList) {

                        Log.e("charString_AdptLog", ":" + charString + ":    FunnelRowName    :" + row.getUserName());
                        if (row.getUserName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                            System.out.println("winnnn");
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android runs this on the main thread after filtering. Replacing the reference
                // and calling notifyDataSetChanged makes getItemCount and onBindViewHolder use the
                // new subset.
                dataListFiltered = (ArrayList<WinningData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the six TextViews of row_winner_list_item once per inflated row, so binding does
     * not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvStatus;
        private TextView tvGameType;
        private TextView tvBidNumber;
        private TextView tvBidPoints;
        private TextView tvWinningPoints;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvGameType = itemView.findViewById(R.id.tv_game_type);
            tvBidNumber = itemView.findViewById(R.id.tv_bid_number);
            tvBidPoints = itemView.findViewById(R.id.tv_bid_points);
            tvWinningPoints = itemView.findViewById(R.id.tv_winning_points);

        }
    }
}
