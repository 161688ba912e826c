// Stand-in for the host app's HttpGroupWithNPS: an activity's request group together with the page
// name the host's performance reports would use; it hands out the group.
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.common.frame.IMyActivity;

public class HttpGroupWithNPS {
    private final HttpGroup httpGroup;

    public HttpGroupWithNPS(IMyActivity activity, HttpGroup httpGroup, String pageName, String pageParam, boolean report) {
        this.httpGroup = httpGroup;
    }

    public HttpGroup getHttpGroup() {
        return httpGroup;
    }
}
