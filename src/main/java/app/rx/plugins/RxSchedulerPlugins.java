package app.rx.plugins;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

/**
 * These static hooks can replace or wrap schedulers. The fields are volatile, so a handler set on
 * one thread is visible to others.
 */
public final class RxSchedulerPlugins {
  public static volatile Function<Callable<Scheduler>, Scheduler> initSchedulerHandler;

  public static volatile Function<Scheduler, Scheduler> schedulerHandler;

  /**
   * The constructor is public but always throws, so no instance can exist.
   */
  public RxSchedulerPlugins() {
    throw new AssertionError("No instances.");
  }

  /**
   * Any throwable from f, checked or not, is passed to Exceptions.propagate, and its result is
   * thrown.
   */
  public static <T, R> R applyFunction(Function<T, R> f, T t) {
    try {
      return f.apply(t);
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  public static Scheduler applyInitSchedulerHandler(
      Function<Callable<Scheduler>, Scheduler> f,
      Callable<Scheduler> s) {
    Scheduler v = applyFunction(f, s);
    // A hook that returns null fails with the same message as a Callable that returns null.
    return Objects.requireNonNull(v, "Scheduler Callable returned null");
  }

  public static Scheduler callInitScheduler(Callable<Scheduler> s) {
    try {
      Scheduler scheduler = s.call();
      // A null result is rejected. This throw lands in the catch below and also goes through
      // propagate.
      if (scheduler == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
      return scheduler;
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  /**
   * Sets the init {@link Scheduler} hook function.
   * @param handler the hook function, null allowed
   */
  public static void setInitSchedulerHandler(
      Function<Callable<Scheduler>, Scheduler> handler) {
    initSchedulerHandler = handler;
  }

  /**
   * Returns the current init {@link Scheduler} hook function.
   * @return the hook function, may be null
   */
  public static Function<Callable<Scheduler>, Scheduler> getInitSchedulerHandler() {
    return initSchedulerHandler;
  }

  public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
    // The null check runs before the hook, so a handler never receives null.
    Objects.requireNonNull(scheduler, "scheduler == null");

    // The volatile field is read once, so a concurrent reset cannot turn it null between the check
    // and the call.
    Function<Callable<Scheduler>, Scheduler> f = initSchedulerHandler;
    if (f == null) {
      return callInitScheduler(scheduler);
    }
    return applyInitSchedulerHandler(f, scheduler);
  }

  /**
   * Sets the {@link Scheduler} hook function.
   * @param handler the hook function, null allowed
   */
  public static void setSchedulerHandler(
      Function<Scheduler, Scheduler> handler) {
    RxSchedulerPlugins.schedulerHandler = handler;
  }

  /**
   * Returns the current {@link Scheduler} hook function.
   * @return the hook function, may be null
   */
  public static Function<Scheduler, Scheduler> getSchedulerHandler() {
    return schedulerHandler;
  }

  public static Scheduler applySchedulerHandler(Scheduler scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");

    Function<Scheduler, Scheduler> f = schedulerHandler;
    // With no hook set, the scheduler is returned unchanged.
    if (f == null) {
      return scheduler;
    }
    return applyFunction(f, scheduler);
  }

  /**
   * Removes all handlers and resets to default behavior.
   */
  public static void reset() {
    // Both hooks are cleared, so initScheduler calls the Callable directly and
    // applySchedulerHandler passes schedulers through.
    setInitSchedulerHandler(null);
    setSchedulerHandler(null);
  }
}
