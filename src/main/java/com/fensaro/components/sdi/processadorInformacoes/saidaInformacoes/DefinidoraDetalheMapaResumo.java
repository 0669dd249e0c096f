/*
 * Chooses the layout details for a Mapa-Resumo export. For a DadoExportacaoMapaResumo it returns a
 * detail built from the first CAMPO_TIPO_P2K_MAPA_RESUMO template, followed by one built from the
 * first CAMPO_TIPO_P2K_MAPA_FAIXA template per getResumosPorFaixa entry; other criteria are passed
 * to DefinidoraDetalhePadrao.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.sdi.dados.DadoExportacaoMapaResumo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Objetivo desta classe é definir quais detalhe serão aplicados para exportação Mapa-Resumo
 */
public class DefinidoraDetalheMapaResumo implements DefinidoraDetalhe{
	private static final String CAMPO_TIPO_P2K_MAPA_FAIXA = "014";
	private static final String CAMPO_TIPO_P2K_MAPA_RESUMO = "013";
	
	public DetalheSDI[] avaliaDetalhe(Object criterioDetalhe, 
			DetalheSDI[] colecaoDetalhes) throws ExcecaoNaoOcorreProcessamento{
		
		DetalheSDI[] detalhesRetorno = null;
		ArrayList arrayDetalhes = new ArrayList();
		
		if(criterioDetalhe instanceof DadoExportacaoMapaResumo){
			DadoExportacaoMapaResumo dadoMapaResumo = ((DadoExportacaoMapaResumo)criterioDetalhe);
			// colecaoDetalhes and each element's getTipo() must be non-null here because both are
			// dereferenced; the break keeps only the first matching template.
			for(int i = 0; i < colecaoDetalhes.length; i ++){
				if(colecaoDetalhes[i].getTipo().equals(CAMPO_TIPO_P2K_MAPA_RESUMO)){
					arrayDetalhes.add(new DetalheSDI(colecaoDetalhes[i]));
					break;
				}
			}
			// um detalhe de faixa para cada resumo por faixa existente
			for(int i = 0; i < colecaoDetalhes.length; i ++){
				if(colecaoDetalhes[i].getTipo().equals(CAMPO_TIPO_P2K_MAPA_FAIXA)){
					if(dadoMapaResumo.getResumosPorFaixa() != null && 
						dadoMapaResumo.getResumosPorFaixa().getValor() != null &&
						dadoMapaResumo.getResumosPorFaixa().getValor().size() > 0){
						// Example: three faixa entries plus one template of each type give four
						// results, one 013 followed by three 014.
						Vector v = dadoMapaResumo.getResumosPorFaixa().getValor();
						for(int j = 0; j < v.size(); j ++){
							arrayDetalhes.add(new DetalheSDI(colecaoDetalhes[i]));
						}
					}
					break;
				}
			}
		}else{
			DefinidoraDetalhePadrao defDetPadrao = new DefinidoraDetalhePadrao();
			defDetPadrao.avaliaDetalhe(criterioDetalhe, colecaoDetalhes);
		}
		// When nothing was collected, null is returned rather than an empty array.
		if(arrayDetalhes.size() > 0){
			detalhesRetorno = new DetalheSDI[arrayDetalhes.size()];
			arrayDetalhes.toArray(detalhesRetorno);
		}
		return detalhesRetorno;
	}
}
