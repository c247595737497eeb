/*
 * Renders one card per market with its name, result digits, open and close times, and a status of
 * Holiday, Closed or Running. Whether getMarket_open_ank is null chooses between two layouts. With
 * an open result, the closed test uses getMarket_close and the result digits are shown. Without
 * one, the test uses getClosing_time, a placeholder result appears, and the combined open and
 * close line is filled. Each status sets a row click that passes its own action string to the
 * RvClickListener, and the chart area always reports "openChart". Times come from
 * DTU.getTimeWithAmPM, and the closed test compares DTU.compareCurrenTimeWithMarketTime's text
 * against "true".
 */
package com.lorvono.kingdomsx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.MarketResultList;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.List;

public class MarketWithGameListAdapter extends RecyclerView.Adapter<MarketWithGameListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    /**
     * Market rows, held by reference as passed to the constructor.
     */
    private List<MarketResultList> mList;

    /**
     * Receives the "openChart", "holiday", "closed" and "PlayGame" actions; must be set before any
     * row or chart area is tapped.
     */
    private RvClickListener rvClickListener;


    public MarketWithGameListAdapter(Context context, List<MarketResultList> marketList) {
        // Logs each market id on construction; calling size() here requires a non-null list.
        for(int i=0;i<marketList.size();i++){
            Log.e("fuc", marketList.get(i).getMarket_id()+"");

        }
        this.context = context;
        this.mList = marketList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_screen_new_list_item, parent, false);
        return new MarketWithGameListAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The chart handler is attached on every bind, whatever the market's status.
        holder.mLayoutChart.setOnClickListener((view) -> {
            rvClickListener.rv_click(position,position,"openChart");
        });
        holder.mTextViewMarketName.setText(mList.get(position).getMarket_name());

        Log.e("xyz",mList.get(position).getOpening_time()+"--->"+mList.get(position).getClosing_time()+"---->--->"+mList.get(position).getMarket_name());

        // An open result that is present, even if empty, selects the result layout; only null
        // selects the placeholder layout.
        if((mList.get(position).getMarket_open_ank())!=null){

            // Holiday is checked before the time: "Y" matches in any case, and a null flag falls
            // through to the closed test.
            if(mList.get(position).getIsHoliday()!=null && mList.get(position).getIsHoliday().equalsIgnoreCase("Y")){
                holder.mcurr.setText("Holiday");
                holder.mcurr.setTextColor(Color.RED);
                // Every status branch replaces the row's click listener, so a recycled card never
                // keeps the action of the market it showed before.
                holder.itemView.setOnClickListener((view) -> {
                    rvClickListener.rv_click(position,position,"holiday");
                });

            }
            else if(DTU.compareCurrenTimeWithMarketTime(mList.get(position).getMarket_close()).equalsIgnoreCase("true")){

                // In this layout, Closed is chosen when the comparison against getMarket_close
                // returns "true" in any case.
                holder.mcurr.setText("Closed");
                holder.mcurr.setTextColor(Color.RED);
                holder.itemView.setOnClickListener((view) -> {
                    rvClickListener.rv_click(position,position,"closed");
                });
            }

            else{
                // Any case not caught above is treated as Running and opens the game on tap.
                holder.mcurr.setText("Running");
                holder.mcurr.setTextColor(Color.parseColor("#0b6623"));
                holder.itemView.setOnClickListener((view) -> {
                    rvClickListener.rv_click(position,position,"PlayGame");
                });
            }

            holder.mTextViewMarketName.setText(mList.get(position).getMarket_name());
            // A market with a declared result shows no combined open and close line.
            holder.mTextViewMarketOpenCloseTime.setText("");
            // With both results present they are joined with no separator; for example an open
            // result of "5" and a close result of "7" show "57". With only the close result empty,
            // the close part becomes " * ***". If the open result is empty but the close result is
            // not, neither branch runs and the result view keeps its earlier text.
            if(!mList.get(position).getMarket_open_ank().equalsIgnoreCase("")&&!mList.get(position).getMarket_close_ank().equalsIgnoreCase("")){
                holder.mTextViewResult.setText(mList.get(position).getMarket_open_ank()  + mList.get(position).getMarket_close_ank());
            }
            else if(mList.get(position).getMarket_close_ank().equalsIgnoreCase("")){
                holder.mTextViewResult.setText(mList.get(position).getMarket_open_ank()  + " * ***");

            }


            // If either time fails to format, the failure is logged with both times and the market
            // name; a failure on the open time also leaves the close text unset.
            try {
                holder.mopen.setText("Open "+ DTU.getTimeWithAmPM(  mList.get(position).getOpening_time()));
                holder.mclose.setText("Close "+ DTU.getTimeWithAmPM(  mList.get(position).getClosing_time()));
            }
            catch (Exception e){
                Log.e("xyz",mList.get(position).getOpening_time()+"--->"+mList.get(position).getClosing_time()+"---->--->"+mList.get(position).getMarket_name(),e);
            }



            // These logs have no effect on what is displayed.
            Log.e("timeComparision", DTU.compareCurrenTimeWithMarketTime(mList.get(position).getOpening_time())+"");
            Log.e("xyz",mList.get(position).getOpening_time()+"--->"+mList.get(position).getClosing_time()+"---->--->"+mList.get(position).getMarket_name());



        }
        else {
            // The same holiday test as in the result layout, applied when no open result exists.
            if(mList.get(position).getIsHoliday()!=null &&mList.get(position).getIsHoliday().equalsIgnoreCase("Y")){
                holder.mcurr.setText("Holiday");
                holder.mcurr.setTextColor(Color.RED);
                holder.itemView.setOnClickListener((view) -> {
                    rvClickListener.rv_click(position,position,"holiday");
                });


            }
            else if(DTU.compareCurrenTimeWithMarketTime(mList.get(position).getClosing_time()).equalsIgnoreCase("true")){

                // In this layout, Closed depends on getClosing_time instead of getMarket_close.
                holder.mcurr.setText("Closed");
                holder.mcurr.setTextColor(Color.RED);

                holder.itemView.setOnClickListener((view) -> {
                    rvClickListener.rv_click(position,position,"closed");
                });
            }

            else{
                holder.mcurr.setText("Running");
                holder.mcurr.setTextColor(Color.parseColor("#0b6623"));
                holder.itemView.setOnClickListener((view) -> {
                    rvClickListener.rv_click(position,position,"PlayGame");
                });
            }


            // Replaces the market name set at the start of binding with getName.
            holder.mTextViewMarketName.setText(mList.get(position).getName());
            // Fixed placeholder used while no open result exists.
            holder.mTextViewResult.setText("*** ** ***");
            // These calls are not wrapped in a try block, so a formatting exception here
            // propagates out of onBindViewHolder.
            holder.mopen.setText("Open "+ DTU.getTimeWithAmPM(  mList.get(position).getOpening_time()));
            holder.mclose.setText("Close "+ DTU.getTimeWithAmPM(  mList.get(position).getClosing_time()));
            // Only this branch fills the combined open and close line; the other empties it.
            holder.mTextViewMarketOpenCloseTime.setText("Market Open "+ DTU.getTimeWithAmPM(  mList.get(position).getOpening_time() )+
                    " Market Close "+ DTU.getTimeWithAmPM(  mList.get(position).getClosing_time()));
            Log.e("timeComparision", DTU.compareCurrenTimeWithMarketTime(mList.get(position).getOpening_time())+"");


        }



    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * mTextViewResult and mresult are both looked up by R.id.mresult, so they refer to the same
     * view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private  LinearLayout mLayoutChart;
        private TextView mTextViewResult;

        private TextView mopen;
        private TextView mclose;
        private TextView mcurr;
        private TextView mresult;

        private TextView mTextViewMarketName;
        private TextView mTextViewMarketOpenCloseTime;
        private TextView mTextViewMarketOpenCloseText;

        public ViewHolder(View itemView) {
            super(itemView);
                    mLayoutChart=itemView.findViewById(R.id.layout_chart);
            mTextViewResult=itemView.findViewById(R.id.mresult);

                    mopen=itemView.findViewById(R.id.mopen) ;
            mclose=itemView.findViewById(R.id.mclose) ;
            mcurr=itemView.findViewById(R.id.mcurr) ;
            mresult=itemView.findViewById(R.id.mresult) ;
            mTextViewMarketName=itemView.findViewById(R.id.textview_market_name);
            mTextViewMarketOpenCloseTime=itemView.findViewById(R.id.textview_market_open_close_time);
            mTextViewMarketOpenCloseText=itemView.findViewById(R.id.textview_market_open_close_text);

        }
    }
}
