/*
 * Checks the label group editor: text with separators typed into the trailing editor becomes one
 * label per piece, and the bound counter shows the label count over 10. splitLabels keeps the text
 * after the last separator as its final item.
 */
package com.hk515.jybdoctor.views.lableview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LableViewGroupTest {

    @Test
    public void typedSeparatorsSplitTheEditorIntoLabels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LableViewGroup group = new LableViewGroup(activity);
        TextView count = new TextView(activity);
        group.setLable_Count(count);
        // One label plus the editor gives two children, with the editor at index 1.
        group.setLables(new ArrayList<String>(Arrays.asList("高血压")), true, 14);
        assertEquals(2, group.getChildCount());

        LabelItemView editor = (LabelItemView) group.getChildAt(1);
        editor.button.performClick();
        // Both the full-width comma and the ASCII comma split, so two labels are added; the group
        // then holds three labels plus the last child at index 3, tagged 3.
        editor.editText.setText("糖尿病，冠心病,");

        assertEquals(Arrays.asList("高血压", "糖尿病", "冠心病"), group.getLables());
        assertEquals(4, group.getChildCount());
        assertEquals(3, group.getChildAt(3).getTag());
        assertEquals("3/10", count.getText().toString());
    }

    @Test
    public void splitKeepsTheTextAfterTheLastSeparator() {
        // The empty piece between the two commas is dropped, while the empty text after the
        // trailing space is kept as the last item.
        assertArrayEquals(new String[]{"a", "b", ""}, LabelItemView.splitLabels("a,,b "));
        assertArrayEquals(new String[]{"a", "bc"}, LabelItemView.splitLabels("a、bc"));
    }
}
