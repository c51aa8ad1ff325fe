// Stand-in for a FlycoDialog show animation: a quarter turn.
package e.e.a.f;

import android.view.View;

public class b extends e.e.a.b {
    @Override
    protected void setup(View view) {
        rotate(view, "rotation", 90f);
    }
}
