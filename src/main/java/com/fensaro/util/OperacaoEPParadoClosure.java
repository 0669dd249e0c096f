/*
 * File filter that accepts names made of prefixo followed by text that parses as a long less than
 * dataMenor. Blank names, names no longer than the prefix, other prefixes and unparsable suffixes
 * are all rejected.
 */
package com.fensaro.util;

import java.io.File;
import java.io.FileFilter;

class OperacaoEPParadoClosure implements FileFilter
{
	   String prefixo;
	   long   dataMenor;

	   /**
	    * Example with prefixo EP and dataMenor 20: EP15 passes, EP25 fails the comparison, EP
	    * alone has nothing after the prefix, and EPx fails the parse. The comparison is strict, so
	    * EP20 is rejected.
	    */
	   public boolean accept( File file )
	   {
	      String name = file.getName();

	      int tamPref = prefixo.length();

	      if( name != null && ! name.trim().equals( "" ) )
	      {
	         if( name.length() > tamPref )
	         {
	            if( name.substring( 0, tamPref ).equals( prefixo ) )
	            {
	               String dataArq = name.substring( tamPref, name.length() );

	               try
	               {
	                  long dataFile = Long.parseLong( dataArq );

	                  if( dataFile < dataMenor )
	                  {
	                     return( true );
	                  }
	                  else
	                  {
	                     return( false );
	                  }
	               }
	               catch( Exception e )
	               {
	                  return( false );
	               }
	            }
	            else
	            {
	               return( false );
	            }
	         }
	         else
	         {
	            return( false );
	         }
	      }
	      else
	      {
	         return( false );
	      }
	   }

	   OperacaoEPParadoClosure( String   prefixo, long     dataMenor )
	   {
	      this.prefixo   = prefixo;
	      this.dataMenor = dataMenor;
	   }
	}
