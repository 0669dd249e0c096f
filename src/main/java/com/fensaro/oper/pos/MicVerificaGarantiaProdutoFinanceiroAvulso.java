/*
 * Decides whether a stand-alone warranty or financial-product sale uses the reduced coupon. It
 * returns ALTERNATIVA_UM when the CMOS operation is GARANTIA_COMPLEMENTAR_AVULSA with its
 * parameter enabled, or ASSISTENCIA_COMPUTADOR_AVULSO with its own parameter enabled, and DEFAULT
 * otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Esta Microoperacao Valida caso as garantias ou os P.Finan precisa imprimir o cupom reduzido
 */

public class MicVerificaGarantiaProdutoFinanceiroAvulso extends MicroOperacao
{
	/**
	 * Parameter names read from ParametrosGeraisPDV; each enables its flag only for exactly
	 * "true", case-sensitive, so null or any other text leaves it off.
	 */
	private static final String IMPRIME_REDUZIDO_FORMA_VENDAGARANTIAAVULSA = "IMPRIME_REDUZIDO_FORMA_VENDAGARANTIAAVULSA";
	private static final String IMPRIME_REDUZIDO_FORMA_VENDAPFINAVULSO = "IMPRIME_REDUZIDO_FORMA_VENDAPFINAVULSO";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal
	{
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		CSIDebug.println("MicVerificaGarantiaProdutoFinanceiroAvulso :: processa :: INICIO");
		boolean reducaoPapelGarantia = false;
		boolean reducaoPapelPfin = false;
		String reducaoGarantia = ParametrosGeraisPDV.getDescricao(IMPRIME_REDUZIDO_FORMA_VENDAGARANTIAAVULSA);
		if(reducaoGarantia != null &&  reducaoGarantia.equals("true"))
			reducaoPapelGarantia = true;
		
		String reducaoPfin = ParametrosGeraisPDV.getDescricao(IMPRIME_REDUZIDO_FORMA_VENDAPFINAVULSO);
		if(reducaoPfin != null && reducaoPfin.equals("true"))
			reducaoPapelPfin = true;
			
		CSIDebug.println("MicVerificaGarantiaProdutoFinanceiroAvulso :: processa :: operacao :: "+cmos.getTipoDeOperacao());	

		// Each operation type is checked against its own flag only, so an enabled
		// financial-product flag does not shorten the coupon for a stand-alone warranty.
		if(cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA") && reducaoPapelGarantia)
		{
			CSIDebug.println("MicVerificaGarantiaProdutoFinanceiroAvulso :: processa :: Garantia Return Alternativa_Um");
			return ALTERNATIVA_UM;
		}
		else
		if(cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") && reducaoPapelPfin)
		{
			CSIDebug.println("MicVerificaGarantiaProdutoFinanceiroAvulso :: processa :: Pfin Return Alternativa_Um");
			return ALTERNATIVA_UM;
		}
		CSIDebug.println("MicVerificaGarantiaProdutoFinanceiroAvulso :: processa :: Return Default");
		return DEFAULT;
	}		
}
