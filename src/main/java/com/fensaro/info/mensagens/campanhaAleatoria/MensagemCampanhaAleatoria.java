/*
 * Builds a random-campaign message from a CampanhaAleatoria and a sale. It copies the campaign
 * key, trigger type and maximum prize count, then the store and movement date. It then derives a
 * prize-potential factor from the sale according to the trigger type. setCampanha must run first,
 * because the factor step reads tipoAcionamento from the field that setCampanha fills. A null
 * input, a negative sale value or an unknown trigger type throws ExcecaoDadoInvalido, so a
 * constructed message always has a non-null store, date, factor and sale value.
 */
package com.fensaro.info.mensagens.campanhaAleatoria;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaAleatoria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MensagemCampanhaAleatoria implements Mensagem {
	private String codigoLoja;
	private Data dataMovto;
	private CSIBigDecimal fatorPotencialPremiacao;
	private String codigoCampanha;
	private int tipoAcionamento;
	private int qtdMaximaPremios;
	private CSIBigDecimal valorTotalVenda;
	private int qtdClientes;

	private static final long serialVersionUID = 7054317852126375792L;

	/** Construtor vazio */
	private MensagemCampanhaAleatoria() {
	}

	/**
	 * horaVenda is consulted for the factor only when the trigger type is 3, yet it is still
	 * required to be non-null.
	 */
	public MensagemCampanhaAleatoria(CampanhaAleatoria campanha,
			String codLoja, Data dataMovto, CSIBigDecimal valorVenda,
			Hora horaVenda) throws ExcecaoDadoInvalido {
		setCampanha(campanha);
		setCodigoLoja(codLoja);
		setDataMovto(dataMovto);
		setFatorPotencialPremiacao(valorVenda, horaVenda,
				this.getTipoAcionamento());
	}

	private CSIBigDecimal converteHoraDifMinuto(Hora hora) {
		return CSIBigDecimal.ZERO;
	}

	public String getCodigoCampanha() {
		return this.codigoCampanha;
	}

	public String getCodigoLoja() {
		return this.codigoLoja;
	}

	public Data getDataMovto() {
		return this.dataMovto;
	}

	public CSIBigDecimal getFatorPotencialPremiacao() {
		return this.fatorPotencialPremiacao;
	}

	public int getQtdClientes() {
		return qtdClientes;
	}

	public int getQtdMaximaPremios() {
		return qtdMaximaPremios;
	}

	public int getTipoAcionamento() {
		return tipoAcionamento;
	}

	public CSIBigDecimal getValorTotalVenda() {
		return this.valorTotalVenda;
	}

	/**
	 * A null campaign throws before any field changes. The three values copied here include
	 * tipoAcionamento, which the factor computation reads later.
	 */
	private void setCampanha(CampanhaAleatoria value)
			throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.codigoCampanha = ((Campanha) value).getChaveString();
		this.tipoAcionamento = value.getTipoAcionamento();
		this.qtdMaximaPremios = value.getQtdeMaximaPremios();
	}

	private void setCodigoCampanha(String value) {
		this.codigoCampanha = value;
	}

	private void setCodigoLoja(String value) throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.codigoLoja = value;
	}

	private void setDataMovto(Data value) throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.dataMovto = value;
	}

	private void setFatorPotencialPremiacao(
			CSIBigDecimal valorTotalVenda, Hora horaVenda, int tipoAcionamento)
			throws ExcecaoDadoInvalido {

		// Zero is accepted; only values below zero are rejected. horaVenda is required even for
		// trigger types that ignore it.
		if (valorTotalVenda == null
				|| valorTotalVenda.lesser(CSIBigDecimal.ZERO)
				|| horaVenda == null) {
			throw new ExcecaoDadoInvalido();
		}

		// fator conforme o tipo de acionamento: 2 por cliente,
		// 1 pelo valor da venda, 3 pela hora da venda
		if (tipoAcionamento == 2) {
			fatorPotencialPremiacao = new CSIBigDecimal("1.00");
		} else if (tipoAcionamento == 1) {
			fatorPotencialPremiacao = valorTotalVenda;
		} else if (tipoAcionamento == 3) {
			fatorPotencialPremiacao = converteHoraDifMinuto(horaVenda);
		} else {
			throw new ExcecaoDadoInvalido(
					"Inconsistent value for tipoAcionamento");
		}

		// Each message counts exactly one client. These assignments come after validation, so they
		// run only on accepted input.
		qtdClientes = 1;
		this.valorTotalVenda = valorTotalVenda;
	}
}
