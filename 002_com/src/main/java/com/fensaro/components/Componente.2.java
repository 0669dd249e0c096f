package com.fensaro.components;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.screens.FrameCSIPDV;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CSICipher;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.InterfaceTransacoesOnLine;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.comm.transacoesAssincronas.ConcentradorMonitorTrAssincronas;
import com.fensaro.services.comm.transacoesAssincronas.MonitorTransacoesAssincronas;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.tipos.IntFilaPersistente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.GerenciadorExcecoes;
import com.fensaro.services.exceptions.manager.Jornal;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

public abstract class Componente implements TransicaoEstadoListener
{
   /* Variaveis utilizadas para manter o estado e configuracao local */
   private ControladorPerifericos perifericos;
   private ThreadEnvioStatus threadEnvioStatus;
   private ImplIntComponenteSP interfaceSP;
   private ThreadProcessamentoBase threadProcessamentoBase;
   private Jornal jornal;
   private GerenciadorExcecoes gerenciadorExcecoes;
   private InterfaceTransacoesOnLine intTrOnLine;

   /**
    * Objeto estatico que demonstra o andamento da inicialização do componente
    */
   public static FrameProgressBarComponente pb;
   public static FrameCSIPDV frame = new FrameCSIPDV();
   protected ConjuntoTecla conjuntoTeclas;

   private ConfComponente conf;
   private Estado proximoEstado;

   private boolean cmosLimpa;

   private PontoSincronizacao pontoSinc;

   private Data dataMovimento;

   private int versao;

   private Usuario operadorAtual;

   /* Formas de recebimento do componente */
   private Vector formasRec = new Vector();

   /* Fila de objetos recebidos */
   private IntFilaPersistente filaObjetosRecebidos;

   private boolean indErroGraveTrAssinc = false;
   /**
    * Diretorio local do componente
    */
   private String diretorioLocal;

   private MonitorTransacoesAssincronas monAcatCheque;

   private boolean processandoEventoTransicao = false;

   /**
    * Indica se estah processando um evento em paralelo
    */
   private volatile boolean emProcessamentoParalelo = false;

   /**
    * Este atributo contem o concentrador de cadastros utilizado pelo
    * componente.
    * E criado por demanda.
    */
   private ConcentradorCadastrosComponente concentradorCadastros;

   /**
    * Concentrador dos monitores de transacoes assincronas.
    * E criado por demanda.
    */
   private ConcentradorMonitorTrAssincronas concMonitorTrAssincronas;

   /**
    *  Ha componentes que desejam obter a mascara mercadologica, quando sobem
    * (por exemplo componente preco) Essa variavel diz qual eh ela...
    */
   private String mascaraMercadologico = "";

   /*
    * Variaveis usadas para determinar/controlar qual a macro e o estado que
    * estamos
    */
   private EstadoMacroOperacao estadoMacro;
   private MacroOperacao macAtual;

   /* Variaveis da carga de base */
   private MensagemCargaDeBase mensagem;

   /* Controlador de Mensagens */
   private ControladorDeMensagens controlMens;

   /* Identificador da mensagem */
   private long idMsg;

   private MapeamentoBancoCadastro mapeador;

   private Thread threadIndicaOnLine;

   /**
    * Imprime os dados da excecao e das excecoes originais encadeadas.
    */
   public static void dumpExcecao(Throwable e)
   {
      // Recurses into the original exception of peripheral and non-local exceptions, printing the
      // whole causal chain before this one's stack trace.
      System.out.println("Ocorreu uma excecao : " + e + " da classe : "
               + e.getClass().getName() + " com mensagem : " + e.getMessage());

      if (e instanceof ExcecaoLocal)
      {}

      if (e instanceof ExcecaoPerifericos)
      {
         ExcecaoPerifericos ep = (ExcecaoPerifericos) e;
         Throwable exc = ep.getExcecaoOriginal();

         System.out.println("A excecao e' subclasse de ExcecaoPerifericos.");
         dumpExcecao(exc);
      }

      if (e instanceof ExcecaoNaoLocal)
      {
         ExcecaoNaoLocal ebl = (ExcecaoNaoLocal) e;

         System.out.println("A excecao e' subclasse de ExcecaoNaoLocal.");
         dumpExcecao(ebl.getExcecaoOriginal());
      }

      System.out.println("Esvaziamento da pilha:");
      e.printStackTrace();
   }

