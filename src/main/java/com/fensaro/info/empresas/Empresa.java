package com.fensaro.info.empresas;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorObject;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Base for registered companies; the key is the CGC code with its check digit appended. Phones and
 * e-mails are held as lists without duplicates.
 */
public abstract class Empresa extends ObjetoCadastro
{

    private CGC cgc;
    
    private String nome;
    
    private String razaoSocial;
    
    private Endereco endereco;
    
    /**
     * Initialised here so incluiTelefone and incluiEmail work before any setter runs.
     */
    private VetorObject telefones = new VetorObject();
    
    private VetorString emails = new VetorString();
        
	/**
	 * A missing address raises ExcecaoObjetoInexistente instead of being silently ignored.
	 */
	public void excluiEmail(String oldEmail) throws ExcecaoObjetoInexistente
	{
		if ( emails.existeElemento( oldEmail ) )
			( (VetorCSI) emails ).excluiElemento( oldEmail );
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	* Exclui um telefone da lista de telefones.
	*/
	public void excluiTelefone(Telefone oldTelefone) throws ExcecaoObjetoInexistente
	{
		// Presence is tested through contem here, while incluiTelefone tests through
		// existeElemento.
		if ( telefones.contem( oldTelefone ) )
			telefones.exclui( oldTelefone );
		else
			throw new ExcecaoObjetoInexistente();
	}

	public CGC getCgc()
	{
		return cgc;
	}

	/**
	 * Needs cgc to be set; getCodigo dereferences it without a null check.
	 */
	public Chave getChave()
	{
		return new ChaveString( this.getCodigo() );
	}

	public String getChaveString() {return this.getChave().toString();}

	/**
	 * @return O código do CGC seguido do dígito verificador.
	 */
	public String getCodigo()
	{
		// Example: code "123456780001" with check digit "95" gives the key "1234567800019".
		return new StringBuffer().append( ( (Codigo) this.getCgc() ).getCodigo() ).append( ( (Codigo) this.getCgc() ).getDigitoVerificador() ).toString();
	}

	/**
	 * Returns the live list, so callers can change it without passing through incluiEmail's
	 * duplicate check.
	 */
	public VetorString getEmails()
	{
		return emails;
	}

	public Endereco getEndereco()
	{
		return endereco;
	}

	public String getNome()
	{
		return nome;
	}

	public String getRazaoSocial()
	{
		return razaoSocial;
	}

	/**
	* Esse método retorna o vetor telefones associado ao objeto.
	* @return O vetor de telefones associados.
	*/
	public VetorObject getTelefones()
	{
		return telefones;
	}

	/**
	* Essa operação insere um email na lista de emails.
	* @param newEmail O email a ser inserido.
	* @exception ExcecaoObjetoJaExistente Lançado quando o email já estiver inserido.
	* @exception ExcecaoStringInvalido Lançado quando for passado null.
	*/
	public void incluiEmail(String newEmail) throws ExcecaoObjetoJaExistente,
			ExcecaoStringInvalido
	{
		// null is refused with ExcecaoStringInvalido; an empty string is accepted.
		if ( newEmail != null )
		{
			if ( !emails.existeElemento( newEmail ) )
			{
				emails.inclui( newEmail );
			}
			else
			{
				throw new ExcecaoObjetoJaExistente();
			}
		}
		else
		{
			throw new ExcecaoStringInvalido();
		}
	}

	public void incluiTelefone(Telefone newTelefone) throws ExcecaoObjetoInvalido,
			ExcecaoObjetoJaExistente
	{
		// Verifica se o objeto é válido.
		if ( newTelefone != null )
		{
			if ( !( (VetorCSI) telefones ).existeElemento( newTelefone ) )
			{
				telefones.inclui( newTelefone );
			}
			else
			{
				throw new ExcecaoObjetoJaExistente();
			}
		}
		else
		{
			throw new ExcecaoObjetoInvalido();
		}
	}

	public void setCgc(CGC newCgc)
	{
		this.cgc = newCgc;
	}

	/**
	* Método set do vetor Emails.
	* @param newEmails O novo valor para o VetorString.
	*/
	private void setEmails(VetorString newEmails)
	{
		this.emails = newEmails;
	}

	public void setEndereco(Endereco newEndereco)
	{
		this.endereco = newEndereco;
	}

	public void setNome(String newNome)
	{
		this.nome = newNome;
	}

	public void setRazaoSocial(String newRazaoSocial)
	{
		this.razaoSocial = newRazaoSocial;
	}

	/**
	* Seta o vetor telefones associado ao objeto.
	* @param newTelefones O novo objeto a ser associado.
	*/
	private void setTelefones(VetorObject newTelefones)
	{
		this.telefones = newTelefones;
	}
}
