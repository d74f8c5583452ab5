/*
 * Receives the outcome of an API request, either a parsed response or an error message.
 */
package network;

import com.alritec.module_network.bean.ApiResponse;

public interface ApiCallback<T extends ApiResponse> {
    void onSuccess(T result);

    void onError(String error);
}
