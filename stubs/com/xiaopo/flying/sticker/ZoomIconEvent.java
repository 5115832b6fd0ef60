package com.xiaopo.flying.sticker;

/**
 * Stand-in for ZoomIconEvent of com.xiaopo.flying:sticker: the zoom event given to an icon.
 * Zooming itself is done by StickerView's two-finger gesture.
 */
public class ZoomIconEvent implements StickerIconEvent {
}
