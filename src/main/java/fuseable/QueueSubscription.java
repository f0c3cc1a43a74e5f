package fuseable;

/**
 * A subscription that can be fused with its consumer and disposed.
 */
public interface QueueSubscription {
    /**
     * Asks for a fusion mode; returns the mode granted (0 = none).
     */
    int requestFusion(int mode);

    void dispose();
}
