/*
 * code and errorCode are fixed at construction, while ApiClient sets message, data and config
 * afterwards. message and data start as empty strings rather than null.
 */
package com.fm.openinstall.net;

/**
 * Result of one call to the install server.
 */
public class ApiResponse {
    public final ResultCode code;
    /**
     * The server's code, or a local one (-2 unknown, -4 timeout, -10 no network, -20 switched off).
     */
    public final int errorCode;
    public String message = "";
    public String data = "";
    /**
     * Config JSON the server sent along, handed to Installer.handleConfig.
     */
    public String config;

    public ApiResponse(ResultCode code, int errorCode) {
        this.code = code;
        this.errorCode = errorCode;
    }
}
