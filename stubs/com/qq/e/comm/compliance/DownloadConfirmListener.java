// Stand-in for the GDT (Tencent ads) SDK, which is not served: asked before an app ad's download.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int flag, String url, DownloadConfirmCallBack callBack);
}
