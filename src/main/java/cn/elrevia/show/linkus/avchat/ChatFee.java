/*
 * Has only getters, so its fields are filled from outside, for instance by a JSON parser matching
 * the field names; the fees stay the strings received.
 */
package cn.elrevia.show.linkus.avchat;

/**
 * The answer of the chat-fee request: the per-minute fees of an audio and a video call with an
 * anchor.
 */
public class ChatFee {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String chat_audio_fee;
        private String chat_video_fee;

        public String getChat_audio_fee() {
            return chat_audio_fee;
        }

        public String getChat_video_fee() {
            return chat_video_fee;
        }

        @Override
        public String toString() {
            // Meant for logs: prints both fees, and a missing fee appears as the word null.
            return "audio " + chat_audio_fee + " video " + chat_video_fee;
        }
    }
}
