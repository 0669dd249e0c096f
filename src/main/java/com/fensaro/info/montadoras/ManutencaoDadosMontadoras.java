package com.fensaro.info.montadoras;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

/**
 * Manutenção da entidade MONTADORA.
 * Descrição: Esta classe implementa a manutenção de uma montadora,
 * realizando a validação dos dados e o acesso ao CAD de
 * montadoras.
 */

public class ManutencaoDadosMontadoras extends ManutencaoDadosGerais
{
	//singleton
	private static ManutencaoDadosMontadoras myInstance;

    /**
    * Altera uma montadora Não faz nada. Apenas define as interfaces.
    * @param  dado um objeto com os dados a serem alterados.
    * @param checaVersao informa se deve ser validado o número da versão do dado alterado.
    * @return o objeto ObjetoCadastro que foi alterado.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    * @throws ExcecaoObjetoInexistente caso o objeto não exista.
    */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
        throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        // This implementation only returns null and never validates or persists anything; the
        // whole update path goes through atualiza.
        return null;
    }

    /**
    * Realiza a alteração dos dados de uma montadora.
    * @param  dado um Objeto com os dados da montadora alterada.
    * @param checaVersao informa se deve ser validado o número da versão do dado alterado.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    * @throws ExcecaoObjetoInexistente caso o objeto não exista.
    */

	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Anything null or not a DadosMontadora is rejected with TG40 before any cast, so the
		// casts below cannot fail on the type.
		if(dado == null || !(dado instanceof DadosMontadora)) throw new ExcecaoDadoInvalido("TG40", "DadosMontadora", null);

		DadosMontadora dados=(DadosMontadora)dado;
		// Build the key first; if the code is missing, getChave turns the failure into
		// ExcecaoDadoInvalido before the database is touched.
		Chave chave=getChave(dados);

		try
		{
	    	// The version is always queried, even when checaVersao is false, so a database failure
	    	// surfaces here as ExcecaoErroCAD in either case.
	    	boolean numVersaoIgual=FabricaDALGeral.getCadastroMontadoras().versaoRegNaoAtualizado(((DadosGerais)dados).getNumeroVersao(),chave);
			// A mismatch is rejected only when checking was requested; with checaVersao false a
			// stale version is accepted.
			if (checaVersao  && !numVersaoIgual)
			{
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		}
		catch (ExcecaoCADFatal e)
     	{
	     	throw new ExcecaoErroCAD(e);
    	}

		// The object is rebuilt in full from the incoming data by the validator, not merged with
		// the stored record, so every mandatory field must be present.
		Montadora objeto=(Montadora)monta(dados);//chama do montador
		// The version is bumped from the one the caller sent, so the next update must send this
		// new number to pass the check. For example, sending 4 stores 5.
		objeto.setNumeroVersao(objeto.getNumeroVersao() +1);

		FabricaDALGeral.getCadastroMontadoras().atualiza(objeto);
	}

    /**
    * Realiza a consulta de uma montadora.
    * @param  dado dados da montadora solicitada.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    */

	public boolean consulta(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if(dado == null || !(dado instanceof DadosMontadora)) throw new ExcecaoDadoInvalido("TG40", "DadosMontadora", null);

		// The cast to ChaveInteira is sound because getChave in this class only ever returns a
		// ChaveInteira.
		Chave chave=getChave(dado);
		return (FabricaDALGeral.getCadastroMontadoras().consulta((ChaveInteira)chave));
	}

    /**
    * Realiza a exclusão dos dados de uma montadora.
    * @param  dado dados da montadora a ser excluída.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    * @throws ExcecaoObjetoInexistente caso o objeto não exista.
    * @throws ExcecaoIntegridadeReferencial caso o objeto esteja sendo referenciado por outro.
    */
	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoInexistente
	{
		if(dado == null || !(dado instanceof DadosMontadora)) throw new ExcecaoDadoInvalido("TG40", "DadosMontadora", null);

		Chave chave=getChave(dado);
		FabricaDALGeral.getCadastroMontadoras().exclui((ChaveInteira)chave);
	}

    /**
    * Retorna a chave de acesso ao CAD.
    * @param  dado dados da montadora solicitada.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		try
        {
			DadosMontadora dados=(DadosMontadora)dado;
			// A missing code makes getCodigo() return null; the resulting exception is caught
			// below and reported as invalid data.
			return (new ChaveInteira(dados.getCodigo().getValor()));
        }
        catch (Exception e)
        {
            // Every failure, including a wrong type or null input, is reported as the same
            // ExcecaoDadoInvalido with the cause wrapped.
            throw new ExcecaoDadoInvalido("",new ExcecaoLocal("",e));
        }
	}

    /**
    * Realiza a inclusão de uma montadora no banco de dados do CAD.
    * @param  dado dados da montadora a ser incluída.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    * @throws ExcecaoObjetoJaExistente se o objeto já existir no banco de dados
    */

	public void inclui(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		// Same type guard as the other operations: null or non-montadora input is rejected with
		// TG40.
		if(dado == null || !(dado instanceof DadosMontadora))
			throw new ExcecaoDadoInvalido("TG40", "DadosMontadora", null);

		DadosMontadora dados=(DadosMontadora)dado;
		Montadora objeto=(Montadora)monta(dados);
		FabricaDALGeral.getCadastroMontadoras().inclui(objeto);
	}

    /**
    * Monta a montadora.
    * @param  dado dados da montadora.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    */

	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		// Building and validation are delegated to the shared validator singleton, so creating and
		// updating apply the same rules.
		return (MontadorValidadorMontadoras.getMyInstance().monta(dado));
	}


	// teste
	public static void main(String[] args) throws Exception
	{}
	
	/**
     * Construtor default
     */
    private ManutencaoDadosMontadoras(){}	
    
    /**
	 * Pega a referência da instancia
	 * @return ManutencaoDadosMontadoras
	 */
	public static synchronized ManutencaoDadosMontadoras getMyInstance()
	{
		// The synchronized accessor makes lazy creation safe when several threads call it, and
		// only one instance is ever created.
		if (myInstance == null)
		{
			myInstance = new ManutencaoDadosMontadoras();
		}
		return myInstance;
	}	
}
