package app.rx;

import o0O0OOoO.OooO_2;
import o0O0OOoO.OooOo00_2;
import o0O0OOoO.OooOo_2;
import o0O0OOoO.Oooo0_2;
import o0O0OOoO.o000000O_2;
import o0O0OOoO.o0000O0_2;
import o0O0OOoO.o0000Ooo_2;
import o0O0OOoO.o0000_2;
import o0O0OOoO.o0000oo_2;
import o0O0OOoO.o000O000_2;
import o0O0OOoO.o000O0o_2;
import o0O0OOoO.o000OOo_2;
import o0O0OOoO.o00oO0o_2;
import o0O0OOoO.o0O0O00_2;
import o0O0OOoO.oo000o_2;

import o0OOo00O.o000O_2;

/**
 * One transformer serves five stream types. Each method applies the subscribe scheduler first,
 * then the observe scheduler.
 */
public class SchedulerTransformer<T> implements o0000_2<T, T>, o000OOo_2<T, T>, oo000o_2<T, T>, OooOo_2, o000O0o_2<T, T> {
    /**
     * These fields are public and mutable, and they are read on each call, so reassigning them
     * only affects streams transformed afterwards.
     */
    public o0000oo_2 subscribeScheduler;
    public o0000oo_2 observeScheduler;

    public SchedulerTransformer(o0000oo_2 subscribeScheduler, o0000oo_2 observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public o0000Ooo_2<T> OooO00o(o000000O_2<T> upstream) {
        // observeOn only moves operators added after it onto the observe scheduler. subscribeOn
        // works wherever it sits in the chain.
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }

    @Override
    public o0O0O00_2<T> OooO0O0(o00oO0o_2<T> upstream) {
        // This uses the same ordering as above: the subscribe scheduler goes in the first call,
        // the observe scheduler in the second.
        return upstream.o000Ooo(subscribeScheduler).o0000(observeScheduler);
    }

    @Override
    public OooOo00_2 OooO0OO(OooO_2 upstream) {
        return upstream.o00000OO(subscribeScheduler).o00Oo0(observeScheduler);
    }

    @Override
    public o000O_2<T> OooO0o0(Oooo0_2<T> upstream) {
        return upstream.o0(subscribeScheduler).o00Ooo0O(observeScheduler);
    }

    @Override
    public o000O000_2<T> OooO0Oo(o0000O0_2<T> upstream) {
        return upstream.o0000Oo(subscribeScheduler).o00000O0(observeScheduler);
    }
}
