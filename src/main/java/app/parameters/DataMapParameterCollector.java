package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import g.k2.v.f0;

import java.util.Map;

import org.json.JSONObject;

public final class DataMapParameterCollector implements ParameterCollectorIf {
    @j.b.a.d_2
    public final Map<String, String> requiredDataMap;

    public DataMapParameterCollector(@j.b.a.d_2 Map<String, String> requiredDataMap) {
        f0.q(requiredDataMap, "requiredDataMap");
        this.requiredDataMap = requiredDataMap;
    }

    @Override
    @j.b.a.e_2
    public Object getParameters(@j.b.a.d_2 kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        // A fresh JSON object is built from the map on each call, so changes to the map show up in
        // the next request.
        return new JSONObject(this.requiredDataMap);
    }
}
