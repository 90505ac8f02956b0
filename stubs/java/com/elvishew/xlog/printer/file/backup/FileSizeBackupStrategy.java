/*
 * Stands in for com.elvishew.xlog's FileSizeBackupStrategy (xlog logging library): a log file is
 * backed up once it is larger than the given number of bytes.
 */
package com.elvishew.xlog.printer.file.backup;

import java.io.File;

public class FileSizeBackupStrategy {

    private final long maxSize;

    public FileSizeBackupStrategy(long maxSize) {
        this.maxSize = maxSize;
    }

    public boolean shouldBackup(File file) {
        return file.length() > maxSize;
    }
}
