// Stand-in for a FlycoDialog show animation: a slide in from the left.
package e.e.a.k;

import android.view.View;

public class b extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, -1f, 0f);
    }
}
