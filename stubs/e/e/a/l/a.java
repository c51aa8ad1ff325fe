// Stand-in for a FlycoDialog show animation: a slide in from below.
package e.e.a.l;

import android.view.View;

public class a extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 0f, 0.5f);
    }
}
