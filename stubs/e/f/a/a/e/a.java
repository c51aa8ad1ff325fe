// Stand-in for MPAndroidChart's bar data: bar data sets and the bar width.
package e.f.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final List<f_2<c_2>> sets = new ArrayList<>();
    public float barWidth = 0.8f;

    public void u(float width) {
        barWidth = width;
    }

    public void a(f_2<c_2> set) {
        sets.add(set);
    }
}
