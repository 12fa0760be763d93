// Stand-in for the Umeng update SDK, which is not served: the answer to an update check
// (status 1: no newer version, 3: no network).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
