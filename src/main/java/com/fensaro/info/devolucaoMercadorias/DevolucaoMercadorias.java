/*
 * Holds one goods return record (store, PDV, date, amount, flags, authorization keys and item
 * list) as an object kept in an ODI object store. Every getter of a stored field first calls
 * ObjectStore.fetch when ODIObjectState is negative. Every setter calls ObjectStore.dirty when bit
 * 0x2 of that state is set, before it assigns. getDados copies the fields into a
 * DadosDevolucaoMercadorias transfer object. initializeContents, flushContents and clearContents
 * move the fields to and from a GenericObject using the numbering laid out in
 * DevolucaoMercadoriasClassInfo.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

/**
 * Identity comes from getChave, which pairs nsu with codigoLoja, and the IntDados contract is met
 * by getDados.
 */
public class DevolucaoMercadorias extends ObjetoCadastro implements IntDados {
  /**
   * número único da devolução
   */
	private int nsu;
	/**
	 * Vide constantes desta classe
	 */
	private String status;
	/**
	* Numero do PDV da devolução
	*/
	private String numeroPDV;
	/**
	 * Código da loja da devolução
	 */
	private String codigoLoja;
	/**
	 * Data em que a mercadoria foi devolvida
	 */
	private com.fensaro.info.datas.Data data;
	/**
	 * Valor da devolução
	 */
	private CSIBigDecimal valorDevolucao;
	/**
	 * Indica se a devolução é com ticket
	 */
	private boolean devolucaoComTicket;
	/**
	 * Indica se a devolução é por dinheiro
	 */
	private boolean devolucaoPorEspecie;
	/**
	 * Codigo da devolucao
	 */
	private String codigoDevolucao;
	/**
	 * Operador que realizou a devolução de mercadorias
	 */
	private Chave chaveOperador;
	/**
	 * Usuario responsável pela autorização
	 */
	private Chave usuarioAutorizacao;
	/**
	 * Evento de autorização da devolução de mercadoria
	 */
	private Chave eventoAutorizacao;
	/**
	 * lista de itens da devolução
	 */
	private ListaItensDevolucao itensDevolucao;
	/**
	* Constantes para o campo status
	*/
	public static final String EMITIDA = "01";
	/**
	 * Status codes are two-digit strings and are not declared in numeric order;
	 * EMITIDA_RETAGUARDA, "10", appears further down among the other fields.
	 */
	public static final String REEMITIDA = "04";
	public static final String CANCELADA_OPERADOR = "02";
	public static final String CANCELADA_FIM_DE_DIA = "03";
	public static final String UTILIZADA_ECF_AUTOMATICA = "05";
	public static final String UTILIZADA_ECF_MANUAL = "06";
	public static final String REEMITIDA_UTILIZADA_ECF_MANUAL = "08";
	public static final String REEMITIDA_UTILIZADA_ECF_AUTOMATICA = "07";
    public static final String EXCLUIDA = "09";
	/**
	 * Message code given to ExcecaoStringInvalido when a constructor receives a null PDV or store
	 * code.
	 */
	private static final String MENSAGEM = "TR01";
	private static final long serialVersionUID = -6152957326969268787L;
	/**
	 * Key of a sale transaction; it is persisted as field 14, but neither validating constructor
	 * sets it and getDados does not export it.
	 */
	private ChaveTransacao chaveTransVenda;;
	public static final String EMITIDA_RETAGUARDA = "10";
	/**
	 * Schema handle looked up by the class's full name; every GenericObject read and write in
	 * initializeContents and flushContents passes it along with the field number.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias");

  /**
   * Creates an issued return with only number, PDV, date and store set, so amount, flags, keys and
   * items stay at their Java defaults. A null pdv or loja throws ExcecaoStringInvalido and a null
   * novaData throws ExcecaoDataInvalida, with the string check made first.
   */
  public DevolucaoMercadorias(int numero, String pdv, Data novaData, String loja) throws ExcecaoStringInvalido, ExcecaoDataInvalida{
  	status = EMITIDA;
	  if (pdv == null || loja == null)
		  throw new ExcecaoStringInvalido(MENSAGEM);
	  if (novaData == null)
		  throw new ExcecaoDataInvalida();
	  setNumeroPDV(pdv);
	  data = novaData;
	  nsu = numero;
	  setStatus(EMITIDA);
	  setCodigoLoja(loja);
  }

