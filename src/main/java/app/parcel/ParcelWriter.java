/*
 * Writes tagged, length-prefixed blocks into a Parcel and later scans forward through such blocks
 * by tag. beginTag closes the open block, records where the new block's header starts, and writes
 * a zero length and the tag. endMarker goes back and patches that length. seekTag walks the
 * headers between startPosition and endPosition and expects tags in ascending order. copy makes a
 * child writer bounded by the block just found.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelWriter extends ParcelWriterBase {
    /**
     * The Parcel that all writes and reads share; every method moves its data position.
     */
    public final Parcel parcel;

    /**
     * Maps each tag to the offset of its length placeholder; a repeated tag overwrites its earlier
     * offset.
     */
    public final SparseIntArray positions = new SparseIntArray();

    /**
     * Range that seekTag scans: the start offset and the end bound.
     */
    public final int startPosition, endPosition;

    public final String prefix;
    /**
     * Tag of the block still open for endMarker, or -1 when none has been opened.
     */
    public int currentMarker = -1;

    /**
     * Offset of the next block header that seekTag reads, so after a match it is the end of that
     * block.
     */
    public int writePosition = 0;

    /**
     * Tag from the last header seekTag read, or -1 before any is read.
     */
    public int currentTag = -1;

    public ParcelWriter(final Parcel parcel) {
        // Covers the parcel from its current position to its data size, with an empty prefix and
        // new, empty method and class maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelWriter(final Parcel parcel, final int start, final int end, final String prefix, final ArrayMap<String, Method> readMethods, final ArrayMap<String, Method> writeMethods, final ArrayMap<String, Class> inflaters) {
        super(readMethods, writeMethods, inflaters);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.writePosition = start;
        this.prefix = prefix;
    }

    @Override
    public void endMarker() {
        if (this.currentMarker < 0) {
            return;
        }
        final int startPosition = this.positions.get(this.currentMarker);
        final int position = this.parcel.dataPosition();
        this.parcel.setDataPosition(startPosition);
        this.parcel.writeInt(position - startPosition);
        this.parcel.setDataPosition(position);
    }

    @Override
    public ParcelWriterBase copy() {
        // The child starts at the current data position, which after a match is the block's
        // payload. It ends at writePosition, the end of that block, or at this writer's end if
        // nothing has been read yet. Its prefix is two spaces longer, and it shares this writer's
        // maps.
        return new ParcelWriter(this.parcel, this.parcel.dataPosition(), this.writePosition != this.startPosition ? this.writePosition : this.endPosition, this.prefix + "  ", this.readMethods, this.writeMethods, this.readClasses);
    }

    @Override
    public boolean seekTag(final int tag) {
        // The tag is compared before each read, so a block already read on an earlier call can
        // match without rereading. Tags must ascend, because a larger tag stops the search.
        while (this.writePosition < this.endPosition) {
            if (this.currentTag == tag) {
                return true;
            } else if (this.currentTag > tag) {
                return false;
            }
            this.parcel.setDataPosition(this.writePosition);
            // The two reads leave the data position at the block's payload, where the caller reads
            // the value. For example, the header at 100 holds length 20 and tag 3: writePosition
            // becomes 120, and the position is left at 108.
            final int blockSize = this.parcel.readInt();
            this.currentTag = this.parcel.readInt();
            this.writePosition += blockSize;
        }
        if (this.currentTag != tag) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void beginTag(final int tag) {
        // Closes the previous block first, so nested beginTag calls are not supported; blocks
        // follow one another.
        this.endMarker();
        this.currentMarker = tag;
        this.positions.put(tag, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(tag);
    }
}
