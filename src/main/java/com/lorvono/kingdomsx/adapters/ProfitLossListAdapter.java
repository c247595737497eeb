/*
 * Shows a profit and loss table in which every entry except the last is one game type's played
 * count, spend and winnings. The last entry is shown as a totals row using the final-total
 * getters. Because rows are recycled, both branches set all four text fields and the divider's
 * visibility, so no value carries over from an earlier bind. The list is indexed by position and
 * not copied.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.lorvono.kingdomsx.Model.ProfitLossData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class ProfitLossListAdapter extends RecyclerView.Adapter<ProfitLossListAdapter.ViewHolder> {

    RvClickListener rvClickListener;
    private Context context;
    private View itemView;
    private List<ProfitLossData> dataList;

    public ProfitLossListAdapter(Context context, List<ProfitLossData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    @NonNull
    @Override
    public ProfitLossListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_profit_loss_list_item, parent, false);
        return new ProfitLossListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfitLossListAdapter.ViewHolder holder, int position) {
        // With 4 elements, index 3 is the totals row. Only its final spend and winning totals are
        // shown; game type and played count are emptied in this branch.
        if (position == dataList.size() - 1) {
            //last row: show totals and hide slot divider
            holder.tvGameType.setText("");
            holder.tvPlayedCount.setText("");
            // The totals row reads the final-total getters, not the per-type totals used by the
            // other rows.
            holder.tvAmountSpend.setText("" + dataList.get(position).getFinalTotalAmtSpends());
            holder.tvAmountWinning.setText("" + dataList.get(position).getFinalTotalAmtWinning());

            // Hidden only on the totals row. The other branch sets it back to VISIBLE, because a
            // recycled view may arrive with it hidden.
            holder.viewTypeCountDevider.setVisibility(View.GONE);

        } else {
            //show slot details
            holder.tvGameType.setText(dataList.get(position).getGametypeName());
            // Joining with "" makes a String, so the value is set as text even when the getter
            // returns a number, which setText would otherwise take as a resource id.
            holder.tvPlayedCount.setText("" + dataList.get(position).getPlayedList());
            holder.tvAmountWinning.setText("" + dataList.get(position).getTotalAmtWinning());
            holder.tvAmountSpend.setText("" + dataList.get(position).getTotalAmtSpends());

            holder.viewTypeCountDevider.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        // The count includes the totals row, so n game types give n + 1 rows.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayoutMoreOptions;
        private TextView tvGameType;
        private TextView tvPlayedCount;
        private TextView tvAmountSpend;
        private TextView tvAmountWinning;
        private View viewTypeCountDevider;

        public ViewHolder(View item_view) {
            super(item_view);

            tvGameType = item_view.findViewById(R.id.tv_game_type);
            tvPlayedCount = item_view.findViewById(R.id.tv_played_count);
            tvAmountSpend = item_view.findViewById(R.id.tv_amount_spend);
            tvAmountWinning = item_view.findViewById(R.id.tv_amount_winning);

            viewTypeCountDevider = item_view.findViewById(R.id.view_type_count_devider);

        }
    }
}
