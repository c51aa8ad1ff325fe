// Stand-in for a FlycoDialog show animation: a turn about the x axis.
package e.e.a.g;

import android.view.View;

public class a extends e.e.a.b {
    @Override
    protected void setup(View view) {
        rotate(view, "rotationX", 90f);
    }
}
