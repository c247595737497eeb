/*
 * Binds payment records to rows, one per list entry. Amount, status and mobile number get fixed
 * text prefixes, while the date and user name are shown as given. There is no filtering or click
 * handling, and the list passed in is indexed directly by position.
 */
package com.lorvono.kingdomsx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.kingdomsx.Model.PaymentData;
import com.lorvono.kingdomsx.R;

import java.util.List;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.ViewHolder> {


    private Context context;
    private View itemView;
    private List<PaymentData> mList;

    public PaymentListAdapter(Context context, List<PaymentData> paymentList) {
        this.context = context;
        this.mList = paymentList;
    }

    @NonNull
    @Override
    public PaymentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_payment_list_item, parent, false);
        return new PaymentListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentListAdapter.ViewHolder holder, int position) {

        // This check covers only binding; getItemCount calls size() without a check, so the list
        // must not be null.
        if (mList != null) {

            holder.mTextViewDate.setText(mList.get(position).getAdded_date());
            holder.mTextViewUserName.setText(mList.get(position).getUser_name());
            // Values are joined as they are, so an amount of 500 shows as "Amount : 500".
            holder.mTextViewAmount.setText("Amount : " + mList.get(position).getAmount());
            holder.mTextViewStatus.setText("Status : " + mList.get(position).getStatus());
            holder.mTextViewMobileNumber.setText("Mobile : " + mList.get(position).getMobile_no());
        }


    }

    @Override
    public int getItemCount() {

        return mList.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewAmount;
        private TextView mTextViewStatus;
        private TextView mTextViewDate;
        private TextView mTextViewUserName;
        private TextView mTextViewMobileNumber;

        public ViewHolder(View item_view) {
            super(item_view);

            mTextViewAmount = item_view.findViewById(R.id.textview_amount);
            mTextViewStatus = item_view.findViewById(R.id.textview_status);
            mTextViewDate = item_view.findViewById(R.id.textview_date_time);
            mTextViewUserName = item_view.findViewById(R.id.textview_username);
            mTextViewMobileNumber = item_view.findViewById(R.id.textview_mobile_no);


        }
    }
}
