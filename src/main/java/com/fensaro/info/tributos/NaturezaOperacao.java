/*
 * Persistent record of an operation nature, keyed by its CFO code and holding a description and a
 * set of linked FiguraFiscal objects. It is stored through the com.odi library. Each getter calls
 * ObjectStore.fetch when ODIObjectState is negative, and setters call ObjectStore.dirty when bit 2
 * of that state is set. initializeContents, flushContents and clearContents move the four fields
 * by the positions declared in NaturezaOperacaoClassInfo. getDados and
 * getNaturezaOperacaoTransacao export the record into transfer and transaction objects.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
 * Classe objeto de cadastro de descrição da natureza da operação
 */

public class NaturezaOperacao extends ObjetoCadastro implements IntDados {

	private String CFO;

	private String descricao;

	/**
	 * Linked figures. The constructors start it as an empty set, and backup shares this same set
	 * instead of copying it.
	 */
	private ConjuntoFiguraFiscal linkFigura;

	private static final String MENSAGEM = "TR17";

	/**
	 * Stored by setCFO whenever the given CFO is null or empty.
	 */
	public static final String CFO_DEFAULT = "512";
	
	/**
	 * Copies only the CFO and description. Dates and version are not carried over, and the link
	 * set starts empty.
	 */
	public NaturezaOperacao(NaturezaOperacao natureza) {

		this.linkFigura = new ConjuntoFiguraFiscal();
		this.CFO = natureza.getCFO();
		this.descricao = natureza.getDescricao();
		this.chave = new ChaveString(natureza.getCFO());

	}

	/**
	 * Passes through setCFO, so a null CFO becomes 512, while chave is built from the argument as
	 * given.
	 */
	public NaturezaOperacao(String cfo) {

		this.linkFigura = new ConjuntoFiguraFiscal();
		this.setCFO(cfo);
		this.chave = new ChaveString(cfo);
	}

	/**
	 * Returns a new object with the same CFO and description that points at this object's link
	 * set. Dates and version are not copied.
	 */
	public NaturezaOperacao backup() {
		NaturezaOperacao n = null;
		n = new NaturezaOperacao(this.getCFO());
		n.setLinkFigura(this.getLinkFigura());
		if (this.getDescricao() != null)
			n.setDescricao(this.getDescricao());

		return n;

	}

	/**
	 * Equality depends only on the CFO and the description, as judged by Procedimentos.compara.
	 * Linked figures, dates and version are ignored.
	 */
	public boolean equals(Object obj) {

		if (!(obj instanceof NaturezaOperacao))
			return false;

		NaturezaOperacao no = (NaturezaOperacao) obj;

		if (Procedimentos.compara(this.getCFO(), no.getCFO())
				&& Procedimentos.compara(this.getDescricao(), no.getDescricao())) {

			return true;
		} else
			return false;

	}

	public void excluiLinkFigura(ChaveString chaveFigura) throws ExcecaoObjetoInexistente {

	        if ( this.ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}

		linkFigura.deleta(chaveFigura);

	}


	public String getCFO() {
	        if ( this.ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}

		return CFO;
	}

	/**
	 * Rebuilds the key from the current CFO on every call instead of returning the stored chave
	 * field.
	 */
	public Chave getChave() {
	        if ( this.ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}

		return new ChaveString(this.CFO);
	}

	public String getChaveString() {
		return this.getChave().toString();
	}

	public DadosGerais getDados() {

		DadosNaturezaOperacao dados = new DadosNaturezaOperacao();
		DadoData dadoData = new DadoData();

		if (this.getCFO() != null) {

			DadoString cfo = new DadoString();
			cfo.setValor(this.getCFO());
			dados.setCFO(cfo);
		}

		if (this.getDescricao() != null) {

			DadoString desc = new DadoString();
			desc.setValor(this.getDescricao());
			dados.setDescricao(desc);

			// The version number is exported only when a description exists.
			dados.setNumeroVersao(this.getNumeroVersao());

		}

		if (this.getDataUltimaAlteracao() != null) {

			dadoData.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoData);

		}

