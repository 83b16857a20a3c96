/*
 * Static lists shared between screens; Controller fills leugeIDs and leugeNames in step, so index
 * i of both names the same league.
 */
package tr.bradara;

import java.util.ArrayList;

public class Arrays {

	static ArrayList<String> tits;
	static ArrayList<String> pics;
	static ArrayList<String> ids;
	
	static ArrayList<String> spots;
	
	
	//Ligue Arrays
	static ArrayList<String> leugeNames;
	static ArrayList<String> leugeIDs; 
} //End of Class
