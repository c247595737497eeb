/*
 * Lists bids, one row each, showing the bid number and points with a delete icon. Tapping the icon
 * does not change the list here; it reports the row's position and Constants.DELETE to the
 * listener, which must be set through setRvClickListener before a tap. The list passed in is shown
 * as is and indexed by position.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.BidData;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.List;

public class SingleDigitListAdapter extends RecyclerView.Adapter<SingleDigitListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<BidData> mList;
    private RvClickListener rvClickListener;

    public SingleDigitListAdapter(Context context, List<BidData> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.row_single_digit_updated, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (mList != null) {

            // The bound position is sent as both arguments, with Constants.DELETE as the tag. The
            // listener is called without a null check.
            holder.mImageViewDelete.setOnClickListener(view -> {
                rvClickListener.rv_click(position, position, Constants.DELETE);
            });

            // Labels are fixed, so bid number 7 with 50 points shows as "Bid = 7" and "Points =
            // 50".
            holder.mTextViewDigit.setText("Bid = " + mList.get(position).getBid_no());
            holder.mTextViewPoints.setText("Points = " + mList.get(position).getBid_points());
        }

    }


    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }


    private void removeBid(int position) {
        mList.remove(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Counts the list directly, so the list must not be null even though binding checks for
        // it.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewDigit;
        private TextView mTextViewPoints;
        private ImageView mImageViewDelete;

        public ViewHolder(View item_view) {
            super(item_view);

            mTextViewDigit = item_view.findViewById(R.id.textview_digit);
            mTextViewPoints = item_view.findViewById(R.id.textview_points);
            mImageViewDelete = item_view.findViewById(R.id.imageview_delete);
        }

    }
}
