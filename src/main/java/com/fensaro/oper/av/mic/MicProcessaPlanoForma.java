package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaProcessaPlanoForma;
import com.fensaro.components.av.screens.TelaProcessaPlanoForma;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * 
 * MicroOperacao que realiza a seleção do plano pagamento em PRé/A vista em up
 * institucional.
 */
public class MicProcessaPlanoForma extends MicroOperacao {

	/** Parâmetro de busca para o título da mensagem */
	private static final String MSG_TIT_PLANO_FORMA = "MSG_TIT_PLANO_FORMA";
	
	/**
	 * Metodo de processamento da seleção do Plano da Forma de Pagamento
	 * em PRé/A vista. Os valores do recebimento sao exibidos na tela principal
	 * e em seguida e apresentada a tela do plano da forma de pagamento.
	 * Possíveis valores de retorno:
	 * 0 = Plano de Pagamento confirmado na tela;
	 * 2 = erro tratado ou escape na tela.
	 */	

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		// Shows the receipt totals on the main screen, then opens the plan screen. Returns 0 when
		// the plan is confirmed and 2 on a handled error or on escape.
		GerenciadorCMOSAv cmos = null;

		PlanosAPrazo planoPagamento = null;
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		AV av = null;
		
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		
		// carrega o componente de acordo com cada classe especifica de AV
		try {
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
			// If the stored plan is not a PlanosAPrazo, this cast fails in the same catch as the
			// AV and CMOS casts and returns 2.
			planoPagamento = (PlanosAPrazo)cmos.getPlanoPagamento();
		} catch (ClassCastException e) {
			// Nao conseguiu acesso ao CMOS, logo nao pode processar.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			/* Trata a excecao que occoreu */
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");

			return 2;
		}		
		
		// Assumes an earlier step has already stored a receipt in the CMOS; a missing receipt here
		// is not caught.
		Recebimento recebimento = cmos.getRecebimento();
		CSIBigDecimal valorBruto = recebimento.getValorBruto();
		CSIBigDecimal encargo = recebimento.getValorTotalEncargo();
		CSIBigDecimal desconto = recebimento.getDesconto();
		CSIBigDecimal valorLiquido = recebimento.getValorLiquido();
		String valorBrutoStr = inter.numeroToString(valorBruto);
		String encargoStr = inter.numeroToString(encargo);
		String descontoStr = inter.numeroToString(desconto);
		String valorLiquidoStr = inter.numeroToString(valorLiquido);
		
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();

		CampoCompleto cValorPlanoForma = null;
		CampoCompleto cEncargo = null;
		CampoCompleto cDescontoPlano = null;
		CampoCompleto cValorLiquido = null;
		
		try {
			 // All four fields must exist in the dictionary; if any one is missing, the method
			 // returns 2 before anything is shown. Fields filled before the missing one keep their
			 // new values.
			 cValorPlanoForma = (CampoCompleto) conj.getCampo("VALOR_BRUTO_PLANO");
			 cEncargo = (CampoCompleto) conj.getCampo("ENCARGOS_PLANO");
			 cDescontoPlano = (CampoCompleto) conj.getCampo("DESCONTOS_PLANO");
			 cValorLiquido = (CampoCompleto) conj.getCampo("VALOR_LIQUIDO_PLANO");			 
			((CampoDisplay)cValorPlanoForma).setValorAtual(valorBrutoStr);
			((CampoDisplay)cEncargo).setValorAtual(encargoStr);
			((CampoDisplay)cDescontoPlano).setValorAtual(descontoStr);
			((CampoDisplay)cValorLiquido).setValorAtual(valorLiquidoStr);
		}catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, 
					componente.getNumeroTransacao(),
					componente
					.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			/* Trata a excecao que ocorreu */
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			return 2;
		}

		try{
			// The main screen is drawn from the dictionary after the four values are set, so it
			// shows this receipt's totals.
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);
		}catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, av.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			/* Trata a excecao que occoreu */
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");

			return 2;
		}

		//prepara titulo para a tela
		MensagensAV mensagens = new MensagensAV();
		// The title is looked up from the message key, with an empty string as the second
		// argument.
		String titulo =mensagens.getMsg(MSG_TIT_PLANO_FORMA, "");
		
		TelaProcessaPlanoForma tela = new TelaProcessaPlanoForma(gerFrame.getFrame(), titulo,true, cmos.getForma(), cmos.getPlanoPagamento(), 
				cmos.getRecebimento(),cmos.getConjuntoParcelas(), componente.getConfiguracao().getParametroInternacionalizacao());
		
	    RetornoTelaProcessaPlanoForma retornoTela = tela.play();
	    // A return type of 1 is treated as escape and any other value as confirmation. Returning 2
	    // moves back to the initial state so that the chosen plan is removed.
	    if (retornoTela.getTipoRetorno() == 1) {
	    	return 2; //muda estado para voltar para o estado inicial e assim excluir o plano de pagamento
	    }else {
			return 0;
	    }		
	}

}
