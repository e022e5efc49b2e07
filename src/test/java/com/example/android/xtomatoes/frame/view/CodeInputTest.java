/*
 * Builds a CodeInput in a bare activity and records what its listener reports. Filling the four
 * boxes one after another must report "1234" once the last box gets its digit. Clearing the second
 * box must call unComplete once more and leave getCode with only the digits before the empty box,
 * "1" here, not "134".
 */
package com.example.android.xtomatoes.frame.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SMS code of the phone login is typed into four one-digit boxes; the login button follows
 * whether the code is complete.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeInputTest {
    private String completed;
    private int uncompleted;

    @Test
    public void theCodeCompletesWithTheLastBoxAndUncompletesWhenOneIsCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CodeInput input = new CodeInput(activity, Robolectric.buildAttributeSet().build());
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                completed = code;
            }

            @Override
            public void unComplete() {
                uncompleted++;
            }
        });
        assertEquals(4, input.getChildCount());
        for (int i = 0; i < 4; i++) {
            ((EditText) input.getChildAt(i)).setText(String.valueOf(i + 1));
        }
        assertEquals("1234", completed);
        assertEquals("1234", input.getCode());

        // unComplete may already fire while the boxes fill, so only the one extra call from
        // clearing a box is checked.
        int before = uncompleted;
        ((EditText) input.getChildAt(1)).setText("");
        assertEquals(before + 1, uncompleted);
        assertEquals("1", input.getCode());
    }
}
