/*
 * Answers MensagemCampanhaAleatoria and MensagemRequisicaoCampanhaPincode requests at once. The
 * constructor registers those two classes and keeps the SpProcessamentoCampanhaAleatoria
 * singleton. trataMensagem picks a processor call by the message's runtime type and returns
 * whatever reply that call builds. Any other message type gets a negative
 * MensagemRespostaCampanhaAleatoria rather than an exception.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.SpProcessamentoCampanhaAleatoria;
import com.fensaro.info.mensagens.campanhaAleatoria.MensagemCampanhaAleatoria;
import com.fensaro.info.mensagens.campanhaAleatoria.MensagemRequisicaoCampanhaPincode;
import com.fensaro.info.mensagens.campanhaAleatoria.MensagemRespostaCampanhaAleatoria;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;

/*
 * Tratador para consultas de campanhas aleatórias
 */

public class TratadorConsultasCampanha extends TratadorDeMensagensImediatas {
  
  /*
   * controlador de campanhas
   */
  private SpProcessamentoCampanhaAleatoria procCamp;
  
  private final static String MSG_INVALID_MSG    = "Invalid message type";
  
  /**
   * These Class objects are shared by all instances. Each is loaded by name on the first
   * construction and reused after that, so later handlers skip the lookup.
   */
  static Class classeMensagemCampanhaAleatoria;
  static Class classeMensagemRequisicaoCampanhaPincode;
    
  public TratadorConsultasCampanha() throws ExcecaoTipoMensagemInvalido {
    super();
    
    // The conditional fills the cache as it loads the class. A missing class surfaces as
    // NoClassDefFoundError from carregaClasse, which aborts construction.
    incluiTipoDeMensagem(classeMensagemCampanhaAleatoria == null ? (classeMensagemCampanhaAleatoria = carregaClasse("com.fensaro.info.mensagens.campanhaAleatoria.MensagemCampanhaAleatoria"))
                                          : classeMensagemCampanhaAleatoria);
    incluiTipoDeMensagem(classeMensagemRequisicaoCampanhaPincode == null ? (classeMensagemRequisicaoCampanhaPincode = carregaClasse("com.fensaro.info.mensagens.campanhaAleatoria.MensagemRequisicaoCampanhaPincode"))
                                          : classeMensagemRequisicaoCampanhaPincode);
    
    procCamp = SpProcessamentoCampanhaAleatoria.getMyInstance();
  }
  
  public Mensagem trataMensagem(Mensagem msg, Servico origem) {
    // Award checks (MensagemCampanhaAleatoria) are tested first, pincode requests reach the inner
    // branch, and every other type falls through to the error reply.
    if (! (msg instanceof MensagemCampanhaAleatoria)) {
      if (msg instanceof MensagemRequisicaoCampanhaPincode) {
        MensagemRequisicaoCampanhaPincode msgCamp = (MensagemRequisicaoCampanhaPincode) msg;
        return procCamp.verificaCampanhaPincode(msgCamp.getCodigoLoja(),
          msgCamp.getDataMovto(),
          msgCamp.getCodigoComponente(),
          msgCamp.getNsu());
      } else {
        // An unknown type gets a reply with false and the fixed text, so the sender still receives
        // a response object instead of null.
        return
          new MensagemRespostaCampanhaAleatoria(false, MSG_INVALID_MSG);
      }
    } else {
        MensagemCampanhaAleatoria msgCamp = (MensagemCampanhaAleatoria) msg;
      
        return 
          procCamp.verificaPremiacao(
            msgCamp.getCodigoLoja(),
            msgCamp.getDataMovto(),
            msgCamp.getCodigoCampanha(),
            msgCamp.getTipoAcionamento(),
            msgCamp.getQtdMaximaPremios(),
            msgCamp.getQtdClientes(),
            msgCamp.getValorTotalVenda());
      }
    
  }
  
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so callers need not declare it.
   */
  static Class carregaClasse(String nomeClasse) {
  	try {
  		return Class.forName(nomeClasse);
  	} catch (ClassNotFoundException cnf) {
  		throw new NoClassDefFoundError(cnf.getMessage());
  	}
  }

}
