/*
 * Polls, on its own thread, the numbered LGV transaction files of each configured PDV and feeds
 * each new file through the input-port processing chain. The constructor validates the parameters
 * and loads the cadastros. It then registers a ProcessamentoPortaEntrada and an
 * AtributoArquivoSincronizado per PDV in two Hashtables under the same three-character key, and
 * starts the program named by getLinhaChamadaLogs with Runtime.exec. Each cycle of run does the
 * following for each PDV: it reads the last processed name from OUTCTRL<pdv>.txt, looks for the
 * file with the next sequence number, processes it, records it and resets the INCTRL and CTI
 * control files, then sleeps. The checked errors caught in the loop go to the error listener
 * instead of ending the thread.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoTransacao;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntrada;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributoArquivoSincronizado;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoProgramaCobol;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Callers must call setErroListener before start, because every error branch in run calls
 * erroListener without a null check.
 */
public class ControleLogsPRISMA extends Thread
{
  /**
   * Checked before each polling cycle in run; the loop ends only when it is true at the top of a
   * cycle.
   */
  private boolean isFinished = false;  
  /**
   * Milliseconds run sleeps after each pass over all PDVs; set only through setTSleep.
   */
  private int tSleep;
  /**
   * Fallback used by setTSleep for a negative configured value: 120000 ms, two minutes.
   */
  private int TEMPO_SLEEP = 120000;
  private ConjuntoConfComponente conjuntoConfComponente;
  /**
   * Both tables are keyed by the same padded PDV number from atualizaLista, so a key present in
   * one is present in the other; run reads them in pairs by that key.
   */
  private Hashtable tablePdvProcessamento;
  private Hashtable tablePdvAtributos;
  /**
   * Directory prefix for the LGV transaction files; file names are appended directly, so the value
   * needs its trailing separator.
   */
  private String caminhoArquivo;
  /**
   * Directory prefix for the OUTCTRL, INCTRL and CTI control files; the constructor fills it from
   * the same parameter as caminhoArquivo.
   */
  private String caminhoArquivoControle;
  /**
   * Shared by every ProcessamentoTransacao built in atualizaLista, so inicializaCadastros must run
   * before any PDV is registered.
   */
  private ConcentradorCadastrosP2K concCadastros;
  /**
   * Layout key built once from the entry layout name and passed on every processing call for every
   * PDV.
   */
  private ChaveString chaveLayout;
  /**
   * Holds only the result of the most recent processaPortaEntrada call, whichever PDV it belonged
   * to.
   */
  private ResultadoSDI resultadoSDI;
  /**
   * These three handles are reassigned on each open and closed in the same method that opens them.
   */
  private RandomAccessFile arqControleExterno;
  private RandomAccessFile arqControleInterno;
  private RandomAccessFile arqTransacaoInvalida;
  /**
   * Only its length is used, to skip the prefix when cutting the sequence out of a stored file
   * name; the file names themselves are built with a literal "LGV".
   */
  private static final String inicialArquivo = "LGV";
  /**
   * Copied into each PDV's AtributoArquivoSincronizado on every cycle of run.
   */
  private boolean reloadHeader = false;
  /**
   * Passed unchanged to each ProcessamentoTransacao created in atualizaLista.
   */
  private boolean preservaConsistencia;
  private IntLogErroGPListener erroListener;

  /**
   * Kept so that ativaProgramaCobol can look up the command line stored for the running operating
   * system.
   */
  ParametrosGP parametrosGP;
  private Runtime comando;

