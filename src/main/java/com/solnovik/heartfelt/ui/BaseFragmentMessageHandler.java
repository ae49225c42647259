/*
 * Handler callback for a BaseFragment that dispatches on msg.what: code 1000 calls requestRefresh,
 * 1001 calls loadData and 1002 calls showContent. Any other code, including ones a subclass posts,
 * goes to handleMainMessage. It returns true in every case, so each message counts as handled.
 */
package com.solnovik.heartfelt.ui;

import android.os.Handler;
import android.os.Message;

public class BaseFragmentMessageHandler implements Handler.Callback
{
    final BaseFragment fragment;
    BaseFragmentMessageHandler(BaseFragment fragment)
    {
        this.fragment = fragment;
    }
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1000:
            this.fragment.requestRefresh();
            break;
        case 1001:
            this.fragment.loadData();
            break;
        case 1002:
            this.fragment.showContent();
            break;
        default:
            this.fragment.handleMainMessage(msg);
            break;
        }
        return true;
    }
}
