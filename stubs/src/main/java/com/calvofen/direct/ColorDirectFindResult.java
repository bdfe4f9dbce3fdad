// Stand-in for the older platform's ColorDirectFindResult: the result of a direct-find (screen content) search.
package com.calvofen.direct;

public class ColorDirectFindResult {
}
