/*
 * Starts RequestListActivityBase from a plain host activity through its builder, passing two
 * UiConfig objects. It then reads the Intent that Robolectric recorded and checks that the Intent
 * targets that activity and carries a RequestListModel whose items are exactly those configs, in
 * the order given. Finally it launches the activity with that Intent to show that it gets through
 * setup.
 */
package zendesk.support.requestlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zendesk.commonui.UiConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestListActivityBaseTest {

    @Test
    public void builderStartsRequestListWithItsItems() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Two separately built configs make order and identity in the model's item list checkable.
        UiConfig first = RequestListActivityBase.builder().build();
        UiConfig second = RequestListActivityBase.builder().build();

        RequestListActivityBase.builder().start(host, first, second);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RequestListActivityBase.class.getName(), started.getComponent().getClassName());
        RequestListModel model = (RequestListModel) started.getSerializableExtra(RequestListModel.class.getName());
        // Arrays.asList compares element by element, so the items must keep the order passed to
        // start and hold nothing else.
        assertEquals(Arrays.asList(first, second), model.items);
        // Building the activity from the captured Intent checks that it accepts the model it was
        // started with.
        assertNotNull(Robolectric.buildActivity(RequestListActivityBase.class, started).setup().get());
    }
}
