/*
 * Produces the SdkConfig by passing the Android Context and a Serializer, each fetched fresh on
 * every get, to StorageModule.createConfig.
 */
package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ConfigFactory implements Provider<SdkConfig> {
  public final Provider<Context> contextProvider;

  public final Provider<Serializer> serializerProvider;

  public ConfigFactory(Provider<Context> contextProvider,
      Provider<Serializer> serializerProvider) {
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public SdkConfig get() {
    return provideConfig(contextProvider.get(), serializerProvider.get());
  }

  public static ConfigFactory create(Provider<Context> contextProvider,
      Provider<Serializer> serializerProvider) {
    return new ConfigFactory(contextProvider, serializerProvider);
  }

  /**
   * The serializer arrives as Object and is cast to Serializer, so any other type fails with
   * ClassCastException; a null config from StorageModule throws NullPointerException.
   */
  public static SdkConfig provideConfig(Context context, Object serializer) {
    return Preconditions.checkNotNull(StorageModule.createConfig(context, (Serializer) serializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
