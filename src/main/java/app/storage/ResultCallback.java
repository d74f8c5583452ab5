package app.storage;

import java.util.HashMap;

/**
 * @description 结果回调接口
 */

public interface ResultCallback {
    // 处理数据的结果
    public void onDataLoaded(HashMap<String, Integer> data);
    // 处理其它状态
    public void onStatusChanged(int msg);
}
