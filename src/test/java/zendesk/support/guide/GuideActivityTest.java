/*
 * Starts GuideActivity from a plain host activity through its builder, with conversations turned
 * off. It then reads the Intent that Robolectric recorded and checks the target class and the
 * GuideConfiguration stored as a serializable extra under that class's name, including the values
 * of the flags the builder never set. Finally it launches GuideActivity with that same Intent to
 * show that it gets through setup.
 */
package zendesk.support.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideActivityTest {

    @Test
    public void builderStartsHelpCentreWithItsConfiguration() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        GuideActivity.builder().setShowConversations(false).show(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        // The extra key is the configuration class's full name, so a change to that key on the
        // builder side would make this cast see null.
        GuideConfiguration config = (GuideConfiguration) started.getSerializableExtra(GuideConfiguration.class.getName());
        assertFalse(config.showConversations);
        // Only showConversations was set, so the remaining assertions record the builder's
        // defaults: articles and contact-us are shown, support tickets are not.
        assertTrue(config.showArticles);
        assertTrue(config.showContactUs);
        assertFalse(config.showSupportTickets);
        // Launching with the captured Intent checks that the activity can read the configuration
        // it was given and complete creation.
        assertNotNull(Robolectric.buildActivity(GuideActivity.class, started).setup().get());
    }
}
