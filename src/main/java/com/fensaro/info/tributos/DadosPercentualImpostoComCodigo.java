/*
 * Persists a tax percentage together with a type and a code through ObjectStore; the percentage is
 * a DadoPercentualImposto and the other two are string data. Getters fetch before reading, and
 * setters mark the object dirty before writing. initializeContents, flushContents and
 * clearContents handle tipo, codigo and percentual at indices 1 to 3 before handing over to
 * DadosGerais. equals compares code, then percentage, then type, stops at the first mismatch and
 * logs which one it was.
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

public class DadosPercentualImpostoComCodigo  extends DadosGerais
{
	private DadoString tipo;
	private DadoString codigo;
	private DadoPercentualImposto percentual;

	public DadosPercentualImpostoComCodigo()
	{

	}

	public boolean equals( Object obj )
	{
		CSIDebug.println( "#### DadosPercentualImpostoComCodigo.equals(Object) ##INICIO##", 1 );
		boolean resultado = false ;
		boolean atributosIguais = true ;
		DadosPercentualImpostoComCodigo dadosPerc = null ;
		if( ( obj instanceof DadosPercentualImpostoComCodigo ) && ( obj != null ) )
		{
			dadosPerc = (DadosPercentualImpostoComCodigo)obj ;
			// Each check runs only while atributosIguais is still true, so once one mismatch is
			// found the later checks are skipped. codigo and percentual are compared by getValor,
			// and tipo by DadoString.equals.
			if( ( dadosPerc.getCodigo() != null ) &&
				atributosIguais &&
				!getCodigo().getValor().equals( dadosPerc.getCodigo().getValor() ) )
			{
				// Example: codigo 01 here against 02 on the argument logs both values and "foi o
				// codigo", and neither percentual nor tipo is then checked.
				CSIDebug.println( "\tthis.codigo = " + getCodigo().getValor(), 3 );
				CSIDebug.println( "\to codigo do outro = " + dadosPerc.getCodigo().getValor() );
				atributosIguais = false ;
				CSIDebug.println( "\tfoi o codigo", 2 );
			}
			// A null percentual on the argument is treated as a match, just as a null codigo or
			// tipo is.
			if( ( dadosPerc.getPercentual() != null ) &&
				atributosIguais &&
				!getPercentual().getValor().equals( dadosPerc.getPercentual().getValor() ) )
			{
				atributosIguais = false ;
				CSIDebug.println( "\tfoi o percentual", 2 );
			}
			if( ( dadosPerc.getTipo() != null ) &&
				atributosIguais &&
				!getTipo().equals( dadosPerc.getTipo() ) )
			{
				atributosIguais = false ;
				CSIDebug.println( "\tfoi o tipo", 2 );
			}

			if( atributosIguais )
				resultado = true ;
		}
		else
			resultado = false ;

		CSIDebug.println( "#### DadosPercentualImpostoComCodigo.equals(Object) ##FIM##", 1 );

		return resultado ;
	}

	public DadoString getCodigo()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return codigo ;
	}

	public DadoPercentualImposto getPercentual()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return percentual ;
	}

	public DadoString getTipo()
	{
		if( super.ODIObjectState < 0 )
			ObjectStore.fetch( this ) ;
		return tipo ;
	}

	public void resetAtualizaCampos()
	{
		java.lang.reflect.Field[] ultimoCampos = null ;
		java.lang.reflect.Field[] ultimoCamposDado = null ;
		java.lang.reflect.Field[] ultimoCamposNaoNulo = null ;

		try
		{
			// Walks the fields declared by the runtime class and calls resetAltera on each one
			// that holds a non-null Dado. campos never changes, so each guarded fetch runs once,
			// and any exception stops the walk silently.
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

	public void setCodigo( DadoString cod )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		codigo = cod ;
	}

	public void setPercentual( DadoPercentualImposto perc )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		percentual  = perc ;
	}

	public void setTipo( DadoString novoTipo )
	{
		if( ( super.ODIObjectState & 2 ) != 0 )
			ObjectStore.dirty( this ) ;

		tipo  = novoTipo ;
	}

	static ClassInfo myOdiClassInfoInstance =
	ClassInfo.get( "com.fensaro.info.tributos.DadosPercentualImpostoComCodigo" ) ;

	public void initializeContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		// The indices follow DadosPercentualImpostoComCodigoClassInfo: tipo is 1, codigo is 2 and
		// percentual is 3.
		tipo = (DadoString)obj.getClassField( 1, classinfo ) ;
		codigo = (DadoString)obj.getClassField( 2, classinfo ) ;
		percentual = (DadoPercentualImposto)obj.getClassField( 3, classinfo ) ;

		super.initializeContents( obj );
	}

	public void flushContents( GenericObject obj )
	{
		ClassInfo classinfo = myOdiClassInfoInstance ;

		obj.setClassField( 1, tipo, classinfo ) ;
		obj.setClassField( 2, codigo, classinfo ) ;
		obj.setClassField( 3, percentual, classinfo ) ;

		super.flushContents( obj ) ;
	}

	public void clearContents()
	{
		tipo = null ;
		codigo = null ;
		percentual = null ;

		super.clearContents();
	}

	public DadosPercentualImpostoComCodigo( ClassInfo classinfo )
	{
		super( classinfo );
	}
}
