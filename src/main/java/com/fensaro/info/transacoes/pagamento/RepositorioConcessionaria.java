package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/**
 * Persistent store of Concessionaria keyed by ChaveString. Every operation throws
 * ExcecaoCADNaoHaTransacaoEmAndamento when no transaction is in progress.
 */
public interface RepositorioConcessionaria extends IntRepositorioBackup {

  /**
   * Obtém todas as concessionárias do repositório
   */
  public Collection busca()
         throws ExcecaoCADObjetoInexistente,
                ExcecaoCADNaoHaTransacaoEmAndamento,
                ExcecaoCADFatal;

  /**
   * Consulta a existência de uma concessionária no repositório
   *
   * Pré-condições:
   *
   * - chave deve respeitar as restrições do tipo Concessionaria
   *
   * Pós-condições:
   *
   * - Se chave existe então true é retornado
   *
   * - Se chave não existe então false é retornado
   *
   */
  public boolean consulta(ChaveString chave)
         throws ExcecaoCADFatal,
                ExcecaoCADNaoHaTransacaoEmAndamento;

  /**
   * Exclui uma concessionária do repositório
   *
   * Pré-condições:
   *
   * - chave deve respeitar as restrições do tipo Concessionaria
   *
   * Pós-condições:
   *
   * - Se a chave existe então a concessionária referênciada por ela é excluída
   *
   * - Se a chave não existe então um exceção é gerada
   *
   */
  public void exclui(ChaveString chave)
         throws ExcecaoCADObjetoInexistente,
                ExcecaoCADNaoHaTransacaoEmAndamento,
                ExcecaoCADFatal,
                ExcecaoCADSemPermissaoDeEscrita;

  /**
   * Atualiza dados de uma concessionária existente no repositório
   *
   * Pré-condições:
   *
   * - objeto deve respeitar as restrições do tipo Concessionaria
   *
   * - objeto deve possuir chave primária idêntica a uma existente no
   * repositório
   *
   * Pós-condições:
   *
   * - Se a chave existe então a concessionária será atualizada
   *
   * - Se a chave não existe então um exceção é gerada
   *
   */
  public void atualiza(Concessionaria objeto)
         throws ExcecaoCADObjetoInexistente,
                ExcecaoCADNaoHaTransacaoEmAndamento,
                ExcecaoCADFatal,
                ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Obtém um objeto do repositório
	 *
	 * Pré-condições:
	 *
	 * - chave deve respeitar as restrições do tipo Concessionaria
	 *
	 * Pós-condições:
	 *
	 * - Se chave existe então o objeto referenciado por ela é retornado
	 *
	 * - Se a chave não existe então uma exceção é gerada
	 *
	 */
  public Concessionaria busca(ChaveString chave)
         throws ExcecaoCADObjetoInexistente,
                ExcecaoCADNaoHaTransacaoEmAndamento,
                ExcecaoCADFatal;

	/**
	 * Inclui uma concessionária
	 *
	 * Pré-condições:
	 *
	 * - objeto deve respeitar as restrições do tipo Concessionaria
	 *
	 * - Uma chave primária única deve ser obtida do objeto inserido
	 *
	 * Pós-condições:
	 *
	 * - O objeto é inserido, não existindo concessionária com mesma chave
	 *   primária
	 *
	 * - Se já existe uma concessionária com mesma chave primária, então
	 *   uma exceção é gerada
	 */
	public void inclui(Concessionaria objeto)
		 throws ExcecaoCADObjetoJaExistente,
						ExcecaoCADFatal,
						ExcecaoCADNaoHaTransacaoEmAndamento,
						ExcecaoCADSemPermissaoDeEscrita;

}
