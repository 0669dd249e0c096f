/*
 * Starts a merchandise return by running the sale-start logic inherited from MicInicioVenda and
 * then adjusting the CMOS for the return. processa checks that the CMOS is a GerenciadorCMOS,
 * calls super.processa and keeps its result, and then sets sale type 0. It then clears the last
 * product, order, serial number, seller, payment value, CPF/CGC, transaction events, flow
 * transaction and product info. It returns the superclass result, or 2 when the cast fails or a
 * CMOS call throws ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioDevolucaoMercadorias extends MicInicioVenda {
	/**
	 * NOME_OPER varialvel para guardar o nome da operação a ser executada.
	 */
	private static final String NOME_OPER = "NOME_OPER";

	/**
	 * MSG_AGUARDO variavel para guardar a informacao para a mensagem de aguarde (o computador esta processando).
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";

	/**
	  * Codigo da mensagem de inicio de venda
	  */
	private static final String MSG_INICIO_VENDA = "PDV06";

	private static final String PATH = "operacao";

	private static final String MENSAGEM_QTD_X_COD	= "PDV07";

	public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao){

		GerenciadorCMOS cmos;
		TransacaoErroDadoInvalido transacaoErro;
		ControladorPerifericos control = componente.getPerifericos();

		//Objeto que contem os dados da operacao(Ex: GerenciadorCMOS)
		try {
			// The cast is checked before super.processa, so a CMOS of the wrong type returns 2
			// without running the sale-start logic.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e) {
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		int retorno = 0;

		// The superclass result is not checked here. The CMOS clearing below runs even if it
		// returned 2, and that value is still what is returned at the end.
		retorno = super.processa(componente, evento, macroOperacao);

		try
		{
			// Runs after super.processa, so any sale type it left in the CMOS is replaced with 0.
			cmos.setTipoVenda((byte) 0);
		}
		catch(ExcecaoNaoLocal excecao)
		{
			TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecao, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2, "ERRO3");
			return 2;
		}

		try
		{
		    cmos.setInformacoesUltimoProduto(null);
			cmos.setPedidoVenda(null,null);
			cmos.setSerialNumber(null);
	        cmos.setVendedor(null);
		    cmos.setValorPagamento(CSIBigDecimal.ZERO);
	  		cmos.setCpfCgc(null);
	  		// Both event lists are cleared and the event counter is reset together, so the counter
	  		// starts at 0 for the new return's events.
	  		cmos.limpaEventoTransacao();
	  		cmos.limpaEventoTransacaoNovo();
		  	cmos.setContadorEventoTransacao(0);
		  	cmos.setTransacaoFluxo(null);
		  	cmos.setInformacoesProduto(null);
		}
		catch(ExcecaoNaoLocal excecao)
		{
			TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecao, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2, "ERRO3");
			return 2;
		}
		return retorno;
	}
}
