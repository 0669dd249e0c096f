/*
 * Starts a card payment on the TEF. It asks the operator for a non-zero amount, builds credit-card
 * parameters from the card data held in the CMOS, and sends them through the inherited
 * enviaTransacao. When a reply arrives, parts of it are copied into the request, both are stored
 * in the CMOS and processa returns 0; every other outcome returns 2. The CMOS TEF transaction
 * counter is incremented just before the parameters are built and decremented again when the send
 * fails or returns nothing.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Solicita Valor;
 * Envia o Inicio da Transa\u00e7\u00e3o.
 */
public class MicInicioTransacaoPagamentoSenff extends MicInicioTransacaoTEF {

	/**
	 * Message key shown after clearing both displays when sending fails; the operator must press
	 * VOLTA before the error is reported.
	 */
	private static final String PLANO_INV = "ENOP35";
    /**
     * Message key for the amount prompt shown by solicitaValor.
     */
    private static final String DIGITE_VALOR_CREDITO = "PDV370";

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {

		control = componente.getPerifericos();

        // Carrega variaveis ligadas ao PDV e CMOS
        GerenciadorCMOS cmos;
        // If the component is not a PDV or the CMOS is not a GerenciadorCMOS, the cast fails and
        // the error is reported as invalid data before anything is read from the CMOS.
        try {
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException e) {
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        	componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        ParamsTransFinanceiraCartao paramsTransCartao = null;
        RetornoOperacaoTEF retornoInicio = null;
        int codMoeda = 0;

		// Recebe os dados da trilha II do cart\u00e3o TEF digitado
		String trilha2 = cmos.getTrilha2Cartao();
		String vencimentoCartao ="";
		String tipoOperacao = "";

		String numeroCartaoExterno = cmos.getNumeroCartaoExterno();
		int wflags = cmos.getWflags();
		int tipoCartao = cmos.getTipoCartao();

		// A typed card sends operation "F1"; any other entry sends "F2".
		if(cmos.getTefDigitado()){
			tipoOperacao = "F1";
		}else
			tipoOperacao = "F2";

		//Solicita Valor da Transacao
		CSIBigDecimal valor;
		try {
			// solicitaValor reports its own device errors before rethrowing, so here the exception
			// only ends the operation with 2; the counter has not been touched yet.
			valor = solicitaValor(componente);
		} catch(ExcecaoP2k e) {
			return 2;
		}

		String numCupom;
		int numTrans;
		try {
			// The printer is read before the counter is incremented, so a failed read leaves
			// nothing to roll back.
			int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			numCupom = Integer.toString(nCupom);

			// Transacao de credito
			numCupom = Integer.toString(nCupom + 1);
			numTrans = cmos.incrementaContadorTransTEF();
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		}

		// Envia Inicio da Transa\u00e7\u00e3o para Autoriza\u00e7\u00f5es
		try {
			CSIDebug.println("MicInicioTransacaoTEFCreditoMag :: processa() :: numTrans = " + numTrans, 3);
			// Track 2 and the external card number are logged only as "****" or "null".
			CSIDebug.println("MicInicioTransacaoTEFCreditoMag :: processa() :: trilha2 = " + (trilha2 == null ? "null" : "****"), 3);
			CSIDebug.println("MicInicioTransacaoTEFCreditoMag :: processa() :: tipoOperacao = " + tipoOperacao, 3);
			CSIDebug.println("MicInicioTransacaoTEFCreditoMag :: processa() :: vencimentoCartao = " + vencimentoCartao, 3);
			CSIDebug.println("MicInicioTransacaoTEFCreditoMag :: processa() :: wflags = " + wflags, 3);
			CSIDebug.println("MicInicioTransacaoTEFCreditoMag :: processa() :: tipoCartao = " + tipoCartao, 3);
			CSIDebug.println("MicInicioTransacaoTEFCreditoMag :: processa() :: numeroCartaoExterno = " + (numeroCartaoExterno == null ? "null" : "****"), 3);
			paramsTransCartao = new ParamsTransFinanceiraCartaoCredito2(
					numTrans,
					tipoOperacao,
					numCupom,
					codMoeda,
					valor,
					null,
					trilha2,
					vencimentoCartao,
					"",
					"",
					false,
					"",
					0,
					false,
					CSIBigDecimal.getZero(),
					pdv.getDataMovimento(),
					1,
					wflags,
					tipoCartao,
					numeroCartaoExterno,
					CSIBigDecimal.getZero(),
					"",
					cmos.getTrilha1Cartao());

			// Realiza a transa\u00e7\u00e3o de autoriza\u00e7\u00e3o na TEF
			retornoInicio = enviaTransacao(paramsTransCartao, tipoOperacao);

			// On a reply, its password and last-four-digits request flags are copied into the
			// request, and the payment form id is added when the CMOS holds a form, before both
			// are saved in the CMOS.
			if (retornoInicio != null) {
				paramsTransCartao.setSolicit4UltimosDigitos(retornoInicio.getParametrosDebitoCredito().getSolicita4Dig());
				paramsTransCartao.setSolicitaSenha(retornoInicio.getParametrosDebitoCredito().getSolicitaSenha());
				if(cmos.getForma()!=null){
 		 			CSIDebug.println("MicInicioTransacaoTEFCredito :: processa -> forma"+cmos.getForma().getIdForma());
					paramsTransCartao.setFormaPagamento(cmos.getForma().getIdForma());
				}
				cmos.setRetornoTEF(retornoInicio);
				cmos.setParamsTransCTF(paramsTransCartao);
				return 0;
			}
			// A null reply is not reported as an error; the counter increment is undone and the
			// method returns 2.
			cmos.decrementaContadorTransTEF();
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try {
				// On a failed send the counter is rolled back and the operator must acknowledge
				// the message before the peripheral error (ERRO10) is reported; if this cleanup
				// fails, ERRO9 is reported in its place.
				cmos.decrementaContadorTransTEF();
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao(PLANO_INV), "","");
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		}
	}


    /**
	 * Solicita ao operador o valor relacionado a opera\u00e7\u00e3o atual,
	 * repetindo a solicita\u00e7\u00e3o enquanto o valor digitado for zero.
	 * @param componente Componente que indica qual a POS/PDV utilizada.
	 * @return Valor no formato CSIBigDecimal a ser creditado/debitado.
	 * @throws ExcecaoVolta caso o operador finalize com a tecla VOLTA.
     */
	private CSIBigDecimal solicitaValor(Componente componente) throws ExcecaoP2k {
		ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		EventoTeclado ev;
		String valor;
		// Input ends on ENTRA or VOLTA, and the prompt uses the mask "Z.ZZZ.ZZ9,99".
		String[] taclasFinalizadoras = {"ENTRA", "VOLTA"};

		do {
			valor = "";
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(DIGITE_VALOR_CREDITO), "Z.ZZZ.ZZ9,99",taclasFinalizadoras);
			}catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				throw e;
			}
			try{
				ev = (EventoTeclado)control.leDados(new long[]{1L});
				control.limpaDisplay("Operador");
			}catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				throw e;
			}

			// Any finishing key other than ENTRA ends the prompt with ExcecaoVolta and no error
			// report.
			if (!ev.getTeclaFinalizadora().equals("ENTRA")) {
				throw new ExcecaoVolta();
			}

			valor = ev.getStringLida();

			// Inter coloca o BigDecimal no formato correto
			CSIBigDecimal valorNumerico = inter.reduzPotenciaNum(inter.stringToNumero(valor));
			if (!valorNumerico.equals(CSIBigDecimal.getZero())) {
				return valorNumerico;
			}

			// A zero amount shows message PDV25 and waits for VOLTA, then the loop prompts again.
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV25"), "", "");
			} catch(ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				throw e;
			}
		} while(true);
	}
}
