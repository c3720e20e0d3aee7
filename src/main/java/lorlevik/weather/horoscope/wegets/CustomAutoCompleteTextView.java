/*
 * Lets the dropdown hold maps while the field shows plain text, by turning the chosen map into its
 * text.
 */
package lorlevik.weather.horoscope.wegets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.Map;

/**
 * A search field whose dropdown rows are place maps; choosing one puts its "description" in the
 * field.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Each row must be a Map: any other type throws ClassCastException, and a map without
        // "description" throws NullPointerException.
        return ((Map<?, ?>) selectedItem).get("description").toString();
    }
}
