/*
 * Reads device identifiers through MdidSdkHelper. init starts the SDK with this object as its
 * listener and logs the returned code. When the SDK calls OnSupport, the OAID, VAID and AAID are
 * read from the supplier and logged. The support flag and OAID are then passed to the
 * AppIdsUpdater given to the constructor.
 */
package com.solnovik.ktv.room;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.util.Logger;

public class OaidHelper implements IIdentifierListener {

    private AppIdsUpdater _appIdUpdater;

    public OaidHelper(AppIdsUpdater appIdsUpdater) {
        _appIdUpdater = appIdsUpdater;
    }

    /**
     * The returned code is only logged by init; results arrive later through OnSupport.
     */
    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {

        // With no supplier the callback returns early, so the updater is not notified at all.
        if (_supplier == null) {
            return;
        }
        String oaid = null, vaid = null, aaid = null;
        // 获取oaid
        oaid = _supplier.getOAID();
        // 获取vaid
        vaid = _supplier.getVAID();
        // 获取aaid
        aaid = _supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        String idLog = builder.toString();
        Logger.w("MiitHelper", "-----" + idLog);

        // The updater is optional; only the support flag and the OAID are forwarded, while VAID
        // and AAID are only logged.
        if (_appIdUpdater != null) {
            _appIdUpdater.onIdsAvailable(isSupport, oaid);
        }
    }

    /**
     * 获取oaid
     * @param context 上下文
     */
    public void init(Context context){
        String TAG = this.getClass().getSimpleName();
        long start = System.currentTimeMillis();
        int errCode = initSdk(context);
        long elapse = System.currentTimeMillis() - start;
        Log.d(TAG, "return value: " + String.valueOf(errCode));
    }

    /**
     * OAID更新回调
     */
    public interface AppIdsUpdater {
        void onIdsAvailable(boolean isSupport, String oaid);
    }
}
