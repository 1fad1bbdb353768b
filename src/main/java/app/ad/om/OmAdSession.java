/*
 * Contract shared by the HTML and native session wrappers. Registering the view creates the
 * underlying AdSession, which getAdSession then returns, and createVideoEvents gives the player a
 * reporting object.
 */
package app.ad.om;

import android.view.View;

import com.iab.omid.library.adsession.AdSession;
import com.iab.omid.library.adsession.FriendlyObstructionPurpose;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface OmAdSession {

    @NotNull
    OmVideoEvents createVideoEvents(float duration, float volume);

    void startSession();

    void stopSession();

    void setAdSession(@Nullable AdSession session);

    void registerAdView(@NotNull View adView) throws JSONException;

    void addFriendlyObstruction(@NotNull View friendlyObstruction, @NotNull FriendlyObstructionPurpose purpose,
                                @Nullable String detailedReason);

    @Nullable
    AdSession getAdSession();
}
