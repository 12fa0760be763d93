package api.download;

/**
 * Links for the confirm dialog of an app ad's download.
 */
public class DownloadConfirmHelper {

	/**
	 * The ad's download link asking for the app's details (name, version, permissions) as JSON.
	 */
	public static String getApkJsonInfoUrl(String url) {
		return url + (url.contains("?") ? "&" : "?") + "resType=api";
	}
}
