/*
 * Declares an empty final class with no members or behavior.
 */
package banner.strategy;

public final class NoOpHolder {
}
