/*
 * Checks that the app starts the way Android would start it. First, the application object must be
 * MyApplication with its static context set. Second, the launcher activity declared in the
 * manifest must resolve to LoginActivity. The test then builds that activity through Robolectric
 * from the same launcher intent and gathers the texts it shows with collectTexts, where an empty
 * field contributes its bracketed hint. One of those texts must be "登录". Last, the decor view is
 * laid out at 1080×1920 and drawn into a bitmap, which native graphics mode renders as real
 * pixels, and the bitmap is saved as a PNG.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.base.MyApplication;
import com.privazo.wisdomsanitation.client.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -B test -Dtest=AppStartTest): with the stand-in server running and the app pointed at it,
 * Android starts MyApplication, then the launcher activity from the manifest. Prints the texts of its views and
 * writes a picture of the screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ServerTest {

    @Test
    public void appStartsOnTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(MyApplication.mContext);
        // Resolving the intent a home screen sends, limited to the app's own package, reads the
        // launcher from the manifest instead of naming it. A change of launcher therefore fails
        // the equality check below.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window, so views report isShown() and collectTexts finds them.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Screen " + type.getSimpleName() + ": " + texts);
        assertTrue(texts.toString(), texts.contains("登录"));

        // Measuring and laying out by hand at exactly 1080×1920 gives the decor view the same size
        // as the bitmap it is drawn into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // The try-with-resources closes the stream even when compress throws. PNG is lossless, so
        // the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    /**
     * Depth-first, parent-before-children walk in child order, so the list follows the layout's
     * order. A shown TextView, including subclasses such as Button or EditText, adds its text. An
     * empty one with a hint adds the hint in brackets instead; for example, an empty field with
     * hint "x" adds "[x]". Hidden views add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
