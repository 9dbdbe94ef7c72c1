/*
 * Assembles an SdkQueue from five injected values through ProviderHelper.createSdkQueue. get()
 * reads all five Providers in order and passes them positionally to provideSdkQueue, which casts
 * each one and throws NullPointerException if the helper returns null.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class QueueFactory implements Provider {
  /**
   * The five providers carry no type, so their order in the constructor and create() must match
   * provideSdkQueue's parameter order.
   */
  public final Provider firstProvider;

  public final Provider secondProvider;

  public final Provider thirdProvider;

  public final Provider fourthProvider;

  public final Provider fifthProvider;

  public QueueFactory(
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  @Override
  public SdkQueue get() {
    return provideSdkQueue(
        firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get());
  }

  public static QueueFactory create(
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider) {
    return new QueueFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  /**
   * Position decides the type: the first two must be SharedPreferencesStorage, then IdentityStore,
   * ConfigurationStore and SettingsStore; swapping providers makes the cast below throw
   * ClassCastException.
   */
  public static SdkQueue provideSdkQueue(
      Object storeOne,
      Object storeTwo,
      Object identityStore,
      Object configurationStore,
      Object settingsStore) {
    return Preconditions.checkNotNull(ProviderHelper.createSdkQueue((SharedPreferencesStorage) storeOne, (SharedPreferencesStorage) storeTwo, (IdentityStore) identityStore, (ConfigurationStore) configurationStore, (SettingsStore) settingsStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
