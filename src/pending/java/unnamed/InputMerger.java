package unnamed;

import java.util.List;

public abstract class InputMerger {
    public static final String TAG = Logger.createTag("InputMerger");

    /**
     * Instantiate an InputMerger based on the class name provided.
     *
     * @param className
     *         The class name of the class to instantiate
     * @return An instantiated InputMerger or null if instantiation fails.
     */
    public static InputMerger create(String className) {
        try {
            // The class needs an accessible no-argument constructor. Any failure, including a
            // class that is not an InputMerger, is logged and returns null.
            return (InputMerger) Class.forName(className).newInstance();
        } catch (Exception e) {
            Logger.getInstance()
                  .error(TAG, "Trouble instantiating + " + className, e);

            return null;
        }
    }

    /**
     * Perform the merge of the given data.
     *
     * @param dataBundles
     *         The DataBundles to merge
     * @return The merged DataBundle
     */
    public abstract DataBundle merge(List<DataBundle> dataBundles);
}
