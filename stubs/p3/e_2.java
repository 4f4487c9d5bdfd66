// Engine stand-in: the 2D engine's screen orientation option.
package p3;

public enum e_2 {
    PORTRAIT_FIXED
}
