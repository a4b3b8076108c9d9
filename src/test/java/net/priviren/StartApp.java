package net.priviren;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -B test -Dtest=StartApp`. Launches MainActivity as a launcher would, against the
 * stand-in website on stubs/data, prints what the main screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final ListView list = activity.findViewById(R.id.lastUserList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) items.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
        System.out.println("Drawer: " + items);
        System.out.println("Drawer header: " + texts(nav.getHeaderView(0)));
        System.out.println("Your profile: " + texts(activity.findViewById(R.id.yourProfileLayout)));
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            System.out.println("Last player " + (i + 1) + ": " + texts(list.getAdapter().getView(i, null, list)));
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Fresco fades each new image in, starting at the first draw, and Robolectric's clock
        // stands still: draw once, let the fade run out, then draw the picture that is written.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
