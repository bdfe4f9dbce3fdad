/*
 * Read-only view of search parameters: the keyword "kw", the package "pkg" and the auto-download
 * flag "ad", falling back to an empty string or false when a key is missing.
 */
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class SearchWrapper extends BaseWrapper {
    public String SEARCH_FLAG = "sfl";
    public String SEARCH_HINT = "shi";
    public String SEARCH_FROM = "sfr";
    public String SEARCH_FROM_ID = "sfi";

    public SearchWrapper(Map map) {
        super(map);
    }

    public static SearchWrapper wrapper(Map map) {
        return new SearchWrapper(map);
    }

    /**
     * Returns null rather than "" if the backing map has been collected, since Wrapper.get returns
     * null then. A non-String value raises ClassCastException.
     */
    public String getKeyword() {
        try {
            return (String) super.get("kw");
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public String getPkgName() {
        try {
            return (String) super.get("pkg");
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    /**
     * The string "true" in any case gives true; any other text, such as "yes", gives false through
     * Boolean.parseBoolean.
     */
    public boolean getAutoDown(){
        try {
            return super.getBoolean("ad");
        } catch (NotContainsKeyException e) {
            return false;
        }
    }
}
