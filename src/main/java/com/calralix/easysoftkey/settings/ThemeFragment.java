/*
 * Shows the theme picker as a grid of ThemeBeans from FunctionList, with a back button. onAttach
 * runs before onCreateView and must succeed, because it stores the host as the ThemeCallback that
 * both the back click and onActivityResult use. A result for request 10001 with RESULT_OK tells
 * the host the theme changed, unless the saved theme is "custom", and then refreshes the grid.
 */
package com.calralix.easysoftkey.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.bean.ThemeBean;
import com.calralix.easysoftkey.utils.ConfigPreferences;

import java.util.ArrayList;

import app.softkey.menu.ThemeAdapter;

public class ThemeFragment extends Fragment {

	private GridView gridView;
	private ThemeAdapter themeAdapter;
	private ImageButton backButton;
	private View view;
	/**
	 * Package-private so that BackClickListener can call onBackClicked on it.
	 */
	ThemeCallback callback;

	public interface ThemeCallback {
		public void onBackClicked();

		public void onThemeChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.theme,
				container, false);
		gridView = (GridView) view.findViewById(R.id.theme_gridview);
		backButton =  (ImageButton) view
						.findViewById(R.id.theme_back_icon);
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		themeAdapter = new ThemeAdapter(this);
		ArrayList<ThemeBean> list = FunctionList.getThemeBean(getActivity());
		themeAdapter.themes = list;
		gridView.setAdapter(themeAdapter);

		backButton = (ImageButton) view.findViewById(R.id.theme_back_icon);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ThemeCallback, otherwise this cast throws
		// ClassCastException.
		callback = (ThemeCallback) activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Results for any other request or result code are ignored.
		if (requestCode == 10001 && resultCode == -1) {

			if (!ConfigPreferences.getThemeName(getActivity()).equals("custom"))
				callback.onThemeChanged();

			// The grid is redrawn even when the theme is "custom" and the host is not notified.
			themeAdapter.notifyDataSetChanged();
		}
	}
}
