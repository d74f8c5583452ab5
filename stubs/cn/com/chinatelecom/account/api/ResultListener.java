// Stand-in for the China Telecom one-key login SDK result listener.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
