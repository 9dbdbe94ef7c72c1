/*
 * Creates a DataStore by passing StorageModule.createDataStore the SdkConfig obtained on each get
 * from the field named providerProvider. A null DataStore throws NullPointerException rather than
 * being returned.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DataStoreFactory implements Provider<DataStore> {
  public final Provider<SdkConfig> providerProvider;

  public DataStoreFactory(Provider<SdkConfig> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(providerProvider.get());
  }

  public static DataStoreFactory create(Provider<SdkConfig> providerProvider) {
    return new DataStoreFactory(providerProvider);
  }

  public static DataStore provideDataStore(SdkConfig config) {
    return Preconditions.checkNotNull(StorageModule.createDataStore(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
