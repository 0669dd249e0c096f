package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Asks for the customer's identity document when SOLICITA_RG is true and no receipt data is in the
 * CMOS yet. Returns 1 on error or cancel and 0 otherwise.
 */
public class MicSolicitacaoRgCliente extends MicDadosCheque {

  private static final String IDENTIDADE = "ENOP26";

  public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

    ControladorPerifericos per = componente.getPerifericos();
    EventoTeclado ev;
    PDV pdv;
    GerenciadorCMOS cmos;
    String str;
    int numDig;

 		try {

  		pdv = (PDV) componente;
   		cmos = (GerenciadorCMOS) per.getCmos();

  		} catch (ClassCastException e) {
  			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
  			"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
        new String[] {getClass().getName()},
  			getNumeroTransacao(componente),
  			componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

  			componente.trataExcecaoMic(transacaoErro, "ERRO18");

        // Erro grave, apenas seta a exceção o módulo que chamou. Deve retornar a função chamadora
        // que notificará o usuário da ocorrência de erro.
        return 1;
  	}

    // Boolean.valueOf treats any value other than "true" (ignoring case), including a
    // "MsgNotFound" text, as false, so the prompt is skipped.
    boolean solicitaRG = (Boolean.valueOf(ParametrosGeraisPDV.getDescricao("SOLICITA_RG").trim())).booleanValue();

    if (!cmos.existeDadosRecebimento() && solicitaRG) {

      try {
 				// getParcela failures use the generic error fields inherited from MicDadosCheque.
 				str = getParcela(pdv);
  		} catch(ExcecaoNaoLocal local){

        componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);

        // Apenas seta a exceção do módulo que chamou. Deve retornar a funcao chamadora
        // que notificará o usuário da ocorrencia de erro
        return 1;
  		}

      // Display da Identidade
  		try {

  			per.limpaDisplay("Ambos");
        // The current CMOS identity is prefilled, so pressing ENTRA without typing keeps it.
        per.imprimeDisplayOperador(str + com.fensaro.info.constantes.MensagensPDV.getDescricao(IDENTIDADE), "ZZZZZZZZZZZZZZ", cmos.getIdentidade());

  			ev = (EventoTeclado) per.leDados(new long[] {1L});

  		} catch (ExcecaoNaoLocal e) {
  			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
  			"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
        new String[] {getClass().getName()},
  			getNumeroTransacao(componente),
  				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

  			componente.trataExcecaoMic(transacaoErro, "ERRO9");

  			// Apenas seta a exceção o módulo que chamou. Deve retornar a função chamadora
        // que notificará o usuário da ocorrência de erro.
        return 1;
  		}

      if (ev.getTeclaFinalizadora().equals("VOLTA")) {
        return 1;
      }

      // Gravação da Identificação informada.
			numDig = ev.getNumCaracteresDigitados();
			// The last numDig characters are taken as the typed text; for example, "      123456"
			// with 6 typed gives "123456". Zero typed gives an empty string.
			String rg = ev.getStringLida().substring(ev.getStringLida().length() - numDig);

			try {

				cmos.setIdentidade(rg);

			} catch (ExcecaoNaoLocal e) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(

				"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),

				new String[] { getClass().getName() }, getNumeroTransacao(componente),

				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");

        // Apenas seta a exceção o módulo que chamou. Deve retornar a função chamadora
        // que notificará o usuário da ocorrência de erro.
        return 1;

			}
    }

		return 0;

  }
}
