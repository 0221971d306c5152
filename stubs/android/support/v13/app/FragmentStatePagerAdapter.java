// Small working replacement of the support-v13 FragmentStatePagerAdapter (not served by any
// reachable registry): a PagerAdapter whose pages are framework Fragments; a page that leaves
// the pager is removed and its state saved, then given back when the page is built again.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private Fragment primaryItem;

	public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position < fragments.size() && fragments.get(position) != null) {
			return fragments.get(position);
		}
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = getItem(position);
		if (position < savedStates.size() && savedStates.get(position) != null) {
			fragment.setInitialSavedState(savedStates.get(position));
		}
		while (fragments.size() <= position) {
			fragments.add(null);
		}
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		fragments.set(position, fragment);
		transaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		while (savedStates.size() <= position) {
			savedStates.add(null);
		}
		savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
		if (position < fragments.size()) {
			fragments.set(position, null);
		}
		transaction.remove(fragment);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != primaryItem) {
			if (primaryItem != null) {
				primaryItem.setMenuVisibility(false);
				primaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			primaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		// This stub always returns a Bundle and always puts a "states" array, even an empty one,
		// unlike the support library, which returns null when there is no saved state and no added
		// page.
		Bundle state = new Bundle();
		state.putParcelableArray("states", savedStates.toArray(new Fragment.SavedState[savedStates.size()]));
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment != null && fragment.isAdded()) {
				fragmentManager.putFragment(state, "f" + i, fragment);
			}
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state == null) {
			return;
		}
		Bundle bundle = (Bundle) state;
		bundle.setClassLoader(loader);
		savedStates.clear();
		fragments.clear();
		Parcelable[] states = bundle.getParcelableArray("states");
		if (states != null) {
			for (Parcelable saved : states) {
				savedStates.add((Fragment.SavedState) saved);
			}
		}
		for (String key : bundle.keySet()) {
			if (key.startsWith("f")) {
				Fragment fragment = fragmentManager.getFragment(bundle, key);
				if (fragment != null) {
					int position = Integer.parseInt(key.substring(1));
					while (fragments.size() <= position) {
						fragments.add(null);
					}
					fragment.setMenuVisibility(false);
					fragments.set(position, fragment);
				}
			}
		}
	}
}
