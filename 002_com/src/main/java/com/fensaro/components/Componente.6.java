/*
 * Base class for components that react to state transitions. It looks up a closing transaction by
 * key inside a transaction-store bracket and hands it to gtt, turning lookup and database failures
 * into error transactions passed to trataExcecaoMic. It also downloads a file over FTP, with or
 * without a Swing progress window, and lazily creates process-wide Monitor, CallMonitor and
 * MemoryStatusMonitor instances. The call and memory monitors each register themselves with the
 * shared Monitor, which getMonitor loads on first use. The rest builds the window title from a
 * version file and holds manager references that subclasses read through getters.
 */
package com.fensaro.components;
import com.fensaro.components.managers.events.GerenciadorEventosCamposTelaComponente;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.monitor.Monitor;
import com.fensaro.monitor.ServiceAlreadyRegisteredException;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.monitor.memory.MemoryStatusMonitor;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.MonitorDownloadFtpSwing;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public abstract class Componente implements TransicaoEstadoListener {
  /**
   * Not read by the shown methods; getTituloFrame declares a local String of the same name that
   * shadows it.
   */
  private int versao;    
  /**
   * Dereferenced without a null check once a valid closing transaction is found, so it must be
   * assigned before transmiteTransacaoFechamento reaches that point.
   */
  GerenciadorTransmissaoTransacao gtt;

    /**
     * Reads the transaction for ct, then either reports an invalid-data error or sends it as a
     * TransFechamentoZ; database failures are reported through trataExcecaoMic instead of being
     * thrown from this method.
     */
    public void transmiteTransacaoFechamento(ChaveTransacao ct)
                                throws ExcecaoErroTxFechoZ,
                                        ExcecaoTransacoesNaoTransmitidasEP {

        // Starts as null so that any failed lookup leaves it null, and the type check below then
        // takes the error path.
        Transacao transacao = null;

        CADBancoTransacoes cad;
        try {
            cad = getConcentradorCadastros().getCadastroBancoTransacoes();

            // busca runs between begin and commit, so the commit is only reached when the lookup
            // returns normally.
            cad.beginTransaction(6);
            transacao =
                getConcentradorCadastros().getCadastroTransacoes().
                                                   busca(ct);

            cad.commitTransaction();

        } catch (ExcecaoObjetoInexistente e) {
            // No rollback is attempted in this branch, and execution continues past the catch with
            // transacao still null, so the check below logs a second invalid-data error.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                                    e,
                                    getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    getNumeroTransacao(),
                                    getConfiguracao().getNumeroComponente(),
                                    getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);

        } catch (ExcecaoCAD e) {
            // cad is fetched again because the compiler cannot prove it was assigned if
            // getCadastroBancoTransacoes itself threw; a failing rollback is ignored so that the
            // error record is still built.
            try {
                cad = getConcentradorCadastros().getCadastroBancoTransacoes();
                cad.rollbackTransaction();
            } catch (ExcecaoLocal ex) {

            }
            // Arguments are the message, the cause, the macro-operation state, this class name,
            // the current transaction number, the component number and the store code.
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.
                getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                             e,
                             getEstadoMacroOperacao(),
                             new String[]{this.getClass().getName()},
                             getNumeroTransacao(),
                             getConfiguracao().getNumeroComponente(),
                             getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);
        } catch (ExcecaoErroCAD e) {
            // Same rollback-then-report handling as the ExcecaoCAD branch, for the other database
            // exception type.
            try {
                cad = getConcentradorCadastros().getCadastroBancoTransacoes();
                cad.rollbackTransaction();
            } catch (ExcecaoLocal ex) {

            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.
                getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                             e,
                             getEstadoMacroOperacao(),
                             new String[]{this.getClass().getName()},
                             getNumeroTransacao(),
                             getConfiguracao().getNumeroComponente(),
                             getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);
        }
         CSIDebug.println("** Componente: transmiteTransacaoFechamento(Transacao) : inicio...");
         // 24 identifica a transacao de fechamento
         if ((transacao == null) || (transacao.getTipoTransacao() != 24)) {
           // No exception is at hand on this path, so a fresh ExcecaoDadoInvalido is created to
           // serve as the cause of the error record.
           CSIDebug.println("** Componente: transmiteTransacaoFechamento(Transacao) : transacao nula, logando erro...");
           TransacaoErroDadoInvalido transacaoErro =
               TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                                   new ExcecaoDadoInvalido(),
                                   getEstadoMacroOperacao(),
                                   new String[]{this.getClass().getName()},
                                   getNumeroTransacao(),
                                   getConfiguracao().getNumeroComponente(),
                                   getConfiguracao().getCodigoLoja());
           trataExcecaoMic(transacaoErro);

         } else {

           // A type-24 transaction that is not a TransFechamentoZ would make this cast throw
           // ClassCastException.
           gtt.enviaTransacaoFechto((TransFechamentoZ) transacao);
           CSIDebug.println("** Componente: transmiteTransacaoFechamento(Transacao): transacao enviada com sucesso!!");

         }
      }

      /**
       * Starts false and is only read and written through getStatusUploadServer and
       * setStatusUploadServer.
       */
      private boolean onLine=false;
      /**
       * Key looked up in MensagensPDV to get the progress-window text used by getConfArq.
       */
      private static final String FRAME_PROGRESSO_MENSAGEM = "FRAME_PROGRESSO_MENSAGEM";
      /**
       * Static, so every component shares one call monitor, created on the first getCallMonitor
       * call.
       */
      private static CallMonitor callMonitor;
      
      public boolean getStatusUploadServer(){		
		return onLine;	
			
      }
      
      public void setStatusUploadServer(boolean isOnLine){	
		
		  onLine=isOnLine;	
				
      }
      /**
       * Connects to host:porta and logs in, then downloads nomeArq from diretorioFonte on the
       * server into dirLocal. Each FTP failure type is logged with the offending value and
       * rethrown wrapped in ExcecaoNaoLocal, so callers handle a single exception type.
       */
      public static void getConfArq(String dirLocal,String host,
                                        int porta, String login,
                                        String senha,
                                        String nomeArq,
                                        String diretorioFonte,
                                        boolean ftpVisivel)    throws ExcecaoNaoLocal {
        try {
          ClienteFtpSinc ftp = new ClienteFtpSinc(host, porta);
          ftp.login(login, senha);

          System.out.println("Buscando o pacote de atualizacao:" + diretorioFonte + nomeArq);
          if (ftpVisivel) {
			  // The window label is the message text, a space, the file name and "...", for
			  // example "<message> pacote.zip...".
			  String mensagemFrameProgresso = MensagensPDV.getConstante(FRAME_PROGRESSO_MENSAGEM).getDescricao();          
			  MonitorDownloadFtpSwing monitor = new MonitorDownloadFtpSwing();
			  monitor.setMensagem(mensagemFrameProgresso+ " "+nomeArq+"...");
			  ftp.download(nomeArq, diretorioFonte, dirLocal,monitor);
          } else {
			  ftp.download(nomeArq, diretorioFonte, dirLocal);
		  }
        } catch (ExcecaoDeConexao e) {
          CSIDebug.println("** Componente: getConfArq(): erro de conexao");
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoDeDownload e) {
          CSIDebug.println("** Componente: getConfArq(): erro de download");
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoDeLigacao e) {
          CSIDebug.println("** Componente: getConfArq(): erro de ligacao");
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoDiretorioInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> diretorio invalido: " +
                          diretorioFonte);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoHostInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> host invalido: " +
                          host);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNomeArquivoInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> noe arquivo invalido: " +
                          nomeArq);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNomeUsuarioInvalido e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> nome usuario invalido: " +
                          login);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoPortaInvalida e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> porta invalida: " +
                          porta);
          throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoSemRotaParaHost e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> sem rota para host: " +
                          host);
          throw new ExcecaoNaoLocal(e);
        } catch (com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida e) {
          CSIDebug.println("** Componente: getConfArq(): erro -> senha invalida");
          throw new ExcecaoNaoLocal(e);
        } catch (IOException e) {
          CSIDebug.println("** Componente: getConfArq(): erro de IO");
          // IOException gets an extra ExcecaoLocal layer carrying the code "FTP10" before being
          // wrapped in ExcecaoNaoLocal.
          throw new ExcecaoNaoLocal(new ExcecaoLocal("FTP10", e));
        }

      }

    /**
     * Each concrete component supplies this; it may fail with ExcecaoNaoLocal.
     */
    protected abstract void indicaOnLine() throws ExcecaoNaoLocal;

    /**
     * Starts false and is only read through isCheckMonitor in this code.
     */
    private boolean checkMonitor = false;    
	//chave do diretorio onde o monitor grava o log.
	private static final String DIRETORIO_MONITOR = "DIRETORIO_MONITOR";  
    /**
     * Static and lazily created by getMemoryMonitor, shared like callMonitor.
     */
    private static MemoryStatusMonitor memoryMonitor;
    /**
     * Static; loaded once by getMonitor and used to register both the call and memory monitors.
     */
    private static Monitor monitor;
    private static final String MONITOR = "MONITOR";
    /**
     * Passed to Monitor.load together with the name "PDV_MONITOR".
     */
    private static final int PORT = 2001;
    private Thread threadIndicaOnLine;
    private GerenciadorEventosCamposTelaComponente gerenciadorEventos;
    private GerenciadorFramesCSI gerenciadorFrames;
    private TratadorDeMensagensChecaMovComponente tratadorMsgChecaMovComponente;
    private GerenciadorAutorizacoes gerenciadorAutorizacoes;
    private GerenciadorUsuario gerenciadorUsuario;
    private IntGerenciadorDados gerenciadorDados;
    private int loteEmProcessamento;
    /**
     * Appended to the window title by getTituloFrame when non-null.
     */
    private String mensagemExtra;

    /**
   * Método que registra o evento para calculo de MIC
   * @param nomeDaClasse nome da classe que desejamos medir o tempo de execução do método.
   */
  public void enterMic(String nomeDaClasse) {
    try {
      if (nomeDaClasse != null) {
        // Keeps only the text after the last dot, for example "com.fensaro.pdv.Venda" becomes
        // "Venda". A name without a dot gives lastIndexOf -1, so substring(0) keeps it whole; null
        // is passed on unchanged.
        nomeDaClasse = nomeDaClasse.substring(nomeDaClasse.
                                              lastIndexOf(".") + 1);
      }
      // Any exception from the monitor, including one raised while setting it up, is printed and
      // swallowed, so the measured code keeps running.
      getCallMonitor().enterCall(nomeDaClasse);
    } catch (Exception e) {
      System.out.println("Componente :: enterMic -> EXCECAO NO MONITOR");
      e.printStackTrace();
    }

  }

  /**
   * Método que registra o evento para medir o tempo de execução de um método.
   * @param nomeDaClasse String com o nome da classe que desejamos medir o tempo do método
   */
  public void exitMic(String nomeDaClasse) {
    try {
      if (nomeDaClasse != null) {
        // Stripped the same way as in enterMic, so both calls for one class pass the same short
        // name.
        nomeDaClasse = nomeDaClasse.substring(nomeDaClasse.
                                              lastIndexOf(".") + 1);
      }
      getCallMonitor().exitCall(nomeDaClasse);
    } catch (Exception e) {
      System.out.println("Componente :: exitMic -> EXCECAO NO MONITOR");
      e.printStackTrace();
    }

  }

  /**
   * Creates the monitor on first call and registers it with the shared Monitor. If registration
   * reports it is already registered, only a message is printed and the new instance is still
   * stored and returned.
   */
  public static CallMonitor getCallMonitor() {
    if (callMonitor == null) {
      callMonitor = new CallMonitor("PDV_CALLS", false);
      try {
        getMonitor().registerService(callMonitor);
      } catch (ServiceAlreadyRegisteredException e) {

        System.out.println("Componente :: getCallMonitor ->Servico Ja Registrado");
      }
    }
    return callMonitor;
  }

  /**
   * Same lazy create-and-register pattern as getCallMonitor, for the memory status monitor.
   */
  public static MemoryStatusMonitor getMemoryMonitor() {

    if (memoryMonitor == null) {
      memoryMonitor = new MemoryStatusMonitor("MemoryStatus", null, true, false,
                                              1000L);
      try {
        getMonitor().registerService(memoryMonitor);
      } catch (ServiceAlreadyRegisteredException e1) {
        System.out.println("Componente :: getMemoryMonitor ->Servico Ja Registrado");
      }
    }
    return memoryMonitor;
  }

  /**
   * On first use, loads the monitor and starts logging to the directory read from
   * ParametrosGeraisPDV under DIRETORIO_MONITOR. Any exception is printed and the field is
   * returned as it stands: null if load failed, or the loaded monitor if only startLog failed. In
   * that second case later calls do not retry.
   */
  public static Monitor getMonitor() {
    try {
      if (monitor == null) {
        System.out.println("Componente :: getMonitor -> Inicializando      ");
        monitor = Monitor.load("PDV_MONITOR", Componente.PORT);
        monitor.startLog(10000L,
        		ParametrosGeraisPDV.getConstante(DIRETORIO_MONITOR).getDescricao(), true);
        System.out.println("Componente :: getMonitor -> Inicializando    OK");

      }
    } catch (Exception e) {
      System.out.println(
          "*********************************************************************");
      System.out.println("ERRO: Componente :: getMonitor -> Ao tentar inicializar monitor      ");
      System.out.println("TRACE                                   ");
      e.printStackTrace();
      System.out.println(
          "*********************************************************************");
    }
    return monitor;
  }

  public boolean isCheckMonitor() {
    return checkMonitor;
  }

    /**
     * Wraps infoBase in a MensagemCargaDeBase and hands it to setMensagem.
     */
    protected void acionaTratador(InfoBase infoBase) {
        CSIDebug.println("** Componente: acionaTratador(): inicio");
        MensagemCargaDeBase m = new MensagemCargaDeBase(infoBase);

        CSIDebug.println("** Componente: acionaTratador(): setando mensagem");
        this.setMensagem(m);


    }


    /**
     * @return Returns the gerenciadorEventos.
     */
    public GerenciadorEventosCamposTelaComponente getGerenciadorEventos() {
        return gerenciadorEventos;
    }
    /**
     * @return Returns the gerenciadorFrames.
     */
    public GerenciadorFramesCSI getGerenciadorFrames() {
        return gerenciadorFrames;
    }
    /**
     * @param ger The gerenciadorFrames to set.
     */
    public void serGerenciadorFrames(GerenciadorFramesCSI ger) {
        // Assigns the same field as setGerenciadorFrames, so either setter has the same effect.
        gerenciadorFrames = ger;
    }
    /**
     * @param newGerenciadorEventos The gerenciadorEventos to set.
     */
    public void setGerenciadorEventos(GerenciadorEventosCamposTelaComponente newGerenciadorEventos) {
        gerenciadorEventos = newGerenciadorEventos;
    }

    public void setGerenciadorFrames(GerenciadorFramesCSI ger) {
        this.gerenciadorFrames = ger;
    }
    /**
     * Em tela devera aparecer o nome do PDV + a versão do sistema.
     * Seguido da mensagem escrita como extra.
     *
     */
    public String getTituloFrame() {
      // The path of the version file comes from the VERSION_FILE parameter; the title falls back
      // to the base text below whenever the file cannot be opened or read.
      String arquivoDeVersao = ParametrosGeraisPDV.getDescricao("VERSION_FILE");
      String titulo = "LINX";
      try {
        BufferedReader reader = new BufferedReader(new FileReader(arquivoDeVersao));
        // Only the first line of the file is used as the version.
        String versao = reader.readLine();
        String labelVersao = MensagensPDV.getConstante("LBL_VERSAO").getDescricao();
        // An empty file makes readLine return null, so the version part is left out.
        if (versao != null) {
          titulo += " - " + labelVersao + " " + versao;
        }

        // For example, with "3.2" on the first line, a label of "Versão" and mensagemExtra
        // "Treino", the result is the base text + " - Versão 3.2 Treino".
        if (mensagemExtra != null) {
          titulo += " " + mensagemExtra;
        }

      }
      catch (FileNotFoundException e) {
        // FileNotFoundException must be caught before IOException because it is a subclass; in
        // both cases the title built so far is returned.
        System.out.println("-------------------------------------------------------------------------");
        System.out.println("ERRO - PDV: Arquivo " + arquivoDeVersao + " nao foi encontrado.");
        System.out.println("-------------------------------------------------------------------------");
      }
      catch (IOException e) {
        System.out.println("-------------------------------------------------------------------------");
        System.out.println("ERRO - PDV: Erro no acesso ao arquivo " + arquivoDeVersao + ".");
        System.out.println("-------------------------------------------------------------------------");
      }
      return titulo;
    }

    public GerenciadorAutorizacoes getGerenciadorAutorizacoes() {
        return gerenciadorAutorizacoes;
    }

    public GerenciadorUsuario getGerenciadorUsuario() {
        return gerenciadorUsuario;
    }


    public void setGerenciadorAutorizacoes(
            GerenciadorAutorizacoes newGerenciadorAutorizacoes) {
        gerenciadorAutorizacoes = newGerenciadorAutorizacoes;

    }


    public void setGerenciadorUsuario(
            GerenciadorUsuario newGerenciadorUsuario) {
        gerenciadorUsuario = newGerenciadorUsuario;
    }

    /**
     * Ignores both arguments and always returns 0; subclasses can override it.
     */
    public int mostraMensagemTela(
        int tipoMensagem,
        String codigo) {
        return 0;
    }

}
