// Stand-in for the Zendesk SDK's com.zendesk.service.RetrofitZendeskCallbackAdapter: hands a successful body to a SuccessCallback.
package com.zendesk.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zendesk.core.SuccessCallback;

public class RetrofitZendeskCallbackAdapter<T> implements Callback<T> {
    /** Turns a raw response body into the value handed on. */
    public interface RequestExtractor<E, F> {
        F extract(E data);
    }

    public final SuccessCallback<T> callback;

    public RetrofitZendeskCallbackAdapter(SuccessCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callback.handleSuccess(response.body());
        }
    }

    /**
     * Failures dropped here; the SDK passes them on.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
