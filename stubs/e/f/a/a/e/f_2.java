// Stand-in for MPAndroidChart's base data set: a labelled list of entries with its drawing settings.
package e.f.a.a.e;

import java.util.List;

public abstract class f_2<T extends o> {
    public final List<T> entries;
    public final String label;
    public int color;
    public float valueTextSize;
    public int valueTextColor;
    public boolean drawValues;
    public e.f.a.a.d.i_2.a axisDependency;

    public f_2(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void C0(int value) {
        color = value;
    }

    public void F0(float value) {
        valueTextSize = value;
    }

    public void E0(int value) {
        valueTextColor = value;
    }

    public void D0(boolean value) {
        drawValues = value;
    }

    public void B0(e.f.a.a.d.i_2.a value) {
        axisDependency = value;
    }
}
