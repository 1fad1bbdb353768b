/*
 * Holds the preference keys for GDPR consent values, with the older IABConsent_ and newer IABTCF_
 * names side by side.
 */
package ads.core;

public class GdprConsentKeys {
    public static final String subjectToGdpr = "IABConsent_SubjectToGDPR";
    public static final String consentString = "IABConsent_ConsentString";
    public static final String gdprPubPrefLi = "aps_gdpr_pub_pref_li";
    public static final String gdprApplies = "IABTCF_gdprApplies";
    public static final String tcString = "IABTCF_TCString";
}
