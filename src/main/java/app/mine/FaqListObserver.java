/*
 * Fills FaqActivity's faqTitles and faqFragments from the FAQ categories returned by the request.
 * Each FaqInfo adds its question type as a title and a FaqFragment holding its answers, and
 * faqAdapter is notified once at the end. A null or empty response returns early and leaves the
 * previous lists as they were.
 */
package app.mine;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evlavel.trade.framework.api.ApiObserver;
import com.evlavel.trade.framework.api.model.FaqAnswer;
import com.evlavel.trade.framework.api.model.FaqInfo;
import com.evlavel.trade.ui.mine.FaqActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

public final class FaqListObserver extends ApiObserver {
    public final FaqActivity activity;

    public FaqListObserver(FaqActivity activity, Context context) {
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        activity.addDisposable(d);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
    }

    @Override
    public void onSuccess(Object o) {
        List<FaqInfo> response = (List<FaqInfo>) o;
        if (response == null || response.size() == 0) {
            return;
        }

        // Both lists are rebuilt together, one entry per FaqInfo in response order, so faqTitles and
        // faqFragments stay index-aligned.
        activity.faqTitles.clear();
        activity.faqFragments.clear();

        for (FaqInfo info : response) {
            activity.faqTitles.add(info.getQuestionType());

            // 加载子列表
            ArrayList<FaqAnswer> answers = (ArrayList<FaqAnswer>)info.getAnswerList();
            Fragment fragment = new FaqFragment();
            Bundle bundle = new Bundle();
            // putParcelableArrayList takes an ArrayList, hence the cast above. If getAnswerList
            // returns another List type, the cast throws ClassCastException.
            bundle.putParcelableArrayList("FAQ_LIST", answers);
            fragment.setArguments(bundle);
            activity.faqFragments.add(fragment);
        }

        // One notification after the loop covers every change. A response of three FaqInfo leaves
        // three titles and three fragments with matching indices.
        activity.faqAdapter.notifyDataSetChanged();
    }
}
