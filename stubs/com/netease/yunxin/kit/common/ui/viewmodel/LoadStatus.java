// Stand-in for NetEase XKit's LoadStatus (not served): how a fetch ended.
package com.netease.yunxin.kit.common.ui.viewmodel;

public enum LoadStatus {
    Success,
    Finish
}
