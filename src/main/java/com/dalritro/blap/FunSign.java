/*
 * Provides one shared instance holding the machine work-state names in a fixed order.
 */
package com.dalritro.blap;

import java.util.Arrays;
import java.util.List;

/**
 * 表示机器工作状态的功能标识（funSign）
 */
public class FunSign {
    private static final FunSign INSTANCE = new FunSign();

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throw, while set would change the
     * list every caller shares.
     */
    private final List<String> listSign = Arrays.asList("offline", "work", "standby", "finish", "recharge",
            "charging", "finishedcharging", "fault", "lowbattery", "upgrading", "updatesuccessed",
            "upgradeunsuccessful", "online", "bprecharge", "bpcharging", "directcharging", "shutdown");

    public static FunSign getInstance() {
        return INSTANCE;
    }

    public List<String> getListSign() {
        return listSign;
    }
}
