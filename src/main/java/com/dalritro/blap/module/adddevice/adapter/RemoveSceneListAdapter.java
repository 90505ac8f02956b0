/*
 * Binds a list of scenes into rows that show each scene's name, and resets each row's image to
 * unselected. The list is replaced through notifyDataSetChanged(List, String). Every holder is
 * handed the same SwipeMenuRecyclerView that was given to the constructor.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.Scene;
import com.dalritro.blap.tool.ItemTouchHelperAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class RemoveSceneListAdapter extends BaseAdapter<RemoveSceneListAdapter.ViewHolder> {

    private List<Scene> mDataList;
    private Context context;
    String scName;
    String timeId;
    /**
     * Overwritten with the id of each scene as it is bound, so it holds the id of the most
     * recently bound row. Which row that is depends on scroll order.
     */
    private String scId;
    private static String typeScence;
    int fromPosition;
    private ItemTouchHelperAdapter mRecycleClick;
    private String scIds = "";
    private SwipeMenuRecyclerView mMenuRecyclerView;
    public RemoveSceneListAdapter(Context context, List<Scene> dataList, SwipeMenuRecyclerView mMenuRecyclerView) {
        super(context);
        this.context = context;
        this.mDataList = dataList;
        this.mMenuRecyclerView = mMenuRecyclerView;

    }
    @Override
    public void notifyDataSetChanged(List<Scene> dataList,String typename) {
        this.mDataList = dataList;
        super.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(getInflater().inflate(R.layout.item_removescene, parent, false));
        // Each new holder gets a reference to the shared recycler view passed to the constructor.
        holder.mMenuRecyclerView = mMenuRecyclerView;
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Scene scene = mDataList.get(position);
        // The name is written only when it is non-null and non-empty.
        if(scene.getScName() != null && !scene.getScName().isEmpty()){
            holder.setData(mDataList.get(position).getScName());
        }
        if(scene.getScId() != null && !scene.getScId().isEmpty()){
            scId = scene.getScId();
        }
        // The selection state is cleared on every bind, so a reused row never starts out selected.
        holder.img.setSelected(false);
    }


    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView text_scene;
        RelativeLayout rl;
        ImageView img;
        SwipeMenuRecyclerView mMenuRecyclerView;

        public ViewHolder(View itemView){
            super(itemView);
            text_scene = (TextView)itemView.findViewById(R.id.text_scene);
            rl = (RelativeLayout)itemView.findViewById(R.id.rl);
            img = (ImageView)itemView.findViewById(R.id.img);
        }

        public void setData(String name){
            text_scene.setText(name);
        }
    }

}
