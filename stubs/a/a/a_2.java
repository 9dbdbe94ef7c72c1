// Stand-in for Dagger's DoubleCheck.provider under its renamed name (a.a.a_2.a); hands on to the served Dagger.
package a.a;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class a_2 {
    public static <T> camp.jaxi.a_2<T> a(Provider<T> provider) {
        Provider<T> scoped = DoubleCheck.provider(provider);
        return scoped::get;
    }
}
