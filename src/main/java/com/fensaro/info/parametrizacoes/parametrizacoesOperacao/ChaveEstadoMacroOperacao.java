/*
 * Persistent composite key that pairs an Estado with a macro-operation key string, kept in the
 * com.odi ObjectStore. The public constructors set both parts through the private setters, which
 * reject null, so a key built with them starts with both values. Each accessor first fetches the
 * contents when ODIObjectState is negative. Each setter calls ObjectStore.dirty before writing
 * when bit 0x2 is set. initializeContents and flushContents move the two fields through a
 * GenericObject in the order ChaveEstadoMacroOperacaoClassInfo declares.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ExcecaoEstadoComponenteInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveEstadoMacroOperacao extends Chave {
	private com.fensaro.info.parametrizacoes.Estado estadoAtual;
	private java.lang.String macroOperacao;

	/**
	 * @param estAtual com.fensaro.info.parametrizacoes.Estado
	 * @param operacao com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao
	 */
	public ChaveEstadoMacroOperacao(Estado estAtual, MacroOperacao operacao) throws ExcecaoEstadoComponenteInvalido, ExcecaoEventoInvalido {
		// The estado is set first, so when both arguments are null ExcecaoEstadoComponenteInvalido
		// is thrown, not ExcecaoEventoInvalido.
		try {
			setEstadoAtual(estAtual);

			// A null operation still reaches setMacroOperacao, which throws ExcecaoEventoInvalido.
			// A non-null one must be an Eventos or the cast fails, and only its key string is
			// kept.
			if (operacao == null) {
				setMacroOperacao(null);
			}
			else {
				setMacroOperacao(((Eventos) operacao).getChaveString());
			}
		}
		catch (ExcecaoEstadoComponenteInvalido e) {
			throw e;
		}
		catch (ExcecaoEventoInvalido e) {
			throw e;
		}
	}
	/**
	 * @param estAtual Estado
	 * @param operacao String
	 */
	public ChaveEstadoMacroOperacao(Estado estAtual, String operacao) throws ExcecaoEstadoComponenteInvalido, ExcecaoEventoInvalido {
		try {
			setEstadoAtual(estAtual);
			setMacroOperacao(operacao);
		}
		catch (ExcecaoEstadoComponenteInvalido e) {
			throw e;
		}
		catch (ExcecaoEventoInvalido e) {
			throw e;
		}
	}

	public boolean equals(Object obj) {
		if ((obj == null) || (!(obj instanceof ChaveEstadoMacroOperacao))) {
			return false;
		}
		else {
			ChaveEstadoMacroOperacao ch = (ChaveEstadoMacroOperacao) obj;
			// Keys match when the estados' key strings match and the operation strings match, so
			// two distinct Estado instances with the same key give equal keys.
			if (Procedimentos.compara(ch.getEstadoAtual().getChaveString(), this.getEstadoAtual().getChaveString()) && Procedimentos.compara(ch.getMacroOperacao(), this.getMacroOperacao())) {
				return true;
			}
			else {
				return false;
			}
		}
	}
	public java.lang.String getCodigoComposto() {
		// Joins the estado key and the operation with a dot: estado key "E1" and operation "OP"
		// give "E1.OP".
		return new StringBuffer(String.valueOf(getEstadoAtual().getChaveString())).append(".").append(getMacroOperacao()).toString();
	}
	/**
	 * @return com.fensaro.info.parametrizacoes.Estado
	 */
	public Estado getEstadoAtual() {
		// A negative state means the contents are not loaded yet, so fetch brings them in before
		// the field is read.
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return estadoAtual;
	}
	public java.lang.String getMacroOperacao() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return macroOperacao;
	}
	private void setEstadoAtual(Estado estado) throws ExcecaoEstadoComponenteInvalido {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		if (estado == null) {
			throw new ExcecaoEstadoComponenteInvalido();
		}
		// The object is marked dirty only when bit 0x2 of the state is set, and before the field
		// is overwritten.
		if (((this.ODIObjectState & 0x2) !=0)) { ObjectStore.dirty(this); } ;
		this.estadoAtual = estado;
	}
	private void setMacroOperacao(String operacao) throws ExcecaoEventoInvalido {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;

		if (operacao == null) {
			throw new ExcecaoEventoInvalido();
		}
		if (((this.ODIObjectState & 0x2) !=0)) { ObjectStore.dirty(this); } ;
		this.macroOperacao = operacao;
	}
	public java.lang.String toString() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		// Unlike getCodigoComposto, this joins the parts with no separator: "E1" and "OP" give
		// "E1OP".
		String aux = this.estadoAtual.getChaveString();
		aux = new StringBuffer(String.valueOf(aux)).append(this.macroOperacao).toString();
		return aux;
	}
		public void touch() {
			this.getEstadoAtual();
			this.getMacroOperacao();
		}

		static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao");

		public void initializeContents(GenericObject genObj) {
			ClassInfo odiClassInfo = myOdiClassInfoInstance;
			// Index 1 is estadoAtual and index 2 is macroOperacao, matching the field array in
			// ChaveEstadoMacroOperacaoClassInfo. The superclass then reads its own fields.
			this.estadoAtual = (com.fensaro.info.parametrizacoes.Estado) genObj.getClassField(1, odiClassInfo);
			this.macroOperacao = (java.lang.String) genObj.getStringField(2, odiClassInfo);
			super.initializeContents(genObj);
		}

		public void flushContents(GenericObject genObj) {
			ClassInfo odiClassInfo = myOdiClassInfoInstance;
			genObj.setClassField(1, this.estadoAtual, odiClassInfo);
			genObj.setStringField(2, this.macroOperacao, odiClassInfo);
			super.flushContents(genObj);
		}

		public void clearContents() {
			this.estadoAtual = null;
			this.macroOperacao = null;
			super.clearContents();
		}


		/**
		 * ChaveEstadoMacroOperacaoClassInfo.create calls this to get an empty instance. It skips
		 * the null checks of the public constructors, and initializeContents fills the fields
		 * afterwards.
		 */
		public ChaveEstadoMacroOperacao(ClassInfo info) {
			super(info);
		}

	}
