// Stand-in for a FlycoDialog show animation: a small zoom in.
package e.e.a.a;

import android.view.View;

public class f_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        zoom(view, 0.8f);
    }
}
