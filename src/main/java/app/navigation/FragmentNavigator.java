package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvira.drtscanner.R;

/**
 * A container fragment (layout frag_base) that shows child screens in its own container. Each one
 * is added on top of the one below, so a screen can remove itself and reveal it again.
 */
public abstract class FragmentNavigator extends Fragment {

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.flFragmentBase, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
