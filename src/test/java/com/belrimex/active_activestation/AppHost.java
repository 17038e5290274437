/*
 * Prints the text of every visible TextView on the launcher's first screen, walking the view tree
 * depth-first from the window's decor view.
 */
package com.belrimex.active_activestation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.active_activestation.registration.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app in its host: Robolectric creates the launcher activity and this prints what the first
 * screen shows. Without -Dapi.base.url it starts the API stand-in in-process first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() {
        if (System.getProperty("api.base.url") == null) {
            StandIn.api();
        }
        Activity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + first.getClass().getSimpleName());
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view stops the walk for its whole subtree, so visible children of a hidden
        // group are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, and a null hint prints as "[null]"
            // through string concatenation.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        // Buttons and edit fields extend TextView, so they are printed above and are not groups,
        // which leaves only layouts to recurse into.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
