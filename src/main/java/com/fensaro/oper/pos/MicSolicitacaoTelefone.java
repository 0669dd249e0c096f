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
 * Asks for the customer's phone number when SOLICITA_TELEFONE is true and no receipt data is in
 * the CMOS yet. Returns 1 on error or cancel and 0 otherwise.
 */
public class MicSolicitacaoTelefone extends MicDadosCheque {

  private static final String TELEFONE = "ENOP25";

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
    boolean solicitaTelefone = (Boolean.valueOf(ParametrosGeraisPDV.getDescricao("SOLICITA_TELEFONE").trim())).booleanValue();

    if (!cmos.existeDadosRecebimento() && solicitaTelefone) {

      try {
 				// getParcela failures use the generic error fields inherited from MicDadosCheque.
 				str = getParcela(pdv);
  		} catch(ExcecaoNaoLocal local){

        componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);

        // Apenas seta a exceção do módulo que chamou. Deve retornar a funcao chamadora
        // que notificará o usuário da ocorrencia de erro
        return 1;
  		}

      // Display do Telefone
  		try {

  			per.limpaDisplay("Ambos");
        // The current CMOS phone number is prefilled, so pressing ENTRA without typing keeps it.
        per.imprimeDisplayOperador(str + com.fensaro.info.constantes.MensagensPDV.getDescricao(TELEFONE), "ZZZZZZZZZZZZZZ", cmos.getTelefone());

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

      // Gravação do telefone informado.
			numDig = ev.getNumCaracteresDigitados();
			// The last numDig characters are taken as the typed text; for example, "    11223344"
			// with 8 typed gives "11223344". Zero typed gives an empty string.
			String telefone = ev.getStringLida().substring(ev.getStringLida().length() - numDig);

			try {

				cmos.setTelefone(telefone);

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
