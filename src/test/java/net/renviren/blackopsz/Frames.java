package net.renviren.blackopsz;

import java.awt.image.BufferedImage;

import standin.Host;

/** Looks for a colour in a frame; it holds no host, so any test class can use it. */
class Frames {
    static boolean shows(BufferedImage frame, int argb) {
        for (int x = 0; x < Host.GUI_WIDTH; x++) {
            for (int y = 0; y < Host.GUI_HEIGHT; y++) {
                if (frame.getRGB(x, y) == argb) {
                    return true;
                }
            }
        }
        return false;
    }
}
