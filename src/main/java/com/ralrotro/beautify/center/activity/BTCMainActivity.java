package com.ralrotro.beautify.center.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;
import com.ralrotro.beautify.center.dao.BTCMainTabManager;
import com.ralrotro.beautify.center.fragment.BTCLocalFragment;
import com.ralrotro.beautify.center.fragment.BTCWebViewFragment;
import com.ralrotro.beautify.center.manager.BTCJSInterface;

import java.util.List;

/**
 * The store: a title bar (the home bar, or the detail bar the page switches to), the tabs of the
 * tab config, each showing the store page, and the "local" tab with the galleries on disk. Opened
 * with the extra "appName", the app whose store page to show.
 */
public class BTCMainActivity extends BTCBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /** Set when the page sent the user away (to a market); the page reloads on return. */
    public boolean fromHomeBack = false;
    /** Whether the page's switches between home and detail bar are broadcast. */
    public boolean canGetSwitchPageAction = false;
    public String shareUrl;
    public BTCWebViewFragment webViewFragment;
    public View ll_home_title;
    public View rl_second_title_layout;
    public TextView tv_content_title;
    public ImageView btn_iv_toogle;
    private RadioGroup rg_main_tab;
    private BTCLocalFragment localFragment;
    private BTCMainTabManager tabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btc_activity_main);
        initView();
        initData(getIntent().getStringExtra("appName"));
    }

    public void initView() {
        ll_home_title = findViewById(R.id.ll_home_title);
        rl_second_title_layout = findViewById(R.id.rl_second_title_layout);
        tv_content_title = (TextView) findViewById(R.id.tv_content_title);
        btn_iv_toogle = (ImageView) findViewById(R.id.btn_iv_toogle);
        rg_main_tab = (RadioGroup) findViewById(R.id.rg_main_tab);
        findViewById(R.id.iv_second_back).setOnClickListener(this);
    }

    /** Opens the store page of appName under the configured tabs; once opened, it stays. */
    public void initData(String appName) {
        if (webViewFragment != null) {
            return;
        }
        tabManager = new BTCMainTabManager(this);
        localFragment = (BTCLocalFragment) getSupportFragmentManager().findFragmentByTag("local");
        webViewFragment = (BTCWebViewFragment) getSupportFragmentManager().findFragmentByTag("web");
        if (webViewFragment == null) {
            webViewFragment = new BTCWebViewFragment(tabManager.getTabTimeStampFromAppPreferencd(), appName);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, webViewFragment, "web").commitNow();
        }
        showTabs(tabManager.getFromTitleList());
    }

    /** The page's tab config: kept for the next start and shown now. */
    public void setTabFromJS(String tabJson) {
        final List<BTCTitleBeanResp> titles = tabManager.parseJson(tabJson);
        if (titles != null) {
            tabManager.setTabAppPreference(tabJson);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTabs(titles);
                }
            });
        }
    }

    private void showTabs(List<BTCTitleBeanResp> titles) {
        boolean local = localFragment != null && localFragment.isVisible();
        rg_main_tab.setOnCheckedChangeListener(null);
        rg_main_tab.removeAllViews();
        if (titles != null) {
            for (BTCTitleBeanResp title : titles) {
                addTab(title.titleKey);
            }
        }
        addTab(getString(R.string.btc_tab_local));
        rg_main_tab.setOnCheckedChangeListener(this);
        ((RadioButton) rg_main_tab.getChildAt(local ? rg_main_tab.getChildCount() - 1 : 0)).setChecked(true);
    }

    private void addTab(String title) {
        RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.btc_item_main_tab, rg_main_tab, false);
        tab.setId(View.generateViewId());
        tab.setText(title);
        rg_main_tab.addView(tab);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean local = group.indexOfChild(group.findViewById(checkedId)) == group.getChildCount() - 1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (local && localFragment == null) {
            localFragment = new BTCLocalFragment();
            transaction.add(R.id.fl_main_content, localFragment, "local");
        }
        if (local) {
            transaction.hide(webViewFragment).show(localFragment);
            BTCInit.analytics.capture("tab_Local");
        } else {
            transaction.show(webViewFragment);
            if (localFragment != null) {
                transaction.hide(localFragment);
            }
        }
        transaction.commit();
    }

    /** Colours the title bars; a status bar colour of 0 leaves the status bar as it is. */
    public void setTitleLayoutBackgroundColor(int titleColor, int statusBarColor) {
        ll_home_title.setBackgroundColor(titleColor);
        rl_second_title_layout.setBackgroundColor(titleColor);
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebView page = webViewFragment == null ? null : webViewFragment.getWebView();
        if (fromHomeBack && page != null) {
            page.reload();
        }
        fromHomeBack = false;
    }

    /** On a detail page, back goes back in the page. */
    @Override
    public void onBackPressed() {
        WebView page = webViewFragment == null ? null : webViewFragment.getWebView();
        if (BTCJSInterface.isSecondView && page != null && page.canGoBack()) {
            page.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_second_back) {
            onBackPressed();
        }
    }

}
