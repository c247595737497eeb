/*
 * Lists markets in a RecyclerView, showing each market's name, opening time, closing time and
 * weekly off day, and narrows the rows by a case-insensitive name search. Every bound row reads
 * from dataListFiltered, which starts as the caller's list and is replaced whenever a filter
 * publishes results, so row positions index the list currently shown. Tapping a row's options area
 * opens a popup menu whose deactivate, edit and remove items go to the RvClickListener as the row
 * position plus an action string. The listener must be set before any tap.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.lorvono.kingdomsx.Model.MarketData;
import com.lorvono.kingdomsx.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AllMarketsListAdapter extends RecyclerView.Adapter<AllMarketsListAdapter.ViewHolder> implements Filterable {
    private Context context;
    private View itemView;
    RvClickListener rvClickListener;
    /**
     * mList holds every market and is read only by the filter; dataListFiltered is what the
     * adapter binds and counts.
     */
    private List<MarketData> mList, dataListFiltered;


    public AllMarketsListAdapter(Context context, List<MarketData> markets) {
        this.context = context;
        this.mList = markets;
        // Both fields point at the same caller list, so until a filter runs the adapter shows that
        // list itself.
        this.dataListFiltered = markets;
    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_all_market_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvMarketName.setText(dataListFiltered.get(position).getName());
        holder.tvMarketOpenTime.setText(dataListFiltered.get(position).getOpeningTime());
        holder.tvMarketCloseTime.setText(dataListFiltered.get(position).getClosingTime());
        holder.tvMarketWeeklyOff.setText(dataListFiltered.get(position).getWeeklyOff());


        // The position is captured when the row is bound, so the listener receives the index into
        // dataListFiltered as it was at bind time.
        holder.mLayoutMoreOptions.setOnClickListener(view -> {

            openPopup(view, position);
        });

    }

    private void openPopup(View view, int pos) {
        PopupMenu popup = new PopupMenu(context, view);

        // Force the popup menu to show item icons via its internal helper
        try {
            // Scans PopupMenu's declared fields for one named mPopup, reads it, and calls
            // setForceShowIcon(true) on it by reflection. If no such field exists the loop simply
            // ends; if any step throws, the stack trace is printed. In both cases the menu still
            // shows, just without forced icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.getMenuInflater().inflate(R.menu.notice_menu_items, popup.getMenu());
        popup.show();

        // The listener is attached after show(), which still catches selections because item
        // clicks are delivered later through the main thread's event loop.
        popup.setOnMenuItemClickListener(item -> {

            // Each menu id maps to one action string, with 0 as the second argument; any other id
            // falls through, and the click is still consumed by returning true.
            int itemId = item.getItemId();
            if (itemId == R.id.item_deactivate) {

                rvClickListener.rv_click(pos, 0, "deactivate_market");

            } else if (itemId == R.id.item_edit) {

                rvClickListener.rv_click(pos, 0, "edit_market");

            } else if (itemId == R.id.item_remove) {

                rvClickListener.rv_click(pos, 0, "delete_market");
            }
            return true;
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMarketName, tvMarketOpenTime, tvMarketCloseTime, tvMarketWeeklyOff;

        private LinearLayout mLayoutMoreOptions;

        public ViewHolder(View itemView) {
            super(itemView);

            mLayoutMoreOptions = itemView.findViewById(R.id.layout_more_options);

            tvMarketName = itemView.findViewById(R.id.tv_market_name);
            tvMarketOpenTime = itemView.findViewById(R.id.tv_market_open_time);
            tvMarketCloseTime = itemView.findViewById(R.id.tv_market_close_time);
            tvMarketWeeklyOff = itemView.findViewById(R.id.tv_market_weekly_off);
        }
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
                // An empty query restores the full list by reference; otherwise a new list is
                // built with the matches in their original order. For example, the query "day"
                // keeps "Morning Day" and "Day Night" but drops "Evening".
                String charString = charSequence.toString();
                List<MarketData> result;
                Log.e("charString_Farmer", ":" + charString);
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<MarketData> filteredList = new ArrayList<>();
                    for (MarketData data : mList) {
                        Log.e("charString_AdptLog", ":" + charString + ":    FunnelRowName    :" + data.getName());

                        // case-insensitive match on the market name
                        if (data.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(data);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after filtering, swaps in the new list and redraws every
                // row, since the contents may change entirely.
                dataListFiltered = (ArrayList<MarketData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
