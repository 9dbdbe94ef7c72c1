/*
 * Builds the SDK dependency graph against a local MockWebServer. It checks the graph through both
 * the component it returns and its own providers: storage keeps typed objects and string settings,
 * a stored access token becomes a Bearer Authorization header, and each HTTP client and a Retrofit
 * service add their expected headers. The base address is supplied as a system property that is
 * set only while the graph is built. The test ends by checking that unregistering push with no
 * stored push id answers the callback without making any request.
 */
package zendesk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZendeskComponentImplTest {

    /**
     * The relative path api resolves against the server root given as the base address, which is
     * why the recorded path is asserted as /api.
     */
    interface Ping {
        @GET("api")
        Call<ResponseBody> ping();
    }

    /**
     * Queues one empty JSON reply and sends a GET for /api through the given client. It closes the
     * response so the connection is released, then returns what the server received, so each call
     * consumes exactly one queued reply.
     */
    private static RecordedRequest call(OkHttpClient client, MockWebServer server) throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        client.newCall(new Request.Builder().url(server.url("/api")).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void componentHandsOutServicesOverTheConfiguredAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiCredentials credentials = new ApiCredentials("client-7", "guid-1", "agent/1");
        try (MockWebServer server = new MockWebServer()) {
            // The graph is built while this property points at the mock server. The finally block
            // clears it even if building throws, so later tests in the same JVM do not inherit
            // this address.
            System.setProperty(NetworkModule.URL_PROPERTY, server.url("/").toString());
            ZendeskComponentImpl graph;
            RequestComponent core;
            try {
                // The casts to the concrete types are needed to reach the provider and module
                // fields the test reads directly below.
                graph = (ZendeskComponentImpl) ZendeskComponentImpl.builder()
                        .setAppModule(new ZendeskModule(app, credentials)).build();
                core = (RequestComponent) graph.getComponent();
            } finally {
                System.clearProperty(NetworkModule.URL_PROPERTY);
            }

            Storage storage = core.coreModule.getCacheStore().getStorage();
            storage.putObject("credentials", credentials);
            assertEquals(credentials, storage.getTyped("credentials", ApiCredentials.class));
            core.settingsService.settings.putString("theme", "dark");
            assertEquals("dark", core.settingsService.settings.get("theme"));
            // Setting the token through the session is enough for the identity manager to produce
            // the Bearer header, which shows that both read the same stored session.
            core.settingsService.session.setAccessToken("tok-9");
            assertEquals("Bearer tok-9", core.identityManager.getAuthorizationHeader());

            ServiceProvider services = core.coreModule.getServiceProvider();
            RecordedRequest client = call(services.getClient(), server);
            assertEquals("Bearer tok-9", client.getHeader("Authorization"));
            assertEquals("client-7", client.getHeader("Client-Identifier"));

            // uploadClient is reached by casting to ServiceCaller. On this client the test checks
            // only Accept, Accept-Language and Client-Identifier, not Authorization.
            RecordedRequest plain = call(((ServiceCaller) services).uploadClient, server);
            assertEquals("application/json", plain.getHeader("Accept"));
            assertEquals("en-US", plain.getHeader("Accept-Language"));
            assertEquals("client-7", plain.getHeader("Client-Identifier"));

            // MockWebServer answers requests from its queue in order, so the reply must be queued
            // before the Retrofit call. The body is closed afterward to release the connection.
            server.enqueue(new MockResponse().setBody("{}"));
            services.createServiceWithoutAuth(Ping.class, "agent/1", "guid-1").ping().execute().body().close();
            RecordedRequest viaRetrofit = server.takeRequest();
            assertEquals("/api", viaRetrofit.getPath());
            assertEquals("application/json", viaRetrofit.getHeader("Accept"));
            assertEquals("Bearer tok-9", viaRetrofit.getHeader("Authorization"));
            assertEquals("agent/1", viaRetrofit.getHeader("User-Agent"));
            assertEquals("guid-1", viaRetrofit.getHeader("Sdk-Guid"));

            // the graph's own providers: one storage, settings, session and the two clients
            Storage shared = (Storage) graph.storageProvider.get();
            // assertSame shows that repeated gets from storageProvider hand out one shared
            // instance rather than a new one each time.
            assertSame(shared, graph.storageProvider.get());
            shared.putObject("credentials", credentials);
            assertEquals(credentials, shared.getTyped("credentials", ApiCredentials.class));
            SharedPreferencesStorage settings = (SharedPreferencesStorage) graph.primaryStorageProvider.get();
            settings.putString("theme", "dark");
            assertEquals("dark", settings.get("theme"));
            ((SettingsStorage) graph.settingsStorageProvider.get()).setAccessToken("tok-9");
            // This client is checked for the same headers as uploadClient above, and the next one
            // for the Bearer header built from the token just stored in settings.
            RecordedRequest pushed = call((OkHttpClient) graph.wrappedOkHttpClientProvider.get(), server);
            assertEquals("application/json", pushed.getHeader("Accept"));
            assertEquals("en-US", pushed.getHeader("Accept-Language"));
            assertEquals("client-7", pushed.getHeader("Client-Identifier"));
            RecordedRequest authorized = call((OkHttpClient) graph.customOkHttpClientProvider.get(), server);
            assertEquals("Bearer tok-9", authorized.getHeader("Authorization"));
            assertEquals("application/json", authorized.getHeader("Accept"));
            assertEquals("client-7", authorized.getHeader("Client-Identifier"));

            // unregistering with no stored push id sends nothing and still answers
            List<Object> answers = new ArrayList<>();
            // Recording the count before unregister lets the final assertion prove that the call
            // made no request to the server.
            int sent = server.getRequestCount();
            ((PushRegistrationService) graph.pushRegistrationServiceProvider.get()).unregister(new ZendeskCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    answers.add("done");
                }
            });
            // The list is checked immediately, with no wait, so this passes only if onSuccess runs
            // before unregister returns.
            assertEquals(Arrays.asList("done"), answers);
            assertEquals(sent, server.getRequestCount());
        }
    }
}
