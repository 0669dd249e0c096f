/*
 * Handles processing messages for one component: a lot message adds to the ULG counter file the
 * number of lots dated after the server's movement date, and a base-load message for bank 100
 * builds an RTCL line and has the server write it. Both paths get the component number, movement
 * date and legacy-files directory from the ServerComponenteVirtual passed at construction.
 * Failures are wrapped in typed exceptions that carry GWPR codes, and processaMensagem also
 * reports them to the error listener. Queue inserts run inside transactions on the communication
 * database that run creates, so run must have set up those objects before any queue operation.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosCargaBase;
import com.fensaro.info.tiposGerais.DadosEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.comm.mensagens.Mensagem;
import com.fensaro.services.comm.mensagens.MensagemProcessamentoComponente;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.prismaControl.dados.DadosComponentes;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl;
import com.fensaro.services.prismaControl.excecoes.ExcecaoConstrucaoLinhaRTCL;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoCargaBase;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoLote;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoMensagem;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * The constructor rejects a null server, so every method can call server without checking it.
 */
class ThreadMsgRecebidasPrisma extends Thread implements GeradorEventoTransicaoEstado {

  /**
   * When true, each lot dated on or before the movement date is inserted into the component's
   * tomorrow queue; when false, those lots are skipped and only later-dated lots count toward ULG.
   */
  private boolean loteAmanha = false;
  /**
   * Set once in the constructor and never null; it supplies the component number, chave, movement
   * date, legacy-files path, RTCL writing and received messages.
   */
  private ServerComponenteVirtual server;
  /**
   * Created in run rather than in the constructor; processaLoteAmanha needs it to have been
   * created before it is called.
   */
  private CADBancoComunicacao bancoComunicacao;
  /**
   * Wraps a CADMsgPendentes built on bancoComunicacao, so lookups through it take part in the
   * transactions opened on that object.
   */
  private CadastroMsgPendentesComponentes cadMsgPendComp;
  private LeitorArquivo arqReader;
  /**
   * Name of the counter file inside the legacy-files directory; it holds a single line of digits,
   * first created as "00000".
   */
  public static final String NOME_ARQ_ULG = "ULG";
  /**
   * Receives error records made up of the component number, the failing and calling method names,
   * this class name, a GWPR code and the exception.
   */
  private IntLogErroGPListener erroListener;

  public ThreadMsgRecebidasPrisma(ServerComponenteVirtual pServer)
    throws ExcecaoInicializacaoServico {
      try {
        setServerComponenteVirtual(pServer);
      } catch (ExcecaoDadoInvalido e) {
        // A null server is rejected by the setter with GWPR0062, and that is rethrown here as an
        // initialization failure with GWPR0056.
        throw new ExcecaoInicializacaoServico("GWPR0056", e);
      }
  }

  /**
   * Processa a carga de base do componente (banco 100).
   * Aqui é montada a linha do RTCL e gravada no arquivo RTCLNNN do componente.
   */
  private void processaCargaBase(MensagemProcessamentoComponente msgBase) throws ExcecaoProcessamentoCargaBase {
    String linha = null;
    // The event parameter must be a DadosCargaBase; any other type fails this cast before any
    // check is made.
    DadosCargaBase dcb = (DadosCargaBase)msgBase.getEvento().getParam();
    int banco = dcb.getBanco();
    // Only bank 100 produces a line; for any other bank the method only logs, linha stays null,
    // nothing is written and no exception is raised.
    if (banco == 100) {
      String numeroComp = String.valueOf(server.getNumeroComponente());
      DadosComponentes dc = null;
      try {
        // Reads this component's data from its legacy files, looked up by component number; an
        // RTCL access failure becomes GWPR0036.
        dc = ServerComponenteVirtual.processaArquivoClient(numeroComp, server.getCaminhoArquivosComponentesLegados());
      } catch (ExcecaoAcessoRtcl e) {
        throw new ExcecaoProcessamentoCargaBase("GWPR0036", e);
      }
      // Monta a linha do RTCL
      dc.setIndLibIm(true);
      try {
        linha = dc.getLinhaRtcl();
      } catch (ExcecaoConstrucaoLinhaRTCL e) {
        throw new ExcecaoProcessamentoCargaBase("GWPR0032", e);
      }
    } else {
      CSIDebug.println("** ThreadMsgRecebidasPrisma: processaCargaBase: BANCO NAO PERTINENTE AO PRISMA", Integer.MAX_VALUE);
    }
    if (linha != null) {
      try {
        // A file-access failure maps to GWPR0031 and a missing file to GWPR0014, so callers can
        // tell the two cases apart by code.
        server.writeLinhaRTCLNNN(linha);
      } catch (ExcecaoAcessoArquivo e) {
        throw new ExcecaoProcessamentoCargaBase("GWPR0031", e);
      } catch (ExcecaoArquivoNaoExiste e) {
        throw new ExcecaoProcessamentoCargaBase("GWPR0014", e);
      }
    }
  }

