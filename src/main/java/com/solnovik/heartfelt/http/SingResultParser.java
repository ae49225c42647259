/*
 * Parses a JSON response envelope and posts the outcome on the event bus as a bean of the
 * requested class. resolve reads state, message and content; a non-zero state or empty content
 * goes to resolveError. Otherwise the content becomes a bean through fastjson or through the
 * bean's own specialParse. Both paths set state, message and tag before posting, so subscribers
 * tell results apart by class, state and tag.
 */
package com.solnovik.heartfelt.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldanex.live.lib.net.http.ResponseCallback;
import app.event.EventBusHelper;

//返回结果解析器,并 接着分发事件
public class SingResultParser<T extends BaseBean> extends ResponseCallback {
    private Class<T> mClass;
    /**
     * Copied onto every posted bean, so it must be set before the response is handled or the beans
     * carry null.
     */
    private Object tag;
    private boolean isSpeciaParse = false;


    public SingResultParser(Class<T> cls) {
        super();
        this.mClass = cls;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    protected void resolve(String content) throws Exception {
        ResultBean result = JSON.parseObject(content, ResultBean.class);
        if (result == null) {
            return;
        }

        int state = result.getState();
        // A zero state with empty content also counts as an error and is posted with state 0. The
        // branches below only swap a missing message for "" and a missing content for null; for
        // example, state 3 with no message gives resolveError(3, "", content).
        if (state != 0 || TextUtils.isEmpty(result.getContent())) {

            if (!TextUtils.isEmpty(result.getMessage())) {
                if (!TextUtils.isEmpty(result.getContent())) {
                    resolveError(state, result.getMessage(), result.getContent());
                } else {
                    resolveError(state, result.getMessage(), null);
                }
            } else {
                if (!TextUtils.isEmpty(result.getContent())) {
                    resolveError(state, "", result.getContent());
                } else {
                    resolveError(state, "", null);
                }

            }
        } else {
            BaseBean obj = null;
            if (!isSpeciaParse) {
                obj = (BaseBean) JSON.parseObject(result.getContent(), mClass);
            } else {
                obj = (BaseBean) mClass.newInstance();
                obj.specialParse(result.getContent());
            }
            obj.setState(0);
            obj.setMessage(result.getMessage());
            obj.setTag(tag);
            EventBusHelper.getInstance().post(obj);
        }
    }

    @Override
    protected void resolveError(int state, String message, String content) {
        try {
            // Reflection needs an accessible no-argument constructor; if it fails, the stack trace
            // is printed and nothing is posted.
            BaseBean obj = (BaseBean) mClass.newInstance();
            obj.setState(state);
            obj.setMessage(message);
            obj.specialErrorParse(content);
            obj.setTag(tag);
            EventBusHelper.getInstance().post(obj);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public SingResultParser(Class<T> cls, boolean isSpeciaParse) {
        super();
        this.mClass = cls;
        this.isSpeciaParse = isSpeciaParse;
    }
}
