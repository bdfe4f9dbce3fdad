// Stand-in for the server config SDK's PbSettingConfig protobuf classes: a setting config response is a list of configs
// (field 1, repeated), each a name (field 1) and a value (field 2). Read with protobuf's CodedInputStream.
package com.oplus.serverconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PbSettingConfig {
    public static final class SettingConfig {
        private final List<Config> configs;

        private SettingConfig(List<Config> configs) {
            this.configs = configs;
        }

        public List<Config> getConfigsList() {
            return configs;
        }

        public static SettingConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
            List<Config> configs = new ArrayList<>();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag == (1 << 3 | 2)) {
                        configs.add(Config.parseFrom(in.readByteArray()));
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return new SettingConfig(Collections.unmodifiableList(configs));
        }
    }

    public static final class Config {
        private final String name;
        private final String value;

        private Config(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        static Config parseFrom(byte[] data) throws IOException {
            String name = "";
            String value = "";
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag == (1 << 3 | 2)) {
                    name = in.readString();
                } else if (tag == (2 << 3 | 2)) {
                    value = in.readString();
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
            return new Config(name, value);
        }
    }
}
