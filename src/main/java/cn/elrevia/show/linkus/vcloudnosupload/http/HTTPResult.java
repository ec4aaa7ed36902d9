/*
 * Mutable holder for the outcome of an HTTP request: a status code, a message and an exception,
 * each reachable through public fields or the matching getters and setters.
 */
package cn.elrevia.show.linkus.vcloudnosupload.http;

/**
 * 请求结果封装
 */
public class HTTPResult {
    public int statusCode;
    public String msg;
    public Exception exception;

    /**
     * Stores the three values exactly as given, with no checks or defaults.
     */
    public HTTPResult(int statusCode, String msg, Exception exception) {
        this.statusCode = statusCode;
        this.msg = msg;
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
