/*
 * Stock response message fixed to code 018 that adds four quantities to the inherited fields:
 * available, reserved, in transit and pending. The full constructor fills the inherited fields
 * through the parent and then the quantities. The no-argument constructor leaves every field
 * except the code null.
 */
package com.fensaro.info.mensagens.estoque.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.CSIBigDecimal;

public class MensagemRespostaEstoqueAV extends MensagemEstoqueAV {
	
	/**
	 * Setters are private, so the quantities come only from the full constructor and cannot change
	 * afterwards.
	 */
	private CSIBigDecimal quantDisponivel;
	private CSIBigDecimal quantReservada;
	private CSIBigDecimal quantTransito;
	private CSIBigDecimal quantPendente;

	public MensagemRespostaEstoqueAV(){
		super(MensagemEstoqueAV.MENSAGEM_RESPOSTA_ESTOQUE);
	}
	
	public MensagemRespostaEstoqueAV(String newCodLoja,
			String newCodComponente, String newCodProduto, String newUnidadeEstoque, Data newDataConsulta, Hora newHoraConsulta, CSIBigDecimal newQuantDisponivel, 
			CSIBigDecimal newQuantReservada, CSIBigDecimal newQuantTransito, CSIBigDecimal newQuantPendente) {
		// The parent call must come first, as Java requires. The quantities are then stored
		// exactly as passed, with no checks, so a null quantity is kept as null.
		super(newCodLoja, newCodComponente, newCodProduto, newUnidadeEstoque, newDataConsulta, newHoraConsulta,MensagemEstoqueAV.MENSAGEM_RESPOSTA_ESTOQUE);
		this.setQuantDisponivel(newQuantDisponivel);
		this.setQuantReservada(newQuantReservada);
		this.setQuantTransito(newQuantTransito);
		this.setQuantPendente(newQuantPendente);
	}	
	public CSIBigDecimal getQuantDisponivel() {
		return quantDisponivel;
	}
	public CSIBigDecimal getQuantPendente() {
		return quantPendente;
	}
	
	public CSIBigDecimal getQuantReservada() {
		return quantReservada;
	}
	public CSIBigDecimal getQuantTransito() {
		return quantTransito;
	}
	private void setQuantDisponivel(CSIBigDecimal newQuantDisponivel) {
		this.quantDisponivel = newQuantDisponivel;
	}
	private void setQuantPendente(CSIBigDecimal newQuantPendente) {
		this.quantPendente = newQuantPendente;
	}
	private void setQuantReservada(CSIBigDecimal newQuantReservada) {
		this.quantReservada = newQuantReservada;
	}
	private void setQuantTransito(CSIBigDecimal newQuantTransito) {
		this.quantTransito = newQuantTransito;
	}
}
