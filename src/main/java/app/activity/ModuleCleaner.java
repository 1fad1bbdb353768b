/*
 * One call covers every such module; it takes no argument naming which.
 */
package app.activity;

/**
 * Lets go of the modules handed to the ad screens.
 */
public interface ModuleCleaner {
    void clearModules();
}
