/*
 * Keeps a fixed number of string options in a Vector and stores them in the "OPTION_RMS" record
 * store through RmsStore's single shared store. Saving deletes and recreates the store, then
 * writes one record per index in order, so loading by index puts each value back in its slot.
 * Loading clears the vector first and reports false when the store is missing or any record fails
 * to load.
 */
import java.util.Vector;

public final class OptionStore
{
    /**
     * Bounds both the save and load loops; getOption returns "" for any index at or past it.
     */
    private int maxOptions = 4;

    Vector options = new Vector();

    public final void saveOptions()
   {
      System.out.println("---Option.saveOption()---");
      // The open store is closed first because a record store cannot be deleted while it is open.
      RmsStore.closeStore();
      RmsStore.deleteStore( "OPTION_RMS");
      RmsStore.openOrCreate( "OPTION_RMS");
      for (int i = 0; i < maxOptions; i++)
      {
         System.out.println ("------------------:"+i+"-------------");
          System.out.println ("getOption:"+i);
         // getOption gives "" for slots never filled, so exactly maxOptions records are always
         // written; with two options, slots 2 and 3 are saved as the "null" marker.
         String aString = this.getOption(i);
         System.out.println ("return:"+aString);
         RmsStore.saveRecord(aString);
      }
      RmsStore.closeStore();
   }

   public final void setOption(String option, int idx)
    {
        System.out.println("---setOption value:" + option + " idx:" + idx+"---");
        if (options==null) {
            System.out.println ("return as option null");
            return;
        }
        // Only replaces existing slots and never grows the vector, so options must be loaded or
        // added before they can be set.
        if (idx >= 0 && idx < options.size())
        {
            try
            {
                options.setElementAt(option, idx);
                System.out.println("---setOption:Done---");
            }
            catch (Exception e)
            {
                System.out.println("return as err:" + e.toString());
            }
        }
       else System.out.println ("return as option size:"+options.size());
    }

    public final boolean loadOptions()
    {
       System.out.println("---Option.loadOption() ---");
       boolean wasRS = false;
       wasRS = RmsStore.openExisting("OPTION_RMS");
       if (wasRS)
       {
          try
          {
             // Cleared first so a repeated load does not append a second copy of the options.
             options.removeAllElements();

             for (int i = 0; i < maxOptions; i++)
             {
                 // A record that fails to load fails the whole load, so the caller rebuilds the
                 // options rather than keep a null.
                 String aString = RmsStore.loadRecord(i);
                 if (aString == null)
                     throw new Exception("option " + i);
                 this.addOption(aString);
             }

          }
          catch (Exception e)
          {
              // A failed load can leave the vector holding only the records read before the
              // failure.
              System.out.println("***loadOption Fail***");
             RmsStore.closeStore();
             return false;
          }
          System.out.println("***loadOption Done***");
          RmsStore.closeStore();
          return true;
       }
       else
       {
           System.out.println("***loadOption Fail***");
          RmsStore.closeStore();
          return false;
       }
    }

    public final String getOption(int idx)
    {
       try
       {
          if (idx >= maxOptions)
              return "";
          // A negative index or one past the vector's size throws, and the catch turns it into "".
          return (String)  options.elementAt(idx);
       }
       catch (Exception e)
       {
          return "";
       }
    }


    public final void addOption(String aString)
   {
      System.out.println ("---Option.addOption(" + aString + ")---");
      try
      {
         options.addElement(aString);
      }
      catch (Exception e)
      {
      }
   }

}
