/*
 * Receives product price-update messages and forwards each one to the component's state machine as
 * a TECLA_ATUALIZA_PRECO_PROD event carrying the message. The constructor registers the message
 * type with the base handler. trataMensagem reports a rejected event by throwing
 * ExcecaoTratadorOcupado, so the caller learns that the message was not taken.
 */
package com.fensaro.components;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.atualizacaoPrecoProduto.MensagemAtualizacaoPrecoProduto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * <p>Title: TratadorDeMensagemAtualizacaoPrecoProduto</p>
 * <p>Description: Tratador de mensagem de atualizacao do preco de produto.</p>
 */

public class TratadorDeMensagemAtualizacaoPrecoProduto extends TratadorDeMensagensNaoImediatas
    implements GeradorEventoTransicaoEstado{

  private Componente componente;
  /**
   * Holds the last message handled; each call to trataMensagem overwrites it.
   */
  private MensagemAtualizacaoPrecoProduto mensagemAtlPrecoProd;

  public TratadorDeMensagemAtualizacaoPrecoProduto(Componente comp){
    componente = comp;

    // A failed type registration is only logged, and the object is still constructed.
    try {
      incluiTipoDeMensagem(MensagemAtualizacaoPrecoProduto.class);
    }
    catch (ExcecaoTipoMensagemInvalido e) {
      CSIDebug.println("TratadorDeMensagemAtualizacaoPrecoProduto::construtor(): erro na inclusao do tipo de mensagem");
      CSIDebug.println(e);
    }
  }

  /**
   * Gera o evento de atualizacao de preco; lanca ExcecaoTratadorOcupado se o evento nao for aceito.
   * @param msg
   * @param origem
   * @throws ExcecaoTratadorOcupado
   */
  public void trataMensagem(Mensagem msg, Servico origem)
      throws ExcecaoTratadorOcupado {
    // The cast assumes the registered type; any other Mensagem fails here with ClassCastException.
    mensagemAtlPrecoProd = (MensagemAtualizacaoPrecoProduto) msg;
    // The code, price and date are read only for the log line below.
    String codAutomacao = mensagemAtlPrecoProd.getCodAutomacao();
    CSIBigDecimal valorPreco = mensagemAtlPrecoProd.getNovoValorPreco();
    Data dataPreco = mensagemAtlPrecoProd.getDataPreco();
    CSIDebug.println("TratadorDeMensagemAtualizacaoPrecoProduto::trataMensagem()::recebi msg, codAutomacao: "+codAutomacao+", valorPreco: "+valorPreco+", dataPreco: "+dataPreco);

    EventoTransicaoEstado ev =
        new EventoTransicaoEstado(this, "TECLA_ATUALIZA_PRECO_PROD", mensagemAtlPrecoProd);

    // A false return from eventoOcorrido means the state machine did not accept the event.
    if(!componente.eventoOcorrido(ev)){
      CSIDebug.println("TratadorDeMensagemAtualizacaoPrecoProduto::trataMensagem()::evento nao foi aceito pela maq. estado...");
      throw new ExcecaoTratadorOcupado("");
    }
  }

}
