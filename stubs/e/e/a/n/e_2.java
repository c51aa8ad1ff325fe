// Stand-in for a FlycoDialog show animation: a short slide from the right.
package e.e.a.n;

import android.view.View;

public class e_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 0.3f, 0f);
    }
}
