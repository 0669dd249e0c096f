/*
 * Records a failure while processing a batch as a persistent error transaction and converts it to
 * a transfer object. getTransacao creates an instance dated with a new Data. Instead of building a
 * single report, it attaches a caller-supplied ConjuntoInformeExcecao as a whole. getDados walks
 * those reports and the scalar fields inherited from TransacaoErro, wrapping each in Dado* holders
 * for a DadosTransacaoErroProcessamentoLote, while the persistence hooks all delegate to
 * TransacaoErro.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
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
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Batch-processing error transaction; unlike TransacaoErroPerifericos, it receives a ready-made
 * report set.
 */
public class TransacaoErroProcessamentoLote extends TransacaoErro
{
	/**
	 * Message texts for a failed entry inside the batch and for a failed batch decompression.
	 */
	public static final String ERRO_PROCESSAMENTO       	= "Erro no processamento de alguma entrada do lote";
	public static final String ERRO_DESCOMPACTACAO			= "Erro na descompactação do lote";

	/**
	 * Persistence metadata looked up by fully qualified class name when the class loads; the
	 * string must track any rename or move.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroProcessamentoLote");

	/**
	 * Returns a new DadosTransacaoErroProcessamentoLote: type, number and the two booleans are
	 * always set, other scalars only when non-null, and reports only when a set exists.
	 */
	public DadosGerais getDados()
	{
		// ultimo array persistente ja carregado pelo ObjectStore
		Object									cacheArrayDetalhe[]						= null;
		// Each cache holds the last array it fetched, so ObjectStore.fetch runs when the detail
		// array changes rather than at every index; both persist across all reports in this call.
		Object									cacheArrayElemento[]					= null;

	    DadosTransacaoErroProcessamentoLote 	dadosTransErroProcessamentoLote     = new DadosTransacaoErroProcessamentoLote();

	    DadoInt									dadoTipoTransacao             			= new DadoInt();
        dadoTipoTransacao.setValor( getTipoTransacao() );

        DadoInt									dadoNumeroTransacao           			= new DadoInt();
        dadoNumeroTransacao.setValor( getNumero() );

	    DadoString								dadoStatus;
	    DadoString								dadoNumeroPDV;
	    DadoString								dadoCodigoLoja;
	    DadoData								dadoData;
	    DadoData								dadoDataAbertura;
	    DadoVetor								dadoVetorInformeExcecao;
	    Vector									vectorInformeExcecao;
	    Enumeration								enumerationInformeExcecao;

	    InformeExcecao							informeExcecao;
	    DadoOpcaoVetorInformeExcecao			dadoOpcaoVetorInformeExcecao;
	    DadoInformeExcecao						dadoInformeExcecao;
	    DadoString								dadoNomeExcecao;
	    DadoString								dadoCodigoMensagem;
	    DadoString								dadoComplemento;
	    DadoHora								dadoHora;
        String									arrayInfoDetalhe[];
	    DadoVetor								infoDetalhes;
	    Vector									vetorDetalhes;
	    DadoOpcaoVetorValorString				elementoDetalhe;

        DadoBoolean								dadoProcessadoSP;
        DadoBoolean								dadoOrigemTransacao;
        DadoData								dadoDataInicioValidade;
        DadoData								dadoDataUltimaAlteracao;

        DadoString								dadoExcecao;

        // Type and number are set unconditionally, since both come from primitive getters.
        dadosTransErroProcessamentoLote.setTipoTransacao( dadoTipoTransacao );
        dadosTransErroProcessamentoLote.setNumeroTransacao( dadoNumeroTransacao );

        if( getStatus() != null )
        {
            dadoStatus = new DadoString();
            dadoStatus.setValor( getStatus() );
            dadosTransErroProcessamentoLote.setStatus( dadoStatus );
        }

        if( getNumeroPDV() != null )
        {
            dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor( getNumeroPDV() );
            dadosTransErroProcessamentoLote.setNumeroPDV( dadoNumeroPDV );
        }

        if( getCodigoLoja() != null )
        {
            dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor( getCodigoLoja() );
            dadosTransErroProcessamentoLote.setCodigoLoja( dadoCodigoLoja );
        }

        if( getData() != null )
        {
            dadoData = new DadoData();
            dadoData.setValor( getData() );
            dadosTransErroProcessamentoLote.setData( dadoData );
        }

        if( getDataAbertura() != null )
        {
            dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor( getDataAbertura() );
            dadosTransErroProcessamentoLote.setDataAbertura( dadoDataAbertura );
        }

		if( getInformeExcecao() != null )
		{
			dadoVetorInformeExcecao = new DadoVetor();

			vectorInformeExcecao = new Vector();

			// Each report becomes a DadoInformeExcecao wrapped in a DadoOpcaoVetorInformeExcecao,
			// added in the set's enumeration order; an empty set still yields an empty vector.
			enumerationInformeExcecao = getInformeExcecao().elementos();

			while( enumerationInformeExcecao.hasMoreElements() )
			{
				informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
				// Name, code, complement and time are copied without null checks; only the detail
				// array is tested.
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

				// With no detail array, informacoesDetalhe stays unset on this report's wrapper.
				if( arrayInfoDetalhe != null )
				{
					infoDetalhes = new DadoVetor();
					vetorDetalhes = new Vector();

					for( int i = 0; i < arrayInfoDetalhe.length; i += 1 )
					{
                        // Persistent array contents must be fetched before they are indexed.
                        if(arrayInfoDetalhe != cacheArrayDetalhe){
                            ObjectStore.fetch(arrayInfoDetalhe);
                            cacheArrayDetalhe = arrayInfoDetalhe;
                        }
						// Null details are skipped: an array of four with one null entry yields
						// three values.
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
				}
				dadoOpcaoVetorInformeExcecao.setValor( dadoInformeExcecao );

				vectorInformeExcecao.add( dadoOpcaoVetorInformeExcecao );
			}

			dadoVetorInformeExcecao.setValor( vectorInformeExcecao );
			dadosTransErroProcessamentoLote.setInformeExcecao( dadoVetorInformeExcecao );
		}

        // Booleans have no null case and are always wrapped.
        dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor( isProcessadoSP() );
        dadosTransErroProcessamentoLote.setProcessadoSP( dadoProcessadoSP );

        dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor( getOrigemTransacao() );
        dadosTransErroProcessamentoLote.setOrigemTransacao( dadoOrigemTransacao );

		// Optional dates and the exception text are set only when present, as with the earlier
		// scalars.
		if( getDataInicioValidade() != null )
		{
			dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor( getDataInicioValidade() );
			dadosTransErroProcessamentoLote.setDataInicioValidade( dadoDataInicioValidade );
		}

		if( getDataUltimaAlteracao() != null )
		{
			dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor( getDataUltimaAlteracao() );
			dadosTransErroProcessamentoLote.setDataUltimaAlteracao( dadoDataUltimaAlteracao );
		}

	    if ( getExcecao() != null )
	    {
	        dadoExcecao = new DadoString();
	        dadoExcecao.setValor( getExcecao() );
	        dadosTransErroProcessamentoLote.setExcecao( dadoExcecao );
	    }

	    return dadosTransErroProcessamentoLote;
	}

	/**
	 * Public constructor taking the original exception as text.
	 */
	public TransacaoErroProcessamentoLote(int numero, String componente, Data novaData, String loja, String excecaoOriginal)
	throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(numero, componente, novaData, loja, excecaoOriginal);
	}
	/**
	 * Chosen by getTransacao, which passes an ExcecaoP2k; this overload accepts any Throwable.
	 */
	private TransacaoErroProcessamentoLote(int numero, String componente, Data novaData, String loja, Throwable excecaoOriginal)
	throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(numero, componente, novaData, loja, excecaoOriginal);
	}
	/**
	 * Returns null when construction or setInformeExcecao throws an ExcecaoLocal, so callers must
	 * check the result; the set is handed over unchanged, including when it is null.
	 */
	public static final TransacaoErroProcessamentoLote getTransacao(ExcecaoP2k excecao,
	int numero, String componente, String loja, ConjuntoInformeExcecao conjuntoInforme)
	{
		TransacaoErroProcessamentoLote transacao = null;
		try
		{
			transacao = new TransacaoErroProcessamentoLote(numero, componente,
				new Data(), loja, excecao);
				transacao.setInformeExcecao(conjuntoInforme);
		}
		catch(ExcecaoLocal err)
		{

		}
		return transacao;
	}
	private TransacaoErroProcessamentoLote()
	{
	 }

	/**
	 * Loads persistent state entirely through TransacaoErro; the ClassInfo for this class declares
	 * zero own fields.
	 */
	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TransacaoErroProcessamentoLote.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	/**
	 * Writes state back through TransacaoErro, which owns every persisted field.
	 */
	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TransacaoErroProcessamentoLote.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	public void clearContents()
	{
		super.clearContents();
	}

	/**
	 * Used by TransacaoErroProcessamentoLoteClassInfo.create when the persistence layer builds an
	 * instance.
	 */
	public TransacaoErroProcessamentoLote(ClassInfo info)
	{
		super(info);
	}
}
