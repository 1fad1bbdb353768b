package ads.core;

/**
 * What the caller of an ad request asked to be told; a ViewEventHandler also gets id and rect
 * events.
 */
public interface RequestSpec {
}
