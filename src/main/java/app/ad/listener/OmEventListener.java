package app.ad.listener;

/**
 * Callbacks for when a measurement session starts and when it ends.
 */
public interface OmEventListener {

    void onSessionStarted(@j.b.a.d_2 NetworkListener omAdSession);

    void onSessionEnded(@j.b.a.d_2 NetworkListener omAdSession);
}
