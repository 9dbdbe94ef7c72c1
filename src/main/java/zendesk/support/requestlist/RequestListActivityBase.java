/*
 * Hosts the request list screen as an activity, reports every touch event to DetectTouchUtils
 * under "com.zendesk" before normal dispatch, and offers a factory for the model builder.
 */
package zendesk.support.requestlist;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class RequestListActivityBase extends AppCompatActivity {

    public static RequestListModel.Builder builder() {
        return new RequestListModel.Builder();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.zendesk", ev);
        return super.dispatchTouchEvent(ev);
    }
}
