package unnamed;

/**
 * Measures frame gaps: tick() sets elapsed to the milliseconds since the last tick or reset.
 */
public final class Timer {
    public Timer() {
        this.reset();
    }
    
    public final void tick() {
        final long now = System.currentTimeMillis();
        this.elapsed = now - this.last;
        this.last = now;
    }
    
    public final void reset() {
        this.last = System.currentTimeMillis();
        this.elapsed = 0L;
    }
    
    public long elapsed;
    public long last;
}
