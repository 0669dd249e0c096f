/*
 * Turns one delimited text line into a DadosMultiploEANPorLoja. The inherited coletarCampos, given
 * the {MultEANLj} marker, returns the fields in order, and each field's zero-based position
 * selects the setter that receives it. Price fields are passed as text to a MontaPrecos helper,
 * whose combined result is attached after the loop. The remaining handled fields are converted by
 * the small getDado helpers and set directly on the data object. Positions without a case are read
 * but dropped: price origins and types for cost and transfer, period dates, audit columns, version
 * and status. A single shared instance comes from getMyInstance, and main parses a sample line and
 * prints it.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.LinkedList;

public class MontaDadosMultiploEANPorLoja extends MontaDadoGeral
{

  // ***** Atributos de Classe 

  private static MontaDadosMultiploEANPorLoja myInstance;




  // ***** Constantes 

  static final String MARCADOR_INI_FIM = "{MultEANLj}";

  /**
   * Positions count from zero in the order coletarCampos returns the fields. The switch in
   * montarDadoGeralFromLinhaTexto matches on these numbers, so a change to the field order in the
   * text layout must be mirrored here.
   */
  static final int POS_CAMPO_COD_LOJA = 0;
  static final int POS_CAMPO_COD_EAN = 1;
  static final int POS_CAMPO_COD_PROD = 2;
  static final int POS_CAMPO_VALOR_PRECO_PRATICADO = 3;
  static final int POS_CAMPO_ORIGEM_PRECO_PRATICADO = 4;
  static final int POS_CAMPO_DATA_INICIO_PRECO_PRATICADO = 5;
  static final int POS_CAMPO_TIPO_PRECO_PRATICADO = 6;
  static final int POS_CAMPO_DATA_INI_PER_PRECO_PRATICADO = 7;
  static final int POS_CAMPO_DATA_FIM_PER_PRECO_PRATICADO = 8;

  static final int POS_CAMPO_VALOR_PRECO_CUSTO = 9;
  static final int POS_CAMPO_ORIGEM_PRECO_CUSTO = 10;
  static final int POS_CAMPO_DATA_INICIO_PRECO_CUSTO = 11;
  static final int POS_CAMPO_TIPO_PRECO_CUSTO = 12;
  static final int POS_CAMPO_DATA_INI_PER_PRECO_CUSTO = 13;
  static final int POS_CAMPO_DATA_FIM_PER_PRECO_CUSTO = 14;

  static final int POS_CAMPO_VALOR_PRECO_TRANSF = 15;
  static final int POS_CAMPO_ORIGEM_PRECO_TRANSF = 16;
  static final int POS_CAMPO_DATA_INICIO_PRECO_TRANSF = 17;
  static final int POS_CAMPO_TIPO_PRECO_TRANSF = 18;
  static final int POS_CAMPO_DATA_INI_PER_PRECO_TRANSF = 19;
  static final int POS_CAMPO_DATA_FIM_PER_PRECO_TRANSF = 20;

  static final int POS_CAMPO_VALOR_PRECO_PADRAO = 21;
  static final int POS_CAMPO_ORIGEM_PRECO_PADRAO = 22;
  static final int POS_CAMPO_DATA_INICIO_PRECO_PADRAO = 23;

  static final int POS_CAMPO_IND_EM_PROMOCAO = 24;
  static final int POS_CAMPO_VALOR_DESCONTO = 25;
  static final int POS_CAMPO_VALOR_ACRESCIMO = 26;
  static final int POS_CAMPO_DATA_INICIO_PROMOCAO = 27;
  static final int POS_CAMPO_DATA_FIM_PROMOCAO = 28;
  static final int POS_CAMPO_PRECO_PROMOCAO = 29;

  /**
   * Positions 30 to 35 have no case in the switch, so user, timestamps, version number and status
   * are skipped when a line is read.
   */
  static final int POS_CAMPO_USUARIO_INCLUSAO = 30;
  static final int POS_CAMPO_DATA_HORA_INCLUSAO = 31;
  static final int POS_CAMPO_USUARIO_ULT_ALTERACAO = 32;
  static final int POS_CAMPO_DATA_HORA_ULT_ALTERACAO = 33;
  static final int POS_CAMPO_NUMERO_VERSAO = 34;
  static final int POS_CAMPO_CODIGO_SITUACAO = 35;
  static final int POS_CAMPO_CODIGO_EXTERNO = 36;





  // ***** Construtoras 

  private MontaDadosMultiploEANPorLoja()
  {
  }




  // ***** Auxiliares 

  protected DadoString getDadoString(String campo)
  {
    DadoString dadoStr = new DadoString();
    dadoStr.setValor(campo);
    return dadoStr;
  }

  private DadoCodAutomacao getDadoCodAutomacao(String campo)
  {
    DadoCodAutomacao dado = new DadoCodAutomacao();
    dado.setCodigo(campo);
    return dado;
  }

  /**
   * What the indicator field may contain, and the ExcecaoLocal raised for anything else, are
   * decided by ConversorTiposBanco.stringToBoolean.
   */
  private DadoBoolean getDadoBooleanSN(String campo) throws ExcecaoLocal
  {
    DadoBoolean dado = new DadoBoolean();
    dado.setValor(ConversorTiposBanco.stringToBoolean(campo));
    return dado;
  }

  protected DadoCSIBigDecimal getDadoCSIBigDecimal(String campo)
  {
    DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
    // Accepts a decimal comma by changing every ',' to '.' before parsing, so "12,50" is read as
    // 12.50. A null field throws NullPointerException here.
    campo = campo.replace(',', '.');
    dado.setValor(new CSIBigDecimal(campo));
    return dado;
  }

  protected DadoData getDadoData(String campo) throws ExcecaoLocal
  {
    DadoData dado = new DadoData();
    // Reads fixed positions regardless of separators: characters 0-1 are the day, 3-4 the month,
    // and everything from 6 on is the year. For "18/03/05" that gives day 18, month 3, year 5, and
    // Data decides how the year is interpreted. A short or non-numeric field throws
    // StringIndexOutOfBoundsException or NumberFormatException, which are not ExcecaoLocal.
    int dia = Integer.parseInt(campo.substring(0,2));
    int mes = Integer.parseInt(campo.substring(3,5));
    int ano = Integer.parseInt(campo.substring(6));
    dado.setValor(new Data(dia, mes, ano));
    return dado;
  }





  // ***** Main para debug 

  public static void main(String[] args)
  {
    // The sample has 37 fields, one for each position from 0 to 36, between the two markers.
    String linhaTexto = "{MultEANLj}6{#$#}1254570{#$#}304{#$#}1000{#$#}MT{#$#}18/03/05{#$#}0{#$#}18/03/05{#$#}18/03/05{#$#}800{#$#}MT{#$#}18/03/05{#$#}0{#$#}18/03/05{#$#}18/03/05{#$#}700{#$#}MT{#$#}18/03/05{#$#}0{#$#}18/03/05{#$#}18/03/05{#$#}1000{#$#}MT{#$#}18/03/05{#$#}0{#$#}0{#$#}0{#$#}09/04/03{#$#}09/04/03{#$#}900{#$#}USUARIO1{#$#}18/03/05{#$#}null{#$#}null{#$#}0{#$#}null{#$#}304{MultEANLj}";

    MontaDadosMultiploEANPorLoja mnt = MontaDadosMultiploEANPorLoja.getMyInstance();
    try
    {
      // Any exception from parsing or printing is caught and its stack trace printed.
      DadosMultiploEANPorLoja dm = (DadosMultiploEANPorLoja) mnt.montarDadoGeralFromLinhaTexto(linhaTexto);

      mnt.imprimeDadosMultiploEANPorLoja(dm);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }





  // ***** Métodos Públicos 

  public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto) throws ExcecaoLocal
  {
    DadosMultiploEANPorLoja dadosMultiploEANPorLoja = new DadosMultiploEANPorLoja();
    // The list is raw, and each element is cast to String.
    LinkedList campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
    // Price fields reach this helper one at a time as text. The combined price data is read from
    // it only once, through getDado after the loop.
    MontaPrecos mp = new MontaPrecos();

    // A line with fewer fields leaves the later setters uncalled. Fields beyond position 36 match
    // no case and are ignored.
    for (int j = 0; j < campos.size(); j++)
    {
      String str = (String) campos.get(j);  
      DadoCodGeral dc = null;

      switch (j)
      {
        case POS_CAMPO_COD_LOJA: 
                    dadosMultiploEANPorLoja.setCodLoja(getDadoString(str)); 
                    break;
        case POS_CAMPO_COD_EAN:     
                    dadosMultiploEANPorLoja.setCodEANProd(getDadoCodAutomacao(str) );
                    break;
        case POS_CAMPO_COD_PROD:
                    dc = new DadoCodGeral();
                    // The code is wrapped as a CodGeral inside a DadoCodGeral.
                    // ManutencaoDadosMultiploEANPorLoja.inclui casts it back to that type.
                    dc.setValor(new CodGeral(str));
                    dadosMultiploEANPorLoja.setCodigoInternoProduto(dc);
                    break;
        case POS_CAMPO_VALOR_PRECO_PRATICADO: 
                    mp.setValorPrecoVenda( str ); 
                    break;
        case POS_CAMPO_ORIGEM_PRECO_PRATICADO:   
                    mp.setConstantePrecoVenda( str );
                    break;
        case POS_CAMPO_DATA_INICIO_PRECO_PRATICADO:
                    mp.setDataInicioPrecoVenda( str );
                    break;
        case POS_CAMPO_VALOR_PRECO_CUSTO:            
                    mp.setValorPrecoCusto( str );
                    break;
        case POS_CAMPO_DATA_INICIO_PRECO_CUSTO:            
                    mp.setDataInicioPrecoCusto( str );
                    break;
        case POS_CAMPO_VALOR_PRECO_TRANSF:             
                    mp.setValorPrecoTransferencia( str );
                    break;
        case POS_CAMPO_DATA_INICIO_PRECO_TRANSF:          
                    mp.setDataInicioPrecoTransferencia( str );
                    break;
        case POS_CAMPO_VALOR_PRECO_PADRAO:
                    mp.setValorPrecoPadrao( str );
                    break;
        case POS_CAMPO_ORIGEM_PRECO_PADRAO:            
                    mp.setConstantePrecoPadrao( str );
                    break;
        case POS_CAMPO_DATA_INICIO_PRECO_PADRAO:             
                    mp.setDataPrecoPadrao( str );
                    break;
        case POS_CAMPO_IND_EM_PROMOCAO:
                    dadosMultiploEANPorLoja.setEmPromocao(getDadoBooleanSN(str)); 
                    break;
        case POS_CAMPO_VALOR_DESCONTO:              
                    dadosMultiploEANPorLoja.setDesconto(getDadoCSIBigDecimal(str));
                    break;  
        case POS_CAMPO_VALOR_ACRESCIMO:               
                    dadosMultiploEANPorLoja.setAcrescimo(getDadoCSIBigDecimal(str));
                    break;  
        case POS_CAMPO_DATA_INICIO_PROMOCAO:                 
                    dadosMultiploEANPorLoja.setDataInicioPromocao(getDadoData(str)); 
                    break;
        case POS_CAMPO_DATA_FIM_PROMOCAO:              
                    dadosMultiploEANPorLoja.setDataFimPromocao(getDadoData(str)); 
                    break;
        case POS_CAMPO_PRECO_PROMOCAO:         
                    dadosMultiploEANPorLoja.setPrecoPromocao(getDadoCSIBigDecimal(str)); 
                    break;
        // The external code is kept as text. ManutencaoDadosMultiploEANPorLoja.getChave uses it to
        // look up the internal product code and replace the one read from position 2.
        case POS_CAMPO_CODIGO_EXTERNO:    
                    dadosMultiploEANPorLoja.setCodigoExternoProduto(getDadoString(str));
                    break;
      }
    }
  
    // Prices are attached even if no price field was present, in whatever state MontaPrecos then
    // returns.
    dadosMultiploEANPorLoja.setPrecos(mp.getDado());

    return dadosMultiploEANPorLoja;
  }  

  public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto) throws ExcecaoLocal
  {
    // Keeps the raw line unparsed, with null as the first constructor argument.
    DadosTextoEntradaLote dadoLinaTextoLote = new DadosTextoEntradaLote(null, linhaTexto);
    return dadoLinaTextoLote;
  }  






  // ***** Métodos de Classe, Gets e Sets 

  public static MontaDadosMultiploEANPorLoja getMyInstance()
  {
    // Creates the instance on the first call and returns that same object afterwards.
    if (myInstance == null) myInstance = new MontaDadosMultiploEANPorLoja();
    return myInstance;
  }




  // ***** Misc 

  public void imprimeDadosMultiploEANPorLoja(DadosMultiploEANPorLoja dm)
  {
    // Formats the parsed fields for main, reaching each price through getPrecos().getValor(). The
    // standard price is cast to Preco for its value and date, and to PrecoVenda for its origin
    // code.
    System.out.println(
      new StringBuffer("Cod_Loja: ").append( dm.getCodLoja())
      .append("\n").append("Cod_EAN: ").append(dm.getCodEANProd().getCodigo())
      .append("\n").append("Cod_Prod: ").append(((Codigo)dm.getCodigoInternoProduto().getValor()).getCodigo())
      .append("\n").append("Codigo_Externo: ").append( dm.getCodigoExternoProduto())
      .append("\n").append("Valor_Preco_Praticado: ").append(((Preco)dm.getPrecos().getValor().getPrecoVenda()).getValor())
      .append("\n").append("Origem_Preco_Praticado: ").append(dm.getPrecos().getValor().getPrecoVenda().getOrigemPreco().getCodigo())
      .append("\n").append("Valor_Preco_Custo: ").append(dm.getPrecos().getValor().getPrecoCusto().getValor())
      .append("\n").append("Valor_Preco_Transf: ").append(dm.getPrecos().getValor().getPrecoTransferencia().getValor())
      .append("\n").append("Valor_Preco_Padrao: ").append(((Preco)dm.getPrecos().getValor().getPrecoPadrao()).getValor())
      .append("\n").append("Origem_Preco_Padrao: ").append(((PrecoVenda)dm.getPrecos().getValor().getPrecoPadrao()).getOrigemPreco().getCodigo())
      .append("\n").append("Data_Inicio_Preco_Padrao: ").append(((Preco)dm.getPrecos().getValor().getPrecoPadrao()).getDataInicio())
      .append("\n").append("Ind_Em_Promocao: ").append(dm.emPromocao().getValor())
      .append("\n").append("Valor_Desconto: ").append( dm.getDesconto().getValor())
      .append("\n").append("Valor_Acrescimo: ").append(dm.getAcrescimo().getValor())
      .append("\n").append("Data_Inicio_Promocao: ").append(dm.getDataInicioPromocao().getValor())
      .append("\n").append("Data_Fim_Promocao: ").append(dm.getDataFimPromocao().getValor())
      .append("\n").append("Preco_Promocao: ").append(dm.getPrecoPromocao().getValor())
      .toString());
  }



}
