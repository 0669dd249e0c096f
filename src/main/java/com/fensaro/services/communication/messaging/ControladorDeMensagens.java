package com.fensaro.services.communication.messaging;

import com.fensaro.info.constantes.MessagingConstants;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.ExcecaoErroInstanciacaoNetUtil;
import com.fensaro.services.communication.access.ExcecaoImpossivelEncontrarHost;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.NetUtil;
import com.fensaro.services.communication.access.Servidor;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Classe controladora da comunicacao por mensagens.
  * Classe responsavel por todo o controle de envio e recepcao de mensagens um host local.
  * Esta classe centraliza todas as responsabilidades relacionadas a mensagens em um NetUtil,
  * responsabilizando-se por:
  * <ul>
  * <li>receber as mensagens que chegam de conexoes de entrada e repassa-las para o tratador de mensagens correspondente definido na aplicacao;</li>
  * <li>realizar o envio de mensagens enviadas pela aplicacao a partir da API;</li>
  * <li>controlar quais mensagens cada aplicacao deve tratar.</li>
  * </ul>
  * @see Mensagem
  */
public final class ControladorDeMensagens implements TratadorDeConexoesDeEntrada, ConstMessaging {
  //===================   ATRIBUTOS DA CLASSE	========================
  /** Instancia da classe */
  private static ControladorDeMensagens controlador = null;
  /** Thread responsavel pelo controle da fila de entrada */
  private static ThreadControleFilaEntrada threadControleFilaEntrada = null;
  /** Thread responsavel pelo controle da fila de saida */
  private static ThreadControleFilaSaida threadControleFilaSaida = null;
  /** Repositorio de tratadores de mensagens */
  private static Hashtable tratadores = new Hashtable();
  /** Repositorio de tratadores de mensagens imediatas */
  private static Hashtable tratadoresImediatos = new Hashtable();
  /** Repositorio de tratadores de erros de mensagens */
  private static Hashtable tratadoresErros = new Hashtable();
  /** Host local do controlador <u>processado!</u>*/
  private Host hostLocal;
  /** Servico local do controlador <u>processado!</u>*/
  private Servico servicoLocal;
  /** Servidor de conexoes de entrada */
  private Servidor servidorConexoes = null;
  /** Instancia de uma implementacao de NetUtil */
  private NetUtil netUtil = null;
  /** Repositorio de mensagens de entrada (nao-imediatas e nao-prioritarias) */
  private static RepositorioFilasDeMensagens filaEntrada = null;
  /** Repositorio de mensagens de saida (nao-imediatas e nao-prioritarias) */
  private static RepositorioFilasDeMensagens filaSaida = null;
  /** Repositorio de mensagens prioritarias de entrada */
  private static RepositorioDeMensagens repPrioridadesEntrada = null;
  /** Repositorio de mensagens prioritarias de saida */
  private static RepositorioDeMensagens repPrioridadesSaida = null;
  /** Lista de <code>ThreadTratadoraMensagemPrioritariaEntrada</code> */
  private static Vector listaThreadsMsgPrioEntrada = null;
  /** Lista de <code>ThreadTratadoraMensagemPrioritariaSaida</code> */
  private static Vector listaThreadsMsgPrioSaida = null;
  /** Lista que guarda quais mensagens imediatas podem ser tratadas por tratadores nao-imediatos */
  private static ListaTratamentoNaoImediatoMsgImediatas listaMsgImedParaTratNaoImed = new ListaTratamentoNaoImediatoMsgImediatas();
  /** Indica se o controlador esta finalizado */
  private static boolean finalizado = true;

  /** Formato de envio de mensagens pela rede (objeto Java serializado) */
  public static final String FORMATO_OBJETOJAVA = "JavaObject";
  /** Formato de envio de mensagens pela rede (objeto XML) */
  public static final String FORMATO_XML = "XML";
  /** Array com a relacao dos formatos de envio validos */
  public static final String[] FORMATOS_DE_ENVIO = {FORMATO_XML, FORMATO_OBJETOJAVA};

  /** Identificador de autenticidade P2K para envio de mensagens */
  public static final String AUTENTIC_MSG = "Msg P2K (CSI)";
  /** Indica se o envio e sincrono */
  public static final int MSG_SINCRONA = 1;
  /** Indica se o envio e assincrono */
  public static final int MSG_ASSINCRONA = 2;
  /** Indica se o envio e prioritario e assincrono */
  public static final int MSG_ASSINCRONA_PRIORITARIA = 3;
  /** C&oacute;digo de retorno: mensagem recebida e tratada sem problemas! */
  public static final int RET_OK = 0;
  /** Codigo de retorno: servico de origem desconhecido */
  public static final int RET_ERRO_ID_SERVICO_ORIGEM = -1;
  /** Codigo de retorno: erro ao persistir mensagem */
  public static final int RET_ERRO_PERSIST_MSG = -2;
  /** Codigo de retorno: mensagem do tipo desconhecido */
  public static final int RET_ERRO_MSG_DESCONHECIDA = -3;
  /** Codigo de retorno: mensagem sem tratador no ControladorDeMensagens */
  public static final int RET_ERRO_MSG_SEM_TRATADOR = -4;
  /** Codigo de retorno: ocorreu algum erro durante o tratamento da mensagem */
  public static final int RET_ERRO_TRATAMENTO_MSG = -5;
  /** Codigo de retorno: erro ao converter a mensagem para persistir em formato XML */
  public static final int RET_ERRO_CONVERSAO_XML = -6;

  /** Classe <code>TratadorDeMensagensImediatas</code>, carregada sob demanda */
  static Class classeTratadorDeMensagensImediatas;

  //==========================   METODOS PUBLICOS	================================

    //===================   METODOS DE CONTROLE DO OBJETO  ==========================
    /** Autoriza que uma mensagem imediata seja tratada por um tratador nao-imediato.
    * @param classe Classe da mensagem imediata
    * @param resp Mensagem de resposta
    * @param trat Tratador nao-imediato
    * @throws ExcecaoParametroInvalido
    */
  public static void autorizaRecebimentoImediatoParaTratadorNaoImediato( Class classe, Mensagem resp, TratadorDeMensagensNaoImediatas trat )
      throws ExcecaoParametroInvalido
  {
    listaMsgImedParaTratNaoImed.cadastrarMensagemImediataParaTratadorNaoImediato( classe, resp, trat );
  }

  /**
   * @return Lista de mensagens imediatas que podem ser tratadas por tratadores nao-imediatos
   */
  public static ListaTratamentoNaoImediatoMsgImediatas obterListaTratamentoNaoImediatoMsgImediatas()
  {
    return listaMsgImedParaTratNaoImed;
  }

