/*
 * Models a requirement answered by picking one entry from a list of values, and builds it from
 * JSON. The requirement keeps its name and title in a separate RequiredInformation and forwards
 * its getters to it. The nested parser reads Title, Name and an optional Values array and
 * assembles both objects.
 */
package api.data;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: Represents a required info whose answer is picked from a set of values.
 */
public final class SingleSelectSetRequirement implements RequiredInformation {
    /**
     * Source of getName and getTitle; the parser fills it with a BasicRequiredInfo built from the
     * JSON Name and Title.
     */
    public final RequiredInformation requiredInfo;
    @NotNull
    public final List<Value> values;
    public static final SingleSelectSetRequirement.SingleSelectSetParser PARSER = new SingleSelectSetRequirement.SingleSelectSetParser();

    @Override
    @NotNull
    public String getTitle() {
        return this.requiredInfo.getTitle();
    }

    @Override
    @NotNull
    public String getName() {
        return this.requiredInfo.getName();
    }


    public SingleSelectSetRequirement(@NotNull RequiredInformation requiredInfo, @NotNull List<Value> values) {
        super();
        this.requiredInfo = requiredInfo;
        this.values = values;
    }

    public static final class SingleSelectSetParser {

        private SingleSelectSetParser() {
        }

        @NotNull
        public final SingleSelectSetRequirement parse(@NotNull JSONObject jsonObject) throws JSONException {
            // A missing Title or Name throws JSONException to the caller, unlike a missing Values
            // array.
            String title = jsonObject.getString("Title");
            String name = jsonObject.getString("Name");
            ArrayList<Value> valueList = new ArrayList<>();
            JSONArray values = jsonObject.optJSONArray("Values");
            // An absent or non-array Values yields an empty list rather than a failure.
            if (values != null) {
                int length = values.length();
                for (int i = 0; i < length; ++i) {
                    String jobj = values.get(i).toString();
                    Value value = Value.Companion.parse(jobj);
                    valueList.add(value);
                }
            }

            BasicRequiredInfo requiredInfo = new BasicRequiredInfo(title, name);
            return new SingleSelectSetRequirement(requiredInfo, valueList);
        }

    }
}
