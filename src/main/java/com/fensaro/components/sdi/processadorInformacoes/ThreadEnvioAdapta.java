package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosExternos;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhePadrao;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeamentoComplementarPedido;
import com.fensaro.components.sp.util.MonitorFilaTransacoes;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBufferMemoria;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.info.transacoes.pedido.DadosTransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.DadosTransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.DadosTransacaoPedido;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class ThreadEnvioAdapta extends Thread {

  /** HashMap com layouts */
  private HashMap cacheLayouts = new HashMap();

  /** Fila de transacoes a serem logadas */
  private FilaPersistenteArquivoSerial filaTransAdapta;

  /** Concentrador de cadastros */
  private ConcentradorCadastrosP2K conc;

  /** List<MonitorFilaTransacoes> */
  private static Vector listaMonitoresStatus = new Vector();

  /** Arquivos para LOG das transacoes */
  private String arqAberturaCupom,
      arqRegItens,
      arqTotCupom,
      arqFz,
      arqPedAV;

  /** Caminho do arquivo de abertura do cupom fiscal do ADAPTA */
  private static final String CAMINHO_ARQUIVO_ADAPTA_ABERTURA_CUPOM =
      "CAMINHO_ARQUIVO_ADAPTA_ABERTURA_CUPOM";

  /** Caminho do arquivo de registro do itens do ADAPTA */
  private static final String CAMINHO_ARQUIVO_ADAPTA_REGISTRO_ITENS =
      "CAMINHO_ARQUIVO_ADAPTA_REGISTRO_ITENS";

  /** Caminho do arquivo de total cupom fiscal do ADAPTA */
  private static final String CAMINHO_ARQUIVO_ADAPTA_TOT_CUPOM =
      "CAMINHO_ARQUIVO_ADAPTA_TOT_CUPOM";

  /** Caminho do arquivo de fechamento Z do PDV do ADAPTA */
  private static final String CAMINHO_ARQUIVO_ADAPTA_FECHO_Z_PDV =
      "CAMINHO_ARQUIVO_ADAPTA_FECHO_Z_PDV";

  /** Caminho base dos arquivos de pedido AV do ADAPTA */
  private static final String CAMINHO_ARQUIVO_ADAPTA_PEDIDO_AV =
      "CAMINHO_ARQUIVO_ADAPTA_PEDIDO_AV";

  private String codAberturaCupom = "003",
      codRegItens = "004",
      codTotCupom = "998",
      codTotValPago = "999";

  private boolean paramsInic;

  /**
   * Timeout de espera apos falha na gravacao em arquivo
   */
  private long timeoutWait = 180000; // 3 minutos
  
  /** Timeout dos parametros invalidos (1 hr) **/
  private static final long TIMEOUT_PAR_INV = 3600000   ;

  private static final String TIMEOUT_WAIT = "TIMEOUT_WAIT";

  public ThreadEnvioAdapta(FilaPersistenteArquivoSerial pFilaTransAdapta) {
    super();
    filaTransAdapta = pFilaTransAdapta;
    inicializaParametros();    
    setConc(new ConcentradorCadastrosP2K());
  }

  /**
   * Extrai o codigo da transacao a partir da linha transmitida para o ADAPTA
   * 
   * @param buffer
   * @return
   */
  private String getCodTransacao(String buffer) {
    // The first three characters are the record code that selects the target file; a shorter line
    // gives "99", which matches no known code.
    try {
      return buffer.substring(0, 3);        
    } catch (Exception e) {
      return "99";
    }
  }

  /**
   * Inicializa os parametro para envio para o ADAPTA
   */
  private void inicializaParametros() {
    // Assumed valid until any of the five paths fails to load; one failure disables all writing.
    paramsInic = true;
    
    try {
      arqAberturaCupom =
          ConfiguracoesEntradaSDI
              .getConstante(CAMINHO_ARQUIVO_ADAPTA_ABERTURA_CUPOM)
              .getDescricao();
      arqRegItens =
          ConfiguracoesEntradaSDI
              .getConstante(CAMINHO_ARQUIVO_ADAPTA_REGISTRO_ITENS)
              .getDescricao();
      arqTotCupom =
          ConfiguracoesEntradaSDI
              .getConstante(CAMINHO_ARQUIVO_ADAPTA_TOT_CUPOM)
              .getDescricao();
      arqFz =
          ConfiguracoesEntradaSDI
              .getConstante(CAMINHO_ARQUIVO_ADAPTA_FECHO_Z_PDV)
              .getDescricao();
      arqPedAV =
          ConfiguracoesEntradaSDI
              .getConstante(CAMINHO_ARQUIVO_ADAPTA_PEDIDO_AV)
              .getDescricao();
    } catch (Throwable e) {
      paramsInic = false;
    }
    
    // Kept separate so a missing or non-numeric TIMEOUT_WAIT only keeps the 180000 ms default
    // without disabling the thread.
    try {
        /** Obtem o TIMEOUT_WAIT **/
        timeoutWait = Integer.parseInt(ConfiguracaoExportacaoDados.getConstante(TIMEOUT_WAIT).getDescricao());
    } catch (Throwable e) {
    }
  }

  /**
   * Processo de leitura da fila e gravacao dos dados em arquivo para o ADAPTA
   */
  public void run() {
    ChaveTransacao ultTrTx=null;
    Data dataUltTr=null;
    
    // Never exits: each pass reads the head of the queue and either removes it, or leaves it for a
    // retry after a wait; only the removal advances the queue.
    while (true) {
      MensagemExportacaoOnline mens=null;
      
      // Carrega os dados para envio
      try {
        mens = (MensagemExportacaoOnline) filaTransAdapta.read();
        CSIDebug.println("ThreadEnvioAdapta :: run() -> li da fila = " + mens);
      } catch (Exception e) {
        CSIDebug.println("ThreadEnvioAdapta : run() : erro de leitura = " + e);
        e.printStackTrace();
        // A read failure backs up the head element and continues without removing it, so the next
        // read is attempted against the same queue state.
        filaTransAdapta.backupNextElement("\\p2k\\bin\\uploadErros\\");
        continue;
      }
      
      //Verifica se os parametros foram inicializados
      if (!paramsInic) {
        CSIDebug.println("ThreadEnvioAdapta :: run() -> Parametros n\u00e3o inicializados");
        // Unreadable configuration is only loaded in the constructor, so this waits an hour and
        // then loops, leaving the message on the queue; nothing is removed while parameters are
        // missing.
        waitTx(TIMEOUT_PAR_INV);
        continue;
      }
      
      // Verifia se os dados sao validos
      if (mens == null) {
        CSIDebug.println("ThreadEnvioAdapta :: run() -> mensagem nula");
        filaTransAdapta.remove();
        continue;
      }
      DadosGerais dg = mens.getDado();
      if (dg == null) {
        CSIDebug.println("ThreadEnvioAdapta :: run() -> dado null");
        filaTransAdapta.remove();
        continue;
      }
      if (!(dg instanceof DadosTransacao)) {
    	 
          CSIDebug.println("ThreadEnvioAdapta :: run() -> dado nao e DadoTransacao");
          filaTransAdapta.remove();
          continue;
      }
      CSIDebug.println("ThreadEnvioAdapta :: run() -> DadoTransacao OK");
      
      
      /* Obtem os dados */
      DadosTransacao dadosTrans = (DadosTransacao) dg;
      dadosTrans.getCodigoLoja().getValor();
      dadosTrans.getNumeroPDV().getValor();
      dadosTrans.getNumeroTransacao().getValor();
      dadosTrans.getData().getValor();
      String status = dadosTrans.getStatus().getValor();

      /* Verifica se a transacao nao foi cancelada pelo PDV. Se foi, nao eh enviada */
      if (!status.equals("processada")) {
        CSIDebug.println("ThreadEnvioAdapta :: run() -> Transacao foi cancelada pelo PDV");
        filaTransAdapta.remove();
        continue;
      }
      
      /* Mapeia os dados da transacao */
      String[] linhas = null;
      try {
        linhas = mapeiaTransacao(dadosTrans, mens.getLayout());
      } catch (Exception e) {
        e.printStackTrace();
        CSIDebug.println("ThreadEnvioAdapta :: run() -> ERRO NO MAPEAMENTO");
        // A mapping failure removes the message, so a transaction whose layout or data cannot be
        // mapped is discarded instead of retried.
        filaTransAdapta.remove();
        continue;
      }
      
      /* Salva as linhas em arquivo */
      try {
    	boolean tiraFila = true;
        CSIDebug.println("ThreadEnvioAdapta :: run() -> Salvando no arquivo");
        // Written before removing from the queue: if writing throws, the message stays and is
        // retried after timeoutWait, so lines already appended before the failure can be written
        // again.
        logaEmArquivo(linhas, dadosTrans);
        CSIDebug.println("ThreadEnvioAdapta :: run() -> Salvou");
        
        ultTrTx = new ChaveTransacao(
            dadosTrans.getData().getValor(), 
            dadosTrans.getNumeroPDV().getValor(), 
            dadosTrans.getNumeroTransacao().getValor(), 
            dadosTrans.getCodigoLoja().getValor());
        dataUltTr= new Data();
        
        if (tiraFila)
        	filaTransAdapta.remove();
        
        CSIDebug.println("ThreadEnvioAdapta :: run() ->  NOTIFICANDO STATUS OK APOS TRANSMISSAO");
        
        // ultTrTx and dataUltTr keep the last successful transaction, so a later failure is
        // reported against it; before any success both are null and listeners are not notified.
        notifyStatusListeners(ultTrTx, false,filaTransAdapta.size(),dataUltTr);
        

      } catch (Exception e) {
        e.printStackTrace();
        CSIDebug.println("#########################################");
        CSIDebug.println("ThreadEnvioAdapta: Erro salvando arquivo!");
        CSIDebug.println("#########################################");
        notifyStatusListeners(ultTrTx, true,filaTransAdapta.size(),dataUltTr);
        
        // Aguarda antes de tentar novamente
        waitTx(timeoutWait);
        continue;
      }
    }
  }
  
  private synchronized void waitTx(long timeout) {
		try{
			this.wait(timeout);
		}catch(Exception ex){
			
		}
	}

  /**
   * Busca um layout para geracao de uma transacao, usando o cache quando
   * o layout ja tiver sido carregado.
   * 
   * @param layout nome do layout a ser carregado
   * @return layout pronto para processamento
   */
  private LayoutSDI buscaLayout(String layout) throws Exception {
    CSIDebug.println("ThreadEnvioAdapta ::buscaLayout - INICIO");
    LayoutSDI resultado = null;
    String nomeLayout = layout;
    // Se o layout ja estiver em cache, ele eh retornado
    if (getCacheLayouts().containsKey(nomeLayout)) {
      resultado = (LayoutSDI) getCacheLayouts().get(nomeLayout);
    } else {
      if (layout.indexOf(";") != -1) {
        layout = layout.substring(0, layout.indexOf(";"));
      }
      ChaveString chaveLayout = null;
      try {
        chaveLayout = new ChaveString(layout);
        resultado = FabricaDALEP.getCadastroLayoutSDI().busca(chaveLayout);
        getCacheLayouts().put(nomeLayout, resultado);
      } catch (Exception e) {
        throw e;
      }
    }
    CSIDebug.println("ThreadEnvioAdapta ::buscaLayout - FIM");
    return resultado;
  }

  /**
   * Recupera o cache de layouts
   */
  private HashMap getCacheLayouts() {
    return cacheLayouts;
  }

  /**
   * Mapeia uma transacao da classe DadosTransacao para um buffer com os dados
   * da operacao
   * 
   * @param trans dados da transacao
   * @param nomeLayout nome do layout
   * @return tabela com todas as linhas geradas para a transacao
   */
  private String[] mapeiaTransacao(DadosTransacao trans, String nomeLayout)
      throws Exception {
    // Configura o mapeamento
    MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(this.getConc());
    if (trans instanceof DadosTransacaoInclusaoPedido
        || trans instanceof DadosTransacaoAlteracaoPedido) {
      mapSaida.setMapComplementar(new MapeamentoComplementarPedido());
    }

    AcessoDadosExternos acDados = new AcessoDadosExternos(this.getConc());
    DefinidoraDetalhePadrao defDetalhes = new DefinidoraDetalhePadrao();
    GeracaoPortaSaidaBitmap geraSaida =
        new GeracaoPortaSaidaBitmap(mapSaida, acDados, defDetalhes);

    // Buffer para saida
    ProcessadorBufferMemoria bufferEntrada = new ProcessadorBufferMemoria(1);
    ProcessadorBufferMemoria bufferSaida = new ProcessadorBufferMemoria(2);

    // Layout para leitura dos bytes
    LayoutSDI layout = buscaLayout(nomeLayout);

    // Atributos do buffer de memoria
    AtributosBufferMemoria atribBuffer = new AtributosBufferMemoria(
        bufferEntrada, bufferSaida);

    geraSaida.geraPortaSaida(layout, atribBuffer, new Object[] { trans },
        new int[] { 1 });
    ArrayList arrayLinhas = new ArrayList();
    String linha = null;
    // Le as linhas ate o fim do buffer, sinalizado por ExcecaoErroLeitura
    try {
      // The output buffer signals its end with ExcecaoErroLeitura, so this loop always ends
      // through that exception.
      while (true) {
        linha = bufferSaida.readLine();
        arrayLinhas.add(linha);
      }
    } catch (ExcecaoErroLeitura leitura) {}
    String[] linhas = new String[arrayLinhas.size()];
    arrayLinhas.toArray(linhas);
    return linhas;
  }

  /**
   * Recupera o concentrador de cadastros
   * 
   * @return concentrador de cadastros
   */
  private ConcentradorCadastrosP2K getConc() {
    return conc;
  }

  /**
   * Atualiza o concentrador de cadastros
   * 
   * @param conc
   */
  private void setConc(ConcentradorCadastrosP2K conc) {
    this.conc = conc;
  }

  /**
   * Grava as linhas da transacao em arquivos.
   * 
   * @param linhas linhas da transacao
   * @param dadosTrans dados da transacao visual
   * @throws IOException
   */
  private void logaEmArquivo(String[] linhas, DadosTransacao dadosTrans)
      throws IOException {
    String nomeArqLog = "";
    String linha = "";    
    
    if (dadosTrans instanceof DadosTransVendaComPedido) {
      CSIDebug.println("ThreadEnvioAdapta.logaEmArquivo -> DadosTransVendaComPedido");
      CSIDebug.println("ThreadEnvioAdapta.logaEmArquivo -> linhas -> " + linhas.length);
      String tipoTransVenda = "";
      // Each line goes to the file chosen by its code, with the code stripped; a line with an
      // unknown code reuses the previous line's file, and if it is the first line the path is
      // empty.
      for (int i = 0; i < linhas.length; i++) {
        tipoTransVenda = getCodTransacao(linhas[i]);
        linha = getLinhaSemCodigo(linhas[i]);
        if (tipoTransVenda.equals(codAberturaCupom)) {
          nomeArqLog = arqAberturaCupom; 
        } else if (tipoTransVenda.equals(codRegItens)) {
          nomeArqLog = arqRegItens;
        } else if (tipoTransVenda.equals(codTotCupom) || tipoTransVenda.equals(codTotValPago)) {
          nomeArqLog = arqTotCupom;
        }
        escreveLinhaEmArquivo(linha, nomeArqLog);
      }
    } else if (dadosTrans instanceof DadosTransCancComReceb) { // Cancelamento com recebimento
      // Cancellation lines are written whole, code included, to the opening file.
      nomeArqLog = arqAberturaCupom;
      for (int i = 0; i < linhas.length; i++) {
        linha = linhas[i];
        escreveLinhaEmArquivo(linha, nomeArqLog);
      }
    } else if (dadosTrans instanceof DadosTransFechamentoZ) { // Fechamento Z
      CSIDebug.println("ThreadEnvioAdapta.logaEmArquivo -> DadosTransFechamentoZ");
      for (int i = 0; i < linhas.length; i++) {
        linha = linhas[i];
        escreveLinhaEmArquivo(getLinhaSemCodigo(linha), arqFz);
      }
    } else if (dadosTrans instanceof DadosTransacaoPedido) { // Pedidos
      CSIDebug.println("ThreadEnvioAdapta.logaEmArquivo -> DadosTransacaoInclusaoPedido");
      
      //Le sigla da loja
      String loja = dadosTrans.getCodigoLoja().getValor();      
      // Store code is left-padded with '0' to 4 characters and the order number to 3, so store 12
      // and order 7 give arqPedAV + "0012_007.txt".
      loja = StringUtil.completaString(loja, 4, '0', true);
      
      //Le numero do pedido
      String numPedido = "0";
      if(dadosTrans instanceof DadosTransacaoInclusaoPedido) 
          numPedido = ((DadosTransacaoInclusaoPedido)dadosTrans).getPedido().getNumeroPedido().getValor() + ""; 
      else if(dadosTrans instanceof DadosTransacaoAlteracaoPedido) 
          numPedido = ((DadosTransacaoAlteracaoPedido)dadosTrans).getPedido().getNumeroPedido().getValor() + "";
      numPedido = StringUtil.completaString(numPedido, 3, '0', true);
      
      //Compoe nome do arquivo
      String arquivoPedidoAV = arqPedAV+ loja +"_"+ numPedido +".txt"; 
      CSIDebug.println("ThreadEnvioAdapta.logaEmArquivo -> NomeArquivoPedido = " + arquivoPedidoAV);
      
      // Sorting orders the lines by their leading characters, so records are grouped by record
      // type before the first character is stripped.
      Arrays.sort(linhas);
      
      //Cocatena informacoes no arquivo de pedido correspondente.
      if(dadosTrans instanceof DadosTransacaoInclusaoPedido){ //pedido novo 
          for (int i = 0; i < linhas.length; i++) {  
            linha = linhas[i]; 
            // Order lines drop only their first character, unlike sale lines, which drop three.
            linha = linha.substring(1, linha.length());
            escreveLinhaEmArquivo(linha, arquivoPedidoAV);
          }
      }
      else if(dadosTrans instanceof DadosTransacaoAlteracaoPedido){ //alteracao de pedido existente 
    	  // An order change overwrites the whole order file, while a new order appends to it.
    	  FileWriter fw = new FileWriter(arquivoPedidoAV, false);
          for (int i = 0; i < linhas.length; i++) {  
              linha = linhas[i]; 
              linha = linha.substring(1, linha.length());
              linha += System.getProperty("line.separator");
              fw.write(linha);     

          }
          fw.close();
      }
      
    }
  }

  /**
   * Registra um monitor de status da fila de exportacao, que sera avisado
   * quando o status da fila mudar
   * 
   * @param monitor
   */
  public static void addMonitorStatusFila(MonitorFilaTransacoes monitor) {
    if (monitor != null) {
      listaMonitoresStatus.addElement(monitor);
    }
  }

  /**
   * Avisa os listeners que o status do servico mudou por conta de uma 
   * tentativa de tranmissao que deu falha, ou deu sucesso.
   * 
   * @param chaveTrans
   * @param isFail
   */
  private static void notifyStatusListeners(ChaveTransacao chaveTrans,
      boolean isFail,long tamanhoFila,Data dataUltimoEnvio) {
        
    // Listeners are only called once a transaction has been written at least once.
    if (chaveTrans != null&& dataUltimoEnvio!=null) {
      if (listaMonitoresStatus != null) {
        for (int i = 0; i < listaMonitoresStatus.size(); i++) {
          MonitorFilaTransacoes listener= (MonitorFilaTransacoes) listaMonitoresStatus.elementAt(i);
          listener.atualizaStatusFilaExp(chaveTrans.getCodigoLoja(),chaveTrans,
                dataUltimoEnvio,tamanhoFila,isFail);
        }
      }
    }
  }

  /**
   * @param linha
   * @param nomeArqLog
   * @throws IOException
   */
  private void escreveLinhaEmArquivo(String linha, String nomeArqLog) throws IOException {
    File f = new File(nomeArqLog);
    if (!f.exists()) {
      // The file is only created directly when mkdirs fails (directories already present or not
      // creatable); when mkdirs succeeds, the FileWriter below creates it. A path without a parent
      // directory makes getParentFile null here.
      if (!f.getParentFile().mkdirs()) {
        if (!f.createNewFile()) {
          CSIDebug.println("ThreadEnvioAdapta:: escreveLinhaEmArquivo:: nao consegui criar arquivo");
          throw new IOException();
        }
      }
    }
    

    // Opened in append mode and closed per line, so every line is flushed to disk before the next
    // one.
    FileWriter fw = new FileWriter(nomeArqLog, true);
    linha += System.getProperty("line.separator");
    fw.write(linha);     
    fw.close();
  }

  /**
   * @param linha
   * @return
   */
  private String getLinhaSemCodigo(String linha) {
    // Assumes at least three characters; a shorter line throws, which in run() causes a retry
    // after timeoutWait.
    linha = linha.substring(3, linha.length());
    return linha;
  }
}
