package api.beautyC.importGDT;

import android.content.Context;

import api.beautyC.importGDT.bean.SDKBeanAPI_NativeADData;
import api.beautyC.importGDT.bean.SDKBean_NativeADData;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class GDTapply_beauC extends GDTapplyAPI_beauC{

	/**
	 * Static and shared: every successful load appends to it and nothing here clears it, so it
	 * grows across calls.
	 */
	public static ArrayList<SDKBeanAPI_NativeADData>  nativeADDataRefApplyList;
	
	@Override
	public void loadApplyAD(Context context,String appID, String posID, int count,final
			NativeADCallBack mcallback) {
		NativeAD nad = new NativeAD(context, appID,posID, new NativeAD.NativeAdListener() {

			@Override
			public void onADError(NativeADDataRef arg0, int arg1) {
				// mcallback is called for every event, so a null callback throws here.
				mcallback.onADError(arg0, arg1);
			}

			@Override
			public void onNoAD(int arg1) {
				mcallback.onNoAD(arg1);
			}

			@Override
			public void onADStatusChanged(NativeADDataRef arg0) {
				mcallback.onADStatusChanged(arg0);
			}

			@Override
			public void onADLoaded(List<NativeADDataRef> arg0) {
				// Null or empty results skip the list but still reach the callback.
				if(null!=arg0 && !arg0.isEmpty()){
					if(null==nativeADDataRefApplyList){
						nativeADDataRefApplyList = new ArrayList<SDKBeanAPI_NativeADData>();
					}
					for(NativeADDataRef nat:arg0){
						SDKBeanAPI_NativeADData item = new SDKBean_NativeADData(nat);
						nativeADDataRefApplyList.add(item);
					}
				}
				mcallback.onADLoaded(arg0);
			}
		});
		// For example, a count of 0 or -1 requests 3 ads.
		if(count <= 0 ){
			count = 3;
		}
		nad.loadAD(count);
		
	}


	@Override
	public ArrayList<SDKBeanAPI_NativeADData> getnativeADDataRefapplyList() {
		// Before the first load a new empty list is returned each time, so additions to it are not
		// kept.
		return null==nativeADDataRefApplyList ? new ArrayList<SDKBeanAPI_NativeADData>() : nativeADDataRefApplyList;
	}
	
	
}
