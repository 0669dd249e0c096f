/*
 * Persists a communication-layer error transaction that adds no fields of its own, and converts
 * its stored state into a DadosTransacaoErroCamadaComunicacao. getDados reads each inherited value
 * through the superclass getters and wraps it in a new Dado object of the matching type: DadoInt,
 * DadoString, DadoData, DadoBoolean or DadoVetor. Exception reports are nested: each
 * InformeExcecao becomes a DadoInformeExcecao inside a DadoOpcaoVetorInformeExcecao, and its
 * detail strings become a vector of DadoOpcaoVetorValorString. The ODI hooks only delegate to the
 * superclass, matching the empty field list in the companion ClassInfo class.
 */
package com.fensaro.info.transacoes.sp.comunicacao;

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
import com.fensaro.info.transacoes.sp.TransacaoSPAssincrona;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Transacao de erro na camada de comunicacao.
 */
public class TransacaoErroCamadaComunicacao extends TransacaoSPAssincrona {

    /**
     * @return com.fensaro.info.tiposGerais.DadosGerais
     */
    public DadosGerais getDados()
    {
    	String[] ultimoArrayDetalhe = null; //utilizado para evitar o fetch desnecessario
    	String[] ultimoArrayDetalheElemento = null; //utilizado para evitar o fetch desnecessario
        
        DadosTransacaoErroCamadaComunicacao dados = new DadosTransacaoErroCamadaComunicacao();

        // Type and number are always set. The other object-valued fields below are set only when
        // non-null, so an absent value leaves that setter uncalled instead of storing a Dado with
        // a null value.
        DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(getTipoTransacao());
        dados.setTipoTransacao(dadoTipoTransacao);

        DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(getNumero());
        dados.setNumeroTransacao(dadoNumeroTransacao);

        if (getStatus() != null)
        {
            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(getStatus());
            dados.setStatus(dadoStatus);
        }

        if (getNumeroPDV() != null)
        {
            DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(getNumeroPDV());
            dados.setNumeroPDV(dadoNumeroPDV);
        }

        if (getCodigoLoja() != null)
        {
            DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(getCodigoLoja());
            dados.setCodigoLoja(dadoCodigoLoja);
        }

        if (getData() != null)
        {
            DadoData dadoData = new DadoData();
            dadoData.setValor(getData());
            dados.setData(dadoData);
        }

        if (getDataAbertura() != null)
        {
            DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(getDataAbertura());
            dados.setDataAbertura(dadoDataAbertura);
        }

        // This runs only when a report collection exists; an empty collection still produces a
        // DadoVetor holding an empty Vector.
        if (getInformeExcecao() != null)
        {
            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();


            Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();

            while (enumerationInformeExcecao.hasMoreElements())
            {
                // Name, message code, complement and hour are copied without null checks, while
                // the detail array gets its own branch below.
                InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();

                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

                DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
                DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

                DadoString dadoNomeExcecao = new DadoString();
                dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
                dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

                DadoString dadoCodigoMensagem = new DadoString();
                dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
                dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

                DadoString dadoComplemento = new DadoString();
                dadoComplemento.setValor(informeExcecao.getComplemento());
                dadoInformeExcecao.setComplemento(dadoComplemento);

                DadoHora dadoHora = new DadoHora();
                dadoHora.setValor(informeExcecao.getHora());
                dadoInformeExcecao.setHora(dadoHora);

                // When the detail array is null, setInformacoesDetalhe is never called for this
                // report; an array of length zero produces an empty detail vector.
                if (arrayInfoDetalhe != null)
                {
                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();

                    for (int i=0; i < arrayInfoDetalhe.length; i++)
                    {
                    	//Efetua o fetch do array de informacoes em caso de o array ser diferente do anterior
                    	if(arrayInfoDetalhe != ultimoArrayDetalhe)
                    	{
                        	// The comparison is by reference, so this fetch runs at index 0 of
                        	// each newly seen array and is skipped for later indices of the same
                        	// array.
                        	ObjectStore.fetch(arrayInfoDetalhe);                        	                    		
                        	ultimoArrayDetalhe = arrayInfoDetalhe;
                    	}
                        
                        // Null entries are skipped, so the output can be shorter than the array:
                        // with three entries where the middle one is null, vetorDetalhes ends with
                        // two elements, in their original order.
                        if (arrayInfoDetalhe[i] != null)
                        {
                            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            
                        	//Efetua o fetch do array de informacoes em caso de ser diferente do anterior
                        	if(arrayInfoDetalhe != ultimoArrayDetalheElemento)
                        	{
                        		// This separate tracker fires at the first non-null element of a
                        		// newly seen array, after the fetch at index 0 above.
                        		ObjectStore.fetch(arrayInfoDetalhe);                        	                    		
                        		ultimoArrayDetalheElemento = arrayInfoDetalhe;
                        	}
                            
                            elementoDetalhe.setValor(arrayInfoDetalhe[i]);

                            vetorDetalhes.add(elementoDetalhe);
                        }
                    }

                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                }

                // Each report is wrapped in an option object before it is added, so the vector
                // keeps the enumeration order of elementos().
                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);

                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            }

            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            dados.setInformeExcecao(dadoVetorInformeExcecao);
        }

        // The processed flag and origin come from primitive results, so they are set without a
        // null check.
        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor(isProcessadoSP());

        dados.setProcessadoSP(dadoProcessadoSP);

        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(getOrigemTransacao());
        dados.setOrigemTransacao(dadoOrigemTransacao);

        if (getDataInicioValidade() != null)
        {
            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(getDataInicioValidade());
            dados.setDataInicioValidade(dadoDataInicioValidade);
        }

        if (getDataUltimaAlteracao() != null)
        {
            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
            dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }

        return dados;
   }

    public TransacaoErroCamadaComunicacao(int numero, Data dataAbertura, String codigoLoja)
        throws ExcecaoDataInvalida, ExcecaoStringInvalido
    {
        // The body only delegates, so ExcecaoDataInvalida and ExcecaoStringInvalido can come only
        // from the superclass constructor's checks on number, opening date and store code.
        super(numero, dataAbertura, codigoLoja);
    }


    private TransacaoErroCamadaComunicacao() {}
	/**
	 * This class has no fields to load, so the hook hands the GenericObject straight to the
	 * superclass; the flush and clear hooks below do the same.
	 */
	public void initializeContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;



		super.initializeContents(go);

	}

	public void flushContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;



		super.flushContents(go);

	}

	public void clearContents() {



		super.clearContents();

	}
	/* Can only be called by ODI to create a persistent instance of the class */
	public TransacaoErroCamadaComunicacao(com.odi.ClassInfo ci) {
		// TransacaoErroCamadaComunicacaoClassInfo.create uses this constructor to build the
		// instance ODI needs for a stored object.
		super(ci);
	}
	/**
	 * Resolved at class initialization; the string must equal this class's fully qualified name.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.transacoes.sp.comunicacao.TransacaoErroCamadaComunicacao");
}
