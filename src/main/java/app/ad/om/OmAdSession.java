package app.ad.om;

import android.view.View;

import org.json.JSONException;

/**
 * Implemented by the HTML and native sessions. getAdSession stays null until registerAdView has
 * created a session.
 */
public interface OmAdSession {

    @j.b.a.d_2
    OmVideoEvents createVideoEvents(float duration, float volume);

    void startSession();

    void stopSession();

    void setAdSession(@j.b.a.e_2 a.c.a.a.a.d.b_2 session);

    void registerAdView(@j.b.a.d_2 View adView) throws JSONException;

    void addFriendlyObstruction(@j.b.a.d_2 View friendlyObstruction, @j.b.a.d_2 a.c.a.a.a.d.g_2 purpose,
                                @j.b.a.e_2 String detailedReason);

    @j.b.a.e_2
    a.c.a.a.a.d.b_2 getAdSession();
}
