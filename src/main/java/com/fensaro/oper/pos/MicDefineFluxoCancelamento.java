package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * Esta MIC define o fluxo de cancelamento conforme a última transação registrada.
 */
public class MicDefineFluxoCancelamento extends MicroOperacao 
{
	
	/**
	 * Este método recupera a última chave e a compara com a chave de venda 
	 * e com a chave de Pagamento de Conta.
	 * @param componente é o objeto de Componente atual, referente ao PDV.
	 * @param evento é o evento enviado pelo estado atual da macro-operação ou pela MIC anterior.
	 * @param macroOperacao é o objeto de ParametroMacroOperacao, que associa a macro-operação 
	 * 						 atual com a próxima macro-operação.
	 * @return inteiro representando os Fluxos
	 */ 
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos(); 
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		String chaveUltimaTrans = "";
		String chaveTransVenda = "";
		String chaveTransPagamento = "";

		String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
		
		//Caso seja um pagamento de Conta Negociada, segue a alternativa um.
		if(estado.equals("PAGAMENTO_CONTA_NEGOCIADA"))
		{
			return 1;
		}

		if(cmos.getChave() != null)
		{
			chaveUltimaTrans = cmos.getChave().toString();
		}

		if(cmos.getChaveUltimaTransacaoVenda() != null)
		{
			chaveTransVenda = cmos.getChaveUltimaTransacaoVenda().toString();
		}

		if(cmos.getChaveUltimaTransacaoPagamento() != null)
		{
			chaveTransPagamento = cmos.getChaveUltimaTransacaoPagamento().toString();
		}

		if(chaveUltimaTrans.equals(chaveTransVenda))
		{
			CSIDebug.println("MicDefineFluxoCancelamento :: processa -> Fluxo de Venda");
			
			if (cmos.getEmLacracao() != null && cmos.getEmLacracao().equals("S"))
			{
				return 2;
			}	
			return 0;
		}
		else if(chaveUltimaTrans.equals(chaveTransPagamento))
		{
			CSIDebug.println("MicDefineFluxoCancelamento :: processa -> Fluxo de Pagamento");
			return 1;
		}
		CSIDebug.println("MicDefineFluxoCancelamento :: processa -> A chave nao eh de venda nem de pagamento");
		return 1;
	}
}
