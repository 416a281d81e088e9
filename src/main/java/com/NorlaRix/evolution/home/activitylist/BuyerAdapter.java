/*
 * Lists the buyers of one meeting, one row per buyer, each showing the meeting id, the buyer's id,
 * name and products, and a sign-up label. The hosting Fragment creates the adapter with the
 * Activity as context and must then call notifyDataChanged to supply the list, because buyerList
 * stays null until that call and getItemCount reads it. Tapping a row opens GoRegisterActivity
 * with a registration URL built from the buyer id when the user is logged in. Otherwise it passes
 * the meeting and buyer ids to the Activity through BuyerAdapterCallBack and starts LoginActivity.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.api.ApiPath;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.RequestCode;
import com.NorlaRix.util.AppHelper;

import java.util.List;

public class BuyerAdapter extends RecyclerView.Adapter<BuyerAdapter.RecyclerViewHolder> {

    private static final String TAG = "BuyerAdapter";
    /**
     * Request code that LoginActivity is started with when a logged-out user taps a row.
     */
    private static final int PICKUP_REQUEST_CODE = RequestCode.REQUEST_CODE_BUYER;

    private final Context context;
    /**
     * Shown on every row and replaced each time notifyDataChanged runs.
     */
    private String mid;
    /**
     * Assigned only in notifyDataChanged, and the reference is kept rather than copied; both
     * getItemCount and onBindViewHolder dereference it.
     */
    private List<API.MessageDetail.DataBean.BuyersBean> buyerList;
    /**
     * Non-null only when the context implements the interface, and cleared on detach; goRegister
     * does nothing for logged-out users while it is null.
     */
    @Nullable
    private BuyerAdapterCallBack buyerAdapterCallBack;

    public BuyerAdapter(Context context, String mid) {
        this.context = context;
        this.mid = mid;
        // The context is cast instead of a listener being passed in, so the Activity hosting the
        // list must implement BuyerAdapterCallBack for the login path to run.
        if (context instanceof BuyerAdapterCallBack) {
            this.buyerAdapterCallBack = (BuyerAdapterCallBack) context;
        }
    }

    @Override
    public BuyerAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.style_buyer_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        API.MessageDetail.DataBean.BuyersBean item = buyerList.get(position);
        holder.meetingID.setText(mid);
        holder.itemID.setText(item.getId());
        holder.title.setText(item.getName());
        holder.itemText.setText(item.getProducts());
        holder.itemImage.setText(BaseApplication.getAppContext().getResources().getString(R.string.go_sign_up));

        // The lambda captures this position's item, so a recycled holder gets a fresh listener on
        // every bind.
        holder.itemView.setOnClickListener((v) -> goRegister(item));

    }

    @Override
    public int getItemCount() {
        return buyerList.size();
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private final TextView meetingID;
        private final TextView itemID;
        private final TextView title;
        private final TextView itemText;
        private final TextView itemImage;

        @SuppressWarnings("unused")
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.meetingID = itemView.findViewById(R.id.MeetingID);
            this.itemID = itemView.findViewById(R.id.ItemID);
            this.title = itemView.findViewById(R.id.ItemTitle);
            this.itemText = itemView.findViewById(R.id.ItemText);
            this.itemImage = itemView.findViewById(R.id.ItemImage);
        }

    }


    /**
     * Replaces the list and meeting id together, then redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    protected void notifyDataChanged(List<API.MessageDetail.DataBean.BuyersBean> buyerList, String mid) {
        this.mid = mid;
        this.buyerList = buyerList;
        super.notifyDataSetChanged();
    }

    private void goRegister(API.MessageDetail.DataBean.BuyersBean item) {
        // The logged-in user goes straight to the sign-up page; anyone else must log in first.
        if (AppHelper.getUser().isLogin()) {
            String url = ApiPath.convertRegisterUrl(item.getId());
            Print.i(TAG, "前往報名, url:" + url);
            GoRegisterActivity.show(url);
        } else {
            // The ids are handed over before LoginActivity starts, so the Activity already holds
            // them when the login result returns.
            if (buyerAdapterCallBack != null) {
                buyerAdapterCallBack.listenerSetMeetingIdAndBuyerId(mid, item.getId());
                LoginActivity.show(context, PICKUP_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Drops the Activity reference held as callback; after this, taps by logged-out users do
        // nothing.
        buyerAdapterCallBack = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public interface BuyerAdapterCallBack {
        /**
         * 回傳 MeetingId、buyerId
         *
         * @param meetingId meetingId
         * @param buyerId   buyerId
         */
        void listenerSetMeetingIdAndBuyerId(String meetingId, String buyerId);
    }
}
