/*
 * Dagger provider that holds a CoreModule directly, not a Provider, and asks it for the ApiMarker
 * each time get is called.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MarkerFactory implements Provider {
  public final CoreModule sourceProvider;

  public MarkerFactory(CoreModule sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ApiMarker get() {
    return provide(sourceProvider);
  }

  public static MarkerFactory create(CoreModule source) {
    return new MarkerFactory(source);
  }

  public static ApiMarker provide(CoreModule source) {
    // Throws if the module's method returns null.
    return Preconditions.checkNotNull(source.provideApiMarker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
