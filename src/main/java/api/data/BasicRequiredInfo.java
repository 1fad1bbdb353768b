/*
 * Stores the title and name that other requirement types delegate to; both are checked non-null
 * and never change after construction.
 */
package api.data;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BasicRequiredInfo implements RequiredInformation {

    @NotNull
    public final String title;

    @NotNull
    public final String name;

    /**
     * Throws when either argument is null.
     */
    public BasicRequiredInfo(@NotNull String title, @NotNull String name) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.title = title;
        this.name = name;
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }

    @Override
    @NotNull
    public String getTitle() {
        return this.title;
    }
}
