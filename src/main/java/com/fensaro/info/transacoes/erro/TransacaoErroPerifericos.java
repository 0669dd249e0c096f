/*
 * Records a failure of a point-of-sale peripheral as a persistent error transaction, and turns it
 * back into a transfer object. getTransacao builds the record in three steps. It copies the
 * caller's detail strings and appends the current macro-operation description and state. It wraps
 * them with the exception's class name, code and time into one InformeExcecao and attaches that to
 * a new instance. getDados later walks every attached report and the scalar fields inherited from
 * TransacaoErro, wrapping each value in its Dado* holder for a DadosTransacaoErroPerifericos.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Peripheral-specific error transaction; on top of TransacaoErro it adds only message constants,
 * the builder and the conversion below.
 */
public class TransacaoErroPerifericos extends TransacaoErro
{

	/**
	 * Fixed Portuguese message texts, each naming the device or device group where an error
	 * happened.
	 */
	public static final String ERRO_CMOS  							= "Erro ocorrido na CMOS";
	public static final String ERRO_IMPRESSORA 						= "Erro ocorrido na Impressora Fiscal";
	public static final String ERRO_IMPRESSORA_CHEQUE 				= "Erro ocorrido na Impressora de cheques";
	public static final String ERRO_TECLADO							= "Erro ocorrido no Teclado";
	public static final String ERRO_PIN								= "Erro ocorrido no Pin";
	public static final String ERRO_FISCAL							= "Erro Fiscal ";
	public static final String ERRO_DISPLAY							= "Erro ocorrido no Display";
	public static final String ERRO_GAVETA							= "Erro ocorrido na Gaveta";
	public static final String ERRO_DISPLAY_TECLADO					= "Erro ocorrido no Display ou Teclado";
	public static final String ERRO_PERIFERICOS						= "Erro ocorrido em algum periferico";
	public static final String ERRO_LEITOR_CARTAO					= "Erro ocorrido no leitor de cartao";
	public static final String ERRO_SCANNER							= "Erro ocorrido no Scanner";
	public static final String ERRO_LEITOR_DOCUMENTO				= "Erro ocorrido no leitor de Documento";

