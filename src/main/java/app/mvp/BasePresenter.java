/*
 * Base presenter holding a request object and at most one ResponseCallback per int key.
 * putCallback replaces any earlier callback for the key, and getCallback returns null for a key
 * with none.
 */
package app.mvp;

import com.solnovik.heartfelt.http.SingRequest;

import java.util.HashMap;
import java.util.Map;

import app.mvp.core.callback.ResponseCallback;

public class BasePresenter {
    protected Map<Integer, ResponseCallback> callbacks = new HashMap<>();
    protected SingRequest request = new SingRequest();

    public BasePresenter() {
    }

    protected void putCallback(int url, ResponseCallback callback) {
        if (this.callbacks.get(Integer.valueOf(url)) != null) {
            removeCallback(url);
        }
        this.callbacks.put(Integer.valueOf(url), callback);
    }

    /**
     * Removing a key with no callback does nothing.
     */
    protected void removeCallback(int url) {
        if (this.callbacks.get(Integer.valueOf(url)) != null) {
            this.callbacks.remove(Integer.valueOf(url));
        }
    }

    /**
     * The null check covers a subclass that sets the protected map to null.
     */
    protected ResponseCallback getCallback(int url) {
        if (this.callbacks == null) {
            return null;
        }

        if (this.callbacks.get(Integer.valueOf(url)) != null) {
            return this.callbacks.get(Integer.valueOf(url));
        }
        return null;
    }
}
