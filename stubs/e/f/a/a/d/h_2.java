// Stand-in for MPAndroidChart's x axis: an axis with a position.
package e.f.a.a.d;

public class h_2 extends e.f.a.a.d.a {
    public enum a { BOTH_SIDED }

    public a position;

    public void M(a value) {
        position = value;
    }
}
