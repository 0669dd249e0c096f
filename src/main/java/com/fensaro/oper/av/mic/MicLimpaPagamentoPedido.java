/*
 * Clears the payment choices of the current sales order on an AV component and redraws the main AV
 * screen with the amount still to be received. It takes the order from the component's CMOS
 * manager and wipes its payment and discount. It then works out the order total minus what has
 * already been received. It blanks the form and plan dictionary fields and writes the formatted
 * subtotal and a zero discount before showing the screen. It returns 0 on success; on a cast,
 * missing-field or local error it reports through trataExcecaoMic and returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicLimpaPagamentoPedido extends MicroOperacao {

	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		GerenciadorCMOSAv cmos=null;
		AV av=null;
		try
		{
			// Both casts must succeed: the component has to be an AV and its CMOS peripheral a
			// GerenciadorCMOSAv, otherwise the ClassCastException path runs.
			cmos=(GerenciadorCMOSAv)componente.getPerifericos().getCmos();
			av=(AV)componente;
		}
		catch (ClassCastException e) 
		{
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
	    			new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
	    			new String[] { getClass().getName() },
	    			componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
	    			componente.getConfiguracao().getCodigoLoja());

	    	componente.trataExcecaoMic(transacaoErro,
	    			"ERRO_DADO_INVALIDO");
	    	
	    	// 2 signals failure to the caller once the error transaction has been handed to
	    	// trataExcecaoMic.
	    	return 2;
		}
		
		PedidoVenda pedido=cmos.getPedido();
		// Clearing happens before the totals are read, so the totals below reflect the order with
		// its payment removed.
		pedido.limpaPagamentoPedido();
		
		try {
			// An ExcecaoDadoInvalido from zeroing the discount is swallowed, and processing goes
			// on with the totals.
			pedido.setDesconto(CSIBigDecimal.getZero());
		} catch (ExcecaoDadoInvalido e1) {}
		
		CSIBigDecimal totalPedido=pedido.getTotalPedido();
		CSIBigDecimal totalRecebimentos=pedido.getTotalRecebimentos();
		
		// Amount still due: for a total of 150.00 with 50.00 already received, 100.00 is shown as
		// the subtotal.
		CSIBigDecimal total=totalPedido.subtract(totalRecebimentos);

		// Formats the amount with the configuration's internationalization parameters, so
		// separators follow that setup.
		String totalReceber=av.getConfiguracao().getParametroInternacionalizacao().numeroToString(total);
		// The zero discount is formatted the same way, so it matches the value just set on the
		// order.
		String desconto=av.getConfiguracao().getParametroInternacionalizacao().numeroToString(CSIBigDecimal.getZero());
		
		Dicionario dic=av.getDicionario();
		ConjuntoCampo campos=dic.getConjuntoCampos();
		CampoCompleto cForma = null;
		CampoCompleto cDescForma = null;
		CampoCompleto cPlano = null;
		CampoCompleto cDescPlano = null;
		CampoCompleto cValorTotal = null;
		CampoCompleto cDesconto = null;
		CampoCompleto cValorPlanoForma = null;
		CampoCompleto cEncargo = null;
		CampoCompleto cDescontoPlano = null;
		CampoCompleto cValorLiquido = null;
		// Every lookup runs before any value is written, so if one field is missing,
		// ExcecaoCampoNaoEncontrado leaves all fields unchanged.
		try {
			cForma=(CampoCompleto)campos.getCampo("FORMA_PEDIDO");
			cDescForma=(CampoCompleto)campos.getCampo("ID_FORMA");
			cPlano=(CampoCompleto)campos.getCampo("PLANO_PEDIDO");
			cDescPlano=(CampoCompleto)campos.getCampo("DESCRICAO_PLANO_PAGAMENTO");
			cValorTotal=(CampoCompleto)campos.getCampo("SUBTOTAL_PEDIDO");
			cDesconto=(CampoCompleto)campos.getCampo("DESCONTO_PEDIDO");
			cValorPlanoForma=(CampoCompleto)campos.getCampo("VALOR_BRUTO_PLANO");
			cEncargo=(CampoCompleto)campos.getCampo("ENCARGOS_PLANO");
			cDescontoPlano=(CampoCompleto)campos.getCampo("DESCONTOS_PLANO");
			cValorLiquido=(CampoCompleto)campos.getCampo("VALOR_LIQUIDO_PLANO");
			
			((CampoDisplay)cForma).setValorAtual("");
			((CampoDisplay)cDescForma).setValorAtual("");
			((CampoDisplay)cPlano).setValorAtual("");
			((CampoDisplay)cDescPlano).setValorAtual("");
			((CampoDisplay)cValorPlanoForma).setValorAtual("");
			((CampoDisplay)cEncargo).setValorAtual("");
			((CampoDisplay)cDescontoPlano).setValorAtual("");
			((CampoDisplay)cValorLiquido).setValorAtual("");
			
			((CampoDisplay)cValorTotal).setValorAtual(totalReceber);
			((CampoDisplay)cDesconto).setValorAtual(desconto);
			// The screen is shown only after every field has been updated, so it displays the
			// cleared state.
			componente.getGerenciadorFrames().exibeTelaInvertida("telaprincipalav", dic);
		} catch (ExcecaoCampoNaoEncontrado e) {
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
	    			new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
	    			new String[] { getClass().getName() },
	    			componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
	    			componente.getConfiguracao().getCodigoLoja());

	    	componente.trataExcecaoMic(transacaoErro,
	    			"ERRO_CAMPO_INEXISTENTE");
	    	
	    	return 2;		
		} catch (ExcecaoLocal e) {
	    	// Unlike the missing-field case, this passes the caught exception itself into the
	    	// error transaction.
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
	    			componente.getEstadoMacroOperacao(),
	    			new String[] { getClass().getName() },
	    			componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
	    			componente.getConfiguracao().getCodigoLoja());

	    	componente.trataExcecaoMic(transacaoErro,
	    			"ERRO_DADO_INVALIDO");
	    	
	    	return 2;		
		}
		
		
		return 0;
	}

}
