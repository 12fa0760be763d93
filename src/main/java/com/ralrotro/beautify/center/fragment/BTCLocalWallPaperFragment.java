/*
 * Shows the locally stored wallpapers in a two-column grid, applies one when it is tapped, and
 * offers a delete mode in which marked items are removed from disk. The constructor loads the list
 * from BTCThemeHelper and registers a receiver for the theme-change action, so the list reloads
 * whenever that broadcast arrives; onDestroy unregisters it. onCreateView must run initView,
 * initData and initEvent in that order. initData reads the layout params of the RecyclerView that
 * initView found, and initEvent attaches listeners to the adapter that initData created. Applying
 * or deleting a wallpaper whose path contains "ralrotro_wallpaper" sends an update broadcast that
 * BTCWebViewFragment listens for.
 */
package com.ralrotro.beautify.center.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.b.e.Prefs;
import com.b.i.Screen;
import com.b.i.AppContext;
import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.adapter.BTCLocalWallPaperAdapter;
import com.ralrotro.beautify.center.adapter.BTCLocalWallPaperAdapter.OnItemClickLitener;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.utils.BTCImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;

public class BTCLocalWallPaperFragment extends BTCBaseFragment implements OnClickListener{
	RecyclerView mRecyclerView;
	BTCLocalWallPaperAdapter mLocalAdapter;
	private GridLayoutManager mGridLayoutManager;
	/**
	 * Backing list shared with the adapter. getInitData refills this same object in place, but
	 * deleteThemeFolder replaces the reference with a new list, which is why the delete handler
	 * calls setDatas again afterwards.
	 */
	ArrayList<BTCLocalBean> localBeans = new ArrayList<>();
    /**
     * Taken once in initData from the RecyclerView. The same instance is then changed and
     * re-applied to add or remove the 60dp bottom margin that keeps the grid clear of the delete
     * bar.
     */
    RelativeLayout.LayoutParams mLayoutParams;
    LinearLayout mDeleteLayout;
    private ImageView mDeleteTheme;
    /**
     * Set in the constructor from AppContext.get(), before any view exists. The receiver is
     * registered and unregistered on this same context, and it also builds the grid layout
     * manager.
     */
    private Context mContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.btc_fragment_recycle, container, false);
        // initView must come first, because initData casts the RecyclerView's params and initEvent
        // uses the adapter that initData creates.
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initEvent() {

        // Confirming the delete leaves delete mode, removes the marked items, rebinds the adapter
        // to the new list, then drops the bottom margin and hides the delete bar.
        mDeleteTheme.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    BTCLocalWallPaperAdapter.isDeleteMode = false;
                deleteThemeFolder();
                mLocalAdapter.setDatas(localBeans);
                mLocalAdapter.notifyDataSetChanged();
                mLayoutParams.bottomMargin = 0;
                mRecyclerView.setLayoutParams(mLayoutParams);
                mDeleteLayout.setVisibility(View.GONE);
			}
		});

        // The AbsListView scroll constants share their values with RecyclerView's idle, dragging
        // and settling states. The shared image loader is therefore paused only while the list
        // settles after a fling, and it resumes on idle or drag.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				switch (newState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					BTCImageLoaderUtil.getInstance().mUiImageLoader.resume();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					BTCImageLoaderUtil.getInstance().mUiImageLoader.resume();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					BTCImageLoaderUtil.getInstance().mUiImageLoader.pause();
					break;

				default:
					break;
				}
			}
		});
        
        mLocalAdapter.setOnItemClickLitener(new OnItemClickLitener() {

			@Override
			public void onItemClick(View view, int position) {
				try {
				    boolean result = false;
					// A tap applies a wallpaper only outside delete mode, and only when the item
					// is not already marked selected.
					if (!BTCLocalWallPaperAdapter.isDeleteMode && !localBeans.get(position).isSelected) {
				        // Only styles of 20 and above are applied from their image path. For a
				        // lower style, result stays false: the changed flag is still set, but no
				        // activity is started.
				        if (localBeans.get(position).style >=20) {
                            String path = localBeans.get(position).imagePath;
                            result = BTCRalrotroWallpaperManager.getInstance().setWallpaperAsPath(path);
                            // Wallpapers from the web store also tell the web page which element
                            // is now in use, using the id cut from the end of the path.
                            if (localBeans.get(position).imagePath.contains("ralrotro_wallpaper")) {
                                int i = path.lastIndexOf("");
                                int b = path.lastIndexOf("_");
                                String id = path.substring(b + 1, i);
                                sendWebViewUpdateStatusBroadcast("ralrotro_wallpaper", id);
                            }
                        }
                        // This is set whenever an apply is attempted, even if setWallpaperAsPath
                        // returned false.
                        Prefs.put("theme_local_changed", true);// 标记本地主题已更改
                        if (result) {
                            BTCInit.startAct(getActivity());
                        }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onItemLongClick(View view, int position) {
				mLocalAdapter.notifyDataSetChanged();
				// When delete mode is off, the delete bar is shown and the grid is lifted by 60dp.
				// Otherwise the bar is hidden and the margin is reset to 0.
				if(!BTCLocalWallPaperAdapter.isDeleteMode){
					mLayoutParams.bottomMargin = Screen.dpToPx(60);
					mRecyclerView.setLayoutParams(mLayoutParams);
					mDeleteLayout.setBackgroundColor(Color.WHITE);
					mDeleteLayout.setVisibility(View.VISIBLE);
				}else{
					mLayoutParams.bottomMargin = 0;
					mRecyclerView.setLayoutParams(mLayoutParams);
					mDeleteLayout.setVisibility(View.GONE);			
				}
			}
		});
    }
    
    /**
     * 发送网页动态墙纸切换/还原广播
     * @param type
     * @param elementId
     */
    final void sendWebViewUpdateStatusBroadcast(String type, String elementId){
        // The action is the one BTCWebViewFragment's receiver filters on. It forwards type and
        // elementId into the page's WebInterface.updateStatus call.
        Intent intent = new Intent();
        intent.setAction(BTCWebViewFragment.ACTION_UPDATE_WEBVIEW_STATUS);
        intent.putExtra("type", type);
        intent.putExtra("elementId", elementId);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Rebuilds the list on a theme change. The adapter null check covers broadcasts that arrive
     * before onCreateView has created it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getInitData();
            if(mLocalAdapter != null){
                mLocalAdapter.notifyDataSetChanged();
            }
        }
    };
    
    public BTCLocalWallPaperFragment() {
        mContext = AppContext.get();
        getInitData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BTCWebViewFragment.ACTION_THEME_CHANGE);
        // the lock-screen app sends theme.changed too
        if (Build.VERSION.SDK_INT >= 33) {
            // The receiver is registered in the constructor, before the fragment is attached, so
            // it uses the application context rather than an activity.
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    private void initData() {
    	// The cast requires the RecyclerView's parent in btc_fragment_recycle to be a
    	// RelativeLayout.
    	mLayoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same list object that getInitData later refills in place.
        mLocalAdapter = new BTCLocalWallPaperAdapter(getActivity(), localBeans);
        mRecyclerView.setAdapter(mLocalAdapter);

    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview);
        mDeleteLayout = (LinearLayout) view.findViewById(R.id.setting_theme_local_delete_layout);
        mDeleteTheme = (ImageView) view.findViewById(R.id.setting_theme_local_delete_theme);
    }

    /**
     * Leaves delete mode and restores the normal layout: adapter refreshed, bottom margin 0,
     * delete bar hidden.
     */
    public void doBack() {
        BTCLocalWallPaperAdapter.isDeleteMode = false;
        mLocalAdapter.notifyDataSetChanged();
        mLayoutParams.bottomMargin = 0;
        mRecyclerView.setLayoutParams(mLayoutParams);
        mDeleteLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a list of the unmarked items, and for marked items of style exactly 20 deletes the
     * file. For example, with A (marked, style 20), B (unmarked) and C (marked, style 21), A's
     * file is deleted, C leaves the list but its file stays, and the list becomes [B].
     */
    public void deleteThemeFolder(){
        ArrayList<BTCLocalBean> datas = new ArrayList<BTCLocalBean>();
    	for(BTCLocalBean localBean : localBeans){
    		if(localBean.deleteSelected){
                Prefs.put("theme_local_changed", true);// 标记本地主题已更改
    			if(localBean.style == 20){
    				String path = localBean.imagePath;
                    int b = path.lastIndexOf("/");
                    String name = path.substring(b + 1, path.lastIndexOf(""));
                    File file = new File(path);
                    if(name.contains("ralrotro_wallpaper"))
                    {
						int i = path.lastIndexOf(""); 
						int e = path.lastIndexOf("_");
						String id = path.substring(e+1, i);
						sendWebViewUpdateStatusBroadcast("ralrotro_wallpaper", id);
					}
                    BTCThemeHelper.deleteFile(file);
    			}
    		}else{
    			datas.add(localBean);
    		}
    	}
    	// Clearing empties the old list object, which the adapter still holds until setDatas is
    	// called with the new reference.
    	localBeans.clear();
    	localBeans = datas;
    }

    public void getInitData(){
        // Refills the existing list instead of replacing it, so the adapter's reference stays
        // current even before setDatas runs.
        if (!localBeans.isEmpty()) {
            localBeans.clear();
        }
    	localBeans.addAll(BTCThemeHelper.getWallpaperData());
     	if(mLocalAdapter != null){
            mLocalAdapter.setDatas(localBeans);
            mLocalAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onClick(View v) {
		
	}
	
    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            // Unregisters from the same context the constructor registered on, so the receiver
            // does not outlive the fragment.
            mContext.unregisterReceiver(mReceiver);
        }
    	super.onDestroy();
    }
}
