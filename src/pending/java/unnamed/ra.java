package unnamed;

public abstract class ra {

    /**
     * Creates an instance bound to the given owner and its view model store.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> ra create(T owner) {
        // One object supplies both the lifecycle and the store it is bound to.
        return new ViewModelStoreBinding(owner, owner.getViewModelStore());
    }
}
