// Stand-in for a FlycoDialog show animation: a small turn.
package e.e.a.a;

import android.view.View;

public class e_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        rotate(view, "rotation", 15f);
    }
}
