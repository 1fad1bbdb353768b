/*
 * Every query is made for a ComponentScope, so one resolver can serve many scopes; components come
 * back as Component objects, and descriptions and per-id configuration as JSON.
 */
package app.nativeplacement;

import com.verizon.ads.Component;

import java.util.Set;

import org.json.JSONObject;

/**
 * Loads the sub-components of a native ad for a ComponentScope.
 */
public interface ComponentResolver {
    Component resolveComponent(ComponentScope scope, String componentId);

    Set<String> getComponentIds(ComponentScope scope);

    JSONObject getComponentInfo(ComponentScope scope);

    JSONObject getComponentConfig(ComponentScope scope, String componentId);
}
