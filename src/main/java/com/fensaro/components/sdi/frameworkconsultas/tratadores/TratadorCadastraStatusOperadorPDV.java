/*
 * Asynchronous handler that records a point-of-sale operator's entry ('E') and exit ('S') in the
 * operator-status repository. trataMensagem casts the message, inserts a record on entry or
 * updates one on exit. When the message flags concurrent offline entry, it looks up competing
 * entries. If more than one exists and their confirmations are cleared,
 * enviaMensagemConfirmacaoSenha sends a password-confirmation request to each one. That method
 * resolves each entry's host and port through getConfComponente and getServico. Failures go to a
 * dedicated trace log. A CAD error is rethrown as ExcecaoTratadorOcupado, while duplicates and
 * other errors are only logged.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAssincronasSC;
import com.fensaro.info.mensagens.epSc.MensagemSolicitacaoConfirmaSenha;
import com.fensaro.info.mensagens.status.MensagemCadastraStatusOperadorPDV;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.statusOperador.StatusOperador;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.interfaces.statusOperador.IntRepositorioStatusOperador;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;

import java.util.Collection;
import java.util.Iterator;

/**
Classe capaz de cadastrar o status (login) do operador no PDV.
<p>
*/
public class TratadorCadastraStatusOperadorPDV extends TratadorMensagensAssincronasSC
{
  /**
   * Directory and logger name passed to LogTrace by both logger overloads.
   */
  private static final String DIR_LOGGER = "status_operador";
  private static final String NOME_LOGGER = "logStatusOperador";

  /**
   * Registers the handled message class, caching the Class object in a static field on first use
   * through the assignment inside the ternary. A rejected type is only printed, leaving the
   * handler registered for nothing.
   */
  public TratadorCadastraStatusOperadorPDV()
  {
    super();

    try  {
      incluiTipoDeMensagem(classeMensagemCadastraStatusOperadorPDV == null ? classeMensagemCadastraStatusOperadorPDV = carregaClasse("com.fensaro.info.mensagens.status.MensagemCadastraStatusOperadorPDV") : classeMensagemCadastraStatusOperadorPDV);
    }
    catch (ExcecaoTipoMensagemInvalido e){
      e.printStackTrace();
      CSIDebug.println(e);
    }
  }

  /**
   * Writes one line to the trace log. If LogTrace throws, the text and the error go to CSIDebug
   * instead.
   */
  private void logger(String mensagem)
  {
    try
    {
      LogTrace.logTrace(DIR_LOGGER, NOME_LOGGER, mensagem);
    }
    catch (Exception e)
    {
      CSIDebug.println(mensagem);
      CSIDebug.println(e);
    }
  }

  /**
   * Logs an exception with empty text, with the same CSIDebug fallback as the text overload.
   */
  private void logger(Throwable excecao)
  {
    try
    {
      LogTrace.logTrace(DIR_LOGGER, NOME_LOGGER, "",excecao);
    }
    catch (Exception e)
    {
      CSIDebug.println(excecao);
      CSIDebug.println(e);
    }
  }

