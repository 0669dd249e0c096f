package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;

/**
 * <li><b>Classe:</b> ParamsTransConsultaTitulosCliente </li>
 * <li><b>Super-Classe:</b> ParamsTransConsultaCliente </li>
 * <li><b>Descricao:</b> Class de transporte de informacoes de titulo do cliente</li>
 */
public class ParamsTransConsultaTitulosCliente extends ParamsTransConsultaCliente
{
	/**
	 * <li>Atributo: titulo</li>
	 */
	private String titulo;
	
	/**
	 * <li>Atributo: itemConsulta</li>
	 */
	private String itemConsulta;
	
	/**
	 * <li>Atributo: quantEmAberto</li>
	 */
	private int quantEmAberto;
	
	/**
	 * <li>Atributo: quantRetornados</li>
	 */
	private int quantRetornados;
	
	/**
	 * <li>Atributo: titulos</li>
	 */
	private ParamsTitulo[] titulos;
    
    private static final long serialVersionUID = -9068038002259161800L;
	/**
	 * <li><b>Descricao:</b> Construtor Basico </li>
	 * <li><b>Nome:</b> ParamsTransConsultaTitulosCliente</li>
	 * 
	 * @param numTrans id da transacao
	 * @param oper operacao
	 * @param numDoc identificador da transacao
	 * @param codMoeda codigo da moeda
	 * @param valor valor
	 * @param paramsCTF ParametrosInternosCTF
	 * @param tipoCpfCgc tipo do documento cpf/cnpj
	 * @param cpfCgc cpfCgc
	 * @param consulta itemConsulta
	 */
	public ParamsTransConsultaTitulosCliente(int numTrans, String oper,
			String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, byte tipoCpfCgc, String cpfCgc, String consulta)
				{
		// The consultation item is kept alongside the document-based identification, and
		// getConsulta returns it.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, tipoCpfCgc, cpfCgc);
		itemConsulta = consulta;
	}

	/**
	 * <li><b>Descricao:</b> Construtor Basico </li>
	 * <li><b>Nome:</b> ParamsTransConsultaTitulosCliente</li>
	 * 
	 * @param numTrans id da transacao
	 * @param oper operacao
	 * @param numDoc identificador da transacao
	 * @param codMoeda codigo da moeda
	 * @param valor valor
	 * @param paramsCTF ParametrosInternosCTF
	 * @param cartao numero do cartao
	 * @param consulta itemConsulta
	 */
	public ParamsTransConsultaTitulosCliente(int numTrans, String oper,
			String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String cartao, String consulta)
				{
		// Same as the document-based constructor, but the client is identified by card;
		// itemConsulta is stored the same way.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, cartao);
		itemConsulta = consulta;
	}

	/**
	 * <li><b>Descricao:</b> Recupera o atributo consulta </li>
	 * <li><b>Nome:</b> getConsulta</li>
	 * 
	 * @return the consulta
	 */
	public String getConsulta()
	{
		return itemConsulta;
	}

	/**
	 * <li><b>Descricao:</b> Recupera o atributo quantidadeEmAberto </li>
	 * <li><b>Nome:</b> getQuantidadeEmAberto</li>
	 * 
	 * @return the quantidadeEmAberto
	 */
	public int getQuantidadeEmAberto()
	{
		// quantEmAberto and quantRetornados are independent counters. Nothing here keeps either
		// equal to the length of titulos, so callers should not assume they match.
		return quantEmAberto;
	}

	/**
	 * <li><b>Descricao:</b> Recupera o atributo quantidadeRetornados </li>
	 * <li><b>Nome:</b> getQuantidadeRetornados</li>
	 * 
	 * @return the quantidadeRetornados
	 */
	public int getQuantidadeRetornados()
	{
		return quantRetornados;
	}

	/**
	 * <li><b>Descricao:</b> Recupera o atributo titulos </li>
	 * <li><b>Nome:</b> getTitulos</li>
	 * 
	 * @return the titulos
	 */
	public ParamsTitulo[] getTitulos()
	{
		// Returns the stored array itself, not a copy, so changes the caller makes to its elements
		// are seen by this object. It is null until setTitulos is called.
		return titulos;
	}

	/**
	 * <li><b>Descricao:</b> Altera o atributo consulta</li>
	 * <li><b>Nome:</b> setConsulta</li>
	 * 
	 * @param consulta the consulta to set
	 */
	public void setConsulta(String consulta)
	{
		itemConsulta = consulta;
	}

	/**
	 * <li><b>Descricao:</b> Altera o atributo quantidadeEmAberto</li>
	 * <li><b>Nome:</b> setQuantidadeEmAberto</li>
	 * 
	 * @param quantidadeEmAberto the quantidadeEmAberto to set
	 */
	public void setQuantidadeEmAberto(int quantidadeEmAberto)
	{
		quantEmAberto = quantidadeEmAberto;
	}

	/**
	 * <li><b>Descricao:</b> Altera o atributo quantidadeRetornados</li>
	 * <li><b>Nome:</b> setQuantidadeRetornados</li>
	 * 
	 * @param quantidadeRetornados the quantidadeRetornados to set
	 */
	public void setQuantidadeRetornados(int quantidadeRetornados)
	{
		quantRetornados = quantidadeRetornados;
	}

	/**
	 * <li><b>Descricao:</b> Altera o atributo titulos</li>
	 * <li><b>Nome:</b> setTitulos</li>
	 * 
	 * @param titulos the titulos to set
	 */
	public void setTitulos(ParamsTitulo[] titulos)
	{
		// Stores the caller's array reference as given. A null or empty array is accepted without
		// any check.
		this.titulos = titulos;
	}
}
