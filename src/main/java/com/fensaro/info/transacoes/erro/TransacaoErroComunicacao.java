/*
 * Represents a communication-error transaction, builds one from a raised exception, and exports
 * its data. getTransacao copies the caller's detail strings and appends the macro operation
 * description and its current state. It wraps them in an InformeExcecao and attaches that report
 * to a new transaction. getDados goes the other way: it wraps each field and each attached report
 * in Dado* holders inside a DadosTransacaoErroComunicacao. Stored state is kept by TransacaoErro,
 * and the com.odi hooks here only delegate to it. Every array read is preceded by
 * ObjectStore.fetch, and every array write by ObjectStore.dirty.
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
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Transacao de Erro de Comunicação
 * */
public class TransacaoErroComunicacao extends TransacaoErro
{
    /** Constante para referenciar causa de utilização: Erro de FTP */
    public static final String         ERRO_FTP = "Erro de FTP";
    /** Constante para referenciar causa de utilização: Erro de envio de transação */
    public static final String         ERRO_ENVIO_TRANSACAO = "Erro no envio de uma transação";
    /** Constante para referenciar causa de utilização: Erro de comunicação */
    public static final String         ERRO_COMUNICACAO = "Erro de comunicação";
    
    /**
     * obtem os dados internos da classe
     * 
     * @return DadosGerais dados deste objeto
     * 
     */
    public DadosGerais getDados()
    {
        // These two last-seen references let each detail array be fetched from the store once per
        // distinct array. They are declared outside the report loop, so the check is repeated only
        // when a later report holds a different array.
        String[] ultimainfoDetalhe = null;
        String[] ultimainfoDetalhe2 = null;
        DadosTransacaoErroComunicacao dados = new DadosTransacaoErroComunicacao();
        
        // Type and number are always copied, whatever their values.
        DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(getTipoTransacao());
        
        dados.setTipoTransacao(dadoTipoTransacao);

        DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(getNumero());
        
        dados.setNumeroTransacao(dadoNumeroTransacao);

        // Each optional field from here on is wrapped only when present, so a null value leaves
        // the matching field of dados unset rather than holding a wrapped null.
        if(getStatus() != null)
        {
          DadoString dadoStatus = new DadoString();
          dadoStatus.setValor(getStatus());
           
          dados.setStatus(dadoStatus);
       }
        
        if(getNumeroPDV() != null)
        {
          DadoString dadoNumeroPDV = new DadoString();
          dadoNumeroPDV.setValor(getNumeroPDV());
           
          dados.setNumeroPDV(dadoNumeroPDV);
       }
        
        if(getCodigoLoja() != null)
        {
          DadoString dadoCodigoLoja = new DadoString();
          dadoCodigoLoja.setValor(getCodigoLoja());
           
          dados.setCodigoLoja(dadoCodigoLoja);
       }
        
        if(getData() != null)
        {
          DadoData dadoData = new DadoData();
          dadoData.setValor(getData());
           
          dados.setData(dadoData);
       }
        
        if(getDataAbertura() != null)
        {
          DadoData dadoDataAbertura = new DadoData();
          dadoDataAbertura.setValor(getDataAbertura());
           
          dados.setDataAbertura(dadoDataAbertura);
        }
        
        // Reports are added in enumeration order, each as a DadoInformeExcecao inside a
        // DadoOpcaoVetorInformeExcecao. With no report collection the vector stays unset, while an
        // empty collection yields an empty vector.
        if(getInformeExcecao() != null)
        {
            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            
            Vector vectorInformeExcecao = new Vector();
            Enumeration enumerationInformeExecao = getInformeExcecao().elementos();
            
            while(enumerationInformeExecao.hasMoreElements() == true)
            {
                InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExecao.nextElement();
                // The report's detail array is read once per report, and the fetch guards inside
                // the loop compare against the previous report's array.
                final String infoDetalhe[] = informeExcecao.getInformacoesDetalhe();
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
    
                // Null entries are skipped, so the vector can be shorter than the array: ["a",
                // null, "b"] gives two elements holding "a" and "b". A report with a null array
                // gets no detail vector at all.
                if(infoDetalhe != null)
                {
                    CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + infoDetalhe.length);
                    
                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();
                    
                    for(int i = 0; i < infoDetalhe.length; i++)
                    {
                        if (infoDetalhe != ultimainfoDetalhe)
                        {
                            // ObjectStore.fetch makes the array's contents available before its
                            // elements are read.
                            ObjectStore.fetch(infoDetalhe);
                            ultimainfoDetalhe = infoDetalhe;
                        }
                        
                        if(infoDetalhe[i] != null)
                        {                            
                            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            
                            if (infoDetalhe != ultimainfoDetalhe2)
                            {
                                ObjectStore.fetch(infoDetalhe);
                                ultimainfoDetalhe2 = infoDetalhe;
                            }
                    
                            elementoDetalhe.setValor(infoDetalhe[i]);
                            vetorDetalhes.add(elementoDetalhe);
                        }
                    }
                    
                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                    
                    CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
                }
                
                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                        
                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            }
            
            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            
            dados.setInformeExcecao(dadoVetorInformeExcecao);
        }
        