  /**
   * Builds a fully populated return after the same null checks on PDV, store and date;
   * eventoAutorizacao and chaveTransVenda are not set here.
   */
  public DevolucaoMercadorias(Chave newOperador,
	String newCodigoDevolucao,
	Data newData,
	String newLoja,
	boolean isDevolucaoComTicket,
	boolean isDevolucaoPorEspecie,
	ListaItensDevolucao newItens,
	int newNsu,
	String newPdv,
	String newStatus,
	Chave newUsuarioAutorizacao,
	CSIBigDecimal newValorDevolucao) throws ExcecaoStringInvalido, ExcecaoDataInvalida{
  // This is only a default: setStatus further down replaces it with newStatus, even when newStatus
  // is null.
  status = EMITIDA;
   if (newPdv == null || newLoja == null)
	  throw new ExcecaoStringInvalido(MENSAGEM);
   if (newData == null)
	  throw new ExcecaoDataInvalida();
   setChaveOperador(newOperador);
   setCodigoDevolucao(newCodigoDevolucao);
   setData(newData);
   setCodigoLoja(newLoja);
   setDevolucaoComTicket(isDevolucaoComTicket);
   setDevolucaoPorEspecie(isDevolucaoPorEspecie);
   setItensDevolucao(newItens);
   setNsu(newNsu);
   setNumeroPDV(newPdv);
   setStatus(newStatus);
   // setUsuarioAutorizacao ignores null, so a null newUsuarioAutorizacao leaves the field at its
   // default of null.
   setUsuarioAutorizacao(newUsuarioAutorizacao);
   setValorDevolucao(newValorDevolucao);
  }

  /**
   * @return Chave
   */
  public Chave getChave() {
	// A new key object is built on each call, so it reflects the current nsu and store code; for
	// example nsu 15 at store "001" gives a key made of 15 and "001".
	return new ChaveDevolucaoMercadorias(getNsu(), getCodigoLoja());
  }

  /**
  * Getter para atributo chaveOperador
  * @return Chave
  */
  public Chave getChaveOperador(){
		// A negative ODIObjectState means the fields are not yet loaded, so ObjectStore.fetch is
		// called before the read; every getter repeats this guard.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
  	return chaveOperador;
  }

  /**
	 * @return String
   */
  public String getChaveString() {
	// Text form of the key from getChave, so it changes whenever nsu or the store code changes.
	return getChave().toString();
  }

  /**
  * Getter para atributo codigoDevolucao
  * @return String
  */
  public String getCodigoDevolucao(){
		if (ODIObjectState < 0) ObjectStore.fetch(this);
  	return codigoDevolucao;
  }

	/**
  * Getter para atributo codigoLoja
  * @return String
  */
  public String getCodigoLoja(){
		if (ODIObjectState < 0) ObjectStore.fetch(this);
	  return codigoLoja;
  }

