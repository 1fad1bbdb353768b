package app.ad.om;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * Implemented by the HTML and native sessions. getAdSession stays null until registerAdView has
 * created a session.
 */
public interface OmAdSession {

    @NotNull
    OmVideoEvents createVideoEvents(float duration, float volume);

    void startSession();

    void stopSession();

    void setAdSession(@Nullable a.c.a.a.a.d.b_2 session);

    void registerAdView(@NotNull View adView) throws JSONException;

    void addFriendlyObstruction(@NotNull View friendlyObstruction, @NotNull a.c.a.a.a.d.g_2 purpose,
                                @Nullable String detailedReason);

    @Nullable
    a.c.a.a.a.d.b_2 getAdSession();
}
