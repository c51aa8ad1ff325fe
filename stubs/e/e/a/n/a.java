// Stand-in for a FlycoDialog show animation: a shrink to size.
package e.e.a.n;

import android.view.View;

public class a extends e.e.a.b {
    @Override
    protected void setup(View view) {
        zoom(view, 1.5f);
    }
}
