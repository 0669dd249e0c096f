package com.fensaro.components.sc;

import com.fensaro.components.sc.basicServices.SCComunicacao;
import com.fensaro.components.sc.exceptions.ExcecaoRunTimeSC;
import com.fensaro.components.sp.InfoListasCasamento;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRequisicaoAtualizacao;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRespostaAtualizacao;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase;
import com.fensaro.info.mensagens.epSc.MensagemAtualizaBaseEP;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.communication.Host;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.dal.contingenciaBCP.ASCLoggerUpload;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

import java.util.Collection;
import java.util.Vector;

/**
 * Single entry point of the SC: each public method hands off to one of the four services supplied
 * by inicializaServico, so none of them may be called before that method has run.
 */
public class FachadaSC extends ServicosSCAdapter {

  private static FachadaSC myInstance;

  private static final String DESC_FACHADA_SC = "SC main facade";

  // Serviço de comunicação do SC
  private SCComunicacao commSC;

  // Servico de busca de dados
  private ScBuscaDados scBuscaDados;
  
  //Servico de suporte a comunicacao padrao dos componentes da Base Arvore
  private ScSuporteComponente scSuporteComponente;
  
  //Servico que centraliza as rotinas operacionais do SC
  private ScRotinasOperacionais scRotinasOper;

  /**
   * Implementacao do padrao Singleton (apenas uma instancia de objeto sera
   * criado)
   */
  private FachadaSC() {
  }

  /**
   * @return SCComunicacao retorna o commSC.
   */
  private SCComunicacao getCommSC() {
    return this.commSC;
  }

  /**
   * @return Descricao do servico
   */
  public String getDescricaoServico() {
    return DESC_FACHADA_SC;
  }

  /**
   * Retorna atributo MyInstance
   * 
   * @return MyInstance
   */
  public static FachadaSC getMyInstance() {
    // Lazy creation without synchronization; two threads calling this at the same time for the
    // first time can each build an instance.
    if (myInstance == null)
      myInstance = new FachadaSC();
    return myInstance;
  }

  /**
   * Realiza inicializacao do servico
   * 
   * @param startUpSc startUp do ServicoSC
   */
  public void inicializaServico(ScStartUp startUpSc) throws Exception {
    // All four services come from the same ScStartUp; calling this again replaces every one of
    // them at once.
    commSC = startUpSc.getSCComunicacao();
    scBuscaDados = startUpSc.getSCBuscaDados();
    scSuporteComponente = startUpSc.getSCSuporteComponente();
    scRotinasOper = startUpSc.getSCRotinasOperacionais();
  }

  /**
   * Retorna os dados do grupo componente e do produto dentro do grupo (arvore)
   * de acordo com a chave
   * 
   * @param chave codigo do grupoComponente
   * @return DadosGrupoComponente
   */
  public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoRunTimeSC {
	  // Runtime failures from the lookup are wrapped in ExcecaoRunTimeSC with an empty message, so
	  // callers see only checked exceptions; the original stays as the cause.
	  try {
		  return getScBuscaDados().buscaDadosGrupoComponenteArvore(chave);
	  } 
	  catch (RuntimeException e) { throw new ExcecaoRunTimeSC("", e); }
  }

  /**
   * @return ScBuscaDados retorna o scBuscaDados.
   */
  private ScBuscaDados getScBuscaDados() {
    return this.scBuscaDados;
  }
  
  /**
   * @return Servico de suporte a comunicacao padrao dos componentes da Base Arvore
   */
  public ScSuporteComponente getScSuporteComponente(){
	  return scSuporteComponente;
  }
  
  /**
   * Solicita a liberacao da base para um determinado componente.
   * 
   * @param banco string indicando o banco de dados
   * @param chavesComponentes vetor com todos os componentes
   */
  public void liberaBase(String banco, Vector chavesComponentes) {
	  getScSuporteComponente().liberaBase(banco, chavesComponentes);
  }
  
