/*
 * Lists played bids with time, user, bid type, market, game type, bid number and points, and lets
 * a bid's points be changed from a dialog. A row's edit link opens the dialog, whose update button
 * posts the bid id, new points and user id to the edit-bids endpoint through HttpService. The
 * reply is shown as a toast and, on success, reported to the RvClickListener as "update_bid". A
 * text filter narrows rows by user name or bid number. Bind, dialog and request all index
 * dataListFiltered, so a position refers to the list currently shown.
 */
package com.lorvono.kingdomsx.adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.GamePlayedResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePlayedListAdapter extends RecyclerView.Adapter<GamePlayedListAdapter.ViewHolder> implements Filterable {
    private Context context;
    private View itemView;
    /**
     * mList keeps all bids for filtering; dataListFiltered is bound and counted, and starts as the
     * same list as mList.
     */
    private List<GamePlayedResponse.GamePlayedData> mList, dataListFiltered;
    private RvClickListener rvClickListener;
    /**
     * Holds the most recently opened edit dialog. Each edit replaces it, and the update and close
     * buttons dismiss whichever dialog this field points to at click time.
     */
    private Dialog editBidDialog;

    public GamePlayedListAdapter(Context context, List<GamePlayedResponse.GamePlayedData> list) {
        this.context = context;
        this.mList = list;
        this.dataListFiltered = list;
    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_game_played_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Points arrive as a string and are parsed for this check, so a non-numeric value throws
        // here. Rows whose points are zero or less are not filled in and get no edit listener.
        if (Integer.parseInt(dataListFiltered.get(position).getBidPoints()) > 0) {
            holder.tvTime.setText(DTU.getTimeWithAmPM(DTU.getTimeFromDate(dataListFiltered.get(position).getDbCreatedOn())));
            holder.tvUserName.setText(dataListFiltered.get(position).getUserName());
            holder.tvBidType.setText(dataListFiltered.get(position).getBidType());
            holder.tvMarketName.setText(dataListFiltered.get(position).getMarketName());
            holder.tvGameType.setText(dataListFiltered.get(position).getGametypeName());
            holder.tvBidNumber.setText("Bid Number : " + dataListFiltered.get(position).getBidNo());
            holder.tvBidPoints.setText("Bid Points : " + dataListFiltered.get(position).getBidPoints());

            // The bound position is captured, so the dialog edits the entry at that index of
            // dataListFiltered.
            holder.tvEdit.setOnClickListener(view -> {

                openEditBidDialog(position);

            });
        }
    }

    private void openEditBidDialog(int mPos) {

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        editBidDialog = new Dialog(context);
        editBidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editBidDialog.setContentView(R.layout.update_bid_dialog);

        // The dialog's window attributes are copied and set to wrap-content both ways, then
        // applied again after show() so the window keeps that size once displayed.
        lp.copyFrom(editBidDialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        editBidDialog.getWindow().setLayout(lp.width, lp.height);

        editBidDialog.setCanceledOnTouchOutside(true);

        EditText edtOldBid = editBidDialog.findViewById(R.id.edt_old_bid);
        EditText edtNewPoints = editBidDialog.findViewById(R.id.edt_new_points);
        TextView tvUpdateBid = editBidDialog.findViewById(R.id.tv_update_bid);
        ImageView ivCancel = editBidDialog.findViewById(R.id.iv_close);

        // The old-points field is prefilled with the stored points text.
        edtOldBid.setText(dataListFiltered.get(mPos).getBidPoints());

        tvUpdateBid.setOnClickListener(view -> {

            // The empty check uses the untrimmed text while the value sent is trimmed, so input of
            // only spaces passes and is sent as an empty string. The dialog closes as soon as the
            // request starts, before any reply.
            if (!edtNewPoints.getText().toString().equals("")) {

                updateBit(mPos, edtNewPoints.getText().toString().trim());
                editBidDialog.dismiss();
            } else {
                MU.ShowToast(context, "Please enter Bid points.");
            }

        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editBidDialog.dismiss();
            }
        });
        editBidDialog.show();
        editBidDialog.getWindow().setAttributes(lp);

    }

    private void updateBit(int pos, String bidPoints) {

        // Without a connection nothing is sent and only a toast is shown.
        if (Utils.isConnectingToInternet(context)) {

            HashMap<String, String> headers = new HashMap<>();
            Map<String, String> prms = new HashMap<String, String>();

            // The bid and user ids come from the filtered entry at pos, so the request targets the
            // same bid the dialog showed; headers are sent empty.
            prms.put("bid_id", dataListFiltered.get(pos).getBidId());
            prms.put("bid_new_points", bidPoints);
            prms.put("user_id", dataListFiltered.get(pos).getUserId());

            Log.e("prms_update_edit_bids", "" + prms);
            Log.e("url_update_edit_bids", "" + ApiUtils.EDIT_BIDS);


            // The reply arrives in a callback as response text, a VolleyError and a status string,
            // all passed on unchanged.
            HttpService.accessWebServices(context, ApiUtils.EDIT_BIDS, Request.Method.POST, prms, headers, (response, error, status) -> {

                handleUpdateBidAPIResponse(response, error, status);

            });

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleUpdateBidAPIResponse(String response, VolleyError error, String status) {
        try {
            // The response is trimmed and parsed before status is checked, so a null or
            // unparseable response throws, is printed, and no toast appears.
            Log.e("res_update_edit_bids", ":" + response.trim());
            CommonObject data = Utils.parseResponse(response, CommonObject.class);
            // Only status "response" shows the server's own message; any other status shows a
            // generic error toast.
            if (status.equals("response")) {

                if (data.isStatus()) {

                    MU.ShowToast(context, data.getMessage());
                    // No row is changed here, so the shown points stay old until the listener
                    // reloads the data.
                    rvClickListener.rv_click(0,0,"update_bid");

                } else {

                    MU.ShowToast(context, data.getMessage());
                }

            } else {

                MU.ShowToast(context, "Server error, try again...");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMarketName, tvBidType, tvUserName, tvGameType, tvBidNumber, tvBidPoints, tvEdit, tvTime;

        public ViewHolder(View itemView) {
            super(itemView);


            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvBidType = itemView.findViewById(R.id.tv_bid_type);
            tvMarketName = itemView.findViewById(R.id.tv_market_name);
            tvGameType = itemView.findViewById(R.id.tv_game_type);
            tvBidNumber = itemView.findViewById(R.id.tv_bid_number);
            tvBidPoints = itemView.findViewById(R.id.tv_bid_points);
            tvTime = itemView.findViewById(R.id.textview_time);
            tvEdit = itemView.findViewById(R.id.tv_edit);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count follows the last search.
        return dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query brings back mList itself; otherwise matches are copied in order
                // into a new list. For example, the query "12" keeps a bid numbered "123" and a
                // user named "player12".
                String charString = charSequence.toString();
                List<GamePlayedResponse.GamePlayedData> result;
                Log.e("charString_Farmer", ":" + charString);
                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<GamePlayedResponse.GamePlayedData> filteredList = new ArrayList<>();
                    for (GamePlayedResponse.GamePlayedData data : mList) {
                        Log.e("charString_AdptLog", ":" + charString + ":    FunnelRowName    :" + data.getUserName());

                        // case-insensitive match on user name or bid number
                        if (data.getUserName().toLowerCase().contains(charString.toLowerCase()) || data.getBidNo().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swaps in the published list and redraws every row, since any row may have
                // changed.
                dataListFiltered = (ArrayList<GamePlayedResponse.GamePlayedData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
