// Stand-in for the server config SDK's PbStaticFileList protobuf classes: a static file list is a list of files (field
// 1, repeated), each a key (1), a download url (2) and a sign (3). Read with protobuf's CodedInputStream.
package com.oplus.serverconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PbStaticFileList {
    public static final class StaticFileList {
        private final List<StaticFile> files;

        private StaticFileList(List<StaticFile> files) {
            this.files = files;
        }

        public List<StaticFile> getFilesList() {
            return files;
        }

        public static StaticFileList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            List<StaticFile> files = new ArrayList<>();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag == (1 << 3 | 2)) {
                        files.add(StaticFile.parseFrom(in.readByteArray()));
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return new StaticFileList(Collections.unmodifiableList(files));
        }
    }

    public static final class StaticFile {
        private final String key;
        private final String url;
        private final String sign;

        private StaticFile(String key, String url, String sign) {
            this.key = key;
            this.url = url;
            this.sign = sign;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }

        public String getSign() {
            return sign;
        }

        static StaticFile parseFrom(byte[] data) throws IOException {
            String key = "";
            String url = "";
            String sign = "";
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == (1 << 3 | 2)) {
                    key = in.readString();
                } else if (tag == (2 << 3 | 2)) {
                    url = in.readString();
                } else if (tag == (3 << 3 | 2)) {
                    sign = in.readString();
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
            return new StaticFile(key, url, sign);
        }
    }
}
