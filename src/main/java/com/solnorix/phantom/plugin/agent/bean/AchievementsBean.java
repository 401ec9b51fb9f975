/*
 * Holds one seller's achievements: a user id and a name, plus a list of named totals, each kept as
 * text together with its type.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;
import java.util.List;

public class AchievementsBean implements Serializable{

    public long userId;
    public String sellerName;
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable{

        public String achievementName;
        public String total;
        public String achievementType;
    }
}