  /** Finaliza o ControladorDeMensagens */
  public synchronized void finalizar() {
    if (controlador != null) {
      finalizado = true;
      CSIDebug.println("ControladorDeMensagens::finalizar() -> finalizando o servidor de conexoes...");
      this.servidorConexoes.finalizarServidor();
      this.servidorConexoes = null;
      CSIDebug.println("ControladorDeMensagens::finalizar() -> finalizando fila de entrada e thread de controle...");
      threadControleFilaEntrada.finalizar();
      while(threadControleFilaEntrada.isAlive()) {
        try {
          Thread.sleep(100);
        } catch (Exception e) {}
      }
      threadControleFilaEntrada = null;
      filaEntrada = null;
      CSIDebug.println("ControladorDeMensagens::finalizar() -> finalizando fila de saida e thread de controle...");
      threadControleFilaSaida.finalizar();
      while (threadControleFilaSaida.isAlive()) {
        try {
          Thread.sleep(100);
        } catch (Exception e) {}
      }
      threadControleFilaSaida = null;
      filaSaida = null;
      CSIDebug.println("ControladorDeMensagens::finalizar() -> finalizando threads de mensagens prioritarias de entrada...");
      ThreadTratadoraMensagemPrioritariaEntrada t = null;
      for (int i = 0; i < listaThreadsMsgPrioEntrada.size(); i++) {
        t = (ThreadTratadoraMensagemPrioritariaEntrada) listaThreadsMsgPrioEntrada.get(i);
        t.finalizar();
      }
      boolean ok = true;
      do {
        if (!ok) {
          try {
            Thread.sleep(100);
          } catch (Exception e) {}
          ok = true;
        }
        for (int i = 0; i < listaThreadsMsgPrioEntrada.size(); i++) {
          t = (ThreadTratadoraMensagemPrioritariaEntrada) listaThreadsMsgPrioEntrada.get(i);
          ok = ok && (!t.isAlive());
        }//for (...)
      } while (!ok);
      listaThreadsMsgPrioEntrada = null;
      repPrioridadesEntrada = null;
      CSIDebug.println("ControladorDeMensagens::finalizar() -> finalizando threads de mensagens prioritarias de saida...");
      ThreadTratadoraMensagemPrioritariaSaida t1 = null;
      for (int i = 0; i < listaThreadsMsgPrioSaida.size(); i++) {
        t1 = (ThreadTratadoraMensagemPrioritariaSaida) listaThreadsMsgPrioSaida.get(i);
        t1.finalizar();
      }
      ok = true;
      do {
        if (!ok) {
          try {
            Thread.sleep(100);
          } catch (Exception e) {}
          ok = true;
        }
        for (int i = 0; i < listaThreadsMsgPrioSaida.size(); i++) {
          t1 = (ThreadTratadoraMensagemPrioritariaSaida) listaThreadsMsgPrioSaida.get(i);
          ok = ok && (!t1.isAlive());
        }//for (...)
      } while (!ok);
      listaThreadsMsgPrioSaida = null;
      repPrioridadesSaida = null;
      controlador = null;
      CSIDebug.println("ControladorDeMensagens::finalizar() -> ControladorDeMensagens liberado!");
    }//if (controlador != null) {...}
  }//finalizar()

  /** Metodo que instancia objetos para comunicacao por mensagens usando o tipo de conexao informado
    * Neste caso, eh instanciado um Servidor Unico e um NetUtil.
    * <u>Este m&eacute;todo</u> deve ser chamado antes de qualquer m&eacute;todo que necessite
    * do objeto <code>ControladorDeMensagens</code>.
    * @throws ExcecaoErroInstanciacaoControlador caso n&atilde;o seja poss&iacute;vel instanciar o controlador
    */
  protected ControladorDeMensagens() throws ExcecaoErroInstanciacaoControlador {
    inicializar();
  }

  /** Metodo que realiza as tarefas necessarias para inicializar a comunicacao por mensagens */
  private void inicializar() throws ExcecaoErroInstanciacaoControlador {
    //instancia a fila de entrada
    try {
      filaEntrada = new RepositorioFilasDeMensagens(MessagingConstants.getDirBaseFilasMsg() + File.separator + "in");
      threadControleFilaEntrada = new ThreadControleFilaEntrada(filaEntrada, MessagingConstants.getEsperaReenvio());
      threadControleFilaEntrada.start();
    } catch (Exception e)	{
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro instanciando fila de entrada");
      throw new ExcecaoErroInstanciacaoControlador("COM056", e);
    }
    //instancia a fila de saida
    try {
      filaSaida = new RepositorioFilasDeMensagens(MessagingConstants.getDirBaseFilasMsg() + File.separator + "out");
      threadControleFilaSaida = new ThreadControleFilaSaida(filaSaida, MessagingConstants.getTipoAcesso(), MessagingConstants.getTimeoutMsgAssincrona(), MessagingConstants.getEsperaReenvio(), MessagingConstants.getMaxTentativas());
      threadControleFilaSaida.start();
    } catch (Exception e)	{
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro instanciando fila de saida");
      throw new ExcecaoErroInstanciacaoControlador("COM057", e);
    }
    //instancia o repositorio de mensagens prioritarias de entrada
    try {
      repPrioridadesEntrada = new RepositorioDeMensagens(MessagingConstants.getDirBaseFilasMsg() + File.separator + "in" + File.separator + "_priority");
    } catch (Exception e) {
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro instanciando repositorio de mensagens nao-imediatas prioritarias de entrada");
      CSIDebug.println(e);
    }
    //instancia o repositorio de mensagens prioritarias de saida
    try {
      repPrioridadesSaida = new RepositorioDeMensagens(MessagingConstants.getDirBaseFilasMsg()+File.separator+"out"+File.separator+"_priority");
    } catch (Exception e) {
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro instanciando repositorio de mensagens nao-imediatas prioritarias de saida");
      CSIDebug.println(e);
    }
    if (filaEntrada == null) {
      throw new ExcecaoErroInstanciacaoControlador("COM056");
    }
    if (filaSaida == null) {
      throw new ExcecaoErroInstanciacaoControlador("COM057");
    }
    if (repPrioridadesEntrada == null) {
      throw new ExcecaoErroInstanciacaoControlador("COM116");
    }
    if (repPrioridadesSaida == null) {
      throw new ExcecaoErroInstanciacaoControlador("COM117");
    }
    //criando threads para mensagens prioritarias
    long[] ids = null;
    try {
      ids = repPrioridadesEntrada.buscarIdsTodasMensagens();
    } catch (ExcecaoErroAcessoFila e) {
      throw new ExcecaoErroInstanciacaoControlador("COM116", e);
    }
    CSIDebug.println("ControladorDeMensagens::inicializar() -> Quantidade de mensagens nao-imediatas prioritarias no repositorio de entrada = " + ids.length);
    //vetor para controlar as threads de mensagens prioritarias de entrada
    listaThreadsMsgPrioEntrada = new Vector();
    ThreadTratadoraMensagemPrioritariaEntrada t = null;
    for (int i = 0; i < ids.length; i++) {
      t = new ThreadTratadoraMensagemPrioritariaEntrada(repPrioridadesEntrada, ids[i]);
      listaThreadsMsgPrioEntrada.add(t);
      t.start();
    }//for (...)
    ids = null;
    try {
      ids = repPrioridadesSaida.buscarIdsTodasMensagens();
    } catch (ExcecaoErroAcessoFila e) {
      throw new ExcecaoErroInstanciacaoControlador("COM117", e);
    }
    CSIDebug.println("ControladorDeMensagens::inicializar() -> Quantidade de mensagens nao-imediatas prioritarias no repositorio de saida = " + ids.length);
    //vetor para controlar as threads de mensagens prioritarias de saida
    listaThreadsMsgPrioSaida = new Vector();
    ThreadTratadoraMensagemPrioritariaSaida t1 = null;
    try {
      for (int i = 0; i < ids.length; i++) {
        t1 = new ThreadTratadoraMensagemPrioritariaSaida(repPrioridadesSaida, ids[i], MessagingConstants.getTipoAcesso(), MessagingConstants.getTimeoutMsgAssincrona(), MessagingConstants.getMaxTentativas());
        listaThreadsMsgPrioSaida.add(t1);
        t1.start();
      }//for (...)
    } catch (ExcecaoParametroInvalido e) {
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro carregando parametro de configuracao");
      throw new ExcecaoErroInstanciacaoControlador(e.getCodigo(), e);
    }
    //NetUtil
    try {
      netUtil = GerenciadorDeAcesso.getInstanciaNetUtil(MessagingConstants.getTipoAcesso());
    } catch (ExcecaoLocal e) {
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro instanciando NetUtil");
      throw new ExcecaoErroInstanciacaoControlador(e);
    }
    // obtem o host local
    try {
      this.hostLocal = new Host(MessagingConstants.getEndHostLocal());
      this.servicoLocal = netUtil.getServicoUnico(new Servico(this.hostLocal, MessagingConstants.getIdentServicoLocal()));
    } catch (ExcecaoLocal e) {
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro criando servico local");
      throw new ExcecaoErroInstanciacaoControlador("COM043", e);
    }
    //cria o servidor Unico
    try {
      this.servidorConexoes = GerenciadorDeAcesso.getInstanciaServidor(MessagingConstants.getTipoAcesso(), this.servicoLocal, this, MessagingConstants.getMaxNumMsgEntrada());
    } catch (ExcecaoLocal e) {
      CSIDebug.println("ControladorDeMensagens::inicializar() -> Erro instanciando servidor de acesso");
      throw new ExcecaoErroInstanciacaoControlador(e);
    }
    finalizado = false;
  }//inicializar()
    //===================   METODOS PARA ENVIAR MENSAGEM    ==========================
    /** Rotina para envio de mensagem assincrona.
    * Este m&eacute;todo &eacute; utilizando quando queremos enviar uma mensagem
    * aos destinos informados, e nao temos o problema da resposta.<br>
    * Para isso, sera inserida uma copia da mensagem para cada um dos destinos.<br>
    * O controlador ira gerenciar as pendencias de envio, e notificara a aplicacao
    * quando uma das entregas nao puder ser completada.<br>
    * @param msg Mensagem a ser enviada
    * @param destinos Servicos de destino
    * @throws ExcecaoParametroInvalido Se algum dos parametros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Se houve um erro ao persistir a mensagem ou recuperar o host
    */
  public void enviaMensagem( Mensagem msg, Servico[] destinos )
      throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
  {
    //tenta persistir e enviar a mensagem
    if (msg == null) throw new ExcecaoParametroInvalido("COM019");
    if (destinos == null) throw new ExcecaoParametroInvalido("COM007");
    Servico servicos[] = new Servico[destinos.length];
    int j = 0;
    for (int i=0; i<destinos.length; i++)
    {
    	try {
		  servicos[j] = netUtil.getServicoUnico(destinos[i]);
		  j++;
      } catch (ExcecaoImpossivelEncontrarHost e) {
		CSIDebug.println("ControladorDeMensagens :: enviaMensagem() :: ERRO SERVICO UNICO :: "+e);
      }
    }//for i
    ExcecaoErroAcessoFila e = null;
    long id;
    for (int i=0; i<destinos.length; i++)
    {
      try {
        id = filaSaida.inserirMensagemFila(msg, destinos[i]);
        filaSaida.habilitarMensagemFila(destinos[i], id);
      } catch (ExcecaoErroAcessoFila ee) {
        CSIDebug.println("ControladorDeMensagens::enviaMensagem(Mensagem,Servicos[]) -> Erro inserindo '" + msg + "' na fila de saida de '" + destinos[i] + "'");
        e = ee;
      }//try {...}
    }//for i
    //com a inclusao da saida, notifica a thread tratadora
    threadControleFilaSaida.notificacaoMensagem();
    if (e != null) {
      throw new ExcecaoErroEnvioMensagem("COM039", e);
    }
  }//enviaMensagem(Mensagem,Servico[])

