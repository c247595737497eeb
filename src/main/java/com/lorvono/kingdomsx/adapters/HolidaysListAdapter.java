/*
 * Shows the days from a list of AddMarketFragment.Holiday items, each with a checkbox that mirrors
 * the item's isSelected flag. When a checkbox is tapped, the item's new state is written back and
 * the RvClickListener receives "select_holiday" or "remove_holiday" with the row's position. The
 * whole list is then redrawn. The list is held by reference, so the caller sees the updated
 * selection flags.
 */
package com.lorvono.kingdomsx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.fragments.AddMarketFragment;

import java.util.List;

public class HolidaysListAdapter extends RecyclerView.Adapter<HolidaysListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<AddMarketFragment.Holiday> mList;

    /**
     * Package-visible receiver of selection changes; must be set before any checkbox is tapped.
     */
    RvClickListener rvClickListener;

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }


    public HolidaysListAdapter(Context context, List<AddMarketFragment.Holiday> holidays) {
        this.context = context;
        this.mList = holidays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_weekly_off_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mTextViewDay.setText(mList.get(position).getName());
        // The checked state is set explicitly both ways because rows are recycled; otherwise a
        // reused checkbox would keep the previous item's state.
        if(mList.get(position).isSelected()){
            holder.mCheckBoxDay.setChecked(true);
        }else {
            holder.mCheckBoxDay.setChecked(false);
        }

        // A click listener, unlike a checked-change listener, fires only on user taps, so the
        // setChecked calls during binding trigger no callback.
        holder.mCheckBoxDay.setOnClickListener((view) -> {

            if(holder.mCheckBoxDay.isChecked()){

                // The listener is called before the flag changes, so it reads the item's old
                // isSelected value; the second argument is always 0.
                rvClickListener.rv_click(position,0,"select_holiday");
                mList.get(position).setSelected(true);
            }else {
                rvClickListener.rv_click(position,0,"remove_holiday");
                mList.get(position).setSelected(false);

            }

            // Rebinds every row so each checkbox matches its item's flag again.
            notifyDataSetChanged();
        });



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the day label and its checkbox for one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewDay;
        private CheckBox mCheckBoxDay;

        public ViewHolder(View itemView) {
            super(itemView);
          mTextViewDay=itemView.findViewById(R.id.textview_day);
          mCheckBoxDay=itemView.findViewById(R.id.checkbox_holiday);

        }
    }
}
