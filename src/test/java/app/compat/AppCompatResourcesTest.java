/*
 * Robolectric test that starts the main activity and checks AppCompatResources against the app's
 * own resources: three colour state lists must have the asserted default ARGB colours, and five
 * icons must load as bitmaps.
 */
package app.compat;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resid.ColorIds;
import app.resid.DrawableIds;
import com.norritec.act_main.Activity_linear;

@RunWith(RobolectricTestRunner.class)
public class AppCompatResourcesTest {
    @Test
    public void coloursAndDrawablesOfTheApp() {
        Activity ctx = Robolectric.buildActivity(Activity_linear.class).setup().get();
        assertEquals(0xFF1565C0, AppCompatResources.loadColorStateList(ctx, ColorIds.titleId).getDefaultColor());
        assertEquals(0xFF212121, AppCompatResources.loadColorStateList(ctx, ColorIds.messageId).getDefaultColor());
        assertEquals(0xFFFFB300, AppCompatResources.loadColorStateList(ctx, ColorIds.buttonId).getDefaultColor());
        // Each icon must also match the platform's getDrawable in intrinsic width, so the compat
        // loader gives the same image size.
        for (int id : new int[]{DrawableIds.iconMain, DrawableIds.iconSettings, DrawableIds.iconChart, DrawableIds.iconAbout, DrawableIds.iconGraph}) {
            Drawable d = AppCompatResources.getDrawable(ctx, id);
            assertTrue(d instanceof BitmapDrawable);
            assertEquals(ctx.getDrawable(id).getIntrinsicWidth(), d.getIntrinsicWidth());
        }
    }
}
