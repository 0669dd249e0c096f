/*
 * Holds a persistent day-closing summary for one loja, vigencia and componente, made of fiscal
 * data, a TotalDia, a fundo de troco rounded to two decimals and a client count. Each field getter
 * first calls ObjectStore.fetch when ODIObjectState is negative, and each setter calls
 * ObjectStore.dirty when the bit with value 2 is set, so reads see stored state and writes reach
 * the store. getChave, compareTo and isFechamentoDia identify or filter summaries by loja,
 * vigencia and componente, while getDados copies every value into a DadosResumoFechamentoDia
 * wrapper. initializeContents, flushContents and clearContents move the five fields to and from an
 * ObjectStore GenericObject before deferring to Resumo.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.operacional.DadoDadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.ExcecaoDadosFiscaisInvalido;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ResumoFechamentoDia extends Resumo
{
  private DadosFiscais   dadosFiscais;
  private TotalDia       totalDia;
  /**
   * Starts at zero, but both constructors overwrite it through setFundoTroco, and clearContents
   * sets it to null.
   */
  private CSIBigDecimal  fundoTroco = CSIBigDecimal.getZero();
  /**
   * No range check is made, so any int, including zero or a negative count, is stored as given.
   */
  private int            totalClientes;
  private String         componente;

  /**
   * These codes are passed as the first argument of the exceptions thrown by the setters: TROP34
   * for null fiscal data, TROP33 for a null TotalDia and COMP002 for a null componente.
   */
  public static final String  TROP34  = "TROP34";
  public static final String  TROP33  = "TROP33";
  public static final String  US17    = "US17";
  public static final String  COMP002 = "COMP002";

  public ResumoFechamentoDia(Vigencia nVigencia,
                             String nLoja,
                             DadosFiscais nDadosFiscais,
                             TotalDia nTotalDia,
                             CSIBigDecimal nFundoTroco,
                             int nTotalClientes,
                             String nComponente)
    throws ExcecaoStringInvalido,
           ExcecaoVigenciaInvalida,
           ExcecaoCodigoInvalido,
           ExcecaoDataInvalida,
           ExcecaoDadosFiscaisInvalido
  {
    // Loja and vigencia go to Resumo before any local field is set; the setters then validate
    // their own values, so a null nDadosFiscais, nTotalDia or nComponente aborts construction with
    // the matching exception.
    super( nLoja, nVigencia );
    setDadosFiscais( nDadosFiscais );
    setTotalDia( nTotalDia );
    setFundoTroco( nFundoTroco );
    setTotalClientes( nTotalClientes );
    setComponente( nComponente );

  }



  /**
   * Construtor que cria o resumo com um TotalDia vazio
   */
  public ResumoFechamentoDia(Vigencia nVigencia,
                             String nLoja,
                             DadosFiscais nDadosFiscais,
                             CSIBigDecimal nFundoTroco,
                             int nTotalClientes,
                             String nComponente)
    throws ExcecaoStringInvalido,
           ExcecaoVigenciaInvalida,
           ExcecaoCodigoInvalido,
           ExcecaoDataInvalida,
           ExcecaoDadosFiscaisInvalido
  {
    super( nLoja, nVigencia );
    setDadosFiscais( nDadosFiscais );
    setFundoTroco( nFundoTroco );
    setTotalClientes( nTotalClientes );
    setComponente( nComponente );
    // TotalDia is set last with a fresh empty instance, so this constructor can never fail on a
    // null total.
    setTotalDia( new TotalDia() );

  }


  /**
   * Returns the same type code that getChave passes to ChaveResumo, so the two values must stay
   * equal.
   */
  public int getTipo()
  { return 10; }


  /**
   * Este metodo retorna um valor menor que zero se este ResumoFechamentoDia eh
   * menor que o enviado como parametro, maior que zero se este eh maior que o
   * enviado como parametro e zero se os dois forem equivalentes.
   * Compara a loja, depois a vigencia e por fim o componente.
   * @return resultado da comparacao, ou -1 se a vigencia for invalida.
   * @param nResumo com.fensaro.info.consultas.Resumo
   *  Resumo para comparar com este.
   * @param tipoComparacao int
   *  Tipo de comparacao (nao usado)
   */
  public int compareTo( Resumo nResumo, int tipoComparacao )
  {
    int               retorno  = -1;
    ResumoFechamentoDia  resumo1  = this,
                         resumo2  = null;

    // The cast throws ClassCastException if nResumo is any other Resumo subclass.
    resumo2 = (ResumoFechamentoDia) nResumo;

    try
    {
      // Compara ate o componente
      retorno = resumo1.getLoja().compareTo( resumo2.getLoja() );
      // Later keys are consulted only on a tie: for lojas "Loja01" and "Loja02" the result is
      // negative at once and vigencia and componente are never compared.
      if ( retorno == 0 )
      {
        retorno = resumo1.getVigencia().compareTo( resumo2.getVigencia() );
        if ( retorno == 0 )
        {
          retorno = resumo1.getComponente().compareTo( resumo2.getComponente() );
        }
      }
    }
    catch ( ExcecaoVigenciaInvalida local )
    {
      // Any invalid vigencia on either side makes this summary report itself as the smaller one.
      retorno = -1;
    }

    return retorno;
  }

  /**
   * Esta funcao retorna um objeto ChaveResumo para o ResumoFechamentoDia.
   * A chave eh formada pela vigencia, pela loja e pelo componente
   */
  public Chave getChave()
  {
    // The fetch is required before reading componente directly; getVigencia and getLoja are
    // inherited accessors.
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );
    return new ChaveResumo( 10, getVigencia(), getLoja(), componente );
  }

  public String getComponente()
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );
    return componente;
  }

  /**
   * Builds the data object field by field, skipping null values so the wrapper leaves those
   * entries unset.
   */
  public DadosGerais getDados()
  {
    // Atribui os dados especificos de ResumoFechamentoDia a este DadosResumoFechamentoDia
    DadosResumoFechamentoDia DRFD = new DadosResumoFechamentoDia();

    // vai pegar os dados de cima ate Resumo
    if ( getLoja() != null )
    {
      DadoString DS = new DadoString();
      DS.setValor( getLoja() );
      DRFD.setLoja( DS );
    }

    // Only the four known vigencia kinds are copied; a vigencia of any other class leaves the
    // wrapper's vigencia unset.
    if ( getVigencia() instanceof VigenciaAnual )
    {
      DadoVigenciaAnual DVA = new DadoVigenciaAnual();
      DVA.setValor( (VigenciaAnual) getVigencia() );
      DRFD.setVigencia( DVA );
    }
    else if ( getVigencia() instanceof VigenciaDiaria )
    {
      DadoVigenciaDiaria DVD = new DadoVigenciaDiaria();
      DVD.setValor( (VigenciaDiaria) getVigencia() );
      DRFD.setVigencia( DVD );
    }
    else if ( getVigencia() instanceof VigenciaMensal )
    {
      DadoVigenciaMensal DVM = new DadoVigenciaMensal();
      DVM.setValor( (VigenciaMensal) getVigencia() );
      DRFD.setVigencia( DVM );
    }
    else if ( getVigencia() instanceof VigenciaSemanal )
    {
      DadoVigenciaSemanal DVS = new DadoVigenciaSemanal();
      DVS.setValor( (VigenciaSemanal) getVigencia() );
      DRFD.setVigencia( DVS );
    }

    // vai pegar os dados de cima ate ObjetoCadastro
    if ( getDataInicioValidade() != null )
    {
      DadoData DD = new DadoData();
      DD.setValor( getDataInicioValidade() );
      DRFD.setDataInicioValidade( DD );
    }

    if ( getDataUltimaAlteracao() != null )
    {
      DadoData DUA = new DadoData();
      DUA.setValor( getDataUltimaAlteracao() );
      DRFD.setDataUltimaAlteracao( DUA );
    }

    // Agora atribui os dados especificos deste objeto nele.
    if ( getDadosFiscais() != null )
    {
      DadoDadosFiscais DDF = new DadoDadosFiscais();
      DDF.setValor( getDadosFiscais() );
      DRFD.setDadosFiscais( DDF );
    }

    if ( getTotalDia() != null )
    {
      // TotalDia supplies its own data wrapper through getDado instead of being wrapped here.
      DRFD.setTotalDia( getTotalDia().getDado() );
    }

    if ( getFundoTroco() != null )
    {
      DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
      valor.setValor( getFundoTroco() );
      DRFD.setFundoTroco( valor );
    }

    // The int client count cannot be null, so it is always copied, even when zero.
    DadoInt DI = new DadoInt();
    DI.setValor( getTotalClientes() );
    DRFD.setTotalClientes( DI );


    if ( getComponente() != null )
    {
      DadoString DS = new DadoString();
      DS.setValor( getComponente() );
      DRFD.setComponente( DS );
    }

    return DRFD;
  }


  public DadosFiscais getDadosFiscais()
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );
    return dadosFiscais;
  }

  public CSIBigDecimal getFundoTroco()
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );
    return fundoTroco;
  }


  public int getTotalClientes()
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );
    return totalClientes;
  }

  public TotalDia getTotalDia()
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );
    return totalDia;
  }


  /**
   * Matches only summaries with a daily vigencia; the loja check is inclusive and lexicographic,
   * so "Loja01" passes for the range "Loja01" to "Loja05", but fails for "Loja" to "Loja" because
   * "Loja01" sorts after "Loja".
   */
  public boolean isFechamentoDia( Data nDataInicial,
                                  Data nDataFinal,
                                  String nLojaInicial,
                                  String nLojaFinal )
  {
    if ( getVigencia() instanceof VigenciaDiaria )
    {
      VigenciaDiaria vd = (VigenciaDiaria) getVigencia();
      // The date tests delegate to Data.depois and Data.antes with the flags false and true; a
      // null nLojaInicial or nLojaFinal throws NullPointerException from String.compareTo.
      if ( getLoja().compareTo( nLojaInicial ) >= 0 &&
           getLoja().compareTo( nLojaFinal ) <= 0 &&
           nDataInicial.depois( vd.getData(), false, true ) &&
           nDataFinal.antes( vd.getData(), false, true ) )
        return true;
    }

    // Any weekly, monthly or yearly vigencia falls through to false whatever the range.
    return false;
  }


  /**
   * Manual test harness that builds one valid summary, prints its key and values, runs
   * isFechamentoDia against four ranges, then tries each invalid construction.
   */
  public static void main( String[] args )
  {
    CSIDebug.println( "########################################" );
    CSIDebug.println( "Inicio do teste de ResumoFechamentoDia" );
    CSIDebug.println( "########################################" );
    CSIDebug.println( "Vou criar resumo..." );
    ResumoFechamentoDia RFD = null;
    String loja             = "Loja01";
    CSIBigDecimal fundoTroco = new CSIBigDecimal( 120L, 2 );
    int totalClientes       = 35;
    String componente       = "PDV001";
    try
    {

      Data DataA = new Data( 10, 5, 2000 );
      VigenciaDiaria VA = new VigenciaDiaria( DataA );
      DadosFiscais DF = new DadosFiscais();
      TotalDia TD = new TotalDia();
      new CodigoInterno( 123, "1" );

      RFD = new ResumoFechamentoDia( VA, loja, DF, TD, fundoTroco, totalClientes, componente );
      CSIDebug.println( "########################################" );
      CSIDebug.println( "Criei o resumo: " );
      CSIDebug.println( "Chave do resumo: " + ((ChaveResumo)RFD.getChave()).toString() );
      CSIDebug.println( "(Chave) Tipo do resumo: " + ((ChaveResumo)RFD.getChave()).getTipo() );
      CSIDebug.println( "(Chave) Vigencia: " + ((VigenciaDiaria)((ChaveResumo)RFD.getChave()).getVigencia()).getData().dataToString() );
      CSIDebug.println( "(Chave) Loja do resumo: " + ((ChaveResumo)RFD.getChave()).getLoja() );
      CSIDebug.println( "Tipo da Vigencia do resumo: " + RFD.getVigencia().getTipo() );
      CSIDebug.println( "Data da Vigencia do resumo: " + ((VigenciaDiaria)RFD.getVigencia()).getData().dataToString() );
      CSIDebug.println( "Loja do resumo: " + RFD.getLoja() );
      CSIDebug.println( "Fundo de troco do resumo: " + RFD.getFundoTroco() );
      CSIDebug.println( "Total de clientes do resumo: " + RFD.getTotalClientes() );
      CSIDebug.println( "componente do resumo: " + RFD.getComponente() );

      CSIDebug.println( "########################################" );
      CSIDebug.println( "Teste de isFechamentoDia, data do resumo = " + ((VigenciaDiaria)RFD.getVigencia()).getData() );
      CSIDebug.println( "Datas = 04/05/2000 e 15/05/2000 e Lojas = Loja01 e Loja05" );
      CSIDebug.println( "Retorno para resumo criado = " + ( RFD.isFechamentoDia( new Data( 4, 5, 2000 ), new Data( 15, 5, 2000 ), "Loja01", "Loja05" ) ? "true" : "false" ));
      CSIDebug.println( "Datas = 04/03/2000 e 15/03/2000 e Lojas = Loja01 e Loja05" );
      CSIDebug.println( "Retorno para resumo criado = " + ( RFD.isFechamentoDia( new Data( 4, 3, 2000 ), new Data( 15, 3, 2000 ), "Loja01", "Loja05" ) ? "true" : "false" ));
      CSIDebug.println( "Datas = 04/05/2000 e 15/05/2000 e Lojas = Loja e Loja" );
      CSIDebug.println( "Retorno para resumo criado = " + ( RFD.isFechamentoDia( new Data( 4, 5, 2000 ), new Data( 15, 5, 2000 ), "Loja", "Loja" ) ? "true" : "false" ));
      CSIDebug.println( "Datas = 10/05/2000 e 11/05/2000 e Lojas = Loja e Loja" );
      CSIDebug.println( "Retorno para resumo criado = " + ( RFD.isFechamentoDia( new Data( 10, 5, 2000 ), new Data( 11, 5, 2000 ), "Loja01", "Loja01" ) ? "true" : "false" ));


      CSIDebug.println( "########################################" );
      CSIDebug.println( "Testar criacoes invalidas: " );
      CSIDebug.println( "########################################" );
      CSIDebug.println( "Vigencia Invalida: tem que gerar excecao" );
      // Each invalid case has its own try, so one expected exception does not skip the cases after
      // it.
      try
      {
        RFD = new ResumoFechamentoDia( null, loja, DF, TD, fundoTroco, totalClientes, componente );
      }
      catch ( ExcecaoVigenciaInvalida local )
      {
        CSIDebug.println( "Problema na criacao de vigência" );
      }

      CSIDebug.println( "########################################" );
      CSIDebug.println( "Loja null: tem que gerar excecao" );
      try
      {
        RFD = new ResumoFechamentoDia( VA, null, DF, TD, fundoTroco, totalClientes, componente );
      }
      catch ( ExcecaoStringInvalido local )
      {
        CSIDebug.println( "Problema na criacao de string" );
      }

      CSIDebug.println( "########################################" );
      CSIDebug.println( "Loja \"\" : tem que gerar excecao" );
      try
      {
        RFD = new ResumoFechamentoDia( VA, "", DF, TD, fundoTroco, totalClientes, componente );
      }
      catch ( ExcecaoStringInvalido local )
      {
        CSIDebug.println( "Problema na criacao de string" );
      }


      CSIDebug.println( "########################################" );
      CSIDebug.println( "DadosFiscais nulos: tem que gerar exceção" );
      try
      {
        RFD = new ResumoFechamentoDia( VA, loja, null, TD, fundoTroco, totalClientes, componente );
      }
      catch ( ExcecaoDadosFiscaisInvalido local )
      {
        CSIDebug.println( "Problema na criacao dos dados fiscais" );
      }


      try
      {
        CSIDebug.println( "########################################" );
        CSIDebug.println( "Componente nulo: tem que gerar exceção" );
        RFD = new ResumoFechamentoDia( VA, loja, DF, TD, fundoTroco, totalClientes, null );
      }
      catch ( ExcecaoStringInvalido local )
      {
        CSIDebug.println( "Problema na criacao do componente" );
      }
    }
    catch ( ExcecaoTipoCalculoInvalido local )
    {
      CSIDebug.println( "Problema na criacao do operador" );
    }
    catch ( ExcecaoDataInvalida local )
    {
      CSIDebug.println( "Problema na criacao da data de geração" );
    }
    catch ( ExcecaoDadosFiscaisInvalido local )
    {
      CSIDebug.println( "Problema na criacao dos dados fiscais" );
    }
    catch ( com.fensaro.info.identificacoes.ExcecaoCodigoInvalido | ExcecaoCodigoInvalido local )
    {
      CSIDebug.println( "Problema na criacao do número" );
    }
    catch ( ExcecaoStringInvalido local )
    {
      CSIDebug.println( "Problema na criacao de string" );
    }
    catch ( ExcecaoVigenciaInvalida local )
    {
      CSIDebug.println( "Problema na criacao de vigência" );
    }
    catch ( ExcecaoLocal local )
    {
      // ExcecaoLocal is caught last, after the more specific handlers above.
      CSIDebug.println( "Problema na criacao de data" );
    }
  }

  public void setComponente( String nComponente )
    throws ExcecaoStringInvalido
  {
    // The fetch precedes the null check so the stored state is loaded before ODIObjectState is
    // tested for dirtying.
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );

    if ( nComponente == null )
    {
      throw new ExcecaoStringInvalido( COMP002,
                                       "",
                                       "Código do componente nulo" );
    }
    // Marking the object dirty before assignment makes the store write the new value back; without
    // it the change would stay in memory only.
    if ( ( ODIObjectState & 2 ) != 0 )
      ObjectStore.dirty( this );
    componente = nComponente;
  }

  public void setDadosFiscais( DadosFiscais nDadosFiscais )
    throws ExcecaoDadosFiscaisInvalido
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );

    if ( nDadosFiscais == null )
      throw new ExcecaoDadosFiscaisInvalido( TROP34, "", "Dados fiscais nulo." );

    if ( ( ODIObjectState & 2 ) != 0 )
      ObjectStore.dirty( this );
    dadosFiscais = nDadosFiscais;
  }

  public void setFundoTroco( CSIBigDecimal nFundoTroco )
  {
    // Unlike the other setters, no fetch happens here, and a null nFundoTroco fails with
    // NullPointerException on setScale.
    if ( ( ODIObjectState & 2 ) != 0 )
      ObjectStore.dirty( this );
    // Duas casas decimais, arredondamento half-up
    fundoTroco = nFundoTroco.setScale( 2, 4 );
  }


  public void setTotalClientes( int nTotalClientes )
  {
    if ( ( ODIObjectState & 2 ) != 0 )
      ObjectStore.dirty( this );
    totalClientes = nTotalClientes;
  }

  public void setTotalDia( TotalDia nTotalDia )
    throws ExcecaoCodigoInvalido
  {
    if ( ODIObjectState < 0 )
      ObjectStore.fetch( this );

    // A null total is rejected with ExcecaoCodigoInvalido, not a dedicated TotalDia exception.
    if ( nTotalDia == null )
      throw new ExcecaoCodigoInvalido( TROP33,
                                       "",
                                       "Total do dia nulo." );
    if ( ( ODIObjectState & 2 ) != 0 )
      ObjectStore.dirty( this );
    totalDia = nTotalDia;
  }

