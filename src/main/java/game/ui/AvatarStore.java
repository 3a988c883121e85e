/*
 * Caches avatar entries by short id and stores small named values in device record stores.
 * getAvatar tries the cache first, then a bundled PNG resource, then a record store named "avi"
 * plus the id. If none of these has the avatar, it sends a request packet and caches an id-only
 * placeholder. Every public method first calls initClass, which creates the cache once and makes
 * other threads wait until that is done.
 */
package game.ui;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import runtime.Platform;

public final class AvatarStore {
   /**
    * Keys are Short objects because Hashtable needs object keys; staticInit creates it and cleanup
    * drops it.
    */
   private static Hashtable cache;
   /**
    * 0 means not started, 1 running, 2 done and 3 failed; volatile so the unlocked checks see
    * updates.
    */
   public static volatile int initState;
   /**
    * Lets the thread running staticInit call initClass again without waiting on itself.
    */
   public static Thread initThread;

   public AvatarStore() {
      initClass();
   }

   public static AvatarEntry getAvatar(short id) {
      initClass();
      AvatarEntry entry;
      // A hit returns the stored entry, placeholders included.
      if ((entry = (AvatarEntry)cache.get(new Short(id))) != null) {
            return entry;
         }

      if ((entry = loadAvatar(id)) != null) {
         cache.put(new Short(id), entry);
      } else {
         // Nothing local, so the friend service is asked for the avatar, with the id written as a
         // short.
         Packet packet = new Packet(FriendService.AVATAR);

         try {
            packet.getOutput().writeShort(id);
         } catch (IOException e) {
         }

         FriendService.getInstance().connection.send(packet);
         packet.close();
         // The placeholder has an id but no data, and is cached so later calls for the same id
         // return it without sending another request.
         entry = new AvatarEntry();
         entry.id = id;
         cache.put(new Short(id), entry);
      }

      return entry;
   }

   public static void saveAvatar(AvatarEntry entry) {
      initClass();
      writeRecord(new StringBuffer().append("avi").append(entry.id).toString(), entry.data);
   }

   private static AvatarEntry loadAvatar(short id) {
      Image img;
      // The entry keeps the id and the PNG that gave the image.
      if ((img = GameUtil.loadImage(new StringBuffer().append("/av/").append(id).append(".png").toString())) != null) {
         AvatarEntry avatarEntry = new AvatarEntry();
         avatarEntry.id = id;
         avatarEntry.data = avatarEntry.imageData = GameUtil.readResourceBytes("/av/" + id + ".png");
         return avatarEntry;
      } else {
         // Falls back to what saveAvatar wrote; id 42 reads the store "avi42".
         byte[] data = readRecord(new StringBuffer().append("avi").append(id).toString());

         try {
            // With no record, data is null and data.length throws; that is caught, img stays null
            // and null is returned, as for bytes that are not an image.
            img = Image.createImage(data, 0, data.length);
         } catch (Exception e) {
         }

         if (img != null) {
            AvatarEntry avatarEntry = new AvatarEntry();
            avatarEntry.id = id;
            avatarEntry.data = avatarEntry.imageData = data;
            return avatarEntry;
         } else {
            return null;
         }
      }
   }

   private static byte[] readRecord(String name) {
      try {
         // False means a missing store is not created, so the open throws and null comes back.
         RecordStore rs = Platform.openRecordStore(name, false, -36, 2);
         try {
            return rs.getRecord(1);
         } finally {
            rs.closeRecordStore();
         }
      } catch (Exception e) {
         return null;
      }
   }

   private static void writeRecord(String name, byte[] data) {
      try {
         RecordStore rs = Platform.openRecordStore(name, true, -36, 2);
         try {
            // Overwrites record 1 or adds it, so each store keeps a single value at the first
            // record id.
            if (rs.getNumRecords() > 0) {
               rs.setRecord(1, data, 0, data.length);
            } else {
               rs.addRecord(data, 0, data.length);
            }
         } finally {
            rs.closeRecordStore();
         }
      } catch (Exception e) {
        e.printStackTrace();
      }
   }

   public static void saveString(String key, String value) {
      initClass();
      writeRecord(key, value.getBytes());
   }

   public static String readString(String key) {
      initClass();
      byte[] data;
      // A missing key gives an empty string.
      return (data = readRecord(key)) == null ? "" : new String(data);
   }

   public static void saveByte(String key, int value) {
      initClass();
      byte[] data = new byte[1];
      data[0] = (byte)value;
      writeRecord(key, data);
   }

   public static int readByte(String key) {
      initClass();
      byte[] data;
      // The stored byte is sign-extended, so saving 200 reads back as -56; a missing key gives 0.
      return (data = readRecord(key)) == null ? 0 : data[0];
   }

   public static final Hashtable getCache() {
      initClass();
      return cache;
   }

   /**
    * Every later getAvatar call uses the replaced table.
    */
   public static final void setCache(Hashtable newCache) {
      initClass();
      cache = newCache;
   }

   public static void staticInit() {
      cache = new Hashtable();
   }

   // Runs the static initializer once, waiting while another thread is running it.
   public static void initClass() {
      try {
         // Once done, returns without taking the lock.
         if (initState == 2) {
            return;
         } else if (initThread == Thread.currentThread()) {
            return;
         } else {
            Class currentClass = Platform.classForName("game.ui.AvatarStore", -36, 2);
            synchronized(currentClass) {
               while(initState == 1) {
                  try {
                     currentClass.wait();
                  } catch (InterruptedException e) {
                  }
               }
               // Only the first thread to find state 0 claims initialization.
               if (initState == 0) {
                  initState = 1;
                  initThread = Thread.currentThread();
               }
            }

            if (initState == 2) {
               return;
            } else if (initState == 3) {
               throw new Exception();
            } else {

               try {
                  staticInit();
               } catch (Exception e) {
                  initState = 3;
                  e.printStackTrace();
               }

               // Waiters are woken but the state stays 3, so every later call throws.
               if (initState == 3) {
                  synchronized(currentClass) {
                     initThread = null;
                     currentClass.notifyAll();
                  }

                  throw new RuntimeException();
               } else {
                  synchronized(currentClass) {
                     initState = 2;
                     currentClass.notifyAll();
                  }

                  Platform.markInitialized(33, -36, 2);
                  initThread = null;
               }
            }
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   public static void cleanup() {
      // Resets to state 0 so the next call builds a fresh empty cache.
      cache = null;
      initState = 0;
      initThread = null;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