  /**
   * Conta os lotes cuja data é posterior à data de movimento do servidor e soma essa quantidade ao ULG.
   * Os demais lotes são colocados na fila de amanhã quando loteAmanha está ativo.
   */
  private void processaLote(MensagemProcessamentoComponente msgLote) throws ExcecaoDadoInvalido, ExcecaoProcessamentoLote {
    InfoLote info;
    int qtdLotes = 0;
    // The event parameter must be a VetorCSI of InfoLote; null or empty fails below with GWPR0064,
    // which processaMensagem logs and rethrows as GWPR0068.
    VetorCSI infoLotes = (VetorCSI)msgLote.getEvento().getParam();
    CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaLote: tamanho do CSIVector :  ").append(infoLotes == null ? 0 : infoLotes.tamanho()).toString(), Integer.MAX_VALUE);
    if ( (infoLotes != null) && (infoLotes.tamanho() != 0) ) {
      CSIDebug.println("** ThreadMsgRecebidasPrisma: processaLote: tamanho do Vector dif zero, vai processar qtdLotes", Integer.MAX_VALUE);
      // Percorrer Lotes e verificar a data do registro
      for (int i = 0; i < infoLotes.tamanho(); i++) {
        info = (InfoLote)infoLotes.buscaPelaPosicao(i);
        // A lot is counted only when the movement date is before its date. With a movement date on
        // the 10th and lots dated the 9th, 10th and 11th, only the lot from the 11th counts, so
        // qtdLotes is 1, and the other two go to the tomorrow queue if loteAmanha is set.
        if (!(server.getDataMovimento().antes(info.getData()))) {
          if (loteAmanha) {
            try {
              // A failed queue insert is logged with GWPR0065 and the loop goes on, so one bad lot
              // does not stop the rest or the ULG update.
              processaLoteAmanha(info);
            } catch (ExcecaoNaoLocal e) {
              System.out.println("__________________________________________________");
              System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
              System.out.println("__________________________________________________");
              erroListener.gravaErro(String.valueOf(server.getNumeroComponente()), "processaLoteAmanha(info)", "processaLote(mensagem)", this.getClass().getName(), 
              "GWPR0065", "", e);
            }
          }
        } else {
          qtdLotes++;
        }
      }
      // The ULG file is read and rewritten only when at least one lot counted, so a message with
      // no later-dated lots leaves it untouched.
      if (qtdLotes > 0) {
        CSIDebug.println("** ThreadMsgRecebidasPrisma: processaLote: Vai processar mensagem, lote e de hoje", Integer.MAX_VALUE);
        int ulgAtu = 0;
        try {
          // The new value is the stored counter plus the lots counted: a file holding "00012" and
          // 3 counted lots gives 15.
          ulgAtu = this.readULG() + qtdLotes;
        } catch (ExcecaoAcessoArquivo e) {
          CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaLote: Erro de processamento no lote de hoje, problemas de escrita no RTCLNNN ").append(e).toString(), Integer.MAX_VALUE);
          // Both read failures use GWPR0094, while the write failures below use GWPR0091, so the
          // code shows which step failed.
          throw new ExcecaoProcessamentoLote("GWPR0094", e);
        } catch (ExcecaoArquivoNaoExiste e) {
          CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaLote: Erro de processamento no lote de hoje, problemas de escrita no RTCLNNN ").append(e).toString(), Integer.MAX_VALUE);
          throw new ExcecaoProcessamentoLote("GWPR0094", e);
        }
        try {
          this.writeUlg(String.valueOf(server.getNumeroComponente()), ulgAtu);
        } catch (ExcecaoAcessoArquivo e) {
          CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaLote: Erro de processamento no lote de hoje, problemas de escrita no RTCLNNN ").append(e).toString(), Integer.MAX_VALUE);
          throw new ExcecaoProcessamentoLote("GWPR0091", e);
        } catch (ExcecaoArquivoNaoExiste e) {
          CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaLote: Erro de processamento no lote de hoje, problemas de escrita no RTCLNNN ").append(e).toString(), Integer.MAX_VALUE);
          throw new ExcecaoProcessamentoLote("GWPR0091", e);
        }
      }
      CSIDebug.println("** ThreadMsgRecebidasPrisma: processaLote: lote processado com sucesso");
    } else {
      CSIDebug.println("** ThreadMsgRecebidasPrisma: processaLote: tamanho do Vector ZERO" , Integer.MAX_VALUE);
      throw new ExcecaoDadoInvalido("GWPR0064");
    }
  }

