/*
 * Declares one bodiless POST whose reply arrives as LiveData<String>.
 */
package app.network;

import androidx.lifecycle.LiveData;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @POST
    LiveData<String> postRequest(@Url String url);
}
