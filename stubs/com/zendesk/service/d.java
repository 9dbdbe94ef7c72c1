// Stand-in for the Zendesk SDK's callback for a service result (com.zendesk.service.d, b = success).
package com.zendesk.service;

public abstract class d<T> {
    public abstract void b(T result);
}
