/*
 * Persistent record holding a value, valor, for a pair of codes (codigoGrupo, codigoFaixa) over a
 * period from dataInicioVigencia to dataFimVigencia, stored through the com.odi persistence
 * library. Each getter loads the object first when ODIObjectState is negative, and each setter
 * calls ObjectStore.dirty when bit 2 of that state is set, so fields must be reached through these
 * methods. initializeContents, flushContents and clearContents move the five fields to and from a
 * com.odi.GenericObject by field number, in the order ValorVigenciaGrupoFaixaClassInfo declares.
 * The object has no Chave and no DadosGerais; its text identity comes from toString.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;

public class ValorVigenciaGrupoFaixa extends com.fensaro.info.tiposGerais.ObjetoCadastro implements
		com.fensaro.info.tiposGerais.IntDados {
	
	private static final long serialVersionUID = 1L;
	private Long codigoGrupo;
	private Long codigoFaixa;
	private Data dataInicioVigencia;
	private Data dataFimVigencia;
	private CSIBigDecimal valor;

	/**
	 * Class descriptor looked up by fully qualified name; initializeContents and flushContents use
	 * it to address fields by number.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa");

	/**
	 * Construtor
	 */
	public ValorVigenciaGrupoFaixa() {

	}

	/**
	 * Metodo getChave
	 * 
	 * Este objeto nao possui chave
	 * 
	 * @return null
	 */
	public Chave getChave() {
		return null;

	}

	public String getChaveString() {
		// The string key is the toString form, e.g. group 3 and faixa 7 give "3,7," followed by
		// the two dates joined by a comma; valor is not part of it, so records differing only in
		// valor share this string.
		return this.toString();
	}

	public DadosGerais getDados() {
		return null;
	}

	public Long getCodigoGrupo() {
		// A negative ODIObjectState leads to ObjectStore.fetch before the field is read; the other
		// getters and toString repeat this check.
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigoGrupo;
	}

	public void setCodigoGrupo(Long novoCodigo) {
		// When bit value 2 of ODIObjectState is set, the object is marked dirty before the write;
		// every setter follows this pattern.
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.codigoGrupo = novoCodigo;
	}

	public Long getCodigoFaixa() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigoFaixa;
	}

	public void setCodigoFaixa(Long novoCodigo) {
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.codigoFaixa = novoCodigo;
	}

	public Data getDataInicioVigencia() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return dataInicioVigencia;
	}

	public void setDataInicioVigencia(Data novoData) {
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.dataInicioVigencia = novoData;
	}

	public Data getDataFimVigencia() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return dataFimVigencia;
	}

	public void setDataFimVigencia(Data novoData) {
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.dataFimVigencia = novoData;
	}

	public CSIBigDecimal getValor() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return valor;
	}

	public void setValor(CSIBigDecimal valor) {
		if ((this.ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.valor = valor;
	}



	/**
	 * Metodo toString
	 * 
	 * @return Chave deste objeto
	 */
	public String toString() {
		if (this.ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Reads the raw fields after its own fetch check; a null field is appended as the text
		// "null".
		return new StringBuffer().append(codigoGrupo).append(",").append(codigoFaixa)
				.append(",").append(dataInicioVigencia).append(",").append(dataFimVigencia).toString();

	}

	protected void touchBigDecimal() {
		// getValor runs twice, each time through the fetch check; a null valor is skipped.
		if (getValor() != null)
			getValor().touch();
	}

	public void touch() {
		// Only valor is touched; the four other fields are not.
		touchBigDecimal();
	}

	public void initializeContents(com.odi.GenericObject go_init) {
		com.odi.ClassInfo myOdiClassInfoInstance = ValorVigenciaGrupoFaixa.myOdiClassInfoInstance;
		// Numbers 1 to 5 must follow the order of the fields array in
		// ValorVigenciaGrupoFaixaClassInfo; the superclass reads its own fields after these.
		this.codigoGrupo = (Long) go_init.getClassField(1, myOdiClassInfoInstance);
		this.codigoFaixa = (Long) go_init.getClassField(2, myOdiClassInfoInstance);
		this.dataInicioVigencia = (Data) go_init.getClassField(3, myOdiClassInfoInstance);
		this.dataFimVigencia = (Data) go_init.getClassField(4, myOdiClassInfoInstance);
		this.valor = (CSIBigDecimal) go_init.getClassField(5, myOdiClassInfoInstance);
		super.initializeContents(go_init);
	}

	public void flushContents(com.odi.GenericObject go_flush) {
		com.odi.ClassInfo myOdiClassInfoInstance = ValorVigenciaGrupoFaixa.myOdiClassInfoInstance;
		// Uses the same numbering as initializeContents, then lets the superclass write its
		// fields.
		go_flush.setClassField(1, this.codigoGrupo, myOdiClassInfoInstance);
		go_flush.setClassField(2, this.codigoFaixa, myOdiClassInfoInstance);
		go_flush.setClassField(3, this.dataInicioVigencia, myOdiClassInfoInstance);
		go_flush.setClassField(4, this.dataFimVigencia, myOdiClassInfoInstance);
		go_flush.setClassField(5, this.valor, myOdiClassInfoInstance);
		super.flushContents(go_flush);
	}

	public void clearContents() {
		// Clears the five fields directly, with no state check, before the superclass clears its
		// own.
		this.codigoGrupo = null;
		this.codigoFaixa = null;
		this.dataInicioVigencia = null;
		this.dataFimVigencia = null;
		this.valor = null;
		super.clearContents();
	}

	/**
	 * Called by ValorVigenciaGrupoFaixaClassInfo.create to build an instance tied to a class
	 * descriptor.
	 */
	public ValorVigenciaGrupoFaixa(com.odi.ClassInfo go_class) {
		super(go_class);
	}


}
