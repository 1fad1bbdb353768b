/*
 * Only the new state arrives, not which network changed.
 */
package app.ad.listener;

/**
 * Told when a network becomes available (true) or is lost (false).
 */
public interface NetworkListener {
    void onAvailabilityChanged(boolean available);
}
