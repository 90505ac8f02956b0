/*
 * Shows the current user's own robots in a two-column grid so the user can choose one to share.
 * Tapping a card opens RobotShareUserListActivity for that robot. onCreateView binds the views and
 * runs initView. onResume reloads page 1 each time the fragment comes back, unless a refresh is
 * already running, and pull-to-refresh does the same. Requests are added to compositeDisposable,
 * which is cleared in onDestroyView. Callbacks skip all UI work once the host activity is
 * destroyed.
 */
package com.dalritro.blap.module.mycenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.mycenter.activity.RobotShareUserListActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CommRecyclerAdapter;
import com.dalritro.blap.utils.CommRecyclerViewHolder;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ShareRobotFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout_empty)
    LinearLayout linearLayoutEmpty;
    @BindView(R.id.text_no_robot)
    TextView text_no_robot;



    CommRecyclerAdapter<RobotInfoData> commRecyclerAdapter;
    /**
     * Optional list given through setData before the view exists. initView shows it until the
     * first fetch replaces it.
     */
    List<RobotInfoData> robotInfoDataList;

    /**
     * Page counter for getMyRobotList. A refresh sets it to 1.
     */
    private int cuPage = 1;
    CompositeDisposable compositeDisposable=new CompositeDisposable();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_robot, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView() {
        text_no_robot.setText(LanguageParserTool.getInstance().getStringValue("CT_NoRobotCanShare"));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        // Every item uses fragment_share_robot_item. convert loads the robot image with quality
        // 100 and sets the model as the name.
        commRecyclerAdapter = new CommRecyclerAdapter<RobotInfoData>(getActivity()) {
            @Override
            public void convert(CommRecyclerViewHolder holder, RobotInfoData robotInfoData) {
                ImageView imageView = (ImageView) holder.getView(R.id.image_robot_img);
                GlideUtils.displayCustomQualityImage(robotInfoData.getRobotImg(),imageView,100);
                holder.setText(R.id.text_robot_name,robotInfoData.getRobotModel());

            }

            @Override
            public int getItemViewType(int position) {
                return R.layout.fragment_share_robot_item;
            }
        };
        recyclerView.setAdapter(commRecyclerAdapter);
        // Clicks are reported only from the carview element of each item.
        commRecyclerAdapter.setOnclickViewId(R.id.carview);
        commRecyclerAdapter.setOnItemClick(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RobotInfoData robotInfoData = commRecyclerAdapter.getData(position);
                YRLog.e("传递的getRobotModel=",robotInfoData.getRobotModel());
                // Passes the model, device id and device type of the tapped robot to the
                // share-user screen.
                RobotShareUserListActivity.launch(getActivity(),robotInfoData.getRobotModel(),robotInfoData.getDeviceId(),robotInfoData.getDeviceType());
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyRobotList(true);
            }
        });
        if (robotInfoDataList!=null){
            commRecyclerAdapter.setData(robotInfoDataList);
        }
    }
    public void setData(List<RobotInfoData> robotInfoDataList){
        this.robotInfoDataList = robotInfoDataList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the share screen shows a fresh list.
        if (!refreshLayout.isRefreshing()) {
            getMyRobotList(true);
        }
    }
    /**
     * A refresh clears the adapter before the request and asks for page 1 with 30 items. Otherwise
     * it asks for the next page.
     */
    private void getMyRobotList(boolean shouldRefresh) {
        cuPage++;
        if (shouldRefresh) {
            commRecyclerAdapter.clearDate();
            cuPage = 1;
        }
        refreshLayout.setRefreshing(true);
        Disposable disposable = ConnectApi.getInstans().getMyRobotList(String.valueOf(cuPage), String.valueOf(30))
                .subscribe(new Consumer<HttpResult<List<RobotInfoData>>>() {
                    @Override
                    public void accept(HttpResult<List<RobotInfoData>> listHttpResult) throws Exception {
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        if (listHttpResult.isResultOk()) {
                            if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                linearLayoutEmpty.setVisibility(View.GONE);
                                // Hands the returned items to the adapter. Any non-empty result
                                // hides the empty layout.
                                commRecyclerAdapter.setData(listHttpResult.getData());
                            } else {
                                // An empty or null result shows the empty layout on any page.
                                linearLayoutEmpty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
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
                        // Network errors show the application's general error message. Failed
                        // responses show the server's message instead.
                        Toast.makeText(getActivity(), DalriTroApplication.getInstance().getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
        compositeDisposable.add(disposable);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear keeps the container usable when the view is created again
        compositeDisposable.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
