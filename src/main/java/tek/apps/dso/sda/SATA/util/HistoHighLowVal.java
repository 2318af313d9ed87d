package tek.apps.dso.sda.SATA.util;

/**
 * This is the HistoHighLowVal class.  An info class which contains 
 * a data structure for a histogram's high and low values
 */

public class HistoHighLowVal {
	
	/**
	 * Plain holder. Nothing keeps dLow at or below dHigh.
	 */
	public double dHigh;
	public double dLow;	
}
