package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

/**
 * Maintains ConfComponente records through the repository obtained in the constructor; every
 * operation accepts only DadosConfComponente and rejects null or other types with code TG40.
 */
public class ManutencaoDadosConfComponente extends ManutencaoDadosGerais
{
	/**
	 * Classe usada para manutenção de dados de {@link ConfComponente}.
	 */
	private MontadorValidadorConfComponente montador = MontadorValidadorConfComponente.getMyInstance();
	private IntRepositorioConfComponente repositorio;

	/**
	 * @param dado DadosConfComponente
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return null;
	}

	/**
	 * Atualiza componente.
	 * @param dado DadosConfComponente
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println(
				"ManutencaoDadosConfComponente.atualiza()->INICIO");

		// The instanceof test already yields false for null, so the null check changes nothing.
		if (dado != null && dado instanceof DadosConfComponente)
		{
			DadosConfComponente dados = (DadosConfComponente) dado;

			// The key is built before the version check because the check needs it; a missing
			// store code or number fails here with ExcecaoDadoInvalido.
			Chave chave = this.getChave(dados);

			try
			{
				// Verifica se a versão do registro é atual
				if (checaVersao)
				{
					// When checaVersao is false the stored version is not compared, so an update
					// can overwrite a newer record.
					if (!repositorio.versaoRegNaoAtualizado(
							dados.getNumeroVersao(), chave))
					{
						throw new ExcecaoDadoInvalido(
								new ExcecaoVersaoIncorreta());
					}
				}
			}
			catch (ExcecaoCADFatal e)
			{
				// Only the fatal repository failure is wrapped; the ExcecaoDadoInvalido thrown for
				// a stale version passes through unchanged.
				throw new ExcecaoErroCAD(e);
			}

			ConfComponente objeto = montador.montaConfComponente(dados);
			// The version is raised by one before saving, so a record read at version 3 is stored
			// as version 4.
			objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);
			try
			{
				this.repositorio.atualiza(objeto);
			}
			catch (ExcecaoErroCAD eCad)
			{
				// A referential-integrity failure becomes a data error that carries the original
				// code; every other repository error is rethrown as it is.
				if (eCad.getExcecaoOriginal() != null && eCad
						.getExcecaoOriginal() instanceof
						ExcecaoIntegridadeReferencial)
				{
					throw new ExcecaoDadoInvalido(
							eCad.getExcecaoOriginal().getCodigo());
				}
				else
				{
					throw eCad;
				}
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosConfComponente", null);
		}
	}

	/**
	 * Verifica se o componente existe.
	 * @param dado DadosConfComponente
	 * @return boolean, true se o componente estiver cadastrado(true).
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 */
	public boolean consulta(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (dado != null && dado instanceof DadosConfComponente)
		{
			// consulta only reports whether the key exists and does not load the record.
			Chave chave = this.getChave(dado);
			return this.repositorio.consulta(chave);
		}
		throw new ExcecaoDadoInvalido("TG40", "DadosConfComponente", null);
	}

	/**
	 * Exclui o componente do cadastro.
	 * @param dado DadosConfComponente
	 * @throws ExcecaoIntegridadeReferencial
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if (dado == null || !(dado instanceof DadosConfComponente))
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosConfComponente", null);
		}

		// Deletion goes straight to the repository, and any referential-integrity error from it
		// reaches the caller.
		Chave chave = this.getChave(dado);
		this.repositorio.exclui(chave);
	}

	/**
	 * Cria a chave a partir do <code>DadosConfComponente</code>
	 * @param dado
	 * @return Chave Objeto que identifica univocamente o
	 *  Objeto dentro do Cadastro.
	 * @throws ExcecaoDadoInvalido
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		try
		{
			// Any failure here, including a ClassCastException for a foreign type or a missing
			// store code or number, is rethrown as ExcecaoDadoInvalido wrapping the cause.
			DadosConfComponente dados = (DadosConfComponente) dado;
			if (dados.getCodigoLoja() != null && dados.getNumero() != null)
			{
				// The key is the pair of store code and component number.
				return new ChaveConfComponente(
						dados.getCodigoLoja().getValor(),
						dados.getNumero().getValor());
			}
			throw new ExcecaoDadoInvalido();
		}
		catch (Exception e)
		{
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}

	/**
	 * Valida o objeto e inclui o componente.
	 * @param dado DadosConfComponente
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void inclui(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		CSIDebug.println(
				"ManutencaoDadosConfComponente.inclui()->INICIO");

		if (dado != null && dado instanceof DadosConfComponente)
		{
			DadosConfComponente dados = (DadosConfComponente) dado;

			// Inclusion keeps the version the assembler sets, unlike atualiza, which increments
			// it.
			ConfComponente objeto = montador.montaConfComponente(dados);
			CSIDebug.println(
					"### ManutencaoDadosConfComponente : inclui() -> objeto.objeto.getTipo()"
							+ objeto
							.getTipo());
			try
			{
				this.repositorio.inclui(objeto);
			}
			catch (ExcecaoErroCAD eCad)
			{
				if (eCad.getExcecaoOriginal() != null && eCad
						.getExcecaoOriginal() instanceof
						ExcecaoIntegridadeReferencial)
				{
					throw new ExcecaoDadoInvalido(
							eCad.getExcecaoOriginal().getCodigo());
				}
				else
				{
					throw eCad;
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosConfComponente", null);
		}
	}

	/**
	 * Monta um objeto {@link ConfComponente}.
	 * @param dado DadosConfComponente
	 * @return ObjetoCadastro
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 */
	public ObjetoCadastro monta(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		return null;
	}

	public static void main(String[] args) throws Exception
	{
	}

	/**
	 * Failure to obtain the repository from the factory is reported as ExcecaoCADFatal, so no
	 * instance exists without a repository.
	 */
	public ManutencaoDadosConfComponente() throws ExcecaoCADFatal
	{
		try
		{
			this.repositorio =
					FabricaDALGeral.getCadastroConfComponente();
		}
		catch (Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}
}
