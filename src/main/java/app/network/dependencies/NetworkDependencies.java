/*
 * Holds the logger and header utilities that network code needs, as two final public fields; the
 * constructor passes each argument through requireNonNull before storing it.
 */
package app.network.dependencies;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.Objects;

public final class NetworkDependencies {

    @NonNull
    public final Logger logger;
    @NonNull
    public final HeaderUtils headerUtils;

    public NetworkDependencies(@NonNull Logger logger,
                               @NonNull HeaderUtils headerUtils) {

        this.logger = Objects.requireNonNull(logger);
        this.headerUtils = Objects.requireNonNull(headerUtils);
    }
}
