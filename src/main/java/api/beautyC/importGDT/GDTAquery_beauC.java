package api.beautyC.importGDT;

import android.content.Context;
import android.view.View;

import com.androidquery.AQuery;

public class GDTAquery_beauC extends GDTAQueryAPI_beauC {
	
	/**
	 * Static, so it is shared by all instances and survives the soft-referenced wrapper being
	 * recreated.
	 */
	private static AQuery mAQuery;
	
	@Override
	public void init(Context ctx) {
		// loadImage and clicked use this field, so init must run before them.
		mAQuery = new AQuery(ctx);
	}
	@Override
	public void loadImage(View view, String imageUrl, boolean resetStretchWidth, boolean cache) {
		mAQuery.id(view).image(imageUrl, resetStretchWidth, cache);
	}
	@Override
	public void clicked(View convertView, View.OnClickListener click) {
		mAQuery.id(convertView).clicked(click);
	}

	@Override
	public void clearAQuery() {
		// After clearing, init must run again before loadImage or clicked.
		if(null!=mAQuery){
			mAQuery.clear();
			mAQuery = null;
		}
	}

}
