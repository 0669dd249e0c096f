/*
 * Records a fiscal-note emission event of a transaction, holding the NotaFiscal that was issued
 * alongside the NSU and time passed to EventoTransacao. It declares no fetch, dirty or store
 * hooks, and its getter returns the field directly.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class EmissaoNF extends EventoTransacao  {

	private EmissaoNF(){
		super();
	}

	public EmissaoNF(String nsu, Hora hora, NotaFiscal nota)
		throws ExcecaoStringInvalido, ExcecaoNotaFiscalInvalida,
		ExcecaoHoraInvalida {
			super(nsu,hora);
			setNotaEmitida(nota);
	}

	private NotaFiscal notaEmitida;

	private static final String NOTA_FISCAL_INVALIDA = "TRVE12" ;//Nota fiscal inválida!

	public NotaFiscal getNotaEmitida() {
		return notaEmitida;
	}

	public static void main(String[] args) {
	}

	/**
	 * Rejects null with ExcecaoNotaFiscalInvalida carrying the code in NOTA_FISCAL_INVALIDA. The
	 * public constructor goes through this method, so no event can be built through it without a
	 * note.
	 */
	public void setNotaEmitida(NotaFiscal nota) throws ExcecaoNotaFiscalInvalida {

		if (nota == null)
			throw new ExcecaoNotaFiscalInvalida(NOTA_FISCAL_INVALIDA);
		this.notaEmitida = nota; 

	}

}
