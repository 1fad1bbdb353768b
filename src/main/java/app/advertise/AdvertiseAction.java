/*
 * Binds one page action to its client and listener and routes the outcome back through the
 * client's onAdvertiseSuccess or onAdvertiseError. The aliases complete, resolve, reportError and
 * reject all lead into success or error, so they share the one-time guard.
 */
package app.advertise;

import com.alibaba.fastjson.JSONObject;

/**
 * One async page action on an advertise client. It is settled once: the first success or error
 * goes to the listener through the client, later ones are dropped.
 */
public class AdvertiseAction {
    private final BaseAdvertise client;
    private final String action;
    private final JSONObject parameters;
    private final AdvertiseListener listener;
    /**
     * Guarded by the instance lock in settle, and once true it is never reset.
     */
    private boolean settled = false;

    public AdvertiseAction(BaseAdvertise client, String action, JSONObject parameters, AdvertiseListener listener) {
        this.client = client;
        this.action = action;
        this.parameters = parameters;
        this.listener = listener;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns the action string, the same value as getAction.
     */
    public String getName() {
        return action;
    }

    public JSONObject getParameters() {
        return parameters;
    }

    private synchronized boolean settle() {
        if (settled) {
            return false;
        }
        // Set before the client is called, so the action stays settled even if the client's
        // handler fails, and later calls return false.
        settled = true;
        return true;
    }

    public boolean success(Object data) {
        // Short-circuits: a settled action skips the client and returns false. Otherwise the
        // result is whatever the client's handler returns.
        return settle() && client.onAdvertiseSuccess(listener, data);
    }

    public boolean complete(Object data) {
        return success(data);
    }

    public boolean resolve(Object data) {
        return success(data);
    }

    public boolean error(Object error) {
        return settle() && client.onAdvertiseError(listener, error);
    }

    public boolean reportError(Object error) {
        return error(error);
    }

    public boolean reject(Object error) {
        return error(error);
    }

    @Override
    public String toString() {
        return "AdvertiseAction{action=" + action + ", parameters=" + parameters + "}";
    }
}
