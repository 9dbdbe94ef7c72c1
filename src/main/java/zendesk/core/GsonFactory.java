/*
 * Singleton provider, reached through INSTANCE or create, that asks ZendeskModule.createGson for a
 * Gson on every get; a null result throws NullPointerException.
 */
package zendesk.core;

import javax.inject.Provider;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

public final class GsonFactory implements Provider<Gson> {
  public static final GsonFactory INSTANCE = new GsonFactory();

  @Override
  public Gson get() {
    return provideGson();
  }

  public static GsonFactory create() {
    return INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNull(ZendeskModule.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
