package app.parcel;

import java.lang.reflect.Method;

/**
 * Base of the tagged parcel writers: holds the reflection caches a writer shares with its copies,
 * and leaves the block framing (tag headers, back-patched lengths) to the subclass.
 */
public abstract class ParcelWriterBase {
    public final c.f.a_2<String, Method> readMethods;
    public final c.f.a_2<String, Method> writeMethods;
    public final c.f.a_2<String, Class> readClasses;

    public ParcelWriterBase(c.f.a_2<String, Method> readMethods, c.f.a_2<String, Method> writeMethods, c.f.a_2<String, Class> readClasses) {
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
