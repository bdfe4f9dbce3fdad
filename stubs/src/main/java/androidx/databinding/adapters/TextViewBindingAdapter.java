// Stands in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters), not
// served: the TextView setters the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so an unchanged re-bind keeps the cursor and layout. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    public static void setDrawableLeft(TextView view, Drawable left) {
        setIntrinsicBounds(left);
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
    }

    private static void setIntrinsicBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
