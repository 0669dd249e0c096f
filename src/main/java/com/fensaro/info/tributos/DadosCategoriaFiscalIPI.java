package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * IPI category: extends the base fiscal category directly, not the front-of-store one, and adds a
 * set of fiscal figures.
 */
public class DadosCategoriaFiscalIPI extends DadosCategoriaFiscal
{
	/**
	 * Conjunto de Figuras fiscais validas para este tipo de imposto
	 */
	private DadoVetor figuraFiscal;
	/**
	 * Indica se os dados sao iguais aos da classe comparada
	 */
	public boolean equals( Object obj )
	{
		if( ODIObjectState < 0 )
			ObjectStore.fetch( this );
		boolean acima = super.equals( obj );
		boolean aqui = true;
		// Any other class or null yields false even if the superclass fields match.
		if( obj != null && obj instanceof DadosCategoriaFiscalIPI )
		{
			DadosCategoriaFiscalIPI temp = ( DadosCategoriaFiscalIPI ) obj;
			if( temp.ODIObjectState < 0 )
				ObjectStore.fetch( temp );
			// Null on both sides is equal; null on only one side is not.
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
			// The field is private and read without setAccessible, so reflection errors are
			// swallowed by the empty catch and no reset happens.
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
	 * The string must equal the fully qualified class name for the metadata lookup.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.tributos.DadosCategoriaFiscalIPI" );

	public DadosCategoriaFiscalIPI( ) 
	{
	}

	public DadosCategoriaFiscalIPI( ClassInfo oci )
	{
		super( oci );
	}

	public void initializeContents( GenericObject obj )
	{
		// Slot 1 is "figuraFiscal" in DadosCategoriaFiscalIPIClassInfo; read before the superclass
		// state.
		figuraFiscal = (DadoVetor)obj.getClassField( 1, myOdiClassInfoInstance );
		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo oci = myOdiClassInfoInstance;

		// Same slot 1 as initializeContents.
		obj.setClassField( 1, figuraFiscal, oci );
		super.flushContents( obj );
	}

	public void clearContents( )
	{
		figuraFiscal = null;
		super.clearContents( );
	}
}
