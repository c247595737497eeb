/*
 * Makes an editable rate chart in which each row shows a game type name with a bid amount field
 * and a winning amount field. Every edit is written straight back into the UserRateChartListData
 * objects of the list passed in, so the caller reads the edited values from that same list. An
 * emptied field is stored as "0".
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.UserRateChartListData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class RateChartListAdapter extends RecyclerView.Adapter<RateChartListAdapter.ViewHolder> {

    private Context context;
    private View itemView;
    private List<UserRateChartListData> gameChartList;

    public RateChartListAdapter(Context context, List<UserRateChartListData> gameChartList) {
        this.context = context;
        this.gameChartList = gameChartList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_rate_chart_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Any exception while binding or attaching watchers is only printed, and the row may be
        // left partly bound.
        try {

            // The saved values are set before this bind's watchers are attached.
            holder.edtBidAmount.setText(gameChartList.get(position).getBidAmount());
            holder.edtWinningAmount.setText(gameChartList.get(position).getWinAmount());
            holder.mTextViewGameType.setText(gameChartList.get(position).getGametypeName());

            holder.edtBidAmount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // The typed value is stored at the row's current position: a recycled row keeps
                // the watchers of its earlier binds, and they must follow it.
                @Override
                public void afterTextChanged(Editable mEdittext) {

                    // Any non-empty text is stored as typed, without parsing. An emptied field
                    // stores "0", so the model never holds an empty bid.
                    if (!holder.edtBidAmount.getText().toString().equals("")) {
                        gameChartList.get(holder.getLayoutPosition()).setBidAmount(holder.edtBidAmount.getText().toString());

                    } else {

                        gameChartList.get(holder.getLayoutPosition()).setBidAmount("0");
                    }
                }
            });

            holder.edtWinningAmount.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable mEdittext) {
                    // Same rule for the winning amount: the text as typed, or "0" when the field
                    // is empty.
                    if (!holder.edtWinningAmount.getText().toString().equals("")) {
                        gameChartList.get(holder.getLayoutPosition()).setWinAmount(holder.edtWinningAmount.getText().toString());

                    } else {

                        gameChartList.get(holder.getLayoutPosition()).setWinAmount("0");
                    }
                }
            });

        } catch (Exception exp) {
            exp.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // One editable row per entry in the list given to the constructor.
        return gameChartList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private EditText edtBidAmount;
        private EditText edtWinningAmount;
        private TextView mTextViewGameType;

        public ViewHolder(View item_view) {
            super(item_view);

            edtBidAmount = item_view.findViewById(R.id.edt_bid_amount);
            edtWinningAmount = item_view.findViewById(R.id.edt_winning_amount);
            mTextViewGameType = item_view.findViewById(R.id.textview_gemtype_name);

        }
    }

}
