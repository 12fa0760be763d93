package com.dt.idobox.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dt.idobox.R;
import com.dt.idobox.bean.ToolBoxListVO;
import com.dt.idobox.bean.ToolBoxVO;
import com.dt.idobox.download.DownloadManager;
import com.dt.idobox.download.DownloadService;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.noti.INotifiMgr;
import com.dt.idobox.utils.LogUtils;
import com.dt.idobox.utils.PackageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The box's list: rows of up to three apps. A tap opens an installed app, and downloads one that
 * is missing or has an update.
 */
public class BoxAdapter extends BaseAdapter {
    /** Set when the next cell tap comes from a banner; the tap's download then counts as the banner's. */
    public static boolean sIsFromBnrClick = false;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<ToolBoxListVO> mList = new ArrayList<>();
    private int mTabMode = 1;
    private int itemBg;
    private int itemFontColor;
    // the box hands these over too; its tab bar and feedback tab are drawn by SSPelf, not the rows
    private ChangeTabCallBack mCallback;
    private int tabTitleTextNormalColor;
    private int tabTitleTextPressedColor;
    private int feedbackTextColor;
    private View.OnClickListener fbClickListener;
    private int defaultImgResId = R.drawable.default_small_app_icon;
    private int errorImgResId = R.drawable.default_small_app_icon;

    public BoxAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
        IUtils.initImageLoaderConfig(context);
    }

    public void setmList(ArrayList<ToolBoxListVO> list) {
        mList = list;
    }

    public void setmCallback(ChangeTabCallBack callback) {
        mCallback = callback;
    }

    /** The list now holds the apps of tab 1 or 2. */
    public void changeTabAppsTitle(int tabMode) {
        mTabMode = tabMode;
    }

    public void setItemBg(int color) {
        itemBg = color;
    }

    public void setItemFontColor(int color) {
        itemFontColor = color;
    }

    public void setTabTitleTextNormalColor(int color) {
        tabTitleTextNormalColor = color;
    }

    public void setTabTitleTextPressedColor(int color) {
        tabTitleTextPressedColor = color;
    }

    public void setFeedbackTextColor(int color) {
        feedbackTextColor = color;
    }

    public void setFbClickListener(View.OnClickListener listener) {
        fbClickListener = listener;
    }

    public void setDefaultImgResId(int resId) {
        defaultImgResId = resId;
    }

    public void setErrorImgResId(int resId) {
        errorImgResId = resId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ido_box_list_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        View[] cells = {holder.layout_1, holder.layout_2, holder.layout_3};
        ArrayList<ToolBoxVO> apps = mList.get(position).data;
        for (int i = 0; i < cells.length; i++) {
            bindCell(cells[i], i < apps.size() ? apps.get(i) : null);
        }
        return convertView;
    }

    private void bindCell(View cell, final ToolBoxVO app) {
        if (app == null) {
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        cell.setBackgroundColor(itemBg);
        TextView name = cell.findViewById(R.id.box_item_name);
        name.setText(app.name);
        name.setTextColor(itemFontColor);
        TextView state = cell.findViewById(R.id.box_item_state);
        state.setText(!app.isInstall ? R.string.ido_download : app.isUpdate ? R.string.ido_update : R.string.ido_open);
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultImgResId)
                .showImageOnFail(errorImgResId).cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(app.icon, (ImageView) cell.findViewById(R.id.box_item_icon), options);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAppClick(app);
            }
        });
    }

    private void onAppClick(ToolBoxVO app) {
        boolean fromBanner = sIsFromBnrClick;
        sIsFromBnrClick = false;
        if (IBoxManager.isFastDoubleClick()) {
            return;
        }
        if (app.isInstall && !app.isUpdate) {
            PackageUtils.startupApp(mContext, app.packageName);
            return;
        }
        DownloadManager.DLFromOrigin origin = fromBanner ? DownloadManager.DLFromOrigin.BANNER
                : mTabMode == 2 ? DownloadManager.DLFromOrigin.APP_TAB2 : DownloadManager.DLFromOrigin.APP_TAB1;
        try {
            DownloadService.getDownloadManager(mContext).addNewDownload(app.downloadUrl, app.name,
                    INotifiMgr.spellDownloadPath(app.downloadUrl, app.packageName, app.versionCode), app.packageName,
                    app.icon, true, origin, null);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Switches the box's list between its two tabs.
     */
    public interface ChangeTabCallBack {

        void changeMustInstallList();

        void changeAppsList();
    }

    /**
     * The three app cells of one row of the box's list.
     */
    public static class Holder {
        public final View layout_1;
        public final View layout_2;
        public final View layout_3;

        public Holder(View row) {
            layout_1 = row.findViewById(R.id.layout_1);
            layout_2 = row.findViewById(R.id.layout_2);
            layout_3 = row.findViewById(R.id.layout_3);
        }
    }
}
