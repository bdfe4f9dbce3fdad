// Stand-in for the common library's LogLevel: the lowest level a Logger writes.
package com.oplus.common;

public enum LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
