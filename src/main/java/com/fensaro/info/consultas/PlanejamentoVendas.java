/*
 * Persistent record of a planned sales value for one store and mercadologico in one month and
 * year, stored through the ObjectStore (com.odi) API and exposed as an ObjetoCadastro with a
 * string key and a DadosGerais snapshot. The constructor checks each part through private setters,
 * which throw ExcecaoStringInvalido for a null store or mercadologico code, ExcecaoMesInvalido for
 * a month outside 1 to 12 and ExcecaoAnoInvalido for a year outside 0 to 9999; only the planned
 * value has a public setter. Each getter and each private setter first calls ObjectStore.fetch
 * when ODIObjectState is negative, and each setter calls ObjectStore.dirty before writing when bit
 * 2 of that state is set. initializeContents, flushContents and clearContents move the five fields
 * to and from the store by index, in the order PlanejamentoVendasClassInfo declares.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PlanejamentoVendas extends ObjetoCadastro {
//constantes ligadas ao objeto PlanejamentoVendas
	public final static String ERRO_MERCADOLOGICO = "PV001";
	/**
	 * Error codes passed to ExcecaoStringInvalido: this one, PV002, when setLoja rejects a store,
	 * and ERRO_MERCADOLOGICO, PV001, when setMercadologico rejects a mercadologico.
	 */
	public final static String ERRO_LOJA = "PV002";
	
  private String loja;
  private String mercadologico;
  private CSIBigDecimal valorPlanejado;
  private int mes;
  private int ano;
  /**
   * Constructor for the PlanejamentoVendas object
   */
  public PlanejamentoVendas(String nLoja, String nMercadologico, CSIBigDecimal nValorPlanejado, int nMes, int nAno)
    throws ExcecaoStringInvalido, ExcecaoMesInvalido, ExcecaoAnoInvalido, ExcecaoValorInvalido
  {
    // valorPlanejado is set to zero before any setter runs; setValorPlanejado below then replaces
    // it with the caller's value rounded to two places.
    valorPlanejado = CSIBigDecimal.getZero();
    // The setters run in this order and the first one that throws aborts construction, so a null
    // store fails with ERRO_LOJA before the mercadologico, value, month or year are checked.
    setLoja(nLoja);
    setMercadologico(nMercadologico);
    setValorPlanejado(nValorPlanejado);
    setMesReferencia(nMes);
    setAnoReferencia(nAno);
  }
  /**
   * Sets the anoReferencia attribute of the PlanejamentoVendas object.
   * Anos com menos de tres ou quatro digitos sao completados com o
   * seculo ou milenio corrente.
   *
   * @param nAnoReferencia The new anoReferencia value
   */
  private void setAnoReferencia(int nAnoReferencia)
    throws ExcecaoAnoInvalido
  {
  	// The range check comes after the fetch but before any dirty call, so a rejected year leaves
  	// the object unmarked and ano unchanged.
  	if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
    GregorianCalendar dataHoje = new GregorianCalendar();
    int anoHoje = dataHoje.get(Calendar.YEAR);
    if (nAnoReferencia < 0 || nAnoReferencia > 9999)
      throw (new ExcecaoAnoInvalido());
    else
    {
      // Years below 100 keep the current century: with a current year of 3456, input 7 gives 3456
      // - 56 + 7 = 3407, and input 0 gives 3400.
      if (nAnoReferencia < 100)
      {
      	if ((super.ODIObjectState & 2) != 0)
      			ObjectStore.dirty(this);
        ano = anoHoje - (anoHoje % 100) + nAnoReferencia;
      }
      else
        if (nAnoReferencia < 1000)
        {
        	if ((super.ODIObjectState & 2) != 0)
	    			ObjectStore.dirty(this);
          // Years 100 to 999 keep the current millennium: with a current year of 3456, input 123
          // gives 3456 - 456 + 123 = 3123.
          ano = anoHoje - (anoHoje % 1000) + nAnoReferencia;
        }
        else
        {
        	if ((super.ODIObjectState & 2) != 0)
      				ObjectStore.dirty(this);
        	// Years 1000 to 9999 are stored as given, as with the 2000 used in main.
        	ano = nAnoReferencia;
        }
    }
  }
  /**
   * Sets the loja attribute of the PlanejamentoVendas object
   *
   * @param nLoja The new loja value
   */
  private void setLoja(String nLoja)
    throws ExcecaoStringInvalido
  {
  	if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
    // A null store code throws ExcecaoStringInvalido carrying ERRO_LOJA and leaves loja unchanged;
    // otherwise the object is marked dirty when needed and the value is stored.
    if ((nLoja == null) || (nLoja == ""))
      throw (new ExcecaoStringInvalido(PlanejamentoVendas.ERRO_LOJA));
    else
    {
    	if ((super.ODIObjectState & 2) != 0)
    			ObjectStore.dirty(this);
      loja = nLoja;
    }
  }
  /**
   * Sets the mercadologico attribute of the PlanejamentoVendas object
   *
   * @param nMercadologico The new mercadologico value
   */
  private void setMercadologico(String nMercadologico)
    throws ExcecaoStringInvalido
  {
  	if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
    // Same rule as setLoja, with ERRO_MERCADOLOGICO as the error code.
    if ((nMercadologico == null) || (nMercadologico == ""))
      throw (new ExcecaoStringInvalido(PlanejamentoVendas.ERRO_MERCADOLOGICO));
    else
    {
    	if ((super.ODIObjectState & 2) != 0)
    			ObjectStore.dirty(this);
      mercadologico = nMercadologico;
    }
  }
  /**
   * Sets the mesReferencia attribute of the PlanejamentoVendas object
   *
   * @param nMesReferencia The new mesReferencia value
   */
  private void setMesReferencia(int nMesReferencia)
    throws ExcecaoMesInvalido
  {
  	if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
    // Months run from 1 to 12 inclusive; 0 or 13 throws ExcecaoMesInvalido before the object is
    // marked dirty.
    if ((nMesReferencia < 1) || (nMesReferencia > 12))
      throw (new ExcecaoMesInvalido());
    else
    {
    	if ((super.ODIObjectState & 2) != 0)
    			ObjectStore.dirty(this);
      mes = nMesReferencia;
    }
  }
  /**
   * Sets the valorPlanejado attribute of the PlanejamentoVendas object
   *
   * @param nValorPlanejado The new valorPlanejado value
   */
  public void setValorPlanejado(CSIBigDecimal nValorPlanejado)
    throws ExcecaoValorInvalido
  {
  	// Unlike the private setters, this one does not call ObjectStore.fetch first; it only marks
  	// the object dirty when bit 2 of ODIObjectState is set.
  	if ((super.ODIObjectState & 2) != 0)
	  			ObjectStore.dirty(this);
    // Rounds half up to two decimal places, so 10.5 is stored as 10.50 and 10.125 as 10.13; a null
    // argument throws NullPointerException.
    valorPlanejado = nValorPlanejado.setScale(2, BigDecimal.ROUND_HALF_UP);
  }
  /**
   * Gets the anoReferencia attribute of the PlanejamentoVendas object
   *
   * @return The anoReferencia value
   */
  public int getAnoReferencia()
  {
  	if (super.ODIObjectState < 0)
 			ObjectStore.fetch(this);
    return (ano);
  }

	

  /**
   * Gets the chave attribute of the PlanejamentoVendas object
   *
   * @return The chave value
   */
  public Chave getChave()
  {
  	if (super.ODIObjectState < 0)
 			ObjectStore.fetch(this);
    // The fields are read directly, which is why the fetch guard comes first. The four parts are
    // joined with no separator, so store Loja01, mercadologico CodMerc01, month 4 and year 2000
    // give Loja01CodMerc0142000; String.valueOf writes the month without a leading zero.
    String str = loja + mercadologico + String.valueOf(mes) + String.valueOf(ano);
    return (new ChaveString(str));
  }
  /**
   * Gets the chaveString attribute of the PlanejamentoVendas object
   *
   * @return The chaveString value
   */
  public String getChaveString()
  {
    // Goes through getChave, so it gets the same fetch guard and the same joined string.
    Chave chave = getChave();
    return (chave.toString());
  }
  /**
   * Gets the dados attribute of the PlanejamentoVendas object
   *
   * @return The dados value
   */
  public DadosGerais getDados()
  {
    // Builds a DadosPlanejamentoVendas snapshot through the public getters; store, mercadologico,
    // planned value and the two dates are set only when non-null, while month and year are always
    // set because they are ints.
    DadosGerais dados = new DadosPlanejamentoVendas();
    if (getLoja() != null)
    {
      DadoString dadoLoja = new DadoString();
      dadoLoja.setValor(getLoja());
      ((DadosPlanejamentoVendas) dados).setLoja(dadoLoja);
    }
    if (getMercadologico() != null)
    {
      DadoString dadoMercadologico = new DadoString();
      dadoMercadologico.setValor(getMercadologico());
      ((DadosPlanejamentoVendas) dados).setMercadologico(dadoMercadologico);
    }
    if (getValorPlanejado() != null)
    {
      DadoCSIBigDecimal dadoValorPlanejado = new DadoCSIBigDecimal();
      dadoValorPlanejado.setValor(getValorPlanejado());
      ((DadosPlanejamentoVendas) dados).setValorPlanejado(dadoValorPlanejado);
    }
    DadoInt dadoMes = new DadoInt();
    dadoMes.setValor(getMesReferencia());
    ((DadosPlanejamentoVendas) dados).setMes(dadoMes);
    DadoInt dadoAno = new DadoInt();
    dadoAno.setValor(getAnoReferencia());
    ((DadosPlanejamentoVendas) dados).setAno(dadoAno);
    // The last-change and validity-start dates come from getters inherited from ObjetoCadastro,
    // not from fields of this class.
    if (getDataUltimaAlteracao() != null)
    {
      DadoData dadoDataUltAlteracao = new DadoData();
      dadoDataUltAlteracao.setValor(getDataUltimaAlteracao());
      ((DadosPlanejamentoVendas) dados).setDataUltimaAlteracao(dadoDataUltAlteracao);
    }
    if (getDataInicioValidade() != null)
    {
      DadoData dadoDataInicioValidade = new DadoData();
      dadoDataInicioValidade.setValor(getDataInicioValidade());
      ((DadosPlanejamentoVendas) dados).setDataInicioValidade(dadoDataInicioValidade);
    }
    
    
    
    return (dados);
  }
  /**
   * Gets the loja attribute of the PlanejamentoVendas object
   *
   * @return The loja value
   */
  public String getLoja()
  {
  	if (super.ODIObjectState < 0)
	 		ObjectStore.fetch(this);
    return (loja);
  }
  /**
   * Gets the mercadologico attribute of the PlanejamentoVendas object
   *
   * @return The mercadologico value
   */
  public String getMercadologico()
  {
  	if (super.ODIObjectState < 0)
 			ObjectStore.fetch(this);
    return (mercadologico);
  }
  /**
   * Gets the mesReferencia attribute of the PlanejamentoVendas object
   *
   * @return The mesReferencia value
   */
  public int getMesReferencia()
  {
  	if (super.ODIObjectState < 0)
 			ObjectStore.fetch(this);
    return (mes);
  }
  /**
   * Gets the valorPlanejado attribute of the PlanejamentoVendas object
   *
   * @return The valorPlanejado value
   */
  public CSIBigDecimal getValorPlanejado()
  {
  	if (super.ODIObjectState < 0)
 			ObjectStore.fetch(this);
    return (valorPlanejado);
  }
  /**
   * Imprime os dados do planejamento no console.
   */
  public void imprime()
  {
    // The separator line goes through CSIDebug, while the field values go straight to System.out.
    CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    System.out.println("Loja: " + getLoja());
    System.out.println("Mercadologico: " + getMercadologico());
    System.out.println("Valor Planejado: " + getValorPlanejado());
    System.out.println("Mes: " + getMesReferencia());
    System.out.println("Ano: " + getAnoReferencia());
  }
  /**
   * Verifica se o planejamento pertence a faixa de lojas e ao mes/ano informados.
   */
  public boolean isNoMes(String lojaInicio, String lojaFim, Integer mes, Integer ano)
  {
    // Store codes are compared with String.compareTo, so the range is inclusive and lexicographic:
    // Loja10 lies between Loja1 and Loja2. A null bound, month or year throws NullPointerException
    // once its test is reached.
    if ((this.getLoja().compareTo(lojaInicio) >= 0) &&
      (this.getLoja().compareTo(lojaFim) <= 0) &&
      (mes.intValue() == this.getMesReferencia()) &&
      (ano.intValue() == this.getAnoReferencia()))
      return true;
    else
      return false;
  }
  /**
   * Verifica se o planejamento pertence a faixa de lojas, ao mercadologico
   * e ao mes/ano informados.
   */
  public boolean isNoMesMercadologico(String lojaInicio, String lojaFim, Integer mes, Integer ano, String mercadologico)
  {
    // Same inclusive store range as isNoMes, then an exact, case-sensitive equals on the
    // mercadologico (a null argument just gives false), then month and year; each stage that
    // passes logs a line, so the log shows how far a record got before it failed.
    if ((this.getLoja().compareTo(lojaInicio) >= 0) &&
      (this.getLoja().compareTo(lojaFim) <= 0))
    {
      CSIDebug.println("PlanejamentoVendas::isNoMesMercadologico - Achou loja");
      if (this.getMercadologico().equals(mercadologico))
      {
        CSIDebug.println("PlanejamentoVendas::isNoMesMercadologico - Achou mercadologico");
        if ((mes.intValue() == this.getMesReferencia()) &&
          (ano.intValue() == this.getAnoReferencia()))
        {
          CSIDebug.println("PlanejamentoVendas::isNoMesMercadologico - Achou mes/ano");
          return true;
        }
      }
    }
    return false;
  }
  /**
   * Manual check that builds one plan with value 10.5, which setValorPlanejado stores as 10.50,
   * then prints its fields and key; each checked exception from the constructor is caught and its
   * stack trace printed.
   */
  public static void main(String[] _args)
  {
    CSIDebug.println("#####################################");
    CSIDebug.println("Inicio do teste de Planejamento de Vendas");
    CSIDebug.println("#####################################");
    CSIDebug.println("Vou criar um Planejamento de Vendas:");
    String TesteLoja = "Loja01";
    String TesteMercadologico = "CodMerc01";
    CSIBigDecimal TesteValorPlanejado = new CSIBigDecimal("10.5", 1);
    int TesteMes = 4;
    int TesteAno = 2000;
    try
    {
      PlanejamentoVendas planejamentoVendas = new PlanejamentoVendas(
        TesteLoja,
        TesteMercadologico,
        TesteValorPlanejado,
        TesteMes,
        TesteAno);
        
      CSIDebug.println("O planejamento de vendas criado foi: ");
      CSIDebug.println("Loja: " + planejamentoVendas.getLoja());
      CSIDebug.println("mercadologico: " + planejamentoVendas.getMercadologico());
      CSIDebug.println("Valor Planejado: " + planejamentoVendas.getValorPlanejado());
      CSIDebug.println("Mes: " + planejamentoVendas.getMesReferencia());
      CSIDebug.println("Ano: " + planejamentoVendas.getAnoReferencia());

      CSIDebug.println("A chave do planejamento  eh:" + planejamentoVendas.getChaveString());
    }
    catch (ExcecaoStringInvalido e)
    {
      e.printStackTrace();
    }
    catch (ExcecaoAnoInvalido e)
    {
      e.printStackTrace();
    }
    catch (ExcecaoMesInvalido e)
    {
      e.printStackTrace();
    }
    catch (ExcecaoValorInvalido e)
    {
      e.printStackTrace();
    }
  }

	/**
	 * ClassInfo looked up once by this class name and shared by initializeContents and
	 * flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.PlanejamentoVendas");
	public void initializeContents(GenericObject go) { 
 		ClassInfo _ci = myOdiClassInfoInstance; 
 		// Field indices 1 to 5 follow the order of the fields array in
 		// PlanejamentoVendasClassInfo, so adding or reordering a field means changing that array,
 		// this method, flushContents and clearContents together. The superclass reads its own
 		// fields after these.
 		loja = go.getStringField(1, _ci); 
 		mercadologico = go.getStringField(2, _ci); 
 		valorPlanejado = (com.fensaro.util.CSIBigDecimal) go.getClassField(3, _ci); 
 		mes = go.getIntField(4, _ci); 
 		ano = go.getIntField(5, _ci); 
 	 	super.initializeContents(go);
 	}
	public void flushContents(GenericObject go) { 
 		ClassInfo _ci = myOdiClassInfoInstance; 
 		// Writes the five fields back with the same indices that initializeContents uses, then
 		// lets the superclass write its own.
 		go.setStringField(1, loja, _ci); 
 		go.setStringField(2, mercadologico, _ci); 
 		go.setClassField(3, valorPlanejado, _ci);
 		go.setIntField(4, mes, _ci); 
 		go.setIntField(5, ano, _ci); 
 	 	super.flushContents(go);
 	}
	public void clearContents() { 
 		// Resets the five fields to null or 0, then lets the superclass clear its own.
 		loja = null; 
 		mercadologico = null; 
 		valorPlanejado = null; 
 		mes = 0; 
 		ano = 0; 
 		super.clearContents();
 	}
 	/**
 	 * Constructor used by PlanejamentoVendasClassInfo.create; it skips the checking setters, so
 	 * the fields keep their Java defaults until initializeContents fills them.
 	 */
 	public PlanejamentoVendas(ClassInfo myClassInfo) {
 		super(myClassInfo);
 	}
}
