package zzprobe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResProbeTmp {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/resprobe/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    static void run(String cls, Intent extras) {
        try {
            Intent i = extras == null ? new Intent() : extras;
            i.setClassName(RuntimeEnvironment.getApplication(), cls);
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            Activity a = Robolectric.buildActivity(type, i).setup().get();
            shot(a, type.getSimpleName());
            System.out.println("PROBE OK " + cls);
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + cls + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() throws Exception {
        AppStart.useDeviceStorage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String p = "com.prinetro.photoeditor.photocollage.";
        run(p + "activitiesMine.SplashActivity", null);
        run(p + "activitiesMine.MainActivity", null);
        run(p + "activitiesMine.FramesActivity", null);
        run(p + "activitiesMine.TextActivity", null);
        Intent pip = new Intent();
        pip.putExtra("from", "Favourite_Fragment");
        pip.putExtra("imagePos", String.valueOf(R.drawable.sample_bg2));
        run(p + "activitiesMine.PipActivity", pip);
        run(p + "activitiesMine.Pip_Server_Data_Activity", null);
        Intent sub = new Intent();
        sub.putExtra("title", "Shapes");
        run(p + "activitiesMine.Sub_Catagories_Sticker_Activity", sub);
        run(p + "MyCreations.MyCreations", null);
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get());
        for (Field f : R.layout.class.getFields()) {
            try {
                LayoutInflater.from(parent.getContext()).inflate(f.getInt(null), parent, false);
            } catch (Throwable t) {
                System.out.println("PROBE LAYOUT FAIL " + f.getName() + ": " + t);
            }
        }
        System.out.println("PROBE DONE");
    }
}
