package com.dt.idobox.analysis;

/**
 * What a list of shown items tells the statistics: how many there are, and what each one is.
 */
public interface AnalysisDataProvider {

    int getDataCount();

    String getPackageNameByPosition(int position);
}
