/*
 * Preset transformer that subscribes on RxJava's io scheduler and delivers results on Android's
 * main thread.
 */
package app.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class DefaultSchedulerTransformer<T> extends SchedulerTransformer<T> {
    public DefaultSchedulerTransformer() {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
