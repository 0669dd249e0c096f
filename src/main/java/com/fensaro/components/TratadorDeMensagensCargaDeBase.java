/*
 * Accepts carga-de-base messages, stores each new InfoBase in CMOS together with the service it
 * came from, and starts a separate thread to process it, so the caller does not wait for the
 * download. A message counts as new when CMOS has no InfoBase for its ulgComponente and base;
 * repeated messages are ignored and start no thread. The message class is registered by name
 * through carregaClasse.
 */
package com.fensaro.components;

import com.fensaro.info.base.InfoBase;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * <p>Title: TratadorDeMensagensCargaDeBase</p>
 * <p>Description: Tratador de Mensagens de Carga da Base de Dados</p>
 */

public class TratadorDeMensagensCargaDeBase extends TratadorDeMensagensNaoImediatas {

  /**
   * Component that gives access to the CMOS peripheral; it is also passed to each processing
   * thread.
   */
  private Componente componente;

  /**
   * Construtor.
   */
  public TratadorDeMensagensCargaDeBase(Componente comp){
    componente = comp;

    // A registration failure is only logged; a missing class instead escapes from carregaClasse as
    // NoClassDefFoundError.
    try{
      incluiTipoDeMensagem(carregaClasse("com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase"));
    }catch(ExcecaoTipoMensagemInvalido e){
      CSIDebug.println("TratadorDeMensagensCargaDeBase -> erro na inclusao da mensagem");
    }
  }

  /**
   * Grava o infoBase e o servico de origem na CMOS, se ainda nao existirem, e inicia o processamento.
   * @param msg
   * @param origem
   * @throws ExcecaoTratadorOcupado
   */
  public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {

    // A message of any other type is logged and ignored.
    if (!(msg instanceof MensagemCargaDeBase)) {
      CSIDebug.println("TratadorDeMensagensCargaDeBase::trataMensagem() -> Erro! Msg desconhecida: " +
                       msg.getClass().getName());
      return;
    }

    MensagemCargaDeBase mensagem = (MensagemCargaDeBase) msg;
    CSIDebug.println("TratadorDeMensagensCargaDeBase::trataMensagem() -> inicio");

    InfoBase infoBase = mensagem.getInfoBase();
    // A message without an InfoBase does nothing beyond the log lines.
    if (infoBase != null) {
      try {
        // This existence check, keyed by ulgComponente and base, filters duplicates: a second
        // message for the same pair writes nothing and starts no thread.
        if (!componente.getPerifericos().getCmos().existeInfoBase(infoBase.getUlgComponente(),infoBase.getBase())) {
          CSIDebug.println("TratadorDeMensagensCargaDeBase::trataMensagem() -> colocando infoBase na CMOS");

          // Both records are written between begin and commit, so the InfoBase and its origin
          // service are committed together.
          componente.getPerifericos().getCmos().beginTransaction();
          CSIDebug.println("BEGIN na cmos para gravar InfoBase e ServicoInfoBase.");
          componente.getPerifericos().getCmos().incluiInfoBase(infoBase);

          CSIDebug.println("TratadorDeMensagensCargaDeBase::trataMensagem() -> colocando servico na CMOS");
          componente.getPerifericos().getCmos().
            incluiServicoInfoBase(origem, infoBase.getUlgComponente(), infoBase.getBase());

          // The processing thread is started only after the commit, so the records are already
          // committed when it begins.
          componente.getPerifericos().getCmos().commitTransaction();
          CSIDebug.println("Executou COMMIT na cmos para gravar InfoBase e ServicoInfoBase.");
          
          // Chama thread que pode baixar e processar outra mensagem
          new Thread(new ThreadInicioProcessamentoBase(componente,mensagem)).start();

        }
      }catch(ExcecaoNaoLocal e) {
        // A CMOS error is logged and the message is dropped; the exception does not reach the
        // caller.
        CSIDebug.println("TratadorDeMensagensCargaDeBase::trataMensagem() -> erro tratando mensagem");
        CSIDebug.println(e);
      }
    }
    CSIDebug.println("TratadorDeMensagensCargaDeBase::trataMensagem() -> fim");
  }

  // carrega a classe pelo nome
  static Class carregaClasse(String nomeClasse){
    // Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers need
    // no catch for it.
    try{
      return Class.forName(nomeClasse);
    }catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
