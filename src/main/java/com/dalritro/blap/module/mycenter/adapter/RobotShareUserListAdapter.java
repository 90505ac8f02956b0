/*
 * Lists ShareUserBen entries, each row showing the account text and a face image that Glide loads,
 * crops and draws as a circle. The list is passed in at construction and replaced through setData,
 * which redraws every row. Rows have no click handling.
 */
package com.dalritro.blap.module.mycenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.R;
import com.dalritro.blap.module.mycenter.bean.ShareUserBen;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class RobotShareUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sole view type. getItemViewType returns it for every position, and onCreateViewHolder
     * ignores its int argument.
     */
    public static final int TYPE_SUB = 0x04;
    private Context context;
    private List<ShareUserBen> data;

    public RobotShareUserListAdapter(Context context, List<ShareUserBen> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public void setData(List<ShareUserBen> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int postion) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shareuser, viewGroup, false);
        return new RobotShareUserListAdapter.VodItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        ShareUserBen info = data.get(postion);
        final RobotShareUserListAdapter.VodItemViewHolder vodItemViewHolder = (RobotShareUserListAdapter.VodItemViewHolder) holder;
        // A null account skips setText, leaving the view's current text in place.
        if (info.getAccount() != null) {
            vodItemViewHolder.user_account.setText(info.getAccount());
        }
        if (info.getFaceImg() != null) {
            // Loads as a Bitmap so setResource below receives raw pixels. login_tx shows while
            // loading and on error, and SOURCE keeps the original download in the disk cache, with
            // centerCrop applied afterwards.
            Glide.with(context).load(info.getFaceImg()).
                    asBitmap().
                    placeholder(R.drawable.login_tx).error(R.drawable.login_tx).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(new BitmapImageViewTarget(vodItemViewHolder.user_faceImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overriding setResource swaps the plain bitmap for a
                            // RoundedBitmapDrawable with setCircular(true), so the face is drawn
                            // as a circle instead of a square.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            vodItemViewHolder.user_faceImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }

    /**
     * Inner, non-static holder, so each instance keeps a reference to its adapter.
     * ButterKnife.bind fills both annotated fields through
     * RobotShareUserListAdapter$VodItemViewHolder_ViewBinding.
     */
    class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_faceImg)
        ImageView user_faceImg;
        @BindView(R.id.user_account)
        TextView user_account;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
