package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;

/**
 * Interface do componente Sp,
 * responsável pela manutenção de dados.
 */
public interface IntSpManDados {

	/**
	 * Altera os dados gerais informados.
	 */
	public void altera(DadosGerais info)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoIntegridadeReferencial, ExcecaoObjetoInexistente, ExcecaoEntradaInvalida;

	/**
	 * Exclui os dados gerais informados.
	 */
	public void exclui(DadosGerais info)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoIntegridadeReferencial, ExcecaoObjetoInexistente, ExcecaoEntradaInvalida;

	/**
	 * Inclui os dados gerais informados.
	 */
	public void inclui(DadosGerais info)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente, ExcecaoEntradaInvalida;

}
