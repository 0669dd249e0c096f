/*
 * Persistent data holder for one EAN-per-store entry, kept through the com.odi ObjectStore API. It
 * holds product codes, the EAN, a store code, prices, promotion flag, values and dates, and a
 * vector of DadoOpcaoVetor entries in lojas. Every getter calls ObjectStore.fetch when
 * ODIObjectState is negative before reading, and every setter calls ObjectStore.dirty when the 2
 * bit of that state is set before writing, so fields should go through these accessors.
 * initializeContents, flushContents and clearContents move the twelve fields between the object
 * and the store by position, and DadosMultiploEANPorLojaClassInfo creates instances through the
 * ClassInfo constructor.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoPrecos;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.util.Vector;

public class DadosMultiploEANPorLoja extends DadosGerais {

	private DadoCodGeral codigoInternoProduto;

	private DadoCodAutomacao codEANProd;

	private DadoString codLoja;

	private DadoPrecos precos;

	private DadoBoolean emPromocao;

	private DadoCSIBigDecimal desconto;

	private DadoCSIBigDecimal acrescimo;

	private DadoData dataInicioPromocao;

	private DadoData dataFimPromocao;

	private DadoCSIBigDecimal precoPromocao;

	private DadoString codigoExternoProduto;

	private DadoVetor lojas;

	/**
	 * Fills each field with a fresh empty wrapper, so getters on a new object return non-null
	 * values; codigoExternoProduto is not set and stays null. The empty array passed to
	 * setLojaOperacao leaves lojas as a DadoVetor over an empty Vector, and the version number
	 * starts at 1.
	 */
	public DadosMultiploEANPorLoja() {
		this.setAcrescimo( new DadoCSIBigDecimal() );
		this.setCodEANProd( new DadoCodAutomacao() );
		this.setCodigoInternoProduto( new DadoCodGeral() );
		this.setCodLoja( new DadoString() );
		this.setComplementoErros( "" );
		this.setDataFimPromocao( new DadoData() );
		this.setDataInicioPromocao( new DadoData() );
		this.setDataInicioValidade( new DadoData() );
		this.setDataUltimaAlteracao( new DadoData() );
		this.setDesconto( new DadoCSIBigDecimal() );
		this.setEmPromocao( new DadoBoolean() );
		DadoOpcaoVetor[] dovs = {};
		this.setLojaOperacao( dovs );
		this.setNumeroVersao( 1 );
		this.setPrecoPromocao( new DadoCSIBigDecimal() );
		this.setPrecos( new DadoPrecos() );
	}

	/**
	 * Named without the get prefix, but follows the same fetch-before-read rule as the other
	 * getters.
	 */
	public DadoBoolean emPromocao()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return emPromocao;
	}

	public DadoCSIBigDecimal getAcrescimo()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return acrescimo;
	}

	public DadoCodAutomacao getCodEANProd()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return codEANProd;
	}

	public DadoCodGeral getCodigoInternoProduto()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return codigoInternoProduto;
	}

	public DadoString getCodLoja()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return codLoja;
	}

	public DadoData getDataFimPromocao()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return dataFimPromocao;
	}

	public DadoData getDataInicioPromocao()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return dataInicioPromocao;
	}

	public DadoCSIBigDecimal getDesconto()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return desconto;
	}

	public DadoCSIBigDecimal getPrecoPromocao()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return precoPromocao;
	}

	public DadoPrecos getPrecos()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return precos;
	}

	/**
	 * Clears the change flag on nine wrappers: acrescimo, EAN, internal product code, store, both
	 * promotion dates, the inherited validity and last-change dates, and desconto. It goes through
	 * the getters, so the object is fetched first when its state calls for it.
	 */
	public void resetAtualizaCampos()
	{
		this.getAcrescimo().setAltera( false );
		this.getCodEANProd().setAltera( false );
		this.getCodigoInternoProduto().setAltera( false );
		this.getCodLoja().setAltera( false );
		this.getDataFimPromocao().setAltera( false );
		this.getDataInicioPromocao().setAltera( false );
		this.getDataInicioValidade().setAltera( false );
		this.getDataUltimaAlteracao().setAltera( false );
		this.getDesconto().setAltera( false );
	}

	public void setAcrescimo( DadoCSIBigDecimal acrescimo )
	{
		// The setters only mark the object dirty when this state bit is set; otherwise the
		// assignment is a plain field write.
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.acrescimo = acrescimo;
	}

	public void setCodEANProd( DadoCodAutomacao codEANProd )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.codEANProd = codEANProd;
	}

	public void setCodigoInternoProduto( DadoCodGeral codigoInternoProduto )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.codigoInternoProduto = codigoInternoProduto;
	}

	public void setCodLoja( DadoString codLoja )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.codLoja = codLoja;
	}

	public void setDataFimPromocao( DadoData dataFimPromocao )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.dataFimPromocao = dataFimPromocao;
	}

	public void setDataInicioPromocao( DadoData dataInicioPromocao )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.dataInicioPromocao = dataInicioPromocao;
	}

	public void setDesconto( DadoCSIBigDecimal desconto )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.desconto = desconto;
	}

	public void setEmPromocao( DadoBoolean emPromocao )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.emPromocao = emPromocao;
	}

	public void setPrecoPromocao( DadoCSIBigDecimal precoPromocao )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.precoPromocao = precoPromocao;
	}

	public void setPrecos( DadoPrecos precos )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.precos = precos;
	}

	private static final long serialVersionUID = -2133440371175690318L;

	public DadoString getCodigoExternoProduto()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return this.codigoExternoProduto;
	}

	public void setCodigoExternoProduto( DadoString newCodigoExternoProduto )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.codigoExternoProduto = newCodigoExternoProduto;
	}

	public DadoVetor getLojas()
	{
		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}
		return this.lojas;
	}

	/**
	 * Copies the lojas Vector into a new DadoOpcaoVetor array of the same size. It returns null
	 * when lojas or its Vector is null, and a zero-length array when the Vector is empty. Each
	 * element is cast, so an element of another type throws ClassCastException.
	 */
	public DadoOpcaoVetorGeral[] getLojasOperacoes()
	{
		DadoOpcaoVetor[] vetorAuxiliar = null;

		final DadoOpcaoVetor[] resultado;

		if ( this.getLojas() == null || this.getLojas().getValor() == null )
		{
			return null;
		}
		else
		{
			resultado = new DadoOpcaoVetor[this.getLojas().getValor().size()];

			final Vector vetor = this.getLojas().getValor();

			for ( int i = 0; i < vetor.size(); i++ )
			{
				final DadoOpcaoVetor dadoOpcao = (DadoOpcaoVetor) vetor.get( i );

				// vetorAuxiliar remembers which array has already been marked, so
				// ObjectStore.dirty runs once, before the first write; with three elements, dirty
				// is called at i = 0 and slots 0, 1 and 2 are then filled.
				DadoOpcaoVetor[] vetorTemp = resultado;

				// marca o array como alterado antes da primeira escrita
				if ( vetorTemp != vetorAuxiliar )
				{
					ObjectStore.dirty( vetorTemp );
					vetorAuxiliar = vetorTemp;
				}

				vetorTemp[i] = dadoOpcao;

			}
		}

		return resultado;
	}

	/**
	 * Replaces lojas with a new DadoVetor built from the array's elements in order, after fetching
	 * this object itself. A null argument leaves lojas unchanged, and an empty array yields a
	 * DadoVetor over an empty Vector.
	 */
	public void setLojaOperacao( DadoOpcaoVetorGeral[] lojasOperacao )
	{
		DadoOpcaoVetorGeral[] vetorAuxiliar = null;

		if ( ODIObjectState < 0 )
		{
			com.odi.ObjectStore.fetch( this );
		}

		if ( lojasOperacao != null )
		{
			final DadoVetor dadoVetor = new DadoVetor();
			final Vector vetor = new Vector(lojasOperacao.length);

			for ( int i = 0; i < lojasOperacao.length; i++ )
			{
				// The incoming array is fetched once, on the first pass, before any element is
				// read, with vetorAuxiliar tracking that; with an empty array the loop never runs,
				// so no fetch happens.
				DadoOpcaoVetorGeral[] vetorTemp = lojasOperacao;
				// carrega o array persistente antes da primeira leitura
				if ( vetorTemp != vetorAuxiliar )
				{
					ObjectStore.fetch( vetorTemp );
					vetorAuxiliar = vetorTemp;
				}

				vetor.add( vetorTemp[i] );

			}

			dadoVetor.setValor( vetor );
			// Dirty marking happens only after the new vector is fully built, immediately before
			// the field is replaced.
			if ( (ODIObjectState & 2) != 0 )
			{
				com.odi.ObjectStore.dirty( this );
			}
			this.lojas = dadoVetor;
		}
	}

	/**
	 * Stores the given vector reference as is, without copying its contents.
	 */
	public void setLojas( DadoVetor newLojas )
	{
		if ( (ODIObjectState & 2) != 0 )
		{
			com.odi.ObjectStore.dirty( this );
		}
		this.lojas = newLojas;
	}

	/**
	 * Resolved once, by this class's fully qualified name, when the class is loaded, and shared by
	 * the content methods below.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance =
			ClassInfo.get( "com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja" );
	}

	/**
	 * Loads the fields from the stored object by positions 1 to 12, in the same order as the
	 * fields array in DadosMultiploEANPorLojaClassInfo, then lets the superclass load its own.
	 * Reordering one side without the other would put values in the wrong fields or fail the
	 * casts.
	 */
	public void initializeContents( com.odi.GenericObject theODIGenericObject )
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		codigoInternoProduto =
			(DadoCodGeral) theODIGenericObject.getClassField( 1, myClassInfo );
		codEANProd =
			(DadoCodAutomacao) theODIGenericObject.getClassField( 2,
					myClassInfo );
		codLoja =
			(DadoString) theODIGenericObject.getClassField( 3, myClassInfo );
		precos =
			(DadoPrecos) theODIGenericObject.getClassField( 4, myClassInfo );
		emPromocao =
			(DadoBoolean) theODIGenericObject.getClassField( 5, myClassInfo );
		desconto =
			(DadoCSIBigDecimal) theODIGenericObject.getClassField( 6,
					myClassInfo );
		acrescimo =
			(DadoCSIBigDecimal) theODIGenericObject.getClassField( 7,
					myClassInfo );
		dataInicioPromocao =
			(DadoData) theODIGenericObject.getClassField( 8, myClassInfo );
		dataFimPromocao =
			(DadoData) theODIGenericObject.getClassField( 9, myClassInfo );
		precoPromocao =
			(DadoCSIBigDecimal) theODIGenericObject.getClassField( 10,
					myClassInfo );
		codigoExternoProduto =
			(DadoString) theODIGenericObject.getClassField( 11, myClassInfo );

		lojas =
			(DadoVetor) theODIGenericObject.getClassField( 12, myClassInfo );

		super.initializeContents( theODIGenericObject );

	}

	/**
	 * Writes the twelve fields back at the same positions initializeContents reads, then hands
	 * over to the superclass for its fields.
	 */
	public void flushContents( com.odi.GenericObject theODIGenericObject )
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		theODIGenericObject.setClassField( 1, codigoInternoProduto,
				myClassInfo );
		theODIGenericObject.setClassField( 2, codEANProd, myClassInfo );
		theODIGenericObject.setClassField( 3, codLoja, myClassInfo );
		theODIGenericObject.setClassField( 4, precos, myClassInfo );
		theODIGenericObject.setClassField( 5, emPromocao, myClassInfo );
		theODIGenericObject.setClassField( 6, desconto, myClassInfo );
		theODIGenericObject.setClassField( 7, acrescimo, myClassInfo );
		theODIGenericObject.setClassField( 8, dataInicioPromocao, myClassInfo );
		theODIGenericObject.setClassField( 9, dataFimPromocao, myClassInfo );
		theODIGenericObject.setClassField( 10, precoPromocao, myClassInfo );
		theODIGenericObject.setClassField( 11, codigoExternoProduto,
				myClassInfo );
		theODIGenericObject.setClassField( 12, lojas, myClassInfo );
		super.flushContents( theODIGenericObject );

	}

	/**
	 * Nulls every field this class declares, including lojas, then delegates so the superclass
	 * drops its own references.
	 */
	public void clearContents()
	{
		codigoInternoProduto = null;
		codEANProd = null;
		codLoja = null;
		precos = null;
		emPromocao = null;
		desconto = null;
		acrescimo = null;
		dataInicioPromocao = null;
		dataFimPromocao = null;
		precoPromocao = null;
		codigoExternoProduto = null;

		lojas = null;

		super.clearContents();

	}

	/**
	 * Used by DadosMultiploEANPorLojaClassInfo.create; it skips the default initialization, so
	 * every field stays null until initializeContents fills it.
	 */
	public DadosMultiploEANPorLoja( ClassInfo odiClassInfo )
	{
		super( odiClassInfo );
	}
}
