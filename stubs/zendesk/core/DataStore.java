// Stand-in for the Zendesk SDK's zendesk.core.DataStore (data kept by SDK configuration).
package zendesk.core;

public class DataStore {
}
