// Stand-in for a FlycoDialog show animation: a short slide from the right.
package e.e.a.a;

import android.view.View;

public class c_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 0.1f, 0f);
    }
}
