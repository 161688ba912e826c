// Stand-in for the host SDK's url parameter map: the parameters (name -> value) handed to the
// host's web page, e.g. "to" -> the target url.
package com.weltetia.jdsdk.utils;

import java.util.HashMap;

public class URLParamMap extends HashMap<String, String> {
}
