// Stand-in for OkGo 3's CacheMode: whether a request first gives its cached body.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE, FIRST_CACHE_THEN_REQUEST
}
