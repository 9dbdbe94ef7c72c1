/*
 * Obtains a ConnectivityManager from ServiceModule.createConnectivityManager using the Context
 * supplied at each get. The factory caches no instance, so each call asks ServiceModule again.
 */
package zendesk.core;

import android.content.Context;
import android.net.ConnectivityManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ConnectivityManagerFactory implements Provider<ConnectivityManager> {
  public final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static ConnectivityManagerFactory create(Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(contextProvider);
  }

  /**
   * A null ConnectivityManager from ServiceModule becomes a NullPointerException here instead of
   * reaching the caller.
   */
  public static ConnectivityManager provideConnectivityManager(Context context) {
    return Preconditions.checkNotNull(ServiceModule.createConnectivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
