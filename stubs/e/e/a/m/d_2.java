// Stand-in for a FlycoDialog show animation: a zoom in.
package e.e.a.m;

import android.view.View;

public class d_2 extends e.e.a.b {
    @Override
    protected void setup(View view) {
        zoom(view, 0.6f);
    }
}
