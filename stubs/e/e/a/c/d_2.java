// Stand-in for a FlycoDialog show animation: a slide in from the right.
package e.e.a.c;

import android.view.View;

public class d_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 1f, 0f);
    }
}
