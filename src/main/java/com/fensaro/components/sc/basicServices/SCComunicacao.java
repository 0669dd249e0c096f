/*
 * Singleton communication layer for SC that wraps a message controller and sends messages either
 * to the EP service or to individual components. inicializaServico copies the EP and SC services,
 * the ports and the timeout from the startup parameters, loads the message and error handler
 * lists, and only then builds the controller from them, so every send depends on it having run. EP
 * sends go to the configured servicoEP. Component sends build a Servico from the component's
 * communication name and the shared component port.
 */
package com.fensaro.components.sc.basicServices;

import com.fensaro.components.sc.ScStartUp;
import com.fensaro.components.sc.ServicosSCAdapter;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ExcecaoImpossivelEncontrarHost;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class SCComunicacao extends ServicosSCAdapter {
  
  private final static String DESC_CONT_MSG_SC = "SC communication layer";
  private ControladorDeMensagens ctrlMsg;
  /**
   * Lazily created by getMyInstance; the private constructor leaves every field unset until
   * inicializaServico runs.
   */
  private static SCComunicacao myInstance;
  /**
   * Stored and exposed only through getPortaEP; EP sends use servicoEP rather than this port.
   */
  private int portaEP;
  /**
   * Port used for every component destination, turned into a string when each Servico is built,
   * e.g. 5000 becomes "5000".
   */
  private int portaComponente;
  private int timeout;
  private Servico servicoEP;
  private Servico servicoSC;

  public ControladorDeMensagens getCtrlMsg() {
    return ctrlMsg;
  }

  public String getDescricaoServico() {
     return DESC_CONT_MSG_SC;
  }

  public static SCComunicacao getMyInstance() {
    if (myInstance == null) {
      myInstance = new SCComunicacao();
    }
    return myInstance;
  }

  public int getPortaComponentes() {
    return portaComponente;
  }

  public int getPortaEP() {
    return portaEP;
  }

  public int getTimeoutServer() {
    return timeout;
  }

  public void inicializaServico(ScStartUp startUpSc) throws Exception {

    servicoSC = startUpSc.getParamSC().getServicoSC();

    servicoEP = startUpSc.getParamSC().getServicoEP();

    portaEP = startUpSc.getParamSC().getPortaEP();

    portaComponente = startUpSc.getParamSC().getPortaComponentes();

    timeout = startUpSc.getParamSC().getTimeoutServer();

    // The handler lists are loaded before the controller is obtained, so the getters passed to it
    // return the loaded lists.
    GeradorTratadorDeMensagens gerTratMsg = GeradorTratadorDeMensagens.getMyInstance();

    CSIDebug.println("Vou carregar a lista de Tratadores de Mensagens.");
    gerTratMsg.carregaListasTratadoresMensagens();

    CSIDebug.println("Vou carregar a lista de Tratadores de Erros.");
    gerTratMsg.carregaListasTratadoresErros();

    ctrlMsg = ControladorDeMensagens.getInstanciaControladorDeMensagens(
        gerTratMsg.getTratadoresDeMensagens(),gerTratMsg.getTratadoresDeErrosDeMensagens()
    );
  }

  public Servico getServicoEP() {
    return servicoEP;
  }

  public Servico getServicoSC() {
    return servicoSC;
  }

  /**
   * Fire-and-forget send to the EP service; before inicializaServico the controller is null and
   * the message is dropped without any log line.
   */
  public void enviaMensagemAssincronaEP(Mensagem msg) throws Exception {
    if (getCtrlMsg() != null) {
      CSIDebug.println( "SCComunicacao -> enviaMensagemAssincronaEP -> envia mensagem", 3);
      getCtrlMsg().enviaMensagem(msg, getServicoEP());
      CSIDebug.println( "SCComunicacao -> enviaMensagemAssincronaEP -> envia Ok", 3 );
    }
  }

  /**
   * Waits for the EP reply through enviaMensagemImediata and returns null when the controller is
   * not yet set, so callers must treat null as no reply.
   */
  public Mensagem enviaMensagemSincronaEP(Mensagem msg) throws Exception {
    Mensagem resposta = null;

    if (getCtrlMsg() != null) {
      CSIDebug.println( "SCComunicacao -> enviaMensagemSincronaEP -> envia mensagens", 3 );
      resposta = getCtrlMsg().enviaMensagemImediata(msg,getServicoEP());
      CSIDebug.println("SCComunicacao -> enviaMensagemSincronaEP -> envio Ok", 3 );
    }

    return resposta;
  }

  /**
   * Sends to one component and absorbs delivery failures: host-not-found and invalid-parameter
   * errors are only written to the debug log, so the caller gets no exception for them. Only a
   * null message or component throws, and unlike the EP methods the controller is used without a
   * null check, so inicializaServico must have run first.
   */
  public void enviaMensagemComponente(
    Mensagem mensagem,
    ConfComponente componente
  ) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

    if (mensagem != null && componente != null) {

      CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> iniciando envio de mensagens.", 3);

      try {
        // The component's communication name is used as the host address.
        String endereco = componente.getConfComunicacao().getNomeComponente();
        Host host = new Host(endereco);
        String porta = portaComponente+"";
        Servico servico = new Servico(host, porta);
        getCtrlMsg().enviaMensagem(mensagem,servico);

      } catch (ExcecaoErroEnvioMensagem e) {
        if (e.getExcecaoOriginal() instanceof ExcecaoImpossivelEncontrarHost) {
            CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> envia mensagens :: Host não encotrado, msg não enviada.", 3);
        } else if (e.getExcecaoOriginal() instanceof ExcecaoParametroInvalido) {
            CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> envia mensagens :: Erro no envio, msg não enviada.", 3);
        }
      } catch (ExcecaoParametroInvalido  e) {
          CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> envia mensagens :: Parâmetro inválido, msg não enviada.", 3);
      }

    CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> fim o envio de mensagens.", 3);

    } else {
      // Example: a null message with a non-null component produces "Mensagem = null componentes =
      // ".
      throw new ExcecaoParametroInvalido ("CN001","Mensagem = "+mensagem+" componentes = "+ (componente==null?"nulo":""));
    }
  }
  
  /**
   * Broadcast form of the single-component send, repeated for each element. A failure for one
   * element is logged and the loop moves on: with three components where the second host is not
   * found, the first and third still receive the message. A null or empty vector throws before
   * anything is sent.
   */
  public void enviaMensagemComponentes(
    Mensagem mensagem,
    Vector componentes
    ) 
  throws ExcecaoParametroInvalido,ExcecaoErroEnvioMensagem {
    
    if (mensagem != null && componentes != null && componentes.size() > 0) {
      
      CSIDebug.println( "SCComunicacao -> enviaMensagemComponentes -> iniciando envio de mensagens.", 3);
      
      int i;
      
      for (i=0;i<componentes.size();i++) {
        try {
          // Elements must be ConfComponente; a cast failure is not among the caught types and ends
          // the loop.
          ConfComponente componente = (ConfComponente) componentes.get(i);
          String endereco = componente.getConfComunicacao().getNomeComponente();
          Host host = new Host(endereco);
          String porta = portaComponente+"";
          Servico servico = new Servico(host, porta);
          getCtrlMsg().enviaMensagem(mensagem,servico);          
        } catch (ExcecaoErroEnvioMensagem  e) {
          if (e.getExcecaoOriginal() instanceof ExcecaoImpossivelEncontrarHost) {
            CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> envia mensagens :: Host não encotrado, msg não enviada.", 3);  
          } else if (e.getExcecaoOriginal() instanceof ExcecaoParametroInvalido) {
            CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> envia mensagens :: Erro no envio, msg não enviada.", 3);
          }
        } catch (ExcecaoParametroInvalido e) {
          CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> envia mensagens :: Parâmetro inválido, msg não enviada.", 3);
        }
      }
      
      CSIDebug.println("SCComunicacao -> enviaMensagemComponentes -> fim o envio de mensagens.", 3);
      
    } else {
      throw new ExcecaoParametroInvalido ("CN001","Mensagem = "+mensagem+" componentes = "+ (componentes==null?"nulo":componentes.size()+""));      
    }
  }
  

  /**
   * Synchronous send to one component that returns its reply, or null if the controller is not
   * set. Unlike the other component methods, send exceptions are not caught here and reach the
   * caller. A null component is rejected before the message is checked.
   */
  public Mensagem enviaMensagemSincronaComponente(
    Mensagem mensagem,
    ConfComponente componente
  ) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

    Mensagem resposta = null;

    if (componente != null) {

      String endereco = componente.getConfComunicacao().getNomeComponente();
      Host host = new Host(endereco);
      String porta = portaComponente+"";
      // The destination is built before the message is checked, so even a null message first needs
      // a readable component configuration.
      Servico servico = new Servico(host,porta);

      if (mensagem != null) {
        if (getCtrlMsg() != null) {
          CSIDebug.println("SCComunicacao -> enviaMensagemSincronaComponente -> envia mensagens", 3 );
          resposta = getCtrlMsg().enviaMensagemImediata(mensagem, servico);
          CSIDebug.println("SCComunicacao -> enviaMensagemSincronaComponente -> envio Ok", 3 );
        }
        return resposta;
      } else {
        throw new ExcecaoParametroInvalido ("CN001","Mensagem = "+mensagem+" componente= "+ (componente==null?"null":componente+""));
      }
    } else {
      throw new ExcecaoParametroInvalido ("CN001","componente = "+ (componente==null?"null":componente+""));
    }
  }

  /**
   * Priority send whose lifetime is passed unchanged to the controller; send failures propagate to
   * the caller, and both arguments must be non-null.
   */
  public void enviaMensagemPrioritariaComponente(
    Mensagem mensagem,
    ConfComponente componente,
    long tempoDeVida
  ) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

    if (componente != null && mensagem != null) {

      String endereco = componente.getConfComunicacao().getNomeComponente();
      Host host = new Host(endereco);
      String porta = portaComponente+"";
      Servico servico = new Servico(host,porta);
      getCtrlMsg().enviaMensagemPrioritaria(mensagem, servico, tempoDeVida);

    } else {
      throw new ExcecaoParametroInvalido ("CN001","Mensagem = "+(mensagem == null?"null":mensagem.toString())+" componente= "+
        (componente==null?"null":componente+""));
    }
  }



  private SCComunicacao() { }
}