  /**
   * Handles one message. Only ExcecaoTratadorOcupado, produced from an ExcecaoErroCAD, leaves this
   * method; every other failure is logged or printed here.
   */
  public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado
  {
    MensagemCadastraStatusOperadorPDV msgStatusOperador = null;
    try
    {
      CSIDebug.println("**************TratadorCadastraStatusOperadorPDV**************************\n");
      CSIDebug.println("**TratadorCadastraStatusOperadorPDV" + "::trataMensagem(): recebi uma mensagem...");

      // The repository is fetched before the cast. A failure here or a ClassCastException below
      // leaves msgStatusOperador null, so the final catch skips logaStatus.
      IntRepositorioStatusOperador repStatusOperador = FabricaDALEP.getCadastroStatusOperadorPDV();
      msgStatusOperador = (MensagemCadastraStatusOperadorPDV) msg;
      StatusOperador statusOperador;

      CSIDebug.println("::trataMensagem()::msgStatusOperador.getOperacao()..........= " + msgStatusOperador.getOperacao());
      CSIDebug.println("::trataMensagem()::msgStatusOperador.getChapaOperador().....= " + msgStatusOperador.getChapaOperador());
      CSIDebug.println("::trataMensagem()::msgStatusOperador.getLoja()..............= " + msgStatusOperador.getLoja());
      CSIDebug.println("::trataMensagem()::msgStatusOperador.getPdv()...............= " + msgStatusOperador.getPdv());
      CSIDebug.println("::trataMensagem()::msgStatusOperador.getDataLogin().........= " + msgStatusOperador.getDataLogin());
      CSIDebug.println("::trataMensagem()::msgStatusOperador.getDataOperacaoSaida().= " + msgStatusOperador.getDataOperacaoSaida());
      CSIDebug.println("::trataMensagem()::msgStatusOperador.getOperacao()..........= " + msgStatusOperador.getOperacao());
      CSIDebug.println("::trataMensagem()::msgStatusOperador.getChapaSuperior().....= " + msgStatusOperador.getChapaSuperior());


      CSIDebug.println("msgStatusOperador.getOperacao():: " + msgStatusOperador.getOperacao());

			// Messages that fail to report the flag are treated as not competing.
			boolean concorreEntOFF = false;
			try{
				concorreEntOFF = msgStatusOperador.getConcorreEntOFF();
			}
			catch(Exception e){
			}

			CSIDebug.println("::trataMensagem()::msgStatusOperador.getConcorreEntOFF().....= " + concorreEntOFF);
      // A message without a login date is only logged with its fields, not stored. Operations
      // other than 'E' and 'S' fall through with no effect.
      if(msgStatusOperador == null || msgStatusOperador.getDataLogin() == null){
        logger("**** A data de Login chegou nula. ****");
        logaStatus(msgStatusOperador,null);
      }
      else if (msgStatusOperador.getOperacao() == 'E')
      {
        CSIDebug.println("Inicio Operacao ENTRADA");
        // An entry record has no exit date, and the supervisor's badge is stored as the
        // authorizing user.
        statusOperador = new StatusOperador(msgStatusOperador.getChapaOperador(), msgStatusOperador.getLoja(), msgStatusOperador.getPdv(), msgStatusOperador.getDataLogin(), null, msgStatusOperador.getOperacao());
        statusOperador.setCodigoUsuarioAut(msgStatusOperador.getChapaSuperior());
        statusOperador.setConcorreEntOFF(concorreEntOFF);
        CSIDebug.println("Vou incluir statusOperador");
        // A duplicate insert raises ExcecaoObjetoJaExistente, which is caught below and skips the
        // concurrency check.
        repStatusOperador.incluiStatusOperador(statusOperador);
        CSIDebug.println("passou pelo incluir statusOperador");

				if(concorreEntOFF){
				  CSIDebug.println("Vou verificar entradas do operador para possível concorrência");
          // The search uses the record just saved. Messages are sent only when more than one entry
          // is found and the confirmations were cleared (the call returned true), so a single
          // match sends nothing.
          Collection colecaoPesquisada = repStatusOperador.pesquisaStatusOperadorConcorreEntradaOFF(statusOperador);
          if(colecaoPesquisada != null && colecaoPesquisada.size()>1){
            CSIDebug.println("Existem entradas do operador para concorrência");
            CSIDebug.println("Vou limpar as confirmações de senha do operador para concorrência");
            if(repStatusOperador.limpaConfirmacaoSenhaEntradaOFF(statusOperador)){
              CSIDebug.println("Confirmações de senha do operador para concorrência zeradas");
              CSIDebug.println("Vou enviar solicitações de confirmação de senha para os pdv's que estão na disputa.");
              enviaMensagemConfirmacaoSenha(colecaoPesquisada);
              CSIDebug.println("Confirmações de senha do operador enviadas para os pdv's");
            }
          }
				}

      }
      else if (msgStatusOperador.getOperacao() == 'S')
      {
        CSIDebug.println("Inicio Operacao SAIDA");
        // An exit updates the existing record with the exit date; no concurrency check is made.
        statusOperador = new StatusOperador(msgStatusOperador.getChapaOperador(), msgStatusOperador.getLoja(), msgStatusOperador.getPdv(), msgStatusOperador.getDataLogin(), msgStatusOperador.getDataOperacaoSaida(), msgStatusOperador.getOperacao());
        CSIDebug.println("Vou atualizar statusOperador");
        repStatusOperador.atualizaStatusOperador(statusOperador);
        CSIDebug.println("passou pelo atualiza statusOperador");
      }
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      // A duplicate is logged with the message fields but not rethrown, so the message counts as
      // handled.
      CSIDebug.println("TratadorCadastraStatusOperadorPDV::trataMensagem()::Ocorrencia de ExcecaoObjetoJaExistente");
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::Ocorrencia de ExcecaoObjetoJaExistente");
			if (msgStatusOperador != null){
	      logaStatus(msgStatusOperador,e);
			}

    }
    catch (ExcecaoErroCAD e)
    {
      // Turned into ExcecaoTratadorOcupado with the same text, the only failure reported back to
      // the caller.
      logger("ExcecaoErroCAD no tratador statusOperador - " + e.getMessage());
      logger(e);
      CSIDebug.println("TratadorCadastraStatusOperadorPDV::trataMensagem()::" + e.getMessage());
      CSIDebug.println(e);
      throw new ExcecaoTratadorOcupado(e.getMessage());
    }
    catch (Throwable e)
    {
			// Any other Throwable, including a failed cast or an error from sending confirmations,
			// is logged when the message was cast and then swallowed.
			if (msgStatusOperador != null){
	      logaStatus(msgStatusOperador,e);
			}

      CSIDebug.println("TratadorCadastraStatusOperadorPDV::trataMensagem()::" + e.getMessage());
      CSIDebug.println(e);
    }
  }

