/*
 * Lists the buyers of one event and filters them by three independent criteria: watched status,
 * industry category and country. initData fetches the full list once the view exists and keeps it
 * in myBuyerList. It then builds the category and country choices from that list. Each filter text
 * view opens a single-choice dialog, stores the choice, and calls filterMyBuyerList, which gives
 * the adapter a filtered copy. The adapter calls filterMyBuyerList again after a watch change. The
 * host activity must implement NoCheckIn. When the server says the user has not checked in, the
 * user is sent to the ticket screen through that interface.
 */
package com.NorlaRix.evolution.home.reservation.watch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WatchFragment extends BaseFragment {

    private static final String MY_EVENT = "MY_EVENT";
    /**
     * This label is read from application resources when the class loads. Any filter whose text
     * equals it counts as no filter.
     */
    private static final String MY_ALL = BaseApplication.getAppContext().getString(R.string.watch_list_all);

    private Context context;

    private API.GetEventList.MyEvent myEvent;

    private WatchAdapter adapter;

    private final List<String> categoryList = new ArrayList<>();
    private final List<String> watchList = new ArrayList<>();
    private final List<String> nationList = new ArrayList<>();
    private final List<API.GetBuyerList.Buyer> myBuyerList = new ArrayList<>();

    /**
     * All three filters start at the all label, so the first list shown is unfiltered.
     */
    private String watchFilter = MY_ALL;
    private String nationFilter = MY_ALL;
    private String categoryFilter = MY_ALL;

    public WatchFragment() {
        // Required empty public constructor
    }

    public static WatchFragment newInstance(API.GetEventList.MyEvent myEvent) {
        WatchFragment fragment = new WatchFragment();
        Bundle args = new Bundle();
        args.putSerializable(MY_EVENT, myEvent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            myEvent = (API.GetEventList.MyEvent) getArguments().getSerializable(MY_EVENT);
        }
    }

    /**
     * Attaching to a host that does not implement NoCheckIn fails at once with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        if (context instanceof NoCheckIn) {
            noCheckInListener = (NoCheckIn) context;
        } else {
            throw new RuntimeException(context + " must implement NoCheckin");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_watch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView clears the context, and a view made again after it needs it back.
        context = requireContext();
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        context = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        noCheckInListener = null;
    }

    /**
     * One listener serves all three filter views and tells them apart by view ID.
     */
    private void initViews() {
        final View view = getView();
        if (view != null) {
            final TextView tvWatchFilter = view.findViewById(R.id.tv_input_watch);
            final TextView tvCategoryFilter = view.findViewById(R.id.tv_input_category);
            final TextView tvNationFilter = view.findViewById(R.id.tv_input_nation);

            ButtonOnClick buttonOnClick = new ButtonOnClick();
            tvWatchFilter.setOnClickListener(buttonOnClick);
            tvCategoryFilter.setOnClickListener(buttonOnClick);
            tvNationFilter.setOnClickListener(buttonOnClick);

            final RecyclerView recyclerViewWatchList = view.findViewById(R.id.recycler_view_watch_list);
            settingWatchList(recyclerViewWatchList);
        }
    }

    /**
     * Nothing is requested without an event that has a non-empty ID. Without a valid token and
     * login, the login screen is opened instead.
     */
    private void initData() {
        initWatchDialogData();
        if (myEvent != null && !TextUtils.isEmpty(myEvent.getEventID())) {
            if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
                API.GetBuyerList.getApi(getActivity(), new API.ApiCallback<API.GetBuyerList>() {
                    @Override
                    public void apiResponse(API.GetBuyerList response) {

                        if(response.isSuccess()) {
                            // The root layout is made visible only once a successful response
                            // arrives while the view still exists. A response that comes after the
                            // view is gone changes nothing.
                            if (getView() != null && getView().findViewById(R.id.root_layout) != null) {
                                getView().findViewById(R.id.root_layout).setVisibility(View.VISIBLE);

                                // Replaces the full list. The adapter then shows it unfiltered.
                                myBuyerList.clear();
                                myBuyerList.addAll(response.getBuyerList());
                                adapter.notifyDataSetChanged(myBuyerList);

                                initCategoryDialogData(response.getBuyerList());
                                initNationDialogData(response.getBuyerList());
                            }
                        } else {
                            // The failure message is compared with the no-check-in text. Only that
                            // message leads, on OK, to the host's ticket screen; any other message
                            // is just shown.
                            final String message = Utils.trimNull(response.getMessage());
                            if(message.equals(BaseApplication.getAppContext().getResources().getString(R.string.api_error_no_check_in)))
                            {
                                Utils.showAlert(context,
                                        BaseApplication.getAppContext().getResources().getString(R.string.error), // Title
                                        message, // Message
                                        BaseApplication.getAppContext().getResources().getString(R.string.ok), // Button
                                        new Utils.AlertCallback() {
                                            @Override
                                            public void onPositiveClick() {
                                                // The listener is null after onDetach, so an alert
                                                // confirmed after detaching does nothing.
                                                if (noCheckInListener != null) noCheckInListener.goTicketFragment();
                                            }

                                            @Override
                                            public void onNegativeClick() {

                                            }
                                        });
                            } else {

                                Utils.showAlert(getContext(),
                                        BaseApplication.getAppContext().getResources().getString(R.string.error), // Title
                                        message, // Message
                                        BaseApplication.getAppContext().getResources().getString(R.string.ok), // Button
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

                    }

                    @Override
                    public void apiError(VolleyError error) {

                    }
                }, myEvent.getEventID(), false, myEvent.getSystemID());
            } else {
                LoginActivity.showForAccessTokenRequest(getContext(), 809);
            }
        }
    }

    /**
     * The watch dialog always offers exactly two choices: all, and watched only.
     */
    private void initWatchDialogData() {
        watchList.clear();
        watchList.add(BaseApplication.getAppContext().getString(R.string.watch_list_all));
        watchList.add(BaseApplication.getAppContext().getString(R.string.watch_list_watched));
    }

    /**
     * A LinkedHashSet drops duplicates and keeps the order in which names are first seen. The
     * current category filter goes first, which on first load is the all label. For example,
     * industries [Food, Toys] and [Toys] give [All, Food, Toys].
     */
    private void initCategoryDialogData(List<API.GetBuyerList.Buyer> list) {
        final Set<String> set = new LinkedHashSet<>();
        set.add(categoryFilter);
        for (API.GetBuyerList.Buyer buyer : list) {
            for (API.GetBuyerList.Buyer.Industry industry : buyer.getIndustryList()) {
                set.add(industry.getIndustryName());
            }
        }
        categoryList.clear();
        categoryList.addAll(set);
    }

    /**
     * The nation choices are built the same way: the current nation filter first, then each
     * distinct country name in buyer order.
     */
    private void initNationDialogData(List<API.GetBuyerList.Buyer> list) {
        final Set<String> set = new LinkedHashSet<>();
        set.add(nationFilter);
        for (API.GetBuyerList.Buyer buyer : list) {
            set.add(buyer.getBuyerCountryName());
        }
        nationList.clear();
        nationList.addAll(set);
    }

    /**
     * The adapter is given this fragment so it can call filterMyBuyerList after a watch change.
     */
    private void settingWatchList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WatchAdapter(context, myEvent, this);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The copy is trimmed while the loop walks the master list, so nothing is removed from a list
     * being iterated. A buyer must pass every active filter to stay. For example, with watched
     * only and Japan chosen, a watched buyer from Japan stays, a watched buyer from France goes,
     * and an unwatched buyer from Japan goes. The master list itself is never changed here.
     */
    void filterMyBuyerList() {
        List<API.GetBuyerList.Buyer> list = new ArrayList<>(myBuyerList);
        if (!watchFilter.equals(MY_ALL)) {
            for (API.GetBuyerList.Buyer buyer : myBuyerList) {
                if (!buyer.isNotification()) {
                    list.remove(buyer);
                }
            }
        }
        if (!categoryFilter.equals(MY_ALL)) {
            for (API.GetBuyerList.Buyer buyer : myBuyerList) {
                boolean isExist = false;
                // A buyer passes the category filter if any one of its industries has exactly the
                // chosen name.
                for (API.GetBuyerList.Buyer.Industry industry : buyer.getIndustryList()) {
                    if (industry.getIndustryName().equals(categoryFilter)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    list.remove(buyer);
                }
            }
        }
        if (!nationFilter.equals(MY_ALL)) {
            for (API.GetBuyerList.Buyer buyer : myBuyerList) {
                if (!buyer.getBuyerCountryName().equals(nationFilter)) {
                    list.remove(buyer);
                }
            }
        }

        // The adapter now holds the filtered copy, not myBuyerList. The copy still holds the same
        // Buyer objects.
        adapter.notifyDataSetChanged(list);
    }

    /**
     * 簽到  監聽
     */
    private NoCheckIn noCheckInListener = null;

    /**
     * The host activity implements this interface. It is called when the buyer list request fails
     * with the no-check-in message and the user presses OK.
     */
    public interface NoCheckIn {
        void goTicketFragment();
    }

    private class ButtonOnClick implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // The dialog is given the live option list for the tapped view. A view with any other
            // ID gets an empty list.
            final List<String> options;
            switch (v.getId()) {
                case R.id.tv_input_watch:
                    options = watchList;
                    break;
                case R.id.tv_input_category:
                    options = categoryList;
                    break;
                case R.id.tv_input_nation:
                    options = nationList;
                    break;
                default:
                    options = new ArrayList<>();
                    break;
            }

            Utils.showRadioButtonsAlert(context,
                    BaseApplication.getAppContext().getString(R.string.watch_list_filter),
                    options,
                    -1,
                    new Utils.RadioButtonAlertCallback() {
                        @Override
                        public void onSelected(int selectedIndex) {
                            ((TextView) v).setText(options.get(selectedIndex));
                            switch (v.getId()) {
                                case R.id.tv_input_watch:
                                    watchFilter = options.get(selectedIndex);
                                    break;
                                case R.id.tv_input_category:
                                    categoryFilter = options.get(selectedIndex);
                                    break;
                                case R.id.tv_input_nation:
                                    nationFilter = options.get(selectedIndex);
                                    break;
                            }
                            filterMyBuyerList();
                        }

                        @Override
                        public void onPositiveClick(int selectedIndex) {
                        }
                    });

        }
    }
}
