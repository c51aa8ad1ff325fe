// Stand-in for MPAndroidChart's value formatter: turns an axis value into label text.
package e.f.a.a.f;

public abstract class e_2 {
    public abstract String f(float value);
}
