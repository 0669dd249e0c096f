package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;

import java.lang.reflect.Field;

/**
Informa os dados necessarios para a emissao de um fechamento Z
 */
public class DadosTransFechamentoZ extends DadosTransacaoComAutorizacao {
	/**
	 * Every field here is reset by resetAtualizaCampos through reflection, so a new field of a
	 * Dado type is included automatically, while one of another type is not.
	 */
	private DadoDadosFiscais dadosFiscais;
	private DadoTotalDia totalDia;
	private DadoCSIBigDecimal fundoTroco;
	private DadoInt totalClientes;
	private DadoVetor totalSangriaCCB;
    private static final long serialVersionUID = 6415957877667964746L;
    private DadoTotalOperador totalOperadorPermanente;

	private DadoVetor totalSangriaFinivest;

	/**
	 * Permite obter os dados Fiscais
	 * @return os dados fiscais
	 */
	public DadoDadosFiscais getDadosFiscais() {
		return this.dadosFiscais;
	}

	/**
	 * Permite obter o fundo de troco informado pelo operador
	 * @return O fundo de troco
	 */
	public DadoCSIBigDecimal getFundoTroco() {
		return this.fundoTroco;
	}

	/**
	 * Permite obter o total de clientes registrados
	 * @return o total de clientes registrados
	 */
	public DadoInt getTotalClientes() {
		return this.totalClientes;
	}

	/**
	 * Permite obter o total que foi registrado durante todo o dia
	 * @return O total registrado pelo dia
	 */
	public DadoTotalDia getTotalDia() {
		return this.totalDia;
	}


	public void resetAtualizaCampos() {
		try {
			// getDeclaredFields includes the static serialVersionUID; it is not a Dado so it is
			// skipped.
			Field campos[] = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// Non-Dado or null fields are skipped; an exception aborts the remaining fields
				// with no report.
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null) {
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Altera os dados fiscais
	 * @param novoValor Novos dados fiscais
	 */
	public void setDadosFiscais(DadoDadosFiscais novoValor) {
		this.dadosFiscais = novoValor;
	}

	/**
	 * Altera o fundo de troco infomado pelo operador
	 * @param novoValor Novo fundo de troco
	 */
	public void setFundoTroco(DadoCSIBigDecimal novoValor) {
		this.fundoTroco = novoValor;
	}

	/**
	 * Altera o total de clientes registrados
	 * @param novoValor Total de clientes
	 */
	public void setTotalClientes(DadoInt novoValor) {
		this.totalClientes = novoValor;
	}

	/**
	 * Altera o total do dia
	 * @param novoValor Novo total
	 */
	public void setTotalDia(DadoTotalDia novoValor) {
		this.totalDia = novoValor;
	}


	/**
	 * Getter and setter names say "Sangrados" while the field is totalSangriaCCB, so reflection-
	 * or name-based tools will not pair them.
	 */
	public DadoVetor getTotaisSangradosCCB() {
		return this.totalSangriaCCB;
	}

	public void setTotaisSangradosCCB(DadoVetor novoValor) {
		this.totalSangriaCCB = novoValor;
	}

	/**
	 * Backed by totalSangriaFinivest despite the different accessor name.
	 */
	public DadoVetor getTotaisSangradosFinivest() {
		return this.totalSangriaFinivest;
	}

	public DadoTotalOperador getTotalOperadorPermanente() {
	    return this.totalOperadorPermanente;
	}
	
	public void setTotaisSangradosFinivest(DadoVetor newTotalSangriaFinivest) {
	    this.totalSangriaFinivest = newTotalSangriaFinivest;
	}
	
	public void setTotalOperadorPermanente(DadoTotalOperador novoValor) {
	    this.totalOperadorPermanente = novoValor;
	}
}
