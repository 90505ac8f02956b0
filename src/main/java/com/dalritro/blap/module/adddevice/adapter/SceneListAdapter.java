/*
 * Binds a list of scenes into rows of a swipe-menu list; each row shows the scene name and an icon
 * whose image and tap action depend on a mode string. In mode "2" the icon starts a drag of its
 * row on the SwipeMenuRecyclerView. In other modes, tapping the icon sends a broadcast with action
 * BoLoUtils.SCID, carrying type "2" and the scene's id and name. In mode "1", tapping the row
 * sends the same broadcast. notifyDataSetChanged(list, mode) replaces both the list and the mode
 * before redrawing.
 */
package com.dalritro.blap.module.adddevice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.login.bean.Scene;
import com.dalritro.blap.tool.ItemTouchHelperAdapter;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.YRLog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class SceneListAdapter extends BaseAdapter<SceneListAdapter.ViewHolder> {



    private List<Scene> mDataList;
    private  String scId;
    /**
     * Static, so every instance shares it; each constructor or notifyDataSetChanged call
     * overwrites it, and the click handlers read it at click time, not at bind time.
     */
    private static String typeScence;
    private Context context;
    private SwipeMenuRecyclerView mMenuRecyclerView;
    int fromPosition;
    private ItemTouchHelperAdapter mRecycleClick;
    String s;
    String timeId;
    private String scIds = "";
    public SceneListAdapter(Context context, List<Scene> mDataList,String ty,SwipeMenuRecyclerView mMenuRecyclerView) {
        super(context);
        this.context=context;
        this.mDataList = mDataList;
        typeScence=ty;
        this.mMenuRecyclerView=mMenuRecyclerView;

    }

    @Override
    public void notifyDataSetChanged(List<Scene> mDataList,String ty) {
        this.mDataList = mDataList;
        typeScence=ty;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
       // A null list counts as empty, so the list shows no rows.
       return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(getInflater().inflate(R.layout.item_scene, parent, false));
        holder.mMenuRecyclerView =mMenuRecyclerView;
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Scene scene=mDataList.get(position);
        // The name is written only when present; otherwise the label keeps whatever this recycled
        // holder showed before.
        if (scene.getScName()!=null&&!scene.getScName().isEmpty()){
            holder.setData(mDataList.get(position).getScName());
        }
        if(scene.getScId()!=null&&!scene.getScId().isEmpty()){
            scId=scene.getScId();
        }
        // Mode "2" shows the drag icon; every other mode shows the other drawable.
        if(typeScence.equals("2")) {
            holder.img.setImageResource(R.drawable.device_glcj_yd);
        }else
        {
            holder. img.setImageResource(R.drawable.device_sj);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In mode "2" the holder is handed to the recycler view to begin a drag instead of
                // broadcasting a selection.
                if(typeScence.equals("2")) {

                    mMenuRecyclerView.startDrag(holder);

                }else
                {
                    Intent intent=new Intent();
                    intent.setAction(BoLoUtils.SCID);
                    intent.putExtra("type","2");
                    // position is the value captured when this row was bound, read against
                    // whatever list the adapter holds at click time.
                    intent.putExtra("scId",mDataList.get(position).getScId());
                    intent.putExtra("scName",mDataList.get(position).getScName());
                    context.sendBroadcast(intent);
                }
            }
        });


        YRLog.e("typeScencetypeScencetypeScence",typeScence);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only mode "1" reacts to row taps; in any other mode only the icon responds.
                if(typeScence.equals("1")) {

                    Intent intent=new Intent();
                    intent.setAction(BoLoUtils.SCID);
                    intent.putExtra("type","2");
                    intent.putExtra("scId",mDataList.get(position).getScId());
                    intent.putExtra("scName",mDataList.get(position).getScName());
                    context.sendBroadcast(intent);

                }

            }
        });




    }
    /**
     * Looks up the label, row layout and icon once per inflated row so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;

        TextView text_scene;
        ImageView img;
        SwipeMenuRecyclerView mMenuRecyclerView;
        public ViewHolder(View view) {
            super(view);
            text_scene=(TextView) view.findViewById(R.id.text_scene);
            rl=(RelativeLayout)view.findViewById(R.id.rl);
            img=(ImageView)view.findViewById(R.id.img);


        }



        public void setData(String name) {
            this.text_scene.setText(name);
        }
    }

}
