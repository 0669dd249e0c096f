package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;

/**
 * Classe que encapsula o <i>get</i> do vetor do lojas-operações em
 * <code>MontaDadosTipoDesconto</code>.
 */
class MontaDadosTipoDescontoClosure extends DadosTextoEntradaLote
{
	/**
	 * Kept as final and not read anywhere in this class.
	 */
	private final MontaDadosTipoDesconto montaDados;


	/**
	 * Cria um objeto.
	 * 
	 * @param montaDados
	 * @param vetorLojasOperacoes
	 * @param linha
	 */
	MontaDadosTipoDescontoClosure(final MontaDadosTipoDesconto montaDados, final DadoOpcaoVetor vetorLojasOperacoes, final String linha)
	{
		// The store-operation vector and the line are handed to the base class.
		super(vetorLojasOperacoes, linha);
		this.montaDados = montaDados;
	}


	/**
	 * @see com.fensaro.info.tiposGerais.DadosTextoEntradaLote#getLojasOperacoes()
	 * 
	 * @return null
	 */
	public DadoOpcaoVetorGeral[] getLojasOperacoes()
	{
        // Always returns null, whatever vector was passed to the constructor.
        return null;
	}

}
