// Stand-in for a FlycoDialog show animation: a full turn.
package e.e.a;

import android.view.View;

public class j_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        rotate(view, "rotation", 360f);
    }
}
