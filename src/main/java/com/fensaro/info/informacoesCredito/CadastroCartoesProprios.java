/*
 * Declares a register of own cards whose operations return fixed results. Lookups give null,
 * consulta gives false, and the write methods return without acting. Only getRepositorio reaches
 * the repository field, exposing it to the CadastroGenerico superclass through the protected
 * override.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public class CadastroCartoesProprios extends CadastroGenerico{
  private RepositorioCartoesProprios repositorioCartoesProprios;

  /**
   * Package-private, so only classes in this package can create it.
   */
  CadastroCartoesProprios() {
  }

  public void atualiza(CartaoProprio cartao) {
  }

  /**
   * Returns null for any key, so callers cannot tell a hit from a miss.
   */
  public CartaoProprio busca(Chave chave) {
    return null;
  }

  public CartaoProprio buscaPorCPFCGC(CodigoPessoa cpfCgc) {
    return null;
  }

  public boolean consulta(Chave chave) {
    return false;
  }

  public void exclui(Chave chave) {
  }

  protected IntRepositorioBackup getRepositorio() {
    return repositorioCartoesProprios;
  }

  public void inclui(CartaoProprio cartao) {
  }

}
