/*
 * Groups the data for an achievement overview: achievement lists per seller, a count of effective
 * members, and tallies by type name for subordinates and for the user.
 */
package com.solnorix.phantom.plugin.agent.bean;

import java.io.Serializable;
import java.util.List;

public class AgentAchievementOverview implements Serializable {

    public List<AchievementsBean> achievements;
    public int effectiveMember;

    public List<AchievementSum> subordinate;
    public List<AchievementSum> myself;

    public static class AchievementSum implements Serializable {
        public String typeName;
        public int num;
    }

}
