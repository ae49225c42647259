/*
 * Activity opened from a Rong push URI that shows no UI. It reads the "options" extra as JSON,
 * takes its "appData" string and parses that into a HuaWeiBean to get the push extra. When the
 * main home activity is already on the stack, the extra goes straight to
 * MessageManager.handleNotificationClick. Otherwise it is saved through SharedPrefsHelper and
 * enterApp2 starts the app. Whenever routing fails, whether from empty options, no appData, a null
 * bean, an empty extra or bad JSON, it falls back to enterApp2. The activity finishes in every
 * case.
 */
package com.solnovik.heartfelt.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.bean.HuaWeiBean;
import com.solnovik.heartfelt.bean.PushMessage;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;

import app.util.Logger;
import app.util.SharedPrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HwPushMsgClickActivity extends Activity
{
 private final String tag="HwPushMsgClickActivity";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    Logger.trace("huawei", "--intent.getData()--"+intent.getData().toString());
    Logger.trace("huawei", "--options--"+getIntent().getStringExtra("options"));
    Logger.trace("huawei", "--intent.getData().getScheme()--"+intent.getData().getScheme());
    Logger.trace("huawei", "--intent.getData().getQueryParameter(\"isFromPush\") --"+intent.getData().getQueryParameter("isFromPush") );

    //判断 scheme 是否来自融云，isFromPush 是否为 true
    if (intent.getData().getScheme().equals("rong")){
      // Only URIs with isFromPush exactly "true" are routed. Any other value skips routing and
      // the activity is still closed.
      if (intent.getData().getQueryParameter("isFromPush")!=null&&  intent.getData().getQueryParameter("isFromPush").equals("true")) {
        // The Rong payload comes as a JSON string extra, separate from the URI.
        String options = getIntent().getStringExtra("options");
        if (!TextUtils.isEmpty(options)){
          try {
            JSONObject jsonObject=  new JSONObject(options);
            if (jsonObject.has("appData")){
              Logger.trace("huawei", "--has(\"appData\"--");

              String appData= jsonObject.getString("appData");
              if (!TextUtils.isEmpty(appData)) {
                // appData is itself a JSON string, parsed here with fastjson. A null result means
                // it did not map to a bean.
                HuaWeiBean rcBean = JSON.parseObject(appData, HuaWeiBean.class);
                Logger.trace("huawei", "--rcBean-"+rcBean);

                if (rcBean!=null) {
                  if (!TextUtils.isEmpty(rcBean.getExtra())){
                    // Whether MainHomeActivity is on the stack decides if the click can be handled
                    // in place or the app must be started first.
                    if (ActivityStack.hasActivity(MainHomeActivity.class.getName())) {
                      MessageManager.getInstance().handleNotificationClick(this, new PushMessage(rcBean.getExtra()));
                    } else {
                      // The extra is stored before enterApp2 instead of being handled now, because
                      // the home screen is not running.
                      SharedPrefsHelper.putRongPushExtToken(this, rcBean.getExtra());
                      MessageManager.getInstance().enterApp2(this);
                    }
                    finish();

                  }else {
                    // With no extra there is nothing to route, so the user is just taken into the
                    // app.
                    MessageManager.getInstance().enterApp2(this);
                    finish();//记得关掉
                  }
                }else {
                  MessageManager.getInstance().enterApp2(this);
                  finish();//记得关掉
                }
              }else {
                MessageManager.getInstance().enterApp2(this);
                finish();//记得关掉
              }
            }else {
              MessageManager.getInstance().enterApp2(this);
              finish();//记得关掉
            }
          } catch (JSONException e) {
            e.printStackTrace();
            // Malformed options JSON still opens the app instead of leaving the user on a blank
            // screen.
            MessageManager.getInstance().enterApp2(this);
            finish();//记得关掉
          }
        }else {
          MessageManager.getInstance().enterApp2(this);
          finish();//记得关掉
        }
      }
    }
    // This unconditional finish also closes the activity when the scheme is not "rong", a path
    // that has no finish of its own above.
    finish();

  }

}
