package net.runelite.mp

import android.content.ClipData
import android.content.ClipboardManager
import java.awt.datatransfer.Clipboard
import java.awt.datatransfer.ClipboardOwner
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable

/**
 * The AWT system clipboard joined to Android's: text set here goes onto Android's clipboard, and the
 * text Android's clipboard holds is what is read here (null when it holds none).
 */
internal class ClipboardBridge(private val android: ClipboardManager) : Clipboard("System") {
    override fun setContents(contents: Transferable?, owner: ClipboardOwner?) {
        super.setContents(contents, owner)
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            android.setPrimaryClip(ClipData.newPlainText(null, contents.getTransferData(DataFlavor.stringFlavor) as String))
        }
    }

    override fun getContents(requestor: Any?): Transferable? {
        val clip = android.primaryClip?.takeIf { it.itemCount > 0 } ?: return null
        return clip.getItemAt(0).text?.let { StringSelection(it.toString()) }
    }
}
