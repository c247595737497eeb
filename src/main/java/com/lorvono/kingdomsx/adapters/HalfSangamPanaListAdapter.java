/*
 * Lists BidData entries as "Bid = n" and "Points = p" rows, each with a delete icon. Tapping the
 * icon removes nothing here. Instead it reports the row's position, tagged with Constants.DELETE,
 * to the RvClickListener given through setRvClickListener, so that listener must be set before any
 * icon is tapped. The list is held by reference, so changes the caller makes to it appear once the
 * adapter is notified.
 */
package com.lorvono.kingdomsx.adapters;

import android.annotation.SuppressLint;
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

public class HalfSangamPanaListAdapter extends RecyclerView.Adapter<HalfSangamPanaListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<BidData> mList;

    /**
     * Receives delete taps; stays null until setRvClickListener is called.
     */
    private RvClickListener rvClickListener;


    public HalfSangamPanaListAdapter(Context context, List<BidData> dataList) {
        this.context = context;
        this.mList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_single_digit_updated, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(mList!=null){

            // The listener is reattached on every bind, so a recycled row reports the position it
            // was last bound to; both index arguments carry that same position.
            holder.mImageViewDelete.setOnClickListener((view) -> {
                rvClickListener.rv_click(position,position, Constants.DELETE);

            });
            // Concatenation turns a null bid number or points value into the text "null".
            holder.mTextViewDigit.setText("Bid = "+mList.get(position).getBid_no());
            holder.mTextViewPoints.setText("Points = "+mList.get(position).getBid_points());

        }


    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    /**
     * Deletes the entry from the shared list and notifies a change at the same index.
     */
    private void removeBid(int position) {
        mList.remove(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the digit text, the points text and the delete icon once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewDigit;
        private TextView mTextViewPoints;
        private ImageView mImageViewDelete;


        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewDigit=itemView.findViewById(R.id.textview_digit);
            mTextViewPoints=itemView.findViewById(R.id.textview_points);
            mImageViewDelete=itemView.findViewById(R.id.imageview_delete);

        }
    }
}
