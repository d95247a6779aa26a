package unnamed;

/**
 * The game's strings, string n at index n.
 */
public final class StringTable {
    public StringTable(final String[] strings) {
        this.strings = strings;
    }
    
    public final String get(final int n) {
        return this.strings[n];
    }
    
    private String[] strings;
}
