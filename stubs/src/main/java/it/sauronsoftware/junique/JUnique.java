// Stand-in for the JUnique library (not served by a registry): an exclusive file lock in the temp
// folder, named after the id and held for the life of the process.
package it.sauronsoftware.junique;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.Map;

public class JUnique {
    private static final Map<String, FileLock> locks = new HashMap<>();

    public static synchronized void acquireLock(String id) throws AlreadyLockedException {
        try {
            File file = new File(System.getProperty("java.io.tmpdir"), "junique_" + id + ".lock");
            FileChannel channel = new RandomAccessFile(file, "rw").getChannel();
            FileLock lock = channel.tryLock();
            if (lock == null) {
                channel.close();
                throw new AlreadyLockedException(id);
            }
            locks.put(id, lock);
        } catch (OverlappingFileLockException | java.io.IOException ex) {
            throw new AlreadyLockedException(id);
        }
    }
}
