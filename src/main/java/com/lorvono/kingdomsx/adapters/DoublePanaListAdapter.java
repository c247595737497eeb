/*
 * Shows a list of placed bids, one row per BidData, with its bid number and points in the
 * single-digit row layout. The adapter only displays and reports. Tapping a row's delete icon
 * sends the row position, twice, with Constants.DELETE to the RvClickListener, and any removal or
 * refresh is left to that listener. setRvClickListener must be called before a delete icon is
 * tapped, because the callback is invoked without a null check.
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

public class DoublePanaListAdapter extends RecyclerView.Adapter<DoublePanaListAdapter.ViewHolder> {
    private Context context;
    private View itemView;
    private RvClickListener rvClickListener;
    private List<BidData> mList;

    public DoublePanaListAdapter(Context context, List<BidData> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_single_digit_updated, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList != null) {

            // The position is captured at bind time, so it indexes mList as it was when this row
            // was last bound.
            holder.mImageViewDelete.setOnClickListener(view -> rvClickListener.rv_click(position, position, Constants.DELETE));
            // Labels are built by plain concatenation, giving text such as "Bid = 5" and "Points =
            // 100".
            holder.mTextViewDigit.setText("Bid = " + mList.get(position).getBid_no());
            holder.mTextViewPoints.setText("Points = "+ mList.get(position).getBid_points());
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewDigit, mTextViewPoints;
        private ImageView mImageViewDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTextViewDigit = itemView.findViewById(R.id.textview_digit);
            this.mTextViewPoints = itemView.findViewById(R.id.textview_points);
            this.mImageViewDelete = itemView.findViewById(R.id.imageview_delete);
        }
    }
    private void removeBid(int pos){
        mList.remove(pos);
        notifyItemChanged(pos);
    }
    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
