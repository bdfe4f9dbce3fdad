// Stand-in for the map library's OppoSearchResult: how a search went.
package com.coloros.maplib.search;

public class OppoSearchResult {
    public enum ERRORNO {
        NO_ERROR,
        /** Nothing could be searched: the map plugin that searches is not there. */
        SEARCH_SERVICE_UNAVAILABLE
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
