/*
 * Fragment that shows the notification list and keeps the unread badge count. The host must
 * implement OnFragmentInteractionListener; onAttach throws otherwise, and the host is told once
 * the list view is set up. Each onResume redraws the adapter and then reloads messages from the
 * server for the stored number of notification days. A good response replaces the adapter's list
 * and stores the unread count as the badge count, while a missing or failed response resets it to
 * 0. When offline an alert is shown, and when not logged in the login screen opens.
 */
package com.NorlaRix.evolution.home.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseApplication;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.LoginActivity;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.evolution.model.Utils;
import com.NorlaRix.util.AppHelper;
import com.NorlaRix.xml.handler.IndustryHandler;
import com.android.volley.VolleyError;

public class NoticeFragment extends BaseFragment {
  private static final String TAG = NoticeFragment.class.getSimpleName();

  private NoticeAdapter adapter;
  private OnFragmentInteractionListener mListener;

  public NoticeFragment() {
  }

  public static NoticeFragment newInstance() {
    NoticeFragment fragment = new NoticeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      // Failing fast here guarantees that mListener is non-null when onViewCreated calls it.
      throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notice, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();

    // The host is notified only after the adapter exists, so a call back into setMyData from the
    // host finds it ready.
    mListener.onNoticeCreated();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The current list is redrawn before the new request so that read flags changed by taps, such
    // as type 3 rows, show at once on return.
    adapter.notifyDataSetChanged();
    setMyData();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  public interface OnFragmentInteractionListener {
    void onNoticeCreated();
  }

  private void initViews() {
    RecyclerView recyclerView = requireView().findViewById(R.id.recycler_view_notice);
    settingRecyclerView(recyclerView);
  }

  private void settingRecyclerView(RecyclerView recyclerView) {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter is created only here, and onResume uses it without a null check, so
    // onViewCreated must run before onResume.
    adapter = new NoticeAdapter(getContext());
    recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    recyclerView.setAdapter(adapter);
  }

  public void setMyData() {
    // Runs on every refresh, even when offline or logged out.
    IndustryHandler.setIndustries();
    if (Utils.isConnect()) {
      if (AppHelper.getUser().checkAccessToken() && AppHelper.getUser().isLogin()) {
        // The stored notification-days value must be a decimal integer string, because
        // Integer.parseInt throws NumberFormatException otherwise.
        API.MessageListV2.getApi(getActivity(), Integer.parseInt(SharedPreferenceHelper.getNotificationDays())
                , new API.ApiCallback<API.MessageListV2>() {
                  @Override
                  public void apiResponse(API.MessageListV2 result) {
                    // A null result, a failure flag or null data all reset the badge to 0 and
                    // leave the shown list unchanged.
                    if (result == null || !result.isSuccess() || result.getData() == null) {
                      SharedPreferenceHelper.setBadgeCount(0);
                      Print.e(TAG, "initData, result==null");
                    } else {
                      // success && MessageListV2 != null
                      adapter.notifyDataSetChanged(result.getData());
                      // Counting happens after the adapter has taken the list, so a pushed message
                      // that notifyDataSetChanged just opened and marked read is not counted. For
                      // example, 5 messages with 3 unread, one of them opened by a push, give a
                      // count of 2.
                      int unreadCount = 0;

                      for (API.MessageListV2.DataBean dataBean : result.getData()) {
                        if (!dataBean.isIs_read()) unreadCount++;
                      }
                      SharedPreferenceHelper.setBadgeCount(unreadCount);
                    }
                  }

                  @Override
                  public void apiError(VolleyError error) {
                    // Network errors are only logged; the list and the badge count stay as they
                    // were.
                    Print.apiExcep(TAG, error.toString());
                  }
                });
      } else {
        LoginActivity.showForAccessTokenRequest(getContext(), 809);
      }
    } else {
      Print.e(TAG, "setMyData, 沒有網路");
      Utils.showAlert(getContext(), BaseApplication.getAppContext().getResources().getString(R.string.error),
              BaseApplication.getAppContext().getResources().getString(R.string.not_network),
              BaseApplication.getAppContext().getResources().getString(R.string.ok), null);
    }

  }
}
