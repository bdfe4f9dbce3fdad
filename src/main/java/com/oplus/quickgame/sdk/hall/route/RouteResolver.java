/*
 * Rewrites an SDK route URL into a hall page URL. The query is parsed into a parameter map and
 * wrapped in a builder, which sets a fixed scheme and authority. The route path then picks a
 * target page and renames or adds parameters. The URL is finally rebuilt from the parsed parameter
 * map.
 */
package com.oplus.quickgame.sdk.hall.route;

import com.oplus.quickgame.sdk.hall.exception.NotContainsKeyException;
import com.oplus.quickgame.sdk.hall.url.UrlParamBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteResolver {

    /**
     * Maps an SDK route URL onto the matching quick game hall page URL.
     */
    public static String buildRouteUrl(String url) throws NotContainsKeyException {
        Map<String, Object> params = QueryParser.parseParams(url);
        UrlParamBuilder builder = UrlParamBuilder.from(params);
        builder.setScheme("hap").setAuthority("app/com.nearme.quickgame");
        String path = builder.getPath();
        // Each known route gets its own page and key mapping, and any other path falls back to
        // "/Index".
        switch (path) {
            case "/gamelist": {
                builder.setPath("/Dynamic");
                builder.renameKey("id", "contentKey").renameKey("name", "title").put("pageType", (Object) "gamelist");
                // The datasrc value picks a numeric type code, for example "rank" yields type "5".
                // When datasrc is absent, no type is added.
                Object dataSrc = builder.get("datasrc");
                if (dataSrc != null) {
                    String type;
                    switch (dataSrc.toString()) {
                        case "tag":
                            type = "6";
                            break;
                        case "rank":
                            type = "5";
                            break;
                        case "topic":
                            type = "1";
                            break;
                        case "algorithm":
                            type = "7";
                            break;
                        default:
                            // Unknown data sources are passed on without a type
                            return QueryParser.buildUrl(params);
                    }
                    builder.put("type", (Object) type);
                }
                break;
            }
            case "/web":
                builder.setPath("/Hybrid");
                builder.renameKey("weburl", "url");
                break;
            case "/game": {
                builder.setPath("/Index");
                // pkgName is read before it is removed so it can move into a JSON object, for
                // example pkgName=a.b becomes external={"targetPkg":"a.b"}.
                Object pkgName = builder.get("pkgName");
                builder.remove("pkgName");
                JSONObject external = new JSONObject();
                try {
                    external.put("targetPkg", pkgName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                builder.put("external", (Object) external.toString());
                break;
            }
            case "/mine":
                // The tab index is carried in the path itself, so mine, rank and welfare differ
                // only by this index (3, 1 and 2).
                builder.setPath("/Index?currentTabIndex=3");
                break;
            case "/rank":
                builder.setPath("/Index?currentTabIndex=1");
                break;
            case "/cardlist":
                builder.setPath("/Dynamic");
                // Unlike gamelist, which maps id to contentKey, this route maps id to pageId.
                builder = builder.renameKey("id", "pageId").renameKey("name", "title");
                builder.put("pageType", (Object) "cardlist");
                break;
            case "/category":
                builder.setPath("/Sort");
                break;
            case "/welfare":
                builder.setPath("/Index?currentTabIndex=2");
                break;
            default:
                builder.setPath("/Index");
                break;
        }
        // This return and the early one inside gamelist both build from the same parameter map.
        return QueryParser.buildUrl(params);
    }
}
