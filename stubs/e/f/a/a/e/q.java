// Stand-in for MPAndroidChart's line data set: a data set of points with its line settings.
package e.f.a.a.e;

import java.util.List;

public class q extends f_2<o> {
    public enum a { LINEAR }

    public float lineWidth = 1f;
    public float circleRadius;
    public a mode;
    public int circleColor;
    public int fillColor;

    public q(List<o> entries, String label) {
        super(entries, label);
    }

    public void N0(float value) {
        lineWidth = value;
    }

    public void Q0(float value) {
        circleRadius = value;
    }

    public void R0(a value) {
        mode = value;
    }

    public void P0(int value) {
        circleColor = value;
    }

    public void M0(int value) {
        fillColor = value;
    }
}
