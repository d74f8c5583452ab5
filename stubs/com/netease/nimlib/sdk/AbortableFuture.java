// Stand-in for the NetEase IM SDK abortable asynchronous result.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
