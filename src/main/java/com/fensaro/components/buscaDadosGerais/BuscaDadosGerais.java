package com.fensaro.components.buscaDadosGerais;

import com.fensaro.components.Componente;
import com.fensaro.components.av.BuscaDadosGeraisAV;
import com.fensaro.components.mataBurro.BuscaDadosGeraisMB;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;

import java.util.Vector;

/**
 * Consultas gerais de um componente (ImpDataSourceGuiComponents, a fonte de dados dos browsers do
 * AV e do mata-burro). As consultas estao em BuscaDadosGeraisMB e BuscaDadosGeraisAV, que
 * respondem aos mesmos comandos e cada uma a um a mais (BUSCA_MERCADOLOGICOS_POR_DESC do
 * mata-burro, BUSCA_PEDIDO_VENDA do AV): o comando vai a primeira e, sem resposta dela, a segunda.
 */
public class BuscaDadosGerais {

	private BuscaDadosGeraisMB buscaMB;
	private BuscaDadosGeraisAV buscaAV;

	public BuscaDadosGerais(Componente componente) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		buscaMB = new BuscaDadosGeraisMB(componente);
		buscaAV = new BuscaDadosGeraisAV(componente);
	}

	public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		ResultQuery resposta = buscaMB.executeQuery(comando, parametros, parametrosInt);
		if (resposta == null) {
			resposta = buscaAV.executeQuery(comando, parametros, parametrosInt);
		}
		return resposta;
	}
}
