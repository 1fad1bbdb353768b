package app.initialization;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

public interface InitializationController2 {
    /**
     * Returns Object, so the result can also come later through continuation.
     */
    @j.b.a.e_2
    Object initialize(@j.b.a.d_2 InitializationDelegator initializationDelegator, @j.b.a.d_2 ParameterCollectorIf queryParams, @j.b.a.d_2 g.e2.c_2<? super InitializationResult> continuation);

    @j.b.a.e_2
    Object javascriptUpgradeFailed(@j.b.a.d_2 String errorMsg, @j.b.a.d_2 g.e2.c_2<? super InitializationResult> continuation);

    public interface InitializationJSListener {
    }
}
