package com.fensaro.components.sp.procTrans.serialNumber;

import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;

import java.util.Hashtable;

/**
 * Este é um Processador Adicional de acordo com o framework de tratamento de Extensoes do CSI.
 *
 * Tem como responsabilidade atualizar o status do SerialNumber de acordo com as informacoes da transacao.
 *
 */
public class SpProcTransSerialNumber {
	/**
	 * Maps store code to its SpProcTransSerialNumberPorLoja, created on the first sale seen for
	 * that store.
	 */
	private Hashtable lojasSerial; //Processadores Adicionais por loja.

  /**
   * Construtor default.
   *
   */
  private SpProcTransSerialNumber() {
  	 super();

	 System.out.println("******************************************************");
	 System.out.println("Inicializando o Processador Adicional de ESN...");
  	 this.inicializaProcessadorAdicional();
  	 System.out.println("Processador Adicional de ESN inicializado com sucesso!");
  	 System.out.println("******************************************************");
  }//private SpProcTransSerialNumber

  /**
   * These fields are overwritten each time a new store processor is built and only keep the most
   * recent store's values.
   */
  private CADBancoProdutoSerialNumber bd=null;
  private CadastroProdutoSerialNumber cadastroProduto = null;
  private ProdutoSerialNumber prod=null;//objeto.
  private ConcentradorCadastrosP2K concCad;

  private static SpProcTransSerialNumber myInstance = null;

  /**
   * Synchronized so concurrent first calls cannot create two instances and two separate store
   * caches.
   */
  public synchronized static SpProcTransSerialNumber getMyInstance() {
  	 if (myInstance == null) {
  	 	myInstance = new SpProcTransSerialNumber();
  	 }
  	 return myInstance;
  }//public static synchronized SpProcTransSerialNumber getMyInstance()

  /**
   * Inicializa o Processador Adicional.
   */
  private void inicializaProcessadorAdicional(){
    this.lojasSerial = new Hashtable();
	this.concCad = new ConcentradorCadastrosP2K();
  }//private void inicializaProcessadorAdicional();

  /**
   * Processa a Transacao.
   *
   *
   */
  public void processaTransacao(Transacao trans, Transacao transAuxiliar,
                                boolean cancela,
                                boolean isReprocessamentoBatch) throws Exception {

    System.out.println("\nSpProcTransSerialNumber::processaTransacao->INICIO");
    /**
     *  Se isReprocessamentoBatch for igual a true, fazer um retorno simples
     */
    if (isReprocessamentoBatch == true) {
      return;
    }

    //Verificando Numero de Serie
    if (trans instanceof TransacaoVenda) {
        SpProcTransSerialNumberPorLoja procBCP = (SpProcTransSerialNumberPorLoja)
            this.lojasSerial.get(trans.getCodigoLoja());
        if (procBCP == null) {
            bd = concCad.
                getCadastroBancoProdutoSerialNumberPorLoja(trans.
                getCodigoLoja());
            cadastroProduto = concCad.
                getCadastroProdutoSerialNumberPorLoja(trans.getCodigoLoja());
            procBCP = new SpProcTransSerialNumberPorLoja(bd,
                cadastroProduto,
                concCad.getCadastroEstoquePorLoja(trans.getCodigoLoja()));
            // Caching means the registries fetched here are reused for every later sale of the
            // same store.
            this.lojasSerial.put(trans.getCodigoLoja(), procBCP);
        }
        procBCP.processaTransacao(trans, transAuxiliar, cancela);
    }
  }//processaTransacao

}//public class SpProcTransSerialNumber
