/*
 * Async result contract: exactly one of these is expected per request.
 */
package app.mvp.core.callback;

/**
 * MVP 层的请求回调：成功时带回结果对象，失败时带回错误信息。
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(String errMsg);
}
