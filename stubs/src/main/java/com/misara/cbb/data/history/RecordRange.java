/* Stand-in for the record range of a history report, 1-based and inclusive. */
package com.misara.cbb.data.history;

public class RecordRange {
    private long start;

    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
