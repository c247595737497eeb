/*
 * Shows notices in a RecyclerView, one row per item of the list given to the constructor, with its
 * date and time, title and description. The adapter keeps that list by reference and never copies
 * or edits it. It reads the list on each bind and count, so the owner must call a notify method
 * after changing it.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.NoticeData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class UserNoticesBoardListAdapter extends RecyclerView.Adapter<UserNoticesBoardListAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    private View itemView;
    private List<NoticeData> mList;

    public UserNoticesBoardListAdapter(Context context, List<NoticeData> mList){
        this.context = context;
        this.mList = mList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_user_notice_board_list_item,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextViewDate.setText(mList.get(position).getNoticeDatetime());
        holder.mTextViewNoticeName.setText(mList.get(position).getNoticeTitle());
        holder.mTextViewDescription.setText(mList.get(position).getNoticeDescription());
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Looks up the three text views once per holder, so binding a recycled row only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewDate, mTextViewNoticeName, mTextViewDescription;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextViewDate = itemView.findViewById(R.id.textview_date);
            mTextViewNoticeName = itemView.findViewById(R.id.textview_notice_name);
            mTextViewDescription = itemView.findViewById(R.id.textview_description);

        }
    }
}