		if (this.getDataInicioValidade() != null) {

			dadoData.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoData);

		}

		return dados;
	}

	public String getDescricao() {
	        if ( this.ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}

		return descricao;
	}

	public ConjuntoFiguraFiscal getLinkFigura() {
	        if ( this.ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}

		return linkFigura;
	}

	/**
	 * Converts each non-null linked figure into its transaction form. A figure whose conversion
	 * throws ExcecaoLocal is left out of the result without an error.
	 */
	public ConjuntoFiguraFiscalTransacao getLinkFiguraTransacao() {

		ConjuntoFiguraFiscalTransacao conjunto = new ConjuntoFiguraFiscalTransacao();
		FiguraFiscal figura = null;

		for (Enumeration enumeration = this.getLinkFigura().elementos(); enumeration
				.hasMoreElements();) {

			figura = (FiguraFiscal) enumeration.nextElement();

			if (figura != null) {

				try {
					conjunto.inclui(figura.getFiguraFiscalTransacao());

				} catch (ExcecaoLocal e) {

				}
			}

		}

		return conjunto;

	}

	public NaturezaOperacaoTransacao getNaturezaOperacaoTransacao() {

		NaturezaOperacaoTransacao naturezaOperacao = null;

		naturezaOperacao = new NaturezaOperacaoTransacao(this.getCFO());
		naturezaOperacao.setDescricao(this.getDescricao());

		return naturezaOperacao;

	}

	public void incluiLinkFigura(FiguraFiscal figura) throws ExcecaoObjetoJaExistente {

	        if ( this.ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}

		linkFigura.inclui(figura);

	}

	/**
	 * Called only by the String constructor. Null or empty input is replaced by CFO_DEFAULT.
	 */
	private void setCFO(String cfo) {
	        if ( this.ODIObjectState < 0 ) {
			ObjectStore.fetch(this);
		}

		// CFO vazio ou nulo assume o valor padrão
		if (cfo == null || cfo.equals(""))
			cfo = CFO_DEFAULT;

		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.CFO = cfo;
	}

	public void setDescricao(String novaDesc) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.descricao = novaDesc;
	}

	public void setLinkFigura(ConjuntoFiguraFiscal link) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}

		this.linkFigura = link;
	}
	/**
	 * Reads each field and touches the link set and the start date, so their persistent contents
	 * are loaded. A null description, link set or date is skipped.
	 */
	public void touch() {
		this.getChaveString();
		this.getCFO();
		if (this.getDescricao() != null)
			this.getDescricao();
		if (this.getLinkFigura() != null)
			this.getLinkFigura().touch();
		if (this.getDataUltimaAlteracao() != null)
			this.getDataUltimaAlteracao();
		if (this.getDataInicioValidade() != null)
			this.getDataInicioValidade().touch();
	}

	/**
	 * Only argument 1 has an effect, running the full touch; any other value does nothing.
	 */
	public void touch(int j) {
		switch (j) {
		case 1:
			this.touch();
			break;
		}
	}

	/**
	 * Field numbers 1 to 4 must match the order of the Field array in NaturezaOperacaoClassInfo.
	 * The superclass reads its own fields afterwards.
	 */
	public void initializeContents(GenericObject genericobject) {
		ClassInfo classinfo = NaturezaOperacao.myOdiClassInfoInstance;
		CFO = genericobject.getStringField(1, classinfo);
		descricao = genericobject.getStringField(2, classinfo);
		linkFigura = (ConjuntoFiguraFiscal) genericobject.getClassField(3,
				classinfo);
		chave = (ChaveString) genericobject.getClassField(4, classinfo);
		super.initializeContents(genericobject);
	}

	public void flushContents(GenericObject genericobject) {
		ClassInfo classinfo = NaturezaOperacao.myOdiClassInfoInstance;
		genericobject.setStringField(1, CFO, classinfo);
		genericobject.setStringField(2, descricao, classinfo);
		genericobject.setClassField(3, linkFigura, classinfo);
		genericobject.setClassField(4, chave, classinfo);
		super.flushContents(genericobject);
	}

	public void clearContents() {
		CFO = null;
		descricao = null;
		linkFigura = null;
		chave = null;
		super.clearContents();
	}

	/**
	 * Called by NaturezaOperacaoClassInfo.create. It sets no fields of this class itself.
	 */
	public NaturezaOperacao(ClassInfo classinfo) {
		super(classinfo);
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.tributos.NaturezaOperacao");

	/**
	 * Persisted as field 4. The String constructors set it from their CFO argument.
	 */
	private ChaveString chave;
}
