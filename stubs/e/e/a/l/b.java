// Stand-in for a FlycoDialog show animation: a slide in from the left.
package e.e.a.l;

import android.view.View;

public class b extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, -0.5f, 0f);
    }
}
