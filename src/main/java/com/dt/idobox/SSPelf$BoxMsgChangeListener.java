/*
 * Listener with one no-argument callback; SSPelf keeps the instance given to
 * setBoxMsgChangeListener and hands it to a CompareBoxData task.
 */
package com.dt.idobox;

/*
 * 是否有新消息的监听回调接口
 */
public interface SSPelf$BoxMsgChangeListener {
    public void onNewMsg();
}
