package com.solvaro.nechto;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void readsResource() {
        assertEquals("Nechto", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
