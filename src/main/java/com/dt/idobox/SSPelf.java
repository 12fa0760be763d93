/*
 * Drives a toolbox screen: builds and wires its views, fills two tabbed app lists first from local
 * caches and then from the server, shows an auto-scrolling banner, and stores the user's opt-in
 * choice for a user program in shared preferences. One instance, usually got through getInstance,
 * is shared with the tasks and runnables of this package, which read and write its package-private
 * lists, adapter, views and current tab. The expected order is initPlatform, then getBoxView, then
 * load: getBoxView needs the inflater that initPlatform sets, and load, the handler and the tasks
 * use views that only getBoxView assigns. mCurTABMode records the shown tab: 1 and 2 each pick a
 * list, 3 shows the about panel.
 */
package com.dt.idobox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import api.commonAPI.BaiduUpdateAPI;
import api.commonAPI.UmengUpdateAPI;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.bean.ToolBoxListVO;
import com.dt.idobox.body.BnrAdapter;
import com.dt.idobox.body.BoxAdapter;
import com.dt.idobox.body.IBoxManager;
import com.dt.idobox.body.IBoxView;
import com.dt.idobox.body.UserProjectActivity;
import com.dt.idobox.download.DownloadService;
import com.dt.idobox.global.Constants;
import com.dt.idobox.global.GlobalConfigMgr;
import com.dt.idobox.global.IUtils;
import com.dt.idobox.mgr.ADSwitchManager;
import com.dt.idobox.mgr.ChannelMgr;
import com.dt.idobox.noti.INotifiMgr;
import com.dt.idobox.task.CompareBoxData;
import com.dt.idobox.task.RqAppConfig;
import com.dt.idobox.task.RqBanr;
import com.dt.idobox.task.RqRateConfig;
import com.dt.idobox.task.RqSwitchConfig;
import com.dt.idobox.utils.DeviceUtil;
import com.dt.idobox.utils.LayoutResIDUtils;
import com.dt.idobox.utils.LogHelper;
import com.dt.idobox.utils.PackageUtils;
import com.dt.idobox.utils.SerializableUtils;
import com.dt.idobox.utils.TimeUtil;
import com.dt.idobox.view.AutoScrollViewPager;
import com.dt.idobox.weekday.IWDNotification;
import com.google.gson.Gson;

import vendor.NetworkUtils;

import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Listens for clicks on the user program check button and text, and for download clicks on banner
 * pages.
 */
public class SSPelf implements OnClickListener, BnrAdapter.OnBannerClickDownloadListener {
    Context mContext;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public volatile static SSPelf instance;
    /**
     * Current tab: 1 first list, 2 second list, 3 about panel; set by changeTabBtnState and read
     * by the tasks to decide whether to swap the adapter's list.
     */
    public int mCurTABMode = 1;
    /**
     * Rows of up to three apps each, as built by resetList; refreshes replace the whole list
     * rather than editing it.
     */
    ArrayList<ToolBoxListVO> mTab1List = new ArrayList<ToolBoxListVO>();
    public ArrayList<ToolBoxListVO> mTab2List = new ArrayList<ToolBoxListVO>();
    /**
     * Carries the banner as a header view, so its visible children are offset by one from adapter
     * rows.
     */
    ListView mIListView;
    BoxAdapter mBoxAdapter;
    private LayoutInflater mInflater;
    private RelativeLayout mIListLayout,mTitleLayout;
    private RelativeLayout mBoxLayout;
    private int mBoxBg;
    /**
     * Listener passed to CompareBoxData by setBoxMsgChangeListener.
     */
    public SSPelf$BoxMsgChangeListener msgChangeListener;

    /**
     * Progress bar shown while requestToolSearchTask runs.
     */
    ProgressBar mBoxPro;
    LinearLayout mLogoLayout;
    private TextView mDownloadCount;
    public Gson mGson;
    private RelativeLayout more_layout;
    private TextView more_name_text;
    private ImageView more_app_icon;
    private RelativeLayout version_ry;
    private RelativeLayout updata_ry;
    private RelativeLayout more_info_dlmgr_ry;
    private RelativeLayout fb_ry;
    private Button mRetryBtn;
    private Button mSettingBtn;
    private Button mUserProjectCheck;
    private TextView mUserProjectText;
    private RelativeLayout mUserProjectLayout;

    private TextView fb_txt;
    private TextView more_info_dlmgr_name_txt;
    private TextView aboutName, aboutInfo;
    private TextView updataName, fbName;
    TextView tab_1_txt;
    private LinearLayout tab_1_layout;
    private ImageView tab_1_icon_img;
    private LinearLayout more_info_ly;
    private ImageView feedback_icon_img;
    private LinearLayout feedback_layout;
    TextView tab_2_txt;
    private LinearLayout tab_2_layout;
    private ImageView tab_2_icon_img;