  //Construtor
  public ControleLogsPRISMA(ParametrosGP paramGP, ConjuntoConfComponente conjunto, boolean preservaConsistencia) throws ExcecaoInicializacaoServico
  {
    parametrosGP = paramGP;
    CSIDebug.println("** ThreadMsgRecebidasGP: construtor: criando comando Runtime -> ",Integer.MAX_VALUE);
    comando = Runtime.getRuntime();
    CSIDebug.println("** ControleLogsPRISMA: construtor: inicio",Integer.MAX_VALUE);
    setReloadHeader(paramGP.getReprocessaCabecalho());
    CSIDebug.println("** ControleLogsPRISMA: construtor: reprocessaCabecalho --> "+reloadHeader,Integer.MAX_VALUE);
	  setPreservaConsistencia(preservaConsistencia);	  
	  CSIDebug.println("** ControleLogsPRISMA: construtor: preservaConsistencia --> "+this.preservaConsistencia,Integer.MAX_VALUE);
    // A null component set or a blank path is turned into ExcecaoInicializacaoServico GWPR0056;
    // setting the sleep time cannot fail.
    try
    {
    	setConjuntoConfComponente(conjunto);
      setCaminhoArquivo(paramGP.getCaminhoArquivoLogsPrisma());
      CSIDebug.println("** ControleLogsPRISMA: construtor: caminho dos arquivos de transacoes --> "+caminhoArquivo,Integer.MAX_VALUE);
      setCaminhoArquivoControle(paramGP.getCaminhoArquivoLogsPrisma());
      CSIDebug.println("** ControleLogsPRISMA: construtor: caminho dos arquivos de controle --> "+caminhoArquivoControle,Integer.MAX_VALUE);
      setTSleep(paramGP.getTSleepLogsPrisma());
      CSIDebug.println("** ControleLogsPRISMA: construtor: tempo de sleep do controle de logs --> "+tSleep,Integer.MAX_VALUE);
    }
    catch(ExcecaoDadoInvalido e)
    {
      throw new ExcecaoInicializacaoServico("GWPR0056",e);
    }
    // The tables and the cadastros must exist before the registration loop below, since
    // atualizaLista writes into the tables and hands concCadastros to each ProcessamentoTransacao.
    CSIDebug.println("** ControleLogsPRISMA: construtor: inicializando as Hashtables...",Integer.MAX_VALUE);
    tablePdvAtributos = new Hashtable();
    tablePdvProcessamento = new Hashtable();
    CSIDebug.println("** ControleLogsPRISMA: construtor: inicializando os cadastros ...",Integer.MAX_VALUE);
    try
    {
      inicializaCadastros();
    }
    catch(ExcecaoCADFatal e)
    {
      throw new ExcecaoInicializacaoServico("GWPR0005",e);
    }
		CSIDebug.println("** ControleLogsPRISMA: construtor: cadastros inicializados com sucesso",Integer.MAX_VALUE);
    String layout = paramGP.getNomeLayoutTransVendaEntrada();
    chaveLayout = new ChaveString(layout);
    resultadoSDI = new ResultadoSDI();
    // Only ConfPDV entries are registered and other component types are skipped; the first PDV
    // that fails to register aborts construction with GWPR0013.
    Enumeration elementos = conjuntoConfComponente.elementos();
		CSIDebug.println("** ControleLogsPRISMA: construtor: verificando se o conjunto de ConfComponentes possui elementos..",Integer.MAX_VALUE);
    if(elementos != null)
    {
			CSIDebug.println("** ControleLogsPRISMA: construtor: loop para colocar os confPDVs nas hashtables...",Integer.MAX_VALUE);
      while(elementos.hasMoreElements())
      {
        ConfComponente confComponente = (ConfComponente)elementos.nextElement();
        if(confComponente instanceof ConfPDV)
        {
          //inicializa as Hashtables  
          try
          {
            atualizaLista(confComponente);
          }
          catch (ExcecaoLocal e)
          {
            throw new ExcecaoInicializacaoServico("GWPR0013",e);
          }
        }
      }  
    }
  	// Ativando o Programa Cobol	
  	try 
  	{  	
      // The external program starts only after all PDVs are registered; if it cannot be started,
      // construction fails with GWPR0141 and no instance is returned.
      CSIDebug.println("** ControleLogsPRISMA: construtor: Start Programa Cobol",Integer.MAX_VALUE);
      ativaProgramaCobol(paramGP.getLinhaChamadaLogs());
      CSIDebug.println("** ControleLogsPRISMA: construtor: Voltou do Programa Cobol",Integer.MAX_VALUE);
    }
    catch (ExcecaoInicializacaoProgramaCobol e) 
    {
      CSIDebug.println("** ControleLogsPRISMA: construtor: Erro na inicializacao do Programa Cobol",Integer.MAX_VALUE);
      throw new ExcecaoInicializacaoServico("GWPR0141",e);
    }                
    CSIDebug.println("** ControleLogsPRISMA: construtor: fim",Integer.MAX_VALUE);
  }
  
  
  /**
   * Looks up the command array stored for the exact os.name value, puts the given program line in
   * its last slot and starts it with Runtime.exec. The returned Process is not kept, so the call
   * returns once the process is started, without waiting for it. ExcecaoObjetoInexistente from the
   * lookup chain is mapped to code XXXX.
   */
  private synchronized void ativaProgramaCobol(String programa) throws ExcecaoInicializacaoProgramaCobol 
  {
    try
    {
      CSIDebug.println("** ThreadMsgRecebidasGP: ativaProgramaCobol: inicio :"+programa,Integer.MAX_VALUE);      
      // Verifica Sistema Operacional
      ChaveString chaveString = new ChaveString(System.getProperty("os.name"));        
      CSIDebug.println("** ThreadMsgRecebidasGP: ativaProgramaCobol: Chave gerada : "+System.getProperty("os.name"),Integer.MAX_VALUE);      
      String[] comandoProg = parametrosGP.getConjuntoComandosRuntimeSO().busca(chaveString).getComandos();
      CSIDebug.println("** ThreadMsgRecebidasGP: ativaProgramaCobol: Linha de comando acessada : ",Integer.MAX_VALUE);      
      // Carrega o Nome Paramentro 
      comandoProg[comandoProg.length-1] = programa;
      CSIDebug.println("** ThreadMsgRecebidasGP: ativaProgramaCobol: Vai executar programa cobol ",Integer.MAX_VALUE);      
      // Inicializa Cobol  
      for (int i = 0; i<comandoProg.length; i++)  	
      {  	
          CSIDebug.println("Camando  "+i+" : "+ comandoProg[i],Integer.MAX_VALUE);     
      }  	
      comando.exec(comandoProg);      
    }
    catch(FileNotFoundException e)
    {
      // FileNotFoundException is a subclass of IOException, so its catch must stay first to keep
      // its own code GWPR0086.
      throw new ExcecaoInicializacaoProgramaCobol("GWPR0086");
    }
    catch(IOException e)
    {
      throw new ExcecaoInicializacaoProgramaCobol("GWPR0045");
    }
    catch(ExcecaoObjetoInexistente e)
    {
      throw new ExcecaoInicializacaoProgramaCobol("XXXX");
    }
  }

