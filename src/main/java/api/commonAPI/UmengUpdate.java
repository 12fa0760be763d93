package api.commonAPI;

import a.iSDK_Constance;

import android.app.Activity;
import android.widget.Toast;

import com.ralrotro.b.a.UpdateMessages;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Update check through the Umeng update SDK. The automatic check is silent; the one the user asks
 * for (versionUpdate) tells when there is no newer version or no network.
 */
public class UmengUpdate extends UmengUpdateAPI {
	boolean isCheckUpdata = false;

	/**
	 * 版本检测回调
	 */
	private final UmengUpdateListener updateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus,
				UpdateResponse updateInfo) {
			// Acts only while isCheckUpdata is set. The flag is cleared after any status, so one check
			// shows at most one toast.
			if (isCheckUpdata) {
				switch (updateStatus) {
				// Statuses other than 1 and 3 show nothing, but they still clear the flag.
				case 1: // has no update
					Toast.makeText(iSDK_Constance.context,
							UpdateMessages.um_newest_version,
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // network unavailable
					Toast.makeText(iSDK_Constance.context,
							UpdateMessages.um_no_net_work,
							Toast.LENGTH_SHORT).show();
					break;
				}
				isCheckUpdata = false;
			}
		}
	};

	@Override
	public void update(Activity ctx) {
		UmengUpdateAgent.setUpdateListener(updateListener);
		UmengUpdateAgent.update(ctx);
	}

	@Override
	public void versionUpdate(Activity activity) {
		isCheckUpdata = true;
		update(activity);
	}
}
