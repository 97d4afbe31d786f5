/*
 * Serves as one row type for the video, audio and voice lists. Each scan in UniWhatsFolder sets
 * only the path for its own kind, so the other paths stay null. The audio and voice scans also set
 * a playing flag to false. The two flags are separate: an audio row keeps its state in
 * isAudioPlaying, and a voice row keeps its state in isPlaying.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.WhatsGalleryUnitech.UniLogicAdapters;

public class VideoAdapterItems {
    String video_path;

    public boolean getisAudioPlaying() {
        return isAudioPlaying;
    }

    public void setIsAudioPlaying(boolean isAudioPlaying) {
        this.isAudioPlaying = isAudioPlaying;
    }

    boolean isAudioPlaying;
    public String getAudio_file_path() {
        return audio_file_path;
    }

    public void setAudio_file_path(String audio_file_path) {
        this.audio_file_path = audio_file_path;
    }

    String audio_file_path;
    public boolean getisPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    boolean isPlaying;


    public String getVoice_file_path() {
        return voice_file_path;
    }

    public void setVoice_file_path(String voice_file_path) {
        this.voice_file_path = voice_file_path;
    }

    String voice_file_path;
    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
