package com.fensaro.info.recebimentos;

/**
 * Dados do .Archive 
 * 
 */
public class DadoOpcaoVetorRecebimentoTEFFinanciamento extends
		DadoOpcaoVetorImpDadosRecebimento 
{
	private static final long serialVersionUID = 6798209177398794721L;
	
	/**
	 * This class declares no initializeContents or flushContents, so this field is not read or
	 * written by those hooks here.
	 */
	private DadoRecebimentoTEFFinanciamento recebimentoTEFFinanciamento;

	/**
	 * Construtor
	 */
	public DadoOpcaoVetorRecebimentoTEFFinanciamento() 
	{
		// An instance built this way is not bound to the store.
		super();
	}

	/**
	 * @return Returns the recebimentoTEFFinanciamento.
	 */
	public DadoRecebimentoTEFFinanciamento getValor()
	{
		// Unlike the persistent getters elsewhere, this one never calls ObjectStore.fetch first.
		return this.recebimentoTEFFinanciamento;
	}

	/**
	 * @param novoValor
	 *            O recebimentoTEFFinanciamento a ser setado
	 */
	public void setValor( DadoRecebimentoTEFFinanciamento novoValor)
	{
		// Neither ObjectStore.dirty nor setAltera is called here, so the change is not flagged.
		this.recebimentoTEFFinanciamento = novoValor;
	}

}
