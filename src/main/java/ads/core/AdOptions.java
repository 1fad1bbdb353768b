package ads.core;

/**
 * Options of an ad request, handed on to the listeners created for it.
 */
public class AdOptions {
}
