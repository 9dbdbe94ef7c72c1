// Stand-in for the Zendesk SDK's com.zendesk.service.ZendeskCallback (told of a service call's result).
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);
}