  /**
   * @see com.fensaro.info.tiposGerais.IntDados#getDados()
   */
  public DadosGerais getDados() {
	// Null reference fields are skipped and leave the matching transfer field unset, while nsu and
	// both booleans are always copied. chaveTransVenda has no counterpart here and is not
	// exported.
	DadosDevolucaoMercadorias dados = new DadosDevolucaoMercadorias();
	DadoInt dadoNsu = new DadoInt();
	dadoNsu.setValor(getNsu());
	dados.setNsu(dadoNsu);
	if (getStatus() != null){
		DadoString dadoStatus = new DadoString();
		dadoStatus.setValor(getStatus());
		dados.setStatus(dadoStatus);
	}
	if (getNumeroPDV() != null){
		DadoString dadoNumeroPDV = new DadoString();
		dadoNumeroPDV.setValor(getNumeroPDV());
		dados.setNumeroPDV(dadoNumeroPDV);
	}
	if (getCodigoLoja() != null){
		DadoString dadoCodigoLoja = new DadoString();
		dadoCodigoLoja.setValor(getCodigoLoja());
		dados.setCodigoLoja(dadoCodigoLoja);
	}
	if (getData() != null){
		DadoData dadoData = new DadoData();
		dadoData.setValor(getData());
		dados.setData(dadoData);
	}
	if (getCodigoDevolucao() != null){
		DadoString dadoCodigoDevolucao = new DadoString();
		dadoCodigoDevolucao.setValor(getCodigoDevolucao());
		dados.setCodigoDevolucao(dadoCodigoDevolucao);
	}
	DadoBoolean dadoDevolucaoComTicket = new DadoBoolean();
	dadoDevolucaoComTicket.setValor(isDevolucaoComTicket());
	dados.setDevolucaoComTicket(dadoDevolucaoComTicket);
	DadoBoolean dadoDevolucaoPorDinheiro = new DadoBoolean();
	dadoDevolucaoPorDinheiro.setValor(isDevolucaoPorEspecie());
	dados.setDevolucaoPorEspecie(dadoDevolucaoPorDinheiro);
	// Validity and last-change dates come from the inherited ObjetoCadastro accessors.
	if (getDataInicioValidade() != null){
		DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor(getDataInicioValidade());
		dados.setDataInicioValidade(dadoDataInicioValidade);
	}
	if (getDataUltimaAlteracao() != null){
		DadoData dadoDataUltimaAlteracao = new DadoData();
		dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
	}
	// Keys are exported only when they pass the instanceof ChaveString test, so a null key or any
	// other Chave subclass is silently left out.
	if (getUsuarioAutorizacao() instanceof ChaveString){
		DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
		dadoUsuarioAutorizacao.setValor((ChaveString)getUsuarioAutorizacao());
		dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
	}
	if (getEventoAutorizacao() instanceof ChaveString){
		DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
		dadoEventoAutorizacao.setValor((ChaveString)getEventoAutorizacao());
		dados.setEventoAutorizacao(dadoEventoAutorizacao);
	}

	if (getChaveOperador() instanceof ChaveString){
		DadoChaveString dadoChaveOperador = new DadoChaveString();
		dadoChaveOperador.setValor((ChaveString)getChaveOperador());
		dados.setChaveOperador(dadoChaveOperador);
	}
	if (getValorDevolucao() != null){
		DadoCSIBigDecimal dadoValorDevolucao = new DadoCSIBigDecimal();
		dadoValorDevolucao.setValor(getValorDevolucao());
		dados.setValorDevolucao(dadoValorDevolucao);
	}
	// Items are wrapped one by one in list order, index 0 to tamanho() minus 1, each as the item's
	// getDado() inside a DadoOpcaoVetorItemDevolucao. An empty list yields an empty vector, while
	// a null list leaves the field unset.
	if (getItensDevolucao() != null){
		DadoVetor dadoVetorItens = new DadoVetor();
		Vector vectorItens = new Vector();
		ListaItensDevolucao itens = getItensDevolucao();
		for (int i=0;i < itens.tamanho();i++) {
			// busca returns a general object, so the cast requires the list to hold only
			// ItemDevolucao entries; any other type throws ClassCastException.
			ItemDevolucao item = (ItemDevolucao) itens.busca(i);
			DadoOpcaoVetorItemDevolucao dado = new DadoOpcaoVetorItemDevolucao();
			dado.setValor(item.getDado());
			vectorItens.add(dado);
		}
		dadoVetorItens.setValor(vectorItens);
		dados.setItensDevolucao(dadoVetorItens);
	}
	return dados;
  }

  /**
	 * @return Data
   */
  public Data getData() {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return data;
  }

  /**
  * Getter para atributo eventoAutorizacao
  * @return Chave
  */
  public Chave getEventoAutorizacao(){
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
	  return eventoAutorizacao;
  }

  /**
  * Getter para atributo ListaItensDevolucao
  * @return ListaItensDevolucao
  */
  public ListaItensDevolucao getItensDevolucao(){
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
		return itensDevolucao;
  }

  /**
  * Getter para atributo nsu
  * @return int
  */
  public int getNsu(){
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
	  return nsu;
  }

	/**
	 * @return String
   */
  public String getNumeroPDV() {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return numeroPDV;
  }

  /**
  * Getter para atributo status
  * @return String
  */
  public String getStatus(){
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
		return status;
  }

