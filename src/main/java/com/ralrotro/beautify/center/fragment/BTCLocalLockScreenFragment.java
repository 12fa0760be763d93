/*
 * Shows the installed lock-screen themes in a three-column grid, applies a theme by starting a
 * service in the external lock-screen app, and lets the user select and delete downloaded theme
 * files. The theme list localBeans is loaded from BTCThemeHelper when the fragment is constructed.
 * It is reloaded whenever a theme-changed broadcast arrives, and the adapter is given the same
 * list through setDatas. A long press shows or hides a delete bar, depending on the static
 * BTCLocalLockScreenAdapter.isDeleteMode flag. Applying or deleting a theme sets the
 * "theme_local_changed" preference and reports the change to the hosting web view with an
 * update_webview_status broadcast.
 */
package com.ralrotro.beautify.center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.b.e.Prefs;
import com.b.i.Packages;
import com.b.i.Toasts;
import com.b.i.Screen;
import com.b.i.AppContext;
import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.adapter.BTCLocalLockScreenAdapter;
import com.ralrotro.beautify.center.adapter.BTCLocalLockScreenAdapter.OnItemClickLitener;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeUtils;

import java.io.File;
import java.util.ArrayList;

public class BTCLocalLockScreenFragment extends BTCBaseFragment {

    Context mContext;
    RecyclerView mRecyclerView;
    LinearLayout mDeleteLayout;
    BTCLocalLockScreenAdapter mLocalAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * getInitData refills this list in place, but deleteThemeFolder replaces it with a new list
     * object. After a delete, the adapter must be handed the new reference through setDatas.
     */
    ArrayList<BTCLocalBean> localBeans = new ArrayList<>();
    private ImageView mDeleteTheme;
    RelativeLayout.LayoutParams mLayoutParams;

