/*
 * Holds enums that pair a byte code with a string value. CommModule.sendEvent2RN emits EVENT_TYPE
 * values to JavaScript under their string value, and VIDEO_EVENT lists playback states coded 1 to
 * 7.
 */
package com.dorrora.wj.constants;

/**
 * <p>Title: EventConstant</p>
 * <p>Description: EventConstant</p>
 *
 */

public class EventConstant {


    public enum EVENT_TYPE {
        VIDEO((byte) 1, "event_video");

        private byte code;
        private String value;

        EVENT_TYPE(byte code, String value) {
            this.code = code;
            this.value = value;
        }

        public byte getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 视频状态
     */
    public enum VIDEO_EVENT {
        /**
         * Codes run from 1 through 7 in declaration order and are all distinct; getValue returns
         * the lowercase name, so PREPARE has code 6 and value "prepare".
         */
        PLAY((byte) 1, "play"),
        PAUSE((byte) 2, "pause"),
        RESUME((byte) 3, "resume"),
        STOP((byte) 4, "stop"),
        COMPLETE((byte) 5, "complete"),
        PREPARE((byte) 6,"prepare"),
        POSITION((byte) 7,"position");

        private byte code;
        private String value;

        VIDEO_EVENT(byte code, String value) {
            this.code = code;
            this.value = value;
        }

        public byte getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

    }
}
