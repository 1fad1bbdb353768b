package app.initialization;

import h.b.r1;

/**
 * Declares no members; it only carries the r1 annotation.
 */
@r1
public interface InitializationScope {
}
