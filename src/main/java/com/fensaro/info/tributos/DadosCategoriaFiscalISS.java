package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * ISS category: a front-of-store category plus its set of fiscal figures.
 */
public class DadosCategoriaFiscalISS extends DadosCategoriaFiscalFrenteLoja
{
	/**
	 * Conjunto de figuras fiscais para este tipo de imposto
	 */
	private DadoVetor figurasFiscais;
	/**
	 * Indica se os dados sao iguais aos da classe comparada
	 */
	public boolean equals( Object obj )
	{
		if( ODIObjectState < 0 )
			ObjectStore.fetch( this );
		boolean acima = super.equals( obj );
		boolean aqui = true;
		// Null or a different class makes the result false regardless of the superclass.
		if( obj != null && obj instanceof DadosCategoriaFiscalISS )
		{
			DadosCategoriaFiscalISS temp = ( DadosCategoriaFiscalISS ) obj;
			if( temp.ODIObjectState < 0 )
				ObjectStore.fetch( temp );
			// Null on both sides is equal; null on only one side is not.
			if( figurasFiscais != null )
				aqui = aqui & figurasFiscais.equals( temp.figurasFiscais );

			else
				if( temp.figurasFiscais != null )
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
		return figurasFiscais;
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
			// Only fields declared here are visited; private access without setAccessible drops
			// into the empty catch.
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
	public void setFigurasFiscais( DadoVetor figuras ) 
	{
		// avisa o ObjectStore da alteracao
		if( ( ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this );
		figurasFiscais  = figuras;
	}

	/**
	 * The name must match this class exactly for metadata lookup.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.tributos.DadosCategoriaFiscalISS" );

	public DadosCategoriaFiscalISS( ) 
	{
	}

	public DadosCategoriaFiscalISS( ClassInfo oci )
	{
		super( oci );
	}

	public void initializeContents( GenericObject obj )
	{
		// Slot 1 is "figurasFiscais" in the ISS ClassInfo table.
		figurasFiscais =
            (DadoVetor)obj.getClassField( 1, myOdiClassInfoInstance );

		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo oci = myOdiClassInfoInstance;

		// Same slot as initializeContents; keep them in step.
		obj.setClassField( 1, figurasFiscais, oci );
		super.flushContents( obj );
	}

	public void clearContents( )
	{
		figurasFiscais = null;
		super.clearContents( );
	}
}
