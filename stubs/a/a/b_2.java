// Stand-in for Dagger's Preconditions under its renamed name (a.a.b_2); hands on to the served Dagger.
package a.a;

import dagger.internal.Preconditions;

public final class b_2 {
    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T b(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static <T> void c(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }
}
