package ads.core;

/**
 * The SDK's session event log.
 */
public class EventLog {
}
