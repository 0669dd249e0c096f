/*
 * Data source for GUI lists. atualiza runs a command through BuscaDadosGeraisMB and stores the
 * ResultQuery, and the getters then read lines, columns, formatting parameters and the line count
 * from it. Until atualiza has run, resultQuery is null.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class ImpDataSourceGuiMB implements InterfaceDataSourceGui
{
  private  BuscaDadosGeraisMB impQuery;
  private  FilaParametrosFormatacao parametrosColunas;
  private  String comando;
  private  Vector parametrosBusca;
  private  String parametrosInt;
  private  ResultQuery resultQuery;

/**
 * The session id is kept in parametrosInt and the parameters in parametrosBusca. The result goes
 * through setResultQuery so that a subclass override receives it.
 */
public void atualiza(String comando, Vector params, String idSessao)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
  this.parametrosInt = idSessao;
  ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();
  this.parametrosBusca=params;
  this.setResultQuery(impQuery.executeQuery(comando, params, pi));
}

  /**
   * Reads the field directly rather than through getResultQuery, so a subclass that overrides
   * getResultQuery does not change this method.
   */
  public Dado getDado(int line, int col) throws ExcecaoInvalidLine, ExcecaoInvalidColumn 
  {
    return resultQuery.getLine(line).getDado(col);
  }

  public FilaParametrosFormatacao getParametros() 
  {
    return getResultQuery().getFilaParametrosFormatacao();
  }

  public int getQtdeLinhas() 
  {
    return getResultQuery().getQtdeLines();
  }


public ResultQuery getResultQuery()
{
	return resultQuery;
}

/**
 * Protected hook that subclasses override to store a narrower result type.
 */
protected void setResultQuery(ResultQuery res)
{
	resultQuery =  res;
}

  /**
   * Configuration and state errors from BuscaDadosGeraisMB are only logged, and impQuery then
   * stays null.
   */
  public ImpDataSourceGuiMB(Componente componente)
  {
    try
    {
      this.impQuery = new BuscaDadosGeraisMB(componente);
    }
    catch(ExcecaoConfiguracaoInvalida excConfInv)
    {
      CSIDebug.println("ImpDataSourceGui (Componente) -> contrutor -> " +
                       "ExcecaoConfiguracaoInvalida:  "+ excConfInv.getMessage());
    }
    catch(ExcecaoEstadoInvalido excEstInv)
    {
      CSIDebug.println("ImpDataSourceGui (Componente) -> contrutor -> " +
                       "ExcecaoEstadoInvalido:  "+ excEstInv.getMessage());
    }
  }

}
