/*
 * Binds notification messages to list rows and routes taps on them. Each row shows the title, the
 * online date followed by the type name, a background that depends on the read flag, and an icon
 * chosen by the message type. A tap on type 1, 2 or 5 opens the activity info screen through
 * openActivityInfoActivity; type 3 opens the reservation detail screen with the message id as
 * register id; type 4 does nothing. notifyDataSetChanged(List) replaces the whole list, and it
 * also consumes a pending push of function 3 by opening the matching message.
 */
package com.NorlaRix.evolution.home.notice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.home.activitylist.ActivityInfoActivity;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
  private static final String TAG = NoticeAdapter.class.getSimpleName();

  /**
   * Starts empty, so getItemCount returns 0 until the first data arrives. It is replaced by
   * reference, not copied.
   */
  private List<API.MessageListV2.DataBean> messageList;
  private final Context context;

  public NoticeAdapter(Context context) {
    this.messageList = new ArrayList<>();
    this.context = context;
  }

  @NonNull
  @Override
  public NoticeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_notice, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull NoticeAdapter.ViewHolder holder,
                               int position) {
    holder.tvNoticeTitle.setText(messageList.get(position).getTitle());

    // The background is set in both branches because rows are recycled and would otherwise keep a
    // previous row's colour.
    if (messageList.get(position).isIs_read()){
      holder.llItemNotice.setBackgroundColor(Color.WHITE);
    }else {
      holder.llItemNotice.setBackgroundColor(ResUtils.getResColorInt(R.color.message_list_v2_unread));
    }

    if (messageList.get(position).getType() == 1){
      holder.ivNoticeIcon.setImageResource(R.drawable.inform_notice);
    } else if (messageList.get(position).getType() == 2){
      holder.ivNoticeIcon.setImageResource(R.drawable.inform_new);
    } else if (messageList.get(position).getType() == 3){
      holder.ivNoticeIcon.setImageResource(R.drawable.inform_negotiate);

    }else if (messageList.get(position).getType() == 4){
      holder.ivNoticeIcon.setImageResource(R.drawable.inform_notice);

    }else if (messageList.get(position).getType() == 5){
      holder.ivNoticeIcon.setImageResource(R.drawable.inform_jj_push2);
    }

    final String typeName = messageList.get(position).getType_name();
    // A null online date becomes "", so a message with type name "X" and no date shows " X".
    String onlineDate = messageList.get(position).getOnline_date() != null ? messageList.get(position).getOnline_date() : "";
    holder.tvNoticeTime.setText(onlineDate +" "+typeName);

    // The position is read from getAdapterPosition at tap time instead of the bound position,
    // because the row may have moved since binding.
    holder.itemView.setOnClickListener(v -> {
      Print.i(TAG, "我點擊了adapter");
      if (Utils.isConnect()) {
        if (messageList.get(holder.getAdapterPosition()).getType() == 1) {
          openActivityInfoActivity(holder.getAdapterPosition());
        } else if (messageList.get(holder.getAdapterPosition()).getType() == 2) {
          openActivityInfoActivity(holder.getAdapterPosition());
        } else if (messageList.get(holder.getAdapterPosition()).getType() == 3) {
          // Type 3 marks the message read without a refresh, so its background changes only at the
          // next rebind; NoticeFragment.onResume triggers one.
          MyAppoimtmentDetailActivity.show("", "", messageList.get(holder.getAdapterPosition()).getId());
          messageList.get(holder.getAdapterPosition()).setIs_read(true);
        } else if (messageList.get(holder.getAdapterPosition()).getType() == 4) {
          // 類型 4 不處理
        } else if (messageList.get(holder.getAdapterPosition()).getType() == 5) {
          openActivityInfoActivity(holder.getAdapterPosition());
        }
      } else {
        Print.i(TAG, "onClick, 沒有網路");
        Utils.showAlert(context, BaseApplication.getAppContext().getResources().getString(R.string.error),
                BaseApplication.getAppContext().getResources().getString(R.string.not_network),
                BaseApplication.getAppContext().getResources().getString(R.string.ok), null);
      }

    });
  }

  @Override
  public int getItemCount() {
    return messageList.size();
  }

  /**
   * Overloads the framework method: it swaps in the new list, then calls the inherited refresh. A
   * push counts only when it exists, has function id 3 and has a non-empty event id. The first
   * message whose link id equals that event id and whose type is 1, 2 or 5 is opened, and the push
   * is destroyed only then, so an unmatched push stays for the next refresh.
   */
  public void notifyDataSetChanged(List<API.MessageListV2.DataBean> messageList) {
    this.messageList = messageList;
    super.notifyDataSetChanged();
    if (AppHelper.getPush().isExists() && AppHelper.getPush().getFunctionID() == 3
            && !TextUtils.isEmpty(AppHelper.getPush().getEventID())) {
      for (int i = 0; i < this.messageList.size(); i++) {
        if (this.messageList.get(i).getLink_id().equals(AppHelper.getPush().getEventID())) {
          if (this.messageList.get(i).getType() == 1 ||
                  this.messageList.get(i).getType() == 2 ||
                  this.messageList.get(i).getType() == 5
          ) {
            openActivityInfoActivity(i);
            AppHelper.getPush().destroy();
            break;
          }
        }
      }
    }
  }

  /**
   * Passes the link id, message id and type as a string, then marks the message read and redraws
   * every row so its background updates.
   */
  private void openActivityInfoActivity(int i){
    ActivityInfoActivity.show(messageList.get(i).getLink_id(), messageList.get(i).getId(),
            String.valueOf(messageList.get(i).getType()), true);
    messageList.get(i).setIs_read(true);

    notifyDataSetChanged();
  }

  /**
   * Caches a row's four views, found once when the row is inflated, so binding does no lookups.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView ivNoticeIcon;
    TextView tvNoticeTime;
    TextView tvNoticeTitle;
    LinearLayout llItemNotice;

    public ViewHolder(View item) {
      super(item);
      ivNoticeIcon = item.findViewById(R.id.iv_notice_icon);
      tvNoticeTime = item.findViewById(R.id.tv_notice_time);
      tvNoticeTitle = item.findViewById(R.id.tv_notcie_title);
      llItemNotice = item.findViewById(R.id.ll_item_notice);
    }
  }
}
