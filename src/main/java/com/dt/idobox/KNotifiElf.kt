package com.dt.idobox

/**
 * The notification side of the box: where a box opened from the toolbox notification comes from.
 */
class KNotifiElf {
    companion object {
        val JUMP_FROM_NOTIFCATION = 1
    }
}