  //membro sincronizado
  public synchronized void atualizaLista(ConfComponente configComponente) throws ExcecaoLocal
  {
    // Casts to ConfPDV, so callers may pass only ConfPDV instances, which the constructor ensures
    // with instanceof.
    String numeroPDV = ((ConfPDV)configComponente).getNumeroComponente();
    // Numbers not exactly three characters long go through StringUtil.completaString with width 3
    // and '0'; the result is the table key and also the suffix of every control file name for this
    // PDV.
    if(numeroPDV.length() != 3)
    {
      numeroPDV = StringUtil.completaString(numeroPDV,3,'0',true);
    }
    SincronizacaoLogsPRISMA sincronizadorLogs = null;
    ProcessamentoTransacao pTransacao = null;
    ProcessamentoPortaEntrada pPortaEntrada = null;
    AtributoArquivoSincronizado atributoArquivo = null;
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: numero do PDV --> "+numeroPDV,Integer.MAX_VALUE);
    ConfComunicacao confComunicacao = ((ConfPDV)configComponente).getConfComunicacao();
    // nomeFila is handed to ProcessamentoTransacao, while nomeFilaSaida is only logged.
    String nomeFila = "fila"+numeroPDV;
    String nomeFilaSaida = "saida"+numeroPDV;
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: nome da fila temporaria --> "+nomeFila,Integer.MAX_VALUE);    
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: nome da fila de saida --> "+nomeFilaSaida,Integer.MAX_VALUE);
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: instanciando AtributoArquivoSincronizado",Integer.MAX_VALUE);
    atributoArquivo = new AtributoArquivoSincronizado();
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: instanciando SincronizadorLogsPRISMA", Integer.MAX_VALUE);
    sincronizadorLogs = new SincronizacaoLogsPRISMA(numeroPDV,confComunicacao);
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: instanciando ProcessamentoTransacao", Integer.MAX_VALUE);
    pTransacao = new ProcessamentoTransacao(concCadastros, sincronizadorLogs, nomeFila, preservaConsistencia);
    // Sets up this processor's invalid-transaction file under the control directory for the padded
    // PDV number.
    pTransacao.inicializaArquivoTransacaoInvalida(caminhoArquivoControle,numeroPDV);
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: instanciando ProcessamentoPortaEntrada", Integer.MAX_VALUE);
    pPortaEntrada = new ProcessamentoPortaEntrada(pTransacao);
    CSIDebug.println("** ControleLogsPRISMA: atualizaLista: preechendo as tabelas...", Integer.MAX_VALUE);
    // Hashtable.put replaces an earlier entry, so registering the same PDV number twice drops the
    // old processor and attribute object. Both puts happen under this object's lock, which run
    // also takes when it fetches the key iterator.
    tablePdvProcessamento.put(numeroPDV,pPortaEntrada);
    tablePdvAtributos.put(numeroPDV,atributoArquivo);
  }
  
