/*
 * Starts the connected app with native graphics, prints every visible non-empty text on the main
 * window, and draws the window into a PNG file. Native mode is what lets draw produce real pixels.
 */
package com.solbeto.demo.dotrapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (mvn -q test -Dtest=StartApp): plays the phone under Robolectric, Bluetooth on and the
 * reader stand-in paired; launches SplashActivity, connects to the reader through the Config tab,
 * prints the texts on the main screen and writes target/StartApp.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ConnectedReader app = ConnectedReader.start();
        try {
            View root = app.main.getWindow().getDecorView();
            print(root);
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw. The target directory must exist relative to the working
            // directory.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/StartApp.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/StartApp.png");
        } finally {
            app.close();
        }
    }

    /**
     * Walks the views depth-first. A view that is not VISIBLE, or not shown because an ancestor is
     * hidden, is skipped with its whole subtree. TextViews, buttons included, print their text
     * only when it is non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