    /**
     * On a theme change, the list is reloaded and the web view is told which theme is now in use.
     * Nothing is sent when getUsedTheme returns an empty value.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zenvivel.theme.changed".equals(action)) {
                getInitData();
                if (mLocalAdapter != null) {
                    mLocalAdapter.notifyDataSetChanged();
                }

                String mPkgName = BTCThemeUtils.getUsedTheme();
                if (!TextUtils.isEmpty(mPkgName)) {
                    if (mPkgName.contains("")) {
                        mPkgName = mPkgName.replace("", "_");
                    }
                    sendWebViewUpdateStatusBroadcast("ralrotro_lockscreenTheme",mPkgName);
                }
            }
        }
    };

    /**
     * Runs before any view exists, so getInitData fills localBeans while mLocalAdapter is still
     * null. The receiver is registered on the application context and stays registered until
     * onDestroy.
     */
    public BTCLocalLockScreenFragment() {
        this.mContext = AppContext.get();

        getInitData();

        IntentFilter themeFilter = new IntentFilter();
        themeFilter.addAction("com.zenvivel.theme.changed");
        // the lock-screen app sends theme.changed too
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, themeFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, themeFilter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.btc_fragment_recycle, container, false);
        initView(view);
        // initData needs the views found by initView. The adapter must exist before initEvent,
        // because initEvent sets the adapter's click listener.
        initData();
        mLocalAdapter = new BTCLocalLockScreenAdapter(getActivity(), localBeans);
        initEvent();
        mRecyclerView.setAdapter(mLocalAdapter);

        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    private void initData() {
        // The cast requires the RecyclerView's parent to be a RelativeLayout. The same params
        // object is kept so that bottomMargin can switch between 0 and 60dp to make room for the
        // delete bar.
        mLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mDeleteTheme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves delete mode before deleting, then hands the adapter the list that
                // deleteThemeFolder has just replaced.
                BTCLocalLockScreenAdapter.isDeleteMode = false;
                deleteThemeFolder();
                mLocalAdapter.setDatas(localBeans);
                mLocalAdapter.notifyDataSetChanged();
                mLayoutParams.bottomMargin = 0;
                mRecyclerView.setLayoutParams(mLayoutParams);
                mDeleteLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除选中的主题文件,保留未选中的主题
     */
    public void deleteThemeFolder() {

        // Rebuilds the list from the unselected beans only. For example, with beans A, B and C
        // where only B is selected, the list becomes A and C. Selected beans leave the list even
        // when no file is found; only style-10 beans also have a file removed from THEME_ZIP_PATH.
        ArrayList<String> deleteItems = new ArrayList<String>();
        ArrayList<BTCLocalBean> tempLocaleBeans = new ArrayList<BTCLocalBean>();

        for (BTCLocalBean localeBean : localBeans) {

            if (localeBean.deleteSelected) {
                // Set once for each selected bean, whatever its style and whether or not a file is
                // deleted.
                Prefs.put("theme_local_changed", true);
                if (localeBean.style == 10) {
                    File file = new File(com.b.g.LockscreenPaths.THEME_ZIP_PATH);
                    if (file.exists() && file.isDirectory()) {
                        File[] filesInTheme = file.listFiles();

                        for (File item : filesInTheme) {
                            if (item.getName().contains(localeBean.themePackageName)) {
                                deleteItems.add(item.getName().substring(0, item.getName().lastIndexOf("")));
                                BTCThemeHelper.deleteFile(item);
                                String mPkgName = localeBean.themePackageName;
                                if (mPkgName.contains("")) {
                                    mPkgName = mPkgName.replace("", "_");
                                } else {
                                    mPkgName = null;
                                }
                                sendWebViewUpdateStatusBroadcast("ralrotro_lockscreenTheme",mPkgName);
                                // Stops at the first file whose name contains the package name, so
                                // at most one file is deleted per selected bean.
                                break;
                            }
                        }
                    }
                }
            } else {
                tempLocaleBeans.add(localeBean);
            }
        }
        // The old list object is emptied, so anything still holding that reference sees an empty
        // list until setDatas passes it the new one.
        localBeans.clear();
        localBeans = tempLocaleBeans;
    }

    /**
     * 发送广播
     */
    final void sendWebViewUpdateStatusBroadcast(String type,String elementId){
        // If the fragment is detached, getActivity() returns null. The exception that follows is
        // caught and printed, and the broadcast is not sent.
        try{
            Intent intent = new Intent();
            intent.setAction("update_webview_status");
            intent.putExtra("type",type);
            intent.putExtra("elementId",elementId);
            getActivity().sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initEvent() {
        mLocalAdapter.setOnItemClickLitener(new OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Taps apply a theme only outside delete mode.
                    if (!BTCLocalLockScreenAdapter.isDeleteMode) {

                        // Style 11 asks the lock-screen app's service to switch to its default
                        // theme, and style 10 sends the theme's package name. If that app is not
                        // installed, either style falls back to downloadLockScreenApk.
                        if (localBeans.get(position).style == 11) {
                            if (Packages.isInstalled(mContext, "com.zenvivel.flashlockscreen")) {
                                Intent themeDefaultIntent = new Intent();
                                themeDefaultIntent.setClassName("com.zenvivel.flashlockscreen", "com.zenvivel.fls.BootInvoker");
                                themeDefaultIntent.putExtra("invoke_type", "theme");
                                themeDefaultIntent.putExtra("theme_default", true);
                                mContext.startService(themeDefaultIntent);
                            } else {
                                downloadLockScreenApk();
                            }
                        } else if (localBeans.get(position).style == 10) {
                            if (Packages.isInstalled(mContext, "com.zenvivel.flashlockscreen")) {
                                String themePkgName = localBeans.get(position).themePackageName;

                                Intent themeDefaultIntent = new Intent();
                                themeDefaultIntent.setClassName("com.zenvivel.flashlockscreen", "com.zenvivel.fls.BootInvoker");
                                themeDefaultIntent.putExtra("invoke_type", "theme");
                                themeDefaultIntent.putExtra("theme_pkg", themePkgName);
                                mContext.startService(themeDefaultIntent);
                                if (themePkgName.contains("ralrotro_lockscreenTheme")) {
                                    themePkgName.replace("ralrotro_lockscreenTheme_", "");
                                } else {
                                    themePkgName.replace("", "_");
                                }
                            } else {
                                downloadLockScreenApk();
                            }
                        }
                        // Set after any tap outside delete mode, including taps that only start
                        // the download path.
                        Prefs.put("theme_local_changed", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

                // If not in delete mode, the delete bar is shown and the list's bottom margin is
                // raised by 60dp so the bar does not cover the last row. Otherwise the bar is
                // hidden and the margin goes back to 0.
                mLocalAdapter.notifyDataSetChanged();
                if (!BTCLocalLockScreenAdapter.isDeleteMode) {
                    mLayoutParams.bottomMargin = Screen.dpToPx(60);
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setBackgroundColor(Color.WHITE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    mLayoutParams.bottomMargin = 0;
                    mRecyclerView.setLayoutParams(mLayoutParams);
                    mDeleteLayout.setVisibility(View.GONE);
                }
            }
        });



    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
        mDeleteLayout = (LinearLayout) view.findViewById(R.id.setting_theme_local_delete_layout);
        mDeleteTheme = (ImageView) view.findViewById(R.id.setting_theme_local_delete_theme);
    }

    /**
     * Reloads the list in place, so the adapter's reference stays valid. The adapter is refreshed
     * only once onCreateView has created it.
     */
    public void getInitData() {
        if(!localBeans.isEmpty()) localBeans.clear();
        localBeans.addAll(BTCThemeHelper.getThemeData());
        if (mLocalAdapter != null) {
            mLocalAdapter.setDatas(localBeans);
            mLocalAdapter.notifyDataSetChanged();
        }
    }

    protected void downloadLockScreenApk() {
        try {
            // Looks for a previously downloaded APK in a subfolder of the public Downloads
            // directory.
            File Lockscreen_FilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + File.separator + "iDoLockscreen" + File.separator + "flashlockscreen.apk");

            // A downloadEndID of -1 combined with an existing APK leads to installing it and
            // recording an install event. A downloadEndID other than -1 shows the "downloading"
            // toast. Otherwise, meaning -1 with no APK, the download dialog activity is opened.
            if (BTCDialogDownloadActivity.downloadEndID == -1L && Lockscreen_FilePath != null && Lockscreen_FilePath.exists()) {
                Packages.install(mContext, Lockscreen_FilePath.getAbsolutePath());
                BTCInit.analytics.capture("theme_lockscreen_install");
            } else {
                if (BTCDialogDownloadActivity.downloadEndID != -1L) {
                    Toasts.show(getResources().getString(R.string.btc_string_downloading), 0);
                } else {
                    Intent intent = new Intent(mContext, BTCDialogDownloadActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets delete mode, the margin and the delete bar just as the delete button does, but
     * deletes nothing.
     */
    public void doBack() {

        BTCLocalLockScreenAdapter.isDeleteMode = false;

        mLocalAdapter.notifyDataSetChanged();

        mLayoutParams.bottomMargin = 0;
        mRecyclerView.setLayoutParams(mLayoutParams);

        mDeleteLayout.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from unregistering is ignored, so super.onDestroy always runs.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
