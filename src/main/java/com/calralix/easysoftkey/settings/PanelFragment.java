package com.calralix.easysoftkey.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.activity.FunctionListActivity;
import com.calralix.easysoftkey.adapter.PanelGridAdapter;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edits the two pages of the floating panel. Tapping a key opens FunctionListActivity; the
 * function picked there replaces that key, the page is saved and the panel is rebuilt.
 */
public class PanelFragment extends Fragment {

	private static final int REQUEST_FUNCTION = 10002;

	private View view;
	private GridView firstGrid;
	private GridView secondGrid;
	private PanelGridAdapter firstAdapter;
	private PanelGridAdapter secondAdapter;
	private ArrayList<HashMap<String, Object>> firstFunctions;
	private ArrayList<HashMap<String, Object>> secondFunctions;
	/** Page (1 or 2) and position of the key being replaced. */
	private int editPage;
	private int editPosition;
	PanelCallback callback;

	public interface PanelCallback {
		public void onSettingRequested();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement PanelCallback.
		callback = (PanelCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.panel_setting, container, false);
		if (savedInstanceState != null) {
			editPage = savedInstanceState.getInt("editPage");
			editPosition = savedInstanceState.getInt("editPosition");
		}

		ImageButton backButton = (ImageButton) view.findViewById(R.id.panel_setting_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onSettingRequested();
			}
		});

		firstFunctions = FunctionList.getPanel1FunctionList(getActivity());
		secondFunctions = FunctionList.getPanel2FunctionList(getActivity());

		firstAdapter = new PanelGridAdapter(getActivity());
		firstAdapter.setItems(firstFunctions);
		firstGrid = (GridView) view.findViewById(R.id.panel1_gridview);
		firstGrid.setAdapter(firstAdapter);
		firstGrid.setOnItemClickListener(new KeyClickListener(1));

		secondAdapter = new PanelGridAdapter(getActivity());
		secondAdapter.setItems(secondFunctions);
		secondGrid = (GridView) view.findViewById(R.id.panel2_gridview);
		secondGrid.setAdapter(secondAdapter);
		secondGrid.setOnItemClickListener(new KeyClickListener(2));
		return view;
	}

	private final class KeyClickListener implements AdapterView.OnItemClickListener {
		private final int page;

		KeyClickListener(int page) {
			this.page = page;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			editPage = page;
			editPosition = position;
			startActivityForResult(new Intent(getActivity(), FunctionListActivity.class), REQUEST_FUNCTION);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("editPage", editPage);
		outState.putInt("editPosition", editPosition);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_FUNCTION || resultCode != Activity.RESULT_OK) {
			return;
		}
		HashMap<String, Object> function = FunctionList.getFunctionList(getActivity())
				.get(data.getStringExtra("Id"));
		if (editPage == 1) {
			firstFunctions.set(editPosition, function);
			ConfigPreferences.setPanel1Functions(getActivity(), firstFunctions);
			firstAdapter.notifyDataSetChanged();
		} else {
			secondFunctions.set(editPosition, function);
			ConfigPreferences.setPanel2Functions(getActivity(), secondFunctions);
			secondAdapter.notifyDataSetChanged();
		}
		if (FloatDialog.instance != null) {
			FloatDialog.instance.refreshPanels();
		}
	}
}
