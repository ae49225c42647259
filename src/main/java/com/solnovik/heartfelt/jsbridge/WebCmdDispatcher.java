package com.solnovik.heartfelt.jsbridge;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.Logger;
import app.util.NumberUtils;
import app.dialog.toast.DimenUtil;

import java.net.URLDecoder;
import java.nio.charset.Charset;

/**
 * H5协议解析器。
 * 用于处理HTML5页面跳转app上的功能模块。
 *
 * <p>
 * 协议格式：
 * webcmd://webcmd::[命令id]::[参数1:参数1的值];[参数2:参数2的值];...
 * </p>
 *
 */
public class WebCmdDispatcher implements BridgeListener, BridgeMarker {

    /**
     * Receives every dispatched command; while it is null, dispatchCommand does nothing, yet
     * handleUrl still returns true.
     */
    private WebCmdHandler commandCallback;
    /**
     * Passed as roomView to enterRoom; ActivityWebCmdHandler ignores that command when this is
     * empty.
     */
    private String fromWhere;

    /**
     * 处理传递进来的url
     *
     * @param url url
     * @return true 解析成功, false 解析失败
     */
    public boolean handleUrl(String url) {
        Logger.log("WebCmdHandler", " handle url " + url);
        try {
            WebCmdData webCmdData = parseUrl(url);
            if (webCmdData == null) {
                return false;
            }

            // Unknown command ids match no case, so they are silently ignored but still count as
            // success.
            dispatchCommand(webCmdData);

            return true;
        } catch (Exception e) {
            Logger.logError("WebCmdHandler", "协议异常" + url, e);
            return false;
        }
    }

    /**
     * 解析url中的协议，提取命令ID和参数
     *
     * @param url url
     * @return 解析结果对象
     */
    public WebCmdData parseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        int len = url.length();
        // The prefix is 17 characters long, so a URL that is only the prefix yields null.
        if (!url.startsWith("webcmd://webcmd::") || len <= 17) {
            return null;
        }

        String temp = url.substring(17);
        String cmd = null;
        SparseArray<String> params = null;
        int tokenIndex = temp.indexOf("::");
        if (tokenIndex > 0) {
            // 有参数 命令ID::参数1:参数1的值;参数2:参数2的值...
            cmd = temp.substring(0, tokenIndex);
            temp = temp.substring(tokenIndex + 2);
        } else {
            // 无参数 只有命令ID
            cmd = temp.substring(0, temp.length());
            temp = null;
        }

        int cmdType = NumberUtils.parseInt(cmd);
        // A parsed value of -1 is treated as invalid, so command id -1 can't be used; the same
        // holds for parameter keys below.
        if (cmdType == -1) {
            return null;
        }

        if (!TextUtils.isEmpty(temp)) {
            String[] paris = temp.split(";");
            if (paris != null) {
                params = new SparseArray<String>();
                for (int i = 0, plen = paris.length; i < plen; i++) {
                    if (!TextUtils.isEmpty(paris[i])) {
                        // The limit of 2 keeps colons inside the value, so "2:a:b" gives key 2 and
                        // value "a:b". An entry with no colon has no pair[1] and throws.
                        String pair[] = paris[i].split(":", 2);
                        int pairKey = NumberUtils.parseInt(pair[0]);
                        if (pairKey != -1) {
                            String value = null;
                            // Only key 2 (command 3's page URL) is decoded here, with the default
                            // charset (UTF-8 on Android). If decoding fails, the raw text is kept;
                            // in the example "a%2Fb" becomes "a/b".
                            switch (pairKey) {
                                case 2:
                                    try {
                                        value = URLDecoder.decode(pair[1], Charset.defaultCharset().displayName());
                                    } catch (Exception ignored) {
                                        value = pair[1];
                                    }
                                    break;
                                default:
                                    value = pair[1];
                                    break;
                            }
                            // append falls back to put when a key is not above the last key, so a
                            // repeated key keeps its last value.
                            params.append(pairKey, value);
                        }
                    }
                }
            }
        }

