// Stand-in for the log SDK's IHttpDelegate: the HTTP calls the log uploader makes through the host app.
package com.oplus.log.uploader;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;

public interface IHttpDelegate {
    ResponseWrapper uploadFile(String url, File file) throws IOException;

    ResponseWrapper uploadCode(String url);

    UserTraceConfigDto checkUpload(String url) throws Exception;
}