  /**
   * Sends one confirmation request per collection element, each cast to StatusOperador. The four
   * caught exceptions are printed and the loop moves to the next element. Any other exception ends
   * the loop and reaches trataMensagem's Throwable catch.
   */
  private void enviaMensagemConfirmacaoSenha(Collection colecaoStatusOperador){
    Iterator iterator = colecaoStatusOperador.iterator();
    while (iterator.hasNext()) {
      StatusOperador statusOperador = (StatusOperador)iterator.next();
      // Null when the lookup fails. getServico then throws ExcecaoParametroInvalido, which skips
      // this element.
      ConfComponente confComponente = getConfComponente(statusOperador.getNumeroLoja(),statusOperador.getCodigoComponente());
      MensagemSolicitacaoConfirmaSenha mensagem = null;
      try {
          // The request carries the entry's user code, update time, and component code.
          mensagem =
              new MensagemSolicitacaoConfirmaSenha(statusOperador.getCodigoUsuario(),
                                                   statusOperador.getDataHoraAtualizacao(), statusOperador
                                                   .getCodigoComponente());
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: pegando o controlador de mensagens");
          ControladorDeMensagens controladorDeMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: controlador de mensagens--> " +
                             controladorDeMensagens);
          Servico servicoLoja = getServico(confComponente);
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: servicoLoja.getHost().getEndereco()--> "+servicoLoja.getHost().getEndereco());
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: servicoLoja.getIdentificadorServico()--> "+servicoLoja.getIdentificadorServico());
          controladorDeMensagens.enviaMensagem(mensagem,
                                               servicoLoja);

      }catch (ExcecaoParametroInvalido e) {
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: ExcecaoParametroInvalido" +
                             e);
      } catch (ExcecaoErroInstanciacaoControlador e) {
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: ExcecaoErroInstanciacaoControlador" +
                             e);
      } catch (ExcecaoDadoInvalido e) {
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: ExcecaoDadoInvalido" +
                             e);
      } catch (ExcecaoErroEnvioMensagem e) {
          System.out.println("MensagemSolicitaConfirmacaoSenha.enviaMensagemConfirmacaoSenha:: ExcecaoErroEnvioMensagem" +
                             e);
      }

    }
  }

  /**
   * Builds the target from the communication config, using the component name as host and the port
   * turned into text by concatenation. A null config or missing communication config throws
   * "CN001", whose text ends in "null" only when the config itself is null. A failed Servico
   * constructor is printed and null is returned.
   */
  private Servico getServico(ConfComponente confComponente) throws ExcecaoParametroInvalido {
    if(confComponente == null || confComponente.getConfComunicacao() == null){
      throw new ExcecaoParametroInvalido("CN001", "IP/Porta PDV=" + ((confComponente == null) ? "null" : ""));
    }
    Servico servico = null;
    String endereco = confComponente.getConfComunicacao().getNomeComponente();
    String porta = "" + confComponente.getConfComunicacao().getPortaComponente();

    try {
        servico = new Servico(new Host(endereco), porta);
    } catch (ExcecaoParametroInvalido e) {
        e.printStackTrace();
    }
    return servico;
}

  /**
   * Looks up the config by store number and component code. Any exception is printed and null
   * returned.
   */
  private ConfComponente getConfComponente(String numeroLoja, String codigoComponente){
    try {
        return
                FabricaDALGeral.getCadastroConfComponente().
                busca(new ChaveConfComponente(numeroLoja,
                                              codigoComponente));
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
  }


 /**
  * Writes each message field, the offline-concurrency flag (false if it cannot be read), and the
  * exception to the trace log. Every Throwable is swallowed, including the NullPointerException
  * raised when the message is null, so logging never disturbs handling.
  */
 private void logaStatus(MensagemCadastraStatusOperadorPDV msgStatusOperador, Throwable e){
    try{
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getOperacao()..........= " + msgStatusOperador.getOperacao());
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getChapaOperador().....= " + msgStatusOperador.getChapaOperador());
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getLoja()..............= " + msgStatusOperador.getLoja());
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getPdv()...............= " + msgStatusOperador.getPdv());
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getDataLogin().........= " + msgStatusOperador.getDataLogin());
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getDataOperacaoSaida().= " + msgStatusOperador.getDataOperacaoSaida());
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getOperacao()..........= " + msgStatusOperador.getOperacao());
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getChapaSuperior().....= " + msgStatusOperador.getChapaSuperior());

			boolean concorreEntOFF = false;
			try{
				concorreEntOFF = msgStatusOperador.getConcorreEntOFF();
			}
			catch(Exception ex){
			}
      logger("TratadorCadastraStatusOperadorPDV::trataMensagem()::msgStatusOperador.getConcorreEntOFF().....= " + concorreEntOFF);
      logger(e);
    }
    catch(Throwable ex){
    }
  }


  /**
   * Shared by all instances; filled by the constructor the first time it finds the field null.
   */
  static Class classeMensagemCadastraStatusOperadorPDV;
  /**
   * Converts ClassNotFoundException into NoClassDefFoundError. Being an Error, it is not caught by
   * the constructor's ExcecaoTipoMensagemInvalido handler.
   */
  static Class carregaClasse(String nomeClasse) {
    try {
      return Class.forName(nomeClasse);
    } catch (ClassNotFoundException e) {
      throw new
      NoClassDefFoundError(e.getMessage());
    }
  }
}
