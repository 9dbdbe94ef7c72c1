/*
 * Abstract Provider base adding one static helper that returns a ZendeskModuleApi's MapConsumer
 * and throws NullPointerException on null.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public abstract class ProviderBase implements Provider {

    public static MapConsumer provideMapConsumer(ZendeskModuleApi moduleApi) {
        return Preconditions.checkNotNull(moduleApi.getMapConsumer(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
