package app.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import androidx.viewbinding.ViewBinding;

/**
 * inflateBinding must not return null, because getRoot() is called on its result directly.
 * Disposables are released in onDestroy, and the field is set directly since there is no add
 * helper.
 */
public abstract class BaseBindingDialogFragment<T extends ViewBinding> extends DialogFragment {

    public abstract T inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        T binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    /**
     * This is final, so subclasses cannot hook view teardown.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    public CompositeDisposable disposables;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
