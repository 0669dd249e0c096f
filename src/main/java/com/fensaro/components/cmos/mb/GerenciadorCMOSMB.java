package com.fensaro.components.cmos.mb;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 *<p>T?tulo: GerenciadorCMOSMB</p>
 *<p>Descri??o: Gerenciadoor de CMOS espec?fico do componente de MB</p>
 */
public class GerenciadorCMOSMB extends GerenciadorCMOS
{
  /**
   * Defaults to true until setEtiquetaProduto changes it.
   */
  private boolean etiquetaProduto = true;
  
  private static final String LAYOUT_ETIQUETA = "layoutEtiqueta";
  
  private static final String NUMERO_ETIQUETAS = "numEtiquetas";
  
  private static final String NUMERO_PRODUTOS = "numProdutos";
  
  private static final String DATA_INICIAL = "dataInicial";
  private static final String DATA_FINAL = "dataFinal";

  /**
   * Construtor do gerenciador.
   * @param cmos CMOS envolvida.
   * @param concentrador concentrador que garante o acesso localizado.
   */
  public GerenciadorCMOSMB( CMOS cmos, ConcentradorCadastrosComponente concentrador )
  {
    super( cmos, concentrador );
  }
  
  /**
   * Obtem data final.
   * @return data final.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na leitura.
   */
  public Data getDataFinal() throws ExcecaoNaoLocal
  {
    // Casts whatever is stored under the key; a value of another type fails with
    // ClassCastException.
    return (Data)getCmos().leDados(DATA_FINAL);
  }

  /**
   * Obtem data inicial.
   * @return data inicial.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na leitura.
   */
  public Data getDataInicial() throws ExcecaoNaoLocal
  {
    return (Data)getCmos().leDados(DATA_INICIAL);
  }

  /**
   * Obtem o layout de etiqueta.
   * @return layout de etiqueta.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na leitura.
   */
  public String getLayoutEtiquetas() throws ExcecaoNaoLocal
  {
    return (String)getCmos().leDados(LAYOUT_ETIQUETA);
  }

  /**
   * Obtem a quantidade de etiquetas que seram imPessas.
   * @return quantidade de etiquetas, ou 0 em caso de problemas na leitura.
   */
  public long getNumeroEtiquetas() throws ExcecaoNaoLocal
  {
    // A read failure gives 0; a missing key that returns null instead fails on unboxing with
    // NullPointerException, and that is not caught.
    long numero = 0;
    try
    {
      numero = ((Long)getCmos().leDados(NUMERO_ETIQUETAS)).longValue();
    } catch (ExcecaoNaoLocal e)  {
      numero = 0;
    }
    return numero;
  }
  
  /**
   * Obtem o numero de produtos.
   * @return numero de produtos, ou 0 em caso de problemas na leitura.
   */
  public long getNumeroProdutos() throws ExcecaoNaoLocal
  {
    // Same rule as getNumeroEtiquetas: 0 on ExcecaoNaoLocal only.
    long numero = 0;
    try
    {
      numero = ((Long)getCmos().leDados(NUMERO_PRODUTOS)).longValue();
    } catch (ExcecaoNaoLocal e)  {
      numero = 0;
    }
    return numero;
  }

  /**
   * Obtem a flag de produto.
   * @return flag de produto.
   */
  public boolean isEtiquetaProduto()
  {
    return etiquetaProduto;
  }

  /**
   * Ajusta data final.
   * @param valor dado.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na atualizacao.
   */
  public void setDataFinal(Data valor) throws ExcecaoNaoLocal
  {
    getCmos().colocaDados(DATA_FINAL, valor);
  }

  /**
   * Ajusta data inicial.
   * @param valor dado.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na atualizacao.
   */
  public void setDataInicial(Data valor) throws ExcecaoNaoLocal
  {
    getCmos().colocaDados(DATA_INICIAL, valor);
  }

  /**
   * Ajusta a flag de produto.
   * @param newEtiquetaProduto dado.
   */
  public void setEtiquetaProduto(boolean newEtiquetaProduto)
  {
    etiquetaProduto = newEtiquetaProduto;
  }

  /**
   * Ajusta o layout de etiqueta.
   * @param newLayoutEtiquetas dado.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na atualizacao.
   */
  public void setLayoutEtiquetas(String newLayoutEtiquetas) throws ExcecaoNaoLocal
  {
    getCmos().colocaDados(LAYOUT_ETIQUETA, newLayoutEtiquetas);
  }

  /**
   * Ajusta a quantidade de etiquetas que seram imPessas.
   * @param numEtiquetas dado.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na atualizacao.
   */
  public void setNumeroEtiquetas(long numEtiquetas) throws ExcecaoNaoLocal
  {
    // Stored as Long because getNumeroEtiquetas casts the read value back to Long.
    getCmos().colocaDados(NUMERO_ETIQUETAS, new Long(numEtiquetas));
  }
  
  /**
   * Ajusta o numero de produtos.
   * @param numProdutos dado.
   * @exception ExcecaoNaoLocal provocada em caso de problemas na atualizacao.
   */
  public void setNumeroProdutos(long numProdutos) throws ExcecaoNaoLocal
  {
    // Stored as Long to match the cast in getNumeroProdutos.
    getCmos().colocaDados(NUMERO_PRODUTOS, new Long(numProdutos));
  }
}
