/*
 * Binds the buyer list of one event into rows, each with the buyer's name and a follow icon, and
 * lets the user watch or unwatch a buyer. WatchFragment owns the full buyer list and, through
 * notifyDataSetChanged(List), hands this adapter either that list itself or a filtered copy. Both
 * hold the same Buyer objects, so a flag set here is seen by the fragment's master list. A tap on
 * the icon sends the change to the server. Only when the server answers does the buyer's flag
 * change, after which the fragment re-filters and an alert confirms the change. A tap on the row
 * opens BuyerInfoActivity for that buyer.
 */
package com.NorlaRix.evolution.home.reservation.watch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.ResUtils;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class WatchAdapter extends RecyclerView.Adapter<WatchAdapter.ViewHolder> {

    /**
     * This list starts empty and is replaced, not copied, by notifyDataSetChanged(List). It can
     * therefore be the fragment's own master list or a filtered copy of it.
     */
    List<API.GetBuyerList.Buyer> list = new ArrayList<>();
    private final Context context;
    private final API.GetEventList.MyEvent myEvent;
    /**
     * The adapter holds the fragment so it can re-run the fragment's filters after a watch change.
     */
    private final WatchFragment watchFragment;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivWatchIcon;
        private final TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ivWatchIcon = view.findViewById(R.id.iv_watch_icon);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    public WatchAdapter(Context context, API.GetEventList.MyEvent myEvent, WatchFragment watchFragment) {
        this.context = context;
        this.myEvent = myEvent;
        this.watchFragment = watchFragment;
    }

    @Override
    public WatchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_list, parent, false);
        return new WatchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WatchAdapter.ViewHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).getBuyerName());
        // The icon reflects the buyer's isNotification flag: follow when set, unfollow when not.
        if (list.get(position).isNotification()) {
            holder.ivWatchIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.follow));
        } else {
            holder.ivWatchIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.unfollow));
        }

        final int pos = holder.getAdapterPosition();
        // The icon tap asks for the opposite of the current flag. A watched buyer is sent isAdd =
        // false, and an unwatched one is sent true.
        holder.ivWatchIcon.setOnClickListener(v -> addBuyerNotificationOrNot(pos, !list.get(pos).isNotification()));
        // The row opens the buyer details screen with this event's ID and the tapped buyer's ID.
        holder.itemView.setOnClickListener(v -> BuyerInfoActivity.show(myEvent.getEventID(), list.get(position).getBuyerID()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This stores the given list by reference and redraws every row. Later changes to that list
     * show up after the next redraw.
     */
    public void notifyDataSetChanged(List<API.GetBuyerList.Buyer> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The server call comes first. The local flag changes only in apiResponse, so a failed request
     * leaves the list and icon as they were. The buyer is taken at the tap, as the list may be
     * replaced by a filtered copy before the answer comes.
     */
    private void addBuyerNotificationOrNot(int pos, boolean isAdd) {
        final API.GetBuyerList.Buyer buyer = list.get(pos);

        // Without a valid token and login, no request is sent, and the login screen is opened
        // instead.
        if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
            API.SendBuyerNotification.getApi(context, new API.ApiCallback<API.SendBuyerNotification>() {
                @Override
                public void apiResponse(API.SendBuyerNotification response) {
                    if (isAdd) {
                        addNotification(buyer);
                    } else {
                        cancelNotification(buyer);
                    }
                }

                @Override
                public void apiError(VolleyError error) {

                }
            }, myEvent.getEventID(), buyer.getBuyerID(), isAdd, myEvent.getSystemID());
        } else {
            LoginActivity.showForAccessTokenRequest(context, 809);
        }
    }

    /**
     * Once the flag is cleared, the fragment re-filters. With the watched-only filter active, this
     * buyer drops out of the shown rows. Both alert callbacks are empty, so the alert only
     * informs.
     */
    private void cancelNotification(API.GetBuyerList.Buyer buyer) {
        buyer.setNotification(false);
        watchFragment.filterMyBuyerList();
        Utils.showAlert(context,
                BaseApplication.getAppContext().getString(R.string.watch_list_watched_cancel),
                BaseApplication.getAppContext().getString(R.string.watch_list_alert_watched_cancel),
                BaseApplication.getAppContext().getString(R.string.candidate_list_ok),
                new Utils.AlertCallback() {
                    @Override
                    public void onPositiveClick() {
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * Setting the flag and then re-filtering makes the icon switch to follow. With a category or
     * nation filter in place, the buyer stays in the rows only if it still matches.
     */
    private void addNotification(API.GetBuyerList.Buyer buyer) {
        buyer.setNotification(true);
        watchFragment.filterMyBuyerList();
        Utils.showAlert(context,
                BaseApplication.getAppContext().getString(R.string.watch_list_watched),
                BaseApplication.getAppContext().getString(R.string.watch_list_alert_watched),
                BaseApplication.getAppContext().getString(R.string.candidate_list_ok),
                new Utils.AlertCallback() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }
}
