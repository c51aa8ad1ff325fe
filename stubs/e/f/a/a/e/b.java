// Stand-in for MPAndroidChart's bar data set: a data set of bar entries.
package e.f.a.a.e;

import java.util.List;

public class b extends f_2<c_2> {
    public b(List<c_2> entries, String label) {
        super(entries, label);
    }
}
