package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Micro-operação MicIniciaCreditoPessoal. Limpa os dados da CMOS para iniciar o crédito pessoal.
 */
public class MicIniciaCreditoPessoal extends MicroOperacao
{
	/**
	 * Construtor da classe MicIniciaCreditoPessoal.
	 */
	public MicIniciaCreditoPessoal()
	{
	}

	/**
	 * Processa a micro-operação MicIniciaCreditoPessoal.
	 *
	 * @param componente 		Componente ao qual a micro-operação pertence
	 * @param eventoTransicao 	Objeto que representa o evento que gerou esta transição de estados
	 * @param macroOperacao 	Parâmetro da macro-operacão
	 *
	 * @return Um inteiro com o código de retorno (0,1, 2)
	 *
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		// Both lookups sit outside the try, so a failure to cast the CMOS reaches the caller
		// instead of being swallowed below.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		// Every field the personal credit flow reads is reset here, so no value from a previous
		// sale or receipt leaks into the new operation.
		try
		{
			cmos.setEmCompraProtegida(false);
			cmos.setDadosSeguro(null);
			cmos.setContadorEventoTransacao(0);
			cmos.setInformacoesPagamento(null);
			cmos.removeRecebimentos();
			cmos.limpaChaveEventoTransacao();
			cmos.setDadosClienteCrediario(null);
			cmos.setNumeroVoucher(null);
			cmos.setDadosCreditoPessoal(null);
			cmos.setValorTotal(CSIBigDecimal.ZERO);
			cmos.setValorPagamento(CSIBigDecimal.ZERO);
			cmos.setDadosClienteCrediarioRecebimento(null);
			cmos.setOperacaoOff(false);
			cmos.limpaFilaEventosRecebimento();
			cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
			cmos.setCodCartaoBand(null);
			cmos.setFlagBandeirado(false);
			cmos.setTrilha1CartaoBand(null);
			cmos.setTrilha2CartaoBand(null);
			cmos.setDtVenctoBand(null);
		}
		catch (Exception e)
		{
			// Any failure is only printed, and the method still returns 0, so the flow goes on
			// even if the reset stopped halfway.
			e.printStackTrace();
		}

		return 0;
	}
}
