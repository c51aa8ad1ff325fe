/*
 * Holds one progress entry as a level, label, step count and a start and end time, each set and
 * read through plain accessors.
 */
package com.zaltavan.big_breast2.modle;

public class ProgressRecord {
    private int level;
    private String label;
    /**
     * Both times are plain longs; nothing here fixes their unit or requires endTime to be at least
     * startTime.
     */
    private long startTime;
    private long endTime;
    private int steps;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLevel() {
        return level;
    }

    public int getSteps() {
        return steps;
    }

    public String getLabel() {
        return label;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
