/*
 * Turns a DadosUsuario input into a Usuario domain object. Inputs of type DadosUsuarioFuncionario
 * become a UsuarioFuncionario with login, contact and address fields. Any other input becomes a
 * plain Usuario. montaUsuario chooses the type, builds the Senha and then hands off to
 * preencheUsuario for the fields both types share. Every exception raised along the way reaches
 * the caller wrapped in ExcecaoDadoInvalido.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Enumeration;

public class MontadorValidadorUsuario {
	/**
	 * Created lazily on the first getMyInstance call; the class holds no other state.
	 */
	private static MontadorValidadorUsuario myInstance = null;

	private MontadorValidadorUsuario() {
	}

	/**
	 * Synchronized so that two threads making the first call at the same time still get one shared
	 * instance.
	 */
	public static synchronized MontadorValidadorUsuario getMyInstance() {
		if (myInstance == null)
			myInstance = new MontadorValidadorUsuario();
		return myInstance;

	}

	public Usuario montaUsuario(DadosUsuario dado) throws ExcecaoDadoInvalido {
		if (dado == null)
			throw new ExcecaoDadoInvalido("Null value for dado");
		try {
			DadosSenha dadoSenha = dado.getSenha();
			Usuario usuario = null;
			Senha senha = null;
			String nome = dado.getNome().getValor();
			// The internal code is turned into its decimal text, so 42 gives "42". The same text
			// is the user's key here and is parsed back to a long when no PDV login is supplied.
			String codigo = Integer.toString(dado.getCodigoInterno().getCodigo());
			if (dado instanceof DadosUsuarioFuncionario) {
				DadosUsuarioFuncionario usuarioFunc = (DadosUsuarioFuncionario) dado;
				if (dadoSenha == null)
					throw new ExcecaoDadoInvalido("US03", "Dados de Senha do Usuario NULO", "DadosSenha esta NULO",
							null);
				// Uses the encrypted password when present and falls back to getSenhaDescripto()
				// only when getSenha() is null. The Senha constructor chosen depends on which of
				// the two is used.
				if (dadoSenha.getSenha() == null)
					senha = new Senha(dado.getSenha().getSenhaDescripto());
				else
					senha = new Senha(dadoSenha.getSenha());
				usuario = new UsuarioFuncionario(nome, codigo, senha);
				if (usuarioFunc.getLoginUsuarioPDV() != null)
					((UsuarioFuncionario) usuario).setLoginUsuarioPDV(usuarioFunc.getLoginUsuarioPDV().getValor());
				else
					((UsuarioFuncionario) usuario).setLoginUsuarioPDV(Long.parseLong(codigo));

				if (usuarioFunc.getMatricula() != null)
					((UsuarioFuncionario) usuario).setMatricula(usuarioFunc.getMatricula().getValor());
				else {
					((UsuarioFuncionario) usuario).setLoginUsuarioPDV(Long.parseLong(codigo));
				}
				// The system login is required for an employee user; without it the build fails
				// with code US25.
				if (usuarioFunc.getLoginUsuario() == null)
					throw new ExcecaoDadoInvalido("US25");
				((UsuarioFuncionario) usuario).setLoginUsuario(usuarioFunc.getLoginUsuario().getValor());
				if (usuarioFunc.getEMail() != null)
					((UsuarioFuncionario) usuario).setEMail(usuarioFunc.getEMail().getValor());
				if (usuarioFunc.getNumPager() != null)
					((UsuarioFuncionario) usuario).setNumPager(usuarioFunc.getNumPager().getValor());
				if (usuarioFunc.getNumCelular() != null)
					((UsuarioFuncionario) usuario).setNumCelular(usuarioFunc.getNumCelular().getValor());
				if (usuarioFunc.getNumTelResidencial() != null)
					((UsuarioFuncionario) usuario).setNumTelResidencial(usuarioFunc.getNumTelResidencial().getValor());
				if (usuarioFunc.getEnderecoResidencial() != null)
					((UsuarioFuncionario) usuario)
							.setEnderecoResidencial(usuarioFunc.getEnderecoResidencial().getValor());
				// Called after the subtype-specific fields are set, so the shared fields are
				// filled the same way in both branches.
				this.preencheUsuario(usuario, dado);
			} else {
				if (dadoSenha == null)
					throw new ExcecaoDadoInvalido("US03", "Dados de Senha do Usuario NULO", "DadosSenha esta NULO",
							null);
				if (dadoSenha.getSenha() == null)
					senha = new Senha(dado.getSenha().getSenhaDescripto());
				else
					senha = new Senha(dadoSenha.getSenha());
				usuario = new Usuario(nome, codigo, senha);
				this.preencheUsuario(usuario, dado);
			}
			return usuario;
		} catch (Exception e) {
			// Also catches the ExcecaoDadoInvalido raised above for US03 and US25. Callers
			// therefore see those codes only through the wrapped cause.
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}

	/**
	 * Copies the optional fields shared by all users from dado onto objRet; each field is set only
	 * when its wrapper is present. A null dado fails at the first access and is wrapped like any
	 * other error.
	 */
	public void preencheUsuario(Usuario objRet, DadosUsuario dado) throws ExcecaoDadoInvalido {

		try {
			if ((dado.getCodigoFuncao() != null) && (dado.getCodigoFuncao().getValor() != null)) {
				String codFuncao = dado.getCodigoFuncao().getValor();
				Funcao funcao = new Funcao("",codFuncao);
				objRet.setFuncaoExercida(funcao);
			}

			if (dado.getParametro() != null) {
				DadosParametrosInternacionalizacao dadoParam = dado.getParametro();
				// Each i18n value is null when its wrapper is absent. They are read in one order
				// and passed to the constructor in another (hour, date, number, decimal, group,
				// language, locale).
				String lingua = dadoParam.getLingua() != null ? dadoParam.getLingua().getValor() : null;
				String localidade = dadoParam.getLocalidade() != null ? dadoParam.getLocalidade().getValor() : null;
				String padraoHora = dadoParam.getPadraoHora() != null ? dadoParam.getPadraoHora().getValor() : null;
				String padraoData = dadoParam.getPadraoData() != null ? dadoParam.getPadraoData().getValor() : null;
				String padraoNumero = dadoParam.getPadraoNumero() != null ? dadoParam.getPadraoNumero().getValor()
						: null;
				String separadroDecimal = dadoParam.getSeparadorDecimal() != null
						? dadoParam.getSeparadorDecimal().getValor() : null;
				String separadroGrupo = dadoParam.getSeparadorGrupo() != null ? dadoParam.getSeparadorGrupo().getValor()
						: null;
				ParametrosInternacionalizacao paramInt = new ParametrosInternacionalizacao(padraoHora, padraoData,
						padraoNumero, separadroDecimal, separadroGrupo, lingua, localidade);
				objRet.setParametrosInternacionalizacao(paramInt);
			}
			if ((dado.getLojas() != null) && (dado.getLojas().getValor() != null)) {
				Enumeration enumeration = dado.getLojas().getValor().elements();
				while (enumeration.hasMoreElements()) {
					DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) enumeration.nextElement();
					String codLoja = dadoOp.getCodigo();
					// Skips null or blank store codes, so "  " is never inserted.
					if ((codLoja != null) && (!codLoja.trim().equals(""))) {
						new ChaveString(codLoja);
						objRet.insereLoja(codLoja);
					}
				}
			}

			if (dado.getDataInicialValidade() != null)
				objRet.setDataInicialValidade(dado.getDataInicialValidade().getValor());
			if (dado.getDataFinalValidade() != null)
				objRet.setDataFinalValidade(dado.getDataFinalValidade().getValor());
			if (dado.getDataFinalValidadeSenha() != null)
				objRet.setDataFinalValidadeSenha(dado.getDataFinalValidadeSenha().getValor());
			// These casts assume dado is a DadosGerais and objRet an ObjetoCadastro. Otherwise the
			// ClassCastException is wrapped below.
			if (((DadosGerais) dado).getDataInicioValidade() != null)
				((ObjetoCadastro) objRet).setDataInicioValidade(((DadosGerais) dado).getDataInicioValidade().getValor());
			if (((DadosGerais) dado).getDataUltimaAlteracao() != null) {
				((ObjetoCadastro) objRet)
						.setDataUltimaAlteracao(((DadosGerais) dado).getDataUltimaAlteracao().getValor());
				// The registration date is taken from the last-change date, not from a field of
				// its own.
				objRet.setDataCadastramento(((DadosGerais) dado).getDataUltimaAlteracao().getValor());
			}

			((ObjetoCadastro) objRet).setNumeroVersao(((DadosGerais) dado).getNumeroVersao());
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}

	}

}
