// Engine stand-in: the 2D engine's render view; it draws nothing and passes touches to the engine's scene.
package w4;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class d_2 extends View {
    private y4.a_2 engine;

    public d_2(Context context) {
        super(context);
    }

    /**
     * The activity argument is ignored here, while the engine's view calls it back once its
     * drawing surface exists.
     */
    public void b(y4.a_2 engine, y4.b_2 activity) {
        this.engine = engine;
    }

    // View pixels are scaled to the camera; a view not laid out yet counts as camera-sized.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (engine == null) {
            return super.onTouchEvent(event);
        }
        k3.a_2 camera = engine.getOptions().getCamera();
        float viewWidth = getWidth() > 0 ? getWidth() : camera.getWidth();
        float viewHeight = getHeight() > 0 ? getHeight() : camera.getHeight();
        float x = camera.getX() + event.getX() * camera.getWidth() / viewWidth;
        float y = camera.getY() + event.getY() * camera.getHeight() / viewHeight;
        engine.onTouch(new f4.a_2(event.getActionMasked(), x, y));
        return true;
    }
}
