/*
 * Abstract RxObservable subclass whose constructor takes a key k and does not store it.
 */
package unnamed;

abstract public class KeyedBase<K, T> extends RxObservable<T> {
    
    public KeyedBase(K k) {
        super();
    }
}
