/*
 * Decides whether to show the exchange-voucher confirmation screen. For returns, annulments and
 * online cancellations, or when the CMOS holds no exchange customer, it returns alternative 1 with
 * no screen. Otherwise it opens TelaExibicaoConfirmacaoValeTroca on the current frame with that
 * customer and returns 0. A CMOS that is not a GerenciadorCMOS is reported as ERRO18 with exit 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.TelaExibicaoConfirmacaoValeTroca;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicExibeConfirmacaoValeTroca extends MicroOperacao {

	
	private static final String DEBUG_TEXTO = "MicExibeConfirmacaoValeTroca :: ";

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
	        // The operation type check runs before the customer check, so for those three
	        // operations the screen is skipped even when an exchange customer is set.
	        String tipoOperacao = cmos.getTipoDeOperacao();
	        
	        // Nestas operações sai pela alternativa 1 sem exibir a tela.
	        if(tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")
	        			|| tipoOperacao.equals("ANULACAO_VENDA")
	        			|| tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")) {
					
	        	CSIDebug.println(new StringBuffer(DEBUG_TEXTO).append("Tipo de Operação: ").append(tipoOperacao).toString());
				CSIDebug.println(new StringBuffer(DEBUG_TEXTO).append("Saindo pela ALTERNATIVA_UM").toString());
				return 1;
	        }
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =	TransacaoErroDadoInvalido.getTransacao
					("Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			
			return 2;
		}
		
		CSIDebug.println(new StringBuffer(DEBUG_TEXTO).append("Exibindo a tela de confirmação...").toString());

		//Se o cliente vale troca for nulo, sai pela alternativa 1
		if(cmos.getClienteTrocaExtensivel() == null) 
			return 1;
		
		else{
			new TelaExibicaoConfirmacaoValeTroca(componente.getGerenciadorFrames().getFrame(), true, 
					cmos.getClienteTrocaExtensivel());
			
			CSIDebug.println(new StringBuffer(DEBUG_TEXTO).append("Limpando dados da CMOS...").toString());			
		}

		return 0;
	}

}
