package com.allavik.rating.ratingsystem.base;

import android.support.v4.app.Fragment;

/**
 * Empty support Fragment subclass; it adds no behavior of its own.
 */
public class BaseFragment extends Fragment {
}