  /**
	 * @return Chave
   */
  public Chave getUsuarioAutorizacao() {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return usuarioAutorizacao;
  }

  /**
	 * @return CSIBigDecimal
   */
  public CSIBigDecimal getValorDevolucao() {
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return valorDevolucao;
  }

	/**
  * Getter para atributo devolucaoComTicket
  * @return boolean
  */
  public boolean isDevolucaoComTicket(){
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
		return devolucaoComTicket;
  }

  /**
  * Getter para atributo devolucaoPorEspecie
  * @return boolean
  */
  public boolean isDevolucaoPorEspecie(){
  	if (ODIObjectState < 0) ObjectStore.fetch(this);
	  return devolucaoPorEspecie;
  }

  /**
  * Setter para atributo chaveOperador
  * @param Chave novoOperador
  */
  public void setChaveOperador(Chave novoOperador){
	// When bit 0x2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment so
	// the change is recorded for writing back; every setter uses this guard.
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
  	this.chaveOperador = novoOperador;
  }

	/**
  * Setter para atributo codigoDevolucao
  * @param newCodigoDevolucao String
  */
  public void setCodigoDevolucao(String newCodigoDevolucao){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.codigoDevolucao = newCodigoDevolucao;
  }

  /**
  * Setter para atributo codigoLoja
  * @param newCodigoLoja String
  */
  public void setCodigoLoja(String newCodigoLoja){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	this.codigoLoja = newCodigoLoja;
  }

	/**
  * Setter para atributo Data
  * @param Data newData
  */
  public void setData(Data newData){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	this.data = newData;
  }

  /**
  * Setter para atributo devolucaoComTicket
  * @param newDevolucaoComTicket boolean
  */
  public void setDevolucaoComTicket(boolean newDevolucaoComTicket){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	this.devolucaoComTicket = newDevolucaoComTicket;
  }

  /**
  * Setter para atributo devolucaoPorEspecie
  * @param newDevolucaoPorEspecie boolean
  */
  public void setDevolucaoPorEspecie(boolean newDevolucaoPorEspecie){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	 this.devolucaoPorEspecie = newDevolucaoPorEspecie;
  }

  /**
  * Setter para atributo eventoAutorizacao
  * @param Chave auto
  */
  public void setEventoAutorizacao(Chave auto){
	// Unlike most setters, this one fetches the object first and ignores null, so passing null
	// never clears an existing authorization event.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	if (auto != null) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.eventoAutorizacao = auto;
	}
  }

  /**
  * Setter para atributo ListaItensDevolucao
  * @param newItensDevolucao ListaItensDevolucao
  */
  public void setItensDevolucao(ListaItensDevolucao newItensDevolucao){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.itensDevolucao = newItensDevolucao;
  }

  /**
  * Setter para atributo nsu
  * @param newNsu int
  */
  public void setNsu(int newNsu){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	this.nsu = newNsu;
  }

	/**
	 * @param newNumeroPDV String
   */
  public void setNumeroPDV(String newNumeroPDV) {
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	this.numeroPDV = newNumeroPDV;
  }

  /**
  * Setter para atributo status
  * @param newStatus String
  */
  public void setStatus(String newStatus){
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.status = newStatus;
  }

  /**
  * Setter para atributo usuarioAutorizacao
  * @param Chave auto
  */
  public void setUsuarioAutorizacao(Chave auto){
	// Same rule as setEventoAutorizacao: a null argument is ignored and the current user key is
	// kept.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	if (auto != null) {
		if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		this.usuarioAutorizacao = auto;
	}
  }

	/* *
	 * @param CSIBigDecimal newValorDevolucao
	 */
   public void setValorDevolucao(CSIBigDecimal newValorDevolucao) {
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	this.valorDevolucao = newValorDevolucao;
   }
/**
 * @return Returns the chaveTransVenda.
 */
public ChaveTransacao getChaveTransVenda() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return chaveTransVenda;
}
/**
 * @param newChaveTransVenda The chaveTransVenda to set.
 */
