package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.RelatorioPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.comm.interfacesAVSP.IntAssistenteVendasSP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.rmi.RemoteException;

/**
 * Micro Operação de Fim da Venda Expressa.
 * Esta operação faz o seguinte:
 * - envia a transação de alteração ou inclusão de pedido para o server
 * - retorna a mensagem na tela de acordo com o resultado do envio da
 *   transacao ao server
 * - cancela todas as telas associadas a esta operacao
 * @see com.fensaro.info.tiposGerais.EventoTransicaoEstado
 * @see ParametroMacroOperacao
 * @see com.fensaro.info.tiposGerais.ColecaoConstante
 */
public class MicFimVendaExpressa extends MicroOperacao {

  /************************************************************************************
  *           CONSTANTES PUBLICAS DA MICRO OPERACAO MicFimVendaExpressa               *
  *************************************************************************************/
  /** Ultimo sequencial possivel para o numero do pedido */
  public static final long ULTIMO_SEQ_PEDIDO=99999999L;
  /** Ultimo sequencial possivel para o numero da transacao */
  public static final int ULTIMO_SEQ_TRANSACAO=9999999;

  /************************************************************************************
  *           CONSTANTES PRIVADAS DA MICRO OPERACAO MicFimVendaExpressa               *
  *************************************************************************************/
  /** Nome do arquivo que controla o sequencial do numero do pedido */
  private static final String ARQ_SEQ_PEDIDO="ctrlseqpedido.seq";
  /** Nome do arquivo que controla o sequencial do numero da transacao */
  private static final String ARQ_SEQ_TRANSACAO="ctrlseqtrans.seq";

  /************************************************************************************
  *                    CONSTANTES DE MENSAGENS DE USO EXTERNO                         *
  *************************************************************************************/
   public static final String MSG_TR_NAO_GERADA = "MSG_TR_NAO_GERADA";
   public static final String MSG_CONF_INCLUSAO_PEDIDO = "MSG_CONF_INCLUSAO_PEDIDO";
   public static final String MSG_CONF_ALT_PEDIDO = "MSG_CONF_ALT_PEDIDO";
   public static final String MSG_PERG_IMP_PEDIDO = "MSG_PERG_IMP_PEDIDO";
   public static final String MSG_PERG_CONF_IMP_PEDIDO = "MSG_PERG_CONF_IMP_PEDIDO";
   public static final String MSG_ERRO_ALTERACAO_PEDIDO = "MSG_ERRO_ALTERACAO_PEDIDO";
   public static final String MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE = "MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE";
   public static final String MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE = "MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE";
   public static final String MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE = "MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE";
   public static final String MSG_ERRO_ACAT_CHEQUE_LIM_CLI="MSG_ERRO_ACAT_CHEQUE_LIM_CLI";
   public static final String MSG_ERRO_ACAT_CHEQUE_LIM_LOJA="MSG_ERRO_ACAT_CHEQUE_LIM_LOJA";
   public static final String MSG_ERRO_ACAT_CHEQUE_GEN="MSG_ERRO_ACAT_CHEQUE_GEN";


  /************************************************************************************
  *           VARIAVEIS GLOBAIS DA MICRO OPERACAO MicFimVendaExpressa                 *
  *************************************************************************************/
  /** apontador para o gerenciador do componente que executou a micro operacao */
  private AssistenteVendas av=null;
  /**
   * Colecao de constantes utilizadas no decorrer da micro operacao
   */
  private ColecaoConstante cc=null;

