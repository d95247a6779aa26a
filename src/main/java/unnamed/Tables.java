package unnamed;

/**
 * The level tables that SaveData keeps with the progress, both grids 10x10.
 */
public final class Tables {
    public static int count;
    public static boolean[][] flagGrid = new boolean[10][10];
    public static int[][] valueGrid = new int[10][10];
}
