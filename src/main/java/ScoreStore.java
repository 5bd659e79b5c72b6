import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Per-player scores and settings, all serialized into record id 1 of one RecordStore. The vectors
 * names, bestScores and latestScores are parallel: index i in each belongs to the same player.
 */
public final class ScoreStore
{

  private static ScoreStore instance;

  private int entryCount = 0;
  public String storeName;

  public int version = 0;
  public int soundEnabled = 0;
  public int currentScore;
  public String lastName = "";

  public Vector names = new Vector();
  public Vector bestScores = new Vector();
  public Vector latestScores = new Vector();

  /**
   * Opens the score store for the MIDlet supplied, using the record
   * store name supplied.
   */

    public static synchronized ScoreStore open(MIDlet midlet, String storeName)
      throws IOException, RecordStoreException
  {
    // Each call replaces the shared instance and reloads it from the record store.
    instance = new ScoreStore(midlet, storeName);
    return instance;
  }


  /**
   * Constructs a score store for the MIDlet supplied, using the record
   * store name supplied.
   */

  private ScoreStore(MIDlet midlet, String storeName)
      throws IOException, RecordStoreException
  {
     this.storeName = storeName;
    load();
  }

 /**
   * Loads the state of this record store from a record.
   */

    private synchronized void load()
      throws IOException, RecordStoreException
  {
    RecordStore           rs  = null;
    ByteArrayInputStream  bin = null;
    DataInputStream       din = null;
    byte[]                raw = null;

    try
    {
        // Passing true creates the store when it does not exist yet.
        rs = RecordStore.openRecordStore(storeName, true);

        // A new store gets an empty record so that record id 1 exists, because save() only calls
        // setRecord. An empty record reads back as null, so the fields keep their defaults.
        if (rs.getNumRecords() == 0)
        {
            /* Create the record */
            rs.addRecord(null,0,0);
        }
        else if ((raw = rs.getRecord(1)) != null)
       {
        //all data is kept in record id 1
        bin = new ByteArrayInputStream(raw);
        din = new DataInputStream(bin);

       // Layout: soundEnabled int, version int, entry count int, then name, best and latest as
       // three UTF strings per entry, then lastName. The read order must match save().
       soundEnabled =din.readInt(); //to check Sound on /Off;
       try  {
           // A failure reading the version is ignored and version keeps its current value.
           version =din.readInt();
           }
       catch (Exception e) {}


       entryCount =din.readInt();  //Score entry count

        for(int cntr = 0; cntr < entryCount; cntr++)
        {
             names.addElement(din.readUTF());

          //Scores is stored as Strings, need to be converted to int and Integer.
            bestScores.addElement(new Integer(Integer.parseInt(din.readUTF())));

            // Integer.parseInt throws NumberFormatException on non-numeric text, and it is not
            // caught here.
            latestScores.addElement(new Integer(Integer.parseInt(din.readUTF())));


              }

            lastName = din.readUTF();
       }
    }
    finally
    {

        if (din != null) {

             try { din.close(); } catch (Exception e) {}
        }
       if (rs != null){

         try  { rs.closeRecordStore(); } catch (Exception e) {}
       }

    }
  }

 /**
   * Saves the state of this record store.
   */

    public final synchronized void save()
      throws IOException, RecordStoreException
  {
    RecordStore rs = null;

    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    DataOutputStream dout = new DataOutputStream(bout);

    try
    {
     dout.writeInt(soundEnabled); //save the sound in Record

      dout.writeInt(version);    //for version

      // The count written always equals names.size() at save time.
      entryCount = names.size();
      dout.writeInt(entryCount);

      for(int cntr = 0; cntr < entryCount; cntr++) {

        if(names.elementAt(cntr) != null) {

          String name = (String) names.elementAt(cntr);
           String bestScore=(Integer.toString(((Integer)bestScores.elementAt(cntr)).intValue()));
          String latestScore=(Integer.toString(((Integer)latestScores.elementAt(cntr)).intValue()));



          dout.writeUTF(name);
          dout.writeUTF(bestScore);
          dout.writeUTF(latestScore);
        }


        }

        dout.writeUTF(lastName);

      byte[] raw = bout.toByteArray();

      // Passing false makes this throw if the store is missing, so it relies on load() having
      // created it.
      rs = RecordStore.openRecordStore(storeName, false);

      // The whole state is rewritten into record 1 on every save.
      rs.setRecord(1, raw, 0, raw.length);
    }
    finally
    {

      if (dout != null){

        try  { dout.close(); } catch (Exception e) {}
      }
      if (rs  != null) {

        try  { rs.closeRecordStore(); } catch (Exception e) {}
      }
    }
  }

      /**
       * Only the first entry whose name matches is updated. The latest score is always replaced,
       * and the best score only when the new one is strictly higher. Unknown names are ignored.
       */
      public final synchronized void recordScore(String name, int score)
  {
     int size = names.size();
     //to locate the position where name is exisit and update its scores

     for (int cnt=0; cnt < size; cnt++) {

        if (names.elementAt(cnt).equals(name)) {
           latestScores.setElementAt(new Integer(score), cnt);
           int bestScore = ((Integer) bestScores.elementAt(cnt)).intValue();
           if (score > bestScore) {
              bestScores.setElementAt(new Integer(score), cnt);
           }

           break;
        }
     }
}

/**
 * Sets lastName, sorts the players by best score, then loads currentScore for the player, adding
 * the player when the name is new.
 */
public final synchronized void registerName(String name){

        int vectorSize;

        byte nameExist = 0;
        this.lastName = name;

        vectorSize = names.size();

//Sorting the vectors by best score, highest first.
        for(int i = 0; i < vectorSize - 1; i++) {

            for(int j = i + 1; j < vectorSize; j++) {

                int tmpScore1 = ((Integer)bestScores.elementAt(i)).intValue();
                int tmpScore2 = ((Integer)bestScores.elementAt(j)).intValue();

          // The comparison is strict, so equal best scores are not swapped. Every swap moves all
          // three vectors together to keep them parallel.
          if(tmpScore2>tmpScore1) {
            bestScores.setElementAt(new Integer(tmpScore2), i);
            bestScores.setElementAt(new Integer(tmpScore1), j);

            tmpScore1 = ((Integer)latestScores.elementAt(i)).intValue();
            tmpScore2 = ((Integer)latestScores.elementAt(j)).intValue();

             //keeping the latest scores in step with best Scores...
            latestScores.setElementAt(new Integer(tmpScore2), i);
            latestScores.setElementAt(new Integer(tmpScore1), j);

            //keeping the names in step with best Scores...
            String tmpName1 = (String) names.elementAt(i);
            String tmpName2 = (String) names.elementAt(j);

            names.setElementAt(tmpName2, i);
            names.setElementAt(tmpName1, j);
          }
     }
    }

       entryCount = vectorSize;
        for(int i = 0; i < entryCount; i++) {

           if(((String)names.elementAt(i)).equals(name)) {

            // A returning player resumes with the latest score, not the best one.
            currentScore = ((Integer)latestScores.elementAt(i)).intValue();

            nameExist = 1;

            break;
           }
        }

            //check for name existence..
        if(nameExist == 0) {

            // New players go at the end, after the sort, and stay there until the next
            // registerName call.
            names.addElement(name);

            // New players start with 5000 in both the latest and best score.
            latestScores.addElement(new Integer(5000));
            bestScores.addElement(new Integer(5000));


            entryCount++;

            currentScore = 5000;
       }

    }
  }
