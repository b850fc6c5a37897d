/*
 * Finds the manifest's launcher activity through the package manager and runs it through its
 * lifecycle. It then walks the decor view tree to print the visible buttons. Last, it lays the
 * decor out at a fixed size, draws it into a bitmap and writes that as a PNG.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: the launcher activity of the manifest, with Myapp. Prints the
 * title and the buttons and saves a screenshot to target/start-screen.png. Run it with README's
 * start command (it is not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; when the manifest declares no launcher activity the list
        // is empty and this throws IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the view tree exists
        // before it is read below.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        printButtons(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // Measures the decor at exactly 1080 by 1920 so its layout matches the bitmap below;
        // without measure and layout the views could keep zero size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class sets the NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory; if the target folder does
        // not exist, FileOutputStream throws FileNotFoundException.
        File out = new File("target/start-screen.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    static void printButtons(View v) {
        // isShown is false when the view or an ancestor is not visible, so hidden buttons are
        // skipped; newlines in a label become spaces so each button prints on one line.
        if (v instanceof Button && v.isShown()) {
            System.out.println("Button: " + ((Button) v).getText().toString().replace("\n", " "));
        }
        // Recurses depth first in child order, so buttons print in the order they appear in the
        // tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printButtons(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
