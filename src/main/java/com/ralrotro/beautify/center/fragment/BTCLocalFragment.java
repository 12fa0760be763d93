/*
 * Hosts a wallpaper page and a lock-screen page in a ViewPager and keeps the row of radio buttons
 * above it in step with the visible page. onCreateView finds the views, then attaches listeners,
 * then builds the page list and adapter, and the later steps rely on the fields set by the earlier
 * ones. The two listeners mirror each other: checking a button moves the pager to the matching
 * index, and swiping to a page checks the matching button.
 */
package com.ralrotro.beautify.center.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrotro.beautify.center.R;

import java.util.ArrayList;

public class BTCLocalFragment extends BTCBaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * List order defines page indexes: 0 is the wallpaper page and 1 is the lock-screen page.
     * onCheckedChanged and onPageSelected both hard-code the same indexes.
     */
    public ArrayList<BTCBaseFragment> fragmentList = new ArrayList<BTCBaseFragment>();
    //views

    /**
     * 单选
     */
    private RadioGroup radio_group_title;

    /**
     * 壁纸
     */
    RadioButton radio_wallpaper;

    /**
     * 锁屏
     */
    RadioButton radio_lockscreen;

    /**
     * 小部件
     */
    RadioButton radio_widget;

    /**
     *所有可展示的ViewPager
     */
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.btc_fragment_local, container, false);
        initView(view);
        initEvent();
        initData();
        return view;
    }

    private void initData() {
        // Runs after initEvent has attached the listener, so this check also reaches
        // onCheckedChanged.
        radio_wallpaper.setChecked(true);
        //LocalWallpaper
        BTCLocalWallPaperFragment BTCLocalWallPaperFragment = new BTCLocalWallPaperFragment();

        // The list is a field that outlives the view, so it is cleared before adding. Without
        // that, each new view would append two more pages.
        fragmentList.clear();
        fragmentList.add(BTCLocalWallPaperFragment);
        fragmentList.add(new BTCLocalLockScreenFragment());

        setAdapter();
    }


    private void setAdapter() {
        // The pages live inside this fragment, so they use the child fragment manager. getItem
        // hands back the same instances stored in fragmentList.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);

            }
        });
    }

    private void initEvent() {
        radio_group_title.setOnCheckedChangeListener(this);
        addOnPageChangeListener();
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.id_local_viewpager);
        radio_group_title = (RadioGroup) view.findViewById(R.id.radio_group_title);
        radio_wallpaper = (RadioButton) view.findViewById(R.id.radio_wallpaper);
        radio_lockscreen = (RadioButton) view.findViewById(R.id.radio_lockscreen);
        radio_widget = (RadioButton) view.findViewById(R.id.radio_widget);

        // The widget button stays in the layout but is hidden, leaving only the two buttons that
        // have pages.
        radio_widget.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as the hidden widget button, leaves the page unchanged.
        if (checkedId == R.id.radio_wallpaper) {
            mViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.radio_lockscreen) {
            mViewPager.setCurrentItem(1);
        }
    }

    private void addOnPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    radio_wallpaper.setChecked(true);
                } else if (position == 1) {
                    radio_lockscreen.setChecked(true);
                } else if (position == 2) {
                    radio_widget.setChecked(true);
                }
            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the references to the page fragments when this fragment is destroyed.
        if (fragmentList != null) {
            fragmentList = null;
        }
        super.onDestroy();
    }
}
