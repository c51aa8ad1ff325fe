// Stand-in for MPAndroidChart's bar entry: one bar (x, y).
package e.f.a.a.e;

public class c_2 extends o {
    public c_2(float x, float y) {
        super(x, y);
    }
}