// (begin ODI)

  static ClassInfo myOdiClassInfoInstance =

    ClassInfo.get("com.fensaro.info.consultas.ResumoFechamentoDia");

  /**
   * Loads the five fields from the stored object, then lets Resumo load the inherited ones.
   */
  public void initializeContents(GenericObject object)
  {

    final ClassInfo myClass = myOdiClassInfoInstance;

    // The field numbers 1 to 5 follow the order of the fields array in
    // ResumoFechamentoDiaClassInfo, so reordering either side breaks the mapping.
    dadosFiscais = (DadosFiscais) object.getClassField(1, myClass);

    totalDia = (TotalDia) object.getClassField(2, myClass);

    fundoTroco = (CSIBigDecimal) object.getClassField(3, myClass);

    totalClientes = object.getIntField(4, myClass);

    componente = object.getStringField(5, myClass);

    super.initializeContents(object);

  }

  /**
   * Writes the fields back with the same numbering as initializeContents, then lets Resumo write
   * its own.
   */
  public void flushContents(GenericObject object)
  {

    final ClassInfo myClass = myOdiClassInfoInstance;

    object.setClassField(1, dadosFiscais, myClass);

    object.setClassField(2, totalDia, myClass);

    object.setClassField(3, fundoTroco, myClass);

    object.setIntField(4, totalClientes, myClass);

    object.setStringField(5, componente, myClass);

    super.flushContents(object);

  }

  /**
   * Resets every field to null or zero and then clears the Resumo part, releasing the object's
   * loaded state.
   */
  public void clearContents()
  {

    dadosFiscais = null;

    totalDia = null;

    fundoTroco = null;

    totalClientes = 0;

    componente = null;

    super.clearContents();

  }

  /**
   * Used by ResumoFechamentoDiaClassInfo.create to build an empty instance that initializeContents
   * later fills.
   */
  public ResumoFechamentoDia(ClassInfo info) { super(info); }

// (end ODI)

}
