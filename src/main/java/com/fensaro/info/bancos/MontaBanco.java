package com.fensaro.info.bancos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class MontaBanco implements IntManutencaoDados
{
	CadastroBanco cadBanco;
	CadastroLayout cadLayout;

	private MontaBanco()
	{
	}
	public MontaBanco(CadastroBanco cadBanco,CadastroLayout cadLayout)
	{
		this.cadBanco = cadBanco;
		this.cadLayout = cadLayout;
	}

	/**
	 @param dados
	 @param checaVersao
	 @return Objecto Banco alterado de acordo com os parametros
	 @throws ExcecaoErroCAD
	 @throws ExcecaoDadoInvalido
	 @throws ExcecaoObjetoInexistente
	 */
	public ObjetoCadastro altera(DadosGerais dados, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		CSIDebug.println("MontaBanco::altera - INICIO");
		//Verifico se o Objeto recebido é do tipo DadosBanco
		if(!(dados instanceof DadosBanco))
			throw new ExcecaoDadoInvalido("TG40","Banco",null,null);

		//Atribuo a dados parametro do tipo DadosBanco
		Banco banco = null;
		DadosBanco dadosBanco;
		dadosBanco = (DadosBanco)dados;

		String codBanco = null;

		Layout layoutCheque = null;
		Layout layoutChequeAuten = null;

		Data dataInicioValidade = null;

		//Verifica se ha Data Inicio de Validade na informacao recebida
		if(dadosBanco.getDataInicioValidade() == null ||
				 dadosBanco.getDataInicioValidade().getValor() == null)
			throw new ExcecaoDadoInvalido("BA08",null,"Data de início de validade não informada.");

		dataInicioValidade = dadosBanco.getDataInicioValidade().getValor();

		//Verifica se o codigo do Banco foi informado
		if(dadosBanco.getCodBanco() == null)
			throw new ExcecaoDadoInvalido("BA04");
		else
			codBanco = dadosBanco.getCodBanco().getValor();

		//Tenta recuperar o Banco a partir do codigo informado
		try
		{
			// A missing bank is reported with the bank code BA06 and not the generic lookup error.
			banco = (Banco)cadBanco.busca(new ChaveString(codBanco));
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("BA06");
		}

		//Verifica se a Data Inicio de validade informada nao eh posterior a do Banco (sem considerar hora)
		if((dadosBanco.getDataInicioValidade().getValor().depoisSemHora(banco.getDataInicioValidade())))
			throw new ExcecaoDadoInvalido("BA11");

		//Verifica se a versao do objeto foi atualizada
		if((checaVersao && banco.getNumeroVersao() != dadosBanco.getNumeroVersao()) && checaVersao == true)
			throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
		else
		{
			//Caso seja solicitada alteracao, o codigo recebido deve ser igual ao codigo do objeto
			if(dadosBanco.getCodBanco() != null && dadosBanco.getCodBanco().getAltera() == true)
			{
				if(banco.getChaveString() == null)
					throw new ExcecaoDadoInvalido("BA04");
				else if(!banco.getChaveString().equals(dadosBanco.getCodBanco().getValor()))
					throw new ExcecaoDadoInvalido("BA04");
			}

			//Nome do Banco
			if(dadosBanco.getNomeBanco() != null && dadosBanco.getNomeBanco().getAltera() == true)
			{
				banco.setNomeBanco(dadosBanco.getNomeBanco().getValor());
			}

			//Codigo Layout
			if(dadosBanco.getCodLayoutCheque() != null && dadosBanco.getCodLayoutCheque().getAltera() == true)
			{
				//Verifica se o codigo do Layout de cheque foi informado
				if(dadosBanco.getCodLayoutCheque().getValor() == null)
					throw new ExcecaoDadoInvalido("LI13");

				//Tenta recuperar o Layout de Cheque a partir do codigo informado
				try
				{
					layoutCheque = (Layout)cadLayout.busca(new ChaveString(dadosBanco.getCodLayoutCheque().getValor()));
					/* Verifica se a data de inicio de validade do layout anterior a da entidade */
					if ( layoutCheque.getDataInicioValidade().antesSemHora(dataInicioValidade) )
						throw new ExcecaoDadoInvalido("BA09");

					// The layout is set only after the date check, so a refused layout leaves the
					// bank unchanged.
					banco.setLayout(layoutCheque);
				}
				catch(ExcecaoObjetoInexistente e)
				{
					throw new ExcecaoDadoInvalido("LI12");
				}
				catch(ExcecaoLayoutInvalido e)
				{
					throw new ExcecaoDadoInvalido("LI01");
				}
			}

			//Codigo Layout Autenticacao
			if(dadosBanco.getCodLayoutAutenCheque() != null && dadosBanco.getCodLayoutAutenCheque().getAltera() == true)
			{
				//Verifica se o codigo do Layout de autenticacao foi informado
				if(dadosBanco.getCodLayoutAutenCheque().getValor() == null)
					throw new ExcecaoDadoInvalido("LI13");

				//Tenta recuperar o Layout de autenticacao a partir do codigo informado
				try
				{
					layoutChequeAuten = (Layout)cadLayout.busca(new ChaveString(dadosBanco.getCodLayoutAutenCheque().getValor()));
					/* Verifica se a data de inicio de validade do layout anterior a da entidade */
					if ( layoutChequeAuten.getDataInicioValidade().antesSemHora(dataInicioValidade) )
						throw new ExcecaoDadoInvalido("BA10");

					banco.setLayoutAutenticacao(layoutChequeAuten);

				}
				catch(ExcecaoObjetoInexistente e)
				{
					throw new ExcecaoDadoInvalido("LI12");
				}
				catch(ExcecaoLayoutInvalido e)
				{
					throw new ExcecaoDadoInvalido("LI01");
				}
			}

			// Data de atualizacao dos dados cadastrais da entidade.
			try
			{
				if (dadosBanco.getDataUltimaAlteracao() != null &&
						 dadosBanco.getDataUltimaAlteracao().getAltera() == true)
					banco.setDataUltimaAlteracao(dadosBanco.getDataUltimaAlteracao().getValor());
			}
			catch(ExcecaoDataInvalida e)
			{
				// An invalid last-change date is wrapped so callers only see the declared
				// exception types.
				throw new ExcecaoDadoInvalido(e);
			}
			CSIDebug.println("MontaBanco::altera - FIM");
			//Retorna o objeto Banco alterado
			return banco;
		}
	}

	/**
	 @param dados
	 @param checaVersao
	 @throws ExcecaoErroCAD
	 @throws ExcecaoObjetoInexistente
	 @throws ExcecaoDadoInvalido
	 */

	public void atualiza(DadosGerais dados, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if(!(dados instanceof DadosBanco))
			throw new ExcecaoDadoInvalido("TG40","Banco",null,null);
		// The whole check and merge runs in altera before anything is written; a failure there
		// writes nothing.
		Banco banco = (Banco)altera(dados, checaVersao);
		cadBanco.atualiza(banco);
	}

	/**
	 @param dado
	 @return Retorna um boolean se existe ou nao um Banco apartir de um codigo especifico no BD
	 @throws ExcecaoDadoInvalido
	 @throws ExcecaoErroCAD
	 */

	public boolean consulta(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if(!(dado instanceof DadosBanco))
			throw new ExcecaoDadoInvalido("TG40","Banco",null,null);
		// The cast holds because getChave always returns a ChaveString.
		ChaveString chaveBanco = (ChaveString)getChave(dado);
		return (cadBanco.consulta(chaveBanco));
	}

	/**
	 @param dado
	 @throws ExcecaoIntegridadeReferencial
	 @throws ExcecaoDadoInvalido
	 @throws ExcecaoErroCAD
	 @throws ExcecaoObjetoInexistente
	 */

	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if(!(dado instanceof DadosBanco))
			throw new ExcecaoDadoInvalido("TG40","Banco",null,null);

		ChaveString chaveBanco = (ChaveString)getChave(dado);
		cadBanco.exclui(chaveBanco);
	}

	/**
	 @param dado
	 @return Retorna a chave de identificacao do objeto
	 @throws ExcecaoDadoInvalido
	 */

	public Chave getChave(DadosGerais dado)
		throws ExcecaoDadoInvalido
	{
		if(!(dado instanceof DadosBanco))
			throw new ExcecaoDadoInvalido("TG40","Banco",null,null);

		DadosBanco dados = (DadosBanco)dado;

		ChaveString chave = null;

		// A missing code or code value gives TG35 and no key.
		if(dados.getCodBanco() == null || dados.getCodBanco().getValor() == null)
			throw new ExcecaoDadoInvalido("TG35");

		chave = new ChaveString(dados.getCodBanco().getValor());

		return chave;
	}

	/**
	 @param dado
	 @throws ExcecaoDadoInvalido
	 @throws ExcecaoErroCAD
	 @throws ExcecaoObjetoJaExistente
	 */

	public void inclui(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		if(!(dado instanceof DadosBanco))
			throw new ExcecaoDadoInvalido("TG40","Banco",null,null);

		// Building runs all field checks first, so an incomplete record is never passed to the
		// store.
		cadBanco.inclui((Banco)monta(dado));
	}

	public static void main(String[] args)
	{
	}

	/**
	 @param dados
	 @return Objecto Banco montado com parametros fornecidos
	 @throws ExcecaoDadoInvalido
	 @throws ExcecaoErroCAD
	 */

	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		//Verifica se o objeto recebido eh do tipo Dados Banco
		if(!(dado instanceof DadosBanco))
			throw new ExcecaoDadoInvalido("TG40","Banco",null,null);

		//Atribuicao do parametro para um objeto tipo DadosBanco
		DadosBanco dadoBanco = (DadosBanco)dado;

		Banco banco = null;
		Layout layoutCheque = null;
		Layout layoutChequeAuten = null;
		String nomeBanco = null;
		Data dataInicioValidade = null;

		//Verifica a data Inicio de validade

		if(dadoBanco.getDataInicioValidade() != null && dadoBanco.getDataInicioValidade().getValor() != null)
            dataInicioValidade = dadoBanco.getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido("BA07",null,"Data de início de validade não informada.");

		//Verifica se o CodigoBanco foi informado

		int codBanco;
		if(dadoBanco.getCodBanco() != null && dadoBanco.getCodBanco().getValor() != null)
		{
			// The code must be numeric; parseInt throws NumberFormatException for text such as
			// "12a", which is not turned into ExcecaoDadoInvalido.
			codBanco = Integer.parseInt(dadoBanco.getCodBanco().getValor());
			CSIDebug.println("MontaBanco :: CodBanco => "+codBanco);
		}
		else
		{
			throw new ExcecaoDadoInvalido("BA04");
		}

		// Verifica se o nome do banco foi informado
		if(dadoBanco.getNomeBanco() != null && dadoBanco.getNomeBanco().getValor() != null)
		{
			nomeBanco = (dadoBanco.getNomeBanco().getValor());
			CSIDebug.println("MontaBanco :: NomeBanco => "+nomeBanco);
		}
		else
		{
			throw new ExcecaoDadoInvalido("BA05");
		}
		//Verifica se o Layout do cheque foi informado
		if(dadoBanco.getCodLayoutCheque() != null && dadoBanco.getCodLayoutCheque().getValor() != null)
		{
			//Atribui o Layout apartir do codigo recebido
			try
			{
				layoutCheque = (Layout)cadLayout.busca(new ChaveString(dadoBanco.getCodLayoutCheque().getValor()));
				CSIDebug.println("MontaBanco :: CodigoLayout => "+dadoBanco.getCodLayoutCheque().getValor());
				/* Verifica se a data de inicio de validade do layout anterior a da entidade */
				if ( layoutCheque.getDataInicioValidade().antesSemHora(dataInicioValidade) )
					throw new ExcecaoDadoInvalido("BA09");
			}
			catch(ExcecaoObjetoInexistente e)
			{
				//Lanca excecao caso haja algum erro
				throw new ExcecaoDadoInvalido(e);
			}
		}
		else
		{
		//Lanca excecao
			throw new ExcecaoDadoInvalido("LI03");
		}

		//Verifica se o Layout de autenticacao do cheque foi informado
		if(dadoBanco.getCodLayoutAutenCheque() != null && dadoBanco.getCodLayoutAutenCheque().getValor() != null)
		{
			//Atribui o Layout apartir do codigo recebido
			try
			{
				layoutChequeAuten = (Layout)cadLayout.busca(new ChaveString(dadoBanco.getCodLayoutAutenCheque().getValor()));
				CSIDebug.println("MontaBanco :: CodigoLayout => "+dadoBanco.getCodLayoutAutenCheque().getValor());
				/* Verifica se a data de inicio de validade do layout anterior a da entidade */
				if ( layoutChequeAuten.getDataInicioValidade().antesSemHora(dataInicioValidade) )
					throw new ExcecaoDadoInvalido("BA10");
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
		else
		{
			//Lanca excecao
			throw new ExcecaoDadoInvalido("LI03");
		}

		try
		{
			//Chama o construtor de banco
			banco = new Banco(codBanco, layoutCheque);
			banco.setNomeBanco(nomeBanco);

			banco.setLayoutAutenticacao(layoutChequeAuten);

			//Cria a Data Inicio
			banco.setDataInicioValidade(dataInicioValidade);
		}
		catch (ExcecaoLayoutInvalido erro)
		{
			throw new ExcecaoDadoInvalido(erro);
		}

		// Data de atualizacao dos dados cadastrais da entidade.
		try
		{
			// The last-change date holder is required; a null holder is reported as an invalid
			// date.
			if (dadoBanco.getDataUltimaAlteracao() == null)
				throw new ExcecaoDadoInvalido(new ExcecaoDataInvalida());
			banco.setDataUltimaAlteracao(dadoBanco.getDataUltimaAlteracao().getValor());
		}
		catch(ExcecaoDataInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}

		CSIDebug.println("#####  MontaBanco :: Montei Objeto ...");

		//Retorna o objecto
		return banco;
	}

	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
		throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;
		// Maps each operation code to one bank and transaction type pair; an unknown code throws
		// ExcecaoParametroInvalido.
		switch (operacao)
		{
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 4:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}

		return retorno;
	}
}
