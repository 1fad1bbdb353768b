// Stand-in for the ad SDK's com.smaato.sdk.core.csm.CsmAdResponseParser: only handed to the presenter builder here.
package com.smaato.sdk.core.csm;

public class CsmAdResponseParser {
}
