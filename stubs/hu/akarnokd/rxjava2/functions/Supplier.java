/*
 * Stand-in for com.github.akarnokd:rxjava2-extensions' Supplier (not served): a Callable whose
 * call() throws no checked exception.
 */
package hu.akarnokd.rxjava2.functions;

import java.util.concurrent.Callable;

public interface Supplier<T> extends Callable<T> {
    @Override
    T call();
}
