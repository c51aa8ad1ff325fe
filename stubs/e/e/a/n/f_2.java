// Stand-in for a FlycoDialog show animation: a short slide from above.
package e.e.a.n;

import android.view.View;

public class f_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 0f, -0.3f);
    }
}
