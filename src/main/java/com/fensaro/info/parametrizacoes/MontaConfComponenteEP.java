package com.fensaro.info.parametrizacoes;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Variant that passes null as the store register to the parent and reads store data from an
 * IntRepositorioLojas instead.
 */
public class MontaConfComponenteEP extends MontaConfComponente
{
	/**
	 * Classe usada para montar DadosComponente com base em um
	 * objeto {@link ConfComponente}.
	 */

	private IntRepositorioLojas repositorioLojas;

	public MontaConfComponenteEP(CadastroConfComponentes cadComponentes,
			CadastroMoedas cadMoedas,
			CadastroGrupoComponentes cadGrupoComponentes,
			IntRepositorioLojas reposLojas)
	{
		super(cadComponentes, cadMoedas, cadGrupoComponentes, null);
		this.repositorioLojas = reposLojas;
	}

	/**
	 * Busca no repositório o DadoLoja da loja informada
	 * e retorna o parâmetro <code>PortaSP</code>
	 * @param chaveLoja
	 * @return int
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public int getPortaSPLoja(ChaveString chaveLoja)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Returns 0 when the store record or its PortaSP value is absent, so callers cannot tell
		// "not set" from port 0.
		int porta = 0;
		DadosLoja dadoLoja =
				(DadosLoja) this.repositorioLojas.buscaDado(chaveLoja);
		if (dadoLoja != null && dadoLoja.getPortaSPLoja() != null)
		{
			porta = dadoLoja.getPortaSPLoja().getValor();
		}
		return porta;
	}
}
