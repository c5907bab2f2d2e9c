package MyGame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string per key in the phone's record store: a store named by the key, whose first
 * record holds the value.
 */
public final class Storage
{

     /**
      * Returns "" when nothing is stored under key.
      */
     public static String load(String key)
    {
        String value = "";
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0)
            {
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        return value;
    }

     public static void save(String key, String value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() > 0)
            {
                store.setRecord(1, data, 0, data.length);
            }
            else
            {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
    }
}
