// Stand-in for the NetEase NOS upload SDK's InvalidChunkSizeException (thrown by the upload settings' setters).
package com.netease.cloud.nos.android.exception;

public class InvalidChunkSizeException extends Exception {
    public InvalidChunkSizeException(String message) {
        super(message);
    }
}
