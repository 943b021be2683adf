/*
 * Writes numbered fields into a Parcel, giving each a header of a size int and then an id int.
 * startField opens a field, and also fills in the size of the field opened before it. seekField
 * reads the headers forward from position up to end. createSubWriter builds a nested writer that
 * starts at the Parcel's current data position. The nested writer has a prefix two spaces longer
 * and shares the same three maps.
 */
package app.parcel;

import app.text.Indents;
import android.os.Parcel;
import android.util.SparseIntArray;
import app.collection.KeyMap;

public final class ParcelVersionedWriter extends ParcelWriterBase {
  public final int end;
  public int nextField = -1;
  /**
   * Holds, for each field id, the data position of that field's size slot, so the size can be
   * filled in later.
   */
  public final SparseIntArray offsets = new SparseIntArray();
  public final String prefix;
  public final Parcel parcel;
  public int position;
  public final int start;
  /**
   * -1 means no field is open yet, so the first startField call has no size to fill in.
   */
  public int currentField = -1;

  public ParcelVersionedWriter(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new KeyMap(), new KeyMap(), new KeyMap());
  }

  public ParcelVersionedWriter(Parcel parcel, int start, int end, String prefix, KeyMap emitters, KeyMap creators, KeyMap pairedTypes) {
    super(emitters, creators, pairedTypes);
    this.parcel = parcel;
    this.start = start;
    this.end = end;
    this.position = start;
    this.prefix = prefix;
  }

  @Override
  public final ParcelVersionedWriter createSubWriter() {
    Parcel parcel = this.parcel;
    int dataPosition = parcel.dataPosition();
    int subEnd = this.position;
    // If nothing has been read yet (position is still start), the nested writer takes this
    // writer's end instead.
    if (subEnd == this.start) {
      subEnd = this.end;
    }

    String subPrefix = Indents.concat(new StringBuilder(), this.prefix, "  ");
    return new ParcelVersionedWriter(parcel, dataPosition, subEnd, subPrefix, this.emitters, this.creators, this.pairedTypes);
  }

  // Walks the field headers (size, id) forward until the requested field is reached or passed.
  @Override
  public final boolean seekField(int fieldId) {
    while(true) {
      int position = this.position;
      if (position >= this.end) {
        // Once the data runs out, the answer depends only on the id of the last header that was
        // read.
        return this.nextField == fieldId;
      }

      int current = this.nextField;
      if (current == fieldId) {
        return true;
      }

      if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
        return false;
      }

      position = this.position;
      Parcel parcel = this.parcel;
      parcel.setDataPosition(position);
      // The stored size counts the 8 header bytes too, so adding it to position lands exactly on
      // the next header.
      int fieldSize = parcel.readInt();
      this.nextField = parcel.readInt();
      this.position += fieldSize;
    }
  }

  // Closes the previous field by back-patching its size, then writes the header of the new one.
  @Override
  public final void startField(int fieldId) {
    int previous = this.currentField;
    SparseIntArray offsets = this.offsets;
    Parcel parcel = this.parcel;
    if (previous >= 0) {
      int fieldStart = offsets.get(previous);
      int dataPosition = parcel.dataPosition();
      parcel.setDataPosition(fieldStart);
      // Example: a field whose slot is at 100, with 12 bytes of payload after the 8-byte header,
      // stores 120 - 100 = 20.
      parcel.writeInt(dataPosition - fieldStart);
      parcel.setDataPosition(dataPosition);
    }

    this.currentField = fieldId;
    offsets.put(fieldId, parcel.dataPosition());
    // This 0 is a placeholder; it is only overwritten when a later startField call closes this
    // field.
    parcel.writeInt(0);
    parcel.writeInt(fieldId);
  }
}
