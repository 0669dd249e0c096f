/*
 * Declares storage for MultiploEANPorLoja records, which can be written, deleted and looked up by
 * a Chave, a product CodGeral, a CodAutomacao EAN or a store description. Because it extends
 * IntRepositorioGeral, implementations sit in the shared repository hierarchy. Finders declare
 * ExcecaoObjetoInexistente for lookups that find nothing, while consulta reports presence as a
 * boolean.
 */
package com.fensaro.services.dal.interfaces.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.List;

public interface IntRepositorioMultiploEANPorLoja
	extends IntRepositorioGeral
{	
	public void inclui(MultiploEANPorLoja multiploEAN)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
		
	public void atualiza(MultiploEANPorLoja multiploEAN)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public void exclui(Chave chaveEAN)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
  
  /**
   * Deletes by product code instead of by record key, and, like exclui, may be refused with
   * ExcecaoIntegridadeReferencial.
   */
  public void excluiPorProduto(CodGeral codProduto)
  	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial;
		
	public MultiploEANPorLoja busca(Chave chaveEAN)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public Collection buscaPorProduto(CodGeral codProduto)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public Collection buscaPorEAN(CodAutomacao eanMultiplo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
  
  public Collection buscaPorLoja(String descLoja)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
	public boolean consulta(Chave chaveEAN)
		throws ExcecaoErroCAD;
		
	/**
	 * Filters on both product and store at once, and returns a List where the single-criterion
	 * finders return a Collection.
	 */
	public List buscaPorProdutoLoja(CodGeral codProduto, String descLoja)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    /**
     * This is the paged counterpart of buscaPorLoja, and it declares only ExcecaoErroCAD, with no
     * ExcecaoObjetoInexistente.
     */
    public IteratorConsultaPaginada buscaPaginadaPorLoja(String descLoja)  throws ExcecaoErroCAD;

}
