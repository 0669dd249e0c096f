package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;

/** 
 *    A caixa-preta de dados
 */
public class DadoAcao extends Dado
{

	private String descricao;
	private String acao;

	/** 
	 *    Metodo equals. É utilizado através da hierarquia de Persistent Class.
	 *    Compara o indicador de alteração e a ação
	 *    @param    obj Objeto a ser comparado
	 *    @return   Boolean e true, se os Dados são iguais 
	 */
	public boolean equals(Object obj)
	{
		// Two DadoAcao objects are equal only when altera matches and the action matches. The
		// descricao field is not compared.
		if (!(obj instanceof DadoAcao))
			return false;
		else
		{
			DadoAcao m = (DadoAcao) obj;

			if (super.equals(obj))
			{
				if (Procedimentos.compara(this.getAcao(), m.getAcao()))
					return true;
			}
			return false;
		}
	}

	/** 
	 *    Recupera a descrição do Dado
	 *    @return Descrição deste Dado
	 */
	public String getDescricao()
	{

		return (descricao);
	}

	/** 
	 *    Atualiza a Descrição 
	 *    @param Nova descrição para este Dado
	 */
	public void setDescricao(String newDescricao)
	{

		// Changing the description does not set altera. Only setAcao does.
		this.descricao = newDescricao;
	}

	/** 
	 *    Recupera a Descrição do Dado seguida da ação entre "<" e ">"
	 *    @return Descrição e ação do Dado
	 */
	public String toString()
	{

		// A null descricao or acao shows up as the text "null", for example "null<x>".
		return this.getDescricao() + "<" + this.getAcao() + ">";
	}

	public String getAcao()
	{

		return acao;
	}

	public void setAcao(String novaAcao)
	{

		this.acao = novaAcao;
		// Any call, even one with the current value, marks the Dado as changed.
		super.setAltera(true);
	}

}