        WebCmdData data = new WebCmdData();
        data.cmdType = cmdType;
        data.params = params;
        return data;
    }

    /**
     * 设置协议所在的界面
     *
     * @param from 要设置的值
     */
    public void setFromWhere(String from) {
        fromWhere = from;
    }

    /**
     * 设置命令的处理者
     *
     * @param handler 要设置的值
     */
    public void setWebCmdHandler(WebCmdHandler handler) {
        commandCallback = handler;
    }

    /**
     * 分发命令
     *
     * @param data 数据
     */
    public void dispatchCommand(WebCmdData data) {
        // Commands that read params throw when the URL carried none, because params is then null;
        // handleUrl catches this.
        if (data == null || commandCallback == null) {
            return;
        }
        switch (data.cmdType) {
            case 1:
                // 结束当前界面
                finishPage(data);
                break;
            case 2:
                // 关闭web界面
                commandCallback.closeWebPage();
                break;
            case 3:
                // 打开其他web界面
                String webPage = data.params.get(2);
                commandCallback.openWebPage(webPage);
                break;
            case 5:
                // 登录/注册
                registerOrLogin(data);
                break;
            case 7:
                //我的钱包
                commandCallback.openWallet();
                break;
            case 6:
                //集字
                commandCallback.showCollectWordDialog();
                break;
            case 14:
                //recService回传参数
                commandCallback.handleParams(data.params);
                break;
            case 8:
                openOtherPage(data);
                break;
        }
    }

    /**
     * 结束当前界面
     *
     * @param data 协议数据
     */
    private void finishPage(WebCmdData data) {
        // 获取类型
        String typeStr = data.params.get(1);
        // Both finish groups set result 200 in ActivityWebCmdHandler; type 3 opens profile editing
        // instead of finishing.
        int type = DimenUtil.safeParseInt(typeStr);
        switch (type) {
            case 1:
            case 4:
            case 6:
            case 7:
                commandCallback.finishWithSuccess();
                break;
            case 2:
            case 5:
            case 8:
            case 9:
                commandCallback.finishWithResult();
                break;
            case 3:
                commandCallback.openEditUserInfo();
                break;
            case 10:
                commandCallback.doNothing();
                break;
        }
    }

    /**
     * 登录/注册
     *
     * @param data 协议数据
     */
    private void registerOrLogin(WebCmdData data) {
        // 获取类型
        String typeStr = data.params.get(1);
        int type = DimenUtil.safeParseInt(typeStr);
        switch (type) {
            case 1:
                commandCallback.openPhoneBind();
                break;
            case 2:
                // Parameter 5 holds the room id, which ActivityWebCmdHandler parses as a long.
                String iid = data.params.get(5);
                commandCallback.enterRoom(iid, fromWhere);
                break;
            case 3:
                commandCallback.requestLocationPermission();
                break;
        }
    }

    /**
     * 打开其他页面
     *
     * @param data 协议数据
     */
    private void openOtherPage(WebCmdData data) {
        // 获取类型
        String typeStr = data.params.get(1);
        int type = DimenUtil.safeParseInt(typeStr);
        switch (type) {
            case 1:
                String msgId = data.params.get(5);
                String msgPic = data.params.get(6);
                // parseUrl did not decode parameters 7 and 8, so they are decoded here; parameters
                // 5 and 6 are passed as sent.
                String msgHref = URLDecoder.decode(data.params.get(7));
                String msgTitle = URLDecoder.decode(data.params.get(8));

                commandCallback.updateWebPage(msgId, msgPic, msgHref, msgTitle);
                break;
            case 2:
                String othersUid = data.params.get(5);
                commandCallback.openHomePage(othersUid);
                break;
            case 3:
                commandCallback.backToHome();
                break;
        }
    }
}