public void setChaveTransVenda(ChaveTransacao newChaveTransVenda) {
	if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
	this.chaveTransVenda = newChaveTransVenda;
}
/**
 * Copies stored values into the fields by numbers 1 to 14, which follow the order of the fields
 * array in DevolucaoMercadoriasClassInfo. Reordering either side would load values into the wrong
 * fields or fail the casts.
 */
public void initializeContents(GenericObject odiObject) {
		nsu = odiObject.getIntField(1, myOdiClassInfoInstance);
		status = odiObject.getStringField(2, myOdiClassInfoInstance);
		numeroPDV = odiObject.getStringField(3, myOdiClassInfoInstance);
		codigoLoja = odiObject.getStringField(4, myOdiClassInfoInstance);
		data = (com.fensaro.info.datas.Data) odiObject.getClassField(5, myOdiClassInfoInstance);
		valorDevolucao = (com.fensaro.util.CSIBigDecimal) odiObject.getClassField(6, myOdiClassInfoInstance);
		devolucaoComTicket = odiObject.getBooleanField(7, myOdiClassInfoInstance);
		devolucaoPorEspecie = odiObject.getBooleanField(8, myOdiClassInfoInstance);
		codigoDevolucao = odiObject.getStringField(9, myOdiClassInfoInstance);
		chaveOperador = (com.fensaro.info.tiposGerais.Chave) odiObject.getClassField(10, myOdiClassInfoInstance);
		usuarioAutorizacao = (com.fensaro.info.tiposGerais.Chave) odiObject.getClassField(11, myOdiClassInfoInstance);
		eventoAutorizacao = (com.fensaro.info.tiposGerais.Chave) odiObject.getClassField(12, myOdiClassInfoInstance);
		itensDevolucao = (com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao) odiObject.getClassField(13, myOdiClassInfoInstance);
		chaveTransVenda = (com.fensaro.info.transacoes.ChaveTransacao) odiObject.getClassField(14, myOdiClassInfoInstance);
		// The superclass loads its inherited fields after this class's own.
		super.initializeContents(odiObject);
	}
	/**
	 * Mirror of initializeContents: writes each field under the same number, then lets the
	 * superclass write its own.
	 */
	public void flushContents(GenericObject odiObject) {
		odiObject.setIntField(1, nsu, myOdiClassInfoInstance);
		odiObject.setStringField(2, status, myOdiClassInfoInstance);
		odiObject.setStringField(3, numeroPDV, myOdiClassInfoInstance);
		odiObject.setStringField(4, codigoLoja, myOdiClassInfoInstance);
		odiObject.setClassField(5, data, myOdiClassInfoInstance);
		odiObject.setClassField(6, valorDevolucao, myOdiClassInfoInstance);
		odiObject.setBooleanField(7, devolucaoComTicket, myOdiClassInfoInstance);
		odiObject.setBooleanField(8, devolucaoPorEspecie, myOdiClassInfoInstance);
		odiObject.setStringField(9, codigoDevolucao, myOdiClassInfoInstance);
		odiObject.setClassField(10, chaveOperador, myOdiClassInfoInstance);
		odiObject.setClassField(11, usuarioAutorizacao, myOdiClassInfoInstance);
		odiObject.setClassField(12, eventoAutorizacao, myOdiClassInfoInstance);
		odiObject.setClassField(13, itensDevolucao, myOdiClassInfoInstance);
		odiObject.setClassField(14, chaveTransVenda, myOdiClassInfoInstance);
		super.flushContents(odiObject);
	}
	/**
	 * Resets every field to its Java default (zero, false or null), then clears the inherited ones
	 * through the superclass.
	 */
	public void clearContents() {
		nsu = 0;
		status = null;
		numeroPDV = null;
		codigoLoja = null;
		data = null;
		valorDevolucao = null;
		devolucaoComTicket = false;
		devolucaoPorEspecie = false;
		codigoDevolucao = null;
		chaveOperador = null;
		usuarioAutorizacao = null;
		eventoAutorizacao = null;
		itensDevolucao = null;
		chaveTransVenda = null;
		super.clearContents();
	}
	/**
	 * Used by DevolucaoMercadoriasClassInfo.create to make an empty instance for the store to
	 * fill; it performs none of the null checks of the other constructors.
	 */
	public DevolucaoMercadorias(ClassInfo ci) {
		super(ci);
	}
}
