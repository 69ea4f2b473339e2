/**
 * Accumulates the bounding box of the areas added to it as min and max edges. reset restores the
 * sentinel extremes, and the getters report untouched sentinels as zero.
 */
public class Painter {
    private int minX = Integer.MAX_VALUE;

    private int minY = Integer.MAX_VALUE;

    private int maxX = Integer.MIN_VALUE;

    private int maxY = Integer.MIN_VALUE;

    /**
     * Records whether any area was added since the last reset, separately from the edge sentinels.
     */
    private boolean hasPoints;

    public void reset() {
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;
        hasPoints = false;
    }

    /**
     * Grows the box to cover the area; for example, include(2,3,4,5) then include(0,10,1,1) gives
     * min (0,3) and max (6,11).
     */
    public void include(int x, int y, int width, int height) {
        if (x < minX) {
            minX = x;
        }

        if (y < minY) {
            minY = y;
        }

        if (x + width > maxX) {
            maxX = x + width;
        }

        if (y + height > maxY) {
            maxY = y + height;
        }

        hasPoints = true;
    }

    /** Makes the whole given area the area to repaint. */
    public void setBounds(int x, int y, int width, int height) {
        // Replaces the accumulated box instead of growing it.
        minX = x;
        minY = y;
        maxX = x + width;
        maxY = y + height;
        hasPoints = true;
    }

    public boolean isNonEmpty() {
        return hasPoints;
    }

    public int getMinX() {
        return minX == Integer.MAX_VALUE ? 0 : minX;
    }

    public int getMinY() {
        return minY == Integer.MAX_VALUE ? 0 : minY;
    }

    /**
     * After the include example, the width is 6 - 0 = 6 and the height is 11 - 3 = 8.
     */
    public int getWidth() {
        return maxX == Integer.MIN_VALUE ? 0 : maxX - minX;
    }

    public int getHeight() {
        return maxY == Integer.MIN_VALUE ? 0 : maxY - minY;
    }
}
