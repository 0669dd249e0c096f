/*
 * Builds, for one physical database name, a lookup from that database's numeric SQL error codes to
 * the symbolic error names declared in IntConstantesCodErrosSql. The constructor stores the name
 * and then runs inicializaValoresCodErros. That method resolves the name to a configuration, reads
 * the error-code file name from it, and parses one integer per symbolic name from that file into a
 * Hashtable. After construction the table is only read, through getConstanteErro, which
 * TratadorErrosDalSql calls with SQLException.getErrorCode() values.
 */
package com.fensaro.services.dal.relacional.util.tratamentoCodsErro;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MapeamentoConfigsBdsRelacionais;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

public class ErrorCodHolder implements IntConstantesCodErrosSql
{
  private String nomeBancoFisico;
  
  /**
   * Keys are error codes as decimal strings, for example "1234" for code 1234, and values are the
   * symbolic names. The table is filled once by inicializaValoresCodErros.
   */
  private Hashtable mapCodErro2ConstanteErro;
  
  /**
   * Key read from the database's configuration to get the name of the error-code file.
   */
  private final String NOME_ARQ_CODS_ERRO = "NOME_ARQ_CODS_ERRO";
  
  /**
   * Each VAL_ field holds the code parsed for the matching symbolic name, or -1 when the lookup
   * for that name threw ExcecaoObjetoInexistente.
   */
  private int VAL_COD_ERRO_DATA_SOURCE_URL_INVALIDO;
  private int VAL_COD_ERRO_LOGIN;
  private int VAL_COD_ERRO_NOME_COL_INVALIDO;
  private int VAL_COD_ERRO_NOME_DRIVER_INVALIDO;
  private int VAL_COD_ERRO_NOME_TAB_INVALIDO;
  private int VAL_COD_ERRO_REDE_OF_LINE;
  private int VAL_COD_ERRO_TAM_COL_EXCEDIDO;
  private int VAL_COD_ERRO_VIOLACAO_PK;
  private int VAL_COD_ERRO_VIOLACAO_FK_E;
  private int VAL_COD_ERRO_VIOLACAO_FK_I;


  public ErrorCodHolder(String nomeBancoFisico) throws ExcecaoObjetoInexistente
  {
     setNomeBancoFisico(nomeBancoFisico);
     // Must run after the name is set, because inicializaValoresCodErros reads it through
     // getNomeBancoFisico. An ExcecaoObjetoInexistente raised before the first try block
     // propagates out of the constructor.
     inicializaValoresCodErros();
  }
  
  public String getConstanteErro(int valorCodigoErro)
  {
    // Converts the int to its decimal string to match the table's keys, so 1234 looks up "1234".
    // It returns null for a code the file did not map, and callers replace that null with DAL01.
    return (String)mapCodErro2ConstanteErro.get(String.valueOf(valorCodigoErro));
  }
  
  private String[] getConstantesCodsErros()
  {
    return codigosErrosSql;
  }
  
  private String getNomeBancoFisico()
  {
    return this.nomeBancoFisico;
  }
  
  private void inicializaValoresCodErros() throws ExcecaoObjetoInexistente
  {
    // There are two levels of indirection: the physical name resolves to a configuration name, and
    // that configuration names the error-code file under NOME_ARQ_CODS_ERRO.
    String nomeBdFis = MapeamentoConfigsBdsRelacionais.getDescricao(getNomeBancoFisico());
    CSIDebug.println("HolderCodErros::inicializaValoresCodErros::nomeBdFis: " + nomeBdFis);
    
    ConstantesConfiguracao arqConfBdFis = new ConstantesConfiguracao(nomeBdFis);
    
    String nomeArqCodErro = arqConfBdFis.getDescricao(NOME_ARQ_CODS_ERRO);
    CSIDebug.println("HolderCodErros::inicializaValoresCodErros::nomeArqCodErro: " + nomeArqCodErro);
    ConstantesConfiguracao arqCodErros = new ConstantesConfiguracao(nomeArqCodErro);
    
    // The table is created before the try blocks, so it exists even when every lookup fails, and
    // each run starts from an empty table.
    mapCodErro2ConstanteErro = new Hashtable();
    
    try
    {
      // The value is trimmed before parsing, so whitespace around the number in the file is
      // tolerated. Only ExcecaoObjetoInexistente is caught: a missing entry just leaves this name
      // out of the table, while a value that is not an integer propagates out of the constructor.
      VAL_COD_ERRO_DATA_SOURCE_URL_INVALIDO = Integer.parseInt(arqCodErros.getDescricao("ERRO_DATA_SOURCE_URL_INVALIDO").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_DATA_SOURCE_URL_INVALIDO), "ERRO_DATA_SOURCE_URL_INVALIDO");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_DATA_SOURCE_URL_INVALIDO = -1;
    }
    
