/*
 * Shows transaction rows (points, user name, date-time, type and status) and lets a search text
 * narrow them by user name. setTransactionList stores the same list as both the full list mList
 * and the displayed list dataListFiltered. The Filter from getFilter builds a new displayed list
 * from mList. When the result is published, that list goes to TransectionsFragment.calculateTotal
 * and the rows are redrawn. Binding and counting read only dataListFiltered, so mList stays whole
 * for later searches.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.TransectionListData;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.fragments.TransectionsFragment;

import java.util.ArrayList;
import java.util.List;

public class TransectionsListAdapter extends RecyclerView.Adapter<TransectionsListAdapter.ViewHolder> implements Filterable {

    private Context context;
    private View itemView;
    private List<TransectionListData> mList;
    /**
     * The list the rows are drawn from. It is either mList itself or a subset built by the filter.
     */
    private List<TransectionListData> dataListFiltered;

    public TransectionsListAdapter(Context context) {
        this.context = context;

    }

    /**
     * Must be called before the RecyclerView counts items, because getItemCount reads
     * dataListFiltered with no null check. A new list also replaces any earlier filter result.
     */
    public void setTransactionList(List<TransectionListData> transactionList){
        this.mList = transactionList;
        this.dataListFiltered = transactionList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewType;
        private TextView mTextViewBalance;
        private TextView mTextViewDateTime;
        private TextView mTextViewUserName;
        private TextView mTextViewStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewType = itemView.findViewById(R.id.textview_type);
            mTextViewBalance = itemView.findViewById(R.id.textview_balance);
            mTextViewDateTime = itemView.findViewById(R.id.textview_datetime);
            mTextViewUserName = itemView.findViewById(R.id.textview_user_name);
            mTextViewStatus = itemView.findViewById(R.id.textview_transection_status);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.row_transection_list_item, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (dataListFiltered != null) {

            holder.mTextViewBalance.setText(dataListFiltered.get(position).getPoints());
            holder.mTextViewUserName.setText(dataListFiltered.get(position).getUserName());
            holder.mTextViewDateTime.setText(dataListFiltered.get(position).getDateTime());
            holder.mTextViewType.setText(dataListFiltered.get(position).getTransactionType());
            holder.mTextViewStatus.setText(dataListFiltered.get(position).getTransactionStatus());

        }

    }

    @Override
    public int getItemCount() {
        return dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Builds a new Filter on each call. performFiltering runs on a worker thread and only
        // builds the result; dataListFiltered is assigned in publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<TransectionListData> result;
                Log.e("charString_Farmer", ":" + charString);
                // An empty query returns mList itself, not a copy, so clearing the search shows
                // the full list again.
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<TransectionListData> filteredList = new ArrayList<>();
                    // Rows keep their mList order. Example: the query "MIN" becomes "min" and
                    // keeps a row whose user name is "Admin01", since "admin01" contains "min".
                    for (TransectionListData row : mList) {

                        // case-insensitive user name match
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. The filtered list is passed to
                // TransectionsFragment.calculateTotal before notifyDataSetChanged, so the fragment
                // gets the same rows that are about to be drawn.
                dataListFiltered = (ArrayList<TransectionListData>) filterResults.values;
                TransectionsFragment.calculateTotal(dataListFiltered);
                notifyDataSetChanged();
            }
        };
    }
}
