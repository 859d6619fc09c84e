package com.ixsario.lcgk.ui.fragment;

/**
 * 发现页事件。Only ever created as an EventBus message, posted when the tabs change or a page
 * asks for a refresh.
 */
public class FindFragment {
}
