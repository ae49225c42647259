// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongExtensionManager): not the real library; keeps the registered extension modules in memory and tells them about init, connect and messages.
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Message;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();
    private String appKey;

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module == null || modules.contains(module)) {
            return;
        }
        modules.add(module);
        if (appKey != null) {
            module.onInit(appKey);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    void onInit(String appKey) {
        this.appKey = appKey;
        for (IExtensionModule module : modules) {
            module.onInit(appKey);
        }
    }

    void onConnect(String token) {
        for (IExtensionModule module : modules) {
            module.onConnect(token);
        }
    }

    void onDisconnect() {
        for (IExtensionModule module : modules) {
            module.onDisconnect();
        }
    }

    void onReceivedMessage(Message message) {
        for (IExtensionModule module : modules) {
            module.onReceivedMessage(message);
        }
    }
}
