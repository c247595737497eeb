/*
 * Shows a user's fund transactions, one row each, with points, date-time and a status label, in
 * the row_user_added_transection_list_item layout. The list comes by reference from the
 * constructor. The label comes from one test on the status string and the colour from a second,
 * separate test on the same string.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.UserAddedTransectionData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class UserAddedTransectionsListAdapter extends RecyclerView.Adapter<UserAddedTransectionsListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<UserAddedTransectionData> mList;

    public UserAddedTransectionsListAdapter(Context context, List<UserAddedTransectionData> mList) {
        this.context = context;
        this.mList = mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewPoints;
        private TextView mTextViewDateTime;
        private TextView mTextViewTransectionStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewPoints = itemView.findViewById(R.id.textview_points);
            mTextViewDateTime = itemView.findViewById(R.id.textview_date_time);
            mTextViewTransectionStatus = itemView.findViewById(R.id.textview_status);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.row_user_added_transection_list_item, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (mList != null) {

            holder.mTextViewPoints.setText(mList.get(position).getPoints());
            holder.mTextViewDateTime.setText(mList.get(position).getDateTime());
            // Any status containing "deb", in any case, reads "Withdraw". Every other status,
            // including unknown ones, reads "Fund Added".
            if (mList.get(position).getTransactionStatus().toLowerCase().contains("deb")){
                holder.mTextViewTransectionStatus.setText("Withdraw");
            } else {
                holder.mTextViewTransectionStatus.setText("Fund Added");
            }

            // Only a status equal to "credited", ignoring case, gets the fixed hex colour, and all
            // others are red. Example: "Pending" shows "Fund Added" in red, and "Debited" shows
            // "Withdraw" in red.
            if (mList.get(position).getTransactionStatus().toLowerCase().equalsIgnoreCase("credited")) {

                holder.mTextViewTransectionStatus.setTextColor(Color.parseColor("#32612D"));

            } else {

                holder.mTextViewTransectionStatus.setTextColor(Color.RED);

            }

        }

    }

    @Override
    public int getItemCount() {
        // Needs the list passed to the constructor to be non-null.
        return mList.size();
    }
}
