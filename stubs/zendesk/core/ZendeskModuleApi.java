// Stand-in for the Zendesk SDK's zendesk.core.ZendeskModuleApi (what a module offers: its context and a map consumer).
package zendesk.core;

public interface ZendeskModuleApi {
    android.content.Context getContext();

    MapConsumer getMapConsumer();
}
