/*
 * Holds one measurement's pass/fail bounds: an upper value, a lower value, flags saying which of
 * them are in force, a type name and a comma-joined text form. Sides that are not set stay at
 * positive or negative infinity. The limits file parser builds instances and callers read them
 * through the getters, while getMeasurementsLimits hands out one shared instance with no active
 * bounds.
 */
package tek.apps.dso.sda.SATA.model;

import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;

public class MeasurementsLimits implements MeasurementLimitsInterface
{
   
   private double upper = Double.POSITIVE_INFINITY;
   private double lower = Double.NEGATIVE_INFINITY;
   private String type  = "";
   private boolean upperActive = false;
   private boolean lowerActive = false;
   private String  asStr       = "";

   //Shared default instance
   private static MeasurementsLimits measurementsLimits = null;

   public MeasurementsLimits()
   {
   }

    /**
     * Accepts Upper, Lower or Equal, case-sensitively; any other name, such as None, leaves the
     * type and text empty and both sides inactive. Example: Equal with 3.0 sets both bounds to 3.0
     * and the text to "Equal,3.0".
     */
    public MeasurementsLimits(String limitType, double val)
   {
        boolean validType = true;
        if(limitType.equals("Upper"))
        {
            upper = val;
            upperActive = true;
        }
       else if(limitType.equals("Lower"))
        {
            lower = val;
            lowerActive = true;
        }
       else if(limitType.equals("Equal"))
       {
           lower = val;
           lowerActive = true;
           upper = val;
           upperActive = true;
       }
       else
       {
           validType = false;
       }

       if(validType)
       {
           type = limitType;
           asStr = limitType +
                   "," + val;
       }
       }


   public MeasurementsLimits(String limitType, double low, double high)
   {
        // Only Upper_Lower is handled, and any other name leaves an object with no limits. The
        // pair is put in order, so low 5.0 and high 2.0 give lower 2.0, upper 5.0 and the text
        // "Upper_Lower,2.0,5.0".
        if(limitType.equals("Upper_Lower"))
        {
            if(high >= low)
            {
                upper = high;
                lower = low;
            }
            else //handle the case if low > high
            {
                lower = high;
                upper = low;
            }

            type = limitType;
            upperActive = true;
            lowerActive = true;
            asStr = limitType +
                    "," + lower + "," + upper;
        }

   }


   public double getLower()
   {
      return lower;
   }

   public double getUpper()
   {
 	 return upper;
   }

    public String getType()
    {
        return type;
    }

    public String getMeasLimitDefStr()
    {
       return asStr;
    }

    public boolean isLowerActive()
    {
        return lowerActive;
    }
    public boolean isUpperActive()
    {
        return upperActive;
    }
    public boolean areBothActive()
    {
       return ((upperActive) && (lowerActive));
    }

   /**
    * Created on first call and then reused, so every caller shares one object with an empty type
    * and infinite bounds.
    */
   public static synchronized MeasurementsLimits getMeasurementsLimits()
   {
      if (null == measurementsLimits)
        measurementsLimits = new MeasurementsLimits();

      return measurementsLimits;
   }
   
}
