// Stand-in for the maker's database library: the app's database access, split into its two parts.
package com.fm.jdbc;

public class DbApi {
    private final DbApiRead dbApiRead = new DbApiRead();
    private final DbApiWrite dbApiWrite = new DbApiWrite();

    public DbApiRead getDbApiRead() {
        return dbApiRead;
    }

    public DbApiWrite getDbApiWrite() {
        return dbApiWrite;
    }
}
