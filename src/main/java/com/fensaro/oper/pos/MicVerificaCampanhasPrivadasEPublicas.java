/*
 * Checks the most recent campaign coupon in CMOS against the store's campaign data and rejects it
 * with 2 when the matching extended campaign has its client-card flag set to "N"; every other case
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.StringUtil;

import java.util.Vector;

public class MicVerificaCampanhasPrivadasEPublicas extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)(componente.getPerifericos().getCmos());			
		}
		catch(ClassCastException cce) {
			// A CMOS of another type gets the same result 2 as a rejected campaign.
			return 2; 
		}


	    Vector vectorCampanhas = cmos.getCuponsCampanhas();
	    // The coupon vector must not be empty, since Vector.lastElement throws
	    // NoSuchElementException otherwise.
	    CupomCampanha cupomCampanha = (CupomCampanha)vectorCampanhas.lastElement();

		//Agora procuramos se a campanha está disponivel no PDV
	    ChaveCampanha chaveCampanha = new ChaveCampanha(StringUtil.zerosEsquerda(cupomCampanha.getCodigoCampanha()),9);
	    Campanha campanha = AnalisadorCampanhas.buscaCampanha(componente,chaveCampanha);

		// A campaign that is not found falls through to 0, as does one that is not a
		// CampanhaExtensivel.
		if (campanha != null){
			// A null flag, or any value other than exactly "N", is accepted.
			if (campanha instanceof CampanhaExtensivel && ((CampanhaExtensivel)campanha).getClienteCartaoPernamb() != null && ((CampanhaExtensivel)campanha).getClienteCartaoPernamb().equals("N"))			
			{
				return 2; 
			}
		}

		return 0;
	}

}
