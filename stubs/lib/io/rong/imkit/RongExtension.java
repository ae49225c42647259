// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongExtension): not the real library; the input bar view extension modules attach to, with the plugins and emoticon tabs they give.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IEmoticonTab> emoticonTabs = new ArrayList<>();

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Binds the bar to a conversation and collects what the registered modules offer for it. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDetachedFromExtension();
        }
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        emoticonTabs.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            List<IPluginModule> p = module.getPluginModules(type);
            if (p != null) {
                plugins.addAll(p);
            }
            List<IEmoticonTab> t = module.getEmoticonTabs();
            if (t != null) {
                emoticonTabs.addAll(t);
            }
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    public List<IEmoticonTab> getEmoticonTabs() {
        return emoticonTabs;
    }
}
