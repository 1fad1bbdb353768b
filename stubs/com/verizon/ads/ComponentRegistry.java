// Stand-in for the ad SDK's component registry (the SDK is not on Maven Central): keeps the factory registered for each component id.
package com.verizon.ads;

import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
    private static final Map<String, ComponentFactory> factories = new HashMap<>();

    private ComponentRegistry() {}

    /** Registers the factory for a component id; a later registration replaces it. */
    public static synchronized void registerComponent(String componentId, ComponentFactory factory) {
        factories.put(componentId, factory);
    }

    public static synchronized ComponentFactory getFactory(String componentId) {
        return factories.get(componentId);
    }
}
