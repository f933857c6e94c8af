package unnamed;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Tree node: the fragments and operations at this level, plus nested child bundles.
 */
public class FragmentBundle {
    public final List<Fragment> fragments;
    public final List<FragmentBundle> children;
    public final List<FragmentOperation> operations;
    public FragmentBundle(List<Fragment> f, List<FragmentBundle> child, List<FragmentOperation> ops) {
        this.fragments = f;
        this.children = child;
        this.operations = ops;
    }
}
