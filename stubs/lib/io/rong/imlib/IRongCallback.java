// Stand-in for the RongCloud IM SDK (io.rong.imlib.IRongCallback): not the real library; the send callbacks the in-memory client calls.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message has been stored and has its id. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        /** Upload progress in percent. */
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }
}
