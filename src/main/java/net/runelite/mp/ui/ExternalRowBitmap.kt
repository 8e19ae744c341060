package net.runelite.mp.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes icon bytes into a Bitmap, or null when undecodable. */
internal fun decodeExternalRowBitmap(bytes: ByteArray): Bitmap? {
    // BitmapFactory returns null rather than throwing when the bytes cannot be decoded.
    val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    return bmp
}
