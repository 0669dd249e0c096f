/*
 * Holds one persistent bordero transaction: the store name, payment, bank account, deposit and
 * bordero fields on top of what TransacaoSP keeps, stored through the ODI ObjectStore API. Each
 * getter fetches the object first when ODIObjectState is negative. Each setter marks the object
 * dirty when bit 2 of that state is set, so reads see stored data and writes are recorded.
 * initializeContents and flushContents copy the ten fields from and to a GenericObject by field
 * number, then hand off to the superclass, and clearContents empties them. getDados copies the
 * whole transaction, inherited fields included, into a DadosTransacaoBordero of Dado wrappers,
 * leaving out null values.
 */
package com.fensaro.info.transacoes.sp;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoBordero extends TransacaoSP
{
  private String nomeLoja;
  private String formaPagamento;
  private String codigoBanco;
  private String codigoAgencia;
  private String numeroConta;
  private Data dataDeposito;
  private String dp6;
  private long numeroBordero;
  private Data dataConfirmaBordero;
  private CSIBigDecimal valorTotalBordero;

  /**
   * Schema lookup by class name, done once when the class loads; every GenericObject field read
   * and write in this class passes it.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
    "com.fensaro.info.transacoes.sp.TransacaoBordero");

  /**
   * No-argument constructor; it starts the total at zero, so getDados reports a total even before
   * one is set.
   */
  public TransacaoBordero()
  {
  	this.valorTotalBordero=CSIBigDecimal.getZero();
  }

  /**
   * Builds a new transaction through TransacaoSP from the number, date and store code, which may
   * throw the date or string exceptions. It then sets the total to zero and the transaction type
   * code to 68.
   */
  public TransacaoBordero(int i, Data dt, String codLoja) throws ExcecaoDataInvalida, ExcecaoStringInvalido
  {
    super(i, dt, codLoja);
    this.valorTotalBordero=CSIBigDecimal.getZero();
    this.tipoTransacao = 68;
  }

  /**
   * Like every getter here, it calls ObjectStore.fetch first when ODIObjectState is negative, so
   * the field is loaded from the store before it is read.
   */
  public String getCodigoAgencia() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return codigoAgencia;
  }
  public String getCodigoBanco() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return codigoBanco;
  }

  /**
   * Builds a new DadosTransacaoBordero from this transaction. Object fields are wrapped and set
   * only when non-null, so a null field leaves that output field unset. The int, boolean and long
   * values are always copied. Each getter call here may trigger a fetch.
   */
  public DadosGerais getDados()
  {
    // Guardam o ultimo vetor recuperado do ODI, para nao repetir o fetch
    // do mesmo vetor a cada iteracao.
    String[] tempInformacoesDetalhe0 = null;
    String[] tempInformacoesDetalhe1 = null;

    DadosTransacaoBordero objDadosOut = new DadosTransacaoBordero();
    DadoInt temp1 = new DadoInt();

    temp1.setValor(this.getTipoTransacao());
    objDadosOut.setTipoTransacao(temp1);
    temp1 = new DadoInt();
    temp1.setValor(this.getNumero());
    objDadosOut.setNumeroTransacao(temp1);
    if ( this.getStatus() != null )
    {
      DadoString temp2 = new DadoString();
      temp2.setValor(this.getStatus());
      objDadosOut.setStatus(temp2);
    }
    if ( this.getNumeroPDV() != null )
    {
      DadoString temp2 = new DadoString();
      temp2.setValor(this.getNumeroPDV());
      objDadosOut.setNumeroPDV(temp2);
    }
    if ( this.getCodigoLoja() != null )
    {
      DadoString temp2 = new DadoString();
      temp2.setValor(this.getCodigoLoja());
      objDadosOut.setCodigoLoja(temp2);
    }
    if ( this.getData() != null )
    {
      DadoData temp2 = new DadoData();
      temp2.setValor(this.getData());
      objDadosOut.setData(temp2);
    }
    if ( this.getDataAbertura() != null )
    {
      DadoData temp2 = new DadoData();
      temp2.setValor(this.getDataAbertura());
      objDadosOut.setDataAbertura(temp2);
    }
    // Each InformeExcecao becomes a DadoInformeExcecao, wrapped in a DadoOpcaoVetorInformeExcecao
    // and collected in order into one DadoVetor.
    if ( this.getInformeExcecao() != null ) {
      DadoVetor temp2 = new DadoVetor();
      Vector vtInformeExcecao = new Vector();

      Enumeration eInformeExcecao = this.getInformeExcecao().elementos();

      while (eInformeExcecao.hasMoreElements()) {
        InformeExcecao informeExcecao =
          (InformeExcecao) eInformeExcecao.nextElement();
        DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao =
          new DadoOpcaoVetorInformeExcecao();
        DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
        DadoString dadoString = new DadoString();

        dadoString.setValor(informeExcecao.getNomeExcecao());
        dadoInformeExcecao.setNomeExcecao(dadoString);

        dadoString = new DadoString();
        dadoString.setValor(informeExcecao.getCodigoMensagem());
        dadoInformeExcecao.setCodigoMensagem(dadoString);

        dadoString = new DadoString();
        dadoString.setValor(informeExcecao.getComplemento());
        dadoInformeExcecao.setComplemento(dadoString);

        DadoHora dadoHora = new DadoHora();
        dadoHora.setValor(informeExcecao.getHora());
        dadoInformeExcecao.setHora(dadoHora);

        // Detail strings are copied one by one and null entries are skipped, so the output vector
        // can be shorter than the array. For an array of three where index 1 is null, two values
        // are added: those at indexes 0 and 2.
        if (informeExcecao.getInformacoesDetalhe() != null) {
          DadoVetor dadoVetorInformacoesDetalhe = new DadoVetor();
          for (int i = 0; i < informeExcecao.getInformacoesDetalhe().length;
               i++) {
            // The array is fetched only when its reference differs from the last one fetched, so
            // one fetch serves every index of the same array. The cache variables live at method
            // scope, so they also carry over from one exception entry to the next.
            String[] temp = informeExcecao.getInformacoesDetalhe();
            // faulting....
            if (temp != tempInformacoesDetalhe0) {
              ObjectStore.fetch(temp);
              tempInformacoesDetalhe0 = temp;
            }
            if (temp[i] != null) {
              temp = informeExcecao.getInformacoesDetalhe();
              // faulting....
              if (temp != tempInformacoesDetalhe1) {
                ObjectStore.fetch(temp);
                tempInformacoesDetalhe1 = temp;
              }
              DadoOpcaoVetorValorString dadoOpcaoVetorValorString =
                new DadoOpcaoVetorValorString();
              dadoOpcaoVetorValorString.setValor(temp[i]);
              dadoVetorInformacoesDetalhe.getValor().add(
                dadoOpcaoVetorValorString);
            }
          }
          dadoInformeExcecao.setInformacoesDetalhe(dadoVetorInformacoesDetalhe);
        }

        dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
        vtInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
      }

      temp2.setValor(vtInformeExcecao);
      objDadosOut.setInformeExcecao(temp2);
    }
    // The processed flag and the origin are always set, since booleans have no null case.
    DadoBoolean dadoBoolean = new DadoBoolean();
    dadoBoolean.setValor(this.isProcessadoSP());
    objDadosOut.setProcessadoSP(dadoBoolean);
    dadoBoolean = new DadoBoolean();
    dadoBoolean.setValor(this.getOrigemTransacao());
    objDadosOut.setOrigemTransacao(dadoBoolean);

    if ( this.getDataInicioValidade() != null )
    {
      DadoData temp2 = new DadoData();
      temp2.setValor(this.getDataInicioValidade());
      objDadosOut.setDataInicioValidade(temp2);
    }
    if ( this.getDataUltimaAlteracao() != null )
    {
      DadoData temp2 = new DadoData();
      temp2.setValor(this.getDataUltimaAlteracao());
      objDadosOut.setDataUltimaAlteracao(temp2);
    }

		if (this.getNomeLoja()!=null) {
    	DadoString temp2 = new DadoString();
    	temp2.setValor(this.getNomeLoja());
    	objDadosOut.setNomeLoja(temp2);
    }
		if (this.getformaPagamento()!=null) {
    	DadoString temp2 = new DadoString();
    	temp2.setValor(this.getformaPagamento());
    	objDadosOut.setFormaPagamento(temp2);
    }
		if (this.getCodigoBanco()!=null) {
    	DadoString temp2 = new DadoString();
    	temp2.setValor(this.getCodigoBanco());
    	objDadosOut.setCodigoBanco(temp2);
    }
		if (this.getCodigoAgencia()!=null) {
    	DadoString temp2 = new DadoString();
    	temp2.setValor(this.getCodigoAgencia());
    	objDadosOut.setCodigoAgencia(temp2);
    }
		if (this.getNumeroConta()!=null) {
    	DadoString temp2 = new DadoString();
    	temp2.setValor(this.getNumeroConta());
    	objDadosOut.setNumeroConta(temp2);
    }
		if (this.getDataDeposito()!=null) {
    	DadoData temp2 = new DadoData();
    	temp2.setValor(this.getDataDeposito());
    	objDadosOut.setDataDeposito(temp2);
    }
		if (this.getDp6()!=null) {
    	DadoString temp2 = new DadoString();
    	temp2.setValor(this.getDp6());
    	objDadosOut.setDp6(temp2);
    }
		
    // numeroBordero is a primitive long, so it is always copied, as 0 when it was never set.
    DadoLong temp2 = new DadoLong();
    temp2.setValor(this.getNumeroBordero());
    objDadosOut.setNumeroBordero(temp2);


		if (this.getDataConfirmaBordero()!=null) {
    	DadoData temp2b = new DadoData();
    	temp2b.setValor(this.getDataConfirmaBordero());
    	objDadosOut.setDataConfirmaBordero(temp2b);
    }

		// The total is null after clearContents or after a null is passed to setValorTotalBordero;
		// both public constructors start it at zero.
		if (this.getValorTotalBordero()!=null) {
    	DadoCSIBigDecimal temp2c = new DadoCSIBigDecimal();
    	temp2c.setValor(this.getValorTotalBordero());
    	objDadosOut.setValorTotalBordero(temp2c);
    }
    
    return objDadosOut;
  }

  public Data getDataConfirmaBordero() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return dataConfirmaBordero;
  }

  public Data getDataDeposito() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return dataDeposito;
  }
  public String getDp6() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return dp6;
  }
  public String getformaPagamento() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return formaPagamento;
  }
  public String getNomeLoja() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return nomeLoja;
  }
  public long getNumeroBordero() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return numeroBordero;
  }
  public String getNumeroConta() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return numeroConta;
  }
  public CSIBigDecimal getValorTotalBordero() 
  {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
    return valorTotalBordero;
  }
	
  /**
   * Like every setter here, it calls ObjectStore.dirty before assigning when bit 2 of
   * ODIObjectState is set, so the change is recorded for the store to save.
   */
  public void setCodigoAgencia(String x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    codigoAgencia = x;
  }
  public void setCodigoBanco(String x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    codigoBanco = x;
  }
  public void setDataConfirmaBordero(Data x) 
  {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    dataConfirmaBordero = x;
  }
  public void setDataDeposito(Data x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    dataDeposito = x;

  }
  public void setDp6(String x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    dp6 = x;
  }
  public void setformaPagamento(String x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    formaPagamento = x;
  }
  public void setNomeLoja(String x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    nomeLoja = x;
  }
  public void setNumeroBordero(long x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    numeroBordero = x;

  }
  public void setNumeroConta(String x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    numeroConta = x;

  }
  public void setValorTotalBordero(CSIBigDecimal x) 
  {

		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		valorTotalBordero = x;
  }
	
	/**
	 * Loads the ten fields from the GenericObject by number, 1 to 10, in the order the fields are
	 * declared in TransacaoBorderoClassInfo, then lets the superclass load its own. Keep the
	 * numbers in step with that list, or values land in the wrong fields. Fields 6, 9 and 10 come
	 * back as objects and are cast to Data and CSIBigDecimal.
	 */
	public void initializeContents(GenericObject g) {
		ClassInfo ci = myOdiClassInfoInstance;
		nomeLoja=g.getStringField(1, ci);
		formaPagamento=g.getStringField(2, ci);
		codigoBanco=g.getStringField(3, ci);
		codigoAgencia=g.getStringField(4, ci);
		numeroConta=g.getStringField(5, ci);
		dataDeposito=(Data)g.getClassField(6, ci);
		dp6=g.getStringField(7, ci);
		numeroBordero=g.getLongField(8, ci);
		dataConfirmaBordero=(Data)g.getClassField(9, ci);
		valorTotalBordero=(CSIBigDecimal)g.getClassField(10, ci);
		super.initializeContents(g);
		}