  /**
   * Atualiza o status do componente.
   * 
   * @param statusComponente
   * @param origem host de origem da solicitacao 
   */
  public void atualizaStatusComponente(Status statusComponente, Host origem, char isPDV){
	   getScSuporteComponente().atualizaStatusComponente(statusComponente, origem, isPDV);
  }
  
  /**
   * Retorna a atributo ScRotinasOperacionais
   * @return ScRotinasOperacionais
   */
  private ScRotinasOperacionais getScRotinasOperacionais() {
	return scRotinasOper;
  }

  /**
   * Realiza as rotinas de inicio de dia para o Componente e para o Servidor
   * 
   * @param dataAbertura Data de abertura do dia de movimento do Estoque
   */
  public synchronized void inicioDia(Data dataAbertura) {
	  // The check runs before anything else, and its result decides every branch below; when it is
	  // false, no component start-of-day work is attempted.
	  boolean podeIniciar = getScRotinasOperacionais().verificaInicioDia(dataAbertura);
	  
	  Logger logger = Logger.createLogger(
			  new String[] {"lotes"}, new String[] {"log"}, true);    	

    CSIDebug.println("FachadaSC:: inicioDia(" + dataAbertura + ")-INICIO:: bool: " + podeIniciar);
    logger.log("FachadaSC:: inicioDia():: Iniciar o dia " + dataAbertura + " -- bool: " + podeIniciar);

    InformeExcecao informe = null;	  

    // The component start of day runs first; the operational start of day only runs when that step
    // returned no InformeExcecao.
    if (podeIniciar) {
      informe = getScSuporteComponente().inicioDia();
    }
    
    if (informe == null && podeIniciar) {
      getScRotinasOperacionais().inicioDia(dataAbertura);
    }
    else {
      if (informe != null) {
        logger.log("FachadaSC:: inicioDia():: erro no inicio de dia - codExcecao: " + informe.getCodigoMensagem());
        logger.log("FachadaSC:: inicioDia():: erro no inicio de dia - nomeExcecao: " + informe.getNomeExcecao());
      }
      logger.log("FachadaSC:: inicioDia():: notifica o inicio de dia");
      getScRotinasOperacionais().notificaInicioDia(dataAbertura, informe);
    }
  }
  
  /**
   * Retorna o Ultimo Lote Gerador do Componente
   * 
   * @return long com o valor do ULG
   */
  public long getULG() throws ExcecaoErroCAD  {
	  return getScSuporteComponente().getULG();
  }
  
  /**
   * Trata solicitacao de carga de base
   * 
   * @param mensagem a solicitacao a ser tratada
   * @param origem origem da solicitacao de carga
   */
  public void trataMensagemSolicitacaoCargaBase(MensagemSolicitacaoCargaDeBase mensagem, Host origem){
	  getScSuporteComponente().trataMensagemSolicitacaoCargaBase(mensagem, origem);
  }
  
  /**
   * Trata resposta de validacao de envio de lotes.
   * 
   * @param msg resposta do EP
   * @param origem host de origem do EP
   */
  public void trataRespostaProcessamentoLote(RespostaProcessamentoLote msg, Host origem){
	  getScSuporteComponente().trataRespostaProcessamentoLote(msg, origem);
  }
  
  /**
   * Grava chave de transacoes operacionais que sera enviada ao EP para posterior
   * rastreio da transacao.
   * 
   * @param msg Mensagem de transacao operacional a ser enviada ao EP
   */  
	private synchronized void gravaLogASCTr(MensagemTransacaoOperacional msg){
		ASCLoggerUpload.gravaASCChaveTr(msg,false,false);
	}
  
  /**
   * Roteia mensagem de transacao operacional para o EP.
   * 
   * @param mensagem transacao operacional a ser enviada ao EP
   */
  public void roteiaTransacaoEP(MensagemTransacaoOperacional mensagem) throws Exception {
	  // The transaction key is written before sending, so a failed send still leaves a recorded
	  // key; the write is synchronized, while the send that follows is not.
	  gravaLogASCTr(mensagem);
	  getCommSC().enviaMensagemAssincronaEP(mensagem);
  }