  /**
   * Left-pads the decimal value with zeros to the given width; for example, 42 with width 5 gives
   * "00042". A value already as wide or wider is returned unchanged, so 100000 with width 5 stays
   * "100000".
   */
  private String converteSequencialArquivo(int sequencial, int tamanhoSeqArquivo)
  {
    CSIDebug.println("** ControleLogsPrisma: converteSequencialArquivo: inicio",Integer.MAX_VALUE);
    String novoNome = String.valueOf(sequencial);
    CSIDebug.println("** ControleLogsPrisma: converteSequencialArquivo: nome da extensao do arquivo de transacoes --> "+novoNome,Integer.MAX_VALUE);
    while(novoNome.length() < tamanhoSeqArquivo)
    {
      novoNome = "0" + novoNome;
    }
    CSIDebug.println("** ControleLogsPrisma: converteSequencialArquivo: nova extensao do arquivo de transacoes --> "+novoNome,Integer.MAX_VALUE);
    CSIDebug.println("** ControleLogsPrisma: converteSequencialArquivo: fim ",Integer.MAX_VALUE);
    return novoNome;
  }
  
  /**
   * Returns the name of the next LGV file to process for the PDV, or null when there is none yet.
   * It reads the first line of OUTCTRL<pdv>.txt, which holds the last processed name, and lets
   * verificaExistenciaArquivo compute and check the successor.
   */
  private String getArquivoControleExterno(String numeroPDV) throws ExcecaoArquivoNaoExiste, ExcecaoAcessoArquivo
  {
    CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: Inicio",Integer.MAX_VALUE);
    String nomeArquivo = "";
    try
    {
      String caminhoCompleto = caminhoArquivoControle+"OUTCTRL"+numeroPDV+".txt";
  	  CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: caminho do arquivo de controle Externo -->"+caminhoCompleto,Integer.MAX_VALUE);
      CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: buscando o arquivo ...",Integer.MAX_VALUE);
      // Mode "rw" creates the file if it is missing, so a new PDV gets an empty control file,
      // readLine returns null and the search starts at the first sequence. FileNotFoundException
      // arises only when the file can be neither opened nor created.
      arqControleExterno = new RandomAccessFile(caminhoCompleto,"rw");
      arqControleExterno.seek(0);
      CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: lendo do arquivo ...",Integer.MAX_VALUE);
      nomeArquivo = arqControleExterno.readLine();
      CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: Linha lida --> "+nomeArquivo,Integer.MAX_VALUE);
      arqControleExterno.close();
    }
    catch(FileNotFoundException e)
    {
      CSIDebug.println(e);
      throw new ExcecaoArquivoNaoExiste("GWPR0014",e);
    }
    catch(IOException e)
    {
      CSIDebug.println(e);
      throw new ExcecaoAcessoArquivo("GWPR0015",e);
    }
    CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: verificando se o arquivo de transacoes existe ...",Integer.MAX_VALUE);
    String retorno = verificaExistenciaArquivo(nomeArquivo,numeroPDV);
    CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: o arquivo de transacoes --> "+retorno, Integer.MAX_VALUE);
    CSIDebug.println("** ControleLogsPrisma: getArquivoControleExterno: fim ",Integer.MAX_VALUE);
    return retorno;
  }
  
  /**
   * Creates the cadastro concentrator and calls each of its thirteen getters once, discarding the
   * returned objects. An ExcecaoCADFatal stops the sequence and propagates, and the constructor
   * turns it into GWPR0005.
   */
  public void inicializaCadastros() throws ExcecaoCADFatal
  {
    concCadastros = new ConcentradorCadastrosP2K();
    concCadastros.getCadastroBancoLayoutSDI();
    concCadastros.getCadastroBancoProdutos();
    concCadastros.getCadastroBancoTransacoes();
    concCadastros.getCadastroLayoutSDI();
    concCadastros.getCadastroUsuarios();
    concCadastros.getCadastroTransacoes();
    concCadastros.getCadastroProduto();
    concCadastros.getCadastroPercentuais();
    concCadastros.getCadastroCategoriasFiscais();
    concCadastros.getCadastroFigurasFiscais();
    concCadastros.getCadastroFormasRecebimento();
    concCadastros.getCadastroFuncoes();
    concCadastros.getCadastroPlanoPagamento();
    
  }
  
