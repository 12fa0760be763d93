// Stand-in for the GDT (Tencent ads) SDK, which is not served: the answer to a download-confirm
// request (an app ad's download starts only after the user confirms).
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
