/*
 * Holds one row of the product access table as a persistent object: a product code, its
 * description and an access flag, keyed by the code. Each getter first calls ObjectStore.fetch
 * when the state byte is negative, and each setter calls ObjectStore.dirty when bit 2 of that byte
 * is set, so reads and writes go through the store. initializeContents and flushContents copy four
 * fields by position in the order AcessoProdutoClassInfo declares. The hash code is one of those
 * fields, so it stays fixed across loads.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/*
 * Esta classe tem a finalidade de controla o acesso ou não a cada produto.
 * O objeto desta classe representa uma linha da tabela de produtos.
 * Ela foi criada para facilitar o uso de iterators ao percorrer a tabela
 * de acesso a produtos.
 * 
 */
public class AcessoProduto implements Persistente, IPersistent {

	/**
	 * Drawn from a shared counter at creation, not from the contents; it is persisted as field 1
	 * so a reloaded row keeps the same hash.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private boolean acesso;
	private String codProduto;
	private String descProduto;
	/**
	 * Transient, so neither the store reference nor the state byte is saved; both are set through
	 * ODIsetRef and ODIsetState.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.AcessoProduto");

	// Construtores
	public AcessoProduto(String codProd, String descProd, boolean acess) {

		// Fields are set through the setters; on a new object the state byte is 0, and 0 & 2 is 0,
		// so no dirty call happens.
		this.setCodProduto(codProd);
		this.setDescProduto(descProd);
		this.setAcesso(acess);
	}

	public boolean getAcesso() {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return acesso;
	}

	public Chave getChave() {

		// The key is built from the product code alone; description and access flag play no part
		// in it.
		return new ChaveString(this.getCodProduto());
	}

	public String getChaveString() {

		return getChave().toString();
	}

	public String getCodProduto() {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codProduto;
	}

	public String getDescProduto() {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descProduto;
	}

	/*
	 * Este main mostra testes que foram feitos durante a construcao da classe.
	 * Os testes possuem uma certa ordem, pois sao mostrados nesta.
	 */
	public static void main(String[] args) {

		CSIDebug.println("** AcessoProduto: main(): inicio");

		// variaveis utilizadas nos testes (para evitar duplicacao)
		String cod = "1234";
		String desc = "Descricao de produto ";
		AcessoProduto aproduto;
		int i;

		// cria 5 objetos acessoProduto e testa as suas propriedades (getters)
		for (i = 0; i < 5; i++) {
			CSIDebug.println("******************************************************");
			CSIDebug.println("** AcessoProduto: main(): criando AcessoProduto " + (i));
			// With cod "1234" and i from 0 to 4, the rows get codes 12340 to 12344 and
			// descriptions ending in 0 to 4; for i = 2 the code is "12342".
			String codF = cod + (String.valueOf(i));
			String descF = desc + (String.valueOf(i));
			aproduto = new AcessoProduto(codF, descF, true);
			CSIDebug.println("** AcessoProduto: main(): codigo do produto " + (i) + "\t\t\t\t: " + aproduto.getCodProduto());
			CSIDebug.println("** AcessoProduto: main(): descricao do produto " + (i) + "\t\t\t: " + aproduto.getDescProduto());
			CSIDebug.println("** AcessoProduto: main(): acesso do acessoProduto " + (i) + "\t\t: " + aproduto.getAcesso());
			CSIDebug.println("** AcessoProduto: main(): chave do acessoProduto" + (i) + "\t\t\t: " + aproduto.getChave());
			CSIDebug.println("** AcessoProduto: main(): chaveString do acessoProduto" + (i) + "\t: " + aproduto.getChaveString());
		}
		// Ends the JVM explicitly once the five rows are printed.
		System.exit(0);
	}

	/** seta acesso
	 */
	public void setAcesso(boolean valor) {

		// Bit 2 of the state byte decides whether the store must be told of the change before the
		// field is written; every setter uses the same check.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.acesso = valor;
	}

	/** seta codProduto
	 */
	public void setCodProduto(String valor) {

		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codProduto = valor;
	}

	/**  seta descProduto
	 */
	public void setDescProduto(String valor) {

		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descProduto = valor;
	}

	public ObjectReference ODIgetRef() {

		return this.ODIref;
	}

	public void ODIsetRef(ObjectReference referencia) {

		this.ODIref = referencia;
	}

	public byte ODIgetState() {

		return this.ODIObjectState;
	}

	public void ODIsetState(byte estado) {

		this.ODIObjectState = estado;
	}

	/**
	 * The source is fetched first so its loaded fields are copied; the copy then gets a fresh hash
	 * code, a null reference and state 0, which detaches it from the stored object and keeps its
	 * setters from calling dirty.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {

		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		AcessoProduto copia = (AcessoProduto) super.clone();
		copia.ODITheHashCode = copia.ODIComputeHashCode();
		copia.ODIref = null;
		copia.ODIObjectState = 0;
		return copia;
	}

	public int hashCode() {

		// Fetches before returning so an unloaded instance reports the stored hash instead of the
		// one its initializer drew.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.ODITheHashCode;
	}

	private int ODIComputeHashCode() {

		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject object) {

		// Positions 1 to 4 follow the field order in AcessoProdutoClassInfo, and flushContents
		// uses the same positions, so changing one order without the others misplaces values.
		this.ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		this.acesso = object.getBooleanField(2, myOdiClassInfoInstance);
		this.codProduto = object.getStringField(3, myOdiClassInfoInstance);
		this.descProduto = object.getStringField(4, myOdiClassInfoInstance);
	}

	public void flushContents(GenericObject object) {

		object.setIntField(1, this.ODITheHashCode, myOdiClassInfoInstance);
		object.setBooleanField(2, this.acesso, myOdiClassInfoInstance);
		object.setStringField(3, this.codProduto, myOdiClassInfoInstance);
		object.setStringField(4, this.descProduto, myOdiClassInfoInstance);
	}

	public void clearContents() {

		// Resets every field to its default, the hash code included.
		this.ODITheHashCode = 0;
		this.acesso = false;
		this.codProduto = null;
		this.descProduto = null;
	}

	/**
	 * Empty constructor used by AcessoProdutoClassInfo.create; the field initializer still draws a
	 * hash code, which initializeContents overwrites with the stored value.
	 */
	public AcessoProduto(ClassInfo info) {
	}
}
