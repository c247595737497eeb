/*
 * Lists player balances with a name search. Each row shows the user name and six amounts, each
 * behind a fixed label. The constructor points mList and dataListFiltered at the same list. The
 * filter builds a subset of mList by name, publishes it as dataListFiltered, and rebinds, so
 * counting and binding always follow the latest query.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.PlayerBalanceData;
import com.lorvono.kingdomsx.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerBalanceListAdapter extends RecyclerView.Adapter<PlayerBalanceListAdapter.ViewHolder> implements Filterable {


    private Context context;
    private View itemView;
    /**
     * Full data searched by the filter and restored by an empty query.
     */
    private List<PlayerBalanceData> mList;
    /**
     * The currently shown rows; item count and binding read only this list.
     */
    private List<PlayerBalanceData> dataListFiltered;

    public PlayerBalanceListAdapter(Context context, List<PlayerBalanceData> datalist) {
        this.context = context;
        this.mList = datalist;
        // Both fields share one list until the first filter result is published.
        this.dataListFiltered = datalist;
    }

    @NonNull
    @Override
    public PlayerBalanceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_player_balance, parent, false);
        return new PlayerBalanceListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerBalanceListAdapter.ViewHolder holder, int position) {
        // Each getter's value is appended to its label as is, with no formatting; an opening
        // amount of 1200 shows as "Open Amount : 1200".
        holder.tvPlayerName.setText("Name : " + dataListFiltered.get(position).getUserName());
        holder.mTextViewWinAmount.setText("Win Amount : " + dataListFiltered.get(position).getWinAmt());
        holder.mTextViewOpenAmt.setText("Open Amount : " + dataListFiltered.get(position).getOpeningAmt());
        holder.mTextViewDebitAmount.setText("Debit Amount : " + dataListFiltered.get(position).getDebitAmt());
        holder.mTextViewCloseAmount.setText("Close Amount : " + dataListFiltered.get(position).getClosingAmt());
        holder.mTextViewCreditAmount.setText("Credit Amount : " + dataListFiltered.get(position).getCreditAmt());
        holder.mTextViewPlayedAmount.setText("Played Amount : " + dataListFiltered.get(position).getPlayedAmt());

    }


    @Override
    public int getItemCount() {
        return dataListFiltered.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPlayerName;
        private TextView mTextViewOpenAmt;
        private TextView mTextViewWinAmount;
        private TextView mTextViewCloseAmount;
        private TextView mTextViewDebitAmount;
        private TextView mTextViewCreditAmount;
        private TextView mTextViewPlayedAmount;

        public ViewHolder(View item_view) {
            super(item_view);

            tvPlayerName = item_view.findViewById(R.id.tv_player_name);
            mTextViewOpenAmt = item_view.findViewById(R.id.textview_open_amount);
            mTextViewWinAmount = item_view.findViewById(R.id.textview_win_amount);
            mTextViewCloseAmount = item_view.findViewById(R.id.textview_close_amount);
            mTextViewDebitAmount = item_view.findViewById(R.id.textview_debit_amount);
            mTextViewCreditAmount = item_view.findViewById(R.id.textview_credit_amount);
            mTextViewPlayedAmount = item_view.findViewById(R.id.textview_played_amount);

        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query restores the full list. Otherwise a player is kept when the
                // lowercased user name contains the lowercased query, so "AB" matches the name
                // "Gabriel".
                String charString = constraint.toString();
                List<PlayerBalanceData> result;

                Log.e("charString_Farmer", ":" + charString);

                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<PlayerBalanceData> filteredList = new ArrayList<>();
                    // The scan keeps mList's order, so matches appear in their original relative
                    // order.
                    for (PlayerBalanceData row : mList) {

                        // match on player name

                        Log.e("charString_AdptLog", ":" + charString + ":" + "    FunnelRowName    :" + row.getUserName());
                        if (row.getUserName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The cast requires an ArrayList: filtered results always are, and for an empty
                // query the constructor's list must be one too. notifyDataSetChanged then rebinds
                // all rows against the new list.
                dataListFiltered = (ArrayList<PlayerBalanceData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