	/**
	 * Persistence metadata for this class, looked up by fully qualified name when the class loads;
	 * the string must be kept in step if the class is renamed or moved.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos");

	/**
	 * Builds a new DadosTransacaoErroPerifericos on each call. Type, number, processadoSP and
	 * origemTransacao are always set; other scalar fields are set only when non-null, so an absent
	 * value leaves that setter uncalled rather than storing a wrapped null.
	 */
	public DadosGerais getDados()
	{
		// ultimo array persistente ja carregado pelo ObjectStore
		Object					cacheArrayDetalhe[]		=	null;
		// Each cache remembers the last array it fetched, and both live outside the report loop,
		// so a fetch happens only when the detail array changes, not once per element.
		Object					cacheArrayElemento[]	=	null;

	    DadosTransacaoErroPerifericos 	dadosTransErroPerifericos     = new DadosTransacaoErroPerifericos();

	    DadoInt							dadoTipoTransacao             = new DadoInt();
        dadoTipoTransacao.setValor( getTipoTransacao() );

        DadoInt							dadoNumeroTransacao           = new DadoInt();
        dadoNumeroTransacao.setValor( getNumero() );

	    DadoString						dadoStatus;
	    DadoString						dadoNumeroPDV;
	    DadoString						dadoCodigoLoja;
	    DadoData						dadoData;
	    DadoData						dadoDataAbertura;
	    DadoVetor						dadoVetorInformeExcecao;
	    Vector							vectorInformeExcecao;
	    Enumeration						enumerationInformeExcecao;

	    InformeExcecao					informeExcecao;
	    DadoOpcaoVetorInformeExcecao	dadoOpcaoVetorInformeExcecao;
	    DadoInformeExcecao				dadoInformeExcecao;
	    DadoString						dadoNomeExcecao;
	    DadoString						dadoCodigoMensagem;
	    DadoString						dadoComplemento;
	    DadoHora						dadoHora;
        String							arrayInfoDetalhe[];
	    DadoVetor						infoDetalhes;
	    Vector							vetorDetalhes;
	    DadoOpcaoVetorValorString		elementoDetalhe;

        DadoBoolean						dadoProcessadoSP;
        DadoBoolean						dadoOrigemTransacao;
        DadoData						dadoDataInicioValidade;
        DadoData						dadoDataUltimaAlteracao;

        DadoString						dadoExcecao;

        dadosTransErroPerifericos.setTipoTransacao( dadoTipoTransacao );
        dadosTransErroPerifericos.setNumeroTransacao( dadoNumeroTransacao );

        // Optional strings and dates all follow one pattern: wrap and set only when the getter
        // returns non-null.
        if( getStatus() != null )
        {
            dadoStatus = new DadoString();
            dadoStatus.setValor( getStatus() );
            dadosTransErroPerifericos.setStatus( dadoStatus );
        }

        if( getNumeroPDV() != null )
        {
            dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor( getNumeroPDV() );
            dadosTransErroPerifericos.setNumeroPDV( dadoNumeroPDV );
        }

        if( getCodigoLoja() != null )
        {
            dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor( getCodigoLoja() );
            dadosTransErroPerifericos.setCodigoLoja( dadoCodigoLoja );
        }

        if( getData() != null )
        {
            dadoData = new DadoData();
            dadoData.setValor( getData() );
            dadosTransErroPerifericos.setData( dadoData );
        }

        if( getDataAbertura() != null )
        {
            dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor( getDataAbertura() );
            dadosTransErroPerifericos.setDataAbertura( dadoDataAbertura );
        }

		// Reports are converted only when a set exists; an existing but empty set still yields an
		// empty vector being set.
		if( getInformeExcecao() != null )
		{
			dadoVetorInformeExcecao = new DadoVetor();

			vectorInformeExcecao = new Vector();

			enumerationInformeExcecao = getInformeExcecao().elementos();

			while( enumerationInformeExcecao.hasMoreElements() )
			{
				informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
				// The detail array is read up front; nome, codigo, complemento and hora are copied
				// without null checks, unlike the details.
				arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();

				dadoInformeExcecao = new DadoInformeExcecao();

				dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor( informeExcecao.getNomeExcecao() );
				dadoInformeExcecao.setNomeExcecao( dadoNomeExcecao );

				dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor( informeExcecao.getCodigoMensagem() );
				dadoInformeExcecao.setCodigoMensagem( dadoCodigoMensagem );

				dadoComplemento = new DadoString();
				dadoComplemento.setValor( informeExcecao.getComplemento() );
				dadoInformeExcecao.setComplemento( dadoComplemento );

				dadoHora = new DadoHora();
				dadoHora.setValor( informeExcecao.getHora() );
				dadoInformeExcecao.setHora( dadoHora );

				// With a null detail array, informacoesDetalhe stays unset on this report's
				// wrapper.
				if( arrayInfoDetalhe != null )
				{
					// The two traces report the raw array length and, after filtering, the kept
					// count; they differ by the number of null entries.
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					infoDetalhes = new DadoVetor();
					vetorDetalhes = new Vector();

					for( int i = 0; i < arrayInfoDetalhe.length; i += 1 )
					{
						// ObjectStore.fetch must run before a persistent array's elements are
						// read; the cache comparison makes that happen once for this array rather
						// than at every index.
						if(arrayInfoDetalhe != cacheArrayDetalhe){
							ObjectStore.fetch(arrayInfoDetalhe);
							cacheArrayDetalhe = arrayInfoDetalhe;
						}
						// Null entries are dropped, so details {"a", null, "b"} produce two
						// DadoOpcaoVetorValorString values and the vector ends up shorter than the
						// array.
						if( arrayInfoDetalhe[i] != null )
						{
							elementoDetalhe = new DadoOpcaoVetorValorString();
							if(arrayInfoDetalhe != cacheArrayElemento){
								ObjectStore.fetch(arrayInfoDetalhe);
								cacheArrayElemento = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add( elementoDetalhe );
						}
					}

					infoDetalhes.setValor( vetorDetalhes );
					dadoInformeExcecao.setInformacoesDetalhe( infoDetalhes );
					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}

				dadoOpcaoVetorInformeExcecao.setValor( dadoInformeExcecao );
				vectorInformeExcecao.add( dadoOpcaoVetorInformeExcecao );
			}

			dadoVetorInformeExcecao.setValor( vectorInformeExcecao );
			dadosTransErroPerifericos.setInformeExcecao( dadoVetorInformeExcecao );
		}

        // Booleans have no null case and are always wrapped.
        dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor( isProcessadoSP() );
        dadosTransErroPerifericos.setProcessadoSP( dadoProcessadoSP );

        dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor( getOrigemTransacao() );
        dadosTransErroPerifericos.setOrigemTransacao( dadoOrigemTransacao );

		if( getDataInicioValidade() != null )
		{
			dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor( getDataInicioValidade() );
			dadosTransErroPerifericos.setDataInicioValidade( dadoDataInicioValidade );
		}

		if( getDataUltimaAlteracao() != null )
		{
			dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor( getDataUltimaAlteracao() );
			dadosTransErroPerifericos.setDataUltimaAlteracao( dadoDataUltimaAlteracao );
		}

	    if ( getExcecao() != null )
	    {
	        dadoExcecao = new DadoString();
	        dadoExcecao.setValor( getExcecao() );
	        dadosTransErroPerifericos.setExcecao( dadoExcecao );
	    }

	    return dadosTransErroPerifericos;
	}
	/**
	 * Takes the ExcecaoP2k object and is reachable only through getTransacao; outside code uses
	 * the String overload.
	 */
	private TransacaoErroPerifericos( int numero, String componente, Data novaData, String loja, ExcecaoP2k excecaoOriginal )
	throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super( numero, componente, novaData, loja, excecaoOriginal );
	}

