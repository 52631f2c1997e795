// Stand-in for RongCloud IM (IMKit 5.x): the ordered row providers of a kit list. An item takes the first
// provider whose isItemViewType is true, else the default provider; the view type is that position.
package io.rong.imkit.widget.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProviderManager<T> {
    private final List<IViewProvider<T>> providers = new ArrayList<>();
    private IViewProvider<T> defaultProvider;

    public void addProvider(IViewProvider<T> provider) {
        providers.add(provider);
    }

    /** Puts provider in the place of the one of class oldProviderClass (appends it when there is none). */
    public void replaceProvider(Class<?> oldProviderClass, IViewProvider<T> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldProviderClass) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    public void setDefaultProvider(IViewProvider<T> provider) {
        defaultProvider = provider;
    }

    /** The providers in order, the default one last. */
    public List<IViewProvider<T>> getProviders() {
        List<IViewProvider<T>> all = new ArrayList<>(providers);
        if (defaultProvider != null) {
            all.add(defaultProvider);
        }
        return Collections.unmodifiableList(all);
    }

    /** The view type of the item: index of its provider (the default provider's index is the count). */
    public int getProviderIndex(T item) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(item)) {
                return i;
            }
        }
        return providers.size();
    }

    public IViewProvider<T> getProvider(int index) {
        return index < providers.size() ? providers.get(index) : defaultProvider;
    }
}
