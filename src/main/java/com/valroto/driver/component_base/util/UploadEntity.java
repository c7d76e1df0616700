package com.valroto.driver.component_base.util;

import java.util.List;

/**
 * Data of an upload reply: the URLs of the stored files.
 */
public class UploadEntity {
    private List<String> upload_list;

    public List<String> getUpload_list() {
        return upload_list;
    }
}
