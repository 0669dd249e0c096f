/*
 * Undoes the last item sold in an assisted sale. It reads the sale state held in the CMOS manager,
 * takes the item's total price less its discount off the non-fiscal total, the debt and the sale
 * value, and decrements the item count of the operator's VENDA_CUPOM_NAO_FISCAL total. When the
 * current transaction has no events yet, it also deletes the sale transaction already stored.
 * Finally it clears the per-item CMOS fields so the next item starts fresh. CMOS and lookup
 * failures are reported through componente.trataExcecaoMic and end with return code 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Micro-operation run through processa; it keeps no per-call state, and all data comes from the
 * component's CMOS manager.
 */
public class MicVoltaVendaAssistida extends MicroOperacao 
{
	private final static String DADO_INVALIDO = "ERRO18";	
	
	// Constructor da MicVoltaVendaAssistida
	public MicVoltaVendaAssistida()
	{
	}

	/**
	 * <p>
	 * Este metodo refaz a transacao cancelando o ultimo item vendido.
	 * </p>
	 * 
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @return 0 em caso de sucesso, 2 em caso de erro
	 */
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try
		{
			// The controller's CMOS must be the POS GerenciadorCMOS; any other type is reported as
			// invalid data and the step stops with 2 before anything is changed.
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException exc)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		// The net value to reverse is the item's total price minus the sale discount, e.g. 10.00
		// with a 1.50 discount gives 8.50, which is later taken off each running total.
		CSIBigDecimal desconto = cmos.getDescontoVenda();
		CSIBigDecimal precoTotal = cmos.getInformacoesProduto().getPrecoTotal();
		// A negative item total is treated as zero, so the money totals below stay unchanged while
		// the item count is still decremented.
		if(precoTotal.lesser(CSIBigDecimal.ZERO))
		{
			precoTotal = CSIBigDecimal.getZero();
		}
		else
		{
			precoTotal = precoTotal.subtract(desconto);
		}
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		ConjuntoTotalOperador totais = null;
		TotalOperador tOperador = null;
		TotalOperacao tOperacao = null;
		
		totais = cmos.getConjuntoTotalOperador();
		int diferenciador = cmos.getDiferenciadorChave();
		
		try
		{
			// The operator's totals are found by operator key plus the CMOS key differentiator;
			// the same differentiator is used when the element is written back through
			// atualizaElemento.
			tOperador = totais.buscaOtimizada( cmos.getOperador().getChave(),diferenciador);
		}
		catch(ExcecaoLocal exc)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",exc, componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		try
		{
			tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
		}
		catch(ExcecaoLocal exc)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",exc, componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		try
		{
			// The non-fiscal total is reduced by the unrounded net value, while the debt and sale
			// value below subtract a rounded value and round the result again.
			cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().subtract(precoTotal));
		}
		catch(ExcecaoNaoLocal exc)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",exc, componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		// When no operation total was found, only the money totals are reversed.
		if(tOperacao != null)
		{
			tOperacao.setNumeroItens(tOperacao.getNumeroItens() - 1);
		}
		try
		{
			totais.atualizaElemento(tOperador,diferenciador);
		}
		catch(ExcecaoLocal exc)
		{
		}
		try
		{
			cmos.setConjuntoTotalOperador( totais);
			// Both the net value and the result are rounded with the store's internationalization
			// rules, e.g. a debt of 20.00 minus 8.50 gives 11.50.
			cmos.setTotalDivida(inter.arredonda(cmos.getTotalDivida().subtract(inter.arredonda(precoTotal))));
			cmos.setValorTotal(inter.arredonda(cmos.getValorTotal().subtract(inter.arredonda(precoTotal))));
			// The merchandise classification is kept only for a product flagged as not registered;
			// otherwise it is cleared along with the item.
			if( ! cmos.getInformacoesProduto().getIsNaoCadastrado())
			{
				cmos.setMercadologico(null);
			}
		}
		catch(ExcecaoNaoLocal exc)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",exc, componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		CADBancoTransacoes cadBanco = null;
		
		// Sem eventos na transacao corrente: exclui a transacao de venda ja gravada
		if ( cmos.getContadorEventoTransacao() <= 0 && cmos.getChaveTransacao() != null &&
			 cmos.getChaveTransacao().getNumero() <= cmos.getNumeroTransVenda())
		{
		
			try
			{
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The identifier decrement and the delete share one database transaction, so a
				// failure in either rolls both back; a failure during rollback is ignored.
				cadBanco.beginTransaction( 7 );
				TLog cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
	
				cad.decrementaIdentificador();
			
				ChaveTransacao chave = cmos.getChaveTransacao();
			
				cad.exclui(chave);
				cadBanco.commitTransaction();
			}
			catch(ExcecaoP2k exc)
			{
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch(Exception e)
				{
				
				}
			}
			// These CMOS updates run whether the delete committed or rolled back: the key is
			// dropped and the sale counter steps back by one, e.g. from 42 to 41.
			try
			{
				cmos.setChaveTransacao(null);
				cmos.setNumeroTransVenda(cmos.getNumeroTransVenda() - 1);
			}
			catch(ExcecaoNaoLocal exc)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",exc, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
		}
		
		try
		{
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			// The item count drops by the quantity of the undone item before quantity is reset to
			// 1, e.g. a count of 5 with quantity 2 leaves 3.
			cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().subtract(cmos.getQuantidade()));
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setCodigoProduto(null);
			cmos.setSolicitaSerialNumber(false);
			cmos.setSerialNumber(null);
			cmos.setSerialNumberSAP(null);
			cmos.setVendedor(null);
		}
		catch(ExcecaoNaoLocal exc)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",exc, componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		// A return of 0 tells the caller the item was undone and the CMOS is ready for the next
		// item.
		return 0;
	}
}