//      Method to copy contents from this object into the generic object.
//
public void flushContents(GenericObject g) {
	// Writes the fields back under the same numbers that initializeContents reads, then writes the
	// superclass's fields. A change to one of these methods needs the same change in the other.
	ClassInfo ci = myOdiClassInfoInstance;
	g.setStringField(1,nomeLoja,ci);
	g.setStringField(2,formaPagamento,ci);
	g.setStringField(3,codigoBanco,ci);
	g.setStringField(4,codigoAgencia,ci);
	g.setStringField(5,numeroConta,ci);
	g.setClassField(6,dataDeposito,ci);
	g.setStringField(7,dp6,ci);
	g.setLongField(8,numeroBordero,ci);
	g.setClassField(9,dataConfirmaBordero,ci);
	g.setClassField(10,valorTotalBordero,ci);
	super.flushContents(g);
	}

	/**
	 * Resets every field of this class to null, and numeroBordero to 0, before the superclass
	 * clears its own. Here the total becomes null, not zero.
	 */
	public void clearContents() {
		this.nomeLoja=null;
		this.formaPagamento=null;
		this.codigoBanco=null;
		this.codigoAgencia=null;
		this.numeroConta=null;
		this.dataDeposito=null;
		this.dp6=null;
		this.numeroBordero=0;
		this.dataConfirmaBordero=null;
		this.valorTotalBordero=null;
		super.clearContents();
		}

	/**
	 * Used by TransacaoBorderoClassInfo.create. Unlike the other constructors it sets no total and
	 * leaves the fields for initializeContents to fill.
	 */
	public TransacaoBordero(ClassInfo ci) {
		super(ci);
		}

}
