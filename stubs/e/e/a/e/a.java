// Stand-in for a FlycoDialog show animation: a fade in.
package e.e.a.e;

import android.view.View;

public class a extends e.e.a.b {
    @Override
    protected void setup(View view) {
        fade(view);
    }
}
