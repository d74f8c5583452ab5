package app.storage;

/**
 * 结果码
 */

public class ResultCode {
    //成功
    public static final int SUCCESS = 0;
}
