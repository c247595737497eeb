/*
 * Lists BitData bids as number and points pairs. Any item whose total bid points is non-null and
 * not zero is shown as a "Total Amount" summary row instead. Each row is chosen independently in
 * onBindViewHolder, and both kinds share the row_bit_list_item layout.
 */
package com.lorvono.kingdomsx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.BitData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class InnerBidsListAdapter extends RecyclerView.Adapter<InnerBidsListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<BitData> mList;

    public InnerBidsListAdapter(Context context, List<BitData> bidList) {
        this.context = context;
        this.mList = bidList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_bit_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while filling a row is printed and swallowed; that row then keeps the text
        // from its previous binding.
        try {

            // The total takes precedence; for example a total of 250 shows "Total Amount" and
            // "250", while null or 0 falls through to the bid number and bid points.
            if(mList.get(position).getTotalBidPoints()!=null&&mList.get(position).getTotalBidPoints()!=0){
                Log.e("TotalBidPointsLog", " : pos : "+  position + "  :  "+ mList.get(position).getTotalBidPoints());
                holder.tvNumber.setText("Total Amount");
                // Prefixing an empty string turns the value into text, so the CharSequence
                // overload of setText is used rather than the int one that looks up a string
                // resource.
                holder.tvPoints.setText(""+ mList.get(position).getTotalBidPoints());

            }
            else{
                holder.tvNumber.setText(mList.get(position).getBidNo());
                holder.tvPoints.setText(mList.get(position).getBidPoints());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the number and points TextViews once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNumber;
        private TextView tvPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvPoints = itemView.findViewById(R.id.tv_points);

        }
    }
}
