/*
 * Holds list elements directly in an array, where only the first length slots count as the list,
 * so its backing array always starts at offset 0.
 */
package collect.immutable;

final class RegularImmutableList extends ImmutableList {
	static final ImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);
	final transient Object[] elements;
	private final transient int length;

	RegularImmutableList(Object[] elements, int length) {
		this.elements = elements;
		this.length = length;
	}

	@Override
	Object[] internalArray() {
		return this.elements;
	}

	@Override
	public Object get(int index) {
		Preconditions.checkElementIndex(index, this.length, "index");
		return this.elements[index];
	}

	@Override
	int internalOffset() {
		return 0;
	}

	@Override
	int internalEnd() {
		return this.length;
	}

	@Override
	boolean isPartial() {
		return false;
	}

	@Override
	int copyInto(Object[] target, int offset) {
		// Returns the next free slot in target; e.g. offset 3 with length 4 gives 7.
		System.arraycopy(this.elements, 0, target, offset, this.length);
		return offset + this.length;
	}

	public int size() {
		return this.length;
	}
}
