/*
 * Dagger provider that combines a Context and a ConnectivityManager from its two providers into
 * the application module's NetworkStateProvider.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityFactory implements Provider {
  public final Provider contextProvider;

  public final Provider connectivityProvider;

  public ConnectivityFactory(Provider contextProvider,
      Provider connectivityProvider) {
    this.contextProvider = contextProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public NetworkStateProvider get() {
    // The first provider must yield a Context and the second a ConnectivityManager, or these casts
    // fail at runtime. Both providers are read on every call.
    return provide((Context) contextProvider.get(), (ConnectivityManager) connectivityProvider.get());
  }

  public static ConnectivityFactory create(Provider contextProvider,
      Provider connectivityProvider) {
    return new ConnectivityFactory(contextProvider, connectivityProvider);
  }

  public static NetworkStateProvider provide(Context context, ConnectivityManager connectivity) {
    return Preconditions.checkNotNull(ZendeskApplicationModule.provideNetworkStateProvider(context, connectivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
