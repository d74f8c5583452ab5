// Stand-in for NetEase XKit's BaseBean (not served): a list item with the route it opens and the parameter it passes.
package com.netease.yunxin.kit.common.ui.viewholder;

public class BaseBean {
    public String router;
    public String paramKey;
    public Object param;
}
