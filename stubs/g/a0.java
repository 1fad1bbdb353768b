// Alias of kotlin.Metadata under the renamed name the decompiled SDK files carry; a plain marker, read by nothing.
package g;

public @interface a0 {
    int[] bv() default {};

    String[] d1() default {};

    String[] d2() default {};

    int k() default 1;

    int[] mv() default {};
}
