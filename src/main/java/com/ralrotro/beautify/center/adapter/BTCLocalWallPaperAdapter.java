/*
 * Binds local wallpaper entries into a RecyclerView, loading a storage image and drawing a state
 * badge for each cell. It follows the same pattern as the lock-screen adapter, but keeps its own
 * static delete-mode flag and only previousUsedWallpaper. In normal mode a tap selects one item
 * among those with style 20 or above, excluding style 22, and items below 20 keep their
 * isSelected. In delete mode, which a long press toggles, taps flip deleteSelected. Callers pass
 * data through the constructor or setDatas and hear each tap and long press through
 * OnItemClickLitener before the adapter changes its state.
 */
package com.ralrotro.beautify.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.utils.BTCImageLoaderUtil;
import com.ralrotro.beautify.center.view.BTCLocalWallPaperItem;

import java.util.ArrayList;

public class BTCLocalWallPaperAdapter extends
        RecyclerView.Adapter<ViewHolder> {
    /**
     * Static, so it is shared by all instances of this adapter. It is separate from the
     * lock-screen adapter's flag.
     */
    public static boolean isDeleteMode = false;

    /**
     * Holds the position of the last item with style 20 or above that was seen selected, or -1
     * when there is none. A tap uses it to refresh the previously selected cell.
     */
    int previousUsedWallpaper = -1;
    private LayoutInflater mInflater;
    ArrayList<BTCLocalBean> mDatas;

    public BTCLocalWallPaperAdapter(Context context, ArrayList<BTCLocalBean> data) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = data;
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Replaces only the list reference; the caller must notify for the view to refresh.
     */
    public void setDatas(ArrayList<BTCLocalBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends ViewHolder {
        BTCLocalWallPaperItem iv;
        ImageView selected;

        public MyViewHolder(View view) {
            super(view);
            iv = (BTCLocalWallPaperItem) view.findViewById(R.id.iv_preview_image);
            selected = (ImageView) view.findViewById(R.id.iv_selected);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {

        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.btc_item_local_wallpaper, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Bind data
        final MyViewHolder holder1 = (MyViewHolder) holder;
        final BTCLocalBean bean = mDatas.get(position);
        final int style = bean.style;
        // Only items with style 20 or above load an image from storage.
        if (style >= 20) {
            ImageViewAware imageAware = new ImageViewAware(holder1.iv,
                    false);
            BTCImageLoaderUtil.getInstance().displayFromSDCard(bean.imagePath,
                    imageAware);
        }
        // In delete mode, items with style 11, 21 or 22 and the selected item get no badge unless
        // they are already marked. All others show the unselected delete badge.
        if (isDeleteMode) {
            if ((style == 11 || style == 21 || bean.isSelected)
                    || bean.deleteSelected || style ==22) {
                if (bean.deleteSelected) {
                    holder1.selected
                            .setImageResource(R.drawable.btc_setting_theme_delete_selected);
                } else {
                    holder1.selected.setImageBitmap(null);
                }
            } else {
                holder1.selected
                        .setImageResource(R.drawable.btc_setting_theme_delete_unselected);
            }
        } else {
            if (bean.isSelected) {
                if (bean.style >= 20) {
                    previousUsedWallpaper = position;
                }
                holder1.selected
                        .setImageResource(R.drawable.btc_setting_theme_select);
                setState(holder1.selected);
            } else {
                holder1.selected.setImageBitmap(null);
            }
        }
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // pos is sent to the callback; the state changes below use position and bean
                    // captured when the cell was bound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    if (isDeleteMode) {
                        // This tap excludes only style 21 and the selected item. A style-11 or
                        // style-22 item can therefore be marked here, and binding then shows the
                        // selected delete badge for it.
                        if (!(style == 21 || bean.isSelected)) {
                            if (bean.deleteSelected) {
                                bean.deleteSelected = false;
                                holder1.selected
                                        .setImageResource(R.drawable.btc_setting_theme_delete_unselected);
                            } else {
                                bean.deleteSelected = true;
                                holder1.selected
                                        .setImageResource(R.drawable.btc_setting_theme_delete_selected);
                            }
                        }
                    } else {
                        // Example: items at 2 and 5 both have style 20 or above, and 5 is selected
                        // and was recorded at bind. Tapping 2 clears 5, selects 2, notifies cells
                        // 2 and 5, and sets previousUsedWallpaper to 2.
                        if (!(style == 22) && style >= 20) {
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (mDatas.get(i).style >= 20) {
                                    if (i != position) {
                                        mDatas.get(i).isSelected = false;
                                        holder1.selected.setImageBitmap(null);
                                    } else {
                                        holder1.selected
                                                .setImageResource(R.drawable.btc_setting_theme_select);
                                        setState(holder1.selected);
                                        bean.isSelected = true;
                                    }
                                }
                            }
                            // All badge writes in the loop hit the tapped cell's holder. These
                            // rebinds redraw each affected cell from its isSelected value.
                            notifyItemChanged(position);
                            if (previousUsedWallpaper != -1) {
                                notifyItemChanged(previousUsedWallpaper);
                            }
                            previousUsedWallpaper = position;
                        }
                    }
                }

            });

            holder.itemView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Flipping the flag does not redraw anything; cells show the new mode only
                    // once rebound.
                    if (isDeleteMode) {
                        isDeleteMode = false;
                    } else {
                        isDeleteMode = true;
                    }
                    return true;
                }

            });
        }
    }

    /**
     * Scales the badge from 0 to full size about its centre over 300 ms with an overshoot.
     * Clearing first restarts any animation in progress.
     */
    final void setState(ImageView ic) {
        ic.clearAnimation();
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(300);
        anim.setInterpolator(new OvershootInterpolator());
        ic.startAnimation(anim);
    }

}
