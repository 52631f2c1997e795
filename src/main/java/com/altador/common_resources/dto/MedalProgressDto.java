/*
 * Holds an id, an integer conditions code and the strings requires and progress, with a getter and
 * setter each.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;

public class MedalProgressDto implements Serializable {
    private String id;
    private int conditions;
    /**
     * Same names and types as in AvatarBoxProgressDto, which has the same four fields.
     */
    private String requires;
    private String progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getConditions() {
        return conditions;
    }

    public void setConditions(int conditions) {
        this.conditions = conditions;
    }

    public String getRequires() {
        return requires;
    }

    public void setRequires(String requires) {
        this.requires = requires;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
