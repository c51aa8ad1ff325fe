// Stand-in for MPAndroidChart's chart description: a text and an on/off flag.
package e.f.a.a.d;

public class c_2 {
    public boolean enabled = true;
    public String text = "";

    public void g(boolean value) {
        enabled = value;
    }

    public void k(String value) {
        text = value;
    }
}
