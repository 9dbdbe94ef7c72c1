/*
 * Produces a LocaleHelper from ZendeskModule.createLocaleHelper, using the Context fetched at each
 * get, and throws NullPointerException if the module returns null. The factory keeps no instance,
 * so repeated get calls go back to ZendeskModule each time.
 */
package zendesk.core;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class LocaleHelperFactory implements Provider<LocaleHelper> {
  public final Provider<Context> contextProvider;

  public LocaleHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleHelper get() {
    return provideLocaleHelper(contextProvider.get());
  }

  public static LocaleHelperFactory create(Provider<Context> contextProvider) {
    return new LocaleHelperFactory(contextProvider);
  }

  public static LocaleHelper provideLocaleHelper(Context context) {
    return Preconditions.checkNotNull(ZendeskModule.createLocaleHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
