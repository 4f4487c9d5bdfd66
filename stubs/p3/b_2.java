// Engine stand-in: the 2D engine's options: fullscreen, orientation, resolution policy and camera.
package p3;

public class b_2 {
    private final boolean fullscreen;
    private final e_2 orientation;
    /**
     * Never read in this stub, so no ratio is kept, while the engine sizes its render view by this
     * policy.
     */
    private final q3.c_2 resolutionPolicy;
    private final k3.a_2 camera;

    public b_2(boolean fullscreen, e_2 orientation, q3.c_2 resolutionPolicy, k3.a_2 camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public e_2 getOrientation() {
        return orientation;
    }

    public k3.a_2 getCamera() {
        return camera;
    }
}
