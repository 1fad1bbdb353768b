package app.inline;

import androidx.annotation.NonNull;

import com.verizon.ads.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class containing the width and height of an inline ad.
 */
public class AdSize {

    private static final Logger LOG = Logger.getInstance(AdSize.class);

    /**
     * The width.
     */
    public int width;

    /**
     * The height.
     */
    public int height;

    /**
     * Basic constructor.
     */
    public AdSize (int width, int height) {
        // No range check: zero or negative sizes are stored as given, and the setters behave the
        // same.
        this.width = width;
        this.height = height;
    }

    /**
     * Getter for the height property.
     *
     * @return The height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Getter for the width property.
     *
     * @return The width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Setter for the height property.
     *
     * @param height The height.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Setter for the width property.
     *
     * @param width The width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Creates a `JSONObject` representation of the AdSize object.
     *
     * @return The `JSONObject` AdSize object, or `null` on error.
     */
    public JSONObject toJson() {
        JSONObject adSize = null;
        // On JSONException the partly built object is discarded and null returned, so callers must
        // handle null.
        try {
            adSize = new JSONObject();
            adSize.put("width", width);
            adSize.put("height", height);
        } catch (JSONException e) {
            LOG.e("Error converting AdSize to JSONObject", e);
            return null;
        }

        return adSize;
    }

    /**
     * A string representation of the instance.
     *
     * @return The string.
     */
    @NonNull
    @Override
    public String toString() {
        // For a 320 by 50 size this gives "AdSize{width=320, height=50}".
        return "AdSize{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
