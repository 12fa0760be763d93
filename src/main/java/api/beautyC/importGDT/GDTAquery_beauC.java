package api.beautyC.importGDT;

import android.content.Context;
import android.view.View;

import com.a.a_2;

public class GDTAquery_beauC extends GDTAQueryAPI_beauC {
	
	/**
	 * Static, so it is shared by all instances and survives the soft-referenced wrapper being
	 * recreated.
	 */
	private static a_2 mAQuery;
	
	@Override
	public void init(Context ctx) {
		// loadImage and clicked use this field, so init must run before them.
		mAQuery = new a_2(ctx);
	}
	@Override
	public void loadImage(View view, String imageUrl, boolean resetStretchWidth, boolean cache) {
		mAQuery.a(view).a(imageUrl, resetStretchWidth, cache);
	}
	@Override
	public void clicked(View convertView, View.OnClickListener click) {
		mAQuery.a(convertView).a(click);
	}

	@Override
	public void clearAQuery() {
		// After clearing, init must run again before loadImage or clicked.
		if(null!=mAQuery){
			mAQuery.b();
			mAQuery = null;
		}
	}

}