  /**
   * Coloca o lote na fila de mensagens pendentes de amanhã do componente.
   */
  private void processaLoteAmanha(InfoLote info)
                           throws ExcecaoNaoLocal
  {
    CSIDebug.println("** ThreadMsgRecebidasPrisma: processaLoteAmanha: Vai colocar mensagem na fila de amanhã" , Integer.MAX_VALUE);
    try {
      // The lookup and insert share one transaction, so a failure in either one is rolled back
      // instead of leaving a partial change.
      bancoComunicacao.beginTransaction(7);
      // The tomorrow queue is found by the key "AMA" followed by the text of the component's
      // chave.
      ChaveString chaveAma = new ChaveString(new StringBuffer("AMA").append(server.getChaveComp().toString()).toString());
      FilaObjetosEnviadosComponentes fila = cadMsgPendComp.busca(chaveAma);
      // The commit comes only after the insert succeeds; every CAD failure below rolls back first
      // and is then rethrown as ExcecaoNaoLocal with its own code.
      fila.insert(info);
      bancoComunicacao.commitTransaction();
      CSIDebug.println("** ThreadMsgRecebidasPrisma: processaLoteAmanha: mensagem na fila de amanhã OK" , Integer.MAX_VALUE);
    } catch (ExcecaoCADOpcaoInvalida e) {
      // If the rollback itself fails, rollbackComunicacao throws GWPR0049 and that replaces the
      // exception caught here.
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0042");
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0041");
    } catch (ExcecaoCADFatal e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0025");
    } catch (ExcecaoObjetoInexistente e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0040");
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0044");
    } catch (ExcecaoErroCAD e) {
      rollbackComunicacao();
      // Any other ExcecaoErroCAD is rethrown unchanged after the rollback, with no new code.
      throw e;
    }
  }