    /**
     * Swaps the adapter between the two tab lists when changeTabListData is called; each switch
     * records a uv and a pv analytics event named after the package.
     */
    BoxAdapter.ChangeTabCallBack mCallback = new BoxAdapter.ChangeTabCallBack() {

        @Override
        public void changeMustInstallList() {

            if (mBoxAdapter != null) {
                mBoxAdapter.setmList(mTab2List);
                mHandler.sendEmptyMessage(1);
                AnalyticsOne.getInstance(mContext)
                        .capture(mContext.getPackageName() + "_ibox_zenvivel_uv",
                                1, 1);
                AnalyticsOne.getInstance(mContext)
                        .capture(mContext.getPackageName() + "_ibox_zenvivel_pv",
                                1, 2);
            }
            // The second list is fetched again from the server on each switch to it, even when no
            // adapter exists yet.
            new SSPelf$requestDiySearch(SSPelf.this).execute((Void[]) null);
        }

        @Override
        public void changeAppsList() {
            mBoxAdapter.setmList(mTab1List);
            mHandler.sendEmptyMessage(1);
            AnalyticsOne.getInstance(mContext)
                    .capture(mContext.getPackageName() + "_ibox_apps_uv",
                            1, 1);
            AnalyticsOne.getInstance(mContext)
                    .capture(mContext.getPackageName() + "_ibox_apps_pv",
                            1, 2);
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates SSPelf. Codes: 0 carries a banner JSON array string in obj, 1 refreshes the adapter,
     * 2 reports a failed first-tab fetch, 3 fetches the first tab again. After any code, including
     * unknown ones, list visibility is recomputed.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mBoxAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    mBoxPro.setVisibility(View.GONE);
                    // Retry button and logo are offered only when the first tab has nothing to
                    // show; cached rows stay on screen instead.
                    if (mTab1List.size() == 0) {
                        mRetryBtn.setVisibility(View.VISIBLE);
                        mLogoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 0:
                    showToolBoxBanner((String) msg.obj);
                    break;
                case 3:
                    // THREAD_POOL_EXECUTOR lets this fetch run beside the other tasks from API 11
                    // on; older devices fall back to plain execute.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new SSPelf$requestToolSearchTask(SSPelf.this).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                    } else {
                        new SSPelf$requestToolSearchTask(SSPelf.this).execute((Void[]) null);
                    }
                    break;

                default:
                    break;
            }
            logicListViewVisible();
        }

    };


    /**
     * The context is kept for the instance's whole life; the update click casts it to Activity and
     * dialogs are built on it, so those paths need an Activity context.
     */
    public SSPelf(Context context) {
        mContext = context;
        mGson = new Gson();
        IUtils.initBoxServerUrlVersion(mContext);
    }

    /**
     * The first caller's context is used to build the instance; later calls return that same
     * instance and ignore their own context.
     */
    public static SSPelf getInstance(Context context) {
        if (instance == null) {
            synchronized (SSPelf.class) {
                if (instance == null) {
                    instance = new SSPelf(context);
                }
            }
        }
        return instance;
    }

    /**
     * Global setup that must run before getBoxView, which uses the inflater assigned here; it also
     * starts the config requests and the weekday notification.
     */
    public void initPlatform() {
        /**
         * 0.--初始化图片加载工具
         */
        IUtils.initImageLoaderConfig(mContext);

        /**
         * 1.初始化消息通知服务
         */
        INotifiMgr.mkSurePosition(mContext);
        /**
         * 2.初始化下载服务
         */
        DownloadService.getDownloadManager(mContext);

        /**
         * 3.获取配置
         */
        Constants.CACHEAPKSIZE = GlobalConfigMgr.getCacheAPKDirSize(mContext);
        // These settings go into static Constants fields; UMENGCHANNEL is what resetList filters
        // app entries against.
        Constants.CACHEAPKTIME = GlobalConfigMgr.getCacheAPKTime(mContext);
        Constants.UMENGCHANNEL = ChannelMgr.getUmengChannel(mContext);
        /**
         * 4.初始化屏幕宽高，盒子布局用
         */
        IUtils.initScreenSize(mContext);

        mInflater = LayoutInflater.from(mContext);

        /**
         * 5.设置下一个统计时间闹钟
         */
        IUtils.startAnalysisTimerAlarm(mContext);

        /**
         * 6.网络请求：应用配置,开关,评分
         */
        initRq();

        /**
         * 7.显示星期的消息推送
         */
        IWDNotification.showWeekDayNoti(mContext);
    }

    /**
     * App and switch configs are requested in parallel; the rating config is requested only under
     * the conditions in rqRankForMarket.
     */
    private void initRq() {
        new RqAppConfig(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        new RqSwitchConfig(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        rqRankForMarket();
    }

    /**
     * Builds a new IBoxView on each call and points every view field at it, wires all click
     * handlers and returns the root; load must be called afterwards to fill it with data.
     */
    public IBoxView getBoxView() {
        mIBoxView = new IBoxView(mContext);
        mIListLayout = mIBoxView.getIListLayout();
        mIListView = mIBoxView.getIListView();
        mBoxLayout = mIBoxView.getBoxLayout();
        mBoxLayout.setBackgroundResource(mBoxBg);

        mLogoLayout = mIBoxView.getLogoLayout();
        mTitleLayout = (RelativeLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "title_layout"));

        mSettingBtn = (Button) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "setting_btn"));
        showTitle(mTitleLayout);

        mRetryBtn = mIBoxView.getmRetryBtn();
        mBoxPro = mIBoxView.getBoxPro();
        // The header is added before setAdapter, which older ListView versions require for header
        // views to appear.
        mIListView.addHeaderView(getHeadView());
        mBoxAdapter = new BoxAdapter(mContext, mInflater);
        mBoxAdapter.setmCallback(mCallback);
        mIListView.setAdapter(mBoxAdapter);

        mDownloadCount = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_dlmgr_info_text"));
        mUserProjectCheck=(Button) mIBoxView.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "ido_user_project_check"));
        mUserProjectText=(TextView) mIBoxView.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "ido_user_project_text"));
        mUserProjectText.setText(Html.fromHtml(mContext.getString(LayoutResIDUtils.getStringResIDByName(mContext, "ido_user_project_join"))));
        mUserProjectCheck.setOnClickListener(this);
        mUserProjectText.setOnClickListener(this);

        // The check button's background reflects the stored opt-in choice; setUserProject keeps it
        // in step later.
        if (isUserProjectAccepted()) {
            mUserProjectCheck.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_btn_join"));
        } else {
            mUserProjectCheck.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_btn_not_join"));
        }

        mUserProjectLayout = (RelativeLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "user_project_layout"));
        if (Constants.isShowUserProject) {
            mUserProjectLayout.setVisibility(View.VISIBLE);
        } else {
            mUserProjectLayout.setVisibility(View.GONE);
        }
        // Retry shows the progress bar, hides itself, then fetches the first tab and the banner
        // again.
        mRetryBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mBoxPro.setVisibility(View.VISIBLE);
                mRetryBtn.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new SSPelf$requestToolSearchTask(SSPelf.this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                } else {
                    new SSPelf$requestToolSearchTask(SSPelf.this).execute((Void[]) null);
                }
                new RqBanr(mContext, mHandler).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            }
        });

        // Hides the setting button on this build flavour, though its click listener is still
        // attached below.
        if (Constants.isGPVersion) {
            mSettingBtn.setVisibility(View.GONE);
        }
        mSettingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network a toast is shown; otherwise the about panel (mode 3) opens.
                if (!NetworkUtils.isNetworkAvailable(mContext.getApplicationContext())) {
                    IUtils.inflaterToast(mContext, mContext.getString(LayoutResIDUtils.getStringResIDByName(mContext, "ido_network_unusual")));
                } else {
                    changeTabBtnState(3);
                }
            }
        });

        more_layout = (RelativeLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "ido_toolbox_info"));
        more_name_text = (TextView) mIBoxView.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_name"));
        more_app_icon = (ImageView) mIBoxView.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_icon"));
        RelativeLayout.LayoutParams more_app_icon_lp = (RelativeLayout.LayoutParams) more_app_icon
                .getLayoutParams();
        // The app icon is a square one eighth of the screen height; e.g. a 1920 px tall screen
        // gives 240 × 240 px.
        more_app_icon_lp.width = Constants.SCREEN_HEIGHT / 8;
        more_app_icon_lp.height = Constants.SCREEN_HEIGHT / 8;
        more_app_icon.setLayoutParams(more_app_icon_lp);
        more_app_icon.postInvalidate();


        more_info_ly = (LinearLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info"));
        more_info_ly.postInvalidate();

        updata_ry = (RelativeLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_updata_ry"));
        more_info_dlmgr_ry = (RelativeLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_dlmgr_ry"));
        version_ry = (RelativeLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_about_ry"));
        fb_ry = (RelativeLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_fb_ry"));
        more_info_dlmgr_name_txt = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_dlmgr_name"));

        aboutName = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_about_name"));
        aboutInfo = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_about_info_text"));
        updataName = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_updata_name"));
        fbName = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "more_info_fb_name"));
        // Runs whichever of the two update APIs has an instance, possibly both; the cast means
        // mContext must be an Activity here.
        updata_ry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    IUtils.inflaterToast(mContext,
                            mContext.getString(LayoutResIDUtils.getStringResIDByName(mContext, "ido_network_unusual")));
                } else {
                    if (UmengUpdateAPI.getInstance() != null) {
                        UmengUpdateAPI.getInstance().versionUpdate(
                                (Activity) mContext);
                    }
                    if (BaiduUpdateAPI.getInstance() != null) {
                        BaiduUpdateAPI.getInstance().update(mContext);
                    }
                }
            }
        });
        more_info_dlmgr_ry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadService.goDownLoadManageActivity(mContext);

            }
        });

        version_ry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2ToolAboutActivity();
            }
        });

        fb_ry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackAgent agent = new FeedbackAgent(mContext);
                agent.startFeedbackActivity();
            }
        });

        fb_txt = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "fb_txt"));
        feedback_layout = (LinearLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "feedback_layout"));
        feedback_icon_img = (ImageView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "feedback_icon"));

        tab_1_txt = (TextView) mIBoxView.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "app_txt"));
        tab_1_layout = (LinearLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "app_layout"));
        tab_1_icon_img = (ImageView) mIBoxView.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "app_icon"));


        tab_2_txt = (TextView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "must_app_txt"));
        tab_2_layout = (LinearLayout) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "must_app_layout"));
        tab_2_icon_img = (ImageView) mIBoxView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "must_app_icon"));


        // The first tab, second tab and feedback buttons each take a third of the screen width;
        // e.g. 1080 px gives 360 px each.
        tab_1_layout.getLayoutParams().width = Constants.SCREEN_WIDTH / 3;

        tab_2_layout.getLayoutParams().width = Constants.SCREEN_WIDTH / 3;

        feedback_layout.getLayoutParams().width = Constants.SCREEN_WIDTH / 3;
        // The first tab's title comes from the values RequestProConfigDiyBoxInfoTask saved; the
        // second tab's text is set only by that task.
        if (DeviceUtil.getLocalLanguage().contains("zh")) {
            tab_1_txt.setText(GlobalConfigMgr.getTab1TitleNameCN(mContext));
        } else {
            tab_1_txt.setText(GlobalConfigMgr
                    .getTab1TitleNameEN(mContext));
        }

        if (!Constants.isShowFbBtn) {
            feedback_layout.setVisibility(View.GONE);
        } else {
            feedback_layout.setVisibility(View.VISIBLE);
        }
        feedback_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackAgent agent = new FeedbackAgent(mContext);
                agent.startFeedbackActivity();

            }
        });

        if (Constants.isShowTabSecond) {
            tab_2_layout.setVisibility(View.VISIBLE);
        } else {
            tab_2_layout.setVisibility(View.GONE);
        }
        // Each tab click first swaps the adapter's list and then updates mCurTABMode and button
        // looks; the second-tab fetch started by the swap finishes later, by which time the mode
        // reads 2.
        tab_1_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                changeTabListData(1);
                changeTabBtnState(1);
            }
        });
        tab_2_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTabListData(2);
                changeTabBtnState(2);
            }
        });

        return mIBoxView;
    }


    private IBoxView mIBoxView;

    /**
     * Fills the views built by getBoxView: it loads both lists from their caches, starts the
     * server fetches, picks the list for the current tab, styles the views from IBoxView and
     * requests the banner. It does nothing when getBoxView has not run.
     */
    public void load() {
        if (mIListView != null) {
            mIListView.setVisibility(View.VISIBLE);
            if (mIBoxView.getIsShowTabLayout()) {
                // The tab bar shows only when IBoxView allows it and the "gjx" switch is on.
                if (ADSwitchManager.getSwitchStatus("gjx", mContext)) {
                    mIBoxView.getTabLayout().setVisibility(View.VISIBLE);
                } else {
                    mIBoxView.getTabLayout().setVisibility(View.GONE);
                }
            } else {
                mIBoxView.getTabLayout().setVisibility(View.GONE);
            }
            mTab1List = new ArrayList<ToolBoxListVO>();
            mTab2List = new ArrayList<ToolBoxListVO>();
            /**
             * 读取本地缓存
             */
            ToolBoxListVO searchCache = null;
            // A failing first-cache read is printed and treated as no cache; the second read below
            // has no such guard.
            try {
                searchCache = (ToolBoxListVO) SerializableUtils
                        .readSerializableFile("toolSearch", mContext);

                if (searchCache != null) {
                    mTab1List.addAll(resetList(searchCache));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            ToolBoxListVO diyCache = (ToolBoxListVO) SerializableUtils
                    .readSerializableFile("diySearch", mContext);
            if (diyCache != null) {
                mTab2List.addAll(resetList(diyCache));
            }
            // The first tab is always fetched; the second only when that tab is enabled.
            new SSPelf$requestToolSearchTask(this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            if (Constants.isShowTabSecond) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new SSPelf$requestDiySearch(this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                } else {
                    new SSPelf$requestDiySearch(this).execute((Void[]) null);
                }
            }
            // The logo shows while neither cache exists, until a fetch fills a list.
            if (searchCache == null && diyCache == null) {
                mLogoLayout.setVisibility(View.VISIBLE);
            }
            // Mode 3 keeps the first list in the adapter behind the about panel; with both lists
            // empty the logo and retry button show instead.
            if ((mTab1List != null && mTab1List.size() > 0)
                    || (mTab2List != null && mTab2List.size() > 0)) {
                switch (mCurTABMode) {
                    case 1:

                        mBoxAdapter.setmList(mTab1List);
                        mBoxAdapter.changeTabAppsTitle(1);
                        break;
                    case 2:
                        mBoxAdapter.setmList(mTab2List);
                        mBoxAdapter.changeTabAppsTitle(2);
                        break;
                    case 3:
                        mBoxAdapter.setmList(mTab1List);
                        mBoxAdapter.changeTabAppsTitle(1);
                        break;
                    default:
                        break;
                }
                mLogoLayout.setVisibility(View.GONE);
            } else {
                mLogoLayout.setVisibility(View.VISIBLE);
                mRetryBtn.setVisibility(View.VISIBLE);
            }
            mBoxAdapter.setItemBg(mIBoxView.getListItemBg());
            mBoxAdapter.setItemFontColor(mIBoxView.getListItemFontColor());
            mBoxAdapter.setTabTitleTextNormalColor(mIBoxView.getTabTitleTextNormalColor());
            mBoxAdapter.setTabTitleTextPressedColor(mIBoxView.getTabTitleTextPressedColor());
            mBoxAdapter.setFeedbackTextColor(mIBoxView.getFeedbackTextColor());
            mBoxAdapter.setFbClickListener(mIBoxView.getFeedbackOnClickListener());
            mBoxAdapter.setDefaultImgResId(mIBoxView.getDefaultImgResId());
            mBoxAdapter.setErrorImgResId(mIBoxView.getErrorImgResId());
            if (mBoxAdapter != null) {
                mBoxAdapter.notifyDataSetChanged();
            }
            fb_txt.setTextColor(mIBoxView.getBoxTitleTextColor());
            tab_1_txt.setTextColor(mIBoxView.getBoxTitleTextColor());


            more_name_text.setText(mIBoxView.getAppName());
            more_name_text.setTextColor(mIBoxView.getAppNameTextColor());
            more_name_text.setTextSize(mIBoxView.getAppNameTextSize());
            more_app_icon.setImageResource(mIBoxView.getLogoImg());
            more_info_dlmgr_ry.setBackgroundColor(mIBoxView.getAboutItemBg());
            updata_ry.setBackgroundColor(mIBoxView.getAboutItemBg());
            version_ry.setBackgroundColor(mIBoxView.getAboutItemBg());
            fb_ry.setBackgroundColor(mIBoxView.getAboutItemBg());
            aboutName.setText(mContext.getString(LayoutResIDUtils.getStringResIDByName(mContext, "ido_versionname")));
            aboutInfo.setText(mIBoxView.getAboutInfo());
            more_info_dlmgr_name_txt.setTextColor(mIBoxView.getAboutItemTextColor());
            aboutName.setTextColor(mIBoxView.getAboutItemTextColor());
            updataName.setTextColor(mIBoxView.getAboutItemTextColor());
            fbName.setTextColor(mIBoxView.getAboutItemTextColor());
            aboutInfo.setTextColor(mIBoxView.getAboutItemTextColor());
            more_info_dlmgr_name_txt.setTextSize(mIBoxView.getInfoTextSize());
            aboutName.setTextSize(mIBoxView.getInfoTextSize());
            updataName.setTextSize(mIBoxView.getInfoTextSize());
            fbName.setTextSize(mIBoxView.getInfoTextSize());
            aboutInfo.setTextSize(mIBoxView.getInfoTextSize());
            // The banner request is sent last; its reply reaches showToolBoxBanner through handler
            // message 0.
            initBanrData();
        }
    }

    @Override
    public void onClick(View v) {
        // An opted-in user must confirm leaving through the dialog, while opting in is saved at
        // once.
        if (v == mUserProjectCheck) {
            if (isUserProjectAccepted()) {
                //取消
                showUserProjectDialog(null);
            } else {
                //接受
                setUserProject(true);
            }
        } else if (v == mUserProjectText) {
            //跳转到用户加入计划说明
            Intent intent = new Intent(mContext, UserProjectActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * show() is called before setContentView so the custom layout is not replaced by AlertDialog's
     * own layout when the dialog is first created.
     */
    public void showUserProjectDialog(final SSPelf$userProjectCallBack back) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        dialog.setContentView(LayoutResIDUtils.getLayoutResIDByName(mContext, "ido_user_project_dialog"));
        Button deny = (Button) dialog.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "ido_user_project_deny"));
        Button accept = (Button) dialog.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "ido_user_project_confirm"));
        accept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's callback runs before the choice is saved and the dialog closes;
                // with a null callback only the choice is saved.
                if (back != null) {
                    back.confim();
                }
                setUserProject(true);
                dialog.dismiss();
            }
        });
        deny.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back != null) {
                    back.cannel();
                }
                setUserProject(false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the choice under "accept" in the private "user_project" preferences; apply writes to
     * disk in the background, and the button look is updated only once getBoxView has created it.
     */
    public void setUserProject(boolean accept) {
        SharedPreferences sp = mContext.getSharedPreferences("user_project", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("accept", accept);
        editor.apply();

        if (accept) {
            if (mUserProjectCheck != null) {
                mUserProjectCheck.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_btn_join"));
            }
        } else {
            if (mUserProjectCheck != null) {
                mUserProjectCheck.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_btn_not_join"));
            }
        }

    }

    public boolean isUserProjectAccepted() {
        SharedPreferences sp = mContext.getSharedPreferences("user_project", Context.MODE_PRIVATE);
        // A user who never chose reads as not opted in.
        return sp.getBoolean("accept", false);
    }

    /**
     * Hides the list while the current tab has no rows and shows it once it has some. Mode 3
     * leaves it alone.
     */
    public void logicListViewVisible() {
        // Called after every handler message and at the end of each list fetch, so an empty fetch
        // result hides the list.
        switch (mCurTABMode) {
            case 1:
                if (mTab1List == null || mTab1List.size() == 0) {
                    mIListView.setVisibility(View.GONE);
                } else {
                    mIListView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (mTab2List == null || mTab2List.size() == 0) {
                    mIListView.setVisibility(View.GONE);
                } else {
                    mIListView.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * RqBanr reports back through mHandler, which calls showToolBoxBanner on message 0.
     */
    public void initBanrData() {
        new RqBanr(mContext, mHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * The title bar shows only while the notification switch is off; any exception from the check
     * is printed and leaves visibility unchanged.
     */
    private void showTitle(View titleLayout) {

        try {
            if (!INotifiMgr.getNotifiSwitch()) {

                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes old dots and adds one per banner page; mPointImg must already hold at least size
     * slots.
     */
    private void initPointView(int size) {
        clearPagesPoint();
        // 动态添加与viewpager对应显示的几个点
        for (int i = 0; i < size; i++) {
            addPagePoints(i, new ImageView(mContext));
        }
    }

    /**
     * Creates a dot, lit for the first page and plain for the rest, adds it to the dot row and
     * records it at its index in mPointImg.
     */
    private void addPagePoints(int position, ImageView iv) {

        try {
            ImageView img = new ImageView(mContext);
            if (position == 0) {
                img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "point_selected"));// 第一个指示点需要点亮
            } else {
                img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "point_normal"));
            }
            mPagesPointLayout.addView(img);
            mPointImg[position] = img;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearPagesPoint() {
        if (mPagesPointLayout != null) {
            mPagesPointLayout.removeAllViews();
        }

    }

    /**
     * Parses the banner JSON array, makes one dot per entry, shows the banner with a new adapter
     * and starts cycling auto-scroll. Malformed JSON is printed and leaves the banner as it was;
     * an empty array shows an empty banner with no dots. Nothing happens when mIBoxView is null.
     */
    final void showToolBoxBanner(String jsonArrayStr) {
        if (mIBoxView != null) {
            try {
                JSONArray data = new JSONArray(jsonArrayStr);
                mPointImg = new ImageView[data.length()];
                initPointView(data.length());
                mBnrView.setVisibility(View.VISIBLE);
                mBnrAdapter = new BnrAdapter(data, mContext);
                mBnrAdapter.setOnBannerClickListener(this);
                mBnrView.setAdapter(mBnrAdapter);
                mBnrView.startAutoScroll(5000);
                mBnrView.setCycle(true);
                /**
                 * 滑动时间
                 */

                mBnrView.setScrollDurationFactor(3);
                mBnrView.setInterval(3000);
                mBnrView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Every dot is lit, then all but the selected page's dot are set back to
                        // plain, so just one dot stays lit.
                        for (int i = 0; i < mPointImg.length; i++) {
                            mPointImg[i].setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "point_selected"));
                            if (position != i) {
                                mPointImg[i].setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "point_normal"));
                            }
                        }

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                        // Called for every scroll frame; analysisBannerShow reports each banner
                        // only once, so repeats cost only a lookup.
                        analysisBannerShow(arg0);
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * One flag per banner page recording whether its show event has been sent.
     */
    private boolean[] statisticHelper;

    /**
     * Clears the sent flags so every banner can be reported again; does nothing while there is no
     * adapter or no banner.
     */
    public void resetStatisticBannerHelper() {
        if (mBnrAdapter != null && mBnrAdapter.getDataCount() > 0) {
            statisticHelper = new boolean[mBnrAdapter.getDataCount()];
        }
    }

    /**
     * The array is sized lazily from the banner count, and made again when the count changes.
     */
    public synchronized void analysisBannerShow(int postion) {
        if (statisticHelper == null || statisticHelper.length != mBnrAdapter.getDataCount()) {
            statisticHelper = new boolean[mBnrAdapter.getDataCount()];
        }

        // Each position is reported once until the flags are reset; e.g. scrolling 0 → 1 → 0 sends
        // events for 0 and 1 only.
        if (!statisticHelper[postion]) {
            statisticHelper[postion] = true;
            AnalyticsOne.getInstance(mContext)
                    .capture(mContext.getPackageName()
                                    + "_ibox_scroll_banner_show_"
                                    + mBnrAdapter.getPackageNameByPosition(postion),
                            1, 2);
        }
    }


    /**
     * Mode 1 swaps in the first list; mode 2 swaps in the second list, which starts its server
     * fetch, and also sets the tab button looks; other modes do nothing.
     */
    final void changeTabListData(int mode) {
        switch (mode) {
            case 1:
                mBoxAdapter.changeTabAppsTitle(1);
                mCallback.changeAppsList();
                break;
            case 2:
                mBoxAdapter.changeTabAppsTitle(2);
                mCallback.changeMustInstallList();
                tab_1_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_normal"));
                tab_1_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_recommend_app_normal"));
                tab_2_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_pressed"));
                tab_2_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_beautify_pressed"));
                break;
            default:
                break;
        }

    }

    /**
     * Sets mCurTABMode and the button looks for the chosen tab; modes 1 and 2 show the list, mode
     * 3 shows the about panel and the current number of download records. Other values change
     * nothing.
     */
    final void changeTabBtnState(int mode) {

        switch (mode) {
            case 1:
                mCurTABMode = 1;
                mIListLayout.setVisibility(View.VISIBLE);
                more_layout.setVisibility(View.GONE);
                tab_1_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_pressed"));
                tab_1_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_recommend_app_pressed"));
                tab_2_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_normal"));
                tab_2_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_beautify_normal_black"));
                feedback_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_normal"));
                feedback_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_feedback_normal"));
                break;
            case 2:
                mCurTABMode = 2;
                mIListLayout.setVisibility(View.VISIBLE);
                more_layout.setVisibility(View.GONE);
                tab_1_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_normal"));
                tab_1_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_recommend_app_normal"));
                tab_2_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_pressed"));
                tab_2_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_beautify_pressed"));
                feedback_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_normal"));
                feedback_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_feedback_normal"));
                break;
            case 3:
                mCurTABMode = 3;
                mIListLayout.setVisibility(View.GONE);
                more_layout.setVisibility(View.VISIBLE);
                mDownloadCount.setText(String.valueOf(DownloadService.getDownloadManager(mContext).getDownloadInfoListCount()));
                feedback_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_pressed"));
                feedback_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_feedback_pressed"));
                tab_1_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_normal"));
                tab_1_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_recommend_app_normal"));
                tab_2_layout.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_top_banner_normal"));
                tab_2_icon_img.setBackgroundResource(LayoutResIDUtils.getDrawableResIDByName(mContext, "ido_beautify_normal_black"));

                break;
            default:
                break;
        }

    }

    private LinearLayout mPagesPointLayout;
    private AutoScrollViewPager mBnrView;
    private BnrAdapter mBnrAdapter;
    RelativeLayout mBannerLayout;
    /**
     * Builds the banner header from the inflater set by initPlatform; the banner is full screen
     * width and width / 4.5 high, e.g. 1080 px wide gives 240 px high.
     */
    private View getHeadView() {
        View headView = mInflater.inflate(LayoutResIDUtils.getLayoutResIDByName(mContext, "ido_toolbox_banner"), null);
        mBnrView = (AutoScrollViewPager) headView.findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "banner"));
        mBnrView.getLayoutParams().width = Constants.SCREEN_WIDTH;
        mBnrView.getLayoutParams().height = (int) (Constants.SCREEN_WIDTH / 4.5f);
        mBannerLayout = (RelativeLayout) headView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "banner_layout"));
        mPagesPointLayout = (LinearLayout) headView
                .findViewById(LayoutResIDUtils.getIdResIDByName(mContext, "pages_point_layout"));
        return headView;
    }

    ImageView mPointImg[];

    /**
     * Turns one server list into rows of up to three apps for the adapter, editing the input's
     * data list in place. Each app first gets isInstall and isUpdate from the device; the nested
     * loops then take installed apps they reach out of the list, putting those with isUpdate in
     * installedList and the rest in unInstallList, and append both after the remaining apps,
     * installedList first. Returns null for a null input or null data, and an empty list when no
     * app is left.
     */
    final ArrayList<ToolBoxListVO> resetList(ToolBoxListVO lst) {
        ArrayList<ToolBoxListVO> result = null;
        if (lst != null && lst.data != null) {
            result = new ArrayList<ToolBoxListVO>();
            ToolBoxListVO voItem = new ToolBoxListVO();
            voItem.data = new ArrayList<>();
            try {
                for (int i = 0; i < lst.data.size(); i++) {
                    if (PackageUtils.isAppInstalled(mContext, lst.data.get(i).packageName)) {
                        lst.data.get(i).isInstall = true;
                    } else {
                        lst.data.get(i).isInstall = false;
                    }
                    if (IUtils.isNewUpdate(mContext, lst.data.get(i).packageName,
                            lst.data.get(i).versionCode)) {
                        lst.data.get(i).isUpdate = true;
                    } else {
                        lst.data.get(i).isUpdate = false;
                    }
                }
                ArrayList installedList = new ArrayList();
                ArrayList unInstallList = new ArrayList();
                for (int i = 0; i < lst.data.size(); i++) {
                    if (i <= lst.data.size() - 1) {
                        for (int j = 0; j < lst.data.size(); j++) {
                            if (lst.data.get(j).isInstall) {
                                if (lst.data.get(j).isUpdate) {
                                    installedList.add(lst.data.get(j));
                                } else {
                                    unInstallList.add(lst.data.get(j));
                                }
                                lst.data.remove(lst.data.get(j));
                            }
                        }
                    }
                }

                if (installedList != null && installedList.size() > 0) {
                    lst.data.addAll(installedList);
                }
                if (unInstallList != null && unInstallList.size() > 0) {
                    lst.data.addAll(unInstallList);
                }

                ArrayList removeList = new ArrayList();

                for (int i = 0; i < lst.data.size(); i++) {
                    // An app whose extInfo3 has extInfo1_extField1 equal to 0 is dropped when its
                    // extInfo1 lacks the channel; any other app is dropped when its extInfo1
                    // contains it. An empty channel or empty extInfo1 keeps the app.
                    if (lst.data.get(i).extInfo3 != null
                            && lst.data.get(i).extInfo3.extInfo1_extField1 == 0) {
                        if (!TextUtils.isEmpty(Constants.UMENGCHANNEL)
                                && !TextUtils.isEmpty(lst.data.get(i).extInfo1)
                                && !lst.data.get(i).extInfo1
                                .contains(Constants.UMENGCHANNEL)) {
                            removeList.add(lst.data.get(i));
                        }
                    } else {
                        if (!TextUtils.isEmpty(Constants.UMENGCHANNEL)
                                && !TextUtils.isEmpty(lst.data.get(i).extInfo1)
                                && lst.data.get(i).extInfo1
                                .contains(Constants.UMENGCHANNEL)) {
                            removeList.add(lst.data.get(i));
                        }
                    }
                }

                lst.data.removeAll(removeList);
                // A row closes after every third app (i = 2, 5, 8 …) and the open row is added at
                // the last app; e.g. 7 apps give rows of 3, 3 and 1.
                for (int i = 0; i < lst.data.size(); i++) {
                    voItem.data.add(lst.data.get(i));
                    if ((i + 1) % 3 == 0 && i != 0) {
                        result.add(voItem);
                        voItem = new ToolBoxListVO();
                        voItem.data = new ArrayList<>();
                    }
                    if (i == lst.data.size() - 1) {
                        result.add(voItem);
                    }
                }
                // With a multiple of three apps, the last app closes a row and then adds the fresh
                // empty one; e.g. 6 apps give 3, 3 and an empty row, which this removes.
                if (result.size() > 0) {
                    if (result.get(result.size() - 1).data != null
                            && result.get(result.size() - 1).data.size() == 0) {
                        result.remove(result.size() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Asks for the rating config only while the stored flag is false and the last rating prompt
     * was not on the same day as now, with now taken in seconds.
     */
    public void rqRankForMarket() {
        boolean rankBoolTemp = GlobalConfigMgr.getIsRank(mContext);
        long prevLongTime = GlobalConfigMgr.getLastRankAlertTime(mContext);
        long curLongTime = System.currentTimeMillis() / 1000;
        if (!rankBoolTemp) {
            if (!TimeUtil.checkSameDay(prevLongTime, curLongTime)) {
                new RqRateConfig(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            }
        }
    }

    public void jump2BoxActivity(int from) {
        Intent intent = IBoxManager.getBoxIntent(from, mContext);
        // FLAG_ACTIVITY_NEW_TASK lets the box screen start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * The extras and action tell the box screen what to show; appName is added only when non-null.
     */
    public void jump2BoxActivity(int from, String action, String appName,
                                 int iconId, boolean hideSetting) {
        Intent intent = IBoxManager.getBoxIntent(from, mContext);
        if (appName != null) {
            intent.putExtra("appName", appName);
        }
        intent.putExtra("iconId", iconId);
        intent.putExtra("hideSetting", hideSetting);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        mContext.startActivity(intent);
    }

    public void jump2BoxActivity(int from, String action) {
        // Defaults: no app name, icon id -1 and the setting button kept.
        jump2BoxActivity(from, action, null, -1, false);
    }

    /**
     * Action values for jump2BoxActivity; ACTION_TAB_ABOUT is what jump2ToolAboutActivity sends.
     */
    public static final String ACTION_TAB_ABOUT = "action_tab_about";
    public static final String ACTION_TAB_FIRST = "action_tab_first";
    public static final String ACTION_TAB_SECOND = "action_tab_second";

    /**
     * Values for the from argument of jump2BoxActivity.
     */
    public static final int JUMP_INNER_APP = 0;
    public static final int JUMP_FROM_NOTIFCATION = 1;


    public void jump2ToolAboutActivity() {
        jump2BoxActivity(JUMP_INNER_APP, ACTION_TAB_ABOUT);
    }

    private String TAG = "ZenviVelBox";

    /**
     * Each of these three receivers, on its download action, rebuilds the current tab from cache
     * so install and update flags are read afresh.
     */
    public BroadcastReceiver errordownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapterNotifyForInstall();

        }

    };

    public BroadcastReceiver stopdownReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            adapterNotifyForInstall();

        }
    };
    public BroadcastReceiver downReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            adapterNotifyForInstall();

        }
    };

    /**
     * Handles one banner click at a time; the flag goes back to true in
     * DownloadWhenAlreadyPositioned.run, or at once when the package is in neither list. The
     * first list is searched before the second.
     */
    @Override
    public void onBannerClickDownload(String packageName, final int clickType) {
        // A click arriving while another is still being positioned is ignored; the flag is cleared
        // here before the lookup.
        if (isBannerClickHandled) {
            isBannerClickHandled = false;
            boolean isTab1 = true;
            SSPelf$Position mPosition = getPositionByPackageName(mTab1List, packageName);

            if (mPosition == null) {
                isTab1 = false;
                mPosition = getPositionByPackageName(mTab2List, packageName);
            }
            if (mPosition == null) {
                LogHelper.e(TAG, "banner上的应用不存在于当前的推荐列表中或者必备列表中");
                isBannerClickHandled = true;
            } else {
                // Clicking the tab runs its listener, which swaps the list and sets mCurTABMode
                // before the scroll below.
                if (isTab1)
                    tab_1_layout.performClick();
                else
                    tab_2_layout.performClick();

                Toast.makeText(mContext, mContext.getString(LayoutResIDUtils.getStringResIDByName(mContext, "ido_wait_for_init")), Toast.LENGTH_SHORT).show();
                // Scrolls toward the row, then gives the list 500 ms to settle before the runnable
                // clicks the cell.
                mIListView.setSelection(mPosition.position);
                new Handler().postDelayed(new SSPelf$DownloadWhenAlreadyPositioned(this, mPosition, clickType), 500);
            }
        }
    }

    /**
     * True while no banner click is being positioned.
     */
    boolean isBannerClickHandled = true;


    /**
     * Scans rows in order and then cells within each row, returning the first cell whose package
     * name matches, or null when none does.
     */
    public SSPelf$Position getPositionByPackageName(ArrayList<ToolBoxListVO> list, String packageName) {
        for (int i = 0; i < list.size(); i++) {
            ToolBoxListVO mToolBoxListVO = list.get(i);
            for (int j = 0; j < mToolBoxListVO.data.size(); j++) {
                if (mToolBoxListVO.data.get(j).packageName.equals(packageName)) {
                    return new SSPelf$Position(i, j);
                }
            }
        }
        return null;
    }

    /**
     * Registers the three download receivers for their actions; unRegisterDownLoadReceiver must
     * later remove them from the same context.
     */
    public void registerDownLoadReceiver() {
        try {
            mContext.registerReceiver(downReceiver, new IntentFilter(
                    "com.notifcation.action.download"));
            mContext.registerReceiver(stopdownReceiver, new IntentFilter(
                    "com.notifcation.action.cancel"));
            mContext.registerReceiver(errordownReceiver, new IntentFilter(
                    "com.notifcation.action.error"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from unregisterReceiver, such as for a receiver not registered, is caught and
     * printed.
     */
    public void unRegisterDownLoadReceiver() {
        try {
            mContext.unregisterReceiver(downReceiver);
            mContext.unregisterReceiver(stopdownReceiver);
            mContext.unregisterReceiver(errordownReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the current tab's rows from its cache so resetList reapplies the install and update
     * flags, then swaps them into the adapter. Mode 3, a missing adapter or a missing cache leaves
     * everything as it is.
     */
    public void adapterNotifyForInstall() {
        // mBoxAdapter可能为空
        if (mCurTABMode != 3 && mBoxAdapter != null) {
            ArrayList<ToolBoxListVO> rows = new ArrayList<ToolBoxListVO>();
            ToolBoxListVO mSerializable = null;
            try {
                switch (mCurTABMode) {
                    case 1:
                        mSerializable = (ToolBoxListVO) SerializableUtils
                                .readSerializableFile("toolSearch", mContext);
                        break;
                    case 2:
                        mSerializable = (ToolBoxListVO) SerializableUtils
                                .readSerializableFile("diySearch", mContext);
                        break;
                    default:
                        break;
                }
                if (mSerializable != null) {
                    rows.addAll(resetList(mSerializable));
                    if (mCurTABMode == 2) {
                        // The rebuilt rows replace whichever tab list is current, keeping the
                        // field and the adapter on the same list.
                        mTab2List = rows;
                    } else {
                        mTab1List = rows;
                    }
                    mBoxAdapter.setmList(rows);
                    mHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only mIBoxView is cleared; the other view fields and the singleton remain, and
     * showToolBoxBanner then does nothing until getBoxView runs again.
     */
    public void destroySSPelf() {
        if (mIBoxView != null) {
            mIBoxView = null;
        }
    }

    /**
     * Stores the listener and at once starts a CompareBoxData task that is given it.
     */
    public void setBoxMsgChangeListener(SSPelf$BoxMsgChangeListener listener) {
        msgChangeListener = listener;
        new CompareBoxData(mContext, msgChangeListener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

}
