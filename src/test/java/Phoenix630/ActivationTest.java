/*
 * Walks the activation path from the main menu. Accepting item 0 shows the prompt, screen 29, and
 * the test reads smsCount from the canvas object. Accepting again shows the send screen, 28, which
 * writes a payment stage as the first int of record 1 in the payRecode store. storeStage writes
 * that record directly, so the prompt can start from a later stage.
 */
package Phoenix630;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ActivationTest {

    @Test
    public void sendingWalksThePaymentStagesAndOpensTheGrid() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.go(Phone.ACCEPT, 29);
        // With no stage stored, the prompt counts three messages.
        assertEquals(Integer.valueOf(3), phone.get(phone.canvas(), "smsCount"));
        phone.go(Phone.ACCEPT, 28);
        // One accept on the send screen leaves stage 103 in the record.
        assertEquals(103, Phone.record("payRecode").readInt());
        phone.go(Phone.ACCEPT, 10);
        // BACK on the grid, screen 10, returns to the main menu, screen 3.
        phone.go(Phone.BACK, 3);
        // Once activated, item 0 opens the grid directly.
        phone.go(Phone.ACCEPT, 10);
    }

    @Test
    public void thePromptCountsTheMessagesLeftFromTheStoredStage() throws Exception {
        final Phone phone = Phone.atMenu();
        // Stage 101 gives a count of 2 and stage 102 gives 1, so each stage past 100 takes one
        // message off the three.
        storeStage(101);
        phone.go(Phone.ACCEPT, 29);
        assertEquals(Integer.valueOf(2), phone.get(phone.canvas(), "smsCount"));
        phone.go(Phone.BACK, 3);
        storeStage(102);
        phone.go(Phone.ACCEPT, 29);
        assertEquals(Integer.valueOf(1), phone.get(phone.canvas(), "smsCount"));
    }

    @Test
    public void backFromTheSendScreenReturnsToTheMenu() throws Exception {
        final Phone phone = Phone.atMenu();
        phone.go(Phone.ACCEPT, 29);
        phone.go(Phone.ACCEPT, 28);
        // BACK on the send screen goes to the main menu, not back to the prompt.
        phone.go(Phone.BACK, 3);
    }

    private static void storeStage(final int stage) throws Exception {
        final RecordStore store = RecordStore.openRecordStore("payRecode", true);
        // The stage fills bytes 2 and 3 high byte first, so readInt returns it: 101 is stored as
        // 0, 0, 0, 101.
        final byte[] record = {0, 0, (byte) (stage >> 8), (byte) stage};
        // The first add to an empty store gets record id 1, the id that Phone.record reads; after
        // that, record 1 is overwritten in place.
        if (store.getNumRecords() == 0) {
            store.addRecord(record, 0, 4);
        }
        else {
            store.setRecord(1, record, 0, 4);
        }
        store.closeRecordStore();
    }
}
