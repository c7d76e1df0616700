// Plain stand-in for the AMap track SDK's response base (a server that is not rebuilt).
package com.amap.api.track.query.model;

import com.amap.api.track.ErrorCode;

public class BaseResponse {
    private final int errorCode;
    private final String errorMsg;

    BaseResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == ErrorCode.SUCCESS;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
