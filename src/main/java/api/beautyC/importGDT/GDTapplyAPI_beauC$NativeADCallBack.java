package api.beautyC.importGDT;

import java.util.List;

/**
 * Mirrors the NativeAD listener events, with ad objects passed as Object.
 */
public interface GDTapplyAPI_beauC$NativeADCallBack { 
	
	void onADError(Object nADDataRef, int errorCode);
	
	void onNoAD(int errorCode);
	
	void onADStatusChanged(Object nADDataRef);
	
	void onADLoaded(List list);

	}
