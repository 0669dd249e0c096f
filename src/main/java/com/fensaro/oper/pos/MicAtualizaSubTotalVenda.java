/*
 * Refreshes the sale total shown on the point-of-sale screen from the totals held by the CMOS
 * manager. A failed cast of the component to PDV, or of its CMOS to GerenciadorCMOS, is reported
 * with message ERRO18 and returns 1. A pending positive prize discount is first folded back into
 * the stored total and debt. The formatted value, prefixed by the default currency symbol and a
 * space, then goes to two dictionary fields, and 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAtualizaSubTotalVenda extends MicroOperacao {

	/**
	 * Key of the dictionary field for the displayed total; the same text is also written to the
	 * field keyed VALR_TOTAL.
	 */
	private static final String VAL_TOTAL ="VAL_TOTAL";
	
	public MicAtualizaSubTotalVenda() {
		super();
	}

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		//->Conversoes de Tipo Corretas

		try {
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// Comando para tratar a excecao atraves de uma mensagem
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		
		//->Parametros Gerais da Aplicacao
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		
		String sValorTotal = "";
		
		// Example: a total of 90.00 with a 10.00 prize discount shows 100.00, raises the stored
		// total to 100.00 and the debt by 10.00, then zeroes the discount. A later call finds zero
		// and takes the else branch, so the discount is not added twice.
		if (cmos.getTotalDescontoPremiacao() != null && cmos.getTotalDescontoPremiacao().greater(CSIBigDecimal.ZERO))
		{			
			// o desconto de premiacao e somado de volta ao total exibido e zerado na CMOS
			sValorTotal =  inter.numeroToString(cmos.getValorTotal().add(cmos.getTotalDescontoPremiacao())); 
			
			// The discount is zeroed only after both sums are stored. If a setter throws
			// ExcecaoNaoLocal the error is only logged, so the CMOS may hold part of the update
			// while the screen shows the summed value.
			try {
				cmos.setValorTotal(cmos.getValorTotal().add(cmos.getTotalDescontoPremiacao()));
				cmos.setTotalDivida(cmos.getTotalDivida().add(cmos.getTotalDescontoPremiacao()));
				cmos.setTotalDescontoPremiacao(CSIBigDecimal.ZERO);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicAtualizaSubTotalVenda::processa :: ERRO :: " + e);
				CSIDebug.println(e);
			}	
		}  
		else 
		{
			sValorTotal =  inter.numeroToString(cmos.getValorTotal()); 
		} 
		
		// Any exception while looking up, casting or setting either field is discarded, and the
		// method still returns 0.
		try {
			((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual((componente.getConfiguracao().getMoedaPadrao().getSimbolo()+ " " + sValorTotal));			
            ((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("VALR_TOTAL")).setValorAtual((componente.getConfiguracao().getMoedaPadrao().getSimbolo()+ " " + sValorTotal));			
		} catch (Exception e) {
		}
		
		return 0;
	}
	
}
