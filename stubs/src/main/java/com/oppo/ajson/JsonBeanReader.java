// Stand-in for the JSON library's JsonBeanReader: turns JSON text or a stream into one bean type.
package com.oppo.ajson;

import java.io.InputStream;

public interface JsonBeanReader<T> {
    T read(String string);

    T read(InputStream in);
}
