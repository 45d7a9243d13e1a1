package com.belbelio.mgd.ui.utils;

import java.util.Comparator;

/**
 * This class is used as a comparator to allow the cell's contents to be sorted when
 * the user clicks on the column header. It allows sorting of sizes and numbers such as 1 < 2 < 10 rather
 * then 1 < 10 < 2
 */
public class NumberStringComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		int intToCompare1;
		int intToCompare2;
		/*handled formats:
			"10x" (a number followed by x), or a value starting with ">" and ending with x,
			which sorts after all numbers;
			
			"8-12B" - in the format number-number<prefix>B;
			
			a plain number.
		*/
		
		//check for ">" start and numbers followed by x
		if(o1.endsWith("x") && o2.endsWith("x")) {
			// Values starting with ">" sort after all plain "Nx" values, and two such values count
			// as equal.
			if(o1.startsWith(">") && !o2.startsWith(">")) {
				return 1;
			}
			else if(o2.startsWith(">") && !o1.startsWith(">")) {
				return -1;
			}
			else if(o1.startsWith(">") && o2.startsWith(">")) {
				return 0;
			}
			assert(o1.matches("^[0-9]+x$")) : "Unexpected format for " + o1;
			assert(o2.matches("^[0-9]+x$")) : "Unexpected format for " + o2;
			// Drops the trailing "x", for example "16x" becomes 16.
			intToCompare1 = Integer.parseInt(o1.substring(0,o1.length() - 1));
			intToCompare2 = Integer.parseInt(o2.substring(0,o2.length() - 1));
		}
		//check if we're on bytes size e.g. 1-8B, 5-128kB, 6-64MB, etc
		else if(o1.endsWith("B") && o2.endsWith("B")){
			assert(o1.matches("^[0-9]+-[0-9]+[kMG]?B$")) : "Unexpected format for " + o1;
			assert(o2.matches("^[0-9]+-[0-9]+[kMG]?B$")) : "Unexpected format for " + o2;

			int intToCompare1PowersOf1024;
			int intToCompare2PowersOf1024;
			// Takes the character before "B". For example "5-128kB" gives "k", and "1-8B" gives
			// the digit "8", which maps to power 0.
			String c1 = o1.substring(o1.length()-2,o1.length()-1);
			String c2 = o2.substring(o2.length()-2,o2.length()-1);
			intToCompare1PowersOf1024 = charToPowerOf1024(c1);
			intToCompare2PowersOf1024 = charToPowerOf1024(c2);
			// Ranges are compared by their lower bound only when their units match. Otherwise the
			// larger unit wins, so "1-8kB" sorts after "100-200B".
			if(intToCompare1PowersOf1024 == intToCompare2PowersOf1024) {
				int indexOfHyphen = o1.indexOf("-");
				intToCompare1 = Integer.parseInt(o1.substring(0,indexOfHyphen));
				indexOfHyphen = o2.indexOf("-");
				intToCompare2 = Integer.parseInt(o2.substring(0,indexOfHyphen));
			}
			else {
				intToCompare1 = intToCompare1PowersOf1024;
				intToCompare2 = intToCompare2PowersOf1024;
			}
		}
		else {
			// Any pair that does not share an "x" or "B" suffix is parsed as plain numbers. A
			// mixed pair fails with NumberFormatException.
			assert(o1.matches("^[0-9]+$")) : "Unexpected format for " + o1;
			assert(o2.matches("^[0-9]+$")) : "Unexpected format for " + o2;
			intToCompare1 = Integer.parseInt(o1);
			intToCompare2 = Integer.parseInt(o2);
		}

		return (intToCompare1 < intToCompare2)? -1 : ((intToCompare1 == intToCompare2)? 0 : 1);
	}

	/**
	 * 
	 * @param c1  a size prefix like "k", "M", "G", or "".
	 * @return	the power of 1024 the prefix stands for (0 for anything else)
	 */
	private static int charToPowerOf1024(String c1) {
		if(c1.equals("k")) {
			return 1;
		}
		else if(c1.equals("M")) {
			return 2;
		}
		else if(c1.equals("G")) {
			return 3;
		}
		return 0;
	}
}
