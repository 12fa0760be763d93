package api.beautyC.importGDT;

import a.iSDK_Constance;

import android.content.Context;
import android.util.Log;

import api.beautyC.importGDT.bean.SDKBeanAPI_NativeADData;
import api.beautyC.importGDT.bean.SDKBean_NativeADData;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

public class GDTstream_beauC extends GDTstreamAPI_beauC {

	/**
	 * Static and shared: every successful load appends to it and nothing here clears it, so it
	 * grows across calls.
	 */
	public static ArrayList<SDKBeanAPI_NativeADData>  nativeADDataRefStreamList;
	
	@Override
	public void loadStreamAD(Context context,String appID, String posID, int count, final
			NativeADCallBack mcallback) {
		// These logs are written only while iSDK_Constance.showLog is true.
		if(iSDK_Constance.showLog)Log.i("iSDK", "iSDK_Constance.hasSDK_GDT"+iSDK_Constance.hasSDK_GDT);
		if(iSDK_Constance.showLog)Log.i("iSDK", "GDTstreamAPI_beauC.getInstance():"+GDTstreamAPI_beauC.getInstance());

		NativeAD nad = new NativeAD(context, appID,posID, new NativeAD.NativeAdListener() {
			
			@Override
			public void onADError(NativeADDataRef arg0, int arg1) {
				if(iSDK_Constance.showLog)Log.i("iSDK","onADError");
				// mcallback is called for every event, so a null callback throws here.
				mcallback.onADError(arg0, arg1);
			}

			@Override
			public void onNoAD(int arg1) {
				if(iSDK_Constance.showLog)Log.i("iSDK","onNoAD");
				mcallback.onNoAD(arg1);
			}

			@Override
			public void onADStatusChanged(NativeADDataRef arg0) {
				if(iSDK_Constance.showLog)Log.i("iSDK","onADStatusChanged");
				mcallback.onADStatusChanged(arg0);
			}

			@Override
			public void onADLoaded(List<NativeADDataRef> arg0) {
				if(iSDK_Constance.showLog)Log.i("iSDK","onADLoaded");
				// Null or empty results skip the list but still reach the callback.
				if(null!=arg0 && !arg0.isEmpty()){
					if(null==nativeADDataRefStreamList){
						nativeADDataRefStreamList = new ArrayList<SDKBeanAPI_NativeADData>();
					}
					for(NativeADDataRef nat:arg0){
						SDKBeanAPI_NativeADData item = new SDKBean_NativeADData(nat);
						nativeADDataRefStreamList.add(item);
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
	public ArrayList<SDKBeanAPI_NativeADData> getnativeADDataRefStreamList() {
		// Before the first load a new empty list is returned each time, so additions to it are not
		// kept.
		return null==nativeADDataRefStreamList ? new ArrayList<SDKBeanAPI_NativeADData>() : nativeADDataRefStreamList;
	}
	
	
}
