// Stand-in for NetEase XKit's common-ui BaseFragment (not served): the kit's fragment base.
package com.netease.yunxin.kit.common.ui.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
