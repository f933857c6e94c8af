/*
 * Wraps a given List without copying it and forwards its operations there, checking the mutability
 * flag before add, remove and set and bumping modCount after each.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list backed by an {@link ArrayList} that delegates calls to the underlying list.
 */
public final class ProtoArrayList<E> extends AbstractProtoList<E> {
  public static final ProtoArrayList<Object> EMPTY;

  // The shared empty instance is frozen so it cannot be modified.
  static {
    EMPTY = new ProtoArrayList<Object>(new ArrayList<Object>(10));
    EMPTY.mutable = false;
  }

  public final List<E> list;

  public ProtoArrayList(List<E> list) {
    this.list = list;
  }

  @Override
  public void add(int index, E element) {
    ensureMutable();
    list.add(index, element);
    // modCount rises only after the wrapped call succeeds; a thrown index error leaves it
    // unchanged.
    modCount++;
  }

  @Override
  public E get(int index) {
    return list.get(index);
  }

  @Override
  public E remove(int index) {
    ensureMutable();
    E value = list.remove(index);
    modCount++;
    return value;
  }

  @Override
  public E set(int index, E element) {
    ensureMutable();
    E value = list.set(index, element);
    modCount++;
    return value;
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public ProtoInternal.ProtoList mutableCopyWithCapacity(int capacity) {
    // Capacity below the current size is rejected: size 3 with capacity 2 throws, while capacity 8
    // copies all 3 elements into a new ArrayList.
    if (capacity < size()) {
      throw new IllegalArgumentException();
    }

    List<E> newList = new ArrayList<E>(capacity);
    newList.addAll(list);
    return new ProtoArrayList<E>(newList);
  }
}
