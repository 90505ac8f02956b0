/*
 * Shows the robots other users have shared with the current user as a paged list, where pending
 * shares can be accepted or rejected and accepted ones removed. onCreateView binds the views,
 * builds the adapter and dialogs in initView, loads page 1, and listens for the "ROBOT_MESSAGE"
 * bus event to reload. Every request goes through ConnectApi and is added to compositeDisposable,
 * which is disposed in onDestroyView. Callbacks return early once the host activity is destroyed.
 * shareRobotInfoList is the backing list for the adapter: fetches clear it or append to it,
 * removal deletes from it, and the adapter is handed it again after each change.
 */
package com.dalritro.blap.module.mycenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.CommDialog;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.mycenter.adapter.RobotMessageAdapter;
import com.dalritro.blap.module.mycenter.bean.ShareRobotInfo;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RobotMessageFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.recyclerView)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout_empty)
    LinearLayout linearLayoutEmpty;
    @BindView(R.id.no_robot)
    TextView no_robot;

    CompositeDisposable compositeDisposable;


    RobotMessageAdapter robotMessageAdapter;

    /**
     * 1-based number of the page last requested. A refresh resets it to 1 and a load-more moves it
     * to the next page.
     */
    private int cuPage = 1;
    /**
     * Page size sent with every list request, as the string "20".
     */
    private final int PAGE = 20;
    private LoadDialog loadDialog;
    CommDialog commDialog,messageDialog;
    /**
     * Set when an accepted item is tapped and read by the removal-confirm handler, so it links the
     * tap to the dialog's answer.
     */
    private ShareRobotInfo removeShareRobotInfo;

    /**
     * Backing list shared with robotMessageAdapter. Item positions from the adapter callbacks
     * index into this list.
     */
    List<ShareRobotInfo> shareRobotInfoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_robot_message, container, false);
        ButterKnife.bind(this, view);
        // Created here, before the first request is added to it. It is rebuilt on each view
        // creation because onDestroyView disposes the previous one, and a disposed container
        // cannot take new requests.
        compositeDisposable = new CompositeDisposable();
        initView();
        getShareToMyRobotList(true);

        // Another part of the app can post "ROBOT_MESSAGE" to force a reload from page 1. The
        // reload is skipped while the refresh spinner is on, so a second request is not started on
        // top of one already running.
        compositeDisposable.add(RxBus.get().toFlowable("ROBOT_MESSAGE").subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!refreshLayout.isRefreshing()) {
                    getShareToMyRobotList(true);
                }
            }
        }));

        return view;
    }


    /**
     * Must run after ButterKnife.bind, because it uses the bound views. It sets up the adapter
     * callbacks, paging, pull-to-refresh and both dialogs.
     */
    private void initView() {
        loadDialog = new LoadDialog(getActivity());
        no_robot.setText(LanguageParserTool.getInstance().getStringValue("CT_NoRobotCanBeAccepted"));
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        robotMessageAdapter = new RobotMessageAdapter(getActivity(), shareRobotInfoList);
        // Accept and reject go straight to the network calls. Tapping the item body only starts
        // removal, and only for items in state "1".
        robotMessageAdapter.setOnItemClick(new RobotMessageAdapter.OnItemClickListener() {
            @Override
            public void accept(int i) {
                acceptShare(i);
            }

            @Override
            public void reject(int i) {
                rejectShare(i);
            }

            @Override
            public void itemClic(int i) {
                // commDialog is assigned further down in initView. This callback still finds it,
                // because it runs only on a tap, after initView has returned.
                if ("1".equals(shareRobotInfoList.get(i).getState())) {
                    // The dialog is shown first and its texts are filled in afterwards.
                    commDialog.show();
                    commDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CT_DoYouNeedToRemoveTheSharedRobot"));
                    commDialog.setDissViewText(LanguageParserTool.getInstance().getStringValue("COM_No"));
                    commDialog.setRightViewText(LanguageParserTool.getInstance().getStringValue("COM_Yes"));
                    // The tapped item is kept so the confirm handler knows which item to remove.
                    commDialog.setTag(i);
                    removeShareRobotInfo = shareRobotInfoList.get(i);
                }
            }
        });
        recyclerView.setAdapter(robotMessageAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getShareToMyRobotList(false);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShareToMyRobotList(true);
            }
        });
        /**
         * {@link CommDialog} 点击事件
         */
        messageDialog = new CommDialog(getActivity());
        // messageDialog is a single-button notice used by acceptShare for two specific result
        // codes. Any button press just closes it.
        messageDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                messageDialog.dismiss();
            }
        });
        commDialog = new CommDialog(getActivity());
        // Any button closes the dialog, but only DIALOG_CONFIRM sends the removal request.
        commDialog.setOnButtonClickListener(new CommDialog.OnButtonClickListener() {
            @Override
            public void onClick(int i) {
                commDialog.dismiss();
                if (i == CommDialog.DIALOG_CONFIRM) {
                    // The item chosen when the dialog opened is used, even if the list reloaded.
                    final ShareRobotInfo shareRobotInfo = removeShareRobotInfo;
                    // A loading dialog that is already showing is cancelled and shown again, so
                    // only one is ever on screen.
                    if (loadDialog.isShowing()) {
                        loadDialog.cancel();
                    }
                    loadDialog.show();
                    compositeDisposable.add(ConnectApi.getInstans().removeShareRobot(shareRobotInfo.getReqId())
                            .subscribe(new Consumer<HttpResult<String>>() {
                                @Override
                                public void accept(HttpResult<String> stringHttpResult) throws Exception {
                                    if (ActivityUtils.isActivityDestroy(getActivity())) {
                                        return;
                                    }
                                    loadDialog.cancel();
                                    if (stringHttpResult.isResultOk()) {
                                        // Removal is done locally by item instead of
                                        // reloading.
                                        shareRobotInfoList.remove(shareRobotInfo);
                                        Toast.makeText(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();
                                        // When the last item is removed, the list is swapped for
                                        // the empty layout. The adapter is only given the list
                                        // again when items remain.
                                        if (shareRobotInfoList.size() == 0) {
                                            linearLayoutEmpty.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        } else {
                                            robotMessageAdapter.setData(shareRobotInfoList);
                                        }
                                       // Tells bus subscribers of SET_CURRENT_ROBOT, with the
                                       // value "0", that the set of usable robots changed. The
                                       // same post follows a successful accept.
                                       RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT,"0");
                                    } else {
                                        // On a rejected removal, page 1 is reloaded so the list
                                        // matches the server, and the server's message is shown.
                                        getShareToMyRobotList(true);
                                        Toast.makeText(getActivity(),stringHttpResult.getMsg(),Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A network error only closes the loading dialog. The list is
                                    // left as it was and no message is shown.
                                    throwable.printStackTrace();
                                    if (ActivityUtils.isActivityDestroy(getActivity())) {
                                        return;
                                    }
                                    loadDialog.cancel();
                                }
                            }));
                }
            }
        });
    }

    /**
     * Replaces the field's list reference. The adapter takes whichever list the field holds when
     * initView runs, so a call made after that does not reach the adapter.
     */
    public void setData(List<ShareRobotInfo> shareRobotInfoList) {

        this.shareRobotInfoList = shareRobotInfoList;

    }

    /**
     * Page example: a refresh increments cuPage and then resets it to 1, so it requests page "1"
     * of size "20". A later load-more turns 1 into 2 and requests page "2". Items are appended
     * unless the call is a refresh.
     */
    private void getShareToMyRobotList(final boolean shouldRefresh) {
        cuPage++;
        if (shouldRefresh) {
            cuPage = 1;
        }
        // The spinner is turned on for load-more requests too. The bus listener checks this flag
        // before starting a reload.
        refreshLayout.setRefreshing(true);
        Disposable disposable = ConnectApi.getInstans().getShareToMyRobotList(String.valueOf(cuPage), String.valueOf(PAGE))
                .subscribe(new Consumer<HttpResult<List<ShareRobotInfo>>>() {
                    @Override
                    public void accept(HttpResult<List<ShareRobotInfo>> listHttpResult) throws Exception {
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // Called after every response, on success or failure, so the recycler view
                        // can fire its next load-more.
                        recyclerView.setLoadMoreFinish();
                        if (listHttpResult.isResultOk()) {
                            // A refresh replaces the whole list; other pages are appended.
                            if (shouldRefresh) {
                                shareRobotInfoList.clear();
                            }
                            // An empty or null page shows the empty layout only on page 1. An
                            // empty page 3, for example, leaves the items already shown in place.
                            if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                linearLayoutEmpty.setVisibility(View.GONE);
                                shareRobotInfoList.addAll(listHttpResult.getData());
                                robotMessageAdapter.setData(shareRobotInfoList);
                            } else if (cuPage == 1) {
                                linearLayoutEmpty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failed response nothing is cleared, even for a refresh, because
                            // clear() runs only on success.
                            Toast.makeText(getActivity(), listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        recyclerView.setLoadMoreFinish();
                    }
                });
        compositeDisposable.add(disposable);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing cancels pending requests, so their callbacks never touch views that are gone.
        compositeDisposable.dispose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Position comes from the adapter's accept callback. The item is captured before the request,
     * so the callback updates that same object even if the list changes meanwhile.
     */
    public void acceptShare(int position) {
        if (loadDialog.isShowing()) {
            loadDialog.cancel();
        }
        loadDialog.show();
        final ShareRobotInfo shareRobotInfo = shareRobotInfoList.get(position);
        compositeDisposable.add(ConnectApi.getInstans().acceptReqRobot(shareRobotInfo.getReqId()).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> stringHttpResult) throws Exception {

                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.cancel();
                if (stringHttpResult.isResultOk()) {
                    // The local state is set, but the reload of page 1 that follows replaces the
                    // list with the server's copy.
                    shareRobotInfo.setState("1");
                    getShareToMyRobotList(true);
                    Toast.makeText(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT,"0");
                } else if ("4012".equals(stringHttpResult.getResult()) || "4013".equals(stringHttpResult.getResult())) {
                    if (messageDialog.isShowing()) {
                        messageDialog.dismiss();
                    }
                    messageDialog.show();
                    messageDialog.setSinleButton(true);
                    messageDialog.setinistView(stringHttpResult.getMsg());
                } else {
                    Toast.makeText(getActivity(), stringHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.cancel();
            }
        }));


    }

    /**
     * Same flow as acceptShare, using refuseReqRobot. A successful reject reloads page 1 but posts
     * nothing to the bus, and every failure is shown as a toast.
     */
    public void rejectShare(int position) {
        if (loadDialog.isShowing()) {
            loadDialog.cancel();
        }
        loadDialog.show();
        final ShareRobotInfo shareRobotInfo = shareRobotInfoList.get(position);
        compositeDisposable.add(ConnectApi.getInstans().refuseReqRobot(shareRobotInfo.getReqId()).subscribe(new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> stringHttpResult) throws Exception {

                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.cancel();
                if (stringHttpResult.isResultOk()) {
                    shareRobotInfo.setState("1");
                    getShareToMyRobotList(true);
                    Toast.makeText(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateSuccesful"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), stringHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (ActivityUtils.isActivityDestroy(getActivity())) {
                    return;
                }
                loadDialog.cancel();
            }
        }));

    }
}
