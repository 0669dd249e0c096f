/*
 * Resets the CMOS sale state at the start of a sale annulment. It sets the operation type to
 * ANULACAO_VENDA and clears payment, customer, transaction-key and card-brand data, zeroing the
 * monetary values. It returns 0 on success and 2 after reporting an error through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicInicioAnulacaoVenda extends MicInicioVenda
{

	public int processa(
		Componente comp,
		EventoTransicaoEstado ev,
		ParametroMacroOperacao parm)
	{

		ControladorPerifericos control = comp.getPerifericos();		

		try
		{
			// Both casts are inside the try, so a component that is not a PDV, or a CMOS of
			// another type, ends with ERRO18 and result 2.
			PDV pdv = (PDV) comp;
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// Fields are reset in sequence; if a CMOS call throws, the fields already set keep
			// their new values and the rest keep their prior ones.
			cmos.setTipoDeOperacao("ANULACAO_VENDA");
			
			cmos.setNumDoctoPagamento("");
			
			cmos.setValorPagamento(CSIBigDecimal.getZero());
			
			cmos.setNumeroCliente("");
			
			cmos.setInformacoesPagamento(null);
			
			cmos.setChaveTransacao(null);
			
			cmos.setComprovanteAberto(false);
			
			cmos.setChaveTransOri(null);
			
			cmos.limpaChaveEventoTransacao();
			
			cmos.setQuantidadeRecCartaoProprio(0);
			
			cmos.setDtVenctoBand(null);
			cmos.setCodCartaoBand(null);
			cmos.setTrilha1CartaoBand(null);
			cmos.setTrilha2CartaoBand(null);
			cmos.setFlagBandeirado(false);
			
			cmos.setIdentificacaoCliente(null);
			
			cmos.setModoIdentificacaoCliente(null);
			
			// Troco nao devolvido ao cliente
			cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
			
		}
		catch (ClassCastException cce)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(),
				comp.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				getNumeroTransacao(comp),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal enle)
		{
			// CMOS failures map to ERRO3. Both handlers take the transaction number from the
			// inherited getNumeroTransacao(comp) helper.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
				enle,
				comp.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				getNumeroTransacao(comp),
				comp.getConfiguracao().getNumeroComponente(),
				comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		return 0;
	}

}