  /**
   * Dispatches on the event id text: "PROCESSA_LOTE" goes to processaLote and "CARREGA_BASE_AUTO"
   * goes to processaCargaBase. Other ids are only logged, and a message that is not a
   * MensagemProcessamentoComponente is ignored without a log.
   */
  private void processaMensagem(Mensagem msg)  throws ExcecaoProcessamentoMensagem {
    if (msg instanceof MensagemProcessamentoComponente) {
      MensagemProcessamentoComponente mensagem = (MensagemProcessamentoComponente)msg;
      DadosEventoTransicaoEstado dado = mensagem.getEvento();
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaMensagem: Mensagem Recebida...: ").append(msg).toString(), Integer.MAX_VALUE);
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaMensagem: Evento..............: ").append(mensagem.getEvento()).toString(), Integer.MAX_VALUE);
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaMensagem: IdEvento............: ").append(dado.getIdEvento().getValor()).toString(), Integer.MAX_VALUE);
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaMensagem: Parametros..........: ").append(dado.getParam()).toString(), Integer.MAX_VALUE);
      String idEvento = dado.getIdEvento().getValor();
      if (idEvento.equals("PROCESSA_LOTE")) {
        CSIDebug.println("** ThreadMsgRecebidasPrisma: processaMensagem: Iniciando processamento de lote", Integer.MAX_VALUE);
        try {
          this.processaLote(mensagem);
        } catch (ExcecaoDadoInvalido e) {
          System.out.println("__________________________________________________");
          System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
          System.out.println("__________________________________________________");
          // Both lot failure types are logged and rethrown under the same code GWPR0068, so the
          // caller sees one code for any lot failure.
          erroListener.gravaErro(String.valueOf(server.getNumeroComponente()), "processaLote(mensagem)", "processaMensagem(Mensagem msg)", this.getClass().getName(),
                                 "GWPR0068", "", e);
          throw new ExcecaoProcessamentoMensagem("GWPR0068", e);
        } catch (ExcecaoProcessamentoLote e) {
          System.out.println("__________________________________________________");
          System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
          System.out.println("__________________________________________________");
          erroListener.gravaErro(String.valueOf(server.getNumeroComponente()), "processaLote(mensagem)", "processaMensagem(Mensagem msg)", this.getClass().getName(),
                                 "GWPR0068", "", e);
          throw new ExcecaoProcessamentoMensagem("GWPR0068", e);
        }
        CSIDebug.println("** ThreadMsgRecebidasPrisma: processaMensagem: Processamento de lote realizado com sucesso", Integer.MAX_VALUE);
      } else if (idEvento.equals("CARREGA_BASE_AUTO")) {
        CSIDebug.println("** ThreadMsgRecebidasPrisma: processaMensagem: Iniciando processamento de carga de base", Integer.MAX_VALUE);
        try {
          this.processaCargaBase(mensagem);
        } catch (ExcecaoProcessamentoCargaBase e) {
          System.out.println("__________________________________________________");
          System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
          System.out.println("__________________________________________________");
          // A base-load failure is logged and rethrown as GWPR0069, keeping the inner GWPR code in
          // the cause.
          erroListener.gravaErro(String.valueOf(server.getNumeroComponente()), "processaCargaBase(mensagem)", "processaMensagem(Mensagem msg)", this.getClass().getName(),
                                 "GWPR0069", "", e);
          throw new ExcecaoProcessamentoMensagem("GWPR0069", e);
        }
        CSIDebug.println("** ThreadMsgRecebidasPrisma: processaMensagem: Processamento de carga de base realizado com sucesso", Integer.MAX_VALUE);
      } else {
        CSIDebug.println("** ThreadMsgRecebidasPrisma: processaMensagem: TIPO DE MENSAGEM DESCONHECIDO", Integer.MAX_VALUE);
      }
    }
  }

  /**
   * Returns the integer in the first line of the ULG file after trimming. If the file does not
   * exist, it creates the file holding "00000" and returns 0, so the first lot update starts
   * counting from zero.
   */
  private int readULG() throws ExcecaoArquivoNaoExiste, ExcecaoAcessoArquivo {
    int resultado = 0;
    try {
      FileReader fr = new FileReader(new StringBuffer(String.valueOf(server.getCaminhoArquivosComponentesLegados())).append(File.separator).append(NOME_ARQ_ULG).toString());
      BufferedReader br = new BufferedReader(fr);
      String ulg = br.readLine();
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: readULG: ULG = ").append(Integer.parseInt(ulg)).toString(), Integer.MAX_VALUE);
      resultado = Integer.parseInt(ulg.trim());
    } catch (FileNotFoundException e) {
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: readULG: Erro na leitura do ULG: ").append(e).toString(), Integer.MAX_VALUE);
      try {
        // Opened for writing only in this branch, where the file was not found; if it cannot be
        // created either, GWPR0066 is raised.
        FileOutputStream fos = new FileOutputStream(new StringBuffer(String.valueOf(server.getCaminhoArquivosComponentesLegados())).append(File.separator).append(NOME_ARQ_ULG).toString());
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        String ulg = "00000";
        bos.write(ulg.getBytes());
        bos.flush();
        bos.close();
        fos.close();
      } catch (FileNotFoundException ex) {
        CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: readULG: Nao foi possivel criar o arquivo ulg ->").append(ex).toString(), Integer.MAX_VALUE);
        throw new ExcecaoArquivoNaoExiste("GWPR0066", ex);
      } catch (IOException ex) {
        throw new ExcecaoAcessoArquivo("GWPR0067", ex);
      }
    } catch (IOException e) {
      // Any other read error becomes GWPR0067, the same code writeUlg uses for write errors.
      throw new ExcecaoAcessoArquivo("GWPR0067", e);
    }
    return resultado;
  }

