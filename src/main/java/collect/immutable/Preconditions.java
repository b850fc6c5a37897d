package collect.immutable;

/**
 * Index checks of the immutable lists.
 */
final class Preconditions {

	private Preconditions() {
	}

	/**
	 * index must lie in 0..size-1.
	 */
	static int checkElementIndex(int index, int size, String desc) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in 0.." + (size - 1));
		}
		return index;
	}

	/**
	 * start and end must satisfy 0 <= start <= end <= size.
	 */
	static void checkPositionIndexes(int start, int end, int size) {
		if (start < 0 || end < start || end > size) {
			throw new IndexOutOfBoundsException("range " + start + ".." + end + " out of 0.." + size);
		}
	}
}
