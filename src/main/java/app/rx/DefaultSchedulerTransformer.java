package app.rx;

import o0O0Oo0.OooO0o_2;

import oooOO0.o0ooOOo_2;

public class DefaultSchedulerTransformer<T> extends SchedulerTransformer<T> {
    public DefaultSchedulerTransformer() {
        // The subscribe scheduler is passed first and the observe scheduler second, matching the
        // superclass constructor.
        super(o0ooOOo_2.OooO0Oo(), OooO0o_2.OooO0OO());
    }
}
