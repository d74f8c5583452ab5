/*
 * A single transformer that works with compose on Observable, Flowable, Single, Completable and
 * Maybe, giving each the same pair of schedulers: upstream work is subscribed on
 * subscribeScheduler and downstream signals arrive on observeScheduler.
 */
package app.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

public class SchedulerTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, CompletableTransformer, MaybeTransformer<T, T> {
    /**
     * Both fields are public and read on each apply call, so reassigning them affects streams
     * composed afterwards, not streams already built.
     */
    public Scheduler subscribeScheduler;
    public Scheduler observeScheduler;

    public SchedulerTransformer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn moves the subscription and source work to the first scheduler, while
        // observeOn switches only the operators after it, so the caller's later operators run on
        // observeScheduler.
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }
}
