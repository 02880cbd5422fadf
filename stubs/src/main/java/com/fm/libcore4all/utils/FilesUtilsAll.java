// Stand-in for the maker's library: file helpers.
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FilesUtilsAll {
    private static final FilesUtilsAll instance = new FilesUtilsAll();

    public static FilesUtilsAll getInstance() {
        return instance;
    }

    public String getFileAsString(IAppLogger appLogger, File file) throws Throwable {
        return Files.readString(file.toPath(), StandardCharsets.UTF_8);
    }
}
