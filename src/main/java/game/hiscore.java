package game;

import javax.microedition.rms.RecordStore;

/**
 * The saved progress: record store "records" holds one int a record, slot i in record i + 1.
 * Slot 1 is the completed level count. Record store errors leave the values at 0.
 */
public class hiscore {

    private static final int NOFINTS = 2;
    int[] iInts = new int[NOFINTS];
    RecordStore rs = null;

    public hiscore() {
        try {
            rs = RecordStore.openRecordStore("records", true);
            // A new store gets its records, all 0.
            while (rs.getNumRecords() < NOFINTS) {
                rs.addRecord(toBytes(0), 0, 4);
            }
            for (int i = 0; i < NOFINTS; i++) {
                byte[] b = rs.getRecord(i + 1);
                iInts[i] = ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
            }
        } catch (Exception e) {
        }
    }

    public void saveInt(int slot, int value) {
        iInts[slot] = value;
        try {
            rs.setRecord(slot + 1, toBytes(value), 0, 4);
        } catch (Exception e) {
        }
    }

    public void closeRecStore() {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    private static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
