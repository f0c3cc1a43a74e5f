/*
 * Base fragment that inflates a subclass view binding in onCreateView and keeps it in binding only
 * while the view exists. It collects Rx subscriptions through addDisposable and disposes them in
 * onDestroy.
 */
package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {

    /**
     * Non-null from onCreateView to onDestroyView. inflateBinding must not return null, because
     * getRoot is called on its result.
     */
    public T binding;

    public abstract T inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view tree be released while the fragment
        // instance lives on.
        binding = null;
    }

    public CompositeDisposable disposables;

    public final void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (!disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions belong to the fragment, not its view, so they survive a view being
        // recreated and last until onDestroy.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
