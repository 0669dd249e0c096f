package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;

/**
 * <li><b>Classe:</b> ParamsTransConsultaLimiteCliente </li>
 * <li><b>Super-Classe:</b> ParamsTransConsultaCliente </li>
 * <li><b>Descricao:</b> Class de transporte de dados para consulta de limites do cliente</li>
 */
public class ParamsTransConsultaLimiteCliente extends ParamsTransConsultaCliente
{
	/**
	 * <li>Atributo: status</li>
	 */
	private String status;
	
	/**
	 * <li>Atributo: habilitado</li>
	 */
	private boolean habilitado;
	
	/**
	 * <li>Atributo: limite</li>
	 */
	private CSIBigDecimal limite;
    
    private static final long serialVersionUID = -3143577238073245320L;
	/**
	 * <li><b>Descricao:</b> Construtor Basico </li>
	 * <li><b>Nome:</b> ParamsTransConsultaLimiteCliente</li>
	 * 
	 * @param numTrans id da transacao 
	 * @param oper operacao
	 * @param numDoc identificador da transacao
	 * @param codMoeda codigo da moeda
	 * @param valor valor
	 * @param paramsCTF ParametrosInternosCTF
	 * @param tipoCpfCgc tipo do documento cpf/cnpj
	 * @param cpfCgc cpfCgc
	 */
	public ParamsTransConsultaLimiteCliente(int numTrans, String oper,
			String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, byte tipoCpfCgc, String cpfCgc)
	{
		// This constructor identifies the client by document type and CPF/CNPJ number; the
		// card-based constructor below is the alternative, and the superclass receives only one of
		// the two identifiers.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, tipoCpfCgc, cpfCgc);
	}

	/**
	 * <li><b>Descricao:</b> Construtor Basico </li>
	 * <li><b>Nome:</b> ParamsTransConsultaLimiteCliente</li>
	 * 
	 * @param numTrans id da transacao 
	 * @param oper operacao
	 * @param numDoc identificador da transacao
	 * @param codMoeda codigo da moeda
	 * @param valor valor
	 * @param paramsCTF ParametrosInternosCTF
	 * @param cartao numero do cartao
	 */
	public ParamsTransConsultaLimiteCliente(int numTrans, String oper,
			String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String cartao)
	{
		// This constructor identifies the client by card number instead of document. The status,
		// habilitado and limite fields start as null, false and null until the setters fill them.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, cartao);
	}

	/**
	 * <li><b>Descricao:</b> Recupera o atributo habilitado </li>
	 * <li><b>Nome:</b> getHabilitado</li>
	 * 
	 * @return the habilitado
	 */
	public boolean getHabilitado()
	{
		// Returns false until setHabilitado is called, so a false value here does not by itself
		// show that a query answer has arrived.
		return habilitado;
	}

	/**
	 * <li><b>Descricao:</b> Recupera o atributo limite </li>
	 * <li><b>Nome:</b> getLimite</li>
	 * 
	 * @return the limite
	 */
	public CSIBigDecimal getLimite()
	{
		// May be null when the limit was never set; callers must check before doing arithmetic on
		// it.
		return limite;
	}

	/**
	 * <li><b>Descricao:</b> Recupera o atributo status</li>
	 * <li><b>Nome:</b> getStatus</li>
	 * 
	 * @return the status
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * <li><b>Descricao:</b> Altera o atributo habilitado</li>
	 * <li><b>Nome:</b> setHabilitado</li>
	 * 
	 * @param habilitado
	 *            the habilitado to set
	 */
	public void setHabilitado(boolean habilitado)
	{
		this.habilitado = habilitado;
	}

	/**
	 * <li><b>Descricao:</b> Altera o atributo limite</li>
	 * <li><b>Nome:</b> setLimite</li>
	 * 
	 * @param limite the limite to set
	 */
	public void setLimite(CSIBigDecimal limite)
	{
		this.limite = limite;
	}

	/**
	 * <li><b>Descricao:</b> Altera o atributo status</li>
	 * <li><b>Nome:</b> setStatus</li>
	 * 
	 * @param status the status to set
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}
}
