/*
 * Shows a list of BidData entries, one row each, as "Bid = " and "Points = " text with a delete
 * icon, using the row_single_digit_updated layout. The adapter holds the caller's list by
 * reference, so entries the caller adds or removes appear after the caller notifies the adapter.
 * Delete taps are not handled here. They go to the RvClickListener given through
 * setRvClickListener, which must be set before any delete icon is tapped.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.BidData;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.List;

public class SinglePanaListAdapter extends RecyclerView.Adapter<SinglePanaListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<BidData> mList;
    private RvClickListener rvClickListener;

    public SinglePanaListAdapter(Context context, List<BidData> bidDataList) {
        this.context = context;
        this.mList = bidDataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewDigit;
        private TextView mTextViewPoints;
        private ImageView mImageViewDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewDigit = itemView.findViewById(R.id.textview_digit);
            mTextViewPoints = itemView.findViewById(R.id.textview_points);
            mImageViewDelete = itemView.findViewById(R.id.imageview_delete);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.row_single_digit_updated, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (mList != null) {

            // The handler captures the position from bind time and passes it as both index
            // arguments, together with Constants.DELETE. The listener decides what to remove.
            holder.mImageViewDelete.setOnClickListener(view ->
                    rvClickListener.rv_click(position, position, Constants.DELETE)
            );

            holder.mTextViewDigit.setText("Bid = "+mList.get(position).getBid_no());
            holder.mTextViewPoints.setText("Points = "+mList.get(position).getBid_points());

        }

    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    /**
     * Removes the entry at position from the list the caller also holds, then signals a change at
     * that same index.
     */
    private void removeBid(int position) {
        mList.remove(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Counts every entry in the constructor's list, so that list must be non-null when the
        // RecyclerView asks for the count.
        return mList.size();
    }
}