  public static void main(String[] args)
  {
  }
  
  /**
   * Runs one file through the PDV's input port with the shared layout key and true as the third
   * argument, storing the outcome in resultadoSDI. Each of the nine checked exceptions of that
   * call is logged and wrapped in ExcecaoLocal, with codes GWPR0018 to GWPR0026, so run has to
   * handle a single type.
   */
  private void processaPortaEntrada(ProcessamentoPortaEntrada pPortaEntrada, AtributoArquivoSincronizado atributo, String numeroPDV) throws ExcecaoLocal
  {
    CSIDebug.println("** ControleLogsPrisma: processaPortaEntrada: inicio ",Integer.MAX_VALUE);
    try
    {
      CSIDebug.println("** ControleLogsPrisma: processaPortaEntrada: chamando o metodo ProcessaPortaEntrada ...",Integer.MAX_VALUE);
      resultadoSDI = pPortaEntrada.processaPortaEntrada(chaveLayout,atributo,true);
      CSIDebug.println("** ControleLogsPrisma: processaPortaEntrada: metodo ProcessaPortaEntrada executado ...",Integer.MAX_VALUE);
    }
    catch(ExcecaoCADFatal e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0018",e);
    }
    catch(ExcecaoErroLeitura e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0019",e);
    }
    catch(ExcecaoObjetoInexistente e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0020",e);
    }
    catch(ExcecaoArquivoInvalido e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0021",e);
    }
    catch(ExcecaoFaltaCampoTipificacao e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0022",e);
    }
    catch(SDIIOException e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0023",e);
    }
    catch(ExcecaoParametroInvalido e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0024",e);
    }
    catch(ExcecaoErroCAD e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0025",e);
    }
    catch(ExcecaoLayoutNulo e)
    {
      CSIDebug.println(e);
      throw new ExcecaoLocal("GWPR0026",e);
    }
    CSIDebug.println("** ControleLogsPrisma: processaPortaEntrada: fim ",Integer.MAX_VALUE);
  }   
      
  
  /**
   * Each cycle visits every registered PDV once and handles at most one new LGV file per PDV, then
   * sleeps tSleep milliseconds. A backlog of three files with the default 120000 ms therefore
   * takes three cycles, about six minutes plus processing time. A failure for one PDV is reported
   * and the loop goes on to the next.
   */
  public void run()
  {
    CSIDebug.println("** ControleLogsPrisma: run: inicio",Integer.MAX_VALUE);
    Iterator iterator = null;
    while(!isFinished)
    {
      if(tablePdvProcessamento.elements() != null && tablePdvAtributos.elements() != null)
      {
        CSIDebug.println("** ControleLogsPrisma: run: loop para startar os processamentosPortaEntrada...",Integer.MAX_VALUE);
        CSIDebug.println("** ControleLogsPrisma: run: Tamanho da tabela --> "+tablePdvProcessamento.size(),Integer.MAX_VALUE);
        // Only fetching the iterator happens under the lock shared with atualizaLista; the walk
        // over the keys runs outside it.
        synchronized(ControleLogsPRISMA.this)
        {
        	iterator = tablePdvProcessamento.keySet().iterator();
        }
        while(iterator.hasNext())
        {
          CSIDebug.println("** ControleLogsPrisma: run: pegando o elemento da tabela ....",Integer.MAX_VALUE);
          String numeroPDV = (String)iterator.next();
          CSIDebug.println("** ControleLogsPrisma: run: numero do PDV --> "+numeroPDV,Integer.MAX_VALUE);
          ProcessamentoPortaEntrada pPortaEntrada = (ProcessamentoPortaEntrada)tablePdvProcessamento.get(numeroPDV);
          AtributoArquivoSincronizado atributo = (AtributoArquivoSincronizado)tablePdvAtributos.get(numeroPDV);
          // The attribute object gets the paths, the INCTRL<pdv>.txt control name and the header
          // flag again on every cycle, before the name of the next file is known.
          atributo.setCaminho(caminhoArquivo);
          atributo.setCaminhoArquivoControle(caminhoArquivoControle);
          atributo.setNomeArquivoControle("INCTRL"+numeroPDV+".txt");
          atributo.setReloadHeader(reloadHeader);
          CSIDebug.println("** ControleLogsPrisma: run: caminho do atributoArquivo --> "+caminhoArquivo, Integer.MAX_VALUE);
          CSIDebug.println("** ControleLogsPrisma: run: caminho de controle do atributoArquivo --> "+caminhoArquivoControle,Integer.MAX_VALUE);
          String nomeArquivo = null;
          try
          {
            // A read failure leaves nomeArquivo null, so the PDV is reported with GWPR0016 and
            // skipped until the next cycle.
            nomeArquivo = getArquivoControleExterno(numeroPDV);
          }
          catch(ExcecaoArquivoNaoExiste e)
          {
            System.out.println("__________________________________________________");
            System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
            System.out.println("__________________________________________________");
            erroListener.gravaErro(numeroPDV,
                                   "getArquivoControleExterno(numeroPDV)",
                                   "run()",
                                   this.getClass().getName(),
                                   "GWPR0016",
                                   "",
                                   e);
          }
          catch(ExcecaoAcessoArquivo e)
          {
            System.out.println("__________________________________________________");
            System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
            System.out.println("__________________________________________________");
            erroListener.gravaErro(numeroPDV,
                                   "getArquivoControleExterno(numeroPDV)",
                                   "run()",
                                   this.getClass().getName(),
                                   "GWPR0016",
                                   "",
                                   e);
          }
          CSIDebug.println("** ControleLogsPrisma: run: chamando o metodo processaPortaEntrada",Integer.MAX_VALUE);
          // Null covers both "no next file yet" and a failed read, and a blank name is handled the
          // same way.
          if(nomeArquivo != null && !nomeArquivo.trim().equals(""))
          {
            atributo.setNomeArquivo(nomeArquivo);
            try
            {
              // A processing error is reported with GWPR0027 but does not skip the next step, so
              // the file is still recorded as processed and the next cycle moves past it.
              processaPortaEntrada(pPortaEntrada,atributo, numeroPDV);
            }
            catch(ExcecaoLocal e)
            {
              System.out.println("__________________________________________________");
              System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
              System.out.println("__________________________________________________");
              erroListener.gravaErro(numeroPDV,
                                     "processaPortaEntrada(pPortaEntrada, atributo, numeroPDV)",
                                     "run()",
                                     this.getClass().getName(),
                                     "GWPR0027",
                                     "",
                                     e);
            }
            CSIDebug.println("** ControleLogsPrisma: run: voltando do metodo processaPortaEntrada",Integer.MAX_VALUE);
            CSIDebug.println("** ControleLogsPrisma: run: setando os arquivos de controle...",Integer.MAX_VALUE);
            try
            {
              // Recording happens only after processing, so if the process stops between the two
              // steps, OUTCTRL still names the previous file and the same file is picked again.
              setArquivoControleExterno(nomeArquivo,numeroPDV);
            }
            catch(ExcecaoArquivoNaoExiste e)
            {
              System.out.println("__________________________________________________");
              System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
              System.out.println("__________________________________________________");
              erroListener.gravaErro(numeroPDV,
                                     "setArquivoControleExterno(nomeArquivo, numeroPDV)",
                                     "run()",
                                     this.getClass().getName(),
                                     "GWPR0017",
                                     "",
                                     e);

            }
            catch(ExcecaoAcessoArquivo e)
            {
              System.out.println("__________________________________________________");
              System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
              System.out.println("__________________________________________________");
              erroListener.gravaErro(numeroPDV,
                                     "setArquivoControleExterno(nomeArquivo, numeroPDV)",
                                     "run()",
                                     this.getClass().getName(),
                                     "GWPR0017",
                                     "",
                                     e);

            }
            CSIDebug.println("** ControleLogsPrisma: run: arquivos de controle setados ...",Integer.MAX_VALUE);
          }
        }
        try
        {
          CSIDebug.println("** ControleLogsPrisma: run: o thread vai dormir ...",Integer.MAX_VALUE);
          // An interrupt is only logged, so it cuts one sleep short but does not end the loop.
          sleep(tSleep);
        }
        catch (InterruptedException e)
        {
          CSIDebug.println(e);
        }
      }
    }
    CSIDebug.println("** ControleLogsPrisma: run: fim ",Integer.MAX_VALUE);
  }
    
