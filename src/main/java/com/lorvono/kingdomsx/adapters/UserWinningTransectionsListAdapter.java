/*
 * Shows a user's winning payments in a RecyclerView, one row per item of the given list, with the
 * points won and the payment time. The list is kept by reference and read on every bind and count,
 * so edits by the owner appear only after a notify call.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.UserWinningListData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class UserWinningTransectionsListAdapter extends RecyclerView.Adapter<UserWinningTransectionsListAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    private View itemView;
    private List<UserWinningListData> mList;

    public UserWinningTransectionsListAdapter(Context context, List<UserWinningListData> mList){
        this.context = context;
        this.mList = mList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_user_winning_transection_list_item,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextViewWinPoints.setText(mList.get(position).getWinPoints());
        holder.mTextViewDateTime.setText(mList.get(position).getPaymentTime());
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Looks up both text views once per holder, so recycled rows are rebound without new lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewDateTime, mTextViewWinPoints;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextViewDateTime = itemView.findViewById(R.id.textview_datetime);
            mTextViewWinPoints = itemView.findViewById(R.id.textview_win_amount);

        }
    }
}
