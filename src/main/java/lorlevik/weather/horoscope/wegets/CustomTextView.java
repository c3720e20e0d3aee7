/*
 * A TextView subclass with only the two-argument constructor that layout inflation uses, so it is
 * made from XML layouts.
 */
package lorlevik.weather.horoscope.wegets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
