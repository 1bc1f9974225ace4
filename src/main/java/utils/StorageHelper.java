package utils;

import android.net.Uri;
import android.provider.DocumentsContract;

public class StorageHelper {

    /**
     * Whether the picked document tree is the root of a removable volume (such as "ABCD-1234:"),
     * which the SD card renames and deletes go through; the internal storage is "primary:".
     */
    public boolean hasAccess(Uri treeUri) {
        String id = DocumentsContract.getTreeDocumentId(treeUri);
        return id.endsWith(":") && !id.startsWith("primary");
    }
}
