/*
 * Reply to a refund request, reporting either an error or the payment forms and receipts. The
 * InformeExcecao constructor sets ocorreuErro to true and leaves the payment fields null. The
 * constructor taking a Vector and a ConjuntoEventoTransacao sets ocorreuErro to false and leaves
 * the exception null. No constructor sets saldo, so callers fill it through setSaldo, and every
 * field can be changed later through public setters.
 */
package com.fensaro.info.mensagens.reembolso;

import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class MensagemRespostaReembolso implements Mensagem
{
	/**
	 * This is a raw Vector, so the code does not fix the element type; readers must know what the
	 * sender put in it.
	 */
	private Vector formaRecebimento;
	private boolean ocorreuErro;
	private InformeExcecao excecaoOcorrida;
	private CSIBigDecimal saldo;
	
	private static final long serialVersionUID = -7124471338677440158L;

	private ConjuntoEventoTransacao recebimentos;

	public MensagemRespostaReembolso()
	{
	}
	
	public MensagemRespostaReembolso( InformeExcecao infoErro)
	{
		this.excecaoOcorrida = infoErro;
		this.ocorreuErro = true;
	}
	
	public InformeExcecao getExcecaoOcorrida()
	{
		return excecaoOcorrida;
	}
	
	public Vector getFormaRecebimento()
	{
		return formaRecebimento;
	}
	
	public boolean isOcorreuErro()
	{
		return ocorreuErro;
	}

	public void setExcecaoOcorrida(InformeExcecao newExcecaoOcorrida)
	{
		excecaoOcorrida = newExcecaoOcorrida;
	}

	public void setFormaRecebimento(Vector newFormaRecebimento)
	{
		formaRecebimento = newFormaRecebimento;
	}

	/**
	 * Changes only the flag. The stored exception is left as it is, so callers must keep the two
	 * consistent themselves.
	 */
	public void setOcorreuErro(boolean newOcorreuErro)
	{
		ocorreuErro = newOcorreuErro;
	}

	/**
	 * @return Returns the saldo.
	 */
	public CSIBigDecimal getSaldo() {
		return saldo;
	}
	/**
	 * @param saldo The saldo to set.
	 */
	public void setSaldo(CSIBigDecimal saldo) {
		this.saldo = saldo;
	}
	
	public MensagemRespostaReembolso(Vector newFormaRecebimento, ConjuntoEventoTransacao newRecebimentos) 
	{
		this.formaRecebimento = newFormaRecebimento;
		this.ocorreuErro = false;
		this.recebimentos = newRecebimentos;
	}

	/**
	 * @return Returns the recebimentos.
	 */
	public ConjuntoEventoTransacao getRecebimentos() {
		return recebimentos;
	}
	/**
	 * @param newRecebimentos The recebimentos to set.
	 */
	public void setRecebimentos(ConjuntoEventoTransacao newRecebimentos) {
		this.recebimentos = newRecebimentos;
	}
}
