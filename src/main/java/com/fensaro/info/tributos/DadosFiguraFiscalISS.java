/*
 * Holds an ISS tax percentage on top of the fiscal-figure data of DadosFiguraFiscal and stores
 * that one field through ObjectStore. The getter fetches the object before reading, and the setter
 * marks it dirty before writing. initializeContents, flushContents and clearContents move the
 * field to and from the store's GenericObject at index 1, then pass the rest to the superclass.
 * equals adds the percentage check to the superclass comparison, and resetAtualizaCampos clears
 * the change flag of each Dado field declared here.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosFiguraFiscalISS  extends DadosFiguraFiscal  
{
	/**
	 * Stored as field 1 in DadosFiguraFiscalISSClassInfo, and it may be null until a setter or
	 * initializeContents fills it.
	 */
	private DadoString percentualImposto ;

	public DadosFiguraFiscalISS()
	{

	}

	public boolean equals( Object obj )
	{
		boolean resultado = false ;
		// The superclass comparison must pass first; only then is the percentage looked at, so any
		// superclass mismatch gives false.
		if( super.equals( obj ) )
		{
			boolean atributosIguais = true ;
			DadosFiguraFiscalISS dadosFigura = null ;
			if( ( obj instanceof DadosFiguraFiscalISS ) && ( obj != null ) )
			{
				dadosFigura = (DadosFiguraFiscalISS)obj ;
				// A null percentage on the argument counts as a match, so only the argument's
				// nulls are skipped and the result can depend on which object is the receiver.
				if( ( dadosFigura.getPercentualImposto() != null ) && !getPercentualImposto().equals( dadosFigura.getPercentualImposto() ) )
					atributosIguais = false ;
				
				if( atributosIguais )
					resultado = true ;
			}
			else
				resultado = false ;
		}
		return resultado ;
	}

	public DadoString getPercentualImposto()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return percentualImposto ;
	}

	public void resetAtualizaCampos()
	{
		java.lang.reflect.Field[] ultimoCampos = null ;
		java.lang.reflect.Field[] ultimoCamposDado = null ;
		java.lang.reflect.Field[] ultimoCamposNaoNulo = null ;

		try
		{
			// getDeclaredFields lists only fields declared by the runtime class, so inherited
			// fields are not reset. campos never changes, so each of the three guards below runs
			// its fetch only the first time it is reached.
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields() ;

			for( int i=0 ; i<campos.length ; i++ )
			{
				if( campos != ultimoCampos  )
				{
					ObjectStore.fetch( campos ) ;
					ultimoCampos = campos ;
				}

				if( ( (java.lang.reflect.Field)campos[ i ] ).get( this ) instanceof Dado )
				{
					if( campos != ultimoCamposDado )
					{
						ObjectStore.fetch( campos ) ;
						ultimoCamposDado = campos ;
					}

					if( ( ( java.lang.reflect.Field)campos[ i ] ).get( this ) != null )
					{
						if( campos != ultimoCamposNaoNulo )
						{
							ObjectStore.fetch( campos ) ;
							ultimoCamposNaoNulo = campos ;
						}

						( ( Dado )( ( Field )campos[ i ] ).get( this ) ).resetAltera() ;
					}
				}
			}

		}catch( Exception e )
		{
		}
	}

	public void setPercentualImposto( DadoString perc )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		percentualImposto  = perc ;
	}

	static ClassInfo myOdiClassInfoInstance =
	ClassInfo.get( "com.fensaro.info.tributos.DadosFiguraFiscalISS" ) ;

	public void initializeContents( GenericObject obj )
	{
		// Index 1 must match the position of percentualImposto in DadosFiguraFiscalISSClassInfo,
		// and the superclass then reads its own fields from the same GenericObject.
		percentualImposto = (DadoString)obj.getClassField(
		1, myOdiClassInfoInstance ) ;
		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;
		obj.setClassField( 1, percentualImposto, classinfo ) ;
		super.flushContents( obj ) ;
	}

	public void clearContents()
	{
		percentualImposto = null ;
		super.clearContents();
	}

	public DadosFiguraFiscalISS( ClassInfo classinfo )
	{
		super( classinfo );
	}
}