   /**
    * Envia o status para o SP, verificando primeiro se a thread que o compoe
    * para isso existe.
    */
   public void enviaStatusSP()
   {
      if (threadEnvioStatus != null)
      {
         CSIDebug.println("** Componente: enviaStatusSP(): thread ok, posso enviar o status");
         // A clone is handed to the sender thread so later changes to the live status do not alter
         // what is being sent.
         threadEnvioStatus.setStatus((Status) ObjetoClonavel.clone(getStatus()));
      }
      else
         CSIDebug.println("** Componente: enviaStatusSP(): thread nao inicializado, vou esperar a proxima vez");
   }

   /**
    * Este metodo eh chamado apos uma mudanca de estado.
    */
   public abstract void fimMudancaEstado();

   /**
    * Indica se a CMOS estah limpa
    */
   public boolean getCmosLimpa()
   {
      return cmosLimpa;
   }

   public ConcentradorCadastrosComponente getConcentradorCadastros()
   {
      if (concentradorCadastros == null)
      {
         concentradorCadastros = new ConcentradorCadastrosComponente();
      }
      return concentradorCadastros;
   }

   public ConcentradorMonitorTrAssincronas getConcMonitorTrAssicronas()
   {
      if (concMonitorTrAssincronas == null)
      {
         // Created lazily from the CMOS, so perifericos must already be set before the first call.
         concMonitorTrAssincronas = new ConcentradorMonitorTrAssincronas(perifericos.getCmos());
      }
      return concMonitorTrAssincronas;
   }

   /**
    * Retorna a configuracao de comunicacao do componente.
    */
   public ConfComunicacao getConfComunicacao()
   {
      return conf.getConfComunicacao();
   }

   /**
    * Retorna a configuracao do componente.
    */
   public ConfComponente getConfiguracao()
   {
      return conf;
   }

   /**
    * Este metodo pega o conjunto de teclas associado ao componente.
    *
    * @return Conjunto de teclas
    */
   public ConjuntoTecla getConjuntoTeclas()
   {
      return conjuntoTeclas;
   }

   public ControladorDeMensagens getControladorDeMensagens()
   {
      if (controlMens == null)
      {
         // criaTratadores is expected to set controlMens; otherwise this still returns null.
         criaTratadores();
      }
      return controlMens;
   }

   /**
    * Retorna a data atual.
    */
   public Data getDataAtual()
   {
      return new Data();
   }

   /**
    * Retorna a data do movimento da loja.
    */
   public Data getDataMovimento()
   {
      return dataMovimento;
   }

   /**
    * Retorna a pasta local no sistema do componente.
    */
   public String getDiretorioLocal()
   {
      return diretorioLocal;
   }

   /**
    * Retorna se estah processando um evento em paralelo
    */
   protected boolean getEmProcessamentoParalelo()
   {
      return emProcessamentoParalelo;
   }

   /**
    * Retorna o estado da macro operacao.
    */
   public EstadoMacroOperacao getEstadoMacroOperacao()
   {
      return estadoMacro;
   }

   /**
    * Retorna o estado da macro operacao associado aquela tecla.
    */
   public EstadoMacroOperacao getEstadoMacroOperacao(EventoTransicaoEstado evento)
   {
      // Returns null when the event's key is not in conjuntoTeclas; a key with no operation for
      // the current state may also yield null.
      EstadoMacroOperacao op = null;
      try
      {
         CSIDebug.println("Componente:getEstadoMacroOperacao - vai buscar a tecla " + evento.getIdEvento());
         Tecla tecla = conjuntoTeclas.busca(new ChaveString(evento.getIdEvento()));

         Estado estado = getStatus().getEstadoAtual();

         op = tecla.buscaEstadoMacroOperacao(estado);
      }
      catch (ExcecaoObjetoInexistente e)
      {
         return null;
      }

      return op;
   }

   /**
    * Retorna a Fila que contem os objetos persistentes.
    */
   public IntFilaPersistente getFilaObjetosRecebidos()
   {
      return filaObjetosRecebidos;
   }

