// Stand-in for the RongCloud IM SDK (io.rong.imlib.IMLibExtensionModuleManager): not the real library; keeps the registered extension modules in memory and asks them about hardware use.
package io.rong.imlib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.HardwareResource;

public class IMLibExtensionModuleManager {

    /** A module that may hold audio or video hardware, e.g. a call module. */
    public interface HardwareResourceHolder {
        /** True while this module uses the resource, so others must not start with it. */
        boolean onRequestHardwareResource(HardwareResource.ResourceType type);
    }

    private static final IMLibExtensionModuleManager INSTANCE = new IMLibExtensionModuleManager();

    private final List<HardwareResourceHolder> modules = new CopyOnWriteArrayList<>();

    private IMLibExtensionModuleManager() {
    }

    public static IMLibExtensionModuleManager getInstance() {
        return INSTANCE;
    }

    public void registerModule(HardwareResourceHolder module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public void unregisterModule(HardwareResourceHolder module) {
        modules.remove(module);
    }

    /** True when any registered module holds the resource. */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType type) {
        for (HardwareResourceHolder module : modules) {
            if (module.onRequestHardwareResource(type)) {
                return true;
            }
        }
        return false;
    }
}
