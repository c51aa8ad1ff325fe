// Stand-in for MPAndroidChart's chart entry: one point (x, y).
package e.f.a.a.e;

public class o {
    public final float x;
    public final float y;

    public o(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
