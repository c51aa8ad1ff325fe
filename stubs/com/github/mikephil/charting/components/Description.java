// Stand-in for MPAndroidChart's chart description: a text and an on/off flag.
package com.github.mikephil.charting.components;

public class Description {
    public boolean enabled = true;
    public String text = "";

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setText(String value) {
        text = value;
    }
}
