// Stand-in for a FlycoDialog show animation: a turn about the y axis.
package e.e.a.g;

import android.view.View;

public class c_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        rotate(view, "rotationY", -90f);
    }
}
