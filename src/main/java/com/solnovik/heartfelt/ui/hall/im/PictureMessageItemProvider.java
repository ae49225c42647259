/*
 * Shows image messages in the chat list. Drawing is left to the library's image provider, with a
 * caller log on each bind. A tap opens the app's picture pager screen, and long presses are
 * absorbed.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solnovik.heartfelt.utils.LogUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.message.ImageMessage;

/**
 * Registers this provider for ImageMessage content, with progress display turned on.
 */
@ProviderTag(messageContent = ImageMessage.class,showProgress = true)
public class PictureMessageItemProvider extends ImageMessageItemProvider {
    public PictureMessageItemProvider() {
        super();
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return super.newView(context, viewGroup);
    }

    @Override
    public void bindView(View view, int i, ImageMessage imageMessage, UIMessage uiMessage) {
        LogUtils.logCaller();

        super.bindView(view, i, imageMessage, uiMessage);
    }

    @Override
    public void onItemClick(View view, int i, ImageMessage imageMessage, UIMessage uiMessage) {
        // A null image content makes the tap do nothing; uiMessage itself is not checked.
        if (imageMessage != null) {
            Intent intent = new Intent("com.solnovik.heartfelt.intent.action.picturepagerview");
            // Limiting the implicit action to this app's own package means only this app's
            // activity can receive it.
            intent.setPackage(view.getContext().getPackageName());
            // The full message from uiMessage is passed, not just the image content.
            intent.putExtra("message", uiMessage.getMessage());
            view.getContext().startActivity(intent);
        }
    }
    @Override
    public void onItemLongClick(View view, int i, ImageMessage imageMessage, UIMessage uiMessage) {
        // Because super is not called, the library's default long-press handling never runs; the
        // log text says this blocks the delete action.
        LogUtils.logCaller("==============屏蔽长按删除事件==================");
    }
}
