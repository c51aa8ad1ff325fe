/*
 * Round-trips an ArrayList of position strings through SerializationUtil's String form and expects
 * an equal list back, with the order kept.
 */
package com.zaltavan.big_breast2.modle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class SerializationUtilTest {

    @Test
    public void rulerPositionsSurviveTheStoredString() throws Exception {
        ArrayList<String> positions = new ArrayList<>(Arrays.asList("120", "340"));
        String stored = SerializationUtil.serialize(positions);
        assertEquals(positions, SerializationUtil.deserialize(stored));
    }
}
