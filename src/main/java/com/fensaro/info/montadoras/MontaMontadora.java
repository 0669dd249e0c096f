package com.fensaro.info.montadoras;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

/**
 * MontaMontadora.
 * Descrição: Esta classe implementa a Manutenção de uma Montadora,
 * realizando a validação dos dados e o acesso ao CAD de
 * Montadoras.
 */

public class MontaMontadora implements IntManutencaoDados
{
	private CadastroMontadora cadMontadora = null;
	private IntCadastroProdutoP2K cadProduto = null;

	private static final String CODIGO_INVALIDO = "RE03";
	private static final String PESSOA_INVALIDA = "MONTADORA_PESSOA_INVALIDA";

	/**
    * Altera uma montadora. Se este método receber o parâmetro checaVersao como
    * verdadeiro, permite alterar a montadora se, e somente se, a versão do registro
    * enviado no parâmetro DadosGerais for igual a versão do registro no banco de
    * dados. Caso o parâmetro checaVersao seja falso, o método altera qualquer
    * registro.
    * @param  dadosMont Os dados que serão alterados.
    * @param checaVersao Permissao para substituir dados modificados desde a leitura.
    * @throws ExcecaoObjetoInexistente Caso não exista uma montadora com este código.
    * @throws ExcecaoErroCAD Caso ocorra um problema no banco de dados.
    * @throws ExcecaoDadoInvalido Caso os dados da montadora sejam inválidos ou
    * se a versão do registro enviado no parâmetro DadosGerais não conferir com
    * a versão do registro no banco de dados.
    */
	public ObjetoCadastro altera(DadosGerais dadosMont, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// The cast on the next line runs before the null check, so a non-montadora argument fails
		// with ClassCastException instead of ExcecaoDadoInvalido.
		System.out.println("MontaMontadora -> atualiza... cheguei");

		DadosMontadora dado = (DadosMontadora)dadosMont;

		Montadora m = null;

		if (dado==null ||  dado.getCodigo()==null)
			throw new ExcecaoDadoInvalido (CODIGO_INVALIDO);

		int codMontadora = dado.getCodigo().getValor();

		// busca runs before the date checks, so a missing record is reported before any field is
		// validated.
		m = (Montadora)cadMontadora.busca(new ChaveInteira(codMontadora));

		// The start date of validity is required even when it is not being changed, because it is
		// compared with the stored one.
		if (dado.getDataInicioValidade() == null || dado.getDataInicioValidade().getValor() == null) 
			throw new ExcecaoDadoInvalido ("MONT04",null,"Data de início de validade não informada.");
		
		// The new start date may not be later than the stored one, ignoring the time of day; equal
		// or earlier dates pass.
		if (m.getDataInicioValidade().antesSemHora(dado.getDataInicioValidade().getValor()))
			throw new ExcecaoDadoInvalido ("MONT06");
		
		// Because && binds tighter than ||, this reads as (checaVersao and same version) or no
		// check. Only a version mismatch with checking on reaches the else branch.
		if (checaVersao && m.getNumeroVersao()==((DadosGerais)dado).getNumeroVersao() || !checaVersao) {
			// A field is copied only when present, not null, and flagged by getAltera(); fields
			// that are not flagged keep their stored value.
			if(dado.getDadosPessoa()!=null && dado.getDadosPessoa().getValor()!=null && ((Dado)dado.getDadosPessoa()).getAltera())
			{
				m.setDadosPessoa(dado.getDadosPessoa().getValor());
			}

			// Blank or whitespace-only strings are ignored, so this path cannot clear a text
			// field.
			if(dado.getRegiaoAtuacao()!=null &&
			   dado.getRegiaoAtuacao().getValor()!=null &&
			   !dado.getRegiaoAtuacao().getValor().trim().equals("") && ((Dado)dado.getRegiaoAtuacao()).getAltera())
			{
				m.setRegiaoAtuacao(dado.getRegiaoAtuacao().getValor());
			}

			if(dado.getNumISS()!=null &&
			   dado.getNumISS().getValor()!=null &&
			   !dado.getNumISS().getValor().trim().equals("") && ((Dado)dado.getNumISS()).getAltera())
			{
				m.setNumISS(dado.getNumISS().getValor());
			}

			// Unlike the text fields, the value is copied without a null check, so a flagged field
			// can set the rate to whatever getValor() returns.
			if(dado.getAliquotaISS()!=null && ((Dado)dado.getAliquotaISS()).getAltera())
			{
				m.setAliquotaISS(dado.getAliquotaISS().getValor());
			}

			if(dado.getNumINSS()!=null &&
			   dado.getNumINSS().getValor()!=null &&
			   !dado.getNumINSS().getValor().trim().equals("") && ((Dado)dado.getNumINSS()).getAltera())
			{
				m.setNumINSS(dado.getNumINSS().getValor());
			}

			if(dado.getDataRegistroINSS()!=null && dado.getDataRegistroINSS().getValor()!=null && ((Dado)dado.getDataRegistroINSS()).getAltera())
				m.setDataRegistroINSS(dado.getDataRegistroINSS().getValor());

			if(dado.getQuantidadeSalariosMinimos()!=null && ((Dado)dado.getQuantidadeSalariosMinimos()).getAltera())
				m.setQuantidadeSalariosMinimos(dado.getQuantidadeSalariosMinimos().getValor());

			if(dado.getMontadoraAtiva()!=null && ((Dado)dado.getMontadoraAtiva()).getAltera())
				m.setMontadoraAtiva(dado.getMontadoraAtiva().getValor());

    		// The date setter can throw ExcecaoDataInvalida, which is rewrapped as invalid data
    		// for the caller.
    		try
	    	{
				if(((DadosGerais)dado).getDataUltimaAlteracao()!=null &&
				   ((Dado)((DadosGerais)dado).getDataUltimaAlteracao()).getAltera() &&
				   ((DadosGerais)dado).getDataUltimaAlteracao().getValor()!=null)

					m.setDataUltimaAlteracao(((DadosGerais)dado).getDataUltimaAlteracao().getValor());
	    	}
		    catch (ExcecaoDataInvalida e)
    		{
	    		throw new ExcecaoDadoInvalido (e);
    		}
		}
		else
		{
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		}
		// The record is only modified in memory here; the caller, atualiza, is what persists it.
		return m;
	}



