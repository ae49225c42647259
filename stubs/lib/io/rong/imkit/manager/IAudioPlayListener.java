// Stand-in for the RongCloud IM SDK (io.rong.imkit.manager.IAudioPlayListener): not the real library; told when a voice clip starts, is stopped or completes.
package io.rong.imkit.manager;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
