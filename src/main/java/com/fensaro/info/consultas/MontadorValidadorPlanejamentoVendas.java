/*
 * Builds a PlanejamentoVendas from a DadosPlanejamentoVendas through one shared instance that a
 * synchronized getMyInstance creates lazily. montaPlanejamentoVendas requires the start date and
 * the planned value and takes loja, mercadologico, mes and ano when they are flagged. It lets the
 * PlanejamentoVendas constructor validate those values, then sets the start date, the optional
 * last-change date and the version number on the result.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Monta o PlanejamentoVendas a partir dos dados informados
 */
public class MontadorValidadorPlanejamentoVendas {
  // Campos estáticos
  private static MontadorValidadorPlanejamentoVendas myInstance;
  
  /**
   * Private, so instances come only from getMyInstance.
   */
  private MontadorValidadorPlanejamentoVendas() {
  	super();
    }

  /**
   * Because the method is synchronized, the null check and the creation happen as one step, and
   * concurrent first calls still share a single instance.
   */
  public synchronized static MontadorValidadorPlanejamentoVendas getMyInstance() {
    if ( myInstance == null )
      myInstance = new MontadorValidadorPlanejamentoVendas();
    return myInstance;
  }
  
/**
 * Start date and valorPlanejado are mandatory, and both fail with PV006. Loja and mercadologico
 * stay null, and mes and ano stay 0, when they are absent or unflagged, which leaves the
 * constructor to accept or reject those values.
 */
public PlanejamentoVendas  montaPlanejamentoVendas ( DadosPlanejamentoVendas dadosPlanejamentoVendas )
  throws ExcecaoDadoInvalido, ExcecaoErroCAD {
  CSIDebug.println( "#### MontadorValidadorPlanejamentoVendas.monta() ##INICIO##" , 1 );

  PlanejamentoVendas planejamentoVendas; // o PlanejamentoVendas a ser montado
  // Campos
  String loja;
  String mercadologico;
  CSIBigDecimal valorPlanejado;
  int mes;
  int ano;
  Data dataInicioValidade;
  
  planejamentoVendas = null;
  loja = null;
  mercadologico = null;
  valorPlanejado = null;
  mes = 0;
  ano = 0;
  dataInicioValidade = null;
  
  // Null data is rejected with TG40 before any field is read.
  if ( dadosPlanejamentoVendas == null || !( dadosPlanejamentoVendas instanceof DadosPlanejamentoVendas ))
	  throw new ExcecaoDadoInvalido("TG40", "PlanejamentoVendas", null);
  
  if (dadosPlanejamentoVendas.getDataInicioValidade() == null  || !dadosPlanejamentoVendas.getDataInicioValidade().getAltera() ) //teste nulo
	  throw new ExcecaoDadoInvalido("PV006", null, "Data de início de validade não informada.");
  
  dataInicioValidade = dadosPlanejamentoVendas.getDataInicioValidade().getValor();
  
  if (dadosPlanejamentoVendas.getLoja() != null && dadosPlanejamentoVendas.getLoja().getAltera())
	   loja = dadosPlanejamentoVendas.getLoja().getValor();
  
  if (dadosPlanejamentoVendas.getMercadologico() != null  && dadosPlanejamentoVendas.getMercadologico().getAltera() ) //teste nulo
	    mercadologico = dadosPlanejamentoVendas.getMercadologico().getValor();
  
  if (dadosPlanejamentoVendas.getValorPlanejado() != null && dadosPlanejamentoVendas.getValorPlanejado().getAltera() ) //teste nulo
	  valorPlanejado = dadosPlanejamentoVendas.getValorPlanejado().getValor(); // valor planejado
  else
	  throw new ExcecaoDadoInvalido("PV006");
  
  if (dadosPlanejamentoVendas.getMes() != null && dadosPlanejamentoVendas.getMes().getAltera())
	  mes = dadosPlanejamentoVendas.getMes().getValor();
  
  if (dadosPlanejamentoVendas.getAno() != null && dadosPlanejamentoVendas.getAno().getAltera())
	  ano = dadosPlanejamentoVendas.getAno().getValor();
  
  // Each kind of validation error the constructor raises is rewrapped as ExcecaoDadoInvalido, so
  // callers see a single exception type.
  try {
    planejamentoVendas = new PlanejamentoVendas( loja, mercadologico,valorPlanejado,  mes, ano );
      }
    catch ( com.fensaro.services.exceptions.ExcecaoStringInvalido e ) {
      throw new ExcecaoDadoInvalido( e );
    }
    catch ( ExcecaoMesInvalido e ) {
      throw new ExcecaoDadoInvalido( e );
    }
    catch ( ExcecaoAnoInvalido e ) {
      throw new ExcecaoDadoInvalido( e );
    }
    catch (ExcecaoValorInvalido e) {
  	throw new ExcecaoDadoInvalido(e);
		}
    
  try {
    ( ( ObjetoCadastro ) planejamentoVendas ).setDataInicioValidade( dataInicioValidade );
  }
  catch ( com.fensaro.info.datas.ExcecaoDataInvalida e ) {
    throw new ExcecaoDadoInvalido( e );
  }
  // The last-change date is copied only when flagged, while the version number below is always
  // copied from the data.
  if( dadosPlanejamentoVendas.getDataUltimaAlteracao() != null   && dadosPlanejamentoVendas.getDataUltimaAlteracao().getAltera()) {
	   try {
	     ( ( ObjetoCadastro ) planejamentoVendas ).setDataUltimaAlteracao( dadosPlanejamentoVendas.getDataUltimaAlteracao().getValor());
	   } catch ( com.fensaro.info.datas.ExcecaoDataInvalida e ) {
	  	throw new ExcecaoDadoInvalido( e );
	   }
  }
  ( ( ObjetoCadastro ) planejamentoVendas ).setNumeroVersao( dadosPlanejamentoVendas.getNumeroVersao() );
   
  CSIDebug.println( "#### MontadorValidadorPlanejamentoVendas.monta() ##FIM##" , 1 );
  return planejamentoVendas;
}


    }
