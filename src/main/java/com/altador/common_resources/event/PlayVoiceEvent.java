package com.altador.common_resources.event;

/**
 * Describe:播放语音提醒
 */
public class PlayVoiceEvent {

    /**
     * Which voice prompt to play, "1".."6" as posted by the push receiver.
     */
    private String voiceType;

    public PlayVoiceEvent(String voiceType) {
        this.voiceType = voiceType;
    }

    public String getVoiceType() {
        return voiceType;
    }
}
