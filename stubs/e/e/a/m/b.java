// Stand-in for a FlycoDialog show animation: a zoom in.
package e.e.a.m;

import android.view.View;

public class b extends e.e.a.b {
    @Override
    protected void setup(View view) {
        zoom(view, 0.2f);
    }
}
