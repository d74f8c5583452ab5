/*
 * Callback base for requests in which only onSuccess must be written. showErrorMsg defaults to
 * false, and the failure, finish and error-code hooks do nothing.
 */
package app.network;

public abstract class ResponseCallback<T> {
    
    /**
     * 是否显示错误信息。
     */
    public boolean showErrorMsg(){
        return false;
    }

    /**
     * 请求成功时回调
     * @param data
     */
    public abstract void onSuccess(T data);
    
    public void onFail(String errorMsg){};
    
    public void onFinish(){};
    
    public void onErrorCode(int errorCode, String errorMsg){}

}
