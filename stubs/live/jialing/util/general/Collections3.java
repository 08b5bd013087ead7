// Stand-in for the maker's live.jialing.util.general.Collections3 (the framework can't be had), written from its callers.
package live.jialing.util.general;

public class Collections3 {

    public static boolean isEmpty(Iterable<?> iterable) {
        return iterable == null || !iterable.iterator().hasNext();
    }
}