  /** Rotina para envio de mensagem ass&iacute;ncrona.
    * Este m&eacute;todo &eacute; utilizando quando queremos enviar uma mensagem
    * para um host de destino, e n&atilde;o temos o problema da resposta.<br>
    * A mensagem &eacute; endere&ccedil;ada ao servi&ccedil;o identificado por
    * <code>MessagingConstants.getIdentServicoLocal()</code> no host de destino.
    * @param msg Mensagem a ser enviada
    * @param destino Host de destino
    * @throws ExcecaoParametroInvalido Se algum dos par&acirc;metros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Caso o host de destino n&atilde;o possa ser recuperado
    */
  public void enviaMensagem(Mensagem msg, Host destino) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
    if (msg == null) throw new ExcecaoParametroInvalido("COM019");
    if (destino == null) throw new ExcecaoParametroInvalido("COM007");
    Servico servico = new Servico(destino, MessagingConstants.getIdentServicoLocal());
    this.enviaMensagem(msg, servico);
  }//enviaMensagem(Mensagem,Host)

  /** Rotina para envio de mensagem ass&iacute;ncrona.
    * Este m&eacute;todo &eacute; utilizando quando queremos enviar uma mensagem
    * para um servi&ccedil;o de destino, e n&atilde;o temos o problema da resposta.<br>
    * O controlador ir&aacute; gerenciar as pend&ecirc;ncias de envio, e notificar&aacute; a aplica&ccedil;&atilde;o
    * quando uma das entregas n&atilde;o puder ser completada.<br>
    * @param msg Mensagem a ser enviada
    * @param destino Servicos de destino
    * @throws ExcecaoParametroInvalido Se algum dos par&acirc;metros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Caso o host de destino n&atilde;o possa ser recuperado ou n&atilde;o consiga persistir a mensagem
    */
  public void enviaMensagem( Mensagem msg, Servico destino )
      throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
  {
    //tenta persistir e enviar a mensagem
    if (msg == null) throw new ExcecaoParametroInvalido("COM019");
    if (destino == null) throw new ExcecaoParametroInvalido("COM009");
    Servico servico = null;
    try {
      servico = netUtil.getServicoUnico(destino);
    } catch (ExcecaoImpossivelEncontrarHost e) {
      throw new ExcecaoErroEnvioMensagem("COM032", e);
    }
    long id;
    try {
      id = filaSaida.inserirMensagemFila(msg, servico);
      filaSaida.habilitarMensagemFila(servico, id);
    } catch (Exception e) {
      throw new ExcecaoErroEnvioMensagem("COM039", e);
    }
    //com a inclusao da saida, notifica a thread tratadora
    threadControleFilaSaida.notificacaoMensagem();
  }//enviaMensagem(Mensagem,Servico)

  /** Rotina para envio de mensagem ass&iacute;ncrona priorit&aacute;ria.
    * Este m&eacute;todo &eacute; utilizando quando queremos enviar uma mensagem
    * para um servi&ccedil;o de destino, e n&atilde;o temos o problema da resposta.<br>
    * O controlador ir&aacute; gerenciar as pend&ecirc;ncias de envio, notificando a aplica&ccedil;&atilde;o
    * quando uma das entregas n&atilde;o puder ser completada.<br>
    * Existe um per&iacute;do de tempo (tempo de vida) em que o <code>ControladorDeMensagens</code>
    * tentar&aacute; reenviar a mensagem. A valida&ccedil;&atilde;o da mensagem recebida &eacute;
    * feita pelo <code>destino</code>  desde que exista alguma forma de identifica&ccedil;&atilde;o
    * entre o emissor e o destinat&aacute;rio no mensagem (ver <code>Mensagem.getSenderData()</code>).
    * @param msg Mensagem a ser enviada
    * @param destino Servicos de destino
    * @param tempoDeVida Tempo de validade da mensagem <b>em milissegundos</b>
    * @throws ExcecaoParametroInvalido Se algum dos par&acirc;metros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Caso o host de destino n&atilde;o possa ser recuperado ou n&atilde;o consiga persistir a mensagem
    */
  public void enviaMensagemPrioritaria( Mensagem msg, Servico destino, long tempoDeVida )
      throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
  {
    //tenta persistir e enviar a mensagem
    if (msg == null) throw new ExcecaoParametroInvalido("COM019");
    if (destino == null) throw new ExcecaoParametroInvalido("COM009");
    //tempo de vida entre um minuto e um dia
    if (!(tempoDeVida >= 60000L && tempoDeVida <= 86400000L))
      throw new ExcecaoParametroInvalido("COM122");
    Servico servico = null;
    long id = 0;
    try {
      servico = netUtil.getServicoUnico(destino);
    } catch (ExcecaoImpossivelEncontrarHost e) {
      throw new ExcecaoErroEnvioMensagem("COM032", e);
    }
    //adiciona no repositorio
    try {
      id = repPrioridadesSaida.inserirMensagem(msg, servico, tempoDeVida);
    } catch (Exception e) {
      CSIDebug.println("ControladorDeMensagens::enviaMensagemPrioritaria(Mensagem,Servico) -> Erro inserindo '" + Utilitarios.obterNomeSimplesClasse(msg) + "' no repositorio de saida");
      throw new ExcecaoErroEnvioMensagem("COM119", e);
    }
    //cria uma thread para tratar a mensagem a ser enviada
    ThreadTratadoraMensagemPrioritariaSaida t = new ThreadTratadoraMensagemPrioritariaSaida(repPrioridadesSaida, id, MessagingConstants.getTipoAcesso(), MessagingConstants.getTimeoutMsgAssincrona(), MessagingConstants.getMaxTentativas());
    t.start();
  }//enviaMensagemPrioritaria(Mensagem,Servico,long)

  /** Rotina para envio de mensagem assincrona prioritaria.
    * Este metodo e utilizando quando queremos enviar uma mensagem
    * para um servico de destino, e nao temos o problema da resposta.<br>
    * O controlador ira gerenciar as pendencias de envio, e notificara a aplicacao
    * quando uma das entregas nao puder ser completada.<br>
    * Existe um perido de tempo (tempo de vida) em que o <code>ControladorDeMensagens</code>
    * tentara reenviar a mensagem. A validacao da mensagem recebida e
    * feita pelo <code>destino</code>  desde que exista alguma forma de identificacao
    * entre o emissor e o destinatario no mensagem (ver <code>Mensagem.getSenderData()</code>).
    * @param msg Mensagem a ser enviada
    * @param destinos Servicos de destino
    * @param tempoDeVida Tempo de validade da mensagem <b>em milissegundos</b>
    * @throws ExcecaoParametroInvalido Se algum dos parametros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Caso o host de destino nao possa ser recuperado ou nao consiga persistir a mensagem
    */
  public void enviaMensagemPrioritaria( Mensagem msg, Servico[] destinos, long tempoDeVida )
      throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
  {
    //tenta persistir e enviar a mensagem
    if (msg == null) throw new ExcecaoParametroInvalido("COM019");
    if (destinos == null) throw new ExcecaoParametroInvalido("COM007");
    //tempo de vida entre um minuto e um dia
    if (!(tempoDeVida >= 60000L && tempoDeVida <= 86400000L))
      throw new ExcecaoParametroInvalido("COM122");
    Servico servicos[] = new Servico[destinos.length];
    long id = 0;
    try {
      for( int i=0; i < destinos.length; i++ ) servicos[i] = netUtil.getServicoUnico(destinos[i]);
    } catch (ExcecaoImpossivelEncontrarHost e) {
      throw new ExcecaoErroEnvioMensagem("COM032", e);
    }
    ExcecaoErroAcessoFila e = null;
    for (int i=0; i<destinos.length; i++)
    {
      id = 0;
      try {
        id = repPrioridadesSaida.inserirMensagem(msg, servicos[i], tempoDeVida);
      } catch (ExcecaoErroAcessoFila ee) {
        CSIDebug.println("ControladorDeMensagens::enviaMensagemPrioritaria(Mensagem,Servicos[]) -> Erro inserindo '" + Utilitarios.obterNomeSimplesClasse(msg) + "' no repositorio de saida");
        e = ee;
      }//try {...}
      //cria uma thread para tratar a mensagem a ser enviada
      if( id != 0 )
      {
        ThreadTratadoraMensagemPrioritariaSaida t = new ThreadTratadoraMensagemPrioritariaSaida(repPrioridadesSaida, id, MessagingConstants.getTipoAcesso(), MessagingConstants.getTimeoutMsgAssincrona(), MessagingConstants.getMaxTentativas());
        t.start();
      }
    }//for( int i=0; i<destinos.length; i++ )
    if (e != null) { throw new ExcecaoErroEnvioMensagem("COM119", e); }
  }//enviaMensagemPrioritaria(...)

  /** Rotina para envio de mensagem ass&iacute;ncrona priorit&aacute;ria.
    * Este m&eacute;todo &eacute; utilizando quando queremos enviar uma mensagem
    * para um host de destino, e n&atilde;o temos o problema da resposta.<br>
    * Existe um per&iacute;ido de tempo (tempo de vida) em que o <code>ControladorDeMensagens</code>
    * tentar&aacute; reenviar a mensagem. A valida&ccedil;&atilde;o da mensagem recebida &eacute;
    * feita pelo <code>destino</code>  desde que exista alguma forma de identifica&ccedil;&atilde;o
    * entre o emissor e o destinat&aacute;rio no mensagem (ver <code>Mensagem.getSenderData()</code>).
    * @param msg Mensagem a ser enviada
    * @param destino Host de destino
    * @param tempoDeVida Tempo de validade da mensagem <b>em milissegundos</b>
    * @throws ExcecaoParametroInvalido Se algum dos par&acirc;metros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Caso o host de destino n&atilde;o possa ser recuperado ou n&atilde;o consiga persistir a mensagem
    */
  public void enviaMensagemPrioritaria( Mensagem msg, Host destino, long tempoDeVida )
      throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
  {
    if (msg == null) throw new ExcecaoParametroInvalido("COM019");
    if (destino == null) throw new ExcecaoParametroInvalido("COM007");
    //tempo de vida entre um minuto e um dia
    if (!(tempoDeVida >= 60000L && tempoDeVida <= 86400000L))
      throw new ExcecaoParametroInvalido("COM122");
    Servico servico = new Servico(destino, MessagingConstants.getIdentServicoLocal());
    this.enviaMensagemPrioritaria(msg, servico, tempoDeVida);
  }//enviaMensagemPrioritaria(Mensagem,Host,long)

  /** Metodo para envio de mensagem imediata (sincrona).
    * Neste caso, a mensagem eh enviada ao host de destino e a thread aguarda
    * ateh que retorne algo (timeout?).
    * @param msg Mensagem a ser enviada
    * @param destino Host de destino da mensagem
    * @return Mensagem de resposta (caso exista)
    * @throws ExcecaoParametroInvalido Se algum dos parametros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Caso o host de destino nao possa ser recuperado ou ocorra erro no envio
    */
  public Mensagem enviaMensagemImediata(Mensagem msg, Host destino) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
    Servico sDestino = null;
    try {
      sDestino = new Servico(destino, MessagingConstants.getIdentServicoLocal());
    } catch (ExcecaoParametroInvalido e) {
      throw new ExcecaoErroEnvioMensagem("COM027", e);
    }
    return this.enviaMensagemImediata(msg, sDestino);
  }//enviaMensagemImediata(Mensagem,Host)

  /** Metodo para envio de mensagem imediata (sincrona).
    * Neste caso, a mensagem eh enviada ao servico de destino e a thread aguarda
    * ateh que retorne algo (timeout?).
    * @param msg Mensagem a ser enviada
    * @param destino Servicos de destino
    * @return Mensagem de resposta (caso exista)
    * @throws ExcecaoParametroInvalido Se algum dos parametros tiver valor igual a <code>null</code>.
    * @throws ExcecaoErroEnvioMensagem Caso o host de destino nao possa ser recuperado ou ocorra erro no envio
    */
  public Mensagem enviaMensagemImediata(Mensagem msg, Servico destino) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
    return enviaMensagemImediata(msg, destino, MessagingConstants.getTipoAcesso());
  }//enviaMensagemImediata(Mensagem,Servico)

    //===================   OBTENCAO DA INSTANCIA DO CONTROLADOR ====================
    /** Metodo para obter uma instancia do ControladorDeMensagens.
    * Caso nao exista nenhuma instancia, uma eh criada e retornada.
    * @return ControladorDeMensagens
    * @throws ExcecaoErroInstanciacaoControlador Se o controlador nao estiver pronto ou tiver sido finalizado
    */
		public static final synchronized ControladorDeMensagens getInstanciaControladorDeMensagens() throws ExcecaoErroInstanciacaoControlador {
			if (finalizado && (controlador != null)) throw new ExcecaoErroInstanciacaoControlador("COM004");
			if (controlador == null) {
				controlador = new ControladorDeMensagens();
			}
			return controlador;
		}//getInstanciaControladorDeMensagens()

    /** Metodo para obter uma instancia do ControladorDeMensagens e cadastrar os tratadores informados.
    * Caso nao exista nenhuma instancia, uma eh criada e retornada.
    * Os tratadores informados serao cadastrados de acordo com a sequencia em que aparecem
    * nos respectivos repositorios (caso exista algum conflito).
    * @param tratMsg Array de tratadores de mensagens
    * @param tratErro Array de tratadores de erros de mensagens
    * @throws ExcecaoErroInstanciacaoControlador Se o controlador nao estiver pronto ou tiver sido finalizado
    */
		public static final synchronized ControladorDeMensagens getInstanciaControladorDeMensagens(TratadorDeMensagens[] tratMsg, TratadorDeErrosDeMensagens[] tratErro) throws ExcecaoMensagemJaPossuiTratador, ExcecaoErroInstanciacaoControlador {
			CSIDebug.println("Vou atualizar a instancia do ControladorDeMensagens.");
			if (finalizado && (controlador != null)) throw new ExcecaoErroInstanciacaoControlador("COM004");
			if (controlador == null) {
				CSIDebug.println("N\u00e3o existe uma instancia, vou criar agora...");
				controlador = new ControladorDeMensagens();
			}
			if (tratMsg != null) {
				CSIDebug.println("tamanho TratadorDeMensagens[]:: " + tratMsg.length);
				for (int indice = 0; indice < tratMsg.length; indice++) {
					TratadorDeMensagens trat = tratMsg[indice];
					if (trat == null) {
						CSIDebug.println("---------------------------------------");
						CSIDebug.println("ControladorDeMensagens -> tratador nulo na lista de tratadores!");
					} else {
            //verifica se o tratador e de mensagens imediatas
            boolean imediato;
						if (classeTratadorDeMensagensImediatas == null) {
							classeTratadorDeMensagensImediatas = carregarClasse("com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas");
						}
						imediato = classeTratadorDeMensagensImediatas.isAssignableFrom(trat.getClass());
            //quem repassa os tiposDeMensagens para as hastables é o proprio tratador
            Enumeration tipoMsg = trat.getTiposDeMensagens();
           CSIDebug.println("--> "+trat.getClass().getName() + " possui mensagem cadastrada? " + tipoMsg.hasMoreElements());
            while (tipoMsg.hasMoreElements()) {
              String nomeClasse = (String) tipoMsg.nextElement();
              CSIDebug.println("Vou incluir tratador:: " + nomeClasse);
              if (imediato) {
                synchronized (tratadoresImediatos) {
                  tratadoresImediatos.put(nomeClasse, trat);
                }
              } else {
                synchronized (tratadores) {
                  tratadores.put(nomeClasse, trat);
                }
              }
              CSIDebug.println("---------------------------------------");
              CSIDebug.println("ControladorDeMensagens -> adicionado o tratador " + ((imediato) ? "" : "nao-") + "imediato '" + trat.getClass().getName() + "' para mensagens do tipo '" + nomeClasse + "'");
            }//while (tipoMsg.hasMoreElements()) {...}
					}//if (trat == null){...}
				}//for (...)
			}//if (tratMsg != null)
			if (tratErro != null) {
				for (int indice = 0; indice < tratErro.length; indice++) {
					TratadorDeErrosDeMensagens trat = tratErro[indice];
					if (trat == null) {
						CSIDebug.println("ControladorDeMensagens -> tratador de erros nulo na lista de tratadores de erros!");
					} else {
            //quem repassa os tiposDeMensagens para as hastables é o proprio tratador
            Enumeration tipoMsg = trat.getTiposDeMensagens();
            while (tipoMsg.hasMoreElements()) {
              String nomeClasse = (String) tipoMsg.nextElement();
              synchronized (tratadoresErros) {
                tratadoresErros.put(nomeClasse, trat);
              }
              CSIDebug.println("---------------------------------------");
              CSIDebug.println("ControladorDeMensagens -> adicionado o tratador de erros '" + trat.getClass().getName() + "' para mensagens do tipo '" + nomeClasse + "'");
            }//while (tipoMsg.hasMoreElements()) {...}
					}//if (trat == null)
				}//for (...)
			}//if (tratErro != null)
			//se tudo correu bem...
			return controlador;
		}//getInstanciaControladorDeMensagens(TratadorDeMensagens[],TratadorDeErrosDeMensagens[])

		//===================   METODOS PARA OBTER OS ITENS NAO-PRIVADOS DA CLASSE    ==============
		/** Metodo que retorna uma conexao para o controlador.
		* @param conexao Objecto que a conexao acaba de receber
		* @return Thread a ser inicializada
		* @throws ExcecaoNenhumaThreadDisponivel Caso o controlador nao esteja pronto ou tiver sido finalizado
		*/
		public Thread getThreadConexaoEntrada(Conector conexao) throws ExcecaoNenhumaThreadDisponivel {
			if (controlador == null) {
				CSIDebug.println("ControladorDeMensagens::getThreadConexaoEntrada -> controlador " + ((finalizado) ? "finalizado!" : "nao pronto!"));
				throw new ExcecaoNenhumaThreadDisponivel("COM004");
			}
			Thread thread = new ThreadConexaoEntrada(conexao, threadControleFilaEntrada, repPrioridadesEntrada);
			return thread;
		}//getThreadConexaoEntrada

		/** Metodo que retorna os tratadores cadastrados no controlador.
		* @return tratadores Repositorio de tratadores de mensagens
		*/
		public static Hashtable getTratadoresDeMensagens() {
			synchronized (tratadores) {
				return tratadores;
			}
		}//getTratadoresDeMensagens()

		/** Metodo que retorna os tratadores de mensagens imediatas cadastrados no controlador.
		* @return tratadoresImediatos Repositorio de tratadores de mensagens imediatas
		*/
		public static Hashtable getTratadoresDeMensagensImediatas() {
			synchronized (tratadoresImediatos) {
				return tratadoresImediatos;
			}
		}//getTratadoresDeMensagensImediatas()

		/** Metodo que retorna os tratadores de erros de mensagens cadastrados no controlador.
		* @return tratadoresErros Repositorio de tratadores de erros de mensagens
		*/
		public static Hashtable getTratadoresErros() {
			synchronized (tratadoresErros) {
				return tratadoresErros;
			}
		}//getTratadoresErros()

    //===============  OBTENCAO DE INFORMACOES DE CONFIGURACAO  ==============

  /** Obtem o Servico local registrado no ControladorDeMensagens.
    * @return Servico local.
    */
  public Servico getServicoLocal() {
    return this.servicoLocal;
  }//getServicoLocal()


		//=======================   METODOS DE REMOCAO DE MENSAGENS	=======================

    /** Metodo para remocao de mensagens de entrada armazenadas por <code>Host</code>.
    * @param destinos Hosts dos quais as mensagens serao excluidas
    * @param tipo Tipo de mensagem para exclusao
    * @throws ExcecaoMensagemInexistente Se o tipo de mensagem ou os hosts de destino forem nulos
    */
		public void removeMensagensEntrada(Host[] destinos, Class tipo) throws ExcecaoMensagemInexistente {
			if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
			if (destinos == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemEntrada(Host[],tipo) -> " + destinos.length + "," + Utilitarios.obterNomeSimplesClasse(tipo));
			for (int i = 0; i < destinos.length; i++) {
				try {
					Servico servico = new Servico(destinos[i], MessagingConstants.getIdentServicoLocal());
					try {
			            filaEntrada.removerMensagensTipoFila(servico, tipo);
					} catch (ExcecaoErroAcessoFila e) {
					}
				} catch (ExcecaoParametroInvalido e1) {//nao excluir se o servico for invalido
				}
			}//for (int i=0; i<destinos.length; i++)
		}//removeMensagensEntrada(Host[],Class)

    /** Metodo para remocao de mensagens de entrada armazenadas por <code>Host</code>.
    * @param destino Host do qual as mensagens serao excluidas
    * @param tipo Tipo de mensagem para exclusao
    * @throws ExcecaoMensagemInexistente Se o tipo de mensagem ou os hosts de destino forem nulos
    */
		public void removeMensagensEntrada(Host destino, Class tipo) throws ExcecaoMensagemInexistente {
			if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
			if (destino == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemEntrada(Host,tipo) -> " + destino.toString() + "," + Utilitarios.obterNomeSimplesClasse(tipo));
			try {
				Servico servico = new Servico(destino, MessagingConstants.getIdentServicoLocal());
				try {
		            filaEntrada.removerMensagensTipoFila(servico, tipo);
				} catch (ExcecaoErroAcessoFila e) {
				}
			} catch (ExcecaoParametroInvalido e1) {//nao excluir se o servico for invalido
			}
		}//removeMensagensEntrada(Host,Class)

		/** Metodo para remocao de mensagens de saida armazenadas por <code>Host</code>.
		* @param hosts Hosts dos quais as mensagens serao excluidas
		* @throws ExcecaoMensagemInexistente Se a rela&ccedil;&atilde;o de hosts de destino for nula
		*/
		public void removeMensagensSaida(Host[] hosts) throws ExcecaoMensagemInexistente {
			if (hosts == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemSaida(Host[]) -> " + hosts.length);
			for (int i = 0; i < hosts.length; i++) {
				try {
					Servico servico = new Servico(hosts[i], MessagingConstants.getIdentServicoLocal());
					try {
						filaSaida.removerMensagensFila(servico);
					} catch (ExcecaoErroAcessoFila e) {
					}
				} catch (ExcecaoParametroInvalido e1) {//nao excluir se o servico for invalido
				}
			}//for (int i=0; i<hosts.length; i++)
		}//removeMensagensSaida(Host[])

    /** Metodo para remocao de mensagens de saida armazenadas por <code>Host</code>.
    * @param destinos Relacao de hosts dos quais as mensagens serao excluidas
    * @param tipo Tipo de mensagem para exclusao
    * @throws ExcecaoMensagemInexistente Se o tipo de mensagem ou os hosts de destino forem nulos
    */
		public void removeMensagensSaida(Host[] destinos, Class tipo) throws ExcecaoMensagemInexistente {
			if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
			if (destinos == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemSaida(Host[],tipo) -> " + destinos.length + "," + Utilitarios.obterNomeSimplesClasse(tipo));
			for (int i = 0; i < destinos.length; i++) {
				try {
					Servico servico = new Servico(destinos[i], MessagingConstants.getIdentServicoLocal());
					try {
        				filaSaida.removerMensagensTipoFila(servico, tipo);
					} catch (ExcecaoErroAcessoFila e) {
					}
				} catch (ExcecaoParametroInvalido e1) {//nao excluir se o servico for invalido
				}
			}//for (int i=0; i<destinos.length; i++)
		}//removeMensagensSaida(Host[],Class)

		/** Metodo para remocao de mensagens de saida armazenadas por <code>Host</code>.
		* @param host do qual as mensagens serao excluidas
		* @throws ExcecaoMensagemInexistente Se o host for nulo
		*/
		public void removeMensagensSaida(Host host) throws ExcecaoMensagemInexistente {
			if (host == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemSaida(Host) -> " + host.toString());
			try {
				Servico servico = new Servico(host, MessagingConstants.getIdentServicoLocal());
				try {
					filaSaida.removerMensagensFila(servico);
				} catch (ExcecaoErroAcessoFila e) {
				}
			} catch (ExcecaoParametroInvalido e1) {//nao excluir se o servico for invalido
			}
		}//removeMensagensSaida(Host)

		/** Metodo para remocao de mensagens de saida armazenadas por <code>Host</code>.
		* @param destino Host do qual as mensagens serao excluidas
		* @param tipo Tipo de mensagem para exclusao
		* @throws ExcecaoMensagemInexistente Se o tipo de mensagem ou os hosts de destino forem nulos
		*/
		public void removeMensagensSaida(Host destino, Class tipo) throws ExcecaoMensagemInexistente {
			CSIDebug.println("ControladorDeMensagens :: removeMensagemSaida(Host,Class) -> Inicio");
			if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
			if (destino == null) throw new ExcecaoMensagemInexistente("COM007");
			try {
				Servico servico = new Servico(destino, MessagingConstants.getIdentServicoLocal());
				try {
        			filaSaida.removerMensagensTipoFila(servico, tipo);
				} catch (ExcecaoErroAcessoFila e) {
				}
			} catch (ExcecaoParametroInvalido e1) {//nao excluir se o servico for invalido
			}
		}//removeMensagensSaida(Host,Class)


		//=======================   FUNCOES UTILITARIAS	=====================

    /** Retorna o c&oacute;digo de erro do controlador referente ao c&oacute;digo de retorno de envio da mensagem.
    * @param codErro C&oacute;digo de retorno de envio da mensagem
    * @return C&oacute;digo de erro do <code>ControladorDeMensagens</code>
    */
		public static String traduzCodigoErroEnvioMensagem(int codErro) {
			switch (codErro) {
				case ControladorDeMensagens.RET_ERRO_ID_SERVICO_ORIGEM: return "COM020";
				case ControladorDeMensagens.RET_ERRO_PERSIST_MSG: return "COM021";
				case ControladorDeMensagens.RET_ERRO_MSG_DESCONHECIDA: return "COM022";
				case ControladorDeMensagens.RET_ERRO_MSG_SEM_TRATADOR: return "COM023";
				case ControladorDeMensagens.RET_ERRO_TRATAMENTO_MSG: return "COM024";
				case ControladorDeMensagens.RET_ERRO_CONVERSAO_XML: return "COM055";
			}//switch (codErro)
			return "COM025";
		}//traduzCodigoErroEnvioMensagem(int)

    /** Retorna o formato para envio (XML ou Objeto) para a mensagem.
    * @param msg Mensagem
    * @throws ExcecaoParametroInvalido Se a mensagem ou repositorio de formatos forem nulos
    * @return Identificador do formato de envio
    */
		public static String getFormatoEnvioMsg(Mensagem msg) throws ExcecaoParametroInvalido {
			String formato = (String) MessagingConstants.getFormatosEnvioMsgNaoPadrao().get(msg.getClass().getName());
			if (formato == null) formato = MessagingConstants.getFormatoPadraoEnvio();
			return formato;
		}//getFormatoEnvioMsg(Mensagem)

    //=======================   METODOS DE CONTROLE DE MENSAGENS		=================
    /** Metodo para remocao de todas as mensagens de entrada.
    * @throws ExcecaoMensagemInexistente
    */
		public void removeMensagensEntrada() throws ExcecaoMensagemInexistente {
			CSIDebug.println("ControladorDeMensagens::removeMensagensEntrada()");
			try {
				filaEntrada.limparRepositorio();
			} catch (Exception e) {
			}
		}//removeMensagensEntrada()

		/** Metodo para remocao de mensagens de entrada armazenadas por <code>Servico</code>.
		* @param destinos Servicos dos quais as mensagens serao excluidas
		* @param tipo Tipo de mensagem para exclusao
		* @throws ExcecaoMensagemInexistente Se o tipo de mensagem ou os hosts de destino forem nulos ou algum host n&atilde;o puder ser encontrado
		*/
		public void removeMensagensEntrada(Servico[] destinos, Class tipo) throws ExcecaoMensagemInexistente {
			if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
			if (destinos == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemEntrada(Servico[],tipo) -> " + destinos.length + "," + Utilitarios.obterNomeSimplesClasse(tipo));
			Servico[] servicos = new Servico[destinos.length];
			try {
				for (int i = 0; i < destinos.length; i++) servicos[i] = netUtil.getServicoUnico(destinos[i]);
			} catch (ExcecaoImpossivelEncontrarHost e) {
				throw new ExcecaoMensagemInexistente("COM032", e);
			}
			for (int i = 0; i < servicos.length; i++) {
                try {
                    filaEntrada.removerMensagensTipoFila(servicos[i], tipo);
                } catch (ExcecaoErroAcessoFila e1) {
                }
			}//for (int i=0; i<servicos.length; i++)
		}//removeMensagensEntrada(Servico[],Class)

		/** Metodo para remocao de mensagens de entrada armazenadas por <code>Servico</code>.
    * @param servico Servico do qual as mensagens serao excluidas
		* @exception ExcecaoMensagemInexistente Se o servico for nulo ou n&atilde;o puder ser encontrado
		*/
		public void removeMensagensEntrada(Servico servico) throws ExcecaoMensagemInexistente {
			if (servico == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemEntrada(Servico) -> " + servico.toString());
			//verifica a existencia do servico (erro caso nao exista)
			Servico servUnico = null;
			try {
				servUnico = netUtil.getServicoUnico(servico);
			} catch (ExcecaoImpossivelEncontrarHost e) {
				throw new ExcecaoMensagemInexistente("COM032", e);
			}
			try {
				filaEntrada.removerMensagensFila(servUnico);
			} catch (ExcecaoErroAcessoFila e) {
			}
         }//removeMensagensEntrada(Servico)

		/** Metodo para remocao de mensagens de entrada armazenadas por <code>Servico</code>.
		* @param destino Servico do qual as mensagens serao excluidas
		* @param tipo Tipo de mensagem para exclusao
		* @throws ExcecaoMensagemInexistente Se o tipo de mensagem ou os hosts de destino forem nulos
		*/
		public void removeMensagensEntrada(Servico destino, Class tipo) throws ExcecaoMensagemInexistente {
			if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
			if (destino == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemEntrada(Servico,tipo) -> " + destino.toString() + "," + Utilitarios.obterNomeSimplesClasse(tipo));
			Servico servUnico = null;
			//verifica a existencia do servico (erro caso nao exista)
			try {
				servUnico = netUtil.getServicoUnico(destino);
			} catch (ExcecaoImpossivelEncontrarHost e) {
				throw new ExcecaoMensagemInexistente("COM032", e);
			}
			try {
                filaEntrada.removerMensagensTipoFila(servUnico, tipo);
			} catch (ExcecaoErroAcessoFila e) {
			}
		}//removeMensagensEntrada(Servico,Class)

		/** Metodo para remocao de todas as mensagens de saida.
		* @throws ExcecaoMensagemInexistente
		*/
		public void removeMensagensSaida() throws ExcecaoMensagemInexistente {
			CSIDebug.println("ControladorDeMensagens::removeMensagensSaida()");
			try {
				filaSaida.limparRepositorio();
			} catch (Exception e) {
			}
		}//removeMensagensSaida()

		/** Metodo para remocao de mensagens de saida armazenadas por <code>Servico</code>.
		* @param servicos Servi&ccedil;os dos quais as mensagens ser&atilde;o exclu&iacute;das
		* @throws ExcecaoMensagemInexistente Se a rela&ccedil;&atilde;o de servi&ccedil;os for nula ou algum servi&ccedil;o n&atilde;o puder ser encontrado
		*/
		public void removeMensagensSaida(Servico[] servicos) throws ExcecaoMensagemInexistente {
			if (servicos == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagensSaida(Servico[]) -> " + servicos.length);
			Servico[] servUnicos = new Servico[servicos.length];
			try {
				for (int i = 0; i < servicos.length; i++) servUnicos[i] = netUtil.getServicoUnico(servicos[i]);
			} catch (ExcecaoImpossivelEncontrarHost e) {
				throw new ExcecaoMensagemInexistente("COM032", e);
			}
			for (int i = 0; i < servUnicos.length; i++) {
				try {
					filaSaida.removerMensagensFila(servUnicos[i]);
				} catch (ExcecaoErroAcessoFila e) {
				}
			}//for (int i=0; i<servUnicos.length; i++)
		}//removeMensagensSaida(Servico[])

		/** Metodo para remocao de mensagens de saida armazenadas por <code>Servico</code>.
		* @param destinos Servicos dos quais as mensagens serao excluidas
		* @param tipo Tipo de mensagem para exclusao
		* @throws ExcecaoMensagemInexistente Se o tipo de mensagem ou os hosts de destino forem nulos ou algum servico nao puder ser encontrado
		*/
		public void removeMensagensSaida(Servico[] destinos, Class tipo) throws ExcecaoMensagemInexistente {
			if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
			if (destinos == null) throw new ExcecaoMensagemInexistente("COM007");
			CSIDebug.println("ControladorDeMensagens::removeMensagemSaida(Servico[],tipo) -> " + destinos.length + "," + Utilitarios.obterNomeSimplesClasse(tipo));
			Servico[] servicos = new Servico[destinos.length];
			try {
				for (int i = 0; i < destinos.length; i++) servicos[i] = netUtil.getServicoUnico(destinos[i]);
			} catch (ExcecaoImpossivelEncontrarHost e) {
				throw new ExcecaoMensagemInexistente("COM032", e);
			}
			for (int i = 0; i < servicos.length; i++) {
                try {
                    filaSaida.removerMensagensTipoFila(servicos[i], tipo);
                } catch (ExcecaoErroAcessoFila e1) {
                }
			}//for (int i=0; i<servicos.length; i++)
		}//removeMensagensSaida(Servico[],Class)

    /** Metodo para remocao de mensagens de saida.
    * @param servico Servi&ccedil;o do qual as mensagens ser&atilde;o exclu&iacute;das
    * @exception ExcecaoMensagemInexistente Se o servico for nulo ou nao puder ser encontrado
    */
  public void removeMensagensSaida(Servico servico) throws ExcecaoMensagemInexistente {
    if (servico == null) throw new ExcecaoMensagemInexistente("COM007");
    CSIDebug.println("ControladorDeMensagens::removeMensagemSaida(Servico) -> " + servico.toString());
    //verifica a existencia do servico (erro caso nao exista)
    Servico servUnico = null;
    try {
      servUnico = netUtil.getServicoUnico(servico);
    } catch (ExcecaoImpossivelEncontrarHost e) {
      throw new ExcecaoMensagemInexistente("COM032", e);
    }
    try {
      filaSaida.removerMensagensFila(servUnico);
    } catch (ExcecaoErroAcessoFila e) {
    }
  }//removeMensagensSaida(Servico)

    /** Metodo para remocao de mensagens de saida armazenadas por Servico.
    * @param destino Servi&ccedil;o do qual as mensagens ser&atilde;o exclu&iacute;das
    * @param tipo Tipo de mensagem para exclus&atilde;o
    * @throws ExcecaoMensagemInexistente Se o tipo de mensagem, os hosts de destino forem nulos ou n&atilde;o possa determinar o servi&ccedil;o de destino
    */
  public void removeMensagensSaida(Servico destino, Class tipo) throws ExcecaoMensagemInexistente {
    CSIDebug.println("ControladorDeMensagens :: removeMensagemSaida(Servico,Class) -> Inicio");
    if (tipo == null) throw new ExcecaoMensagemInexistente("COM040");
    if (destino == null) throw new ExcecaoMensagemInexistente("COM007");
    //verifica a existencia do servico (erro caso nao exista)
    Servico servUnico = null;
    try {
      servUnico = netUtil.getServicoUnico(destino);
    } catch (ExcecaoImpossivelEncontrarHost e) {
      throw new ExcecaoMensagemInexistente("COM032", e);
    }
    try {
		filaSaida.removerMensagensTipoFila(servUnico, tipo);
    } catch (ExcecaoErroAcessoFila e) {
    }
  }//removeMensagensSaida(Servico,Class)

		//=======================   METODOS UTILITARIOS	=====================

		/** Metodo utilitario utilizado para obter o tratador de erros de mensagens atribuido a um
		* tipo de mensagem.
		* @param tipo Mensagem especial de base
		* @return Tratador de erros de mensagens
		*/
		public static TratadorDeErrosDeMensagens getTratadorDeErros(Class tipo) {
			synchronized (tratadoresErros) {
				return (TratadorDeErrosDeMensagens) tratadoresErros.get(tipo.getName());
			}
		}//getTratadorDeErros(Class)

		/** Metodo utilit&aacute;rio utilizado para obter o tratador de mensagens <b>n&atilde;o-imediatas</b> atribu&iacute;do a um
		* tipo de mensagem.
		* @param tipo Mensagem especial de base
		* @return Tratador de mensagens n&atilde;o-imediatas
		*/
		public static TratadorDeMensagensNaoImediatas getTratadorDeMensagens(Class tipo) {
			synchronized (tratadores) {
				return (TratadorDeMensagensNaoImediatas) tratadores.get(tipo.getName());
			}
		}//getTratadorDeMensagens(Class)

    /** Metodo utilitario utilizado para obter o tratador de mensagens <b>imediatas</b> atribuido a um
    * tipo de mensagem.
    * @param tipo Mensagem especial de base
    * @return Tratador de mensagens imediatas
    */
		public static TratadorDeMensagensImediatas getTratadorDeMensagensImediatas(Class tipo) {
			synchronized (tratadoresImediatos) {
				return (TratadorDeMensagensImediatas) tratadoresImediatos.get(tipo.getName());
			}
		}//getTratadorDeMensagensImediatas(Class)

    //=============   ENVIO DE MENSAGENS IMEDIATAS SEM ESPERA POR RETORNO  ==========
    /**
    * Envia uma mensagem imediatamente mas n&atilde;o recebe retorno.
    * @param msg A mensagem a ser enviada
    * @param destino Servi&ccedil;o de destino
    */
  public void enviaMensagemImediataSemEspera( Mensagem msg, Servico destino )
  {
    ThreadEnvioMensagemImediataSemEspera t = new ThreadEnvioMensagemImediataSemEspera(this, msg, destino);
    t.start();
  }//enviaMensagemImediataSemEspera(...)

    //===================   ENVIO DE MENSAGENS IMEDIATAS ===================

    //=======================   ETAPA 1 - SERVICO LOCAL NAO ESPECIFICADO	===========
    /**
    * Envia uma mensagem imediatamente. Trata-se de um envio 'est&aacute;tico', isto &eacute;, n&atilde;o
    * utiliza as facilidades do <code>ControladorDeMensagens</code> para controlar a
    * entrega ou retorno. A aplica&ccedil;&atilde;o fica respons&aacute;vel por enviar e
    * receber o objeto, utilizando os m&eacute;todos da classe <code>TransmissorDeMensagens</code>.
    * @param msg Mensagem a ser enviada
    * @param destino Host de destino
    * @param tipoAcesso Tipo de acesso
    * @return Mensagem de retorno
    */
  public static Mensagem enviaMensagemImediata( Mensagem msg, Host destino, String tipoAcesso )
      throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
  {
    Servico sDestino = null;
    try {
      sDestino = new Servico(destino, tipoAcesso);
    } catch (ExcecaoParametroInvalido e) {
      throw new ExcecaoErroEnvioMensagem("COM027", e);
    }
    return enviaMensagemImediata(msg, sDestino, tipoAcesso);
  }//enviaMensagemImediata(Mensagem,Host,String)

    //=======================   ETAPA 2 - SERVICO DE DESTINO ESPECIFICADO	=================
    /**
    * Envia uma mensagem imediatamente. Trata-se de um envio 'est&aacute;tico', isto &eacute;, n&atilde;o
    * utiliza as facilidades do <code>ControladorDeMensagens</code> para controlar a
    * entrega ou retorno. A aplica&ccedil;&atilde;o fica respons&aacute;vel por enviar e
    * receber o objeto, utilizando os m&eacute;todos da classe <code>TransmissorDeMensagens</code>.
    * @param msg Mensagem a ser enviada
    * @param destino Servi&ccedil;o de destino
    * @param tipoAcesso Tipo de acesso
    * @return Mensagem de retorno
    * @throws ExcecaoParametroInvalido se algum dos par&acirc;ms. for nulo
    * @throws ExcecaoErroEnvioMensagem caso haja algum problema durante o envio da mensagem
    */
  public static Mensagem enviaMensagemImediata( Mensagem msg, Servico destino, String tipoAcesso )
    throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
  {
    if (msg == null) throw new ExcecaoParametroInvalido("COM019");
    if (destino == null) throw new ExcecaoParametroInvalido("COM009");
    NetUtil netUtil = null;
    Servico servico = null;
    try {
      netUtil = GerenciadorDeAcesso.getInstanciaNetUtil(tipoAcesso);
      servico = destino;
    } catch (ExcecaoErroInstanciacaoNetUtil e) {
      throw new ExcecaoErroEnvioMensagem("COM006", e);
    }
    Conector conector = null;
    try {
      servico = netUtil.getServicoUnico(destino);
    } catch (ExcecaoImpossivelEncontrarHost e) {
      throw new ExcecaoErroEnvioMensagem("COM032", e);
    }
    try {
      conector = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso, servico);
      conector.setTimeout(MessagingConstants.getTimeoutMsgSincrona());
    } catch (Exception e) {
      throw new ExcecaoErroEnvioMensagem("COM028", e);
    }
    Mensagem resposta = null;
    try {
      InputStream entrada;
      OutputStream saida;
      //troca os dados com o servidor de destino
      try {
        conector.abreConexao();
        entrada = conector.getFluxoEntrada();
        saida = conector.getFluxoSaida();
      } catch (Exception e) {
        throw new ExcecaoErroEnvioMensagem("COM028", e);
      }
      //envia a mensagem original para o host de destino
      TransmissorDeMensagens.transmiteMensagem(entrada, saida, msg, ControladorDeMensagens.MSG_SINCRONA);
      //obtem o formato de envio da mensagem
      String formato = ControladorDeMensagens.getFormatoEnvioMsg(msg);
      //recebe a resposta no mesmo formato de envio
      try {
        if (formato.equals(ControladorDeMensagens.FORMATO_XML)) {
          resposta = (Mensagem) TransmissorDeMensagens.recebeObjetoXML(entrada, "Geral.xsl");
        } else if (formato.equals(ControladorDeMensagens.FORMATO_OBJETOJAVA)) {
          resposta = (Mensagem) TransmissorDeMensagens.recebeObjetoSerializado(entrada);
        }
      } catch (Exception e) {
        throw new ExcecaoErroEnvioMensagem("COM029", e);
      }
    } finally {
      try { conector.fechaConexao(); } catch (ExcecaoConexaoNaoEstabelecida e1) { }
    }//try {...} finally {...}
    return resposta;
  }//enviaMensagemImediata(Mensagem,Servico,String)

  //=============   ENVIO DE MENSAGENS IMEDIATAS SEM ESPERA POR RETORNO  ==========
  /**
  * Envia uma mensagem imediatamente mas n&atilde;o recebe retorno.
  * @param msg A mensagem a ser enviada
  * @param destino Servi&ccedil;o de destino
  * @param tipoAcesso TipoAcesso a ser utilizado pelo <code>NetUtil</code>
  */
  public static void enviaMensagemImediataSemEspera( Mensagem msg, Servico destino, String tipoAcesso )
  {
    ThreadEnvioMensagemImediataSemEspera t = new ThreadEnvioMensagemImediataSemEspera(msg, destino, tipoAcesso);
    t.start();
  }//enviaMensagemImediataSemEspera(Mensagem,Servico,String)

  /** Carrega uma classe pelo nome, convertendo a falha em <code>NoClassDefFoundError</code>. */
  static Class carregarClasse(String nome) {
    try { 
    	return Class.forName(nome); 
    } catch (ClassNotFoundException erro) {
    	throw new NoClassDefFoundError(erro.getMessage());
    }
  }
}
