/*
 * Holds one level entry through getters and setters. It has an id, a level number and name, the
 * user's current level and an integer haveRights flag. Three further values are strings.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class LevelListDto implements Serializable {

    /**
     * currentLevel:用户当前等级
     * haveRights:是否拥有等级
     * growthValue:递送总里程
     * id:等级ID
     * level:等级
     * name:名称
     * requireValue:要求(递送里程)
     * currentLevelValue:当前等级(递送里程)
     */

    private int currentLevel;
    /**
     * currentLevel and level are separate ints, both 0 when unset.
     */
    private String id;
    private int level;
    private String name;
    /**
     * An int flag rather than a boolean, reading 0 when unset.
     */
    private int haveRights;
    /**
     * requireValue, currentLevelValue and growthValue are strings, so comparing or dividing them
     * needs parsing by the caller.
     */
    private String requireValue;
    private String currentLevelValue;
    private String growthValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHaveRights() {
        return haveRights;
    }

    public void setHaveRights(int haveRights) {
        this.haveRights = haveRights;
    }

    public String getRequireValue() {
        return requireValue;
    }

    public void setRequireValue(String requireValue) {
        this.requireValue = requireValue;
    }

    public String getCurrentLevelValue() {
        return currentLevelValue;
    }

    public void setCurrentLevelValue(String currentLevelValue) {
        this.currentLevelValue = currentLevelValue;
    }

    public String getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(String growthValue) {
        this.growthValue = growthValue;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }
}
