// Stand-in for MPAndroidChart's axis base: keeps the axis settings the chart is given.
package e.f.a.a.d;

public abstract class a {
    public boolean drawGridLines = true;
    public float min = Float.NaN;
    public float max = Float.NaN;
    public float granularity;
    public e.f.a.a.f.e_2 formatter;

    public void E(boolean enabled) {
        drawGridLines = enabled;
    }

    public void D(float value) {
        min = value;
    }

    public void C(float value) {
        max = value;
    }

    public void F(float value) {
        granularity = value;
    }

    public void I(e.f.a.a.f.e_2 valueFormatter) {
        formatter = valueFormatter;
    }
}
