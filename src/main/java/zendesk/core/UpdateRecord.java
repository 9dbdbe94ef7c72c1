/*
 * Pairs a payload with its update time; Gson reads and writes the time under the JSON name
 * updated_at.
 */
package zendesk.core;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UpdateRecord {
    @SerializedName("updated_at")
    private Date updatedAt;
    public RecordPayload payload;

    public RecordPayload getPayload() {
        return payload;
    }

    public UpdateRecord(Date updatedAt, RecordPayload payload) {
        this.updatedAt = updatedAt;
        this.payload = payload;
    }
}
