/*
 * Shows user records in a RecyclerView, narrows them by a text query, and gives each row a popup
 * menu to edit, toggle the status of, or delete that user. Rows are bound from dataListFiltered,
 * which the Filter replaces, while mList keeps the full set. Edit starts another screen with the
 * user id. Block and delete post the user id to a server endpoint. On a successful reply they
 * toast the server message and ask the registered RvClickListener to refresh, so
 * setRvClickListener should be called before any reply arrives.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.UserListData;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.activity.EditUSerActivity;
import com.lorvono.kingdomsx.Interface.RvClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder>implements Filterable {

    private Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    private View itemView;
    private RvClickListener rvClickListener;
    /**
     * The full list given by the owner; the filter always searches this one.
     */
    private List<UserListData> mList;
    /**
     * The list actually shown. It starts as the same object as mList and is replaced on each
     * filter publish, so the positions passed to menu actions index into it.
     */
    private List<UserListData> dataListFiltered;
    public UserListAdapter(Context context, List<UserListData> mList){
        this.context = context;
        this.mList = mList;
        this.dataListFiltered = mList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_user_list_item,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (dataListFiltered != null) {
            holder.mTextViewStatus.setText(dataListFiltered.get(position).getStatus());
            holder.mTextViewBalance.setText(dataListFiltered.get(position).getBalance());
            holder.mTextViewPassword.setText(dataListFiltered.get(position).getPassword());
            // Joins id and name, e.g. id 12 and name abc show as "12) abc".
            holder.mTextViewUserName.setText(dataListFiltered.get(position).getUserId() + ") " +dataListFiltered.get(position).getUserName());
            holder.mTextViewMobileNo.setText(dataListFiltered.get(position).getMobileNo());
            // The listener is reset on every bind because holders are recycled. The lambda keeps
            // the position from bind time, and the menu actions use it to index dataListFiltered.
            holder.mLayoutMoreOptions.setOnClickListener(view -> {
                openPopup(view,position);
            });
        }
    }

    public void setRvClickListener(RvClickListener rvClickListener){
        this.rvClickListener=rvClickListener;
    }

    /**
     * Anchors the menu on the tapped view and sends the chosen item to its action. Unlisted item
     * ids do nothing but are still reported as handled by returning true.
     */
    private void openPopup(View view, int position) {
        PopupMenu popup = new PopupMenu(context, view);
        // Force the popup menu to show item icons via its internal helper
        try {
            // Only the fields declared on PopupMenu itself are scanned. If mPopup or
            // setForceShowIcon is absent or not reachable, the exception is printed and the menu
            // is still inflated and shown.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.user_menu_items, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.item_block) {
                blockUser(position);
            } else if (itemId == R.id.item_edit) {
                openEditUserActivity(position);
            } else if (itemId == R.id.item_remove) {
                deleteUser(position);
            }
            return true;
        });
    }

    private void openEditUserActivity(int position) {
        Intent intent = new Intent(context, EditUSerActivity.class);
        intent.putExtra(Constants.USER_ID, dataListFiltered.get(position).getUserId());
        context.startActivity(intent);
    }

    /**
     * Flips the user's status on the server. A status equal to ACTIVE, ignoring case, sends
     * DEACTIVE; any other value, e.g. DEACTIVE or an empty string, sends ACTIVE. With no
     * connection only a toast is shown.
     */
    private void blockUser(int position) {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headerParams  = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", dataListFiltered.get(position).getUserId());
            // Every request sends the fixed modifier value 1.
            params.put("DB_MODIFIED_BY", "1");
            if (dataListFiltered.get(position).getStatus().equalsIgnoreCase("ACTIVE")){
                params.put("Status", "DEACTIVE");
            }else {
                params.put("Status", "ACTIVE");
            }

            Log.e("input_parameters", "" + params);
            Log.e("url_user_delete", "" + ApiUtils.USER_DELETE);
            // Only the flag value "response" is parsed as a server reply; any other flag shows the
            // generic server error toast.
            HttpService.accessWebServices(context, ApiUtils.USER_BLOCKING, Request.Method.POST, params, headerParams, (res, error, statusFlag) -> {
                try {
                    Log.e("res_block_user", ":" + res.trim());
                    if (statusFlag.equals("response")) {
                        CommonObject commonObject = Utils.parseResponse(res, CommonObject.class);
                        if (commonObject.isStatus()) {
                            Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                            // The local list is not edited here; the owner is told to reload
                            // through Constants.REFRESH, with 0 and 0 as the first two arguments.
                            rvClickListener.rv_click(0, 0, Constants.REFRESH);
                        } else {
                            Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Deletes the user on the server by posting only its user id; the offline and reply handling
     * match blockUser.
     */
    private void deleteUser(int position) {
        if (Utils.isConnectingToInternet(context)) {
            HashMap<String, String> headerParams  = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", dataListFiltered.get(position).getUserId());
            Log.e("input_parameters", "" + params);
            Log.e("url_user_delete", "" + ApiUtils.USER_DELETE);
            HttpService.accessWebServices(context, ApiUtils.USER_DELETE, Request.Method.POST, params, headerParams, (res, error, statusFlag) -> {
                try {
                    Log.e("res_delete_user", ":" + res.trim());
                    if (statusFlag.equals("response")) {
                        CommonObject commonObject = Utils.parseResponse(res, CommonObject.class);
                        if (commonObject.isStatus()) {
                            Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                            // Both lists are still unchanged at this point, so this redraw shows
                            // the same rows until the owner acts on the REFRESH call.
                            notifyDataSetChanged();
                            rvClickListener.rv_click(0, 0, Constants.REFRESH);
                        } else {
                            Toast.makeText(context, commonObject.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so the count follows the current filter.
        return dataListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. android.widget.Filter runs performFiltering off the main
        // thread and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<UserListData> result;
                Log.e("charString_Farmer", ":" + charString);
                if (charString.isEmpty()) {
                    // An empty query returns mList itself, not a copy, which restores the full
                    // list.
                    result = mList;
                } else {
                    List<UserListData> filteredList = new ArrayList<>();
                    for (UserListData row : mList) {
                        // here we are looking for name or phone number match
                        Log.e("charString_AdptLog", ":" + charString + ":    FunnelRowName    :" + row.getUserName());
                        // Matches case-insensitive substrings of the name or the mobile number;
                        // e.g. query "98" keeps a row whose mobile is 9876543210.
                        if (row.getUserName().toLowerCase().contains(charString.toLowerCase()) || row.getMobileNo().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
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
                dataListFiltered = (ArrayList<UserListData>) filterResults.values;
                // A full redraw is done because the result carries no per-row change data.
                notifyDataSetChanged();
            }
        };
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewUserName, mTextViewPassword, mTextViewBalance, mTextViewStatus, mTextViewMobileNo;
        private LinearLayout mLayoutMoreOptions;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextViewBalance = itemView.findViewById(R.id.textview_balance);
            mTextViewPassword = itemView.findViewById(R.id.textview_password);
            mTextViewMobileNo = itemView.findViewById(R.id.textview_mobile_no);
            mTextViewStatus = itemView.findViewById(R.id.textview_user_status);
            mTextViewUserName = itemView.findViewById(R.id.textview_user_name);
            mLayoutMoreOptions = itemView.findViewById(R.id.layout_more_options);

        }
    }
}
