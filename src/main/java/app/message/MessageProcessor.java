/*
 * Single-method callback contract: implementations receive a Context and one MessageRequest to
 * handle.
 */
package app.message;

import android.content.Context;

import pushmodel.MessageRequest;

/**
 * 消息处理接口
 */
public interface MessageProcessor {
    void processMessage(Context context, MessageRequest request);
}
