/*
 * Shows one FAQ category as a list. FaqListObserver puts the category's answers in the arguments
 * bundle under FAQ_LIST, and this fragment hands them to a FaqAdapter in a vertical
 * LinearLayoutManager.
 */
package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.FaqAnswer;

import java.util.ArrayList;

import app.ui.common.BaseBindingFragment;
import databinding.FragmentFaqBinding;
import androidx.viewbinding.ViewBinding;

public class FaqFragment extends BaseBindingFragment {
    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        // The given inflater and parent are not used, and the layout is inflated with no parent.
        // Its root is the RecyclerView itself, so it fills both binding slots.
        View view = getLayoutInflater().inflate(R.layout.fragment_faq, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView recyclerView = (RecyclerView) view;
        return new FragmentFaqBinding(recyclerView, recyclerView);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments must be non-null here, so the fragment needs its arguments bundle set
        // before its view is created.
        ArrayList<FaqAnswer> answers = getArguments().getParcelableArrayList("FAQ_LIST");
        FaqAdapter adapter = new FaqAdapter(getContext(), answers);
        ((FragmentFaqBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((FragmentFaqBinding) binding).recyclerView.setAdapter(adapter);
    }
}
