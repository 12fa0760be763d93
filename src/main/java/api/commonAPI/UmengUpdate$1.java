package api.commonAPI;

import a.a_2;

import android.widget.Toast;

import com.ralrotro.b.a.b_2;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 版本检测回调
 */
class UmengUpdate$1 implements UmengUpdateListener {
	final UmengUpdate umengUpdate;

	UmengUpdate$1(UmengUpdate umengUpdate) {
		this.umengUpdate = umengUpdate;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		// Acts only while isCheckUpdata is set. The flag is cleared after any status, so one check
		// shows at most one toast.
		if (umengUpdate.isCheckUpdata) {
			switch (updateStatus) {
			// Statuses other than 1 and 3 show nothing, but they still clear the flag.
			case 1: // has no update
				Toast.makeText(a_2.c,
						b_2.um_newest_version,
						Toast.LENGTH_SHORT).show();
				break;
			case 3: // network unavailable
				Toast.makeText(a_2.c,
						b_2.um_no_net_work,
						Toast.LENGTH_SHORT).show();
				break;
			}
			umengUpdate.isCheckUpdata = false;
		}
	}
}
