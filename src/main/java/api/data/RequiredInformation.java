/*
 * Declares the name and title contract for a required piece of information and parses JSON into
 * those requirements. parseList splits a JSON array into element strings and passes each one to
 * parseRequirement. parseRequirement reads the Type field to pick one of three concrete builders.
 * Both return a Result instead of throwing, and the shared PARSER constant exposes the single
 * parser instance.
 */
package api.data;

import app.media.Result;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: Represents a required piece of information, and how to parse JSON into a requirement.
 */
public interface RequiredInformation {
    /**
     * Alias for the singleton, so callers can write RequiredInformation.PARSER.
     */
    RequiredInfoParser PARSER = RequiredInfoParser.INSTANCE;

    @NotNull
    String getName();

    @NotNull
    String getTitle();

    final class RequiredInfoParser {
        public static final RequiredInfoParser INSTANCE = new RequiredInfoParser();

        @NotNull
        public final Result<List<RequiredInformation>> parseList(@Nullable String jsonString) {
            // Null and empty input are reported as failure code 0, so an absent requirement list
            // is not treated as an empty success.
            if (jsonString == null || jsonString.length() == 0) {
                return new Result.Failure("No required info to parse.", 0, null);
            }
            try {
                JSONArray array = new JSONArray(jsonString);
                ArrayList list = new ArrayList<>();
                int length = array.length();

                for (int i = 0; i < length; ++i) {
                    // Each element is turned back into a string because parseRequirement takes
                    // text, not a JSONObject.
                    String json = array.get(i).toString();
                    Result result = this.parseRequirement(json);
                    if (result instanceof Result.Success) {
                        list.add(((Result.Success) result).value);
                    } else if (result instanceof Result.Failure) {
                        // The first requirement that fails to parse fails the whole list.
                        Result.Failure fail = (Result.Failure) result;
                        return new Result.Failure(fail.message, fail.code, fail.cause);
                    }
                }

                // Reached only when every element parsed; an input of "[]" yields a successful
                // empty list.
                return new Result.Success<>(list);
            } catch (JSONException exception) {
                // Code 1 marks input that is not a valid JSON array at all, distinct from
                // per-element failures, which keep the element's own code.
                return new Result.Failure("Exception parsing required information.", 1, exception);
            }
        }

        @NotNull
        public final Result<RequiredInformation> parseRequirement(@NotNull String jsonString) {
            Result result;
            try {
                JSONObject json = new JSONObject(jsonString);
                // valueOf is case-sensitive: a Type of "date" throws IllegalArgumentException, and
                // a missing Type throws JSONException; both land in the catch below as failure
                // code 0.
                RequiredInfoType type = RequiredInfoType.valueOf(json.getString("Type"));

                RequiredInformation requirement;
                switch (type) {
                    case Date:
                        requirement = DateRequirement.Companion.fromJson(json);
                        break;
                    case SingleSelectSet:
                        requirement = SingleSelectSetRequirement.PARSER.parse(json);
                        break;
                    case NaturalNumber:
                        requirement = NaturalNumberRequirement.Companion.fromJson(json);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                result = new Result.Success<>(requirement);
            } catch (Exception e) {
                result = new Result.Failure("Exception parsing required information.", 0, e);
            }

            return result;
        }

        public RequiredInfoParser() {
        }
    }

    enum RequiredInfoType {
        Date,
        SingleSelectSet,
        NaturalNumber
    }
}