  /**
   * Marks novoArquivo as the last processed file for the PDV and resets the per-file control files
   * in this order: OUTCTRL<pdv>.txt gets the name, INCTRL<pdv>.txt gets a zero long, and
   * CTI<pdv>.txt has its first line overwritten with zeros. An exception in a later step leaves
   * the earlier steps already written.
   */
  private void setArquivoControleExterno(String novoArquivo, String numeroPDV) throws ExcecaoAcessoArquivo, ExcecaoArquivoNaoExiste
  {
    CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: inicio..",Integer.MAX_VALUE);
    try
    {
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: pegando o arquivo de controle externo ...",Integer.MAX_VALUE);
      String caminhoCompleto = caminhoArquivoControle+"OUTCTRL"+numeroPDV+".txt";
      arqControleExterno = new RandomAccessFile(caminhoCompleto,"rw");
      arqControleExterno.seek(0);
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: nome do arquivo processado --> "+novoArquivo, Integer.MAX_VALUE);
      // Writes from offset 0 without a line terminator and without shortening the file, so a
      // stored name reads back intact only while successive names keep the same length, as the
      // fixed-width sequence does until it gains a digit.
      arqControleExterno.write(novoArquivo.getBytes());
      arqControleExterno.close();
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: limpando o arquivo de controle interno..",Integer.MAX_VALUE);
      caminhoCompleto = caminhoArquivoControle+"INCTRL"+numeroPDV+".txt";
      arqControleInterno = new RandomAccessFile(caminhoCompleto,"rw");
      arqControleInterno.seek(0);
      // readLong needs at least eight bytes; a shorter INCTRL file throws EOFException, which is
      // reported as GWPR0015, and the reset below is then not done. The value read is only logged.
      long x = arqControleInterno.readLong();
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: o que esta escrito --> "+x,Integer.MAX_VALUE);
      arqControleInterno.seek(0);
      arqControleInterno.writeLong(0);
      arqControleInterno.close();
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: o arquivo de controle interno esta limpo...",Integer.MAX_VALUE);
      caminhoCompleto = caminhoArquivoControle+"CTI"+numeroPDV+".txt";
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: buscando arquivo de transacao invalida --> "+caminhoCompleto,Integer.MAX_VALUE);
      arqTransacaoInvalida = new RandomAccessFile(caminhoCompleto,"rw");
      arqTransacaoInvalida.seek(0);
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: limpando o arquivo...",Integer.MAX_VALUE);
      // Only the first line is zeroed, character for character, so "123" becomes "000" and the
      // length stays the same; an empty file gives null and is left as it is.
      String valor = arqTransacaoInvalida.readLine();
      if(valor != null)
      {
        String texto = "";
        for(int y=0; y<valor.length(); y++)
        {
          texto += "0";
        }
        CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: valor --> "+valor,Integer.MAX_VALUE);
        arqTransacaoInvalida.seek(0);
        arqTransacaoInvalida.write(texto.getBytes());
      }
      CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: fechando o arquivo --> ",Integer.MAX_VALUE);
      arqTransacaoInvalida.close();
     }
    catch(FileNotFoundException e)
    {
      CSIDebug.println(e);
      throw new ExcecaoArquivoNaoExiste("GWPR0014",e);
    }
    catch(IOException e)
    {
      CSIDebug.println(e);
      throw new ExcecaoAcessoArquivo("GWPR0015",e);
    }
    CSIDebug.println("** ControleLogsPrisma: setArquivoControleExterno: fim",Integer.MAX_VALUE);
  }  
  
