/*
 * Activity for guide screens; builder() gives a fresh GuideConfiguration.Builder, and each touch
 * event is first passed to DetectTouchUtils.activityOnTouch with a fixed tag before normal
 * dispatch.
 */
package zendesk.support.guide;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class GuideActivity extends AppCompatActivity {

    public static GuideConfiguration.Builder builder() {
        return new GuideConfiguration.Builder();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.activityOnTouch("com.zendesk", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
