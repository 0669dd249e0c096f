/*
 * Keeps a fixed set of named values in the object file "epson.dat" through ArquivoDeObjetos: an id
 * string, two Vector tables, a cancelled-item total, an operator code and a last-opening date. The
 * constructor seeds every key only when the file is empty. Each getter casts the stored object
 * back to its type, and each setter replaces the value stored under its key. The public
 * transaction methods let callers group several setters under one begin and commit, or roll them
 * back.
 */
package com.fensaro.devices.epson;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;

import java.util.Vector;

public class CMOSEpsonTM {
  
  /**
   * Every key constant below names an entry inside this one store.
   */
  private ArquivoDeObjetos arqObj = new ArquivoDeObjetos("epson.dat");
  
  private static final String ID_CONSUMIDOR = "IDCONS";
  private static final String TAB_COD_REC_VENDA = "CODRCV";
  private static final String TAB_VAL_REC_VENDA = "VALRCV";
  private static final String DATA_ULTIMA_ABERTURA = "DATULT";
  private static final String TOTAL_CANC_ITEM = "CANCIT";
  private static final String COD_OPERADOR = "CODOPR";
  
  
  /**
   * Seeding runs only on an empty store, so values already saved are kept when the object is
   * created again.
   */
  public CMOSEpsonTM(long estadoFiscal) throws ExcecaoLocal {

    if(arqObj.estaVazia())
      inicializaCMOS(estadoFiscal);
  }
  
  public void beginTransaction() throws ExcecaoLocal{
    arqObj.beginTransaction();
  }
  
  public void commitTransaction() throws ExcecaoLocal{
    arqObj.commitTransaction();
  }
  
  public void rollbackTransaction() throws ExcecaoLocal{
    arqObj.rollbackTransaction();
  }
  
  /**
   * All seed insertions sit inside their own begin/commit pair.
   */
  private void inicializaCMOS(long estadoFiscal) throws ExcecaoLocal {
    arqObj.beginTransaction();

    arqObj.insereObjeto(ID_CONSUMIDOR,"");
    arqObj.insereObjeto(TAB_COD_REC_VENDA, new Vector());
    arqObj.insereObjeto(TAB_VAL_REC_VENDA, new Vector());
    arqObj.insereObjeto(TOTAL_CANC_ITEM, CSIBigDecimal.ZERO);    
    arqObj.insereObjeto(COD_OPERADOR,"");
    
    // If bit 0 or bit 8 of estadoFiscal is set, the last-opening date is seeded as one day before
    // today. For example, 0x001 or 0x101 gives yesterday, while 0x002 gives today.
    if((estadoFiscal & 1L) != 0
        || (estadoFiscal & 0x100L) != 0){
      arqObj.insereObjeto(DATA_ULTIMA_ABERTURA, new Data().subtraiDias(1));
    }else
      arqObj.insereObjeto(DATA_ULTIMA_ABERTURA, new Data());

    arqObj.commitTransaction();

  }
  
  public String getIdConsumidor() throws ExcecaoLocal {
    // A value of another type stored under this key would fail here with ClassCastException; the
    // other getters cast the same way.
    return (String)arqObj.recuperaObjeto(ID_CONSUMIDOR);
  }

  public Vector getTabCodRecVenda() throws ExcecaoLocal {
    return (Vector)arqObj.recuperaObjeto(TAB_COD_REC_VENDA);
  }

  public Vector getTabValRecVenda() throws ExcecaoLocal {
    return (Vector)arqObj.recuperaObjeto(TAB_VAL_REC_VENDA);
  }
  
  public void setIdConsumidor( String idConsumidor ) throws ExcecaoLocal {
    arqObj.atualizaObjeto(ID_CONSUMIDOR, idConsumidor);
  }

  public void setTabCodRecVenda( Vector tabela ) throws ExcecaoLocal {
    arqObj.atualizaObjeto(TAB_COD_REC_VENDA, tabela);
  }

  public void setTabValRecVenda( Vector tabela ) throws ExcecaoLocal {
    arqObj.atualizaObjeto(TAB_VAL_REC_VENDA, tabela);
  }
  
  public void setDataUltimaAbertura(Data dataUltAbertura) throws ExcecaoLocal {
    arqObj.atualizaObjeto(DATA_ULTIMA_ABERTURA, dataUltAbertura);
  }
  
  public Data getDataUltimaAbertura() throws ExcecaoLocal {
    return (Data)arqObj.recuperaObjeto(DATA_ULTIMA_ABERTURA);
  
  }
  
  public CSIBigDecimal getTotalCancelamentoItem() throws ExcecaoLocal {
    return (CSIBigDecimal)arqObj.recuperaObjeto(TOTAL_CANC_ITEM);
  
  }
  public void setTotalCancelamentoItem(CSIBigDecimal valor) throws ExcecaoLocal {
    arqObj.atualizaObjeto(TOTAL_CANC_ITEM, valor);
  }
  
  public String getOperador() throws ExcecaoLocal{
    return (String) arqObj.recuperaObjeto(COD_OPERADOR);
  }
  
  public void setOperador(String valor) throws ExcecaoLocal{
    arqObj.atualizaObjeto(COD_OPERADOR, valor);
  }
}
