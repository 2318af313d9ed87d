package tek.apps.dso.sda.SATA.model;

import java.util.Hashtable;

import tek.apps.dso.sda.interfaces.LimitsInterface;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;

/**
 * Single shared store of limits, keyed by a measurement name and a statistic name.
 */
public class LimitsData implements LimitsInterface 
{
   private Hashtable ht          = new Hashtable();
   private String maskFileName   = null;

   private static LimitsData fieldLimitsData = null;
    
   static final String DELIM = ",";

   /**
    * Only way to get an instance, since the constructor is private; the first call creates it.
    */
   public static LimitsData getLimitsData()
   {
      if (null == fieldLimitsData)
        fieldLimitsData = new LimitsData();
      return fieldLimitsData;
   }

   private LimitsData()
   {
    }

   /**
    * Retreive the Measurements limits for the given Measurement and Stat
    * @param measName          the Measurement name
    * @param statName          the Statistic name
    * @return MeasurementLimitsInterface object
    */
    public synchronized MeasurementLimitsInterface getLimitsForMeasStat(
                                           String measName,
                                           String statName)
    {
        // Key is the two names joined by a comma, e.g. "A1Rise" and "Mean" give "A1Rise,Mean".
        // Returns null when nothing is stored for that pair.
        String key = measName + DELIM + statName;

        return (MeasurementsLimits) ht.get(key);
    }

   /**
    * Store the Measurements limits for the given Measurement and Stat
    * @param measName          the Measurement name
    * @param statName          the Statistic name
    * @param ml                the MeasurementsLimits object
    */
    public synchronized void addLimitsForMeasStat(
                                  String measName,
                                  String statName,
                                  MeasurementsLimits ml)
   {

        // A second call with the same pair replaces the earlier entry; Hashtable throws
        // NullPointerException for a null ml.
        String key = measName + DELIM + statName;

        ht.put(key, ml);
   }

   public synchronized void clearTable()
   {
        ht.clear();
   }

   public synchronized String getMaskFileName()
   {
        return maskFileName;
   }

   public synchronized void setMaskFileName(String filename)
   {
        maskFileName = filename;
   }

   /**
    * Always returns an empty string, and the setter below stores nothing.
    */
   public synchronized String getLimitsState()
   {
       return "";
   }
   
   public synchronized void setLimitsState(String val)
   {
   }

   public synchronized String getLimitsFilename()
   {
       return "";
   }

   public synchronized void setLimitsFilename(String filenamePath)
   {
      
   }

   
}
