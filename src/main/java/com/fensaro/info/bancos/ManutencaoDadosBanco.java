package com.fensaro.info.bancos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosBanco extends ManutencaoDadosGerais
{
	//Instancia do montador/validador de Banco
	private MontadorValidadorBanco montador = MontadorValidadorBanco.getMyInstance();
	private IntRepositorioBancos repositorio;


	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Always returns null; callers get no altered object from this class.
		return (null);
	}

	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD,
					ExcecaoObjetoInexistente
	{

		//Verifica se o dado recebido eh do tipo DadosBanco
		if ((dado == null) || (!(dado instanceof DadosBanco)))
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosBanco", null);
		}

		//Atualiza os dados do cadastro de banco
		DadosBanco dados = (DadosBanco)dado;
		// The key is built before the version check because the repository compares the version
		// stored under this key.
		Chave chave = getChave(dados);
		try
		{
			if (checaVersao)
			{
				// Rejects the update when the stored record's version no longer matches the one
				// the caller read.
				if ((!repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave)))
				{
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				}
			}
		}
		catch (ExcecaoCADFatal e)
		{
			// A fatal data layer error is wrapped so callers only see the declared ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}

		//Montador
		Banco objeto = montador.montaBanco(dados);

		//Atualizo o numero da versao do objeto
		objeto.setNumeroVersao(objeto.getNumeroVersao()+1);

		try
		{
			//Atualiza o cadastro de banco no repositorio
			repositorio.atualiza(objeto);
		}
		catch (ExcecaoErroCAD e)
		{
			//Caso algum outro objeto esteja referenciando esta entidade, informo a aplicacao
			//lancando uma ExcecaoDadoInvalido
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
			{
				throw new ExcecaoDadoInvalido(((ExcecaoIntegridadeReferencial)e.getExcecaoOriginal()).getCodigo());
			}
			else
			{
				throw e;
			}
		}
	}

	public boolean consulta(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{

		//Procura chave para o objeto cadastro e consulta o registro no repositorio
		if ((dado != null) && (dado instanceof DadosBanco))
		{
			Chave chave = getChave(dado);
			return (repositorio.consulta(chave));
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosBanco", null);
		}
	}

	public void exclui(DadosGerais dado)
			throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido,
					ExcecaoErroCAD, ExcecaoObjetoInexistente
	{


		//Encontra a chave a partir do dado recebido e exclui o Banco
		if ((dado != null) && (dado instanceof DadosBanco))
		{
			Chave chave = getChave(dado);
			repositorio.exclui(chave);
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosBanco", null);
		}
	}

	public Chave getChave(DadosGerais dado)
			throws ExcecaoDadoInvalido
	{


		//Caso o parametro de entrada apresente um erro de cast, UMA
		// EXCECAO sera' lancada, informando a excecao original
		try
		{
			DadosBanco dados = (DadosBanco)dado;
			// A null code or a wrong type ends in the catch below, so every failure here leaves as
			// ExcecaoDadoInvalido.
			return (new ChaveString(dados.getCodBanco().getValor()));
		}
		catch (Exception e)
		{
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("",e));
		}
	}

	public void inclui(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD,
					ExcecaoObjetoJaExistente
	{
		//Inclui os dados do cadastro de banco
		if ((dado != null) && (dado instanceof DadosBanco))
		{
			DadosBanco dados = (DadosBanco)dado;
			//Montador
			Banco objeto = montador.montaBanco(dados);

			try
			{
				//Inclui o cadastro de banco no repositorio
				repositorio.inclui(objeto);
			}
			catch (ExcecaoErroCAD e)
			{
				//Caso algum outro objeto esteja referenciando esta entidade, informo a aplicacao
				//lancando uma ExcecaoDadoInvalido
				if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				{
					throw new ExcecaoDadoInvalido(((ExcecaoIntegridadeReferencial)e.getExcecaoOriginal()).getCodigo());
				}
				else
				{
					throw e;
				}
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosBanco", null);
		}
	}

	public ObjetoCadastro monta(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		// Always returns null; objects are built through the montador instead.
		return (null);
	}

	public ManutencaoDadosBanco()
		throws ExcecaoCADFatal
	{
		try
		{
			// Any failure getting the repository is wrapped as fatal, so a built instance always
			// has a repository.
			repositorio = FabricaDALGeral.getCadastroBanco();
		}
		catch (Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}


	//MAIN para teste
	public static void main(String[] args)
			throws Exception
	{
			ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
			CadastroBanco cadOO = concP2k.getCadastroBanco();
			CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");

	// Test only: the numbers passed to beginTransaction are used as they stand.
	concP2k.getCadastroBancoProdutos().beginTransaction(6);
			ChaveString	chave = new ChaveString ( "749");
			cadOO.busca(chave);
			concP2k.getCadastroBancoProdutos().commitTransaction();

			//Nova transacao
			try
			{
				FabricaDALGeral.getBancoProdutos().beginTransaction(7);
				FabricaDALGeral.getBancoProdutos().commitTransaction();
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
				// Rolls back so a failed test transaction is not left open.
				FabricaDALGeral.getBancoProdutos().rollbackTransaction();
			}
			CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");

	}
}
