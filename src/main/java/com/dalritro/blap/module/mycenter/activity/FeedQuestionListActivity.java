/*
 * Shows the user's feedback records as a paged list, ten per request from LoginApi.userIdeasList,
 * with pull-to-refresh, load-more and an edit mode for deleting one record or all of them. The
 * three loaders (FeedList with the loading dialog, FeedList1 for refresh, loadMoreData for later
 * pages) share page, pageCount, feedList and isShowDelete, and each pushes the same feedList back
 * into the adapter through setData. Single deletion starts outside this class: a broadcast
 * carrying the row index and cleanId stores the id and opens a confirm dialog, whose confirm
 * button calls the delete API. Edit mode is tracked both in isShowDelete and in whether the keep
 * or iv_delete view is visible, and the loaders read that visibility to decide how to draw the
 * header.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Feed;
import com.dalritro.blap.module.mycenter.adapter.FeedListAdapter;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FeedQuestionListActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    @BindView(R.id.zhuangtai)
    TextView zhuangtai;
    @BindView(R.id.question_text)
    TextView question_text;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;

    /**
     * Edit-mode flag passed to the adapter on every setData; set to true while the keep button is
     * shown and false once the delete icon is back.
     */
    private boolean isShowDelete=false;

    /**
     * Loading dialog shown only by FeedList; dismissed on its success or error and again in
     * onDestroy.
     */
    Dialog dialog;
    /**
     * Last delayed reload posted by pull-to-refresh, kept so onDestroy can cancel it.
     */
    private Runnable refreshRunnable;
    FeedListAdapter feedListAdapter;
    /**
     * One-based page last requested. Refresh and retry reset it to 1, load-more increments it
     * before the request and decrements it again when that request fails.
     */
    int page = 1;
    /**
     * The same list instance is handed to the adapter and is cleared or appended in place.
     */
    private List<Feed> feedList = new ArrayList<>();
    /**
     * Total pages from the last successful response. It is 0 until the first one arrives, so a
     * load-more before then only shows the "all data shown" message, since 1 < 0 is false.
     */
    int pageCount;
    private SelectDialog mSelectDialog;
    String authCode;
    String deviceId;
    /**
     * Server id of the record awaiting single deletion; written by a type "1" broadcast and read
     * when the user confirms.
     */
    String cleanId;
    /**
     * Created lazily on first use and reused; its button listener is replaced on each showPopuWin
     * call.
     */
    private SelectDialog mDeleteDialog;
    FeedDeleteBroadCast feedDeleteBroadCast;

    public static void launch(Context context){
        context.startActivity(new Intent(context,FeedQuestionListActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: FeedList uses the dialog, adapter and swipe layout that
        // initView sets up.
        initView();
        FeedList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_questionlist;
    }


    private void initView() {
        this.initToolbar(tbTool);
        tv_all_delete.setText(getStringValue("COM_DeleteAllRecord"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        tbTool.setCenterTitle(getStringValue("CT_FeedbackList"));
        zhuangtai.setText(getStringValue("CT_Status"));
        question_text.setText(getStringValue("CT_Problem"));
        keep.setText(getStringValue("COM_Complete"));
        // Listens for FEED_DELETE broadcasts sent for list rows; the matching unregisterReceiver
        // is in onDestroy.
        feedDeleteBroadCast=new FeedDeleteBroadCast();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(BoLoUtils.FEED_DELETE);
        registerReceiver(feedDeleteBroadCast,intentFilter);
        // The adapter receives feedList itself, so later setData calls pass back the same instance
        // after it has been changed.
        feedListAdapter=new FeedListAdapter(this,feedList,isShowDelete);
        dialog = new LoadDialog(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then reloads page 1 through FeedList1; the spinner stays until
                // that response or error turns it off.
                swipeLayout.postDelayed(refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        FeedList1();
                    }
                }, 1000);
                mRecyclerView.setLoadMoreFinish();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageCount 3, scrolling loads pages 2 and 3; at page 3 the next scroll only
                // shows the notice.
                if (page < pageCount) {
                    page++;
                    loadMoreData();

                } else {
                    NotificationsUtil.newShow(FeedQuestionListActivity.this, getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });
    }

    private void FeedList() {
        dialog.show();
        // Sets the adapter on every call, including retries from the empty placeholder.
        mRecyclerView.setAdapter(feedListAdapter);
        LoginApi.userIdeasList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<Feed>>() {

            @Override
            public void onSuccess(ResultCall<List<Feed>> callback) {
                dismissDialog();
                // Page 1 means a first load or a refresh, so the swipe spinner is stopped; any
                // other page ends the load-more footer.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                // Result "0" is treated as success; any other result clears the list and shows the
                // server's message.
                if (callback.getResult().equals("0")) {
                    // An empty or missing page shows the refreshL placeholder and hides the
                    // header, delete icon and done button.
                    if (callback.getData()==null||callback.getData().isEmpty()) {
                        feedList.clear();
                        feedListAdapter.setData(feedList,isShowDelete);
                        refreshL.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        // If edit mode is on (keep visible), the delete icon stays hidden so the
                        // two buttons never show together.
                        if (keep.getVisibility()==View.VISIBLE){
                            iv_delete.setVisibility(View.GONE);
                        }else {
                            iv_delete.setVisibility(View.VISIBLE);
                        }
                        refreshL.setVisibility(View.GONE);
                        List<Feed> data = callback.getData();
                        int count = callback.getPage().getCount();
                        // Rounded up: count 25, size 10 gives 3; count 20 gives 2.
                        pageCount = (count + callback.getPage().getPageSize() - 1) / callback.getPage().getPageSize();
                        // Page 1 replaces the list; later pages append.
                        if (page == 1) {
                            feedList.clear();
                        }
                        feedList.addAll(data);
                        feedListAdapter.setData(feedList,isShowDelete);
                    }
                }else {
                    // A failed result empties the list and shows the placeholder whatever was
                    // shown before.
                    title.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                    refreshL.setVisibility(View.VISIBLE);
                    keep.setVisibility(View.GONE);
                    feedList.clear();
                    feedListAdapter.setData(feedList,isShowDelete);
                    NotificationsUtil.newShow(FeedQuestionListActivity.this, callback.getMsg());
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                // On a request error, rows already shown are kept; the placeholder appears only if
                // the list is empty.
                if (feedList.size()<1){
                    refreshL.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    keep.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                    feedListAdapter.setData(feedList,isShowDelete);
                }
                NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
                dismissDialog();
            }
        });
    }

    // Pull-to-refresh reload, without the loading dialog
    private void FeedList1() {
        // Unlike FeedList it shows no dialog, and it sets isShowDelete from the keep button so
        // rows keep their edit mode across a refresh.
        mRecyclerView.setAdapter(feedListAdapter);
        LoginApi.userIdeasList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<Feed>>() {

            @Override
            public void onSuccess(ResultCall<List<Feed>> callback) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                    if (callback.getData()==null||callback.getData().isEmpty()){
                        feedList.clear();
                        isShowDelete=false;
                        feedListAdapter.setData(feedList,isShowDelete);
                        refreshL.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        keep.setVisibility(View.GONE);
                    }else {
                        title.setVisibility(View.VISIBLE);
                        refreshL.setVisibility(View.GONE);
                        // Edit mode is on while keep is visible, so the reloaded rows are drawn
                        // with their delete controls.
                        if (keep.getVisibility()==View.VISIBLE){
                            iv_delete.setVisibility(View.GONE);
                            isShowDelete=true;
                        }else {
                            iv_delete.setVisibility(View.VISIBLE);
                            isShowDelete=false;
                        }
                        List<Feed> data = callback.getData();
                        int count = callback.getPage().getCount();
                        pageCount = (count + callback.getPage().getPageSize() - 1) / callback.getPage().getPageSize();
                        if (page == 1) {
                            feedList.clear();
                        }
                        feedList.addAll(data);
                        feedListAdapter.setData(feedList,isShowDelete);
                    }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                if (feedList.size()<1){
                    refreshL.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    keep.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                    feedListAdapter.setData(feedList,isShowDelete);
                }
                NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }
    /**
     * Appends the page already stepped forward by onLoadMore; it never clears the list.
     */
    private void loadMoreData() {

        LoginApi.userIdeasList(page + "", "10", new YRResultCallback<List<Feed>>() {
            @Override
            public void onSuccess(ResultCall<List<Feed>> callback) {
                    mRecyclerView.setLoadMoreFinish();
                    // A failed result or missing data leaves the list as it is and steps the page
                    // back so the next load-more asks for the same page again.
                    List<Feed> data = callback.getData();
                    if (!"0".equals(callback.getResult()) || data == null) {
                        page--;
                        return;
                    }
                    // pageCount is recomputed on every page, so a changed total on the server
                    // changes where load-more stops.
                    int count = callback.getPage().getCount();
                    pageCount = (count + callback.getPage().getPageSize() - 1) / callback.getPage().getPageSize();
                    feedList.addAll(data);
                    feedListAdapter.setData(feedList,isShowDelete);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // page is at least 2 here after the increment in onLoadMore, so this normally ends
                // the load-more footer.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                // Steps the page back so the next scroll requests the same page again.
                page--;
                NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }
    @OnClick({R.id.refreshL,R.id.keep,R.id.iv_delete,R.id.tv_all_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the empty placeholder retries from page 1 with the loading dialog.
            case R.id.refreshL:
                page = 1;
                FeedList();
                break;
            // Leaves edit mode: hides the done and delete-all buttons, shows the delete icon,
            // redraws rows without delete controls.
            case R.id.keep:
                isShowDelete=false;
                keep.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
                tv_all_delete.setVisibility(View.GONE);
                feedListAdapter.setData(feedList,isShowDelete);
                break;
            case R.id.tv_all_delete:
                // Index 0 is ignored when isDeleteAll is true.
                showPopuWin(getStringValue("CT_DeleteAllFeedback"),0,true);
                break;
            // Enters edit mode: shows done and delete-all and redraws rows with their delete
            // controls.
            case R.id.iv_delete:
                isShowDelete=true;
                keep.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.GONE);
                tv_all_delete.setVisibility(View.VISIBLE);
                feedListAdapter.setData(feedList,isShowDelete);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending delayed reload so it cannot run against a destroyed activity.
        swipeLayout.removeCallbacks(refreshRunnable);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Pairs with registerReceiver in initView.
        unregisterReceiver(feedDeleteBroadCast);
    }
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * index is the row to drop locally after a single deletion; it is unused when isDeleteAll is
     * true.
     */
    public  void showPopuWin(String message,final int index,final boolean isDeleteAll) {
        if(mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this, 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(message);
        mDeleteDialog.setDissViewText(getStringValue("COM_No"));
        mDeleteDialog.setRightViewText(getStringValue("COM_Yes"));
        // A new listener on each call captures the current index and isDeleteAll, since the dialog
        // instance is shared.
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int dowhich) {
                switch (dowhich) {
                    case SelectDialog.DIALOG_DISMISS:
                        mDeleteDialog.dismiss();
                        break;
                    case SelectDialog.DIALOG_CONFIRM:
                        mDeleteDialog.dismiss();
                        if (!isDeleteAll){
                            // Uses the cleanId stored by the most recent type "1" broadcast.
                            LoginApi.delUserIdeasInfo(cleanId, new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall callback) {
                                    // The index is rechecked because the list can change, for
                                    // example by a refresh, while the dialog is open.
                                    if (index >= 0 && index < feedList.size()) {
                                        feedList.remove(index);
                                    }
                                    // Leaves edit mode for the rows; the branches below then
                                    // leave edit mode through the views.
                                    isShowDelete = false;
                                    feedListAdapter.setData(feedList, isShowDelete);
                                    if (feedList.size() < 1) {
                                        keep.setVisibility(View.GONE);
                                        tv_all_delete.setVisibility(View.GONE);
                                        refreshL.setVisibility(View.VISIBLE);
                                        title.setVisibility(View.GONE);
                                        iv_delete.setVisibility(View.GONE);
                                        NotificationsUtil.newShow(FeedQuestionListActivity.this, getStringValue("COM_OperateSuccesful"));
                                    } else {
                                        // Rows remain, so the header returns in normal mode with
                                        // the delete icon showing.
                                        iv_delete.setVisibility(View.VISIBLE);
                                        keep.setVisibility(View.GONE);
                                        refreshL.setVisibility(View.GONE);
                                        title.setVisibility(View.VISIBLE);
                                        tv_all_delete.setVisibility(View.GONE);
                                        NotificationsUtil.newShow(FeedQuestionListActivity.this, getStringValue("COM_OperateSuccesful"));
                                    }
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
                                }
                            });
                        }else {
                            LoginApi.delAllUserIdeas(new YRResultCallback() {
                                @Override
                                public void onSuccess(ResultCall callback) {
                                    // On success the whole list is emptied locally; nothing is
                                    // reloaded from the server.
                                    feedList.clear();
                                    feedListAdapter.setData(feedList, false);
                                    keep.setVisibility(View.GONE);
                                    tv_all_delete.setVisibility(View.GONE);
                                    refreshL.setVisibility(View.VISIBLE);
                                    title.setVisibility(View.GONE);
                                    iv_delete.setVisibility(View.GONE);
                                    NotificationsUtil.newShow(FeedQuestionListActivity.this, getStringValue("COM_OperateSuccesful"));
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    NotificationsUtil.newShow(FeedQuestionListActivity.this, errorCode.getErrorMsg());
                                }
                            });
                        }
                        break;
                }

            }
        });
    }
    /**
     * Receives row actions. Type "1" asks to confirm deleting the row at index and stores its
     * cleanId; type "2" opens the row's H5 page in FeedQuestinInfoActivity. Any other type is
     * ignored.
     */
    public class FeedDeleteBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                // A missing index extra reads as 0.
                final int index = intent.getIntExtra("index", 0);
                // Indexes outside the current list are dropped without opening the dialog.
                if (index < 0 || index >= feedList.size()) {
                    return;
                }
                cleanId = intent.getStringExtra("cleanId");
                showPopuWin(getStringValue("COM_ConfirmToDelete"),index,false);
            }else if("2".equals(type)){
                int index = intent.getIntExtra("index", 0);
                if(index>=0 && index<feedList.size()) {
                    FeedQuestinInfoActivity.launch(FeedQuestionListActivity.this, feedList.get(index).getiH5Url());
                }
            }
        }
    }

}
