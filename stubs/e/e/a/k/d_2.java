// Stand-in for a FlycoDialog show animation: a slide in from the top.
package e.e.a.k;

import android.view.View;

public class d_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 0f, -1f);
    }
}
