/*
 * Dagger provider that turns the Gson instance from its provider into the storage module's
 * Serializer.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.gson.Gson;

public final class GsonSerializerFactory implements Provider {
  public final Provider gsonProvider;

  public GsonSerializerFactory(Provider gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Serializer get() {
    // The provider must yield Gson or the cast fails; provide checks the module's result and
    // throws rather than return null.
    return provide((Gson) gsonProvider.get());
  }

  public static GsonSerializerFactory create(Provider gsonProvider) {
    return new GsonSerializerFactory(gsonProvider);
  }

  public static Serializer provide(Gson gson) {
    return Preconditions.checkNotNull(ZendeskStorageModule.provideSerializer(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
