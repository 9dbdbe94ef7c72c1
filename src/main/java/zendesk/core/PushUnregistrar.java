/*
 * Unregisters the device from push. It reads the stored device id and the user id, sends a request
 * through the API, and on success clears the stored id and notifies identity storage before the
 * callback. A null callback is skipped on both paths.
 */
package zendesk.core;

import com.safedk.android.internal.partials.ZendeskNetworkBridge;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

public class PushUnregistrar implements PushRegistrationService {
    // Extractor that ignores the response and yields an empty string.
    public static final RetrofitZendeskCallbackAdapter.RequestExtractor<PushResponse, String> EMPTY_RESPONSE_EXTRACTOR = new RetrofitZendeskCallbackAdapter.RequestExtractor<PushResponse, String>() {
        @Override
        public String extract(PushResponse response) {
            return "";
        }
    };
    public final ServiceApi api;
    public final IdentityStorage identityStorage;
    public final PushDeviceIdStore deviceIdStore;
    public final IdentityManager userManager;
    public final ApiMarker identityStore;
    public final Locale locale;

    public PushUnregistrar(ServiceApi api, IdentityManager userManager, ApiMarker identityStore, IdentityStorage identityStorage, PushDeviceIdStore pushDeviceIdStorage, Locale locale) {
        this.api = api;
        this.userManager = userManager;
        this.identityStore = identityStore;
        this.identityStorage = identityStorage;
        this.deviceIdStore = pushDeviceIdStorage;
        this.locale = locale;
    }

    @Override
    public void unregister(final ZendeskCallback callback) {
        final String pushDeviceId = deviceIdStore.getPushDeviceIdentifier();
        // Read before the request is sent, so handleSuccess reports the user who was current at
        // that moment, even if it changes while the request runs.
        final Long userId = userManager.getUserId();
        // With no stored id nothing is sent: no registration is left, so the callback is told of
        // success at once.
        if (pushDeviceId != null) {
            // Local state changes only inside handleSuccess, so a failed request leaves the stored
            // device id in place.
            ZendeskNetworkBridge.retrofitCall_enqueue(api.fetch(pushDeviceId), new RetrofitZendeskCallbackAdapter<>(new SuccessCallback<Void>(callback) {
                @Override
                public void handleSuccess(Void result) {
                    // The id is removed before identity storage is notified and before the
                    // callback, so the callback runs after the local record is already gone.
                    deviceIdStore.removePushDeviceIdentifier();
                    identityStorage.onPushUnregistered(userId);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }));
        } else if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
