package com.evleZo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void emptyUserNameIsRefused() {
        Act_TAVL_Login login = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
        login.btn_Login(null);
        assertEquals("Please enter the user name.", ShadowToast.getTextOfLatestToast());
    }
}