	/**
    * Realiza a atualização da montadora.
    * @param  dadosMont dados da montadora a ser alterada.
    * @throws ExcecaoDadoInvalido caso o código da montadora seja inválido, não seja
    * uma montadora para alterar, tenha alguma inconsistência nos dados ou tenha a
    * versão diferente da versão da montadora no banco de dados.
    * @throws ExcecaoErroCAD caso seja um erro no banco de dados
    * @throws ExcecaoObjetoInexistente caso o objeto não exista.
    */
	public void atualiza(DadosGerais dadosMont, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// The version check happens inside altera; this method writes only if it passes. The
		// version number is not incremented here.
		Montadora montadora = (Montadora) altera(dadosMont,checaVersao);
		cadMontadora.atualiza(montadora);
	}


	/**
    * Realiza a consulta de uma montadora.
    * @param  dado dados da montadora solicitada.
    * @throws ExcecaoDadoInvalido caso o dado não seja uma montadora
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// A null argument fails instanceof and therefore gets TG40, but a null code still throws
		// NullPointerException.
		if (dado instanceof DadosMontadora)
		{
			ChaveInteira chave = new ChaveInteira(((DadosMontadora)dado).getCodigo().getValor());

			return cadMontadora.consulta(chave);
		}

			throw new ExcecaoDadoInvalido(
				"TG40", "Montadora", null, null);
	}

    /**
    * Realiza a exclusão de uma montadora.
    * @param  dado dados da montadora a ser excluída.
    * @throws ExcecaoDadoInvalido caso o dado não seja uma montadora.
    * @throws ExcecaoIntegridadeReferencial caso o objeto esteja sendo referenciado por
    * um outro objeto.
    * @throws ExcecaoErroCAD caso seja um erro no banco de dados
    * @throws ExcecaoObjetoInexistente caso o objeto não exista.
    */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (dado instanceof DadosMontadora)
		{
			ChaveInteira chave = new ChaveInteira(((DadosMontadora)dado).getCodigo().getValor());

			// busca runs before the check for references so that a missing montadora is reported
			// as ExcecaoObjetoInexistente.
			cadMontadora.busca(chave);

			//Verificar se a Montadora é referenciada por cadProduto!
			//Se for , lança uma exceção!

			if (cadProduto.consultaMontadora(new ChaveString(Integer.toString(chave.getValor()))))
			{
				// Deletion is refused while any product still refers to this montadora.
				throw new ExcecaoIntegridadeReferencial("MONT03");
			}
			else
			{
				cadMontadora.exclui(chave);
			}
		}
		else
			throw new ExcecaoDadoInvalido(
				"TG40", "Montadora", null, null);
	}

    /**
    * Retorna a chave de acesso ao CAD.
    * @param  dado dados da montadora solicitada.
    * @throws ExcecaoDadoInvalido caso o dado não seja uma montadora.
    */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido{
		if (dado instanceof DadosMontadora)
		{
			DadosMontadora dadosMont = (DadosMontadora)dado;

			int valor = dadosMont.getCodigo().getValor();

			return (new ChaveInteira(valor));
		}
		else
			throw new ExcecaoDadoInvalido("TG40", "Montadora", null, null);
	}

    /**
    * Realiza a inclusão de uma montadora no banco de dados do CAD.
    * @param  dado dados da montadora a ser incluída.
    * @throws ExcecaoDadoInvalido caso o dado seja inválido
    * @throws ExcecaoErroCAD seja um erro no banco de dados
    * @throws ExcecaoObjetoJaExistente se o objeto já existir no banco de dados
    */

	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
											ExcecaoDadoInvalido,
											ExcecaoObjetoJaExistente
	{

		// No type check is made here; a non-montadora argument fails on the cast inside the
		// validator.
		cadMontadora.inclui((Montadora)monta(dado));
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
		return (MontadorValidadorMontadoras.getMyInstance().monta(dado));
	}

	public static void main(String[] args)
	{
    }

    /**
     * Both collaborators are required by the operations; a null one shows up as
     * NullPointerException at first use.
     */
    public MontaMontadora(CadastroMontadora cadMont,IntCadastroProdutoP2K cadProd)
	{
		cadMontadora = cadMont;
		cadProduto = cadProd;
	}

	/**
	 * Obtém o vetor contendo os bancos utilizados pela transação.
	 * @param operacao Identifica a operação que deseja efetuar.
	 * @param dado <code>DadosGerais</code> com os dados a serem manipulados.
	 * @return Um array de tipos <code>TipoTransacaoBanco</code> com um elemento,
	 * representando o banco de dados utilizado pela transação.
	 * @throws ExcecaoParametroInvalido caso a operação não seja conhecida.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados( int operacao, DadosGerais dado ) throws ExcecaoParametroInvalido
	{
		// Every known operation uses the same database 100 and differs only in mode: 7 for
		// operations 1 to 3, 6 for the rest.
		TipoTransacaoBanco[] retorno;
		// operações 1 a 3 gravam (modo 7); as demais apenas leem (modo 6)
		switch( operacao )
		{
			case( 1 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 7 );
				break;
			}
			case( 2 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 7 );
				break;
			}
			case( 3 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 7 );
				break;
			}
			case( 4 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 6 );
				break;
			}
			case( 6 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 6 );
				break;
			}
			case( 1005 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 6 );
				break;
			}
			case( 1006 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 6 );
				break;
			}
			case( 1007 ):
			{
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco( 100, 6 );
				break;
			}
		
			// Codes 5 and 1000 to 1004, and any other unlisted value, are rejected.
			default:
				throw new ExcecaoParametroInvalido("EX14");
		}
		return retorno;						
	}
}
