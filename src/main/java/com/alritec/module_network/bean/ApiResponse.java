package com.alritec.module_network.bean;

/**
 * The envelope of every backend answer: errorCode 0 means success, any other code carries
 * errorMsg, and data holds the payload.
 */
public class ApiResponse<T> {
    public static final int SUCCESS = 0;

    private int errorCode;
    private String errorMsg;
    private T data;

    public ApiResponse() {
    }

    public ApiResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