   /**
    * Retorna o fluxo atual do componente.
    */
   public ElementoFluxo getFluxo()
   {
      return perifericos.getCmos().getElementoFluxo();
   }

   /**
    * Retorna o vector de formas de recebimento.
    */
   public Enumeration getFormas()
   {
      return formasRec.elements();
   }

   /**
    * Retorna o gerenciador de excecoes
    */
   public GerenciadorExcecoes getGerenciadorExcecoes()
   {
      return gerenciadorExcecoes;
   }

   /**
    * Retorna o identificador da mensagem.
    */
   public long getIdMsg()
   {
      return idMsg;
   }

   /**
    * Este metodo pega a implementacao de INT para SP utilizada pelo
    * componente.
    */
   public ImplIntComponenteSP getImplIntComponenteSP()
   {
      return interfaceSP;
   }

   /**
    * Retorna se houve erro grave em uma transacao assincrona.
    */
   public boolean getIndErroGraveTrAssinc()
   {
      return indErroGraveTrAssinc;
   }

   /**
    * Retorna a interface de transacoes on-line.
    */
   public InterfaceTransacoesOnLine getIntTrOnLine()
   {
      return intTrOnLine;
   }

   public Jornal getJornal()
   {
      return jornal;
   }

   /**
    * Retorna a macro operacao atual do componente.
    */
   public MacroOperacao getMacAtual()
   {
      return macAtual;
   }

   public MapeamentoBancoCadastro getMapeador()
   {
      return mapeador;
   }

   /**
    * Retorna a mascara mercadologica
    */
   public String getMascaraMercadologico()
   {
      return mascaraMercadologico;
   }

