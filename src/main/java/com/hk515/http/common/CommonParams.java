package com.hk515.http.common;

import java.util.LinkedHashMap;

/**
 * Parameters sent with every request that HttpClient builds: in the form body of a form post,
 * and in the query string of a JSON post.
 */
public class CommonParams extends LinkedHashMap<String, String> {
}