        // Both flags are always set, even when false.
        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor(isProcessadoSP());
        
        dados.setProcessadoSP(dadoProcessadoSP);
        
        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(getOrigemTransacao());
        
        dados.setOrigemTransacao(dadoOrigemTransacao);
        
        if(getDataInicioValidade() != null)
        {
          DadoData dadoDataInicioValidade = new DadoData();
          dadoDataInicioValidade.setValor(getDataInicioValidade());
          
          dados.setDataInicioValidade(dadoDataInicioValidade);
        }
        
        if(getDataUltimaAlteracao() != null)
        {
          DadoData dadoDataUltimaAlteracao = new DadoData();
          dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
          
          dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }
        
        if(getExcecao() != null)
        {
            DadoString dadoExcecao = new DadoString();
            dadoExcecao.setValor(getExcecao());
            
            dados.setExcecao(dadoExcecao);
        }

    	return dados;
    }

    /** Cria uma nova transação de erro de comunicação */
    public TransacaoErroComunicacao(int numero, String numeroPDV, Data data, String codigoLoja, String excecao)
      throws ExcecaoDataInvalida, ExcecaoStringInvalido
    {
       super(numero, numeroPDV, data, codigoLoja, excecao);
    }
    
    private TransacaoErroComunicacao(int numero, String numeroPDV, Data data, String codigoLoja, Throwable excecaoOriginal)
    throws ExcecaoDataInvalida, ExcecaoStringInvalido
    {
        super(numero, numeroPDV, data, codigoLoja, excecaoOriginal);
    }

    /**
     * metodo para gerar transacao
     *
     * @param causaUtilizacao: String complemento do informe de exceção
     * @param excecaoP2k: ExcecaoP2k exceção lançada
     * @param estadoMacroOperacao: EstadoMacroOperacao estado da macro operação, pode ser null
     * @param infoDetalhe: String[] informações de detalhe
     * @param numero: int número da transação a ser gerada
     * @param numeroPDV: String número do PDV
     * @param codigoLoja: String código da loja
     *
     * @return TransacaoErroComunicacao transação de erro no formato csi
     *
     * */
    public final static TransacaoErroComunicacao getTransacao(String causaUtilizacao, ExcecaoP2k excecaoP2k,
                                                             EstadoMacroOperacao estadoMacroOperacao, String[] infoDetalhe,
                                                             int numero, String numeroPDV, String codigoLoja)
    {
    	EstadoMacroOperacao estMacroOp = estadoMacroOperacao;

        TransacaoErroComunicacao tErro = null;
        InformeExcecao informeExcecao = null;
        String nomeMacroOperacao = "";
        // Without a macro operation state, the description stays empty and the state reads "Off
        // line". Both values still fill the two extra slots of the detail array.
        String estadoAtual = "Off line";

        if (estMacroOp != null) {
            // The macro operation is cast to Eventos to reach its description, so any other type
            // here raises ClassCastException.
            nomeMacroOperacao = ((Eventos)estMacroOp.getMacroOperacao()).getDescricao();
            estadoAtual = estMacroOp.getEstadoAtual().getEstado();
        }

        String[] ultimainfoDetalhe = null;
        // infoDetalhe must be non-null because its length sizes the copy, which is two slots
        // longer. For three details, slots 0 to 2 hold the copies, slot 3 the description and slot
        // 4 the state.
        String[] detalheInt = new String[infoDetalhe.length + 2];
        String[] ultimadetalheInt = null;

        // i is declared before the loop so that, once copying ends, it equals infoDetalhe.length
        // and points at the first appended slot.
        int i = 0; //para controlar os indices do array de detalhes
        for (i = 0; i < infoDetalhe.length; i++)
        {
        	final int indiceOrigem = i;
        	// Both references stay the same on every pass, so the source is fetched and the target
        	// marked dirty only on the first pass.
        	if (infoDetalhe != ultimainfoDetalhe)
        	{
        		ObjectStore.fetch(infoDetalhe);
        		ultimainfoDetalhe = infoDetalhe;
        	}
        	final String valorDetalhe = infoDetalhe[i];
        	final int indiceDestino = indiceOrigem;
        	if (detalheInt != ultimadetalheInt)
        	{
        		ObjectStore.dirty(detalheInt);
        		ultimadetalheInt = detalheInt;
        	}
        	detalheInt[indiceDestino] = valorDetalhe;
        }

        // Each appended write is preceded by ObjectStore.dirty. The post-increments put the
        // description at index length and the state at length + 1, which fills the array exactly.
        ObjectStore.dirty(detalheInt);
        detalheInt[i++] = nomeMacroOperacao;
        ObjectStore.dirty(detalheInt);
        detalheInt[i++] = estadoAtual;

        // excecaoP2k must be non-null. Its class name and code identify the report, detalheInt
        // carries the context, and causaUtilizacao is passed as the complement.
        informeExcecao = new InformeExcecao( excecaoP2k.getClass().getName(), excecaoP2k.getCodigo(),  detalheInt, new Hora(), causaUtilizacao);

        try
        {
            // Passing excecaoP2k selects the private Throwable constructor, not the public String
            // one.
            tErro = new TransacaoErroComunicacao(numero, numeroPDV, new Data(), codigoLoja, excecaoP2k);
            tErro.incluiInformeExcecoes(informeExcecao);

        } catch (ExcecaoLocal e)
        {
            // exceção ignorada
        }
        // If construction throws ExcecaoLocal, the method returns null. If only the report
        // inclusion fails, the transaction is returned without the report, so callers must handle
        // both cases.
        return tErro;
    }

    /**
     * Private, so outside code creates instances only through the public constructors or
     * getTransacao.
     */
    private TransacaoErroComunicacao()
    {
    	super();
    }

    /**
     * The persistence hooks only delegate to TransacaoErro, since this class declares no
     * persistent fields of its own, in line with the empty field list in its ClassInfo.
     */
    public void initializeContents(final com.odi.GenericObject object)
    {
    	final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
    	super.initializeContents(object);
    }

    public void flushContents(final com.odi.GenericObject object)
    {
    	final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
    	super.flushContents(object);
    }

    public void clearContents()
    {
    	super.clearContents();
    }

    /**
     * Called by TransacaoErroComunicacaoClassInfo.create to build instances for the object store.
     */
    public TransacaoErroComunicacao(final com.odi.ClassInfo classInfo)
    {
    	super(classInfo);
    }

    /**
     * Resolved by fully qualified class name when the class initializes, so renaming or moving the
     * class requires changing this string.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroComunicacao");
}
