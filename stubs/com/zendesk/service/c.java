// Stand-in for the Zendesk SDK's Retrofit callback adapter (com.zendesk.service.c): hands a successful body to a SuccessCallback.
package com.zendesk.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zendesk.core.SuccessCallback;

public class c<T> implements Callback<T> {
    /** Turns a raw response body into the value handed on. */
    public interface a_2 {
        Object a(Object response);
    }

    public final SuccessCallback<T> callback;

    public c(SuccessCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callback.handleSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
