package com.fensaro.info.campanhas;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Campanha acionada, com seus gatilhos, premios e descontos.
 * 
 * @see Campanha
 */
public class CampanhaAcionada implements Serializable {

	 private static final long serialVersionUID = 5795728667708645306L;

	/** Percentual de desconto sobre o produto */
	private CSIBigDecimal descontoPercentual;

	/** Valor do desconto sobre o produto */
	private CSIBigDecimal descontoValor;

	/**
	 * Running total of the trigger price after discounts. It is rebuilt by somaGatilho() and added
	 * to by somaGatilho(Gatilho).
	 */
	private CSIBigDecimal valorSomatorioGatilho;

	private CampanhaExtensivel campanha;

	/** Lista de objetos do tipo Gatilho. */
	private List listaGatilhos;

	/** Lista de objetos do tipo Premio. */
	private List listaPremios;

	/**
	 * Retorna o percentual de desconto.
	 * 
	 * @return o percentual de desconto
	 */
	public CSIBigDecimal getDescontoPercentual() {
		return descontoPercentual;
	}

	/**
	 * Seta o percentual de desconto.
	 * 
	 * @param descontoPercentual
	 */
	public void setDescontoPercentual(CSIBigDecimal descontoPercentual) {
		this.descontoPercentual = descontoPercentual;
	}

	/**
	 * Retorna o valor de desconto.
	 * 
	 * @return o valor de desconto
	 */
	public CSIBigDecimal getDescontoValor() {
		return descontoValor;
	}

	/**
	 * Seta o valor de desconto.
	 * 
	 * @param descontoValor
	 */
	public void setDescontoValor(CSIBigDecimal descontoValor) {
		this.descontoValor = descontoValor;
	}

	/**
	 * Retorna a lista de gatilhos
	 * 
	 * @return listaGatilhos
	 */
	public List getListaGatilhos() {
		return listaGatilhos;
	}

	/**
	 * Retorna a lista de Premios
	 * 
	 * @return listaPremios
	 */
	public List getListaPremios() {
		return listaPremios;
	}

	/**
	 * Setta valor do somatorio dos Gatilhos
	 * 
	 * @param valorSomatorioGatilho
	 */
	public void setValorSomatorioGatilho(CSIBigDecimal valorSomatorioGatilho) {
		this.valorSomatorioGatilho = valorSomatorioGatilho;
	}

	/**
	 * Retorna o valor do somatorio dos Gatilhos
	 * 
	 * @return valorSomatorioGatilho
	 */
	public CSIBigDecimal getValorSomatorioGatilho() {
		return valorSomatorioGatilho;
	}

	/**
	 * Seta a lista de gatilhos
	 * 
	 * @param listaGatilhos
	 */
	public void setListaGatilhos(List listaGatilhos) {
		this.listaGatilhos = listaGatilhos;
	}

	/**
	 * Seta a lista de Premios
	 * 
	 * @param listaPremios
	 */
	public void setListaPremios(List listaPremios) {
		this.listaPremios = listaPremios;
	}

	public CampanhaExtensivel getCampanha() {
		return campanha;
	}

	public void setCampanha(CampanhaExtensivel campanha) {
		this.campanha = campanha;
	}

	/**
	 * Soma o preco praticado menos o desconto unitario de todos os gatilhos da lista.
	 * 
	 * @return valor do somatorio dos gatilhos
	 */
	public CSIBigDecimal somaGatilho() {
		Iterator itGatilhos = listaGatilhos.iterator();
		Gatilho gatilhoTemp = null;

		setValorSomatorioGatilho(CSIBigDecimal.ZERO);

		while (itGatilhos.hasNext()) {
			gatilhoTemp = (Gatilho) itGatilhos.next();
			CSIBigDecimal desconto = gatilhoTemp.getDescontoUnitario();
			// A missing unit discount counts as zero, so the full price is added.
			if (desconto == null) {
				desconto = CSIBigDecimal.ZERO;
			}
			// Can only be true if a previous step stored null, because the total was set to ZERO
			// just above.
			if (getValorSomatorioGatilho() == null) {
				setValorSomatorioGatilho(gatilhoTemp.getPrecoPraticado()
						.subtract(desconto));
			} else {
				setValorSomatorioGatilho(getValorSomatorioGatilho()
						.add(gatilhoTemp.getPrecoPraticado()
								.subtract(desconto)));
			}
		}

		return getValorSomatorioGatilho();
	}

	/**
	 * Acrescenta ao somatorio o preco praticado menos o desconto unitario do gatilho.
	 * 
	 * @param gatilhoTemp gatilho a somar
	 */
	public void somaGatilho(Gatilho gatilhoTemp) {
		CSIBigDecimal desconto = gatilhoTemp.getDescontoUnitario();
		if (desconto == null) {
			desconto = CSIBigDecimal.ZERO;
		}
		if (getValorSomatorioGatilho() == null) {
			setValorSomatorioGatilho(gatilhoTemp.getPrecoPraticado().subtract(
					desconto));
		} else {
			setValorSomatorioGatilho(getValorSomatorioGatilho().add(
					gatilhoTemp.getPrecoPraticado().subtract(desconto)));
		}
	}

	/**
	 * Metodo utilizado para incluir gatilho na lista de Gatilhos
	 * 
	 * @param gatilhoTemp
	 */
	public void incluiGatilho(Gatilho gatilhoTemp) throws Exception {
		try {
			listaGatilhos.add(gatilhoTemp);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Metodo utilizado para incluir premio na lista de Premios
	 * 
	 * @param premioTemp
	 * @return true caso tenha incluido;
	 *         <li>false caso tenha ocorrido alguma excecao
	 */
	public boolean incluiPremio(Premio premioTemp) throws Exception {
		try {
			listaPremios.add(premioTemp);
		} catch (Exception e) {
			CSIDebug.println(e);
			return false;
		}
		return true;
	}

	/**
	 * Metodo utilizado para verificar se existe o item nas listas de gatilhos e premios
	 * 
	 * @param produtoTemp
	 * @return true caso nao exista o item em nenhuma das listas
	 */
	public boolean naoExisteItemCampanha(ItemCampanha produtoTemp) {
		if (listaGatilhos == null) {
			listaGatilhos = new ArrayList();
		}

		if (listaPremios == null) {
			listaPremios = new ArrayList();
		}

		if (!listaGatilhos.isEmpty() && listaGatilhos.contains(produtoTemp)) {
			return false;
		}
		if (!listaPremios.isEmpty() && listaPremios.contains(produtoTemp)) {
			return false;
		}

		return true;
	}

}
