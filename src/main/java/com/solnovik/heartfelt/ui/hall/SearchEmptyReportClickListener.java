/*
 * Sends a search report for the empty-result fragment's keyword, and does nothing while that
 * fragment's request object is null.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

public class SearchEmptyReportClickListener implements View.OnClickListener {
    final SearchResultFragment.SearchEmptyFragment fragment;

    SearchEmptyReportClickListener(SearchResultFragment.SearchEmptyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.singRequest != null){
            fragment.singRequest.reqSearchReport(fragment.keyword);
        }
    }
}
