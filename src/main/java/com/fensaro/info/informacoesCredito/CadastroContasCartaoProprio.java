/*
 * Declares a register of own-card accounts whose operations return fixed results. The three
 * lookups give null, consulta gives false, and the write methods do nothing. Only getRepositorio
 * touches the repository field, handing it to the CadastroGenerico superclass.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public class CadastroContasCartaoProprio extends CadastroGenerico{
  private RepositorioContasCartaoProprio repositorioContasCartaoProprio;

  /**
   * Package-private, so only classes in this package can create it.
   */
  CadastroContasCartaoProprio() {
  }

  public void atualiza(ContaCartaoProprio conta) {
  }

  public ContaCartaoProprio busca(Chave chave) {
    return null;
  }

  /**
   * Returns null for any card, null included.
   */
  public ContaCartaoProprio buscaPorCartao(CartaoProprio cartao) {
    return null;
  }

  public ContaCartaoProprio buscaPorCPFCGC(CodigoPessoa cpfCgc) {
    return null;
  }

  public boolean consulta(Chave chave) {
    return false;
  }

  public void exclui(Chave chave) {
  }

  protected IntRepositorioBackup getRepositorio() {
    return repositorioContasCartaoProprio;
  }

  public void inclui(ContaCartaoProprio conta) {
  }

}
