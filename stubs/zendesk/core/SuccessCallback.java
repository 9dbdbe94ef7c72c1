// Stand-in for the Zendesk SDK's zendesk.core.SuccessCallback (handles the success of a call made for a service callback).
package zendesk.core;

public abstract class SuccessCallback<T> {
    public final com.zendesk.service.d callback;

    public SuccessCallback(com.zendesk.service.d callback) {
        this.callback = callback;
    }

    public abstract void handleSuccess(T result);
}
