package api.bean;

import java.io.Serializable;

public class GlitterBean implements Serializable {

	/**
	 * The fixed version id keeps stored instances readable. Default serialization also writes
	 * nativeADDataRef, so a non-null value whose type is not Serializable makes writing fail.
	 */
	private static final long serialVersionUID = 1L;

	public int id;      // 主键ID
	public String versionCode; //应用内更新版本的标识
	public String packageName;	//应用内更新APP的包名称
	public String picture; // 显示图片
	public String highPic; //高清显示图片
	public String widthPic; //宽屏高清显示图片
	public long createDate;// 创建/修改时间
	public int glitterType;// 炫目浮层样式与规则
	public long startTime; //展示开始时间 
	public long endTime; //展示结束时间，当前时间不在开始与结束时间以内无法展示
	public int dwellTime; //停留时间
	public String buttonName; //按钮类型标识（下载，下载后安装，分享等）
	public String buttonUrl; //按钮链接地址
	public int useType;  // 分享  下载
	public int buttonType;  //浮层按钮处理方式, 浏览器打开URL 或 应用内打开
	public int indexNum; //炫目浮层显示优先级
	public API_GDT_NativeADBean nativeADDataRef; // 广点通原生数据
	
}
