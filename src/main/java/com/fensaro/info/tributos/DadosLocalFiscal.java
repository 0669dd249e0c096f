/*
 * Persists a local code and its description, both string data, through ObjectStore. Every accessor
 * fetches the object before reading and marks it dirty before writing. Two equals overloads
 * compare these values, either with another DadosLocalFiscal or with a LocalFiscal, and both print
 * the compared values through CSIDebug. initializeContents and flushContents map local to index 1
 * and descricao to index 2, then delegate to DadosGerais. main is a small manual check of the
 * comparison.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosLocalFiscal  extends DadosGerais
{
	private DadoString local ;
	private DadoString descricao ;

	public DadosLocalFiscal()
	{

	}

	/**
	 * This overload takes DadosGerais, so it does not override Object.equals; a call whose
	 * argument is typed as Object uses the inherited version instead.
	 */
	public boolean equals( DadosGerais obx )
	{
		boolean retorno = false;

		if( obx instanceof DadosLocalFiscal )
		{
			DadosLocalFiscal local = ( DadosLocalFiscal )obx;

			// The values are compared only when the argument has both code and description set;
			// otherwise the result stays false. Example: an argument of PE/Pernambuco against this
			// PE/Pernambuco gives true, and an argument with a null description gives false.
			if(( local.getDescricao() != null ) &&
			  ( local.getDescricao().getValor() != null ) &&
			  ( local.getLocal() != null ) &&
			  ( local.getLocal().getValor() != null ) )
			{
				retorno = ( local.getDescricao().getValor().equals( getDescricao().getValor() ) &&
							local.getLocal().getValor().equals( getLocal().getValor() ) );
			}
			// The debug lines run whether or not the values were compared.
			CSIDebug.println( "DadosLocalFiscal :: equals -> LOCAL local = " + local.getLocal() );
			CSIDebug.println( "DadosLocalFiscal :: equals -> LOCAL descricao = " + local.getDescricao() );
			CSIDebug.println( "DadosLocalFiscal :: equals -> DADOS local = " + getLocal().getValor() );
			CSIDebug.println( "DadosLocalFiscal :: equals -> DADOS descricao = " + getDescricao().getValor() );
		}
		else
			CSIDebug.println( "DadosLocalFiscal :: equals -> Nao eh instancia de DadosLocalFiscal" );

		return retorno;
	}

	public boolean equals( LocalFiscal obx )
	{
		String cod = "";
		String desc = "";
		boolean retorno = false;

		// With a null argument, the code and description are not read from it.
		if( obx != null )
		{
			cod = obx.getLocal();
			desc = obx.getDescricao();
		}

		// Here the null checks are on this object's values, not on the argument's; if any of them
		// is missing the result is false.
		if(( getDescricao() != null ) && ( getDescricao().getValor() != null ) &&
		   ( getLocal() != null ) && ( getLocal().getValor() != null ) )
			retorno = ( getDescricao().getValor().equals( desc ) && getLocal().getValor().equals( cod ) );

		CSIDebug.println( "DadosLocalFiscal :: equals -> LOCAL local = " + cod );
		CSIDebug.println( "DadosLocalFiscal :: equals -> LOCAL descricao = " + desc );
		CSIDebug.println( "DadosLocalFiscal :: equals -> DADOS local = " + getLocal().getValor() );
		CSIDebug.println( "DadosLocalFiscal :: equals -> DADOS descricao = " + getDescricao().getValor() );

		return retorno;
	}

	public DadoString getDescricao()
	{
		// A negative ODIObjectState makes the store load the fields before the value is returned.
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return descricao ;
	}

	public DadoString getLocal()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return local ;
	}

	public static void main( String[] args )
	{
		// Both sides get code PE and description Pernambuco, so the printed result shows whether
		// equal values compare as equal.
		LocalFiscal local = new LocalFiscal( "PE" );
		local.setDescricao( "Pernambuco" );
		DadosLocalFiscal dados = new DadosLocalFiscal();

		DadoString localDados = new DadoString();
		localDados.setValor( "PE" );
		dados.setLocal( localDados );

		DadoString descricaoDados = new DadoString();
		descricaoDados.setValor( "Pernambuco" );
		dados.setDescricao( descricaoDados );
		System.out.println( "EQUALS = " + dados.equals( local.getDados() ) );
	}

	public void resetAtualizaCampos()
	{
		java.lang.reflect.Field[] ultimoCampos = null ;
		java.lang.reflect.Field[] ultimoCamposDado = null ;
		java.lang.reflect.Field[] ultimoCamposNaoNulo = null ;

		try
		{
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

	public void setDescricao( DadoString novaDesc )
	{
		// When bit 2 of ODIObjectState is set, the store is told the object changed before the
		// field is replaced, so the new value is written on the next flush.
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		descricao = novaDesc ;
	}

	public void setLocal( DadoString novoLocal )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		local  = novoLocal ;
	}

	static ClassInfo myOdiClassInfoInstance =
	ClassInfo.get( "com.fensaro.info.tributos.DadosLocalFiscal" ) ;

	public void initializeContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		// Indices 1 and 2 follow the order of the fields array in DadosLocalFiscalClassInfo;
		// swapping either side would load each value into the other field.
		local = (DadoString)obj.getClassField(  1, classinfo ) ;
		descricao = (DadoString)obj.getClassField( 2, classinfo ) ;

		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		obj.setClassField( 1, local, classinfo ) ;
		obj.setClassField( 2, descricao, classinfo ) ;

		super.flushContents( obj ) ;
	}

	public void clearContents()
	{
		// Both fields are nulled before the superclass clears its own part.
		local = null ;
		descricao = null ;

		super.clearContents();
	}

	public DadosLocalFiscal( ClassInfo classinfo )
	{
		super( classinfo );
	}
}
