/*
 * Holds the application Context and ApiCredentials read by the factories, and offers helpers that
 * build shared pieces: a Gson with fixed naming rules, an HTTP logging interceptor, a five-thread
 * scheduled executor, a serializer wrapper, locale and time helpers and component objects.
 * Instance helpers use the stored context and config; the static ones depend only on their
 * arguments.
 */
package zendesk.core;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendesk.logger.ZendeskLogger;
import com.zendesk.service.DateTypeAdapter;

import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.logging.HttpLoggingInterceptor;

public class ZendeskModule {

    public ApiCredentials config;
    public Context context;

    public ZendeskModule(Context context, ApiCredentials config) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held; a null context throws NullPointerException.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public ApiCredentials getConfig() {
        return config;
    }

    public Context getContext() {
        return this.context;
    }

    public static ContextInfo createContextInfo(Context context) {
        return new ContextInfo(context);
    }

    public static ZendeskBlipsProvider createBlipsProvider(EventStore eventStore, SdkQueue sdkQueue, ConfigurationStore configurationStore, ProviderStore providerStore, ConnectionStore connectionStore, ZendeskModuleApi zendeskModuleApi, ResourceStore resourceStore) {
        return new ZendeskBlipsProvider(eventStore, sdkQueue, configurationStore, providerStore, connectionStore, zendeskModuleApi, resourceStore);
    }

    public Serializer wrapStorage(Serializer serializer) {
        // Returns a new Base64Serializer around the given serializer on every call.
        return new Base64Serializer(serializer);
    }

    public TimeProvider createTimeProvider() {
        return new TimeProvider();
    }

    public ServiceComponent createServiceComponent() {
        return new ServiceComponent(context, config);
    }

    public static LocaleHelper createLocaleHelper(Context context) {
        return new LocaleHelper(context);
    }

    public static RequestComponent createRequestComponent(UserService userService, SettingsService settingsService, IdentityManager identityManager, IdentityStorage identityStorage, PushRegistrationService pushRegistrationService, CoreModule coreModule, RequestProcessor requestProcessor) {
        return new RequestComponent(userService, settingsService, identityManager, identityStorage, pushRegistrationService, coreModule, requestProcessor);
    }

    /**
     * Transient and static fields are skipped, Dates go through DateTypeAdapter, and field names
     * map to lower-case underscored JSON keys, e.g. createdAt becomes created_at.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The level is fixed when the interceptor is made: BASIC if ZendeskLogger is enabled at
        // that moment, otherwise NONE; toggling the logger later does not change it.
        loggingInterceptor.setLevel(ZendeskLogger.isEnabled() ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    public static ScheduledExecutorService createScheduledExecutor() {
        // Five core threads; each new thread is named from a counter starting at 0
        // (ZendeskThread-0, ZendeskThread-1, and so on) and runs at maximum priority.
        return Executors.newScheduledThreadPool(5, new ThreadFactory() {
            public final AtomicInteger threadNumber = new AtomicInteger(0);
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, String.format(Locale.ENGLISH, "ZendeskThread-%d", threadNumber.getAndIncrement()));
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });
    }

    public static ExecutorService toExecutorService(ScheduledExecutorService scheduledExecutorService) {
        // Returns the same executor, only viewed through the ExecutorService type.
        return scheduledExecutorService;
    }
}