  /**
   * Rejects a null or whitespace-only path with GWPR0057; an accepted value is stored as given,
   * without trimming.
   */
  private void setCaminhoArquivo(String value) throws ExcecaoDadoInvalido
  {
    if(value == null || value.trim().equals(""))
    {
      throw new ExcecaoDadoInvalido("GWPR0057");
    }
    caminhoArquivo = value;
  }
  
  /**
   * Same rule as setCaminhoArquivo, with code GWPR0058.
   */
  private void setCaminhoArquivoControle(String value) throws ExcecaoDadoInvalido
  {
    if(value == null || value.trim().equals(""))
    {
      throw new ExcecaoDadoInvalido("GWPR0058");
    }
    caminhoArquivoControle = value;
  }
  
  /**
   * A null set is rejected with GWPR0052, which the constructor turns into GWPR0056.
   */
  private void setConjuntoConfComponente(ConjuntoConfComponente value) throws ExcecaoDadoInvalido
  {
    if(value == null)
    {
      throw new ExcecaoDadoInvalido("GWPR0052");
    }
    conjuntoConfComponente = value;
  }

  /**
   * The listener receives every error caught in run, with the PDV number, the failing call, the
   * code and the exception.
   */
  public void setErroListener(IntLogErroGPListener value)
  {
    erroListener = value;
  }

