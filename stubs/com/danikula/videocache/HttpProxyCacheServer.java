// Stands in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), which no registry
// serves: no local caching proxy runs, so a URL is played from where it is.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
