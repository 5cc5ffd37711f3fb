package com.ixneren.base.adapter_base;

/**
 * Row listener handed to a holder; the library's footers take it without calling anything on it.
 */
public interface OnRecyclerViewListener {
}
