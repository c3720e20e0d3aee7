/*
 * Puts a FloatingButtonView in a Robolectric activity and drives it through the pressed, released
 * and disabled states. After each state it checks the elevation the impl's shape drawable settles
 * at. It then hides and shows the button with a listener that logs each callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingButtonViewTest {
    /**
     * Collects callback names in call order for the final check.
     */
    private final StringBuilder events = new StringBuilder();

    private static void runAnimations() {
        // Advancing the main looper by 500 ms lets the queued animations finish before the
        // assertions read their end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void shadowFollowsStateAndHideShowAnimate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingButtonView button = new FloatingButtonView(activity);
        activity.setContentView(button);
        FloatingButtonImpl impl = button.impl;

        button.setPressed(true);
        runAnimations();
        // Pressing adds pressedTranslationZ on top of the resting elevation.
        assertEquals(impl.elevation + impl.pressedTranslationZ, impl.shapeDrawable.getCurrentElevation(), 0.01f);
        button.setPressed(false);
        runAnimations();
        assertEquals(impl.elevation, impl.shapeDrawable.getCurrentElevation(), 0.01f);
        button.setEnabled(false);
        runAnimations();
        // A disabled button is expected to drop its elevation to zero.
        assertEquals(0f, impl.shapeDrawable.getCurrentElevation(), 0.01f);

        FloatingButtonBase.VisibilityListener listener = new FloatingButtonBase.VisibilityListener() {
            @Override
            public void onShown() {
                events.append("shown;");
            }

            @Override
            public void onHidden() {
                events.append("hidden;");
            }
        };
        button.hide(listener);
        runAnimations();
        assertEquals(View.GONE, button.getVisibility());
        button.show(listener);
        runAnimations();
        assertEquals(View.VISIBLE, button.getVisibility());
        // Each callback fires once, hidden before shown.
        assertEquals("hidden;shown;", events.toString());
    }
}
