// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongContext): not the real library; keeps the kit's row providers and the user info cache in memory.
package io.rong.imkit;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.HistoryDividerMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongContext {
    private static RongContext instance;

    private Context context;
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<Class<? extends MessageContent>, ProviderTag> providerTags = new HashMap<>();
    private final Map<String, IContainerItemProvider> conversationTemplates = new HashMap<>();
    private final Set<Class<? extends MessageContent>> messageTypes = new HashSet<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private IContainerItemProvider.MessageProvider evaluateProvider;
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo = true;

    private RongContext(Context context) {
        this.context = context;
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new VoiceMessageItemProvider(context));
        registerMessageTemplate(new HistoryDividerMessageItemProvider());
        registerMessageTemplate(new UnknownMessageItemProvider());
        PrivateConversationProvider conversationProvider = new PrivateConversationProvider();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            conversationTemplates.put(type.getName(), conversationProvider);
        }
    }

    static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) {
            instance = new RongContext(app);
        } else {
            instance.context = app;
        }
    }

    /** Made on first use; {@link RongIM#init} gives it the application context. */
    public static synchronized RongContext getInstance() {
        if (instance == null) {
            instance = new RongContext(null);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    // ------------------------------------------------------------------ message providers

    /** Registers a provider for the body class named in its ProviderTag; a later one replaces an earlier one. */
    public synchronized void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        messageTemplates.put(tag.messageContent(), provider);
        providerTags.put(tag.messageContent(), tag);
    }

    public synchronized IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    public synchronized ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        return providerTags.get(type);
    }

    public synchronized void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public synchronized boolean isRegisteredMessageType(Class<? extends MessageContent> type) {
        return messageTypes.contains(type) || messageTemplates.containsKey(type);
    }

    /** The provider for customer-service evaluation rows, if one was registered. */
    public synchronized IContainerItemProvider.MessageProvider getEvaluateProvider() {
        return evaluateProvider;
    }

    public synchronized void setEvaluateProvider(IContainerItemProvider.MessageProvider provider) {
        this.evaluateProvider = provider;
    }

    // ------------------------------------------------------------------ conversation providers

    /** typeName is a ConversationType's getName(), e.g. "private". */
    public synchronized void registerConversationTemplate(String typeName, IContainerItemProvider.ConversationProvider provider) {
        conversationTemplates.put(typeName, provider);
    }

    public synchronized IContainerItemProvider getConversationTemplate(String typeName) {
        return conversationTemplates.get(typeName);
    }

    // ------------------------------------------------------------------ user info

    synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        this.userInfoProvider = provider;
        this.cacheUserInfo = cache;
    }

    RongIM.UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** The cached info; when there is none the provider is asked and its answer cached. */
    public UserInfo getUserInfoFromCache(String userId) {
        if (userId == null) {
            return null;
        }
        RongIM.UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null) {
                return cached;
            }
            provider = userInfoProvider;
        }
        if (provider == null) {
            return null;
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (this) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    synchronized void putUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            userInfoCache.put(info.getUserId(), info);
        }
    }
}
