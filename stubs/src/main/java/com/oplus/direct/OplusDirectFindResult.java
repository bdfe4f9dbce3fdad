// Stand-in for the platform's OplusDirectFindResult: the result of a direct-find (screen content) search.
package com.oplus.direct;

public class OplusDirectFindResult {
}
