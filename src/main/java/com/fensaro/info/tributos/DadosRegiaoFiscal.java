/*
 * Extends DadosLocalFiscal with a vector of locais, persisted through ObjectStore alongside the
 * inherited local code and description. The getter fetches before reading, and the setter marks
 * the object dirty first. initializeContents and flushContents handle locais at index 1 of this
 * class's ClassInfo, then let DadosLocalFiscal handle its own two fields.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosRegiaoFiscal  extends DadosLocalFiscal
{
	/**
	 * Each level uses its own ClassInfo, so index 1 here and index 1 in DadosLocalFiscal refer to
	 * different fields.
	 */
	private DadoVetor locais ;

	public DadosRegiaoFiscal()
	{


	}

	public DadoVetor getLocais()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return locais ;
	}

	public void resetAtualizaCampos()
	{
		java.lang.reflect.Field[] ultimoCampos = null ;
		java.lang.reflect.Field[] ultimoCamposDado = null ;
		java.lang.reflect.Field[] ultimoCamposNaoNulo = null ;

		try
		{
			// Only locais and other fields declared here are visited. The inherited local and
			// descricao keep their change flags, because this override does not call the
			// superclass version.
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

	public void setLocais( DadoVetor novosLocais )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		locais = novosLocais ;
	}

	static ClassInfo myOdiClassInfoInstance =
	ClassInfo.get( "com.fensaro.info.tributos.DadosRegiaoFiscal" ) ;

	public void initializeContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		// Reading locais first and then calling the superclass fills both levels from the same
		// GenericObject.
		locais = (DadoVetor)obj.getClassField( 1, classinfo ) ;

		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		obj.setClassField( 1, locais, classinfo ) ;

		super.flushContents( obj ) ;
	}

	public void clearContents()
	{
		locais = null ;

		super.clearContents();
	}

	public DadosRegiaoFiscal( ClassInfo classinfo )
	{
		super( classinfo );
	}
}
