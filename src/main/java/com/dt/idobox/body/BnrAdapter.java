/*
 * Feeds a ViewPager with banner pages from a JSON array, one pooled ImageView per entry, and turns
 * a tap into an action chosen by the entry's open_url. The constructor and setBannerObj grow the
 * pool. instantiateItem reuses the pool by position, loads the picture with Glide when the entry
 * allows, records open_url for getPackageNameByPosition, and attaches a listener that calls
 * openUrl. openUrl logs the click and then opens a store page, opens a web view or calls the
 * download listener.
 */
package com.dt.idobox.body;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.idobox.R;
import com.dt.idobox.analysis.AnalysisDataProvider;
import com.dt.idobox.mgr.ChannelMgr;
import com.dt.idobox.mgr.WebViewMgr;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class BnrAdapter extends PagerAdapter implements AnalysisDataProvider {
    public JSONArray mBnrArray;
    public Context context;
    public ArrayList<View> mListView = new ArrayList<View>();
    /**
     * Maps a position to its non-empty open_url and is filled as pages are instantiated, so a
     * position not yet shown returns null.
     */
    public Map<Integer,String> statisticInfos;
    public WebViewMgr mWebViewMgr;
    public OnBannerClickDownloadListener mOnBannerClickDownloadListener;//下载banner

    /**
     *错误图片资源
     */
    public int errorImgResId = 0;

    /**
     *默认图片资源
     */
    public int defaultImgResId = 0;

    //设置一个requestoptions
    public RequestOptions mRequestOptions;
    public BnrAdapter(JSONArray bnrArray, Context context){
        mBnrArray = bnrArray;
        this.context = context;
        mRequestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The array is read here without a null check, so the constructor needs a non-null array
        // even though getCount tolerates null later.
        addImageViewsUpTo(bnrArray.length());
        statisticInfos = new HashMap<>();
        mWebViewMgr = new WebViewMgr();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager re-instantiate every page on notifyDataSetChanged, which
        // lets a swapped array redraw.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mListView for the next instantiation of this
        // position.
        container.removeView(mListView.get(position));
    }

    @Override
    public int getCount() {
        return mBnrArray!=null ? mBnrArray.length() : 0;
    }

    @Override
    public int getDataCount() {
        return getCount();
    }

    public int getDefaultImgResId() {
        if(defaultImgResId == 0){
            defaultImgResId = R.drawable.banner_default;
        }
        return defaultImgResId;
    }

    /**
     * Zero means unset, so the first call falls back to banner_default, as getDefaultImgResId
     * does; setting 0 brings that default back.
     */
    public int getErrorImgResId() {
        if(errorImgResId == 0){
            errorImgResId = R.drawable.banner_default;
        }
        return errorImgResId;
    }

    @Override
    public String getPackageNameByPosition(int position) {
        return statisticInfos.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mListView.get(position);
        try {
            if(mBnrArray != null && mBnrArray.length() > 0){
                // The picture loads only when is_open is 1 and isShowImage accepts the entry's
                // app_packge object; otherwise the ImageView is left as it is.
                if(mBnrArray.getJSONObject(position).optInt("is_open") == 1 && isShowImage(mBnrArray.getJSONObject(position).optJSONObject("app_packge"))){
                    String url = mBnrArray.getJSONObject(position).optString("banner");
                    Glide.with(context).load(url)
                            .apply(mRequestOptions).into((ImageView) view);
                }
                if(!TextUtils.isEmpty(mBnrArray.getJSONObject(position).optString("open_url"))){
                    statisticInfos.put(position, mBnrArray.getJSONObject(position).optString("open_url"));
                }
                // The listener reads the array at tap time, so after setBannerObj it follows the
                // current array's entry at this position.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            openUrl(mBnrArray.getJSONObject(position).optString("open_url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // JSON or index errors are printed and swallowed; the view is still added so the pager
            // gets an object back.
            e.printStackTrace();
        }
        container.addView(view);
        return view;
    }

    /**
     * 判断是否显示该图片
     */
    public boolean isShowImage(JSONObject app_pagk){
        if(app_pagk == null){
            return true;
        }
        // A nested app_packge object named "All" or exactly this app's package name shows the
        // banner; a missing nested object hides it.
        if(app_pagk.optJSONObject("app_packge") != null){
            return app_pagk.optJSONObject("app_packge").optString("name").equals("All") || app_pagk.optJSONObject("app_packge").optString("name").equals(context.getPackageName());
        }
        return false;
    }

    /**
     * 打开连接处理
     */
    public void openUrl(String openUrl){
        if(TextUtils.isEmpty(openUrl)){
            return;
        }
        UMPostUtils.INSTANCE.onEvent(context, context.getPackageName() + "_ibox_scroll_banner_click_" + openUrl);
        if(openUrl.indexOf("market") == 0){
            ChannelMgr.appRate(context,openUrl.replaceAll("market://", ""));
        } else if(openUrl.indexOf("http://") == 0){
            mWebViewMgr.startWebViewActivity(context, openUrl, "box_banner");
        } else if(openUrl.indexOf("download://") == 0){
            String packageName = openUrl.replaceAll("download://","");
            if(mOnBannerClickDownloadListener != null) {
                mOnBannerClickDownloadListener.onBannerClickDownload(packageName,0);
                UMPostUtils.INSTANCE.onEvent(context, packageName + "_" + context.getPackageName() + "_" + "ibox_scroll_banner_download_onclick");
            }
        }
    }

    /**
     * 如果动态更新了数据,则需要调用该函数
     */
    public void setBannerObj(JSONArray bnrArray){
        // The array is swapped and the ImageView list grows to match it; notifyDataSetChanged is
        // still needed to redraw.
        mBnrArray = bnrArray;
        // A null array leaves the pool as is, and getCount then reports 0.
        if (bnrArray != null) {
            addImageViewsUpTo(bnrArray.length());
        }
    }

    /** Adds banner ImageViews until the list holds count of them. */
    private void addImageViewsUpTo(int count) {
        while (mListView.size() < count) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mListView.add(imageView);
        }
    }

    /**
     * 配置错误图片
     *
     * @param imgRes 图片资源
     */
    public void setErrorImgResId(int imgRes) {
        errorImgResId = imgRes;
    }

    public interface OnBannerClickDownloadListener{

        public void onBannerClickDownload(String packageName, int curso);
    }

    public void setOnBannerClickListener(OnBannerClickDownloadListener listener){
        mOnBannerClickDownloadListener = listener;
    }
}
