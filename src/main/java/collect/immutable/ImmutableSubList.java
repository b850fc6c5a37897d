/*
 * Presents a read-only window of another ImmutableList: indexes are checked against this view's
 * own length and shifted by start before reading the delegate. The offsets into the shared backing
 * array are the delegate's offset plus start.
 */
package collect.immutable;

final class ImmutableSubList extends ImmutableList {
	final ImmutableList delegate;
	final transient int start;
	final transient int length;

	ImmutableSubList(ImmutableList delegate, int start, int length) {
		this.delegate = delegate;
		this.start = start;
		this.length = length;
	}

	@Override
	Object[] internalArray() {
		return this.delegate.internalArray();
	}

	@Override
	public Object get(int index) {
		Preconditions.checkElementIndex(index, this.length, "index");
		return this.delegate.get(index + this.start);
	}

	@Override
	int internalOffset() {
		return this.delegate.internalOffset() + this.start;
	}

	@Override
	int internalEnd() {
		return this.delegate.internalOffset() + this.start + this.length;
	}

	@Override
	boolean isPartial() {
		return true;
	}

	public ImmutableList subList(int fromIndex, int toIndex) {
		Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
		ImmutableList list = this.delegate;
		int offset = this.start;
		// Indexes are moved into the delegate's range and the delegate builds the result; e.g.
		// start 2 and subList(1, 3) ask the delegate for 3 to 5.
		return list.subList(fromIndex + offset, toIndex + offset);
	}

	public int size() {
		return this.length;
	}
}
