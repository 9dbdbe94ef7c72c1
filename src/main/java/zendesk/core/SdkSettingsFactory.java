/*
 * Returns the Marker held by the CoreModule given at construction, read through getMarker on each
 * get. A null Marker throws NullPointerException with the @Provides message.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SdkSettingsFactory implements Provider<Marker> {
  public final CoreModule module;

  public SdkSettingsFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Marker get() {
    return provideSdkSettings(module);
  }

  public static SdkSettingsFactory create(CoreModule module) {
    return new SdkSettingsFactory(module);
  }

  public static Marker provideSdkSettings(CoreModule module) {
    return Preconditions.checkNotNull(module.getMarker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
