// Stand-in for the pull-to-refresh library's load-more callback: the list asks for its next page.
package com.handmark.pulltorefresh.library;

public interface LoadMoreListener {

    void loadMore();
}
