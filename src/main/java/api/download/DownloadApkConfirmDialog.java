package api.download;

import android.app.Activity;
import android.app.AlertDialog;

import com.calralix.easysoftkey.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * Asks before an app ad's download starts: the app's details link, Download and Cancel. The
 * answer goes to the ad SDK and to the caller.
 */
public class DownloadApkConfirmDialog extends AlertDialog {

	private final String infoUrl;

	public DownloadApkConfirmDialog(Activity activity, String infoUrl, final DownloadConfirmCallBack callBack,
			final TXDownloadConfirmCallBack txCallBack) {
		super(activity);
		this.infoUrl = infoUrl;
		setTitle(R.string.download_confirm_title);
		setMessage(infoUrl);
		setButton(BUTTON_POSITIVE, activity.getString(R.string.download_confirm_ok), (dialog, which) -> {
			callBack.onConfirm();
			txCallBack.onConfirm();
		});
		setButton(BUTTON_NEGATIVE, activity.getString(R.string.download_confirm_cancel), (dialog, which) -> cancel());
		setOnCancelListener(dialog -> {
			callBack.onCancel();
			txCallBack.onCancel();
		});
	}

	/**
	 * Adds that the app is installed once downloaded.
	 */
	public void setInstallTip() {
		setMessage(infoUrl + "\n" + getContext().getString(R.string.download_confirm_install_tip));
	}

	public interface TXDownloadConfirmCallBack {
		void onConfirm();

		void onCancel();
	}
}
