/*
 * Asks the operator for a card number and a payment amount for a credit payment already held by
 * the CMOS manager, then writes both back to it. processa casts the component and its CMOS and
 * requires crediário payment data of type 2. It then runs a two-step loop: leNumeroCartao reads
 * and checks the card, and leValorPagamento reads a positive amount. VOLTA on the amount goes back
 * to the card step, and VOLTA on the card ends the operation. On success the amount, a document
 * number and the card number are stored in the CMOS. validaNumero separately checks a number
 * against the payment entries already stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo10;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class MicSolicitaDadosPagamentoLuizaCred extends MicroOperacao {
	/**
	 * Message keys resolved through MensagensPDV.getDescricao for the card prompt and the amount
	 * prompt.
	 */
	private static final String NUMERO_CARTAO = "PDV592";
	private static final String VALOR_PAGAMENTO = "PDV562";

	/**
	 * Redisplays the prompt until ENTRA brings a number that passes both the prefix test and the
	 * fifteen-digit check-digit test, then returns the typed string. Any other finishing key
	 * returns null, which processa treats as a cancel. An event that is not a keyboard event just
	 * redisplays the prompt.
	 */
	protected String leNumeroCartao(PDV pdv, ControladorPerifericos control)  throws ExcecaoNaoLocal {
		String numeroCartao = "";
		EventoDispositivoEntrada ev = null;

		while (true) {
			control.limpaDisplay("Ambos");
			// The edit mask has sixteen positions, and the only keys offered are ENTRA and VOLTA.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_CARTAO),"ZZZZZZZZZZZZZZZZ", new String[] { "ENTRA", "VOLTA" });
			ev = control.leDados(new long[] { 1L });
			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					numeroCartao = ((EventoTeclado) ev).getStringLida();

					// A value of zero, such as a field of all zeros, hits neither break nor
					// continue, so the loop shows the prompt again.
					if (Long.parseLong(numeroCartao) > 0) {
						// aceita apenas os prefixos 90760601 e 90760602
						if(!(numeroCartao.startsWith("90760601")||numeroCartao.startsWith("90760602"))) {
							control.esperaVolta(MensagensPDV.getDescricao("PDV420"), "", "");
							continue;
						} 
						// valida o digito verificador dos 15 primeiros digitos e do numero completo
						AlgoritmoValidacaoModulo10 algoritmo = new AlgoritmoValidacaoModulo10();
						// substring(0, 15) takes the first fifteen digits, so for a sixteen-digit
						// card this checks everything except the last digit. A return value of 1
						// is treated as a failed check.
						int retorno = algoritmo.validaDigitoVerificador(numeroCartao.substring(0, 15));
						if (retorno == 1) {
							control.esperaVolta(MensagensPDV.getDescricao("PDV496"), "", "");
							continue;
						} 
						// The second check runs over the whole typed number, including its final
						// digit.
						retorno = algoritmo.validaDigitoVerificador(numeroCartao);
						if (retorno == 1) {
							control.esperaVolta(MensagensPDV.getDescricao("PDV496"), "", "");
						}
						
						break;
					}
				} else {
					// VOLTA, or any finishing key other than ENTRA, turns into null for the
					// caller.
					numeroCartao = null;
					break;
				}
			}
		}
		
		return numeroCartao;
	}

	/**
	 * Repeats the prompt until ENTRA yields an amount greater than zero and returns it. Any other
	 * finishing key returns null, and processa then goes back to asking for the card.
	 */
	protected CSIBigDecimal leValorPagamento(PDV pdv, ControladorPerifericos control)  throws ExcecaoNaoLocal {
		ParametrosInternacionalizacao inter = ((pdv.getConfiguracao()).getParametroInternacionalizacao());
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		EventoDispositivoEntrada ev = null;

		while (true) {
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_PAGAMENTO), "Z.ZZZ.ZZ9,99", new String[] { "ENTRA", "VOLTA" });
			ev = control.leDados(new long[] { 1L });
			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					// The typed text is parsed with the store's internationalisation parameters
					// and then passed through reduzPotenciaNum before it is compared.
					valor = inter.reduzPotenciaNum(inter.stringToNumero(((EventoTeclado) ev).getStringLida()));

					// A zero or negative amount falls through, and the prompt is shown again.
					if (valor.greater(CSIBigDecimal.getZero()))
						return valor;
				} else {
					valor = null;
					break;
				}
			}
		}
		
		return valor;
	}

	/**
	 * Returns 2 on a cast failure, on missing or non-type-2 crediário data, or on a peripheral or
	 * CMOS error. Returns 1 when the operator leaves the card prompt with VOLTA, and 0 once the
	 * amount, document number and card are stored.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido transacaoErro = com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[] { getClass().getName() },
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Only crediário data whose payment type is 2 is handled here; if it is absent or of any
		// other type, the method returns 2 at once.
		if((cmos.getDadosPagamentoCrediario() == null))
			return 2;
		
		if (cmos.getDadosPagamentoCrediario() != null) {
			if (cmos.getDadosPagamentoCrediario().getTipoPagamento() != 2)
				return 2;
		}
		
		// passo drives the prompts: 1 reads the card, 2 reads the amount, and 3 ends the loop.
		// Because a null amount resets passo to 1, the operator must re-enter the card after VOLTA
		// on the amount.
		int passo = 1;

		String numeroCartao = "";
		CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();

		try {
			while (passo < 3) {
				if (passo == 1) {
					numeroCartao = leNumeroCartao(pdv, control);
					if (numeroCartao == null)
						return 1;
					passo = 2;
				}
				if (passo == 2) {
					valorPagamento = leValorPagamento(pdv, control);
					if ((valorPagamento != null)) {
						passo = 3;
					} else {
						passo = 1;
					}
				}
			}
		} catch (ExcecaoNaoLocal e) {
			com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
            	com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");

			return 2;
		}

		try {
			// The document number is the count of payment entries already in the CMOS, or 0 if
			// there are none; for example, two stored entries give "2".
			int chave = 0;
			if (cmos.getInformacoesPagamento() != null) {
				chave = cmos.getInformacoesPagamento().tamanho(); 
			}
			cmos.setValorPagamento(valorPagamento);
			cmos.setNumDoctoPagamento(new StringBuffer(String.valueOf(chave)).append("").toString());
			cmos.setNumeroCliente(numeroCartao);
		} catch (ExcecaoNaoLocal e) {
			com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro = 
            	com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, 
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		return 0;
	}

	/**
	 * Walks the stored payment entries and stops at the first whose client number equals numero.
	 * It shows message PDV598 and returns false in that case. It returns true when there are no
	 * stored entries or none match.
	 */
	protected boolean validaNumero(String numero, PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
		boolean isValido = true;
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		if (cmos.getInformacoesPagamento() != null){
			for (Enumeration enumeration = cmos.getInformacoesPagamento().elementos(); enumeration.hasMoreElements();){
				InformacoesPagamento info = (InformacoesPagamento) enumeration.nextElement();
				if (info.getNumeroCliente().equals(numero)){
					control.esperaVolta(MensagensPDV.getDescricao("PDV598"),"","");
					isValido = false;
					break;
				} 
			} 				// fim for
		} 						// fim if
		return isValido;
	}
}
