/*
 * Provider that obtains a NetworkService from a ServiceModule, calling provideNetworkService
 * afresh on every get.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkServiceFactory implements Provider
{
    public final ServiceModule module;

    public NetworkServiceFactory(ServiceModule module) {
        this.module = module;
    }

    public static NetworkServiceFactory create(ServiceModule module) {
        return new NetworkServiceFactory(module);
    }

    public static NetworkService provideService(ServiceModule module) {
        // A null from the module triggers NullPointerException with this message. Nothing is
        // cached here, so reuse is left to any wrapper around this provider.
        return Preconditions.checkNotNull(module.provideNetworkService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkService get() {
        return provideService(this.module);
    }
}
