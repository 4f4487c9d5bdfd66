// Engine stand-in: the 2D engine's scene: attached entities, touch areas, update handlers, background.
package u3;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends c4.a_2 {
    private final List<x3.a_2> touchAreas = new ArrayList<>();
    private final List<engine.Updatable> updateHandlers = new ArrayList<>();
    private v3.d_2 background;
    private e_2 childScene;

    public void A0(x3.a_2 area) {
        touchAreas.add(area);
    }

    public void C0(x3.a_2 area) {
        touchAreas.remove(area);
    }

    public void B0(v3.d_2 background) {
        this.background = background;
    }

    public void n0(engine.Updatable handler) {
        updateHandlers.add(handler);
    }

    public void U() {
        updateHandlers.clear();
    }

    /**
     * No child scene is ever set in this stub, so this stays false, while the engine's scene
     * returns true after setChildScene.
     */
    public boolean v0() {
        return childScene != null;
    }

    public void t0() {
        childScene = null;
    }

    public void update(float seconds) {
        for (engine.Updatable handler : new ArrayList<>(updateHandlers)) {
            handler.update(seconds);
        }
    }

    // Offers the event to the touch areas holding its point, the last registered first, until one
    // takes it.
    public boolean touch(f4.a_2 event) {
        List<x3.a_2> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            x3.a_2 area = areas.get(i);
            if (area.contains(event.d(), event.e())
                    && area.m(event, event.d() - area.d0(), event.e() - area.e0())) {
                return true;
            }
        }
        return false;
    }
}
