package com.fensaro.components.sdi.mensagens;

import com.fensaro.info.sdi.dados.DadoExportacaoMapaResumo;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagens usadas para executar o job de exportação
 * de Mapa Resumo de JR. 
 */
public class MensagemExportaMapaResumoSAP implements Mensagem {
	private DadoExportacaoMapaResumo dadoMapaResumo;
	private String codLayout;
	
	/**
	 * Hidden so instances always receive both values through the public constructor.
	 */
	private MensagemExportaMapaResumoSAP() {
	}
	
	/**
	 * @param dadoMapaResumo objeto de dominio contendo os valores dos
	 * campos do layout de exportação
	 * @param codLayout código do Layout a ser utilizado
	 */
	public MensagemExportaMapaResumoSAP(final DadoExportacaoMapaResumo dadoMapaResumo, 
                                        final String codLayout) {
		// Both values are stored as given, and there are no setters to change them later.
		this.dadoMapaResumo = dadoMapaResumo;
		this.codLayout = codLayout;
	}
	
	/**
	 * @return o codigo do layout associado ao Mapa Resumo de JR
	 */
	public String getCodLayout() {
		return codLayout;
	}

	/**
	 * @return o objeto que contém os valores dos campos de um layout
	 * de exportação de Mapa Resumo de JR
	 */
	public DadoExportacaoMapaResumo getDadoMapaResumo() {
		return dadoMapaResumo;
	}
}
