// Stand-in for a FlycoDialog show animation: a turn about the y axis.
package e.e.a.h;

import android.view.View;

public class a extends e.e.a.b {
    @Override
    protected void setup(View view) {
        rotate(view, "rotationY", 45f);
    }
}