   /**
    * Single-slot handoff guarded by this object's monitor: the consumer waits once if the slot is
    * empty, takes the message, clears the slot and wakes every waiter so a producer blocked on a
    * full slot can store the next one. The wait is not in a loop, so a spurious wakeup or an
    * interrupt returns null to the caller.
    */
   public synchronized MensagemCargaDeBase getMensagem()
   {
      CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): vou buscar mensagem");
      if (mensagem == null)
         try
         {
            CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): mensagem eh nula, vou esperar");
            // An InterruptedException is swallowed here; the method then proceeds and may return a
            // null message.
            wait();
         }
         catch (InterruptedException e)
         {}

      CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): mensagem nao eh nula, vou recupera-la");

      MensagemCargaDeBase msg = null;
      msg = mensagem;

      /* libera a mensagem para marcar que a mesma foi processada */
      mensagem = null;

      CSIDebug.println("** ThreadProcessamentoBase: getMensagem(): vou notificar todos");
      // notifyAll rather than notify, because both producers and consumers may be waiting on this
      // same monitor.
      notifyAll();

      return msg;
   }

   /**
    * Retorna o monitor de transacoes assincronas dos cheques.
    * Cria o monitor se ainda nao houver um.
    */
   public MonitorTransacoesAssincronas getMonAcatCheque()
   {
      if (monAcatCheque == null)
         monAcatCheque = new MonitorTransacoesAssincronas(getPerifericos().getCmos());
      return monAcatCheque;
   }

   /**
    * Este metodo busca o numero da transacao
    *
    * @return Numero da transacao atual.
    */
   public final int getNumeroTransacao()
   {
      // Starts at 1 so that any failure below still yields a usable value; on a database error the
      // caller gets 1, not an exception.
      int numeroTransacao = 1;

      /* Recupera o codigo da loja */
      String loja = getConfiguracao().getCodigoLoja();

      CADBancoTransacoes cadBanco = null;

      try
      {
         cadBanco = getConcentradorCadastros().getCadastroBancoTransacoes();

         // The transactions database is opened with mode 7 here and in logaTransacao; the
         // identifier is read and committed inside that transaction.
         cadBanco.beginTransaction(7);
         numeroTransacao = Integer.parseInt(getConcentradorCadastros().getCadastroTransacoes()
                  .getIdentificadorPorLoja(loja));

         CSIDebug.println("** Componente: getNumeroTransacao(): novo identificador -> " + numeroTransacao);
         cadBanco.commitTransaction();
      }
      catch (ExcecaoLocal e)
      {
         try
         {
            CSIDebug.println("** Componente: getNumeroTransacao(): erro-> ExcecaoLocal");
            e.printStackTrace();
            // If getCadastroBancoTransacoes itself failed, cadBanco is still null; the resulting
            // exception is swallowed by the inner catch.
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex)
         {}
      }
      catch (ExcecaoNaoLocal e)
      {
         try
         {
            CSIDebug.println("** Componente: getNumeroTransacao(): erro-> ExcecaoNaoLocal");
            e.printStackTrace();
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex)
         {}
      }

      return numeroTransacao;
   }

   /**
    * Retorna a versao do componente.
    */
   public int getNumeroVersao()
   {
      return versao;
   }

   /**
    * Retorna o usuario logado como operador atualmente.
    */
   public Usuario getOperadorAtual()
   {
      return operadorAtual;
   }

   /**
    * Retorna os perifericos do componente.
    */
   public ControladorPerifericos getPerifericos()
   {
      return perifericos;
   }

   /**
    * Retorna o ponto de sincronizacao do componente.
    */
   public PontoSincronizacao getPontoSinc()
   {
      return pontoSinc;
   }

   public boolean getProcessandoEventoTransicao()
   {
      return processandoEventoTransicao;
   }

   /**
    * Add uma forma de recebimento.
    */
   public void incluiForma(FormasRecebimento forma)
   {
      formasRec.addElement(forma);
   }

   /**
    * Busca as informacoes de teclas no banco de operacoes.
    */
   protected void inicializaDadosCmosBD() throws ExcecaoNaoLocal
   {
      /* Conjuntos de teclas do componente */
      conjuntoTeclas = new ConjuntoTecla();

      Collection colecao;

      try
      {
         /* Obtem o banco de produtos e o cadastro de teclas */
         /*
          * OBSERVACAO: Para tornar esta operacao gerica deve-se permitir que
          * o componente informe a tabela e/ou filtro desejado.
          */
         getConcentradorCadastros().getCadastroBancoProdutos();

         getConcentradorCadastros().getCadastroTecla();

         getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);

         colecao = getConcentradorCadastros().getCadastroTecla().busca();

         getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();

      }
      catch (ExcecaoNaoLocal e)
      {
         // Building the error record calls getNumeroTransacao, which opens its own transaction on
         // the transactions database, so that database must still be usable when the operations
         // database fails.
         TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
                  getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(),
                  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());

         trataExcecaoMic(transacaoErro);
         // Failure to read the key table is fatal for the component: after logging, an unchecked
         // ErroP2k aborts initialization.
         throw new ErroP2k("Banco de operações inválido");
      }
      catch (ExcecaoLocal e)
      {
         TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
                  getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(),
                  getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());

         trataExcecaoMic(transacaoErro);
         throw new ErroP2k("Banco de operações inválido");
      }

      /* Monta o conjunto de Teclas associado ao componente */
      Object[] vetor = colecao.toArray();

      for (int i = 0; i < vetor.length; i++)
      {
         try
         {
            // Duplicate keys are not tolerated; the first duplicate found stops loading and aborts
            // initialization with ErroP2k.
            conjuntoTeclas.inclui((Tecla) vetor[i]);
         }
         catch (ExcecaoObjetoJaExistente e)
         {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                     getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(),
                     getConfiguracao().getNumeroComponente(), getConfiguracao().getCodigoLoja());

            trataExcecaoMic(transacaoErro);
            throw new ErroP2k("Inicialização de Teclas Invalida");
         }
      }
   }

   /**
    * Inicia as threads de processamento de bases e de indicacao on-line.
    */
   public synchronized void iniciaThreads()
   {
      /* inicializa a thread que processa cargas de base */
      CSIDebug.println("** Componente: iniciaThreads(): iniciando thread de bases");
      // threadProcessamentoBase is wrapped in a new Thread on each call, so calling this twice
      // starts a second base-processing thread.
      Thread t1 = new Thread(threadProcessamentoBase);
      t1.start();

      CSIDebug.println("** Componente: iniciaThreads(): iniciando thread de IndicaOnLine");
      // threadIndicaOnLine must already be created and not yet started; a second call would throw
      // IllegalThreadStateException, and a null field throws NullPointerException.
      threadIndicaOnLine.start();
   }

   /**
    * Metodo que registra a Transacao no cadastro de transacoes.
    */
   public void logaTransacao(TransacaoErro transacao)
   {
      CADBancoTransacoes cadBanco = null;

      try
      {
         cadBanco = getConcentradorCadastros().getCadastroBancoTransacoes();
         // A failure to log is rolled back and silently dropped; the caller is never told the
         // transaction was not recorded.
         cadBanco.beginTransaction(7);
         TLog cad = getConcentradorCadastros().getCadastroTransacoes();
         cad.inclui(transacao);
         cadBanco.commitTransaction();
      }
      catch (ExcecaoLocal ex1)
      {
         try
         {
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex2)
         {}
      }
      catch (ExcecaoNaoLocal ex1)
      {
         try
         {
            cadBanco.rollbackTransaction();
         }
         catch (Exception ex2)
         {}
      }
   }

   /**
    * Este metodo implementa o procedimento de ligacao do componente
    * (processa operacoes que deviam estar na CMOS, e que nao foram
    * processadas ainda).
    * Ele tbem recupera do banco o status anterior do componente.
    */
   public void powerOn()
   {
      CSIDebug.println("componente vai ser startado");
      GerenciadorCMOSComponente cmos = getPerifericos().getCmos();

      ControladorPerifericos control = getPerifericos();

      boolean bUsa_Venda_Sessao = true;
      // Any value other than "false", ignoring case and surrounding blanks, keeps the sector-sale
      // behaviour on.
      String sUsa_Venda_Sessao = ParametrosGeraisPDV.getConstante("USA_VENDA_SECAO").getDescricao();

      if (sUsa_Venda_Sessao.trim().equalsIgnoreCase("false"))
         bUsa_Venda_Sessao = false;

      /* Se a CMOS estiver limpa... */
      if (cmosLimpa)
      {
         CSIDebug.println("Componente :: powerOn() :: CMOS limpa.", 3);
         try
         {
            setFluxo(null);

            /* Zera o fluxo e grava o estado atual na CMOS */
            cmos.beginTransaction();
            cmos.setElementoFluxo(null);

            cmos.setEstado(getStatus().getEstadoAtual());
            cmos.commitTransaction();
         }
         catch (ExcecaoNaoLocal e)
         {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                     "Erro ocorrido na CMOS", e, getEstadoMacroOperacao(), new String[]{getClass().getName()},
                     getNumeroTransacao(), getConfiguracao().getNumeroComponente(),
                     getConfiguracao().getCodigoLoja());
            trataExcecaoMic(transacaoErro);
         }

         CSIDebug.println("Componente:: VAI SETAR VALOR USA_MERC  2" + bUsa_Venda_Sessao);
         if (bUsa_Venda_Sessao)
            setMascaraMercadologico();

         // Progress bar values 700 and 800 mark power-on stages; pb must already exist, since it
         // is used unconditionally.
         pb.setValor(700);
      }
      else
      /* Se a CMOS nao estiver limpa, ... */
      {
         CSIDebug.println("Componente :: powerOn() :: CMOS NAO esta limpa.", 3);
         //Obtem o ultimo status do componente
         if (cmos.getEstado() != null)
            getStatus().setEstadoAtual(cmos.getEstado());

         try
         {
            cmos.beginTransaction();

            setFluxo(cmos.getElementoFluxo());

            cmos.commitTransaction();
         }
         catch (ExcecaoNaoLocal e)
         {}

         CSIDebug.println("Componente:: VAI SETAR VALOR USA_MERC  2" + bUsa_Venda_Sessao);
         if (bUsa_Venda_Sessao)
         {
            setMascaraMercadologico();
            CSIDebug.println("Componente:: VAI SETAR VALOR USA_MERC FALSE");
         }

         pb.setValor(700);

         /* prepara a tela para a retomada */
         preparaTelaPowerOn();

         /* Existe uma operacao nao finalizada */
         if (getFluxo() != null && cmos.getEventoTransicaoEstado() != null
                  && cmos.getParametroMacroOperacao() != null)
         {
            CSIDebug.println("Componente :: powerOn() :: Continuando a execucao da operacao...", 3);
            /* Normaliza o frame novamente */
            getPerifericos().getTeclado().setJanelaAplicacao(frame);

            /* fecha a barra de progresso */
            pb.dispose();

            /* Se o evento nao tiver origem, recria-o com o teclado como origem */
            if (cmos.getEventoTransicaoEstado() == null || cmos.getEventoTransicaoEstado().getSource() == null)
            {
               EventoTransicaoEstado eventoTemp = cmos.getEventoTransicaoEstado();

               EntradaDeDados entrada = new EntradaDeDados(control.getTeclado());

               EventoTransicaoEstado eventoNovo = new EventoTransicaoEstado(entrada, eventoTemp.getIdEvento(),
                        eventoTemp.getParam());

               try
               {
                  cmos.beginTransaction();
                  cmos.setEventoTransicaoEstado(eventoNovo);
                  cmos.commitTransaction();
               }
               catch (Exception ex)
               {}
            }

            /* recuperando e processando a operacao */
            pontoSinc = cmos.getPontoSincronizacao();

            if (pontoSinc != null)
            {
               // The sync point is reset so the replayed operation starts from its current step
               // again.
               pontoSinc.resetAtual();
            }
            proximoEstado = cmos.getProximoEstado();

            // The state advances to the stored next state only if the replayed operation succeeds.
            if (processaOperacao(cmos.getEventoTransicaoEstado(), cmos.getParametroMacroOperacao()))
               getStatus().setEstadoAtual(proximoEstado);

            /* zerando proximo estado */
            proximoEstado = null;

            /* atualizando a CMOS, zerando os dados */
            try
            {
               cmos.beginTransaction();
               cmos.setEstado(getStatus().getEstadoAtual());
               cmos.setProximoEstado(proximoEstado);
               cmos.setEventoTransicaoEstado(null);
               cmos.setParametroMacroOperacao(null);
               cmos.commitTransaction();

               fimMudancaEstado();
            }
            catch (ExcecaoNaoLocal e)
            {
               TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", e, getEstadoMacroOperacao(), new String[]{getClass().getName()},
                        getNumeroTransacao(), getConfiguracao().getNumeroComponente(),
                        getConfiguracao().getCodigoLoja());
               trataExcecaoMic(transacaoErro);
            }
         }
      }

      try
      {
         // A queued event still held in the CMOS is dispatched once at power-on; errors are only
         // printed so startup continues.
         EventoTransicaoEstado eventoTransicao = cmos.getElementoFilaEventos();

         if (eventoTransicao != null)
            eventoOcorrido(eventoTransicao);

      }
      catch (Exception e)
      {
         CSIDebug.println(e);
      }

      pb.setValor(800);

      /* Recupera do BANCO informacoes sobre o STATUS ANTERIOR do componente (ULTIMO LOTE PROCESSADO)
       * */
      try
      {
         getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);

         Status statusBanco = getConcentradorCadastros().getCadastroComponentes().busca(
                  (ChaveString) getConfiguracao().getChave()).getStatus();

         // No stored status yet: the read transaction is abandoned and a write transaction (mode
         // 7) stores a new status built from the current state, which then also feeds the copy
         // below.
         if (statusBanco == null)
         {
            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
            getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(7);

            getConcentradorCadastros().getCadastroComponentes().busca((ChaveString) getConfiguracao().getChave())
                     .setStatus(statusBanco = new Status(getStatus().getEstadoAtual()));
         }
         // This single commit closes either the read-only path or the write path opened above.
         getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction(5);

         /* Atualizando do status */
         getStatus().setDataHoraUltimoLoteProcessado(statusBanco.getDataHoraUltimoLoteProcessado());
         getStatus().setUltimoLoteProcessado(statusBanco.getUltimoLoteProcessado());
      }
      catch (ExcecaoP2k e)
      {
         try
         {
            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
         }
         catch (ExcecaoCAD e1)
         {}
      }

      // Sent only after the last processed batch has been copied from the database, so the service
      // receives the restored values.
      enviaStatusSP();

      /* Forca a carga da classe de criptografia */
      new CSICipher();
   }

   /**
    * Prepara a tela do componente na ligacao.
    */
   protected abstract void preparaTelaPowerOn();
}
