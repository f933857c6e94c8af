/*
 * One getter through which an owner hands out its ViewModelStore.
 */
package unnamed;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