  /**
   * Atualiza o status do pedido conforme o resultado das transacoes de
   * acatamento de cheque registradas no CMOS, mostrando os erros encontrados.
   * @exception ExcecaoNaoLocal
   */
  private void atualizaStatusPedido() throws ExcecaoNaoLocal {
    try {
      GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)av.getPerifericos().getCmos();

      // Check approval results are consulted only when the approval transaction was actually
      // carried out. Otherwise the order is released to the cashier unconditionally.
      if (av.getMonAcatCheque().getIndRealizacaoTr()==true) {
        boolean trOk=true;
        int valSt;
        String codMsgErro=null;
        String laBoOk=null;
        String titMsgErro=null;
        String msgErro=null;
        try {
          laBoOk=cc.busca("");
          titMsgErro=cc.busca("");
        } catch (ExcecaoObjetoInexistente eoi) {
          throw new ExcecaoNaoLocal(eoi,"MSG_ERRO_CONSTANTES");
        }


        // There is one status entry per check transaction. A null or empty array is treated as a
        // serious error, not as "all approved".
        int statusTrCheque[]=cmos.getStatusTrAcatCheque();
        if ((statusTrCheque==null) || (statusTrCheque.length<=0)) throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERR_GRAVE"),"MSG_ERR_GRAVE");

        // Every failing entry shows its own error dialog, so several rejected checks produce
        // several messages before the status is set.
        for (int i=0;i<statusTrCheque.length;i++) {
          valSt=statusTrCheque[i];


          // The code is reset on each pass so that status 0, or any value outside 1 to 6, shows no
          // message and leaves trOk unchanged.
          codMsgErro=null;
          switch (valSt) {
          case 0:
             break;
          case 1:
             trOk=false;
             codMsgErro="MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE";
             break;
          case 2:
             trOk=false;
             codMsgErro="MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE";
             break;
          case 3:
             trOk=false;
             codMsgErro="MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE";
             break;
          case 4:
             trOk=false;
             codMsgErro="MSG_ERRO_ACAT_CHEQUE_LIM_CLI";
             break;
          case 5:
             trOk=false;
             codMsgErro="MSG_ERRO_ACAT_CHEQUE_LIM_LOJA";
             break;
          case 6:
             trOk=false;
             codMsgErro="MSG_ERRO_ACAT_CHEQUE_GEN";
             break;
          }
          if (codMsgErro!=null) {
            try {
            msgErro=cc.busca(codMsgErro);
            av.getMessageManager().mostraMensagemErro(msgErro,titMsgErro,laBoOk);
            } catch (ExcecaoObjetoInexistente eoi) {
              throw new ExcecaoNaoLocal(eoi,"MSG_ERRO_CONSTANTES");
            }
          } //if (codMsgErro!=null)
        } //(int i=0;i<statusTrCheque.length;i++)
        // A single failing check is enough to hold the whole order as PENDENTE_CHEQUE.
        if (trOk) av.getPedido().setStatus("LIBERADO_CAIXA");
        else av.getPedido().setStatus("PENDENTE_CHEQUE");
      }
      else av.getPedido().setStatus("LIBERADO_CAIXA");
    } catch (ExcecaoDadoInvalido edi) {
      throw new ExcecaoNaoLocal(edi,"MSG_ERRO_MIC_AV");
    }
  }

  /**
   * Cria uma transacao de alteracao de pedido para ser tratada pelo servidor.
   * @return transacao a ser tratada pelo servidor
   * @exception ExcecaoNaoLocal
   */
  private TransacaoAlteracaoPedido criaTransacaoAlteracao() throws ExcecaoNaoLocal {
        // Pega o pedido a ser alterado
        PedidoVenda pv=av.getPedido();
        if (pv==null) throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERRO_MIC_AV"));
        TransacaoAlteracaoPedido tap=null;
        try {
          // The last-change date and user are stamped on the order itself before it is wrapped in
          // the transaction.
          pv.setDataUltimaAlteracao(av.getDataAtual());
          pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual().getCodigoInterno());

          tap = new TransacaoAlteracaoPedido(pv);
          tap.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
          tap.setNumeroPDV(av.getConfiguracao().getNumeroComponente());
          tap.setData(av.getDataMovimento());
          Usuario usuario=null;
          try {
            av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);

            usuario = av.getConcentradorCadastros().getCadastroUsuarios().busca((ChaveString)av.getSessaoComponente().getChaveUsuario());

            av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
          } catch (ExcecaoLocal el) {
              try {
                av.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
              } catch (ExcecaoLocal el1) {
                throw new ExcecaoNaoLocal(el1);
              }
          }
          tap.setChaveOperador(usuario.getChave());
          // Each transaction created advances the transaction sequence file.
          tap.setNumero(geraNumeroTransacao());
        } catch (Exception e) {
          ExcecaoTelaAbend eta= new ExcecaoTelaAbend("MSG_ERRO_PROG", e);
          throw new ExcecaoNaoLocal(eta,"MSG_ERRO_PROG");
        }
        return (tap);
  }

  /**
   * Cria uma transacao de incluao de pedido para ser tratada pelo servidor.
   * @return transacao a ser tratada pelo servidor
   * @exception ExcecaoNaoLocal
   */
  private TransacaoInclusaoPedido criaTransacaoInclusao() throws ExcecaoNaoLocal {
        // Pega o pedido a ser incluído
        PedidoVenda pv=av.getPedido();
        if (pv==null) throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERRO_MIC_AV"));
        TransacaoInclusaoPedido tip=null;
        try {
          pv.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
          pv.setNumeroComponente(av.getConfiguracao().getNumeroComponente());
          pv.setData(av.getDataMovimento());

          pv.setDataUltimaAlteracao(av.getDataAtual());
          pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual().getCodigoInterno());

          // The order number is taken from the file sequence before the transaction is built, so
          // the inclusion transaction carries it. The number is consumed even if sending fails
          // later.
          pv.setNumeroPedido(geraNumeroPedido());

          tip = new TransacaoInclusaoPedido(pv);
          tip.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
          tip.setNumeroPDV(av.getConfiguracao().getNumeroComponente());
          tip.setData(av.getDataMovimento());
          Usuario usuario=null;
          try {
            av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);

            usuario = av.getConcentradorCadastros().getCadastroUsuarios().busca((ChaveString)av.getSessaoComponente().getChaveUsuario());

            av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
          } catch (ExcecaoLocal el) {
              try {
                av.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
              } catch (ExcecaoLocal el1) {
                throw new ExcecaoNaoLocal(el1);
              }
          }
          tip.setChaveOperador(usuario.getChave());
          // The inclusion transaction draws from the same transaction sequence as the alteration
          // transaction.
          tip.setNumero(geraNumeroTransacao());
        } catch (Exception e) {
          // Any failure while building the transaction, including errors from the sequence files,
          // is reported as a program abend.
          ExcecaoTelaAbend eta= new ExcecaoTelaAbend("MSG_ERRO_PROG", e);
          throw new ExcecaoNaoLocal(eta,"MSG_ERRO_PROG");
        }
        return (tip);
  }

  /**
   * Metodo executado pelo componente contendo a logica da micro operacao
   * @param componente Componente que esta executando a operacao
   * @param evento Evento de transicao de estado
   * @param macroOperacao Macro Operação que esta sendo executada
   * @return valor de transicao de estados do componente
   * @exception ExcecaoNaoLocal
   */
  private int fimVendaOld(Componente componente,
                    EventoTransicaoEstado evento,
                    ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
    try {
        CSIDebug.println("MicFimVendaExpressa -> processa -> inicio");
        // Transacao de pedido a ser enviada ao servidor
        TransacaoPedido tp=null;
        boolean flAlteracao=false;
        String codMsgErro=null;
        if ((componente!=null) && (componente instanceof AssistenteVendas)) {
            av=(AssistenteVendas) componente;

          cc=getConstantesFimVenda();
         System.out.println("MicFimVendaVendaExpressa::processa tamanhoCC = "+cc.tamanho());

           // The component receives the same constants collection this operation uses, so both
           // look up messages from one set.
           av.setConstantesMics(cc);
          System.out.println("MicFimVendaVendaExpressa::processa tamanhoCC = "+cc.tamanho());

            CSIDebug.println("MicFimVendaExpressa -> processa -> apos getConstantesFimVenda");
            PedidoVenda pedidoAtual=av.getPedido();
            CSIDebug.println("MicFimVendaExpressa -> processa -> apos av.getPedido()");
            // Without a current order nothing is sent and the operation fails with
            // MSG_ERRO_PARAM_MIC.
            if (pedidoAtual!=null) {
              // Atualiza o status do pedido conforme o acatamento de cheques
              atualizaStatusPedido();
              CSIDebug.println("MicFimVendaExpressa -> processa -> apos atualizaStatusPedido(pedidoAtual)");
              // A new order is sent as an inclusion. An existing one is sent as an alteration, and
              // flAlteracao drives the later messages and the printing question.
              if (av.ehPedidoNovo()) {
                  tp=criaTransacaoInclusao();
                  CSIDebug.println("MicFimVendaExpressa -> processa -> apos criaTransacaoInclusao(pedidoAtual,av)");
                  flAlteracao=false;
              }
              else {
                  tp=criaTransacaoAlteracao();
                  CSIDebug.println("MicFimVendaExpressa -> processa -> apos criaTransacaoAlteracao(pedidoAtual,av)");
                  flAlteracao=true;
              }

              try {
                  IntAssistenteVendasSP comServidor=av.getIntCommServidor();
                  CSIDebug.println("MicFimVendaExpressa -> processa -> antes de enviaTransacaoOperacional");
                  // The wait cursor is restored at the default below on paths that continue. The
                  // two catches that rethrow restore it themselves, because they leave before that
                  // point.
                  av.getScreenManager().getFrameAtual().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                  comServidor.enviaTransacaoOperacional(tp);
                  CSIDebug.println("MicFimVendaExpressa -> processa -> apos enviaTransacaoOperacional");
              } catch (RemoteException re) {
                  // Ocorreu algum erro de comunicacao
                  codMsgErro="MSG_ERR_COMUNICACAO";
                  CSIDebug.println("MicFimVendaExpressa -> processa -> RemoteException");;
              } catch (ExcecaoGraveAcessoBDComunicacao egabc) {
                  // Ocorreu um erro grave de acesso ao banco de dados no servidor
                  codMsgErro="MSG_ERR_ACESSO_BD";
                  CSIDebug.println("MicFimVendaExpressa -> processa -> ExcecaoGraveAcessoBDComunicacao");;
                      // This error ends the operation immediately, with no dialog from here and
                      // without cancelling the screens.
                      av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());

                    throw new ExcecaoNaoLocal(egabc, codMsgErro);
              } catch (ExcecaoAcessoComunicacao eac) {
                  // Ocorreu algum erro no processamento de transacao do servidor
                  // Informa o operador
                  codMsgErro="MSG_ERR_PROCESSAMENTO_TRANSACAO";
                  CSIDebug.println("MicFimVendaExpressa -> processa -> ExcecaoAcessoComunicacao");;
              } catch (ExcecaoTransacaoInvalida eti) {
                  // A transacao nao foi gerada corretamente
                  codMsgErro="MSG_TR_NAO_GERADA";
                  CSIDebug.println("MicFimVendaExpressa -> processa -> ExcecaoTransacaoInvalida");;
                  av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
              // An invalid transaction also ends the operation immediately, like a database error.
              throw new ExcecaoNaoLocal(eti, codMsgErro);
              }
              av.getScreenManager().getFrameAtual().setCursor(Cursor.getDefaultCursor());
              String laBoOk=null;
              // Define o frame atual como executor das mensagens
              try {
                // The current frame must become the message executor before any dialog below is
                // shown.
                av.getMessageManager().setExecutorMsg((CSIFrame)av.getScreenManager().getFrameAtual());
              } catch (ExcecaoDadoInvalido edi) {
                throw new ExcecaoNaoLocal(edi,"MSG_ERRO_MIC_AV");
              }
              // Nenhum codigo de erro foi definido durante o envio da transacao
              // de pedido.
              if (codMsgErro==null) {
                  CSIDebug.println("MicFimVendaExpressa -> processa -> codMsgErro == null");
                  // Mensagem de sucesso do processamento da transacao.
                  String msgConf=null;
                  String titConf=null;
                  // Recupera as mensagens usadas nessa micro operacao
                  CSIDebug.println("MicFimVendaExpressa:processa:apos getConstantesPedidoOk(av)");
                    try {
                      if (flAlteracao) msgConf=cc.busca("MSG_CONF_ALT_PEDIDO");
                      else msgConf=cc.busca("MSG_CONF_INCLUSAO_PEDIDO");
                      titConf=cc.busca("TIT_MSG_CONF");
                      laBoOk=cc.busca("LA_BT_OK");
                      // The confirmation text ends with the order key, for example "Pedido
                      // incluido: <key>".
                      msgConf+=": "+pedidoAtual.getChaveString();
                      av.getMessageManager().mostraMensagemPlain(msgConf,titConf,laBoOk);
                    } catch (ExcecaoObjetoInexistente eoi) {
                      throw new ExcecaoNaoLocal(eoi,"MSG_ERRO_CONSTANTES");
                    }
              } //if (codMsgErro==null)
              // Houve algum problema durante o envio da transacao
              else {
                  CSIDebug.println("MicFimVendaExpressa -> processa -> codMsgErro != null");
                  // For alterations, the specific communication or processing code is replaced by
                  // one generic alteration error message.
                  if (flAlteracao) codMsgErro=MSG_ERRO_ALTERACAO_PEDIDO;
                  // Mensagem de erro do processamento da transacao.
                  String msgErro=null;
                  String titErro=null;
                  CSIDebug.println("MicFimVendaExpressa -> processa -> getConstantesPedidoNaoTransmitido");
                  // Recupera as mensagens usadas nessa micro operacao
                    try {
                      System.out.println("Codigo do erro = "+codMsgErro);
                      msgErro=cc.busca(codMsgErro);
                      titErro=cc.busca("TIT_MSG_ERRO");
                      laBoOk=cc.busca("LA_BT_OK");
                      CSIDebug.println("MicFimVendaExpressa -> processa -> mostraMensagemErro");
                      av.getMessageManager().mostraMensagemErro(msgErro,titErro,laBoOk);
                    } catch (ExcecaoObjetoInexistente eoi) {
                      CSIDebug.println("MicFimVendaExpressa -> processa -> erro!!!!");
                      CSIDebug.println(eoi);
                      throw new ExcecaoNaoLocal(eoi,"MSG_ERRO_CONSTANTES");
                    }
                    // Pergunta ao operador se deseja imprimir o pedido.
                    if (!flAlteracao) {
                      // no caso de alteracao do pedido a pergunta abaixo nao e feita.
                      CSIDebug.println("MicFimVendaExpressa -> processa -> imprimePedido");
                      // Printing is offered only for a new order whose sending failed. On success,
                      // or for alterations, there is no print question.
                      imprimePedido();
                    }
              }
              // Cancela todas as telas
              av.getScreenManager().cancelaTodasTelas();

            } //if (pedidoAtual!=null)
            else
              throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
        }// if ((componente!=null) && (componente instanceof AssistenteVendas))
        else
          throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
    } catch (RuntimeException re) {
      // Unchecked errors anywhere in the flow are reported as a program abend.
      throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",re),"MSG_ERRO_PROG");
    }
    // Every path that does not throw returns 0 as the transition value.
    return 0;
  }

  /**
   * Gera um numero sequencial para o pedido e o salva em arquivo
   * @return numero sequencial do pedido
   * @exception ExcecaoNaoLocal
   */
  public static long geraNumeroPedido() throws ExcecaoNaoLocal {
      FileInputStream in=null;
      DataInputStream ois=null;
      long seqNum=0;
      try {
          in=new FileInputStream(ARQ_SEQ_PEDIDO);
          ois=new DataInputStream(in);
          seqNum=ois.readLong();
          // The stored value wraps back to 1 once it reaches ULTIMO_SEQ_PEDIDO, so order numbers
          // stay within eight digits: 99999998 becomes 99999999, and 99999999 becomes 1.
          if (seqNum >=ULTIMO_SEQ_PEDIDO) seqNum=1;
          else seqNum++;
          // The file is rewritten before the number is returned, so every call advances the
          // sequence, even when the order is never sent.
          gravaNumPedido(seqNum);
      } catch (Exception ioe) {
          // Any exception while reading or writing the sequence file lands here, including a
          // missing file or one shorter than eight bytes. The sequence restarts at 1 and the file
          // is rewritten. If that write also fails, the error goes to the caller.
          try {
              seqNum=1;
              gravaNumPedido(seqNum);
          } catch (Exception e) {
              throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_MIC_AV", e),"MSG_ERRO_MIC_AV");
          }
      }
      return(seqNum);
  }

  /**
   * Gera um numero sequencial para a transacao e o salva em arquivo
   * @return numero sequencial da transacao
   * @exception ExcecaoNaoLocal
   */
  public static int geraNumeroTransacao() throws ExcecaoNaoLocal {
      FileInputStream in=null;
      DataInputStream ois=null;
      int seqNum=0;
      try {
          in=new FileInputStream(ARQ_SEQ_TRANSACAO);
          ois=new DataInputStream(in);
          seqNum=ois.readInt();
          // The counter works the same way as geraNumeroPedido but wraps at ULTIMO_SEQ_TRANSACAO:
          // 9999999 becomes 1.
          if (seqNum >=ULTIMO_SEQ_TRANSACAO) seqNum=1;
          else seqNum++;

          gravaNumTransacao(seqNum);
      } catch (Exception ioe) {
          // A missing, short or unreadable file restarts the transaction sequence at 1.
          try {
              seqNum=1;
              gravaNumTransacao(seqNum);
          } catch (Exception e) {
              throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_MIC_AV", e),"MSG_ERRO_MIC_AV");
          }
      }
      return(seqNum);
  }

  /**
   * Recupera constantes usadas nesta micro operacao
   * @return Colecao de constantes usadas pela MicFimVendaExpressa
   * @exception ExcecaoNaoLocal
   */
  protected ColecaoConstante getConstantesFimVenda() throws ExcecaoNaoLocal {
    try {
      CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> inicio");
      // Every key passed to cc.busca in this class must be listed here, or the lookup fails with
      // MSG_ERRO_CONSTANTES.
      String codigos[] = {
        "TIT_MSG_ERRO",
        "LA_BT_OK",
        "MSG_PERG_IMP_PEDIDO",
        "MSG_PERG_CONF_IMP_PEDIDO",
        MSG_ERRO_ALTERACAO_PEDIDO,
        "TIT_MSG_PERGUNTA",
        "LA_BT_SIM",
        "LA_BT_NAO",
        "MSG_ERR_ACESSO_BD",
        MSG_CONF_ALT_PEDIDO,
        MSG_CONF_INCLUSAO_PEDIDO,
        "TIT_MSG_CONF",
        "MSG_ERR_COMUNICACAO",
        "MSG_ERR_PROCESSAMENTO_TRANSACAO",
        MSG_TR_NAO_GERADA,
        MSG_ERRO_DADOS_TR_ON_LINE_ACAT_CHEQUE,
        MSG_ERRO_COMUNICACAO_TR_ON_LINE_ACAT_CHEQUE,
        MSG_ERRO_TIMEOUT_TR_ON_LINE_ACAT_CHEQUE,
        MSG_ERRO_ACAT_CHEQUE_LIM_CLI,
        MSG_ERRO_ACAT_CHEQUE_LIM_LOJA,
        MSG_ERRO_ACAT_CHEQUE_GEN
      };
       CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> obtendo "+codigos.length+" constantes");

      ColecaoConstante cte = null;
      cte = av.getInterfaceInternacionalizacao().getMsgs
          (27, codigos, av.getSessaoComponente());
      // The collection must be non-null here, because tamanho is called on it directly.
      CSIDebug.println("MicFimVendaExpressa -> getConstantesFimVenda -> "+cte.tamanho()+"constantes ok");
      return cte;
    } catch (RuntimeException e) {
      throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
                                "MSG_ERRO_PROG");
    }
  }


  /**
   * Grava em arquivo o ultimo numero de pedido gerado.
   * @param numPedido sequencial do pedido corrente
   */
  private static void gravaNumPedido(long numPedido) throws Exception {
      FileOutputStream fos=null;
      DataOutputStream oos=null;
      // Opening the stream this way truncates the file, so it holds only the latest number as
      // eight bytes written by writeLong, the same layout readLong expects.
      fos=new FileOutputStream(ARQ_SEQ_PEDIDO);
      oos=new DataOutputStream(fos);
      oos.writeLong(numPedido);
      oos.flush();
      fos.close();
      oos.close();
  }

  /**
   * Grava em arquivo o ultimo numero de transacao gerado.
   * @param numTransacao sequencial da transacao corrente
   */
  private static void gravaNumTransacao(int numTransacao) throws Exception {
      FileOutputStream fos=null;
      DataOutputStream oos=null;
      // The file holds only the latest number, as four bytes from writeInt, matching readInt in
      // geraNumeroTransacao.
      fos=new FileOutputStream(ARQ_SEQ_TRANSACAO);
      oos=new DataOutputStream(fos);
      oos.writeInt(numTransacao);
      oos.flush();
      fos.close();
      oos.close();
  }

  /**
   * Metodo responsavel por imprimir o pedido corrente
   * @exception ExcecaoNaoLocal
   */
  private void imprimePedido() throws ExcecaoNaoLocal {
    try {
      PedidoVenda pv=av.getPedido();
      System.out.println("IMPRIMINDO DADOS DO PEDIDO...");
      // The question is never shown without an order to print.
      if (pv==null) throw new ExcecaoNaoLocal(new ExcecaoLocal("MSG_ERRO_MIC_AV"));
      // String da pergunta a ser feita ao operador
      String msgPerguntaImpressao=null;
      // Titulo do frame de pergunta
      String titPergunta=null;
      // Label do botao Sim
      String laBoSim=null;
      // Label do botao Nao
      String laBoNao=null;
      // Recupera constantes
        try {
          msgPerguntaImpressao=cc.busca(MSG_PERG_IMP_PEDIDO);
          titPergunta=cc.busca("TIT_MSG_PERGUNTA");
          laBoSim=cc.busca("LA_BT_SIM");
          laBoNao=cc.busca("LA_BT_NAO");
          // Imprime enquanto o operador responder sim a pergunta de impressao
          while (av.getMessageManager().mostraMensagemPergunta(msgPerguntaImpressao,titPergunta,laBoSim,laBoNao)==0) {
            // Imprime o pedido
            // Pega a configuracao do componente

            ConfAV confAV=(ConfAV) av.getConfiguracao();

            CSIDebug.println("MicFimVendaExpressa -> imprimePedido -> imprimindo pedido ...");

            new RelatorioPedido(pv,
              av.getSessaoComponente().getParametrosInternacionalizacao(),
              confAV.getImpressora(),
              confAV.getTamanhoPaginaRelatorios(),
              confAV.getFormatacaoRelatorioPedido(), av.getInterfaceInternacionalizacao(),
              av.getSessaoComponente(),av.getConcentradorCadastros());

              // Pergunta se a impressao foi concluida
              msgPerguntaImpressao=cc.busca(MSG_PERG_CONF_IMP_PEDIDO);
              // Somente a resposta nao volta a perguntar se deseja imprimir
              if (av.getMessageManager().mostraMensagemPergunta(msgPerguntaImpressao,titPergunta,laBoSim,laBoNao)!=1) return;

              // The question text is restored, because the confirmation question reused the same
              // variable.
              msgPerguntaImpressao=cc.busca(MSG_PERG_IMP_PEDIDO);
            }
        } catch (ExcecaoObjetoInexistente eoi) {
          CSIDebug.println("Erro na impressão do pedido = "+eoi);
          throw new ExcecaoNaoLocal(eoi,"MSG_ERRO_CONSTANTES");
        } catch (ExcecaoLocal el) {
          CSIDebug.println("Erro de acesso ao banco = "+el);
          throw new ExcecaoNaoLocal(el,"MSG_ERRO_MIC_AV");
        }
    } catch (RuntimeException re) {
      throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",re),"MSG_ERRO_PROG");
    }
  }

  public static void main(String args[]) {
    try {
      // Running this advances both sequence files, exactly as a real sale would.
      System.out.println ("ULT SEQ TRANSACAO: " + geraNumeroTransacao());
      System.out.println ("ULT SEQ PEDIDO: " + geraNumeroPedido());
    } catch (Exception e) {
      System.out.println ("ERRO NA GERACAO DO ULT SEQ TRANSACAO: "+e);
      e.printStackTrace();
    }
  }
     /**
    * Metodo executado pelo componente contendo a logica da micro operacao
    * @param componente Componente que esta executando a operacao
    * @param evento Evento de transicao de estado
    * @param macroOperacao Macro Operação que esta sendo executada
    * @return valor de transicao de estados do componente
    * @exception ExcecaoNaoLocal
    */
    public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
        // The public entry point delegates everything to fimVendaOld and returns its value
        // unchanged.
        return( fimVendaOld (componente , evento, macroOperacao ) );
    }
}
