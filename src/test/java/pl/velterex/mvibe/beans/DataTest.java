/*
 * Checks that Data works as a ring of four samples once set(4, 1) has been called: new samples
 * overwrite the oldest slots in order, and observers are notified once each time writing wraps
 * past the end.
 */
package pl.velterex.mvibe.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The one-second ring that Measurement fills and the presenters analyse.
 */
public class DataTest {

    @Test
    public void ringKeepsTheSamplesInOrderAndNotifiesOncePerWrap() {
        Data data = new Data();
        int[] notifications = {0};
        data.addObserver((observable, argument) -> notifications[0]++);
        data.set(4, 1);

        data.add(new float[]{1, 2, 3, 4});
        assertArrayEquals(new float[]{1, 2, 3, 4}, data.getSamples(), 0);
        assertEquals(1, notifications[0]);

        // 5 and 6 overwrite slots 0 and 1 without reaching the end, so there is no second
        // notification.
        data.add(new float[]{5, 6});
        assertArrayEquals(new float[]{5, 6, 3, 4}, data.getSamples(), 0);
        assertEquals(1, notifications[0]);

        // 7 and 8 fill slots 2 and 3, which completes the second wrap and the second notification;
        // then 9, 10 and 11 overwrite slots 0 to 2, so 8 is left in slot 3.
        data.add(new float[]{7, 8, 9, 10, 11});
        assertArrayEquals(new float[]{9, 10, 11, 8}, data.getSamples(), 0);
        assertEquals(2, notifications[0]);
    }
}
