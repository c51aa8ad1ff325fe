// Stand-in for a FlycoDialog show animation: a shrink to size.
package e.e.a.a;

import android.view.View;

public class b extends e.e.a.b {
    @Override
    protected void setup(View view) {
        zoom(view, 1.3f);
    }
}
