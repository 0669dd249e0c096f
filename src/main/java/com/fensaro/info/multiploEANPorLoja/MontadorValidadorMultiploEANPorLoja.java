/*
 * Turns a DadosMultiploEANPorLoja input record into a validated MultiploEANPorLoja, with one
 * shared builder instance created on first use. The entity's constructor and setters do the field
 * checks. The date, code and check-digit exceptions thrown while reading the input are rethrown as
 * ExcecaoDadoInvalido with codes MEAN04 to MEAN06, so callers only handle one exception type.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MontadorValidadorMultiploEANPorLoja {
  
  private static MontadorValidadorMultiploEANPorLoja myInstance;
  
  private MontadorValidadorMultiploEANPorLoja() {
  }
  
  /**
   * Synchronized so that two threads making the first call cannot each create their own instance.
   */
  public static synchronized MontadorValidadorMultiploEANPorLoja getMyInstance() {
    if (myInstance == null) {
      myInstance = new MontadorValidadorMultiploEANPorLoja();
    }
    return myInstance;
  }
  
  
  public MultiploEANPorLoja montaMultEANPorLoja(DadosMultiploEANPorLoja dado) throws ExcecaoDadoInvalido{
      MultiploEANPorLoja multEanPorLoja = null;
      
      if (dado == null)
          throw new ExcecaoDadoInvalido("Null value for DadosMultiploEANPorLoja");
      
      try {
        // The five-argument constructor validates product code, EAN, store, discount and
        // surcharge, and throws MEAN09, MEAN08, MEAN10, MEAN13 or MEAN07 as ExcecaoDadoInvalido
        // directly. It does not set precos, which is copied further down only when the input
        // carries it.
        multEanPorLoja = new MultiploEANPorLoja(new CodGeral(((Codigo)dado.getCodigoInternoProduto().getValor()).getCodigo()),
                                new CodAutomacao(dado.getCodEANProd().getCodigo()),
                                dado.getCodLoja().getValor(),
                                dado.getDesconto().getValor(),
                                dado.getAcrescimo().getValor());
        
        DadoData dadoDataTemp = null;
        DadoBoolean dadoBooleanTemp = null;
        // The promotion dates are copied before emPromocao is set, so their setters' in-promotion
        // null checks see the entity's default false here.
        if ((dadoDataTemp = dado.getDataFimPromocao()) != null) 
          multEanPorLoja.setDataFimPromocao(dadoDataTemp.getValor());
          
        if ((dadoDataTemp = dado.getDataInicioPromocao()) != null)
          multEanPorLoja.setDataInicioPromocao(dadoDataTemp.getValor());
       
        // The validity and last-change dates and the version number are read through the
        // DadosGerais view of the input.
        if ((dadoDataTemp = ((DadosGerais)dado).getDataInicioValidade()) != null)
          multEanPorLoja.setDataInicioValidade(dadoDataTemp.getValor());
  
        if ((dadoDataTemp = ((DadosGerais)dado).getDataUltimaAlteracao()) != null)
          multEanPorLoja.setDataUltimaAlteracao(dadoDataTemp.getValor());
  
        if ((dadoBooleanTemp = dado.emPromocao()) != null)
          multEanPorLoja.setEmPromocao(dadoBooleanTemp.getValor());
  
        multEanPorLoja.setNumeroVersao(((DadosGerais)dado).getNumeroVersao());
        // This runs after emPromocao has been copied. If the input is in promotion and its price
        // wrapper holds a null value, setPrecoPromocao rejects it with MEAN14.
        if (dado.getPrecoPromocao() != null)
          multEanPorLoja.setPrecoPromocao(dado.getPrecoPromocao().getValor());
  
        if (dado.getPrecos() != null)
  
          multEanPorLoja.setPrecos((dado.getPrecos().getValor()));
        } catch (ExcecaoDataInvalida e) {
            // Each checked exception from the codes or dates maps to a fixed message code. Any
            // ExcecaoDadoInvalido raised by the entity passes through unchanged.
            throw new ExcecaoDadoInvalido("MEAN04");
        } catch (ExcecaoCodigoInvalido e) {
            throw new ExcecaoDadoInvalido("MEAN05");
        } catch (ExcecaoDigitoInvalido e) {
            throw new ExcecaoDadoInvalido("MEAN06");
        }
        return multEanPorLoja;
  }
}
