/*
 * Keeps user records in the product base, with each operation checking that the data is a
 * DadosUsuario, deriving an integer key from its internal code through getChave, and delegating to
 * a repository obtained from FabricaDALGeral at construction. Insert and update build a Usuario
 * through the shared MontadorValidadorUsuario and pass along the registering user, the system
 * module and an optional session key and machine name. Update either checks the version, or skips
 * the check, writes flat and applies per-store link changes. Repository errors caused by
 * referential integrity are rethrown as invalid-data errors carrying the original code.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Metodos para manter os dados de Usuario na base de produtos.
 */
public class ManutencaoDadosUsuario extends ManutencaoDadosGerais
{
	/**
	 * Shared assembler that turns a DadosUsuario into a Usuario for inclui, atualiza and monta.
	 */
	private MontadorValidadorUsuario montador = MontadorValidadorUsuario.getMyInstance();

	private IntRepositorioUsuario repositorio;

	/**
	 * Any failure to obtain the repository is wrapped in ExcecaoCADFatal, so no instance is
	 * returned without a repository.
	 */
	public ManutencaoDadosUsuario() throws ExcecaoCADFatal
	{
		super();
		try
		{
			repositorio = FabricaDALGeral.getCadastroUsuario();
		} catch (Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}

	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return null;
	}

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Null or non-user data is rejected with code TG40 before the repository is touched.
		if (dado == null || !(dado instanceof DadosUsuario))
			throw new ExcecaoDadoInvalido("TG40", "DadosUsuario", null);

