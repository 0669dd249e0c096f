/*
 * Models the stock of one product in one store: an on-hand quantity, a reserved quantity and a key
 * made of store, hyphen, product. Storage goes through the com.odi object store. Each getter first
 * fetches the contents when ODIObjectState is negative, and each mutator marks the object dirty
 * when bit 0x0002 of that state is set, before touching a field. initializeContents, flushContents
 * and clearContents move the five fields to and from a GenericObject by the numbered slots
 * EstoqueClassInfo describes. getDados copies non-null values into DadosEstoque wrappers, and
 * backup builds a new copy with the same codes and quantities.
 */
package com.fensaro.info.estoque;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class Estoque extends ObjetoCadastro {
   
   private String codProduto;
   private Chave chave;
	private CSIBigDecimal quantidadeEstoque;
	private CSIBigDecimal quantidadeReservado;
	private String codigoLoja;
   

	/**
	 * Adds to the current amount, so quantidadeEstoque must be non-null; the public constructor
	 * guarantees that by starting it at zero.
	 */
	public void aumentarQuantidadeEstoque(CSIBigDecimal quantidade) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.quantidadeEstoque = this.quantidadeEstoque.add(quantidade);
	}

	public void aumentarQuantidadeReservado(CSIBigDecimal quantidade) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.quantidadeReservado = this.quantidadeReservado.add(quantidade);
	}
	
	/**
	 * The copy starts at zero from the constructor and then receives the source quantities by
	 * addition, so it ends equal; its key stays null and is rebuilt from the same codes on its
	 * first getChave.
	 */
	public Estoque backup(){
		Estoque estoque = new Estoque(this.getCodigoLoja(), this.getCodProduto());
		estoque.aumentarQuantidadeEstoque(this.getQuantidadeEstoque());
		estoque.aumentarQuantidadeReservado(this.getQuantidadeReservado());
		return estoque;
	}

	public void diminuirQuantidadeEstoque(CSIBigDecimal quantidade) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.quantidadeEstoque = this.quantidadeEstoque.subtract(quantidade);
	}

	public void diminuirQuantidadeReservado(CSIBigDecimal quantidade) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.quantidadeReservado = this.quantidadeReservado.subtract(quantidade);
	}

	// A chave e montada na primeira consulta a partir da loja e do produto
	public Chave getChave() {
		// Fetching first means the null test and montaChave see loaded field values.
		if (( ODIObjectState < 0 )) { ObjectStore.fetch(this); };
		if (this.chave == null){
			// Caching the built key changes a persistent field, so the object is marked dirty even
			// though this is a getter.
			if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
			this.chave = Estoque.montaChave(this.codProduto, this.codigoLoja);
		}
		return this.chave;
	}

	public String getChaveString() {
		return this.getChave().toString();
	}

	public String getCodProduto() {
		if (( ODIObjectState < 0 )) { ObjectStore.fetch(this); };
		return this.codProduto;
	}

	/**
	 * Each value is wrapped only when non-null, leaving the matching DadosEstoque slot null
	 * otherwise; the key is never null here because getChave builds it on demand.
	 */
	public DadosGerais getDados() {
		DadosEstoque dados = new DadosEstoque();
		if (this.getCodProduto() != null){
			DadoString dadoCodProduto = new DadoString();
			dadoCodProduto.setValor(this.getCodProduto());
			dados.setCodProduto(dadoCodProduto);
		}
		// The key is wrapped according to its runtime class; a Chave that is neither ChaveString
		// nor ChaveInteira leaves the key slot unset.
		if(this.getChave() instanceof ChaveString){
			DadoChaveString dadoChave = new DadoChaveString();
			dadoChave.setValor( (ChaveString) this.getChave());
			dados.setChave(dadoChave);
		}
		else if(this.getChave() instanceof ChaveInteira){
			DadoChaveInteira dadoChave = new DadoChaveInteira();
			dadoChave.setValor( (ChaveInteira) this.getChave());
			dados.setChave(dadoChave);
		}
		if (this.getQuantidadeEstoque() != null){
			DadoCSIBigDecimal dadoQuantidadeEstoque = new DadoCSIBigDecimal();
			dadoQuantidadeEstoque.setValor(this.getQuantidadeEstoque());
			dados.setQuantidadeEstoque(dadoQuantidadeEstoque);
		}
		if (this.getQuantidadeReservado() != null){
			DadoCSIBigDecimal dadoQuantidadeReservado = new DadoCSIBigDecimal();
			dadoQuantidadeReservado.setValor(this.getQuantidadeReservado());
			dados.setQuantidadeReservado(dadoQuantidadeReservado);
		}
		if (this.getDataInicioValidade() != null){
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		if (this.getDataUltimaAlteracao() != null){
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		return dados;
	}

	public CSIBigDecimal getQuantidadeEstoque() {
		if (( ODIObjectState < 0 )) { ObjectStore.fetch(this); };
		return this.quantidadeEstoque;
	}

	public CSIBigDecimal getQuantidadeReservado() {
		if (( ODIObjectState < 0 )) { ObjectStore.fetch(this); };
		return this.quantidadeReservado;
	}

	public void setCodProduto(String codP) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.codProduto = codP;
	}

	public void setQuantidadeEstoque(CSIBigDecimal novoValor) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.quantidadeEstoque = novoValor;
	}

	public void setQuantidadeReservado(CSIBigDecimal novoValor) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.quantidadeReservado = novoValor;
	}
	
	/**
	 * Quantities start at zero so the add and subtract methods work at once; the store code comes
	 * first here, the reverse of montaChave.
	 */
	public Estoque(String codLoja, String codP) {
		super();
		this.chave = null;
		this.quantidadeEstoque = CSIBigDecimal.getZero();
		this.quantidadeReservado = CSIBigDecimal.getZero();
		this.codProduto = codP;
		this.codigoLoja = codLoja;
	}

	/**
	 * @return Returns the codigoLoja.
	 */
	public String getCodigoLoja() {
		if (( ODIObjectState < 0 )) { ObjectStore.fetch(this); };
		return codigoLoja;
	}
	/**
	 * @param codLoja The codigoLoja to set.
	 */
	public void setCodigoLoja(String codLoja) {
		if ((( ODIObjectState & 0x0002 ) == 0x0002 )) { ObjectStore.dirty(this); };
		this.codigoLoja = codLoja;
	}
	/**
	 * Store code, hyphen, product code: montaChave("ABC", "01") gives "01-ABC"; a null part
	 * becomes the text null through string concatenation.
	 */
	public static ChaveString montaChave(String codProduto, String codLoja) {
		return new ChaveString(codLoja + "-" + codProduto);
	}

	/**
	 * CSI-ODI Constructor
	 *
	 */
	public Estoque(ClassInfo classInfo_) {
		// Used by EstoqueClassInfo.create to make an empty instance whose fields are filled later
		// by initializeContents.
		super(classInfo_);
	}

	/**
	 * CSI-ODI constants
	 *
	 */

	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.estoque.Estoque");

	/**
	 * CSI-ODI memory management methods
	 *
	 */

	public void initializeContents(GenericObject genericObject_) {
		// Slots 1 to 5 follow the order of the fields array in EstoqueClassInfo; reordering either
		// side alone reads values into the wrong fields.
		ClassInfo classInfoInstance_ = Estoque.myOdiClassInfoInstance;
		codProduto = genericObject_.getStringField(1, classInfoInstance_);
		chave = (Chave) genericObject_.getClassField(2, classInfoInstance_);
		quantidadeEstoque = (CSIBigDecimal) genericObject_.getClassField(3, classInfoInstance_);
		quantidadeReservado = (CSIBigDecimal) genericObject_.getClassField(4, classInfoInstance_);
		codigoLoja = genericObject_.getStringField(5, classInfoInstance_);
		super.initializeContents(genericObject_);
	}

	public void flushContents(GenericObject genericObject_) {
		ClassInfo classInfoInstance_ = Estoque.myOdiClassInfoInstance;
		// Writes the same slots in the same order that initializeContents reads, so the two
		// methods must change together.
		genericObject_.setStringField(1, codProduto, classInfoInstance_);
    	genericObject_.setClassField(2, chave, classInfoInstance_);
    	genericObject_.setClassField(3, quantidadeEstoque, classInfoInstance_);
    	genericObject_.setClassField(4, quantidadeReservado, classInfoInstance_);
    	genericObject_.setStringField(5, codigoLoja, classInfoInstance_);
		super.flushContents(genericObject_);
	}

	public void clearContents() {
		codProduto = null;
		chave = null;
		quantidadeEstoque = null;
		quantidadeReservado = null;
		codigoLoja = null;
		super.clearContents();
	}

}
