package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;

/**
 * Adds paging to a data source. Page numbers are zero-based, as the constants below show.
 */
public interface InterfaceDataSourceComPaginacaoGui extends InterfaceDataSourceGui
{

	/**
	 * 
	 * Especifica a constante que para a busca na primeira página disponível
	 */
	public final static int PRIMEIRA_PAGINA = 0;
	/**
	 * 
	 * Especifica a constante que para a busca na segunda página disponível
	 */
	public final static int SEGUNDA_PAGINA = 1;
	/**
	 * 
	 * Especifica a constante que para a busca na terceira página disponível
	 */
	public final static int TERCEIRA_PAGINA = 2;

	/**
	 * 
	 * Retorna o dado da linha e coluna informadas na página indicada.
	 */
	public Dado getDado(int linha, int coluna, int numPagina)
		throws ExcecaoInvalidColumn, ExcecaoInvalidLine;

   /**
	*
	* Método utilizado para definir os parâmetros de formatação dos dados.
	*
	* @param filaPF
	*/
   public void setParametrosFormatacao(FilaParametrosFormatacao filaPF);

    /**
     *
     * Método que retorna o número de páginas do dado Matricial ou Bancário agrupado
     */
    public int getNumeroDePaginas();

	/**
	 *
	 * Método que retorna a quantidade de linhas de um dado bancário solicitado.
	 *
	 */
	public int getQtdeLinhasPag(int numPagina);

	/**
	 * Reports state kept by the implementation about the last page lookup.
	 */
	public int getPosConsultaPagina();
	
	public int getNumPaginaBuscada();	

}
