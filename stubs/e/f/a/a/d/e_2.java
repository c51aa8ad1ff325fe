// Stand-in for MPAndroidChart's legend: keeps the settings it is given.
package e.f.a.a.d;

public class e_2 {
    public enum f_2 { BOTTOM }
    public enum d_2 { CENTER }
    public enum e_3 { HORIZONTAL }

    public boolean enabled = true;
    public boolean wordWrap;
    public boolean drawInside;
    public f_2 vertical;
    public d_2 horizontal;
    public e_3 orientation;

    public void g(boolean value) {
        enabled = value;
    }

    public void J(boolean value) {
        wordWrap = value;
    }

    public void I(f_2 value) {
        vertical = value;
    }

    public void G(d_2 value) {
        horizontal = value;
    }

    public void H(e_3 value) {
        orientation = value;
    }

    public void E(boolean value) {
        drawInside = value;
    }
}
