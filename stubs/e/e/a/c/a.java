// Stand-in for a FlycoDialog show animation: a slide in from the bottom.
package e.e.a.c;

import android.view.View;

public class a extends e.e.a.b {
    @Override
    protected void setup(View view) {
        slide(view, 0f, 1f);
    }
}
