/*
 * Shows the details of an event: its title in a TextView and a vertical list with one
 * title/content row per column, optionally followed by a bottom row holding a description and a
 * sign-up button. newInstance stores the detail DataBean in the arguments, onCreate reads it back,
 * and onViewCreated builds the list. When the detail has a non-empty desc or url_text, initView
 * appends an extra ColumnsBean carrying them, desc as title and url_text as content, and tells the
 * adapter to draw the last row in the bottom style. The host Activity must implement
 * OnFragmentInteractionListener, which onAttach checks. After the list is built the Activity is
 * told whether there is more than one buyer, and it is called when the button is tapped in that
 * case.
 */
package com.NorlaRix.evolution.home.activitylist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class EventInfoFragment extends BaseFragment {

    private static final String KEY_MESSAGE_DETAIL = "KEY_MESSAGE_DETAIL";

    /**
     * Read from the arguments in onCreate; initView reads its title and columns first, so
     * newInstance must be given a non-null detail.
     */
    private API.MessageDetail.DataBean messageDetail;

    /**
     * Set in onAttach, which throws if the context does not implement the interface, and cleared
     * in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public EventInfoFragment() {
        // Required empty public constructor
    }


    public static EventInfoFragment newInstance(API.MessageDetail.DataBean messageDetail) {
        EventInfoFragment fragment = new EventInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MESSAGE_DETAIL, messageDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            messageDetail = (API.MessageDetail.DataBean) getArguments().getSerializable(KEY_MESSAGE_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_info_v2, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        if (getView() == null) return;

        TextView tvSubjectV2 = getView().findViewById(R.id.subject_v2);
        RecyclerView rvEventInfo = getView().findViewById(R.id.recycler_view_event_info_v2);

        tvSubjectV2.setText(this.messageDetail.getTitle());

        // The columns are copied into a new list so that appending the bottom entry leaves the
        // detail's own column list unchanged.
        List<API.MessageDetail.DataBean.ColumnsBean> list = new ArrayList<API.MessageDetail.DataBean.ColumnsBean>(this.messageDetail.getColumns());
        // 判斷Desc, Url_Text是否有值，並將值喪入list
        String desc = "";
        String url_text = "";

        if (messageDetail != null) {
            desc = Utils.trimNull(messageDetail.getDesc());
            url_text = Utils.trimNull(messageDetail.getUrl_text());
        }

        // The bottom row is added when either value is non-empty; for example, desc "" with
        // url_text "Sign up" still adds a row whose title is empty.
        if (!(desc.isEmpty() && url_text.isEmpty())) {
            API.MessageDetail.DataBean.ColumnsBean columnsBean = new API.MessageDetail.DataBean.ColumnsBean();
            columnsBean.setTitle(desc);
            columnsBean.setContent(url_text);
            list.add(columnsBean);
        }

        //  檢查規則，buyers 是否有值並判斷數量
        EventInfoAdapter mEventInfoAdapter = new EventInfoAdapter(list, !(desc.isEmpty() && url_text.isEmpty()), messageDetail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rvEventInfo.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvEventInfo.setLayoutManager(linearLayoutManager);
        rvEventInfo.addItemDecoration(new DividerItemDecoration(rvEventInfo.getContext(), linearLayoutManager.getOrientation()));
        // The adapter's isShowBottom argument repeats the condition above, so the last row is
        // drawn in the bottom style exactly when the extra entry was appended.
        rvEventInfo.setAdapter(mEventInfoAdapter);
        mEventInfoAdapter.notifyDataSetChanged();

        // The listener receives true only for two or more buyers; a null list, or 0 or 1 buyer,
        // gives false.
        if (this.messageDetail.getBuyers() != null) {
            mListener.onEventInfoCreated(this.messageDetail.getBuyers().size() > 1);
        } else {
            mListener.onEventInfoCreated(false);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host Activity; listenerMultiBuyer is called from the button when there
     * are several buyers, and onEventInfoCreated once the list is built.
     */
    public interface OnFragmentInteractionListener {
        @SuppressWarnings("EmptyMethod")
        void listenerMultiBuyer();

        void onEventInfoCreated(boolean isMultipleBuyer);
    }

    /**
     * View type constants: getItemViewType returns one of them, and onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    public static class ITEM_TYPE {
        //style_columns
        public final static int STYLE_COLUMNS = 0;
        //style_bottom
        public final static int STYLE_BOTTOM = 1;

        /**
         * 類型
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ItemType {
        }
    }


    /**
     * An inner class, so its click lambdas can reach the fragment's mListener and messageDetail
     * fields.
     */
    class EventInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<API.MessageDetail.DataBean.ColumnsBean> eventInfoList;
        private final boolean isShowBottom;
        private final API.MessageDetail.DataBean mMessageDetail;


        public EventInfoAdapter(List<API.MessageDetail.DataBean.ColumnsBean> eventInfoList, boolean isShowBottom, API.MessageDetail.DataBean messageDetail) {
            this.eventInfoList = eventInfoList;
            this.isShowBottom = isShowBottom;
            this.mMessageDetail = messageDetail;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // A view type other than the two constants would leave viewHolder null, but
            // getItemViewType only returns these two.
            if (viewType == EventInfoFragment.ITEM_TYPE.STYLE_COLUMNS) {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_event_info_type_1, parent, false);

                viewHolder = new ColumnsViewHolder(view);
            } else if (viewType == EventInfoFragment.ITEM_TYPE.STYLE_BOTTOM) {
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_event_info_type_2, parent, false);


                viewHolder = new BottomViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case EventInfoFragment.ITEM_TYPE.STYLE_COLUMNS:
                    ColumnsViewHolder columnsViewHolder = (ColumnsViewHolder) holder;
                    API.MessageDetail.DataBean.ColumnsBean data = this.eventInfoList.get(position);
                    columnsViewHolder.tvColumnsTitle.setText(data.getTitle());
                    columnsViewHolder.tvColumnsContent.setText(data.getContent());
                    break;
                case EventInfoFragment.ITEM_TYPE.STYLE_BOTTOM:
                    BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
                    API.MessageDetail.DataBean.ColumnsBean columnsBean = this.eventInfoList.get(position);

                    // The button is made visible first because a recycled holder may have been
                    // hidden by the GONE branch below.
                    bottomViewHolder.btSubmit.setVisibility(View.VISIBLE);
                    bottomViewHolder.btSubmit.setText(columnsBean.getContent());

                    // The button action depends on the number of buyers. More than one hands off
                    // to the Activity. Exactly one, or a list with no buyers but a non-empty url,
                    // opens GoRegisterActivity with the detail's url. Otherwise the button is
                    // hidden. For example, 3 buyers call listenerMultiBuyer, while 0 buyers and
                    // url "" give GONE.
                    if (mMessageDetail != null && messageDetail.getBuyers() != null && mMessageDetail.getBuyers().size() > 1) {
                        bottomViewHolder.btSubmit.setOnClickListener((v) -> {
                            // mListener is null once the fragment has detached, even if this view
                            // is still on screen.
                            if (mListener != null) {
                                mListener.listenerMultiBuyer();
                            }
                        });
                    } else if (mMessageDetail != null && messageDetail.getBuyers() != null && mMessageDetail.getBuyers().size() == 1) {
                        bottomViewHolder.btSubmit.setOnClickListener((v) -> GoRegisterActivity.show(messageDetail.getUrl()));
                    } else if (mMessageDetail != null && messageDetail.getUrl() != null && !messageDetail.getUrl().isEmpty()) {
                        bottomViewHolder.btSubmit.setOnClickListener((v) -> GoRegisterActivity.show(messageDetail.getUrl()));
                    } else {
                        bottomViewHolder.btSubmit.setVisibility(View.GONE);
                    }

                    // The title here is the desc. When it is blank the view is hidden with
                    // INVISIBLE, which keeps its space, and its text is cleared so a recycled
                    // holder shows nothing stale.
                    if (!columnsBean.getTitle().trim().isEmpty()) {
                        bottomViewHolder.tvDesc.setVisibility(View.VISIBLE);
                        bottomViewHolder.tvDesc.setText(columnsBean.getTitle());
                    } else {
                        bottomViewHolder.tvDesc.setVisibility(View.INVISIBLE);
                        bottomViewHolder.tvDesc.setText("");
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            int type = EventInfoFragment.ITEM_TYPE.STYLE_COLUMNS;
            // Only the final position becomes the bottom row, and only when isShowBottom is set;
            // for example, 4 entries with a bottom row give column rows at positions 0 to 2 and
            // the bottom row at 3.
            if (this.isShowBottom && position == (eventInfoList.size() - 1)) {
                type = EventInfoFragment.ITEM_TYPE.STYLE_BOTTOM;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            return this.eventInfoList.size();
        }

        class ColumnsViewHolder extends RecyclerView.ViewHolder {
            TextView tvColumnsTitle;
            TextView tvColumnsContent;

            @SuppressWarnings("unused")
            public ColumnsViewHolder(@NonNull View itemView) {
                super(itemView);
                tvColumnsTitle = itemView.findViewById(R.id.tv_columns_title);
                tvColumnsContent = itemView.findViewById(R.id.tv_columns_content);
            }
        }

        class BottomViewHolder extends RecyclerView.ViewHolder {
            TextView tvDesc;
            Button btSubmit;

            @SuppressWarnings("unused")
            public BottomViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                btSubmit = itemView.findViewById(R.id.btn_submit);
            }
        }

    }
}