		DadosUsuario dados = (DadosUsuario) dado;
		Chave chave = getChave(dados);
		try
		{
			// With checaVersao, the repository must confirm that the stored record still matches
			// the given version number, or the update is refused with ExcecaoVersaoIncorreta;
			// fatal repository errors here become ExcecaoErroCAD.
			if ((checaVersao) && (!(repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))))
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		Usuario objeto = montador.montaUsuario(dados);
		// The version is bumped before writing, so an object assembled with version 4 is stored as
		// version 5.
		objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);

		try
		{

			String chaveIdSessao = null;
			String nomeMaquina = null;

			// Session key and machine name stay null when their wrapper or value is absent, while
			// the registering user and module are read without checks and must be present.
			if ((dados.getChaveIdSessao() != null) && (dados.getChaveIdSessao().getValor() != null))
				chaveIdSessao = dados.getChaveIdSessao().getValor();

			if ((dados.getNomeMaquina() != null) && (dados.getNomeMaquina().getValor() != null))
				nomeMaquina = dados.getNomeMaquina().getValor();

			// The versioned path writes with atualiza only; the unversioned path writes with
			// atualizaFlat and then applies the store links.
			if (checaVersao)
			{
				repositorio.atualiza(objeto, dados.getUsuarioCadastro().getValor(), dados.getModuloSistema().getValor(), chaveIdSessao, nomeMaquina);
			} else
			{

				repositorio.atualizaFlat(objeto, dados.getUsuarioCadastro().getValor(), dados.getModuloSistema().getValor(), chaveIdSessao, nomeMaquina);

				// obter chave do usuario e atualizar o relacionamento com as lojas
				ChaveString chaveUsuario = (ChaveString) objeto.getChave();

				Vector lojas = null;
				lojas = dados.getLojas().getValor();

				// Each entry carries an operation type and a store code: "inclusao" adds the link,
				// "exclusao" removes it, "alteracao" removes then re-adds it, and any other type
				// is ignored. A duplicate or missing link stops the loop with an invalid-data
				// error after earlier entries have already been sent to the repository.
				if ((lojas != null) && (!(lojas.isEmpty())))
				{
					for (int i = 0; i < lojas.size(); i++)
					{
						DadoOpcaoVetor dadoOpvetor = (DadoOpcaoVetor) lojas.get(i);
						String tipoOperacao = dadoOpvetor.getTipoOperacao();
						ChaveString chaveLoja = new ChaveString(dadoOpvetor.getCodigo());

						try
						{
							if (tipoOperacao.equals("inclusao"))
							{
								repositorio.incluiRelacionamentoLoja(chaveUsuario, chaveLoja);

							} else if (tipoOperacao.equals("exclusao"))
							{
								repositorio.excluiRelacionamentoLoja(chaveUsuario, chaveLoja);

							} else if (tipoOperacao.equals("alteracao"))
							{
								repositorio.excluiRelacionamentoLoja(chaveUsuario, chaveLoja);
								repositorio.incluiRelacionamentoLoja(chaveUsuario, chaveLoja);
							}
						} catch (ExcecaoObjetoJaExistente e)
						{
							throw new ExcecaoDadoInvalido("LOJA_EXISTENTE", e);
						} catch (ExcecaoObjetoInexistente e)
						{
							throw new ExcecaoDadoInvalido("LOJA_INEXISTENE", e);
						}

					}

				}

			}
		} catch (ExcecaoErroCAD e)
		{
			// Only errors whose original cause is referential integrity are converted; every other
			// ExcecaoErroCAD is rethrown unchanged.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else
				throw e;
		}
	}

	/**
	 * Returns whatever the repository reports for the key derived from the data.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (dado != null && dado instanceof DadosUsuario)
		{
			Chave chave = getChave(dado);
			return repositorio.consulta(chave);
		} else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosUsuario", null);
		}
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if (dado != null && dado instanceof DadosUsuario)
		{
			Chave chave = getChave(dado);

			// The key text is read as an integer, and the user with key 1 is never removed; the
			// attempt fails with ERRO_EXCLUSAO_USUARIO_ADM.
			if (Integer.parseInt(chave.toString()) == 1)
				throw new ExcecaoIntegridadeReferencial("ERRO_EXCLUSAO_USUARIO_ADM");

			repositorio.exclui(chave);
		} else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosUsuario", null);
		}

	}

	/**
	 * Any failure, such as a wrong type or a missing internal code, is wrapped in
	 * ExcecaoDadoInvalido.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		try
		{
			DadosUsuario dados = (DadosUsuario) dado;
			return new ChaveInteira(dados.getCodigoInterno().getCodigo());
		} catch (Exception e)
		{
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}

	/**
	 * An already existing user surfaces as ExcecaoObjetoJaExistente from the repository.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		if (dado != null && dado instanceof DadosUsuario)
		{
			DadosUsuario dados = (DadosUsuario) dado;
			Usuario objeto = montador.montaUsuario(dados);

			String chaveIdSessao = null;
			String nomeMaquina = null;

			if ((dados.getChaveIdSessao() != null) && (dados.getChaveIdSessao().getValor() != null))
				chaveIdSessao = dados.getChaveIdSessao().getValor();

			if ((dados.getNomeMaquina() != null) && (dados.getNomeMaquina().getValor() != null))
				nomeMaquina = dados.getNomeMaquina().getValor();

			try
			{
				repositorio.inclui(objeto, dados.getUsuarioCadastro().getValor(), dados.getModuloSistema().getValor(), chaveIdSessao, nomeMaquina);
			} catch (ExcecaoErroCAD e)
			{
				if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
					throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
				else
					throw e;
			}
		} else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosUsuario", null);
		}
	}

	/**
	 * Builds the Usuario without touching the repository.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		Usuario objeto = null;

		if (dado != null && dado instanceof DadosUsuario)
		{
			DadosUsuario dados = (DadosUsuario) dado;
			objeto = montador.montaUsuario(dados);
		} else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosUsuario", null);
		}
		return objeto;
	}

	/**
	 * Manual test that reads user "1" through ConcentradorCadastrosP2K in one transaction, then
	 * inserts it with inclui in another, printing the stack trace and rolling back if the insert
	 * fails.
	 */
	public static void main(String[] args) throws Exception
	{

		ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
		CadastroUsuarios cadOO = concP2k.getCadastroUsuarios();

		CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
		System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");

		concP2k.getCadastroBancoProdutos().beginTransaction(6);
		Usuario exOO = cadOO.busca(new ChaveString("1"));
		System.out.println("Busquei do OO: " + exOO.getCodigo());
		concP2k.getCadastroBancoProdutos().commitTransaction();

		try
		{
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			new ManutencaoDadosUsuario().inclui(exOO.getDados());
			FabricaDALGeral.getBancoProdutos().commitTransaction();

		} catch (Exception e)
		{
			e.printStackTrace();
			FabricaDALGeral.getBancoProdutos().rollbackTransaction();
		}

		CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
		System.out.println("TERMINEI");

	}

}
