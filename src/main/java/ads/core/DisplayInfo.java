package ads.core;

/**
 * The display an orientation is asked for.
 */
public class DisplayInfo {
}
