/*
 * Holds one audit log entry: the user code, active sequence number, date, operation type, module
 * and field, and the values before and after a change. Every value is a Dado wrapper held by
 * reference, so the constructor and setters keep the caller's objects rather than copies, and the
 * getters hand those same objects back.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class LogAuditoria extends DadosGerais {
	
    private static final long serialVersionUID = -744686959256697626L;
    
	private DadoString codigoUsuarioAuditoria;
	private DadoLong numSeqAtiva;
	private DadoData data;
    private DadoInt tipoOperacao;
    private DadoString modulo;
    private DadoString campo;
    private DadoString valorOriginal;
    private DadoString valorAlterado;

    public final static int TIPO_QUANTIDADE = 7;
    public final static int TIPO_ITEMS = 6;
    
	/**
	 * Leaves every field null; the setters fill them in.
	 */
	public LogAuditoria() {}
	

	/**
	 * Assigns all eight fields as given, with no null checks, so any argument may be null and its
	 * getter then returns null.
	 */
	public LogAuditoria(DadoString codigoUsuarioAuditoria, DadoLong numSeqAtiva, DadoData data, DadoInt tipoOperacao, DadoString modulo, DadoString campo, DadoString valorOriginal, DadoString valorAlterado) {
		super();
		this.codigoUsuarioAuditoria = codigoUsuarioAuditoria;
		this.numSeqAtiva = numSeqAtiva;
		this.data = data;
		this.tipoOperacao = tipoOperacao;
		this.modulo = modulo;
		this.campo = campo;
		this.valorOriginal = valorOriginal;
		this.valorAlterado = valorAlterado;
	}

	/**
	 * Returns the stored wrapper itself, so a caller that changes it changes this entry.
	 */
	public DadoInt getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(DadoInt tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public void setModulo(DadoString modulo) {
		this.modulo = modulo;
	}

	public DadoString getModulo() {
		return modulo;
	}

	public void setCampo(DadoString campo) {
		this.campo = campo;
	}

	public DadoString getCampo() {
		return campo;
	}

	public void setValorOriginal(DadoString valorOriginal) {
		this.valorOriginal = valorOriginal;
	}

	public DadoString getValorOriginal() {
		return valorOriginal;
	}

	public void setValorAlterado(DadoString valorAlterado) {
		this.valorAlterado = valorAlterado;
	}

	public DadoString getValorAlterado() {
		return valorAlterado;
	}

	public void resetAtualizaCampos() {
		
	}

	public DadoLong getNumSeqAtiva() {
		return numSeqAtiva;
	}

	public void setNumSeqAtiva(DadoLong numSeqAtiva) {
		this.numSeqAtiva = numSeqAtiva;
	}

	public DadoString getCodigoUsuarioAuditoria() {
		return codigoUsuarioAuditoria;
	}

	public void setCodigoUsuarioAuditoria(DadoString codigoUsuarioAuditoria) {
		this.codigoUsuarioAuditoria = codigoUsuarioAuditoria;
	}

	public DadoData getData() {
		return data;
	}

	public void setData(DadoData data) {
		this.data = data;
	}

}
