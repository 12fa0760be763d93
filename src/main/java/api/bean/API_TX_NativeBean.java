package api.bean;

/**
 * One GDT native ad as the wrappers hand it on: its texts, images and app details.
 */
public interface API_TX_NativeBean {
	int getProgress();

	double getAPPPrice();

	int getAPPScore();

	long getDownloadCount();

	int getAPPStatus();

	boolean isAPP();

	String getTitle();

	String getDesc();

	String getImgUrl();

	String getIconUrl();
}
