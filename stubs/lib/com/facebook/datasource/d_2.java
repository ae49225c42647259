// Stand-in for the short-named (renamed) Fresco data source type com.facebook.datasource.d_2
// that the app's image callbacks receive in onFailure. Not the real library: it wraps a real
// Fresco DataSource and hands every call on to it.
package com.facebook.datasource;

import java.util.concurrent.Executor;

public class d_2<T> implements DataSource<T> {

    private final DataSource<T> source;

    public d_2(DataSource<T> source) {
        this.source = source;
    }

    @Override
    public boolean isClosed() {
        return source.isClosed();
    }

    @Override
    public T getResult() {
        return source.getResult();
    }

    @Override
    public boolean hasResult() {
        return source.hasResult();
    }

    @Override
    public boolean hasMultipleResults() {
        return source.hasMultipleResults();
    }

    @Override
    public boolean isFinished() {
        return source.isFinished();
    }

    @Override
    public boolean hasFailed() {
        return source.hasFailed();
    }

    @Override
    public Throwable getFailureCause() {
        return source.getFailureCause();
    }

    @Override
    public float getProgress() {
        return source.getProgress();
    }

    @Override
    public boolean close() {
        return source.close();
    }

    @Override
    public void subscribe(DataSubscriber<T> dataSubscriber, Executor executor) {
        source.subscribe(dataSubscriber, executor);
    }

    @Override
    public String toString() {
        Throwable cause = source.getFailureCause();
        return "d_2{failed=" + source.hasFailed() + ", cause=" + cause + ", source=" + source + "}";
    }
}