	public TransacaoErroPerifericos( int numero, String componente, Data novaData, String loja, String excecaoOriginal )
	throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super( numero, componente, novaData, loja, excecaoOriginal );
	}

	/**
	 * Returns null instead of throwing when construction or adding the report fails with an
	 * ExcecaoLocal, so callers must check the result. detalhe and excecao must be non-null,
	 * because detalhe.length sizes the copy and excecao.getClass() names the report.
	 */
	public static final TransacaoErroPerifericos getTransacao( String complemento,
	ExcecaoP2k excecao, EstadoMacroOperacao estMacroOp, String[] detalhe, int numero,
	String componente, String loja )
	{
	    Object			cacheDetalhe[]		= null;
	    Object			cacheDetalheLocal[]	= null;

		InformeExcecao	informe;
		Eventos			macroOp;
		// Fallbacks used when no macro-operation state is given: an empty description and the
		// state text "Off line".
		String			descricaoMacro = "";
		String			estado         = "Off line";
		// Two extra slots hold the macro description and state after the copied details: 3 details
		// give a length-5 array with those two values at indices 3 and 4.
		String			detalheLocal[] =
		new String[detalhe.length + 2];
		TransacaoErroPerifericos transacao = null;

		int i;

		// The macro operation is cast to Eventos, so any other type here throws
		// ClassCastException.
		if( estMacroOp != null )
		{
			macroOp = (Eventos)estMacroOp.getMacroOperacao();
			descricaoMacro = macroOp.getDescricao();
			estado = estMacroOp.getEstadoAtual().getEstado();
		}
		// copia o detalhe recebido e acrescenta a descricao da macro e o estado atual
		for ( i = 0; i < detalhe.length; ++i )
		{
			// The source array is fetched before reading and the target marked dirty before
			// writing, each once per array through its cache variable.
			int indice1 = i; if(detalhe != cacheDetalhe){ ObjectStore.fetch(detalhe); cacheDetalhe = detalhe; }
			String elemento1 = detalhe[i];
			int indice2 = indice1; if(detalheLocal != cacheDetalheLocal){ ObjectStore.dirty(detalheLocal); cacheDetalheLocal = detalheLocal; }
			detalheLocal[indice2] = elemento1;
		}
		{ ObjectStore.dirty(detalheLocal); }
		// After the loop i equals detalhe.length, so the two appended values land in the spare
		// slots; dirty is called again before each of these writes.
		detalheLocal[i++] = descricaoMacro;
		{ ObjectStore.dirty(detalheLocal); }
		detalheLocal[i++] = estado;

		// The report carries the exception's runtime class name and code, a new Hora and the
		// caller's complemento.
		informe = new InformeExcecao( excecao.getClass().getName(),
			excecao.getCodigo(), detalheLocal, new Hora(), complemento );

		try
		{
			// A new Data is passed as the transaction date, and the report is added only if
			// construction succeeded.
			transacao = new TransacaoErroPerifericos( numero, componente, new Data(), loja, excecao );
			transacao.incluiInformeExcecoes( informe );
		}
		catch( ExcecaoLocal err )
		{
		}

		return transacao;
	}
    private TransacaoErroPerifericos()
	{
	}

	/**
	 * Loads persistent state entirely through TransacaoErro; the ClassInfo for this class lists
	 * zero fields of its own.
	 */
	public void initializeContents( GenericObject object )
	{
		ClassInfo myOdiClassInfoInstance = TransacaoErroPerifericos.myOdiClassInfoInstance;
		super.initializeContents( object );
	}

	/**
	 * Writes state back to the generic object, again wholly through TransacaoErro.
	 */
	public void flushContents( GenericObject object )
	{
		ClassInfo myOdiClassInfoInstance = TransacaoErroPerifericos.myOdiClassInfoInstance;
		super.flushContents( object );
	}

	public void clearContents()
	{
		super.clearContents();
	}

	/**
	 * Called by TransacaoErroPerifericosClassInfo.create so that the persistence layer can make an
	 * instance whose contents it then fills.
	 */
	public TransacaoErroPerifericos( ClassInfo info )
	{
		super( info );
	}
}
