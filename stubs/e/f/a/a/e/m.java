// Stand-in for MPAndroidChart's combined data: line data, bar data and the value typeface.
package e.f.a.a.e;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class m {
    public p lineData;
    public e.f.a.a.e.a barData;
    public Typeface typeface;

    public void C(p data) {
        lineData = data;
    }

    public void B(e.f.a.a.e.a data) {
        barData = data;
    }

    public void s(Typeface value) {
        typeface = value;
    }

    /** The largest x of all entries, at least 0. */
    public float l() {
        float max = 0f;
        for (o en : entries()) {
            max = Math.max(max, en.x);
        }
        return max;
    }

    /** All entries of the line and bar data sets. */
    public List<o> entries() {
        List<o> all = new ArrayList<>();
        if (lineData != null) {
            for (q set : lineData.sets) {
                all.addAll(set.entries);
            }
        }
        if (barData != null) {
            for (f_2<c_2> set : barData.sets) {
                all.addAll(set.entries);
            }
        }
        return all;
    }
}
