/*
 * Shows notices in a list whose rows come from dataListFiltered, with a popup on each row for
 * edit, remove and deactivate. The constructor points mList and dataListFiltered at the same list,
 * and the filter later swaps dataListFiltered for a title-matched subset of mList. Edit replaces
 * the container fragment with CreateNoticeFragment and passes the notice as JSON. Remove and
 * deactivate post to the server and share one response handler. On success, that handler sends
 * "refresh" to the listener and shows a Snackbar on the last inflated row, so setRvClickListener
 * must be called before any such response arrives.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.lorvono.kingdomsx.Model.CommonObject;
import com.lorvono.kingdomsx.Model.NoticeData;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.fragments.CreateNoticeFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticesListAdapter extends RecyclerView.Adapter<NoticesListAdapter.ViewHolder> implements Filterable {


    /**
     * Gets the "refresh" tag after a successful delete or deactivate. It is called without a null
     * check, so it must be set first.
     */
    private RvClickListener rvClickListener;
    private Context context;
    /**
     * Set only in onCreateViewHolder, so it holds the most recently inflated row, which anchors
     * every Snackbar in the response handler.
     */
    private View itemView;
    /**
     * Full, unfiltered data that the filter searches and that an empty query restores.
     */
    private List<NoticeData> mList;
    /**
     * What getItemCount, binding and every popup action index into, so a position always refers to
     * the currently shown subset.
     */
    private List<NoticeData> dataListFiltered;
    private FragmentManager childFragmentManager;

    public NoticesListAdapter(Context context, List<NoticeData> noticeDataList, FragmentManager childFragmentManager) {
        this.context = context;
        this.mList = noticeDataList;
        this.childFragmentManager = childFragmentManager;
        // Both fields share one list until a filter publishes, so before any search the shown rows
        // are the whole data.
        this.dataListFiltered = noticeDataList;
    }

    public void setRvClickListener(RvClickListener rvClickListener) {
        this.rvClickListener = rvClickListener;
    }

    @NonNull
    @Override
    public NoticesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.row_notice_list_item, parent, false);
        return new NoticesListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticesListAdapter.ViewHolder holder, int position) {

        // The lambda captures this bind's position, which openPopup and the chosen action use to
        // look the notice up in dataListFiltered.
        holder.mLayoutMoreOptions.setOnClickListener(view -> openPopup(view, position));

        //set notice data
        holder.tvNoticeTitle.setText(dataListFiltered.get(position).getNoticeTitle());
        holder.tvNoticeDescription.setText(dataListFiltered.get(position).getNoticeDescription());
        holder.tvNoticeDate.setText(DTU.getDD_Month_Year(dataListFiltered.get(position).getNoticeDatetime()));

    }

    /**
     * Inflates the notice menu anchored on the tapped view, tries to force icons on, shows the
     * menu, then handles the chosen item by its id.
     */
    private void openPopup(View view, int pos) {
        PopupMenu popupMenu;
        popupMenu = new PopupMenu(context, view);

        popupMenu.getMenuInflater().inflate(R.menu.notice_menu_items,
                popupMenu.getMenu());

        //use reflection to show icons in popup
        try {
            // Finds PopupMenu's private field named mPopup and calls setForceShowIcon(true) on it
            // by name. If the field or method is missing, the caught exception is only printed,
            // and the menu still shows without icons.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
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

        // The item listener is set after show() and is only consulted when an item is tapped.
        popupMenu.show();
        // End of icon visibility code.

        //listener for menu items
        popupMenu.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.item_edit:
                    Log.e("dataListFilteredPosLog", ":" + dataListFiltered.get(pos).getNoticeId());

                    Fragment newFragment = new CreateNoticeFragment();

                    Bundle bundle = new Bundle();
                    // The whole NoticeData is serialised with Gson under the key "notice_object",
                    // so CreateNoticeFragment receives the full notice to edit rather than just an
                    // id.
                    bundle.putString("notice_object", new Gson().toJson(dataListFiltered.get(pos)));

                    newFragment.setArguments(bundle);
                    // Uses the fragment manager passed to the constructor, so R.id.containerView
                    // must be a container in that manager's host view.
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    // Replace whatever is in the container view with this fragment
                    transaction.replace(R.id.containerView, newFragment);
                    transaction.commit();

                    break;
                case R.id.item_remove:
                    deleteNotice(pos);
                    break;
                case R.id.item_deactivate:
                    deactivateNotice(pos);
                    break;
                default:
                    break;
            }

            // Returning true marks every item as handled, unknown ids included.
            return true;
        });
    }

    /*-----Update to server-----*/
    private void deactivateNotice(int pos) {
        // Connectivity is checked first; when offline, only a toast is shown and nothing is sent.
        if (Utils.isConnectingToInternet(context)) {

            Map<String, String> headerParams = new HashMap<String, String>();
            Map<String, String> params = new HashMap<String, String>();
            // Deactivation is an edit that sets is_active to "0" and records the stored user id as
            // DB_MODIFIED_BY, sent with empty headers.
            params.put("notice_id", dataListFiltered.get(pos).getNoticeId());
            params.put("is_active", "0");
            params.put("DB_MODIFIED_BY", UserPreferenceManager.getInstance(context).getUserId());

            Log.e("params_notice_status", "" + params);
            Log.e("url_notice_status", "" + ApiUtils.EDIT_NOTICE_STATUS);


            HttpService.accessWebServices(context, ApiUtils.EDIT_NOTICE_STATUS, Request.Method.POST, params, headerParams, (response, error, status) -> handleNoticeUpdateAPIResponse(response, error, status));

        } else {

            MU.ShowToast(context, "No internet connection. Please Try again");

        }
    }


    /*-----Delete from server-----*/
    private void deleteNotice(int pos) {
        if (Utils.isConnectingToInternet(context)) {

            Map<String, String> headerParams = new HashMap<String, String>();
            Map<String, String> params = new HashMap<String, String>();
            // Only the notice id is posted. The row is not removed here; it stays until the
            // listener's refresh.
            params.put("notice_id", dataListFiltered.get(pos).getNoticeId());

            Log.e("params_delete_notice", "" + params);
            Log.e("url_delete_notice", "" + ApiUtils.DELETE_NOTICE);

            HttpService.accessWebServices(context, ApiUtils.DELETE_NOTICE, Request.Method.POST, params, headerParams, (response, error, status) -> handleNoticeUpdateAPIResponse(response, error, status));

        } else {

            MU.ShowToast(context, "No internet connection. Please Try again");

        }
    }

    //handle response for notice update and delete api
    private void handleNoticeUpdateAPIResponse(String response, VolleyError error, String status) {

        // A status other than "response" shows a generic server error. Otherwise
        // CommonObject.isStatus decides whether to refresh, and the server message is shown either
        // way. A null response throws at trim(), which is caught and printed, so nothing is shown
        // then.
        try {
            Log.e("response_add_notice", ":" + response.trim());

            CommonObject commonObject = Utils.parseResponse(response, CommonObject.class);

            if (status.equals("response")) {
                if (commonObject.isStatus()) {
                    // Sent with positions 0, 0 and the tag "refresh"; no list is changed in this
                    // adapter.
                    rvClickListener.rv_click(0, 0, "refresh");
                    Snackbar.make(itemView, commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(itemView, commonObject.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(itemView, "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataListFiltered.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayoutMoreOptions;
        private TextView tvNoticeTitle;
        private TextView tvNoticeDate;
        private TextView tvNoticeDescription;

        public ViewHolder(View item_view) {
            super(item_view);

            mLayoutMoreOptions = item_view.findViewById(R.id.layout_more_options);
            tvNoticeTitle = item_view.findViewById(R.id.tv_notice_title);
            tvNoticeDate = item_view.findViewById(R.id.tv_notice_date);
            tvNoticeDescription = item_view.findViewById(R.id.tv_notice_description);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query returns mList itself. Otherwise the match is a case-insensitive
                // substring test on the title: the query "Meet" lowers to "meet" and matches the
                // title "Team meeting".
                String charString = constraint.toString();
                List<NoticeData> result;

                Log.e("charString_Farmer", ":" + charString);

                if (charString.isEmpty()) {
                    result = mList;
                } else {
                    List<NoticeData> filteredList = new ArrayList<>();
                    for (NoticeData row : mList) {

                        // match on notice title

                        Log.e("charString_AdptLog", ":" + charString + ":" + "    FunnelRowName    :" + row.getNoticeTitle());
                        if (row.getNoticeTitle().toLowerCase().contains(charString.toLowerCase())) {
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
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Replaces the shown list wholesale and rebinds every row. The cast needs an
                // ArrayList, which a filtered result always is; for an empty query, the list given
                // to the constructor must be one too.
                dataListFiltered = (ArrayList<NoticeData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
