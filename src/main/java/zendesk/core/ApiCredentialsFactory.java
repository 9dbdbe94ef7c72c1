/*
 * Supplies the ApiCredentials held by a ZendeskModule through the Provider interface; get()
 * delegates to the static provideConfig, which rejects a null value.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiCredentialsFactory implements Provider {
  public final ZendeskModule moduleProvider;

  public ApiCredentialsFactory(ZendeskModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public ApiCredentials get() {
    return provideConfig(moduleProvider);
  }

  public static ApiCredentialsFactory create(ZendeskModule moduleProvider) {
    return new ApiCredentialsFactory(moduleProvider);
  }

  public static ApiCredentials provideConfig(ZendeskModule instance) {
    // Reads the module's public config field on each call, so a later change to it is seen; a null
    // makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
