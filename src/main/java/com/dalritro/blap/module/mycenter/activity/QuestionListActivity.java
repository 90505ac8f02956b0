/*
 * Shows a paged list of help questions fetched from LoginApi.questionsList, ten per request.
 * Opening the screen and tapping the refreshL panel load through QuestionList1 with a loading
 * dialog. Pull-to-refresh reloads page 1 through QuestionList after a one-second delay. Scrolling
 * to the end advances page and calls loadMoreData while page is below pageCount. All these paths
 * share page, pageCount and questionList, which the adapter renders: page-1 responses replace the
 * list and later pages append to it. refreshL is shown when a load returns nothing or fails, and
 * tapping an item opens QuestionInfoActivity with that item's qUrl.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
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
import com.dalritro.blap.module.login.bean.RobotHelp;
import com.dalritro.blap.module.mycenter.adapter.QuestionListAdapter;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.dalritro.blap.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;

    private SelectDialog mSelectDialog;
    /**
     * Renders questionList; each load calls setData and notifyDataSetChanged after changing the
     * list.
     */
    QuestionListAdapter questionListAdapter;
    /**
     * Total page count from the last response that carried page info; it stays 0 until then, so an
     * early load-more only shows the all-data message.
     */
    int pageCount;
    /**
     * Shared backing list: cleared on page-1 loads, empty results and failures, and appended to on
     * later pages; item clicks index into it by position.
     */
    private List<RobotHelp> questionList = new ArrayList<>();
    /**
     * One-based number of the page requested next or last; it is sent to the API as a string.
     */
    int page = 1;

    /**
     * Loading dialog shown only by QuestionList1 and dismissed in its callbacks and in onDestroy.
     */
    Dialog dialog1;
    /**
     * Kept so onDestroy can cancel a refresh that is still waiting on its delay.
     */
    private Runnable refreshRunnable;

    public static void launch(Context context) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        QuestionList1();
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setTitle(getStringValue("CT_FAQ"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        dialog1 = new LoadDialog(QuestionListActivity.this);
        questionListAdapter = new QuestionListAdapter(QuestionListActivity.this, questionList);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The runnable is stored in refreshRunnable as it is posted, which lets onDestroy
                // remove it before it runs.
                swipeLayout.postDelayed(refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        QuestionList();

                    }
                }, 1000);
                // Runs at once, not after the delayed reload, so a load-more state is ended when a
                // refresh starts.
                mRecyclerView.setLoadMoreFinish();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, page 2 becomes 3 and is fetched; at page 3 only the
                // all-data message appears.
                if (page < pageCount) {
                    page++;
                    loadMoreData();
                } else {
                    NotificationsUtil.newShow(QuestionListActivity.this, getStringValue("COM_AlreadyDisplayAllData"));
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is used directly as an index into questionList.
                QuestionInfoActivity.launch(QuestionListActivity.this, questionList.get(position).getqUrl());
            }
        }));
    }

    private void QuestionList() {
        // The adapter is set again on every call before the request goes out.
        mRecyclerView.setAdapter(questionListAdapter);
        LoginApi.questionsList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> resultCall) {

                // Page 1 means this request came from a refresh, so the swipe spinner is stopped;
                // otherwise the load-more footer is ended.
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {

                    mRecyclerView.setLoadMoreFinish();
                }

                String result = resultCall.getResult();
                // Only a result of "0" is taken as success; any other code clears the list and
                // shows the server's message.
                if (result.equals("0")) {
                    if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                        refreshL.setVisibility(View.GONE);
                        List<RobotHelp> questions = resultCall.getData();
                        int count = resultCall.getPage().getCount();

                        // Example: count 25 with pageSize 10 gives (25 + 9) / 10 = 3. A pageSize
                        // of 0 would throw ArithmeticException.
                        int pageSize = resultCall.getPage().getPageSize();
                        // Total pages, rounded up, from the total item count and the page size.
                        pageCount = (count + pageSize - 1) / pageSize;


                        // A page-1 response replaces the old list; any other page is appended to
                        // it.
                        if (page == 1) {
                            questionList.clear();
                        }

                        questionList.addAll(questions);
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                    } else {
                        // A success with no items empties the list and shows the refreshL panel
                        // instead.
                        questionList.clear();
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    questionList.clear();
                    questionListAdapter.setData(questionList);
                    questionListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(QuestionListActivity.this, resultCall.getMsg());
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // On failure the spinner stops and refreshL is shown, but the current list is left
                // as it is.
                swipeLayout.setRefreshing(false);
                refreshL.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(QuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    private void loadMoreData() {
        // Requests the page that onLoadMore has already incremented and appends the result without
        // clearing.
        LoginApi.questionsList(page + "", "10", new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> resultCall) {
                // A success with no data or page info appends nothing.
                refreshL.setVisibility(View.GONE);
                mRecyclerView.setLoadMoreFinish();
                if (resultCall.getData() == null || resultCall.getPage() == null) {
                    return;
                }
                List<RobotHelp> questions = resultCall.getData();
                int count = resultCall.getPage().getCount();
                int pageSize = resultCall.getPage().getPageSize();
                pageCount = (count + pageSize - 1) / pageSize;
                questionList.addAll(questions);
                questionListAdapter.setData(questionList);
                questionListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                refreshL.setVisibility(View.VISIBLE);
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {
                    mRecyclerView.setLoadMoreFinish();
                }
                // Undoes the increment from onLoadMore so the next scroll asks for the same page
                // again; for example, a failed page 3 sets page back to 2.
                page--;
                NotificationsUtil.newShow(QuestionListActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    @OnClick(R.id.refreshL)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                // The reload starts again from page 1, which replaces the list.
                page = 1;
                QuestionList1();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a pending refresh cannot start a request once the
        // activity is destroyed.
        swipeLayout.removeCallbacks(refreshRunnable);
        super.onDestroy();
        // Dismisses a loading dialog still on screen so it does not outlive the activity.
        if (dialog1 != null) {
            dialog1.dismiss();
        }
    }

    // Same request as QuestionList(), but shows the loading dialog while it runs.
    private void QuestionList1() {
        dialog1.show();
        mRecyclerView.setAdapter(questionListAdapter);
        LoginApi.questionsList(String.valueOf(page), String.valueOf(10), new YRResultCallback<List<RobotHelp>>() {
            @Override
            public void onSuccess(ResultCall<List<RobotHelp>> resultCall) {
                // The dialog is dismissed before the result is handled, so every success path
                // closes it.
                dialog1.dismiss();
                if (page == 1) {
                    swipeLayout.setRefreshing(false);
                } else {

                    mRecyclerView.setLoadMoreFinish();
                }

                String result = resultCall.getResult();
                if (result.equals("0")) {
                    if (resultCall.getData() != null && !resultCall.getData().isEmpty()) {
                        refreshL.setVisibility(View.GONE);
                        List<RobotHelp> questions = resultCall.getData();
                        int count = resultCall.getPage().getCount();

                        int pageSize = resultCall.getPage().getPageSize();
                        pageCount = (count + pageSize - 1) / pageSize;


                        if (page == 1) {
                            questionList.clear();
                        }

                        questionList.addAll(questions);
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                    } else {
                        questionList.clear();
                        questionListAdapter.setData(questionList);
                        questionListAdapter.notifyDataSetChanged();
                        refreshL.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshL.setVisibility(View.VISIBLE);
                    questionList.clear();
                    questionListAdapter.setData(questionList);
                    questionListAdapter.notifyDataSetChanged();
                    NotificationsUtil.newShow(QuestionListActivity.this, resultCall.getMsg());
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // Unlike QuestionList, this failure path leaves the swipe spinner alone and only
                // shows refreshL and the error message.
                refreshL.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(QuestionListActivity.this, errorCode.getErrorMsg());
                dialog1.dismiss();
            }
        });
    }
}
