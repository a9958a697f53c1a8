// Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (MPAndroidChart 3.1, not served): a data set that
// LineChart draws as a line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    String getLabel();

    int getColor();

    int getCircleColor();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    float getLineWidth();

    float getValueTextSize();

    ValueFormatter getValueFormatter();
}
