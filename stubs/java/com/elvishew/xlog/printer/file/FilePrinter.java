/*
 * Stands in for com.elvishew.xlog's FilePrinter (xlog logging library): appends each log, as the
 * flattener writes it, to a file in the folder named by the file name generator; a file that the
 * backup strategy finds full is renamed to NAME.bak and a new one begun.
 */
package com.elvishew.xlog.printer.file;

import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class FilePrinter implements Printer {

    private final Builder builder;

    private FilePrinter(Builder builder) {
        this.builder = builder;
    }

    /**
     * Each log is written on the calling thread, opening and closing the file every time, while
     * xlog's FilePrinter hands logs to a background worker.
     */
    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long now = System.currentTimeMillis();
        File folder = new File(builder.folderPath);
        File file = new File(folder, builder.fileNameGenerator.generateFileName(logLevel, now));
        if (builder.backupStrategy.shouldBackup(file)) {
            File backup = new File(folder, file.getName() + ".bak");
            backup.delete();
            file.renameTo(backup);
        }
        folder.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.append(builder.flattener.flatten(now, logLevel, tag, msg)).append('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private final String folderPath;
        private DateFileNameGenerator fileNameGenerator;
        private PatternFlattener flattener;
        private FileSizeBackupStrategy backupStrategy;

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(DateFileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder logFlattener(PatternFlattener flattener) {
            this.flattener = flattener;
            return this;
        }

        public Builder backupStrategy(FileSizeBackupStrategy backupStrategy) {
            this.backupStrategy = backupStrategy;
            return this;
        }

        /**
         * An unset generator, flattener or backup strategy stays null here and fails at the first
         * log, while xlog's builder fills in defaults.
         */
        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
