package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Abstract base for fiscal categories that carry a store-fund tax percentage; its own persistent
 * state is only that one field.
 */
public abstract class DadosCategoriaFiscalFundoLoja extends DadosCategoriaFiscal
{
	/**
	 * Percentual de imposto de fundo de loja
	 */
	private DadoPercentualImposto percentual;
	/**
	 * Indica se os dados sao iguais aos da classe comparada
	 */
	public boolean equals( Object obj )
	{
		// A negative ODIObjectState means the fields are not loaded yet, so the object is fetched
		// before they are read.
		if( ODIObjectState < 0 )
			ObjectStore.fetch( this );
		boolean acima = super.equals( obj );
		boolean aqui = true;
		// Anything that is not a DadosCategoriaFiscalFundoLoja, including null, compares unequal
		// regardless of the superclass result.
		if( obj != null && obj instanceof DadosCategoriaFiscalFundoLoja )
		{
			DadosCategoriaFiscalFundoLoja temp = ( DadosCategoriaFiscalFundoLoja ) obj;
			if( temp.ODIObjectState < 0 )
				ObjectStore.fetch( temp );
			// Two null percentages count as equal; a null on only one side makes the objects
			// unequal.
			if( percentual != null )
				aqui = aqui & percentual.equals( temp.percentual );

			else
				if( temp.percentual != null )
					aqui = false;
		}
		else
			aqui = false;
		return aqui && acima;
	}


	/**
	 * Retorna o percentual de fundo de loja
	 */
	public DadoPercentualImposto getPercentual( ) 
	{
		if( ODIObjectState < 0 )
			ObjectStore.fetch( this );
		return percentual;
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
			// getDeclaredFields returns only fields declared by the runtime class, not inherited
			// ones, and private fields are read without setAccessible, so an access error ends the
			// loop silently in the empty catch.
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
	public void setPercentual(DadoPercentualImposto novoPercentual ) 
	{
		// avisa o ObjectStore da alteracao
		if( ( ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this );
		percentual = novoPercentual;
	}

	/**
	 * Persistence metadata for this class, looked up by its fully qualified name; renaming the
	 * class without changing this string breaks loading.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.tributos.DadosCategoriaFiscalFundoLoja" );

	public DadosCategoriaFiscalFundoLoja( ) 
	{
	}

	public DadosCategoriaFiscalFundoLoja( ClassInfo oci )
	{
		super( oci );
	}

	public void initializeContents( GenericObject obj )
	{
		// Slot 1 must match the position of "percentual" in the ClassInfo field table; the
		// subclass field is read before the superclass ones.
		percentual = (DadoPercentualImposto)obj.getClassField( 1, myOdiClassInfoInstance );
		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo oci = myOdiClassInfoInstance;

		// Written to the same slot 1 read in initializeContents, so the two indices must change
		// together.
		obj.setClassField( 1, percentual, oci );
		super.flushContents( obj );
	}

	public void clearContents( )
	{
		// Clearing drops the reference so the object can be refetched later.
		percentual = null;
		super.clearContents( );
	}
}
