/*
 * Orders DadoOpcaoVetorParcela entries ascending by installment number, for sorting parcel lists.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;

import java.util.Comparator;

/**
 * Ordena as parcelas pelo número.
 */
final class TelaPlanoPagamentoParcelasFixasEventoRecebimentoClosure implements Comparator {
	public int compare(Object o1, Object o2) {
		// Any other argument type raises ClassCastException.
		if (!(o1 instanceof DadoOpcaoVetorParcela)) {
			throw new ClassCastException("Object o1 is not of type " + DadoOpcaoVetorParcela.class);
		}
		int parc1 = ((DadoOpcaoVetorParcela) o1).getValor().getNumero();
		if (!(o2 instanceof DadoOpcaoVetorParcela)) {
			throw new ClassCastException("Object o2 is not of type " + DadoOpcaoVetorParcela.class);
		}
		int parc2 = ((DadoOpcaoVetorParcela) o2).getValor().getNumero();
		// For example, parcels 3 and 5 give -2, so parcel 3 sorts first.
		return parc1 - parc2;
	}

	public boolean equals(Object obj) {
		return super.equals(obj);
	}
}
