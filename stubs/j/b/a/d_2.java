// Alias of org.jetbrains.annotations.NotNull under its renamed name in the decompiled SDK files (a marker).
package j.b.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface d_2 {
}
