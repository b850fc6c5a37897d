package collect.immutable;

import java.util.AbstractList;

/**
 * A read-only list over an array. Changing calls throw UnsupportedOperationException.
 */
public abstract class ImmutableList<E> extends AbstractList<E> {

	public static <E> ImmutableList<E> of(E element) {
		return new RegularImmutableList(new Object[]{element}, 1);
	}

	/**
	 * A view of fromIndex (inclusive) to toIndex (exclusive) that shares this list's array.
	 */
	@Override
	public ImmutableList<E> subList(int fromIndex, int toIndex) {
		Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
		return new ImmutableSubList(this, fromIndex, toIndex - fromIndex);
	}

	/** The array behind this list. */
	abstract Object[] internalArray();

	/** Index in internalArray() of this list's first element. */
	abstract int internalOffset();

	/** Index in internalArray() one past this list's last element. */
	abstract int internalEnd();

	/** True when this list is a view of part of another. */
	abstract boolean isPartial();

	/**
	 * Copies the elements into target from offset on and returns the index after the last one.
	 */
	int copyInto(Object[] target, int offset) {
		for (int i = 0; i < size(); i++) {
			target[offset + i] = get(i);
		}
		return offset + size();
	}
}
