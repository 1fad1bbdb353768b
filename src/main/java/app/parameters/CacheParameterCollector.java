package app.parameters;

import app.cache.preload.CacheController2;

import g.k2.v.f0;

import org.json.JSONObject;

/**
 * Its method defers to the interface's default implementation; this class adds no logic of its
 * own.
 */
public final class CacheParameterCollector implements PreloadParameters {
    @j.b.a.d_2
    public final CacheController2 cacheController;

    public CacheParameterCollector(@j.b.a.d_2 CacheController2 cacheController) {
        f0.q(cacheController, "cacheController");
        this.cacheController = cacheController;
    }

    @Override
    @j.b.a.e_2
    public Object getParameters(@j.b.a.d_2 kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        return PreloadParameters.DefaultImpls.getParameters(this, continuation);
    }

}
