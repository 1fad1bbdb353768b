package ads.core;

/**
 * Settings of the SDK's network client.
 */
public class ClientConfig {
}
