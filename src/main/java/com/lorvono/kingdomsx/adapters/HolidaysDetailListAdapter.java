/*
 * Shows holiday records as rows with a date range, a reason and a market name, with search over
 * the reason text. mList keeps every record, and dataListFiltered holds the rows on screen; both
 * start as the list passed to the constructor. The Filter from getFilter builds a subset from
 * mList, and publishResults swaps dataListFiltered and redraws. Binding and getItemCount read only
 * the filtered list.
 */
package com.lorvono.kingdomsx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.HolidayData;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.DTU;

import java.util.ArrayList;
import java.util.List;

public class HolidaysDetailListAdapter extends RecyclerView.Adapter<HolidaysDetailListAdapter.ViewHolder> implements Filterable {

    private Context context;
    private View itemView;
    private List<HolidayData> mList;
    /**
     * Rows currently shown; starts as the same object as mList and is replaced by each published
     * filter result.
     */
    private List<HolidayData> dataListFiltered;

    public HolidaysDetailListAdapter(Context context, List<HolidayData> holidayDataList) {
        this.context = context;
        this.mList = holidayDataList;
        this.dataListFiltered = holidayDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_holidays_detail_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // Both ends of the range pass through DTU.getDD_Month_Year and are joined with " To ".
            // There is no try block here, so any exception from the formatter or a getter
            // propagates out of onBindViewHolder.
            holder.tvHolidayDates.setText(DTU.getDD_Month_Year(dataListFiltered.get(position).getHolidayFrom()) +" To "+DTU.getDD_Month_Year(dataListFiltered.get(position).getHolidayTo()));
            holder.tvHolidayName.setText(dataListFiltered.get(position).getHolidayReason());
            // The market label is concatenated, so a null market name shows as "Market :null".
            holder.tvMarketName.setText("Market :"+dataListFiltered.get(position).getMarket_name());



    }

    @Override
    public int getItemCount() {
        return dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list by reference. Otherwise the result is a
                // new list of the rows whose holiday reason contains the query, ignoring case; for
                // example "new" keeps a reason of "New Year".
                String charString = charSequence.toString();
                List<HolidayData> result;
                Log.e("charString_Farmer", ":" + charString);
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<HolidayData> filteredList = new ArrayList<>();

                    for (HolidayData row : mList) {

                        Log.e("charString_AdptLog", ":" + charString + ":    FunnelRowName    :" + row.getHolidayReason());
                        if (row.getHolidayReason().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                // The result list travels to publishResults through FilterResults.values.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android runs this on the main thread. Assigning the new list and calling
                // notifyDataSetChanged makes the RecyclerView rebind against the subset.
                dataListFiltered = (ArrayList<HolidayData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the row's text views from row_holidays_detail_list_item once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHolidayDates;
        private TextView tvDiscription;
        private TextView tvMarketName;
        private TextView tvHolidayName;


        public ViewHolder(View itemView) {
            super(itemView);
            tvHolidayDates = itemView.findViewById(R.id.tv_holiday_dates);
            tvDiscription = itemView.findViewById(R.id.tv_discription);
            tvMarketName = itemView.findViewById(R.id.tv_market_name);
            tvHolidayName = itemView.findViewById(R.id.tv_holiday_name);

        }
    }
}
