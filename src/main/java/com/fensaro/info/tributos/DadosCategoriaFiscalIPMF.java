/*
 * Persistent category record adding no fields to DadosCategoriaFiscalFundoLoja: it narrows
 * equality to its own type and passes each com.odi load, save and clear step to the parent.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosCategoriaFiscalIPMF extends DadosCategoriaFiscalFundoLoja
{
	/**
	 * Indica se os dados sao iguais aos da classe comparada
	 */
	public boolean equals( Object obj )
	{
		// The parent check fetches as needed and compares percentual; only the exact-type test is
		// added here.
		boolean acima = super.equals( obj );
		boolean aqui = true;
		// Example: a DadosCategoriaFiscalPIS with equal percentual passes the parent check but
		// fails this one.
		if( obj == null || !( obj instanceof DadosCategoriaFiscalIPMF ) )
			aqui = false;
		return aqui && acima;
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
			// getDeclaredFields lists only fields declared by the runtime class, not inherited
			// ones.
			campos = getClass( ).getDeclaredFields( );
			for( int i = 0; i < campos.length; i++ )
			{
				// Each flag makes its fetch run at most once per call; any exception ends the loop
				// silently.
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

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.tributos.DadosCategoriaFiscalIPMF" );

	public DadosCategoriaFiscalIPMF( ) 
	{
	}

	public DadosCategoriaFiscalIPMF( ClassInfo oci )
	{
		super( oci );
	}

	public void initializeContents( GenericObject obj )
	{
		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		super.flushContents( obj );
	}

	public void clearContents( )
	{
		super.clearContents( );
	}
}
