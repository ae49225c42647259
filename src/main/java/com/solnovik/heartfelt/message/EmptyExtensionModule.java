/*
 * Implements the Rong IM extension-module callbacks as no-ops: every lifecycle, connection and
 * message callback has an empty body, and both list getters return null rather than any emoticon
 * tabs or plugin modules.
 */
package com.solnovik.heartfelt.message;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class EmptyExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String appKey) {

    }

    @Override
    public void onConnect(String token) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {

    }

    @Override
    public void onDetachedFromExtension() {

    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // Returns null, not an empty list, so a caller gets no list object at all from this
        // module.
        return null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return null;
    }

    @Override
    public void onReceivedMessage(Message message) {

    }
}
