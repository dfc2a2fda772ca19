/*
 * Shows recommended search keywords. Each item's recKeywords text is rendered through
 * AutoLinkHerfManager into an AutoLinkTextView, whose custom pattern is built from the user's
 * input keyword.
 */
package com.fenletia.apsara.svideo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenletia.common.widget.autolinktextview.AutoLinkHerfManager;
import com.fenletia.common.widget.autolinktextview.AutoLinkTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenletia.apsara.svideo.R;
import com.fenletia.apsara.svideo.bean.KeywordsSuggestionData;

import java.util.List;
import java.util.regex.Pattern;

public class SearchKeywordsRecommendAdapter extends BaseQuickAdapter<KeywordsSuggestionData, SearchKeywordsRecommendAdapter.ViewHolder> {

    public SearchKeywordsRecommendAdapter(int layoutResId, List<KeywordsSuggestionData> data) {
        super(layoutResId, data);
    }
    public SearchKeywordsRecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The pattern is set on every bind and before the content, so a reused view gets this item's
     * keyword. String.valueOf turns a null input keyword into the literal text null. The trailing
     * \b needs a word boundary right after the keyword.
     */
    @Override
    protected void convert(ViewHolder helper, KeywordsSuggestionData item) {
        // The keyword goes into the pattern quoted as literal text. "\\s" requires whitespace before it, so a
        // keyword at the very start of the text does not match.
        helper.tv_content.setCustomRegex("\\s" + Pattern.quote(String.valueOf(item.getInputKeywords())) + "\\b");
        AutoLinkHerfManager.setContent(helper.mRootView.getContext(), item.getRecKeywords(), helper.tv_content);
    }


    public class ViewHolder extends BaseViewHolder {

        /**
         * Looked up by the root_view id and used only for its Context in setContent.
         */
        private ViewGroup mRootView;
        AutoLinkTextView tv_content;

        public ViewHolder(View view) {
            super(view);
            mRootView = view.findViewById(R.id.root_view);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

}
