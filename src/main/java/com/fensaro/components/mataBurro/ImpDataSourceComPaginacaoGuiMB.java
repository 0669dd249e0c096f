/*
 * Paged version of the data source. setResultQuery is overridden to keep the result as a
 * ResultQueryComPaginacao, and page, line and data queries are passed to it.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;

public class ImpDataSourceComPaginacaoGuiMB extends ImpDataSourceGuiMB
                                            implements InterfaceDataSourceComPaginacaoGui
{
  private ResultQueryComPaginacao resultQuery;


  public Dado getDado(int indTipoPagina, int line, int col) throws ExcecaoInvalidColumn, ExcecaoInvalidLine
  {
    return resultQuery.getDado(indTipoPagina, line, col);
  }

  public int getNumeroDePaginas()
  {
    return resultQuery.getNumeroDePaginas();
  }


  public int getNumPaginaBuscada()
  {
    return resultQuery.getNumPaginaBuscada();
  }

  public int getPosConsultaPagina()
  {
    return resultQuery.getPosConsultaPagina();
  }

/**
 * Reports the line count of page type 1.
 */
public int getQtdeLinhas()
{
	return getQtdeLinhasPag(1);
}

  public int getQtdeLinhasPag(int indTipoPagina)
  {
    return resultQuery.getQtdeLinhasPag(indTipoPagina);
  }

  public com.fensaro.services.query.ResultQuery getResultQuery()
  {
  	return resultQuery;
  }
/**
 * Empty, so formatting parameters passed here are ignored.
 */
public void setParametrosFormatacao(FilaParametrosFormatacao parametrosColunas)
{
}
/**
 * The parent's atualiza routes through this override, so the query must return a
 * ResultQueryComPaginacao, or the cast throws ClassCastException. The parent's own resultQuery
 * field is not set.
 */
protected void setResultQuery(ResultQuery res)
{
	resultQuery = (ResultQueryComPaginacao)res;
}

public ImpDataSourceComPaginacaoGuiMB(Componente componente)
{
  super(componente);
}

}
