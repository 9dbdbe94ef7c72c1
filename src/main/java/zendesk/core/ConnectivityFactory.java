package zendesk.core;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Builds a NetworkStateProvider from a Context and a ConnectivityManager.
 */
public final class ConnectivityFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 contextProvider;

  public final camp.jaxi.a_2 connectivityProvider;

  public ConnectivityFactory(camp.jaxi.a_2 contextProvider,
      camp.jaxi.a_2 connectivityProvider) {
    this.contextProvider = contextProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public NetworkStateProvider get() {
    // Both providers are read on every call; the casts require the first to yield a Context and
    // the second a ConnectivityManager.
    return provide((Context) contextProvider.get(), (ConnectivityManager) connectivityProvider.get());
  }

  public static ConnectivityFactory create(camp.jaxi.a_2 contextProvider,
      camp.jaxi.a_2 connectivityProvider) {
    return new ConnectivityFactory(contextProvider, connectivityProvider);
  }

  public static NetworkStateProvider provide(Context context, ConnectivityManager connectivity) {
    // A null from provideNetworkStateProvider is rejected with this message rather than returned.
    return (NetworkStateProvider) a.a.b_2.b(ZendeskApplicationModule.provideNetworkStateProvider(context, connectivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
