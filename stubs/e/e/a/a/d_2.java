// Stand-in for a FlycoDialog show animation: a short slide from below.
package e.e.a.a;

import android.view.View;

public class d_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 0f, 0.1f);
    }
}
