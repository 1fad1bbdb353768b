// Stand-in for the ad SDK's com.smaato.sdk.core.api.ApiResponseMapper: only its MappingException is used here.
package com.smaato.sdk.core.api;

public final class ApiResponseMapper {
    private ApiResponseMapper() {
    }

    public static class MappingException extends Exception {
        public final Type type;

        public MappingException(Type type, String message) {
            super(message);
            this.type = type;
        }

        public enum Type {
            NO_AD, BAD_REQUEST, UNEXPECTED_RESPONSE
        }
    }
}
