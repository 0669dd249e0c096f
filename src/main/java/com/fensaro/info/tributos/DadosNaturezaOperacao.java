/*
 * Persists two string data, CFO and a description, through ObjectStore. The getters fetch before
 * reading, and the setters mark the object dirty before writing. equals matches another
 * DadosNaturezaOperacao field by field and skips any field the argument leaves null.
 * initializeContents and flushContents map CFO to index 1 and descricao to index 2 in the store's
 * GenericObject before deferring to DadosGerais. resetAtualizaCampos clears the change flag of
 * each set Dado field declared here.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosNaturezaOperacao  extends DadosGerais
{
	private DadoString CFO;
	private DadoString descricao;

	public DadosNaturezaOperacao()
	{

	}

	/**
	 * No superclass comparison is made, so two objects with equal CFO and description match
	 * whatever their DadosGerais part holds.
	 */
	public boolean equals( Object obj )
	{
		boolean resultado = false ;
		boolean atributosIguais = true ;
		DadosNaturezaOperacao dadosNatureza = null ;
		if( ( obj instanceof DadosNaturezaOperacao ) && ( obj != null ) )
		{
			dadosNatureza = (DadosNaturezaOperacao)obj ;
			// Each check fails only when the argument's value is set and differs; a null on the
			// argument's side is ignored. Example: argument CFO null and description equal gives
			// true.
			if( ( dadosNatureza.getCFO() != null ) && !getCFO().equals( dadosNatureza.getCFO() ) )
				atributosIguais = false ;
			if( ( dadosNatureza.getDescricao() != null ) && !getDescricao().equals( dadosNatureza.getDescricao() ) )
				atributosIguais = false ;

			if( atributosIguais )
				resultado = true ;
		}
		else
			resultado = false ;
		return resultado ;
	}

	public DadoString getCFO()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return CFO ;
	}

	public DadoString getDescricao()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return descricao ;
	}

	public void resetAtualizaCampos()
	{
		java.lang.reflect.Field[] ultimoCampos = null ;
		java.lang.reflect.Field[] ultimoCamposDado = null ;
		java.lang.reflect.Field[] ultimoCamposNaoNulo = null ;

		try
		{
			// campos is fixed for the whole loop, so each guarded fetch below runs at most once.
			// Any exception ends the loop and is swallowed, and fields not yet visited keep their
			// change flags.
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

	public void setCFO( DadoString cfo )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		CFO = cfo ;
	}

	public void setDescricao( DadoString novaDesc )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		descricao = novaDesc ;
	}

	static ClassInfo myOdiClassInfoInstance =
	ClassInfo.get( "com.fensaro.info.tributos.DadosNaturezaOperacao" ) ;

	public void initializeContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		// The index order must match DadosNaturezaOperacaoClassInfo: CFO is 1 and descricao is 2.
		CFO = (DadoString)obj.getClassField(  1, classinfo ) ;
		descricao = (DadoString)obj.getClassField( 2, classinfo ) ;

		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		obj.setClassField( 1, CFO, classinfo ) ;
		obj.setClassField( 2, descricao, classinfo ) ;

		super.flushContents( obj ) ;
	}

	public void clearContents()
	{
		CFO = null ;
		descricao = null ;

		super.clearContents();
	}

	public DadosNaturezaOperacao( ClassInfo classinfo )
	{
		super( classinfo );
	}
}
