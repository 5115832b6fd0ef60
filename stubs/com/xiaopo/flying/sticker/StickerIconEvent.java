package com.xiaopo.flying.sticker;

/**
 * Stand-in for StickerIconEvent of com.xiaopo.flying:sticker: the type of the event an icon is
 * given. Nothing here drives gestures through it; StickerView moves and scales stickers itself.
 */
public interface StickerIconEvent {
}
