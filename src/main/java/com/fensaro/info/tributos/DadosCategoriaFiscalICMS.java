package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * ICMS category: a front-of-store category plus the set of fiscal figures valid for this tax.
 */
public class DadosCategoriaFiscalICMS extends DadosCategoriaFiscalFrenteLoja
{
	/**
	 * Conjunto de figuras fiscais validas para este imposto
	 */
  	public DadoVetor figuraFiscal;
	/**
	 * Indica se os dados sao iguais aos da classe comparada
	 */
	public boolean equals( Object obj )
	{
		if( ODIObjectState < 0 )
			ObjectStore.fetch( this );
		boolean acima = super.equals( obj );
		boolean aqui = true;
		// Null or any other class makes equals false even when the superclass matches.
		if( obj != null && obj instanceof DadosCategoriaFiscalICMS )
		{
			DadosCategoriaFiscalICMS temp = ( DadosCategoriaFiscalICMS ) obj;
			if( temp.ODIObjectState < 0 )
				ObjectStore.fetch( temp );
			// Both vectors null counts as equal; null on only one side does not.
			if( figuraFiscal != null )
				aqui = aqui & figuraFiscal.equals( temp.figuraFiscal );
			else
				if( temp.figuraFiscal != null )
					aqui = false;
		}
		else
			aqui = false;
		return aqui && acima;
	}


	/**
	 * Retorna o conjunto de figuras fiscais
	 */
	public DadoVetor getFigurasFiscais(  )
	{
		if( ODIObjectState < 0 )
			ObjectStore.fetch( this );
		return figuraFiscal;
	}

	/**
	 * Atualiza os campos .altera de todos os dados do objeto
	 */
	public void resetAtualizaCampos( )
	{
		Field[]campos;
		// cada ponto de acesso carrega o vetor de campos uma unica vez
		boolean buscouCampos = false;
		boolean buscouDado = false;
		boolean buscouValor = false;
		try
		{
			// Only fields declared in DadosCategoriaFiscalICMS itself are visited; inherited Dado
			// fields are not reset here.
			campos = getClass( ).getDeclaredFields( );
			for( int i = 0; i < campos.length; i++ )
			{
				if( !buscouCampos )
				{
					ObjectStore.fetch( campos );
					buscouCampos = true;
				}
				if( campos[i].get( this ) instanceof Dado )
				{
					if( !buscouDado )
					{
						ObjectStore.fetch( campos );
						buscouDado = true;
					}
					if( campos[i].get( this ) != null )
					{
						if( !buscouValor )
						{
							ObjectStore.fetch( campos );
							buscouValor = true;
						}
						( ( Dado )campos[i].get( this ) ).resetAltera( );
					}
				}
			}

		}
		catch( Exception ex )
		{
      	}
	}

	/**
	 * Altera dados do objeto
	 */
	public void setFigurasFiscais( DadoVetor conj )
	{
		// avisa o ObjectStore da alteracao
		if( ( ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this );
		figuraFiscal = conj ;
	}

	/**
	 * Name must match this class exactly or the persistence metadata lookup fails.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.tributos.DadosCategoriaFiscalICMS" );

	public DadosCategoriaFiscalICMS( ) 
	{
	}

	public DadosCategoriaFiscalICMS( ClassInfo oci )
	{
		super( oci );
	}

	public void initializeContents( GenericObject obj )
	{
		// Slot 1 corresponds to "figuraFiscal", the only entry in the ICMS ClassInfo table.
		figuraFiscal = (DadoVetor)obj.getClassField( 1, myOdiClassInfoInstance );
		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo oci = myOdiClassInfoInstance;

		// Must use the same slot 1 as initializeContents.
		obj.setClassField( 1, figuraFiscal, oci );
		super.flushContents( obj );
	}

	public void clearContents( )
	{
		figuraFiscal = null;
		super.clearContents( );
	}
}
