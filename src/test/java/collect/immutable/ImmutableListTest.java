/*
 * Plain JUnit tests of ImmutableList: size and contents, sub-list views that re-base onto the
 * backing list, copyInto offsets, and the IndexOutOfBoundsException that each out-of-range index
 * or range must throw.
 */
package collect.immutable;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ImmutableListTest {

    static void outOfBounds(Runnable r) {
        try {
            r.run();
            // fail throws an AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("no IndexOutOfBoundsException");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void ofGetSizeAndSubLists() {
        ImmutableList<String> one = ImmutableList.of("x");
        assertEquals(1, one.size());
        assertEquals("x", one.get(0));
        assertEquals(Arrays.asList("x"), one);

        // The size argument 5 hides the array's sixth slot.
        ImmutableList base = new RegularImmutableList(new Object[]{"a", "b", "c", "d", "e", "unused"}, 5);
        assertEquals(5, base.size());
        ImmutableList sub = base.subList(1, 5);          // b c d e
        List subSub = sub.subList(1, 3);                 // c d
        assertEquals(Arrays.asList("c", "d"), subSub);
        // A view of a view points straight at the base list with offset 1 + 1 = 2 instead of
        // nesting.
        assertSame(base, ((ImmutableSubList) subSub).delegate);
        assertEquals(2, ((ImmutableSubList) subSub).start);
        assertEquals(Arrays.asList(), sub.subList(4, 4));

        Object[] target = {"p", "q", "r", "s", "t", "u", "v"};
        // copyInto returns the next free index: offset 1 plus 5 elements gives 6, and "v" at index
        // 6 stays.
        assertEquals(6, base.copyInto(target, 1));       // written after "p"
        assertEquals(Arrays.asList("p", "a", "b", "c", "d", "e", "v"), Arrays.asList(target));
    }

    @Test
    public void indexChecksThrow() {
        final ImmutableList base = new RegularImmutableList(new Object[]{"a", "b", "c", "unused"}, 3);
        final ImmutableList sub = base.subList(1, 2);
        outOfBounds(() -> base.get(3));
        outOfBounds(() -> base.get(-1));
        outOfBounds(() -> sub.get(1));                   // inside base, outside the view
        outOfBounds(() -> base.subList(2, 1));
        // The array has four slots but the size is 3, so end index 4 is out of range.
        outOfBounds(() -> base.subList(0, 4));
        outOfBounds(() -> sub.subList(0, 2));            // re-based range would still fit base
        outOfBounds(() -> ImmutableList.of("x").get(1));
    }
}
