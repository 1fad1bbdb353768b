/*
 * An empty interface with no members, so it adds no behavior.
 */
package app.ad.om;

public interface OmSessionTag {
}
