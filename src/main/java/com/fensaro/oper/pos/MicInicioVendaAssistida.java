/*
 * Starts an assisted sale. It first checks permiteVenda and, when selling is allowed, runs the
 * base preparation. It then shows the quantity-times-code prompt on both displays and marks the
 * CMOS sale as type 0x02 with operation "VENDA_CUPOM_NAO_FISCAL". Whether or not the sale was
 * allowed, it finally clears the last product information and the consulted-item count. It returns
 * 1 when selling is blocked and 2 on any CMOS or display failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicInicioVendaAssistida extends MicInicioVenda
{

	private static final String NOME_OPER = "NOME_OPER";
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	
	private static final String MSG_INICIO_VENDA = "PDV06";
	private static final String PATH = "operacao";
	private static final String MENSAGEM_QTD_X_COD = "PDV07";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;	
		try{
			// The CMOS is cast before the permission check so that a wrong type fails with
			// "ERRO18" and touches nothing.
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch (ClassCastException ec) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		int retorno = 0;

		// Verifica se o terminal esta em condições de vender
		retorno = permiteVenda(componente);
		
		if(retorno == 0){
			// The base result, 0 or 2, becomes the return value unless a later display or CMOS
			// step fails and returns 2.
			retorno = super.processa(componente, evento, macroOperacao);
		
			try{
				control.limpaDisplay("Ambos");
				
				control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD));
				
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
				
				//Posiciona Cursor no Inicio do Código
				control.posicionaCursorDisplay("Ambos", 1, 0);
			}catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			try{
				cmos.setTipoVenda((byte)0x02);
				cmos.setTipoDeOperacao("VENDA_CUPOM_NAO_FISCAL");
			}catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}else{
			// Both of permiteVenda's non-zero results, including a display failure (2), become 1
			// here.
			retorno = 1;
		}


		// Runs for allowed and blocked sales alike, so the previous product and consulted count
		// never carry into the next attempt.
		try{
			cmos.setInformacoesUltimoProduto(null);
			cmos.setNumItensConsultados(0);
			return retorno;
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
	}
}
