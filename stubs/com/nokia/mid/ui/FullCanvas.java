package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's full-screen canvas, which no registry serves: a MIDP Canvas in
 * full-screen mode, with the key codes the game tests for.
 */
public abstract class FullCanvas extends Canvas
{
    public static final int KEY_SOFTKEY1 = -6;    // left soft key
    public static final int KEY_SOFTKEY2 = -7;    // right soft key
    public static final int KEY_SEND = -10;

    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
