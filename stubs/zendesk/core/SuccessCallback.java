// Stand-in for the Zendesk SDK's zendesk.core.SuccessCallback (handles the success of a call made for a service callback).
package zendesk.core;

import com.zendesk.service.ZendeskCallback;

public abstract class SuccessCallback<T> {
    public final ZendeskCallback callback;

    public SuccessCallback(ZendeskCallback callback) {
        this.callback = callback;
    }

    public abstract void handleSuccess(T result);
}
