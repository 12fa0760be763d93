/*
 * Feeds the picker's ListView with one row per index character; each row shows the character and a
 * four-column grid of that group's apps. The constructor copies the map's keys and sorts them with
 * CharacterComparator, so row positions follow that order and getPositionOfLetter can map an
 * indexer letter to a row. Tapping an app cell calls the AppPickCallback stored in listener
 * through AppClickListener, so setListener must be called before any row is tapped.
 */
package com.calralix.easysoftkey.indexer;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calralix.easysoftkey.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 符合索引条件的列表生成
 * 
 *
 */
final class ApplicationGridAdapter extends BaseAdapter {
	/**
	 * an callback to choose a application
	 * 
	 * 
	 */
	interface AppPickCallback {
		/**
		 * called when choose a application
		 * 
		 * @param packageName
		 *            package name of the choosing application
		 * @param label
		 *            label of the application
		 * @param iconPath
		 *            the path of the application icon
		 */
		void onAppPicked(String packageName, String label, String iconPath);
	}

	private Context context;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	// loaded applications
	Map<Character, List<AppInfo>> appsByLetter;
	// sorted letters
	private List<Character> letters;
	AppPickCallback listener;

	public final void setListener(AppPickCallback listener) {
		this.listener = listener;
	}

	public ApplicationGridAdapter(Context context,
			Map<Character, List<AppInfo>> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.appsByLetter = items;
		// The row list holds only characters that actually have apps, so a letter with no group
		// has no row.
		letters = new ArrayList<Character>(appsByLetter.keySet());
		imageLoader = ImageLoader
				.getInstance();
		// The shared ImageLoader singleton is initialised again each time an adapter is built.
		imageLoader.init(new ImageLoaderConfiguration.Builder(
				this.context).build());
		Collections.sort(letters, new CharacterComparator(this));
	}

	@Override
	public int getCount() {
		// One row per character, not one per app.
		return letters.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated once and its holder kept as the tag, so a recycled row skips the
			// view lookups.
			convertView = inflater.inflate(R.layout.item_grid, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.gridLayout = (GridLayout) convertView
					.findViewById(R.id.gridLayout);
			holder.gridLayout.setColumnCount(4);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		Character letter = letters.get(position);
		holder.label.setText(letter.toString());
		List<AppInfo> appss = appsByLetter.get(letter);
		// A recycled row may still hold another group's cells, so they are all removed and one
		// cell is inflated per app before the second loop binds them by index; for example, a
		// group of 6 apps fills one full line of 4 and 2 cells of the next.
		holder.gridLayout.removeAllViews();
		for (int i = 0; i < appss.size(); i++) {
			View view = inflater.inflate(R.layout.item_application,
					holder.gridLayout, false);
			view.setLayoutParams(new GridLayout.LayoutParams());
			holder.gridLayout.addView(view);
		}
		for (int i = 0; i < appss.size(); i++) {
			AppInfo item = appss.get(i);
			View view = holder.gridLayout.getChildAt(i);
			view.setVisibility(View.VISIBLE);
			// Each cell gets its own listener carrying its AppInfo, since cells are recreated on
			// every bind.
			view.setOnClickListener(new AppClickListener(this, item));
			TextView label = (TextView) view.findViewById(R.id.name);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			label.setText(item.label);
			// The icon is loaded from the cached PNG through a file URI.
			imageLoader.displayImage(Uri.fromFile(new File(item.iconPath))
					.toString(), icon);
		}
		return convertView;
	}

	static final class ViewHolder {
		TextView label;
		GridLayout gridLayout;
	}

	/**
	 * get the letter position
	 * 
	 * @param letter
	 * @return
	 */
	public final int getPositionOfLetter(char letter) {
		// Returns -1 when the letter has no group, as List.indexOf does for a missing element.
		return letters.indexOf(letter);
	}
}
