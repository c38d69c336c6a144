/*
 * Runs the app's launcher activity under Robolectric and prints the text of its screen. start
 * finds the manifest's launch intent and builds that activity through setup, so its layout is
 * inflated. print walks the view tree depth-first, printing each TextView's text, or its hint in
 * brackets when the text is empty.
 */
package com.jalderen.earnthroughwalk;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The start command: runs the manifest's launcher activity and prints its screen
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> screen = Class.forName(launch.getComponent().getClassName());
        print(Robolectric.buildActivity(screen.asSubclass(Activity.class), launch).setup().get().getWindow().getDecorView());
    }

    private void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
