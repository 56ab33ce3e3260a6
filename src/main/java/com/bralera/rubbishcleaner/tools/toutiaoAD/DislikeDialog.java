/*
 * Dislike dialog for the ad SDK that lists the given filter words by name. Tapping a row closes
 * the dialog and passes the matching FilterWord to the optional listener. The names are added in
 * the same order as the words, so a row's position indexes straight into mWords.
 */
package com.bralera.rubbishcleaner.tools.toutiaoAD;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import com.bralera.rubbishcleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的广告不喜欢原因弹窗：列出原因，点击一项后回调并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    private final List<FilterWord> mWords;
    private OnDislikeItemClick mOnDislikeItemClick = null;

    /**
     * The words list must not be null, and an empty list shows an empty list. The layout must
     * contain dislike_listView.
     */
    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        mWords = words;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dislike);
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = findViewById(R.id.dislike_listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback. With no listener set, a tap only
                // closes it.
                dismiss();
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(mWords.get(position));
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set or replaced even after the dialog is
     * shown.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
