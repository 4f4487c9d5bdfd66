// Engine stand-in: the 2D engine's game activity, which makes the engine from the options and runs it while resumed.
package y4;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class b_2 extends Activity {
    protected a_2 b;

    public static FrameLayout.LayoutParams l() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public abstract p3.b_2 d();

    protected abstract void z();

    protected abstract void C();

    protected abstract u3.e_2 D();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p3.b_2 options = d();
        if (options.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (options.getOrientation() == p3.e_2.PORTRAIT_FIXED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        b = new a_2(options);
        // z, C and D run here one after another in onCreate, with no callbacks, while the engine's
        // activity runs its creation steps only once its render surface exists, each after the one
        // before reports done.
        z();
        C();
        b.setScene(D());
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (b != null) {
            b.stop();
        }
    }

    public o4.c_2 p() {
        return b.k();
    }

    public u4.e_2 q() {
        return b.getVertexBufferObjectManager();
    }

    public h4.b_2 m() {
        return b.getFontManager();
    }

    // Runs the runnable on the next update pass, before the scene's update handlers.
    public void B(Runnable runnable) {
        b.runOnUpdateThread(runnable);
    }
}
