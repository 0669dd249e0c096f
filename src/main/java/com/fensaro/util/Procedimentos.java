/*
 * Static helpers. The compara overloads test two values of one type for equality. delay sleeps and
 * ignores interruption. toArray copies an Enumeration into an array of fixed size.
 */
package com.fensaro.util;


public abstract class Procedimentos
{
	public static boolean compara( byte pValor1,    byte pValor2 )
	{
		if( pValor1 == pValor2 )
			return true;
		else
		   return false;
	}

	public static boolean compara( char pValor1,    char pValor2 )
	{
		if( pValor1 == pValor2 )
			return true;
		else
		   return false;
	}

	/**
	 * Uses ==, so NaN never equals itself and 0.0 equals -0.0.
	 */
	public static boolean compara( double pValor1,    double pValor2 )
	{
		if( pValor1 == pValor2 )
			return true;
		else
		   return false;
	}

	public static boolean compara( int pValor1,    int pValor2 )
	{
		if( pValor1 == pValor2 )
			return true;
		else
		   return false;
	}

	public static boolean compara( long pValor1,    long pValor2 )
	{
		if( pValor1 == pValor2 )
			return true;
		else
		   return false;
	}

   /**
    * Throws NullPointerException when pValor1 is null. The Object overload accepts nulls.
    */
   public static boolean compara( CSIBigDecimal pValor1,    CSIBigDecimal pValor2 )
   {
      return( pValor1.equals( pValor2 ) );
   }

	/**
	 * Two nulls are equal, and a null first value with a non-null second is not. Otherwise the
	 * first value's equals decides.
	 */
	public static boolean compara( Object pValor1,    Object pValor2 )
	{
		if( ( ( pValor1 == null ) && ( pValor2 == null ) ) ||
		      (   pValor1 != null ) && ( pValor1.equals( pValor2 ) ) )
			return true;
		else
		   return false;
	}

	public static boolean compara( short pValor1,    short pValor2 )
	{
		if( pValor1 == pValor2 )
			return true;
		else
		   return false;
	}

   public static boolean compara( boolean pValor1,    boolean pValor2 )
   {
   	if( pValor1 == pValor2 )
   		return( true );
   	else
   	   return( false );
   }

	/**
	 * An interrupt ends the sleep early. The exception is swallowed and the thread's interrupted
	 * status stays cleared.
	 */
	public static final void delay( int pMiliSegundos )
	{
		try
		{
			Thread.sleep( pMiliSegundos );
		}
		catch( InterruptedException ie )
		{
		}
	}

	/**
	 * Takes at most tamanho elements. With fewer, the rest stay null: 2 elements and tamanho 5
	 * leave slots 2 to 4 null. A negative tamanho throws NegativeArraySizeException.
	 */
	public static final Object[] toArray( java.util.Enumeration enumeration, int tamanho )
	{
		Object[] retorno = new Object[tamanho];

		for( int i = 0; enumeration.hasMoreElements() && i < tamanho; i++ )
			retorno[ i ] = enumeration.nextElement();

		return( retorno );
	}
}
