package app.table;

import java.nio.ByteBuffer;

import app.core2.ModeConfig;

public final class TableReader extends ModeConfig {

  public TableReader() {
    super(2);
  }

  // Follows the offset stored in field 6 and reads the int it points to; 0 when the field is absent.
  public final int readIndirectInt() {
    int intRef;
    int offset = fieldOffset(6);
    if (offset != 0) {
      // Absolute position of field 6, from the table base plus the field offset.
      int indirectOffset = this.base + offset;
      // The stored int is relative to its own position, so 24 read at 100 means the result is read
      // at 124.
      intRef = ((ByteBuffer) this.buffer).getInt((((ByteBuffer) this.buffer).getInt(indirectOffset) + indirectOffset));
    } else {
      intRef = 0;
    }
    return intRef;
  }

}
