/*
 * Creates the primary SharedPreferencesStorage from a Context and a Serializer, both drawn from
 * Providers, through ProviderHelper.createPrimaryStorage.
 */
package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PrimaryStorageFactory implements Provider {
  public final Provider contextProvider;

  /**
   * Must supply a Serializer; its value is cast inside providePrimaryStorage and anything else
   * throws ClassCastException.
   */
  public final Provider stateProvider;

  public PrimaryStorageFactory(Provider contextProvider, Provider stateProvider) {
    this.contextProvider = contextProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public SharedPreferencesStorage get() {
    return providePrimaryStorage((Context) contextProvider.get(), stateProvider.get());
  }

  public static PrimaryStorageFactory create(Provider contextProvider, Provider stateProvider) {
    return new PrimaryStorageFactory(contextProvider, stateProvider);
  }

  public static SharedPreferencesStorage providePrimaryStorage(
      Context context, Object serializer) {
    // A null storage from the helper throws NullPointerException with this message.
    return Preconditions.checkNotNull(ProviderHelper.createPrimaryStorage(context, (Serializer) serializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
