/*
 * Stand-in for opuslib's player (top.oply opuslib is not served here). Decoding Opus and driving
 * the audio output are a device's work and are not rebuilt: the one shared player only keeps
 * which file is playing, so isWorking() is true from play until stop.
 */
package top.oply.opuslib;

public class OpusPlayer {

    private static final OpusPlayer instance = new OpusPlayer();
    private String playing;

    public static OpusPlayer getInstance() {
        return instance;
    }

    public void play(String path) {
        playing = path;
    }

    public void stop() {
        playing = null;
    }

    public boolean isWorking() {
        return playing != null;
    }
}