	/**
	 * Trata resposta de processamento da carga de base do EP.
	 * 
	 * @param msg resposta do pedido de carga
	 * @param origem host de origem da resposta
	 */  
	public void trataRespostaCargaDeBase(RespostaCargaDeBase msg, Host origem) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		getScSuporteComponente().trataRespostaCargaDeBase(msg, origem);
	}
	
	/**
	 * Trata Mensagem de atualizacao de base enviada pelo EP.
	 * 
	 * @param mensagem
	 * @return collection de mensagens de atualizacao
	 */
	public Collection trataAtualizaBaseEP(MensagemAtualizaBaseEP mensagem) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoRunTimeSC, ExcecaoCompressao{
		Collection collection = null;
		// Same wrapping as in the group lookup: a RuntimeException becomes ExcecaoRunTimeSC, and
		// null is returned only if the service itself returns null.
		try {
			collection = getScRotinasOperacionais().trataAtualizaBaseEP(mensagem);
		}
		catch (RuntimeException e) { throw new ExcecaoRunTimeSC("", e); }
		
		return collection;
	}
	
	/**
	 * Libera lote no esquema do pedido de confirmacao.
	 * 
	 * @param infoLotes lista de lotes que compoem o pedido de confirmacao
	 * 
	 * @return true se procedimento ocorreu sem erros; false caso contrario.
	 */
	public boolean liberaLote(InfoLote infoLotes[]){
		getLogger().log("FachadaSC:: liberaLote():: inicia liberacao do lote");
		boolean retorno = getScSuporteComponente().liberaLote(infoLotes);
		getLogger().log("FachadaSC:: liberaLote():: resultado da liberacao do lote -> " + retorno);
		return retorno;
	}
	
	/**
	 * Atualiza o preco de um produto na loja e nos componentes PDVs
	 * @param codAutomacao
	 * @param numLoja
	 * @param valPreco
	 * @param dataPreco
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoLocal
	 */
	public void  atualizaPrecoProdutoEmComponentes(
		   String codAutomacao,
		   String numLoja,
		   CSIBigDecimal valPreco,
		   Data dataPreco
		)
		throws ExcecaoErroCAD, ExcecaoLocal{		
		getLogger().log("**** Atualizacao preco de produto dos PDVs da loja e na loja ******");
		getLogger().log("**** parametros: codAutomacao: " + codAutomacao + ", numLoja: " + numLoja + ", valPreco: " + valPreco + " dataPreco: " + dataPreco);
		// Both checked errors are printed, logged and rethrown unchanged, so callers still receive
		// the original exception type.
		try {
			getScSuporteComponente().atualizaPrecoProdutoEmComponentes(codAutomacao, numLoja, valPreco, dataPreco);
			getLogger().log("**** Atualizacao de precos realizada com sucesso");			
		} catch (ExcecaoErroCAD e){
			e.printStackTrace();
			getLogger().log("**** Erro na atualizacao de preços: ");
			getLogger().log(e);
			throw e;
		} catch (ExcecaoLocal e){
			e.printStackTrace();				
			getLogger().log("**** Erro na atualizacao de preços: ");
			getLogger().log(e);
			throw e;
		}	
	}
	
	/**
	 * Realiza a busca dos atributos de um produto.
	 * 
	 */
    public Object[] buscaAtributosProduto(String codInterno,
    		String codAutomacao,
    		Data dataPReco) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    	return getScBuscaDados().buscaAtributosProduto(codInterno, codAutomacao, dataPReco);
    }
    
	/**
	 * Retorna o nome da loja a que o escritorio pertence.
	 */
	public String buscaNomeLoja(){
		CSIDebug.println(getClass().getName() + "::buscaNomeLoja()::INICIO");
		return getScSuporteComponente().buscaNomeLoja();
	}
	
	public CSIBigDecimal buscaPrecoProduto(
	    	Produto produto,
	        CodAutomacao codAutomacao,
	        Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return getScBuscaDados().buscaPrecoProduto(produto, codAutomacao, data);
	}

	public Produto buscaProduto(CodGeral chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return getScBuscaDados().buscaProduto(chave);
	}
	
	public Produto buscaProduto(CodAutomacao codigoAutomacao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		return getScBuscaDados().buscaProduto(codigoAutomacao);
	}	



	public Produto buscaProduto(String codigoInternoOuAutomacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD  {
		Produto prod = null;
		
		try {
			// The same text is tried first as an internal code and, only if that finds nothing, as
			// an automation code; a text that matches both always yields the internal-code
			// product.
			try {
				//1o Busca pelo codigo interno
				prod = getScBuscaDados().buscaProduto(new CodGeral(codigoInternoOuAutomacao));			
			}catch(ExcecaoObjetoInexistente excObjInex) {
				//2o Busca pelo codigo de automacao
	    		CodAutomacao codAutomacao = new CodAutomacao(codigoInternoOuAutomacao);	
	    		prod = getScBuscaDados().buscaProduto(codAutomacao);
			}
		} catch (ExcecaoObjetoInexistente excObjInex) {
			throw excObjInex;
		}
		catch (ExcecaoLocal e) {
		    throw new ExcecaoErroCAD(e);
		}
		return prod;
	}


	public ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return getScBuscaDados().buscaProdutoPorDescPaginada(parametros, parametrosInt);
	}


	/**
	 * Recupera o valor de uma determinada propriedade no arquivo
	 * de configuração.
	 * 
	 * @param arquivo Nome do arquivo de configuração.
	 * @param constante Nome da constante.
	 *  
	 */
	public String getConstanteArquivoConfiguracao(String arquivo, String constante) throws ExcecaoObjetoInexistente{
		try{
			CSIDebug.println("FachadaSC::getConstanteArquivoConfiguracao()::buscando arquivo -> " + arquivo);
			ConstantesConfiguracao constantes = new ConstantesConfiguracao(arquivo);
			CSIDebug.println("FachadaSC::getConstanteArquivoConfiguracao():: buscando costante -> " + constante);
			return constantes.getDescricao(constante);
		}
		catch (Throwable e) {
			CSIDebug.println("FachadaSC::getConstanteArquivoConfiguracao():: erro -> " + e);
			e.printStackTrace();
			throw new ExcecaoObjetoInexistente("", e.getMessage(), "arquivo: " + arquivo + ", constante: " + constante, e);			
		}
   	}
	
	
	/**
	 * Recupera dados vindos do EP para efetuar uma atualizacao
	 * 
	 * @param mensagem Mensagem com os dados de solicitacao da atualizacao.
	 * 
	 */
	public MensagemRespostaAtualizacao buscaInformacoesAtualizacao(MensagemRequisicaoAtualizacao mensagem){
		// Uses the field directly instead of the getter; both return the same service.
		return scSuporteComponente.buscaInformacoesAtualizacao(mensagem);
	}
	

	/**
	 * Processa download de listas de casamento.
	 * 
	 * @param infoListas informacoes referentes a lista de casamento
	 */
	public void processaDownloadListasCasamento(InfoListasCasamento infoListas){
		getScSuporteComponente().processaDownloadListasCasamento(infoListas);
	}
	
	
	
	
    /**
     * Atualiza a data para a geração dos XML de estoque
     */
    public void atualizarDataGeracaoXMLEstoque(Data dataMovimento,int status) {
    	scSuporteComponente.atualizarDataGeracaoXMLEstoque(dataMovimento,status);
    }

    /**
     * Verifica se é para gerar o arquivo XML de estoque
     *
     * @return boolean
     */
    public boolean habilitaGeracaoXMLEstoquePAF(Data dataMovimento) {
    	return scSuporteComponente.habilitaGeracaoXMLEstoquePAF(dataMovimento);
    }

}
