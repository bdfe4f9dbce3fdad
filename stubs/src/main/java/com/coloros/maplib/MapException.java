// Stand-in for the map library's MapException: thrown when the map is set up with missing arguments.
package com.coloros.maplib;

public class MapException extends RuntimeException {
    public MapException(String message) {
        super(message);
    }
}
