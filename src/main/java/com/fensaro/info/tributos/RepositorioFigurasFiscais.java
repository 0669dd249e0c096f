/*
 * Declares the storage contract for FiguraFiscal records keyed by ChaveString, extending the
 * backup repository contract. Besides the lookups shared with the other repositories here, it adds
 * consultaLocal, a paged search returning EstruturaPagina, and two int codes. Every method can
 * raise ExcecaoCADNaoHaTransacaoEmAndamento.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioFigurasFiscais extends IntRepositorioBackup {

  public abstract void atualiza(FiguraFiscal obj)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

  public abstract java.util.Collection busca()
      throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
      ExcecaoCADObjetoInexistente;

  /**
   * A missing key declares ExcecaoCADObjetoInexistente; consulta answers the same question with a
   * boolean.
   */
  public abstract FiguraFiscal busca(ChaveString chave)
      throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

  public abstract boolean consulta(ChaveString chave)
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  /**
   * Boolean check by key, like consulta, declaring no not-found exception.
   */
  public abstract boolean consultaLocal(ChaveString chave)
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract void exclui(ChaveString chave)
      throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
      ExcecaoCADSemPermissaoDeEscrita;

  public abstract String getIdentificador()
      throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract void inclui(FiguraFiscal obj)
      throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

  /**
   * Takes a page number, a key string, a count qtd and a search kind tipoBusca, and returns one
   * EstruturaPagina.
   */
  public abstract EstruturaPagina buscaPaginada(int pagina, java.lang.String chave, int qtd, int tipoBusca)
	throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente ,
	ExcecaoCADNaoHaTransacaoEmAndamento; 

  public abstract Collection buscaPorTipo(String descricao,ParametrosInternacionalizacao parms)
	throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
		   ExcecaoCADNaoHaTransacaoEmAndamento;

  /**
   * Two distinct int codes, 1 and 2, shared by implementers and callers of this interface.
   */
  final static public int CODIGO =1;
  final static public int LOCAL_FISCAL=2;


}