	private void setPreservaConsistencia(boolean preservaConsistencia)
	{
		this.preservaConsistencia = preservaConsistencia;
	}

  
  private void setReloadHeader(boolean value)
  {
    reloadHeader = value;
  }
    
  /**
   * A negative value falls back to TEMPO_SLEEP; zero is kept, which makes run start the next cycle
   * with no timed pause.
   */
  private void setTSleep(int value)
  {
    //valor default
    if(value < 0)
    {
      tSleep = TEMPO_SLEEP;
    }
    else
    {
      tSleep = value;
    }
  }
  
  /**
   * From the last processed name, builds the name with the next sequence number and returns it
   * only if that file exists under caminhoArquivo; otherwise it returns null. For example,
   * "LGV00041.007" gives the sequence "00041", 41+1=42, width 5 gives "00042", and the method
   * checks caminhoArquivo+"LGV00042.007".
   */
  private String verificaExistenciaArquivo(String nomeArquivo, String numeroPDV)
  {
    CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: inicio",Integer.MAX_VALUE);
    String retornoNome = null;
    CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: iniciando a busca do arquivo --> "+nomeArquivo,Integer.MAX_VALUE);
    CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: o numero atual do pdv --> "+numeroPDV,Integer.MAX_VALUE);
    CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: verificando se o arquivo existe ...",Integer.MAX_VALUE);
    if(nomeArquivo != null && !nomeArquivo.equalsIgnoreCase(""))
    {
      CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: o arquivo existe...",Integer.MAX_VALUE);
      // The sequence is the text between the three-letter prefix and the first '.'. The part after
      // the dot is not read back, because the caller's numeroPDV is used instead. A name without
      // '.', or with non-digits in that span, makes substring or parseInt throw an unchecked
      // exception.
      String numeroSequencial = nomeArquivo.substring(inicialArquivo.length(),nomeArquivo.indexOf("."));
      CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: a extensao do arquivo eh ---> "+numeroSequencial,Integer.MAX_VALUE);
      CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: verificando se a extensao do arquivo eh nula",Integer.MAX_VALUE);
      // A blank sequence, such as in "LGV.007", skips the search, and the method returns null.
      if(!numeroSequencial.trim().equalsIgnoreCase(""))
      {
        CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: a extensao do arquivo nao eh nula--> incrementando o sequencial ", Integer.MAX_VALUE);
        int sequencial = Integer.parseInt(numeroSequencial);
        sequencial++;
        CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: novo sequencial --> "+sequencial,Integer.MAX_VALUE);
        // The width comes from the stored name, so the zero padding is kept; after 99999, the next
        // value 100000 has six digits.
        String novaExtensao = converteSequencialArquivo(sequencial,numeroSequencial.length());
        CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: buscando o proximo arquivo...",Integer.MAX_VALUE);
        File arquivo = new File(caminhoArquivo+"LGV"+novaExtensao+"."+numeroPDV);
        CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: proximo arquivo deve ser  --> "+caminhoArquivo+"LGVTXT"+numeroPDV+novaExtensao, Integer.MAX_VALUE);
        // When the successor is missing, null is returned and OUTCTRL keeps the old name, so the
        // same successor is looked for again on every later cycle.
        if(arquivo.exists())
        {
          retornoNome = arquivo.getName();
          CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: o proximo arquivo existe ...",Integer.MAX_VALUE);
        }
      }
    }
    else
    {
      CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: o arquivo nao existe: Buscar a primeira extensao..."+caminhoArquivo+"LGV"+"00001."+numeroPDV, Integer.MAX_VALUE);
      // With no stored name, the first file expected is LGV00001.<pdv>, and its five-digit
      // sequence sets the width that later increments keep.
      File arquivo = new File(caminhoArquivo+"LGV"+"00001."+numeroPDV);
      if(arquivo.exists())
      {
        retornoNome = arquivo.getName();
        CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: primeira extensao recuperada ...",Integer.MAX_VALUE);
      }
      else
      {
        CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: nao foi gerada nenhuma extensao pra o PDV atual...",Integer.MAX_VALUE);
      }
    }
    CSIDebug.println("** ControleLogsPrisma: verificaExistenciaArquivo: fim ",Integer.MAX_VALUE);
    return retornoNome;
  }
}
