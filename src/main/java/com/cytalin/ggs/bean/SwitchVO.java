package com.cytalin.ggs.bean;

import java.io.Serializable;

/**
 * The notification switch saved in IBOX/switch; MtkMgr only checks whether one is there.
 */
public class SwitchVO implements Serializable {
    private static final long serialVersionUID = 1L;
}
