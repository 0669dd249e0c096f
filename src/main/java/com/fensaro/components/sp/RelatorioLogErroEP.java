package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;

import java.util.StringTokenizer;

/**
 * Generates the error report of the Engine Persistence (EP) error log 
 * for a given date.
 * 
 * Usage: 
 * 
 * $ java com.fensaro.components.sp.RelatorioLogErroEP dd/mm/yyyy [MODO_REL]
 * 
 * The first parameter is required and it must be the date to generate 
 * the error report, the second parameter is optional.
 * If provided, it can be 1 or 2: when 
 * MODO_REL is 1 the error report is generated in a 
 * file, if value is 2 the error report is 
 * displayed on screen.
 */
public class RelatorioLogErroEP {
	/**
	 * Every exit path, including the error paths, ends with exit status 0.
	 */
	public static void main (String[] args){
		
		System.out.println ("EP Error Report Generator : checking command line parameters...");
				
		// Accepts one argument (the date) or two (the date and the mode).
		if (args == null || (args.length != 2 && args.length != 1)){
			System.out.println ("EP Error Report Generator : \u00efnvalid command line parameters");
			System.out.println ("EP Error Report Generator : correct format: java com.fensaro.components.sp.RelatorioLogErroEP dd/mm/yyyy [MODO_REL]");
			System.out.println ("EP Error Report Generator : MODO_REL = 1 - File");    
			System.out.println ("EP Error Report Generator : MODO_REL = 2 - Screen");
										
			//end if invalid commands
			System.exit (0);		
		}
		
		//check parameters for correct format
		//verify date format 
		if (args[0].length () != 10){
			// The length check needs exactly 10 characters, so 1/2/2020 is rejected and 01/02/2020
			// passes.
			System.out.println ("EP Error Report Generator : invalid date format");
			//end if invalid commands
			System.exit (0);		
			
		} else {
		 StringTokenizer st = new StringTokenizer (args[0], "/");
		 // Needs exactly three "/"-separated parts.
		 if (st.countTokens () != 3){
			 System.out.println ("EP Error Report Generator : invalid date format");
			 //end if invalid commands
			 System.exit (0);		
		 } else try {
			 int reportMode = 0;
		     //verify report mode format 
			 if (args.length == 2){
			    // A non-numeric mode throws NumberFormatException, handled by the first catch
			    // below.
			    reportMode = Integer.parseInt (args[1]);
			    if (reportMode != 1 && reportMode != 2){
				    System.out.println ("EP Error Report Generator : invalid report mode format, please enter 1 - File or 2 - Screen for the second line command parameter");				
					//end if invalid mode
					System.exit (0);		
		        }
			 } else 
				reportMode = 1;

			 // A non-numeric day, month or year also raises NumberFormatException, so that error
			 // is reported by the report-mode message.
			 int dia = Integer.parseInt  ((String)st.nextToken ());
			 int mes = Integer.parseInt  ((String)st.nextToken ());
			 int ano = Integer.parseInt  ((String)st.nextToken ());
			 // Errors from building the Data or generating the report fall into the generic catch
			 // and are reported as an invalid date.
			 Data data = new Data (dia, mes, ano);
				
			 System.out.println ("EP Error Report Generator : generating error report...");				
				
				
			 //get instance of error logger and generate error report
			 SpErrorLogger.getMyInstance ().geraRelErros (data, reportMode);
				    
		     System.out.println ("EP Error Report Generator : error report was created");				
				
		 } catch (NumberFormatException nfe){
			System.out.println ("EP Error Report Generator : invalid report mode format, please enter 1 - File or 2 - Screen for the second line command parameter");				
			//end if invalid mode
			System.exit (0);		
		 } catch (Exception e){
			System.out.println ("EP Error Report Generator : invalid date format");
			//end if invalid commands
			System.exit (0);
		 }
		}
		    
	}
}
