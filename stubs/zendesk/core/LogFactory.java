// Stand-in for the Zendesk SDK's zendesk.core.LogFactory, named in ZendeskComponentImpl: the API service on the help-centre Retrofit.
package zendesk.core;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LogFactory implements Provider {
    public final Provider retrofitProvider;

    public LogFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static LogFactory create(Provider retrofitProvider) {
        return new LogFactory(retrofitProvider);
    }

    @Override
    public ApiService get() {
        return ServiceHelper.createApiService((Retrofit) retrofitProvider.get());
    }
}
