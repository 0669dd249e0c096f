/*
 * Extends the card parameters with values for a convenio transaction: tipoOrigem, valorEncargos,
 * codigoPlano, a group of password settings, and a group that identifies the conveniado and its
 * company. The accessors read and assign the fields directly, with no ObjectStore.fetch or
 * ObjectStore.dirty call, and every setter calls setAltera(true). The class declares no
 * initializeContents, flushContents or clearContents, so those calls run the versions inherited
 * from DadoParamsTransCartao.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;

public class DadoParamsTransConvenio extends DadoParamsTransCartao {

	private static final long serialVersionUID = 4004767265122534220L;
	
	private DadoString  tipoOrigem;
	private DadoCSIBigDecimal		  valorEncargos;
	private DadoString  codigoPlano;
	
	/**
	 * tipoId through bit2 hold the password settings: whether a password is needed, its length,
	 * the reading algorithm for the PIN and the password itself.
	 */
	private DadoInt tipoId;
	private DadoString senha;
	private DadoString  precisaSenha;
	private DadoInt     tamanhoSenha;
	private DadoInt     algorLeituraSenhaPin;
	private DadoString  bit2;

	/**
	 * The conveniado can be identified by cpf or by matricula; opcaoIdConveniado is the only
	 * DadoInt in this group.
	 */
	private DadoInt   opcaoIdConveniado;
	private DadoString  cpfConveniado;
	private DadoString  matriculaConveniado;
	private DadoString  matriculaEmpresaConveniada;
	private DadoString  nomeConveniado;
	private DadoString  nomeEmpresaConveniada;

	public DadoParamsTransConvenio() {
	}

	/**
	 * DadoParamsTransConvenioClassInfo.create and the parcelado subclass reach the parent chain
	 * through this constructor.
	 */
	public DadoParamsTransConvenio(ClassInfo ci) {
		super(ci);
	}
	
	/**
	 * Each getter returns the reference as it is held, which stays null until the matching setter
	 * assigns it.
	 */
	public DadoString getTipoOrigem() {
		return tipoOrigem;
	}
	public DadoCSIBigDecimal getValorEncargos() {
		return valorEncargos;
	}
	public DadoInt getTipoId() {
		return tipoId;
	}
	public DadoInt getAlgorLeituraSenhaPin() {
		return algorLeituraSenhaPin;
	}
	public DadoString getPrecisaSenha() {
		return precisaSenha;
	}
	public DadoString getSenha() {
		return senha;
	}
	public DadoInt getTamanhoSenha() {
		return tamanhoSenha;
	}
	public DadoString getCpfConveniado() {
		return cpfConveniado;
	}
	public DadoString getMatriculaConveniado() {
		return matriculaConveniado;
	}
	public DadoString getBit2() {
		return bit2;
	}
	public DadoString getMatriculaEmpresaConveniada() {
		return matriculaEmpresaConveniada;
	}
	public DadoString getNomeConveniado() {
		return nomeConveniado;
	}
	public DadoString getNomeEmpresaConveniada() {
		return nomeEmpresaConveniada;
	}
	public DadoInt getOpcaoIdConveniado() {
		return opcaoIdConveniado;
	}
	public DadoString getCodigoPlano() {
		return codigoPlano;
	}
	/**
	 * Each setter stores the given reference as is, null included, and calls setAltera(true) even
	 * when the value is unchanged.
	 */
	public void setTipoOrigem(DadoString novoValor) {
		tipoOrigem = novoValor;
		setAltera(true);
	}
	public void setValorEncargos(DadoCSIBigDecimal novoValor) {
		valorEncargos = novoValor;
		setAltera(true);
	}
	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field; the setters below rely on it too.
	 */
	public void setTipoId(DadoInt tipoId) {
		this.tipoId = tipoId;
		setAltera(true);
	}
	public void setAlgorLeituraSenhaPin(DadoInt algorLeituraSenhaPin) {
		this.algorLeituraSenhaPin = algorLeituraSenhaPin;
		setAltera(true);
	}
	public void setPrecisaSenha(DadoString precisaSenha) {
		this.precisaSenha = precisaSenha;
		setAltera(true);
	}
	public void setSenha(DadoString senha) {
		this.senha = senha;
		setAltera(true);
	}
	public void setTamanhoSenha(DadoInt tamanhoSenha) {
		this.tamanhoSenha = tamanhoSenha;
		setAltera(true);
	}
	public void setBit2(DadoString bit2) {
		this.bit2 = bit2;
		setAltera(true);
	}
	public void setCpfConveniado(DadoString cpfConveniado) {
		this.cpfConveniado = cpfConveniado;
		setAltera(true);
	}
	public void setMatriculaConveniado(DadoString matriculaConveniado) {
		this.matriculaConveniado = matriculaConveniado;
		setAltera(true);
	}
	public void setMatriculaEmpresaConveniada(DadoString matriculaEmpresaConveniada) {
		this.matriculaEmpresaConveniada = matriculaEmpresaConveniada;
		setAltera(true);
	}
	public void setNomeConveniado(DadoString nomeConveniado) {
		this.nomeConveniado = nomeConveniado;
		setAltera(true);
	}
	public void setNomeEmpresaConveniada(DadoString nomeEmpresaConveniada) {
		this.nomeEmpresaConveniada = nomeEmpresaConveniada;
		setAltera(true);
	}
	public void setOpcaoIdConveniado(DadoInt opcaoIdConveniado) {
		this.opcaoIdConveniado = opcaoIdConveniado;
		setAltera(true);
	}
	public void setCodigoPlano(DadoString codigoPlano) {
		this.codigoPlano = codigoPlano;
		setAltera(true);
	}

}
