/*
 * Runs Alipay payment and authorization on background threads and hands the raw result maps back
 * through Handler subclasses created for each call. pay and auth each build a handler from this
 * helper and the caller's callback, then start a new Thread that makes the blocking SDK call and
 * posts a Message to that handler, tagged 1 for pay and 2 for auth. PayResult and AuthResult copy
 * the SDK's key-value map into fields. AuthResult also splits the "result" string on "&" to pull
 * out auth_code, result_code and alipay_open_id. The helper holds no mutable state of its own.
 */
package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelper {
    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
         final static AlipayHelper INSTANCE = new AlipayHelper();
    }

    private AlipayHelper() {

    }

    public static AlipayHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Message.what tag for pay results; AuthRunnable tags auth results with 2.
     */
    private static final int ALIPAY_PAY_FLAG = 1;

    public interface AlipayCallBack {
        void onPayResult(PayResult result);
    }

    public interface AliAuthCallBack {
        void onAuthResult(AuthResult result);
    }

    /**
     * 支付宝支付
     */
    public void pay(Activity activity, String info, boolean payShowLoading, final AlipayCallBack alipayCallBack) {

        // Created before the worker starts so the lambda can capture it; each call gets a fresh
        // handler built with that call's callback.
        final Handler mHandler = new AlipayPayHandler(this, alipayCallBack);

        // payV2 blocks until the payment flow ends, which is why it runs on the new thread instead
        // of on the caller's thread.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(info, payShowLoading);

            Message msg = new Message();
            msg.what = ALIPAY_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝授权
     */
    public void auth(Activity activity, String authInfo, final AliAuthCallBack aliAuthCallBack) {

        final Handler mHandler = new AlipayAuthHandler(this, aliAuthCallBack);

        Runnable authRunnable = new AuthRunnable(this, activity, authInfo, mHandler);

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Non-static, so each instance belongs to an AlipayHelper. Only the three known keys are
     * copied and any other keys are ignored; a null map leaves every field null.
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        public String getResultStatus() {
            return resultStatus;
        }
    }

    public static class AuthResult {
        private String resultStatus;
        private String result;
        private String memo;

        private String resultCode;
        private String authCode;
        private String alipayOpenId;

        /**
         * removeBrackets decides whether surrounding double quotes are stripped from the three
         * values parsed out of "result".
         */
        public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }

            // Example: result "result_code=200&auth_code=\"A1\"&alipay_open_id=X" gives resultCode
            // "200", alipayOpenId "X" and authCode "A1" when removeBrackets is true, or "\"A1\""
            // when it is false.
            String[] resultValue = result.split("&");
            for (String value : resultValue) {
                // Each match ends with continue, so the remaining tests are skipped; a segment
                // matching no prefix is ignored, and a repeated key keeps its last value.
                if (value.startsWith("alipay_open_id")) {
                    alipayOpenId = removePrefix("alipay_open_id=", value);
                    alipayOpenId = removeBrackets(alipayOpenId, removeBrackets);
                    continue;
                }

                if (value.startsWith("auth_code")) {
                    authCode = removePrefix("auth_code=", value);
                    authCode = removeBrackets(authCode, removeBrackets);
                    continue;
                }

                if (value.startsWith("result_code")) {
                    resultCode = removePrefix("result_code=", value);
                    resultCode = removeBrackets(resultCode, removeBrackets);
                }
            }
        }

        /**
         * Assumes value begins with prefix and only drops the first prefix.length() characters.
         */
        private String removePrefix(String prefix, String value) {
            return value.substring(prefix.length(), value.length());
        }

        /**
         * Removes at most one leading and one trailing quote, so "\"ab\"" becomes "ab" and "\"ab"
         * becomes "ab"; an empty or null value, or a false flag, returns the value unchanged.
         */
        private String removeBrackets(String value, boolean removeBrackets) {
            if (removeBrackets) {
                if (!TextUtils.isEmpty(value)) {
                    if (value.startsWith("\"")) {
                        value = value.replaceFirst("\"", "");
                    }

                    if (value.endsWith("\"")) {
                        value = value.substring(0, value.length() - 1);
                    }
                }
            }
            return value;
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getAuthCode() {
            return authCode;
        }
    }
}
