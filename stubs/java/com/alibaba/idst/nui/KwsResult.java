// Stand-in for the Alibaba NUI SDK (com.alibaba.idst.nui, not served by Maven Central): called members only.
package com.alibaba.idst.nui;

public class KwsResult {
    public String kws;
}
