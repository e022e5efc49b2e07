// Stand-in for AgentWeb 4.x (com.just.agentweb), not served.
package com.just.agentweb;

public class DefaultWebClient {
    /** Whether a link may open another app: here it never does. */
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
