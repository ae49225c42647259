/*
 * Lazily created singleton that feeds a JYCallback. fetchAuthCode answers at once on the caller's
 * thread, and showSharePanel has an empty body.
 */
package com.solnovik.heartfelt.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class AuthManager {

    private static AuthManager instance;

    public static AuthManager getInstance(Context ctx){
        // Locking on the class keeps two threads from creating separate instances.
        synchronized (AuthManager.class){
            if(instance==null){
                instance = new AuthManager();
            }
            return instance;
        }
    }

    private AuthManager(){

    }

    public void fetchAuthCode(String platform, int type, JYCallback callback){
        // A null callback means nothing happens.
        if(callback!=null){
            callback.onAuthCode("");
        }
    }

    public void showSharePanel(Activity host, View anchor, String platform){

    }

    public interface JYCallback{
        void onAuthCode(String accessKey);
    }
}