    try
    {
      VAL_COD_ERRO_LOGIN = Integer.parseInt(arqCodErros.getDescricao("ERRO_LOGIN").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_LOGIN), "ERRO_LOGIN");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_LOGIN = -1;
    }
    
    try
    {
      VAL_COD_ERRO_NOME_COL_INVALIDO = Integer.parseInt(arqCodErros.getDescricao("ERRO_NOME_COL_INVALIDO").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_NOME_COL_INVALIDO), "ERRO_NOME_COL_INVALIDO");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_NOME_COL_INVALIDO = -1;
    }
    
    try
    {
      VAL_COD_ERRO_NOME_DRIVER_INVALIDO = Integer.parseInt(arqCodErros.getDescricao("ERRO_NOME_DRIVER_INVALIDO").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_NOME_DRIVER_INVALIDO), "ERRO_NOME_DRIVER_INVALIDO");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_NOME_DRIVER_INVALIDO = -1;
    }
   
    try
    {
      VAL_COD_ERRO_NOME_TAB_INVALIDO = Integer.parseInt(arqCodErros.getDescricao("ERRO_NOME_TAB_INVALIDO").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_NOME_TAB_INVALIDO), "ERRO_NOME_TAB_INVALIDO");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_NOME_TAB_INVALIDO = -1;
    }
    
    try
    {
      VAL_COD_ERRO_REDE_OF_LINE  = Integer.parseInt(arqCodErros.getDescricao("ERRO_REDE_OF_LINE").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_REDE_OF_LINE), "ERRO_REDE_OF_LINE");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_REDE_OF_LINE = -1;
    }
    
    try
    {
      VAL_COD_ERRO_TAM_COL_EXCEDIDO = Integer.parseInt(arqCodErros.getDescricao("ERRO_TAM_COL_EXCEDIDO").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_TAM_COL_EXCEDIDO), "ERRO_TAM_COL_EXCEDIDO");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_TAM_COL_EXCEDIDO = -1;
    }
    
    
    // Load order matters when two names share one code, because each put overwrites the earlier
    // value. The last loaded wins, so if one code is configured for both ERRO_VIOLACAO_FK_E and
    // ERRO_VIOLACAO_PK, getConstanteErro returns ERRO_VIOLACAO_PK.
    try
    {
      VAL_COD_ERRO_VIOLACAO_FK_I = Integer.parseInt(arqCodErros.getDescricao("ERRO_VIOLACAO_FK_I").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_VIOLACAO_FK_I), "ERRO_VIOLACAO_FK_I");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_VIOLACAO_FK_I = -1;
    }
    
    try
    {
      VAL_COD_ERRO_VIOLACAO_FK_E = Integer.parseInt(arqCodErros.getDescricao("ERRO_VIOLACAO_FK_E").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_VIOLACAO_FK_E), "ERRO_VIOLACAO_FK_E");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_VIOLACAO_FK_E = -1;
    }
    
    try
    {
      VAL_COD_ERRO_VIOLACAO_PK = Integer.parseInt(arqCodErros.getDescricao("ERRO_VIOLACAO_PK").trim());
      mapCodErro2ConstanteErro.put(String.valueOf(VAL_COD_ERRO_VIOLACAO_PK), "ERRO_VIOLACAO_PK");
    }
    catch(ExcecaoObjetoInexistente e)
    {
       VAL_COD_ERRO_VIOLACAO_PK = -1;
    }
    
  }
  
  
  
  
  
  /**
   * Manual check for a hard-coded database name: it prints every code and name pair in the table,
   * then prints the name mapped to 17002, which is null if that code is unmapped.
   */
  public static void main(String[] args)
  {
    try
    {
      ErrorCodHolder teste = new ErrorCodHolder("BANCO_ORACLE");
      Hashtable mapValCods = teste.mapCodErro2ConstanteErro;
      Enumeration chaves = mapValCods.keys();
      Enumeration elementos = mapValCods.elements();
      while(chaves.hasMoreElements() && elementos.hasMoreElements())
      {
        System.out.println("ErroCodHolder::(" + chaves.nextElement() + " -- " + elementos.nextElement() + ")");
      }
      teste.getConstanteErro(17002);
      System.out.println("ErroCodHolder::teste.getConstanteErro(17002): " + teste.getConstanteErro(17002));
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
  }
  
  
  private void setNomeBancoFisico(String nomeBdFis)
  {
    this.nomeBancoFisico=nomeBdFis;
  }

}
