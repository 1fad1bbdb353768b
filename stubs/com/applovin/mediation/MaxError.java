// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError: the error of a failed load or display.
package com.applovin.mediation;

public interface MaxError {
    /**
     * Only getCode here; the real MaxError also has getMessage.
     */
    int getCode();
}
