/*
 * Checks whether the two remote tool lists differ from the copies saved on the device and notifies
 * a listener when they do. doInBackground first reads both saved lists into fields, then fetches
 * the tool list and, only when Constants.isShowTabSecond is set, the second list. onPostExecute
 * parses each reply with Gson, saves it over the local copy, and compares it with the earlier copy
 * through compareToolBoxData. The fields carry the old copies from the background step to
 * onPostExecute, so they must be read before the new data is written.
 */
package com.dt.idobox.task;

import android.content.Context;
import android.text.TextUtils;

import com.dt.idobox.AfinalHttp.AsyncTask;
import com.dt.idobox.SSPelf$BoxMsgChangeListener;
import com.dt.idobox.bean.ToolBoxListVO;
import com.dt.idobox.bean.ToolBoxVO;
import com.dt.idobox.global.Constants;
import com.dt.idobox.utils.HttpUtils;
import com.dt.idobox.utils.LogHelper;
import com.dt.idobox.utils.PackageUtils;
import com.dt.idobox.utils.SerializableUtils;
import com.google.gson.Gson;

import java.util.Iterator;

public class CompareBoxData extends AsyncTask<Void, Void, String[]> {
    private Context context;
    private final String TAG = "CompareToolBoxDataTask";
    private Gson mGson = new Gson();
    private SSPelf$BoxMsgChangeListener msgListener;

    private ToolBoxListVO localToolSearchList;
    private ToolBoxListVO localDiySearchList;

    public CompareBoxData(Context context, SSPelf$BoxMsgChangeListener msgListener) {
        this.context = context;
        this.msgListener = msgListener;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        // Stays null if a file read or either request throws, which makes onPostExecute return
        // without doing anything.
        String[] datas = null;
        try {
            // 取出本地的推荐数据
            localToolSearchList =
                    (ToolBoxListVO) SerializableUtils.readSerializableFile("toolSearch", context);
            // 取出本地的游戏软件栏目数据
            localDiySearchList =
                    (ToolBoxListVO) SerializableUtils.readSerializableFile("diySearch", context);
            // 请求服务器数据

            String toolBoxResult =
                    HttpUtils.commonGet(context, Constants.SERVER + "service/toolSearch.do?pkg="
                            + context.getPackageName());
            // Left null when the second tab is off; onPostExecute then skips the second list.
            String diyBoxResult = null;
            if (Constants.isShowTabSecond) {
                diyBoxResult =
                        HttpUtils.commonGet(context, Constants.SERVER + "service/diySearch.do?pkg="
                                + context.getPackageName());
            }

            datas = new String[] {toolBoxResult, diyBoxResult};
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        return datas;
    }

    @Override
    protected void onPostExecute(String[] datas) {
        if (null == datas) {
            return;
        }
        String toolBoxResult = datas[0];
        String diyBoxResult = datas[1];
        try {
           
            // A reply with no entries is not saved, so the earlier copy remains for the next
            // comparison.
            ToolBoxListVO toolData = mGson.fromJson(toolBoxResult, ToolBoxListVO.class);
            if (toolData != null && toolData.data != null && toolData.data.size() > 0) {
                SerializableUtils.inputSerializableFile(toolData, "toolSearch", context);
                // 对比数据是否有变化
                int num = compareToolBoxData(localToolSearchList, toolData);
                if (this.msgListener != null && num > 0) {
                    LogHelper.d(TAG, "推荐应用物料有变化");
                    this.msgListener.onNewMsg();
                    // Returning after the first notification skips the second list, so on this run
                    // it is neither saved nor compared.
                    return;
                }
            }
            // 保存diy
            if (!TextUtils.isEmpty(diyBoxResult) && Constants.isShowTabSecond) {
                ToolBoxListVO diyData = mGson.fromJson(diyBoxResult, ToolBoxListVO.class);
                if (diyData != null && diyData.data != null && diyData.data.size() > 0) {
                    SerializableUtils.inputSerializableFile(diyData, "diySearch", context);
                    // A missing saved second list counts as new without any comparison, so the
                    // first non-empty reply always notifies.
                    if (localDiySearchList == null) {
                        msgListener.onNewMsg();
                        LogHelper.d(TAG, "游戏栏目开启");
                    } else {
                        int num = compareToolBoxData(localDiySearchList, diyData);
                        if (num > 0) {
                            LogHelper.d(TAG, "游戏物料有变化 ");
                            this.msgListener.onNewMsg();
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计服务器数据相对本地数据的变化数：
     * 1.已安装的应用版本与最新版本不同 2.本地没有的新物料
     */
    public int compareToolBoxData(ToolBoxListVO local, ToolBoxListVO newData) {
        int count = 0;
        try {
            // 本地工具箱数据为空，提示有新数据
            if (null == local || null == local.data || local.data.size() == 0) {
                return 1;
            }

            // 服务器数据为空
            if (null == newData || null == newData.data || newData.data.size() == 0) {
                return 0;
            }

            // 遍历服务器数据，看本地是否有
            for (ToolBoxVO remote : newData.data) {

                boolean isLocal = false;
                for (ToolBoxVO tool : local.data) {
                    if (remote.packageName.equals(tool.packageName)) {
                        isLocal = true;

                        if (!remote.versionCode.equals(tool.versionCode)) {
                            if (PackageUtils.isAppInstalled(context, remote.packageName)) {
                                count++;
                                LogHelper.d(TAG, "版本有变化");
                            }
                        }
                        // Stops at the first local entry with the same package name, so later
                        // local entries with that name are not examined.
                        break;
                    }
                }
                // 本地没有，提示有更新
                if (!isLocal) {
                    count++;
                    LogHelper.d(TAG, "有新增物料");
                }
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }

}
