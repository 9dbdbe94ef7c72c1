// Stand-in for Dagger's SingleCheck.provider under its renamed name (a.a.c.a); hands on to the served Dagger.
package a.a;

import dagger.internal.SingleCheck;
import javax.inject.Provider;

public final class c {
    public static <T> camp.jaxi.a_2<T> a(Provider<T> provider) {
        Provider<T> scoped = SingleCheck.provider(provider);
        return scoped::get;
    }
}
