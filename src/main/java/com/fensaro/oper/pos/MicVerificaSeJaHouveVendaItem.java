package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * MicVerificaSeJaHouveVendaItem
 * <P>
 * Micro-operação que verifica se existe total em dívida no atendimento. Caso exista
 * direciona a operacional para a transição alternativa.
 * 
 */
public class MicVerificaSeJaHouveVendaItem extends MicroOperacao {
	/**
	 * Retorno processa
	 * <P>
	 * Retorno da operação processa
	 * 
	 * @param componente
	 *            Componente
	 * @param eventoTransicaoEstado
	 *            A transição
	 * @param parmetro
	 *            Parâmetros da macro-operação
	 * @return Próxima transição sendo que 0 é a normal, 1 alternativa e 2 erro
	 *         parametrizado
	 *  
	 */

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado, ParametroMacroOperacao parmetro) {


		int resultado = 0;
		componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try {
			// These casts confirm the component is a PDV and the CMOS is a GerenciadorCMOS; the
			// pdv reference is not used after this point.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		// A null or zero debt keeps the normal transition 0. Only a strictly positive debt gives
		// the alternative transition 1.
		CSIBigDecimal pendenciaPagto = cmos.getTotalDivida();
		if(pendenciaPagto!= null &&  pendenciaPagto.greater(CSIBigDecimal.ZERO)){
			// existe valor pendente: segue a transição alternativa.
			resultado = 1;
		}
		return resultado;
	}
}
