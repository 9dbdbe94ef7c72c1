/*
 * Serves the secondary storage through the Provider interface: get() pulls a Context and a
 * Serializer from two Providers and passes them to provideSecondaryStorage, which calls
 * ProviderHelper and throws NullPointerException on a null result.
 */
package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the secondary SharedPreferencesStorage; it pairs with PrimaryStorageFactory but calls
 * createSecondaryStorage.
 */
public final class SecondaryStorageFactory implements Provider {
  public final Provider contextProvider;

  /**
   * Its value must be a Serializer; the cast in provideSecondaryStorage throws ClassCastException
   * otherwise.
   */
  public final Provider stateProvider;

  public SecondaryStorageFactory(Provider contextProvider, Provider stateProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public SharedPreferencesStorage get() {
    // The context is cast here while the serializer stays untyped until the static method casts
    // it.
    return provideSecondaryStorage((Context) contextProvider.get(), stateProvider.get());
  }

  public static SecondaryStorageFactory create(Provider contextProvider, Provider stateProvider) {
    return new SecondaryStorageFactory(contextProvider, stateProvider);
  }

  public static SharedPreferencesStorage provideSecondaryStorage(
      Context context, Object serializer) {
    return Preconditions.checkNotNull(ProviderHelper.createSecondaryStorage(context, (Serializer) serializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