  private void removeElementoFila(FilaObjetosEnviadosComponentes fila) throws ExcecaoNaoLocal {
    CSIDebug.println("** ThreadMsgRecebidasPrisma: removeElementoFila: Vai retirar elemento da fila" , Integer.MAX_VALUE);
    try {
      bancoComunicacao.beginTransaction(7);
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: removeElementoFila: chave do elemento = ").append(fila.getChave()).toString() , Integer.MAX_VALUE);
      cadMsgPendComp.busca((ChaveString)fila.getChave()).remove();
      bancoComunicacao.commitTransaction();
      CSIDebug.println("** ThreadMsgRecebidasPrisma: removeElementoFila: removendo elemento da fila..." , Integer.MAX_VALUE);
      fila.remove();
      CSIDebug.println("** ThreadMsgRecebidasPrisma: removeElementoFila: elemento removido da fila com sucesso" , Integer.MAX_VALUE);
    } catch (ExcecaoCADOpcaoInvalida e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0042");
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0041");
    } catch (ExcecaoCADFatal e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0025");
    } catch (ExcecaoObjetoInexistente e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0040");
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      rollbackComunicacao();
      throw new ExcecaoNaoLocal(e, "GWPR0044");
    } catch (ExcecaoErroCAD e) {
      rollbackComunicacao();
      throw e;
    }
  }

  /**
   * Converts a rollback failure into ExcecaoNaoLocal with GWPR0049 so the queue methods only need
   * to declare that one type.
   */
  private void rollbackComunicacao() throws ExcecaoNaoLocal {
    try {
      bancoComunicacao.rollbackTransaction();
    } catch (ExcecaoLocal e) {
      throw new ExcecaoNaoLocal(e, "GWPR0049");
    }
  }

  /**
   * The CAD objects are built here on the running thread, and if that fails the thread logs the
   * error and ends without entering the loop.
   */
  public void run(){
    boolean inicOk = true;
    try {
      bancoComunicacao = new CADBancoComunicacao();
      cadMsgPendComp = new CadastroMsgPendentesComponentes(new CADMsgPendentes(bancoComunicacao));
    } catch (ExcecaoLocal e) {
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: run: Erro de inicialização dos cadastros, thread vai MORRER: ").append(e).toString(), Integer.MAX_VALUE);
      inicOk = false;
    }
    // inicOk does not change inside the loop, so after a successful start the thread keeps asking
    // the server for received messages and has no exit condition.
    while (inicOk) {
      CSIDebug.println("** ThreadMsgRecebidasPrisma: run: Aguardando chegada de mensagem" , Integer.MAX_VALUE);
      server.getMsgRecebida();
      CSIDebug.println("** ThreadMsgRecebidasPrisma: run: Mensagem recebida, nao faz nada por enquanto" , Integer.MAX_VALUE);
    }
  }

  /**
   * Only a non-null value is stored; null is reported as GWPR0062.
   */
  private void setServerComponenteVirtual(ServerComponenteVirtual value) throws ExcecaoDadoInvalido {
    if (value == null) {
      throw new ExcecaoDadoInvalido("GWPR0062");
    } else {
      server = value;
    }
  }

  private void writeUlg(String numComponente, int ulgAtu) throws ExcecaoAcessoArquivo, ExcecaoArquivoNaoExiste {
    try {
      // Padded with '0' to five characters, so the file keeps the five-character form that readULG
      // writes when it creates the file.
      String ulg = StringUtil.completaString(Integer.toString(ulgAtu), 5, '0', true);
      // FileOutputStream replaces the earlier content, so the file holds only the new value; a
      // path that cannot be opened becomes GWPR0066.
      FileOutputStream fos = new FileOutputStream(new StringBuffer(String.valueOf(server.getCaminhoArquivosComponentesLegados())).append(File.separator).append(NOME_ARQ_ULG).toString());
      BufferedOutputStream bos = new BufferedOutputStream(fos);
      CSIDebug.println(new StringBuffer("** ThreadMsgRecebidasPrisma: processaLote: Vai atualizar ULG em ").append(server.getCaminhoArquivosComponentesLegados()).append(File.separator).append(NOME_ARQ_ULG).toString(), Integer.MAX_VALUE);
      bos.write(ulg.getBytes());
      bos.flush();
      bos.close();
      fos.close();
      CSIDebug.println("** ThreadMsgRecebidasPrisma: processaLote: lote de hoje processado OK", Integer.MAX_VALUE);
    } catch (FileNotFoundException e) {
      throw new ExcecaoArquivoNaoExiste("GWPR0066", e);
    } catch (IOException e) {
      throw new ExcecaoAcessoArquivo("GWPR0067", e);
    }
  }
}
