/*
 * Finds the app's start activity the way a launcher does, by asking the package manager for the
 * MAIN and LAUNCHER activity of this package, then runs it through Robolectric's full start-up. It
 * checks that both name fields and the two lists are on screen, and saves the drawn window as
 * target/launcher.png using TestSupport.render.
 */
package torvitix.indianfontflag.namemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app starts as a launcher starts it. Run alone, it is the app's start: the launcher
 * screen's window is saved as target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheNameScreenWithItsLists() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; if the manifest declares no launcher activity, the list is empty
        // and get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, resume and makes the window visible, so the lists have
        // been laid out by the time they are counted.
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();

        assertNotNull(activity.findViewById(R.id.edt_first_name));
        assertNotNull(activity.findViewById(R.id.edt_name));
        // getChildCount counts row views laid out on screen, not adapter items, so these numbers
        // also depend on the list sizes fitting the screen.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view_font)).getChildCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycler_view_gradient)).getChildCount());

        Bitmap window = TestSupport.render(activity.getWindow().getDecorView());
        // Relative to the working directory; if the folder cannot be made, the stream below throws
        // instead.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            window.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
