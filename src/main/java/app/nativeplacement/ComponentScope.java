package app.nativeplacement;

import android.content.Context;

import com.verizon.ads.Component;
import com.verizon.ads.Logger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Component that wraps another Component, keeps a weak reference to its parent scope and
 * caches the sub-components it loads through the resolver of its adapter context.
 */
public class ComponentScope implements Component {

    private static final Logger logger = Logger.getInstance(ComponentScope.class);

    /**
     * Held weakly, so getParent returns null once the parent has been collected.
     */
    private final WeakReference<ComponentScope> parentReference;
    /**
     * Weak as well; getAdapterContext returns null when never set or already collected.
     */
    private WeakReference<AdapterContext> contextReference;
    /**
     * First non-null component per id wins; entries are released and dropped only in release().
     */
    private final Map<String, Component> loadedComponents = new HashMap<>();
    public Component wrappedComponent;

    /**
     * The parent's context is copied once here, so later context changes on the parent do not
     * reach this scope. With a null parent the context stays unset until setAdapterContext.
     */
    public ComponentScope(final ComponentScope parent,

                          final Component wrapped) {
        this.parentReference = new WeakReference<>(parent);
        this.wrappedComponent = wrapped;
        if (parent != null) {
            setAdapterContext(parent.getAdapterContext());
        }
    }

    public Component getLoadedComponent(final String componentId) {
        return loadedComponents.get(componentId);
    }

    public ComponentResolver getComponentResolver() {
        AdapterContext context = getAdapterContext();
        if (context != null && context.getAdapter() != null) {
            // Throws ClassCastException if the adapter's resolver is not a ComponentResolver.
            return (ComponentResolver) context.getAdapter().getResolver();
        }
        return null;
    }

    /**
     * Cache first, resolver only on a miss. A null result is not cached, so an id that fails to
     * load is retried on every call.
     */
    public Component resolveComponent(final String componentId) {
        Component component = getLoadedComponent(componentId);
        if (component == null) {
            ComponentResolver resolver = getComponentResolver();
            if (resolver != null && AdapterContext.canLoadComponents()) {
                component = resolver.resolveComponent(this, componentId);
                cacheComponent(componentId, component);
            }
        }
        return component;
    }

    public ComponentScope getParent() {
        return parentReference == null ? null : parentReference.get();
    }

    public void setAdapterContext(final AdapterContext adapterContext) {
        contextReference = new WeakReference<>(adapterContext);
    }

    public void cacheComponent(final String componentId, final Component component) {
        // For a duplicate id the existing entry is kept; the new component is not stored and
        // release() will not release it.
        if (component != null && !loadedComponents.containsKey(componentId)) {
            loadedComponents.put(componentId, component);
        }
    }

    public AdapterContext getAdapterContext() {
        return contextReference == null ? null : contextReference.get();
    }

    public Component getWrappedComponent() {
        return wrappedComponent;
    }

    /**
     * @deprecated use {@link #resolveComponent(String)}
     */
    @Deprecated
    public Component loadComponent(final Context context, final String componentId) {

        // The context argument is ignored.
        return loadComponentByName(componentId);
    }

    /**
     * @param componentId The unique component identifier
     * @return A populated component that is loaded with state or <code>null</code> if the
     * component couldn't be loaded.
     */
    public Component loadComponentByName(final String componentId) {
        return resolveComponent(componentId);
    }

    /**
     * Release component resources and contained sub-component resources.
     */
    @Override
    public void release() {
        logger.d("Releasing loaded components");
        // The wrapped component is not released here, only cached sub-components. After clearing,
        // later lookups load again.
        for (final Component component : loadedComponents.values()) {
            component.release();
        }
        loadedComponents.clear();
    }

    /**
     * @return A set of component ids, or an empty set if no components are available.
     */
    public Set<String> getComponentNames() {
        // An empty set when there is no resolver or loading is disabled.
        ComponentResolver resolver = getComponentResolver();
        if (resolver != null && AdapterContext.canLoadComponents()) {
            return resolver.getComponentIds(this);
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * @return Component configuration, or null if no resolver is available.
     */
    public JSONObject getComponentInfo() {
        if (getComponentResolver() == null) {
            return null;
        } else return getComponentResolver().getComponentInfo(this);

    }

    /**
     * Get the configuration for a specific component.
     *
     * @param componentId Unique component identifier
     * @return Component configuration, or null if no resolver is available.
     */
    public JSONObject getComponentConfig(final String componentId) {
        if (getComponentResolver() == null) {
            return null;
        } else return getComponentResolver().getComponentConfig(this, componentId);
    }
}
