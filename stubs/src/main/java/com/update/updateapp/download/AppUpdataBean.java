// Stand-in for updateapp's AppUpdataBean: the offered version.
package com.update.updateapp.download;

public class AppUpdataBean {
    int code;
    String desc;
    String version;
    String url;

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
