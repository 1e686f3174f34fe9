/*
 * Lifecycle steps a page hands to its delegate: onCreateView for fragments, onCreate for
 * activities, plus the matching teardown calls.
 */
package com.brivania.platform.base.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IFYPageDelegate {
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    void onCreate(Bundle bundle);
    void onDestroy();

    void onDestroyView();
}
