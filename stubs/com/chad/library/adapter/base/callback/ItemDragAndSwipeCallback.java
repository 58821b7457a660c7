/*
 * Stand-in for BaseRecyclerViewAdapterHelper's ItemDragAndSwipeCallback
 * (com.chad.library.adapter.base.callback), which the registry does not serve. The app only
 * declares a field of this type and never creates one, so the type is all that is here.
 */
package com.chad.library.adapter.base.callback;

public class ItemDragAndSwipeCallback {
}
