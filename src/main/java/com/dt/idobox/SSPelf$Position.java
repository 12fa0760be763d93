/*
 * Pair of indexes for one app in a tab list: the row in the list and the cell within that row, as
 * returned by getPositionByPackageName.
 */
package com.dt.idobox;

class SSPelf$Position {

    public SSPelf$Position(int position, int innderPosition) {
        this.position = position;
        this.innderPosition = innderPosition;
    }

    int position;
    int innderPosition;

}
