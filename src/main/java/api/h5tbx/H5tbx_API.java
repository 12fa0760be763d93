package api.h5tbx;

import android.content.Context;
import android.content.Intent;

import com.dt.h5toolbox.KWebvActivity;

/**
 * The web toolbox behind Router_H5tbx: its page in KWebvActivity. selectIndex is the activity's
 * jump type (Kh5elf.JUMP_INNER_APP or JUMP_FROM_NOTIFCATION).
 */
public class H5tbx_API extends Router_H5tbx {

	@Override
	public Intent getKWebviewActivity(Context context, int selectIndex) {
		return new Intent(context, KWebvActivity.class).putExtra("jumpType", selectIndex);
	}
}
