/*
 * Records conditioned campaigns in CMOS. It takes the triggered campaigns stored under type "10"
 * in the CMOS wave-5 campaign map. For each one, it builds an ObjetoCampanha from the customer
 * card data, the current event counter, the campaign discount, the item quantity and any matching
 * coupon's authorization data, then hands it to AnalisadorCampanhas to update CMOS. The result is
 * ALTERNATIVA_DEFAULT except when the CMOS cast fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MicAtualizaCampanhasCondicionadas extends MicroOperacao {

	public final int processa(Componente compAux,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOut) {
		
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - INICIO");

		int retorno = ALTERNATIVA_DEFAULT;

		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)compAux.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			return ALTERNATIVA_DOIS;
		}

		// Buscamos a chave das campanhas na CMOS
		List chavesCampanhas = null;
		// The map key is the string "10", so lookups succeed only if the map is keyed by strings.
		String tipoCampanha = String.valueOf(10);
		HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
		if ((mapCampanhas != null) && (mapCampanhas.containsKey(tipoCampanha))) {
			chavesCampanhas = (List)mapCampanhas.get(tipoCampanha);
		}

		// A missing or empty list leaves CMOS untouched and still returns the default.
		if ((chavesCampanhas != null) && (!chavesCampanhas.isEmpty())) {
			Iterator iteratorCampanhas = chavesCampanhas.iterator();
			while (iteratorCampanhas.hasNext()) {

				// Every element of the list is cast to CampanhaAcionada, so any other type throws
				// here and is not caught.
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada)iteratorCampanhas.next();
				
				CampanhaExtensivel campanha = campanhaAcionada.getCampanha();
				atualizaCampanhaCMOS(campanha, cmos, campanhaAcionada);

			} // while iteratorCampanhas hasNext()
		}

		return retorno;
	}

	/**
	 * Builds one campaign object from CMOS state and the triggered campaign's discount, then
	 * writes it back to CMOS.
	 */
	private void atualizaCampanhaCMOS(Campanha campanha, GerenciadorCMOS cmos, CampanhaAcionada campanhaAcionada) {
		
		// Criar Objeto de Campanha
		DadosClienteCrediario infoCliente = cmos.getDadosClienteCrediario();
		String codCartao = null;  
		// The branded card code defaults to an empty string, while the card code stays null when
		// the customer data lacks it.
		String codCartaoBandeirado = "";
		if (infoCliente != null) {
			if (infoCliente.getCodigoCartaoBand() != null) {
				codCartaoBandeirado = infoCliente.getCodigoCartaoBand();
			}
			if (infoCliente.getCodCartao()!= null) {
				codCartao = infoCliente.getCodCartao();
			}
			if (infoCliente.getDigitoCartao() != null) {
				// The check digit is appended to the card code; for example, "1234" and "5" give
				// "12345".
				codCartao = codCartao + infoCliente.getDigitoCartao();
			}
		}
		ObjetoCampanha objetoCampanha = AnalisadorCampanhas.criarObjetoCampanha(campanha,
				codCartao,		
				codCartaoBandeirado,
				MicConsultaAutorizadorExterno.COD_USO_CUPOM_CAMPANHA);

		// Item
		objetoCampanha.setNsuItem(cmos.getContadorEventoTransacao());
		objetoCampanha.setValorDescontoItem(campanhaAcionada.getDescontoValor());

		// Numero de itens
		objetoCampanha.setNumeroItensVendidos(cmos.getQuantidade());
		
		// Atualizar o status de Cupom, se necessário.
		if (cmos.getCuponsCampanhas() != null) {
			// When the coupon list exists but no coupon matches, the coupon flag is not set here
			// and keeps whatever value criarObjetoCampanha gave it.
			CupomCampanha cupom = buscaCupomCampanha((GerenciadorCMOS)cmos, campanha);
			if (cupom != null) {
				objetoCampanha.setNsuAutorizador(cupom.getNsuAutorizador());
				objetoCampanha.setDataAutorizador(cupom.getDataAutorizador());
				objetoCampanha.setCupomCampanha(cupom.isCupomCampanha());
				objetoCampanha.setCodigoMac(cupom.getCodMac());

			}
		} else {
			// With no coupon list in CMOS, the campaign is explicitly marked as not a coupon
			// campaign.
			objetoCampanha.setCupomCampanha(false);
		}
		// Atualizar objeto de campanha na CMOS.
		AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
	}
	
	/**
	 * Scans the CMOS coupons in order and returns the first whose code equals the campaign code
	 * ignoring case and whose type equals the campaign type; it returns null when none match or
	 * the list is empty.
	 */
	private CupomCampanha buscaCupomCampanha(GerenciadorCMOS cmos, Campanha campanha) {
		CupomCampanha cupom = null;
		Vector cuponsCampanhas = cmos.getCuponsCampanhas();
		if ( (cuponsCampanhas != null) && (!cuponsCampanhas.isEmpty()) ) {
			for(int i=0; i<cuponsCampanhas.size(); i++) {
				cupom = (CupomCampanha) cuponsCampanhas.get(i);
				if (cupom.getCodigoCampanha().equalsIgnoreCase(campanha.getCodigo())
						&& cupom.getTipoCampanha() == campanha.getTipo()) {
					return cupom;
				}
			}
		}
		return null;
	}


}
