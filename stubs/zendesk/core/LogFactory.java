// Stand-in for the Zendesk SDK's zendesk.core.LogFactory, named in ZendeskComponentImpl: the API service on the help-centre Retrofit.
package zendesk.core;

import retrofit2.Retrofit;

public final class LogFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 retrofitProvider;

    public LogFactory(camp.jaxi.a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static LogFactory create(camp.jaxi.a_2 retrofitProvider) {
        return new LogFactory(retrofitProvider);
    }

    @Override
    public ApiService get() {
        return ServiceHelper.createApiService((Retrofit) retrofitProvider.get());
    }
}
