/*
 * A plain enum with no fields; callers pick a kind, such as HYPRErrorInvalidEndpoint in
 * JsonUrlParser.getUrl.
 */
package app.media;

/**
 * Kinds of client error the SDK code reports through ClientErrorControllerIf.
 */
public enum ClientErrorType {
    HYPRErrorTypeUnspecified,
    HYPRErrorTypeSDKInternalError,
    HYPRErrorExitingAd,
    HYPRErrorInvalidEndpoint,
    HYPRErrorTypeJSONParsingFailure,
    HYPRErrorTypeFailureToLoad,
    HYPRErrorTypePostOfferQuestionsNotSupported,
    HYPRErrorTypeVastPlayerError
}
