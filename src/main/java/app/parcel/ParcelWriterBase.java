package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the tagged parcel writers: holds the reflection caches a writer shares with its copies,
 * and leaves the block framing (tag headers, back-patched lengths) to the subclass.
 */
public abstract class ParcelWriterBase {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> readClasses;

    public ParcelWriterBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.readClasses = readClasses;
    }

    // Closes the open block by writing its length into its header.
    public abstract void endMarker();

    // A writer over the rest of the current block, sharing the caches.
    public abstract ParcelWriterBase copy();

    // Steps over blocks until the one with this tag; false when it is not there.
    public abstract boolean seekTag(int tag);

    // Starts a block with this tag.
    public abstract void beginTag(int tag);
}
