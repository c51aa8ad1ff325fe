// Stand-in for MPAndroidChart's y axis: an axis, and the side a data set belongs to.
package e.f.a.a.d;

public class i_2 extends e.f.a.a.d.a {
    public enum a { LEFT }
}
