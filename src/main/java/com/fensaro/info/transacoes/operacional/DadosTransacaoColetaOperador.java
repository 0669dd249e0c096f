package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

/**
 * Dados para transação de coleta do operador.
 * 
 */
public class DadosTransacaoColetaOperador extends DadosTransacaoComOperador
{	
	/**
	 * Changing this value breaks Java deserialization of instances written with the current value.
	 */
	private static final long serialVersionUID = -2059100168074250058L;

	/**
	 * Número da coleta.
	 */
	private DadoInt numeroColeta;
	
	/**
	 * Valor dos descontos no operador. 
	 */
	private DadoCSIBigDecimal valorDescontoOperador;

	/**
	 * Hora de entrada do operador.
	 */
	private DadoHora horaEntradaOperador;

	/**
	 * Hora de saída do operador.
	 */
	private DadoHora horaSaidaOperador;

	/**
	 * Quantidade de desistência do operador.
	 */
	private DadoInt quantidadeDesistencia;
	
	/**
	 * Quantidade de erro do operador.
	 */
	private DadoInt quantidadeErro;

	/**
	 * Tempo ocioso do operador.
	 */
	private DadoLong tempoOcioso;

	/**
	 * Tempo de pagamento do operador.
	 */
	private DadoLong tempoPagamento;

	/**
	 * Tempo de pausa do operador
	 */
	private DadoLong tempoPausa;
	
	/**
	 * Time worked by the operator. No getter comment gives its unit.
	 */
	private DadoLong tempoTrabalhado;
	
	/**
	 * Valor da desistência do operador.
	 */
	private DadoCSIBigDecimal valorDesistencia;
	
	/**
	 * Valor de erros do operador.
	 */
	private DadoCSIBigDecimal valorErro;
	
	/**
	 * NSU da transação de saída assincrona do operador
	 */
	private DadoInt nsuTransSaidaOperador;
		
	/**
	 * @return Hora de entrada do operador.
	 */
	public DadoHora getHoraEntradaOperador() {
		return horaEntradaOperador;
	}

	/**
	 * @return Hora de saída do operador.
	 */
	public DadoHora getHoraSaidaOperador() {
		return horaSaidaOperador;
	}

	/**
	 * @return  NSU da transação de saída assincrona do operador
	 */
	public DadoInt getNsuTransSaidaOperador() {
		return nsuTransSaidaOperador;
	}
	
	/**
	 * @return Número da coleta
	 */
	public DadoInt getNumeroColeta() {
		return numeroColeta;
	}

	/**
	 * @return Quantidade de desistência do operador.
	 */
	public DadoInt getQuantidadeDesistencia() {
		return quantidadeDesistencia;
	}

	/**
	 * @return Quantidade de erro do operador.
	 */
	public DadoInt getQuantidadeErro() {
		return quantidadeErro;
	}

	/**
	 * @return Tempo ocioso do operador.
	 */
	public DadoLong getTempoOcioso() {
		return tempoOcioso;
	}

	/**
	 * @return Tempo de pagamento do operador.
	 */
	public DadoLong getTempoPagamento() {
		return tempoPagamento;
	}

	/**
	 * @return Tempo de pausa do operador
	 */
	public DadoLong getTempoPausa() {
		return tempoPausa;
	}

	/**
	 * Returns null until setTempoTrabalhado is called.
	 */
	public DadoLong getTempoTrabalhado() {
		return tempoTrabalhado;
	}

	/**
	 * @return Valor dos descontos no operador.
	 */
	public DadoCSIBigDecimal getValorDescontoOperador() {
		return valorDescontoOperador;
	}

	/**
	 * @return Valor da desistência do operador.
	 */
	public DadoCSIBigDecimal getValorDesistencia() {
		return valorDesistencia;
	}

	/**
	 * @return Valor de erros do operador.
	 */
	public DadoCSIBigDecimal getValorErro() {
		return valorErro;
	}

	/**
	 * Clears the change mark on every Dado field declared directly on the runtime class. Inherited
	 * fields are not visited.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			// getDeclaredFields includes the static serialVersionUID, which fails the instanceof
			// test and is skipped.
			Field[] campos = this.getClass().getDeclaredFields();
	
			for (int i = 0; i < campos.length; i++)
			{
				// A null field fails instanceof, so the following null check never sees null.
				if (campos[i].get(this) instanceof Dado)
				{
					if (campos[i].get(this) != null) ((Dado) campos[i].get(this)).resetAltera();
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Configura a hora de entrada do operador.
	 * @param newHoraEntradaOperador
	 */
	public void setHoraEntradaOperador(DadoHora newHoraEntradaOperador) {
		horaEntradaOperador = newHoraEntradaOperador;
	}

	/**
	 * Configura a hora de saída do operador.
	 * @param newHoraSaidaOperador
	 */
	public void setHoraSaidaOperador(DadoHora newHoraSaidaOperador) {
		horaSaidaOperador = newHoraSaidaOperador;
	}

	/**
	 * Configura o NSU da transação de saída assincrona do operador
	 * @param newNsuTransSaidaOperador
	 */
	public void setNsuTransSaidaOperador(DadoInt newNsuTransSaidaOperador) {
		nsuTransSaidaOperador = newNsuTransSaidaOperador;
	}
	
	/**
	 * Configura o número da coleta.
	 * @param newNumeroColeta 
	 */
	public void setNumeroColeta(DadoInt newNumeroColeta) {
		numeroColeta = newNumeroColeta;
	}

	/**
	 * Configura a quantidade de desistência do operador.
	 * @param newQuantidadeDesistencia
	 */
	public void setQuantidadeDesistencia(DadoInt newQuantidadeDesistencia) {
		quantidadeDesistencia = newQuantidadeDesistencia;
	}

	/**
	 * Configura a quantidade de erro do operador.
	 * @param newQuantidadeErro
	 */
	public void setQuantidadeErro(DadoInt newQuantidadeErro) {
		quantidadeErro = newQuantidadeErro;
	}

	/**
	 * Configura o tempo ocioso do operador.
	 * @param newTempoOcioso
	 */
	public void setTempoOcioso(DadoLong newTempoOcioso) {
		tempoOcioso = newTempoOcioso;
	}

	/**
	 * Configura o tempo de pagamento do operador.
	 * @param newTempoPagamento
	 */
	public void setTempoPagamento(DadoLong newTempoPagamento) {
		tempoPagamento = newTempoPagamento;
	}

	/**
	 * Configura o tempo de pausa do operador
	 * @param newTempoPausa
	 */
	public void setTempoPausa(DadoLong newTempoPausa) {
		tempoPausa = newTempoPausa;
	}

	public void setTempoTrabalhado(DadoLong newTempoTrabalhado) {
		tempoTrabalhado = newTempoTrabalhado;
	}

	/**
	 * Configura o valor dos descontos no operador.
	 * @param newValorDescontoOperador
	 */
	public void setValorDescontoOperador(DadoCSIBigDecimal newValorDescontoOperador) {
		valorDescontoOperador = newValorDescontoOperador;
	}

	/**
	 * Configura o valor da desistência do operador.
	 * @param newValorDesistencia
	 */
	public void setValorDesistencia(DadoCSIBigDecimal newValorDesistencia) {
		valorDesistencia = newValorDesistencia;
	}

	/**
	 * Configura o valor dos erros do operador.
	 * @param newValorErro
	 */
	public void setValorErro(DadoCSIBigDecimal newValorErro) {
		valorErro = newValorErro;
	}

}
