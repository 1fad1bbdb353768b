// Stands in for the kotlinx.coroutines opt-in marker (ObsoleteCoroutinesApi) under its renamed name in the decompiled SDK files: a marker.
package h.b;

public @interface r1 {
}
