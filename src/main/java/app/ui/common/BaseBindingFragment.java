package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import disposal.DisposableGroup;
import disposal.DisposableItem;
import views.RootBinding;

public abstract class BaseBindingFragment<T extends RootBinding> extends Fragment {

    public T binding;

    public abstract T inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is valid only between onCreateView and onDestroyView. It is null outside that
        // span, so view access there throws.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public DisposableGroup disposables;

    /**
     * Disposables live until onDestroy, which outlasts the view. Items added after disposal are
     * not added.
     */
    public final void addDisposable(DisposableItem disposable) {
        if (disposables == null) {
            disposables = new DisposableGroup();
        }
        if (!disposables.disposed) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
