// Stand-in for MPAndroidChart's line data: the line data sets.
package e.f.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class p {
    public final List<q> sets = new ArrayList<>();

    public void a(q set) {
        sets.add(set);
    }
}
