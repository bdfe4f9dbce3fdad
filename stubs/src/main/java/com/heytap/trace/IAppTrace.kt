// Stand-in for the tracing library's IAppTrace: receives traces of network calls. Nothing here implements it.
package com.heytap.trace

interface IAppTrace
