/*
 * Validates incoming data as a DadosOpcaoMenu, builds an OpcaoMenu from it through the shared
 * montador, and hands the result to the menu-option repository obtained when the object is
 * constructed. The update and insert operations follow the same path: optional session key and
 * machine name are read, the repository is called, and referential-integrity failures reported by
 * the repository are turned into ExcecaoDadoInvalido carrying the original code. Every keyed
 * operation derives its key from the option's codigo through getChave. The main method copies one
 * option from the operations bank into the EP bank, with each step inside its own transaction.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.opcoesMenu.IntRepositorioOpcaoMenu;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosOpcoesMenu extends ManutencaoDadosGerais {
	/**
	 * Singleton instance, so every maintenance object shares the same builder.
	 */
	private MontadorValidadorOpcoesMenu montador = MontadorValidadorOpcoesMenu.getMyInstance();
	/**
	 * Assigned only in the constructor; every persisting operation relies on it being set.
	 */
	private IntRepositorioOpcaoMenu repositorio;

	public com.fensaro.info.tiposGerais.ObjetoCadastro altera(com.fensaro.info.tiposGerais.DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (dado == null || !(dado instanceof com.fensaro.info.opcoesMenu.DadosOpcaoMenu)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosOpcaoMenu", null);
		} else {
			DadosOpcaoMenu dados = (DadosOpcaoMenu) dado;
			Chave chave = getChave(dados);
			try  { 
				// The version check runs only when checaVersao is true; a false answer from the
				// repository rejects the update, and fatal repository errors are rewrapped as
				// ExcecaoErroCAD.
				if(checaVersao && !repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			} catch (ExcecaoCADFatal e) { throw new ExcecaoErroCAD(e); }
			OpcaoMenu objeto = montador.montaOpcoesMenu(dados);
			// The stored version is one above the built object's version, so data arriving with
			// version 3 is saved as 4.
			objeto.setNumeroVersao(objeto.getNumeroVersao()+1);
			String chaveIdSessao = null;
			String nomeMaquina = null;
			// Session key and machine name are optional: a missing holder or a holder with no
			// value is passed on as null.
			if (dados.getChaveIdSessao() != null && dados.getChaveIdSessao().getValor() != null) {
				chaveIdSessao = dados.getChaveIdSessao().getValor();
			}
			if (dados.getNomeMaquina() != null && dados.getNomeMaquina().getValor() != null) {
				nomeMaquina = dados.getNomeMaquina().getValor();
			}
			try {
				// Unlike the session fields, user and system module are read without null checks,
				// so both must be present or a NullPointerException escapes.
				repositorio.atualiza(objeto, dados.getUsuarioCadastro().getValor(), dados.getModuloSistema().getValor(), chaveIdSessao, nomeMaquina);
			} catch (ExcecaoErroCAD e) {
				// Only referential-integrity failures become invalid-data errors, keeping the
				// original code; any other repository error is rethrown unchanged.
				if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
					throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
				} else {
					throw e;
				}
			}
		}
	}

	/**
	 * Returns whatever the repository reports for the key built from the option's codigo.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (dado == null || !(dado instanceof DadosOpcaoMenu)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosOpcaoMenu", null);
		}
		Chave chave = getChave(dado);
		return repositorio.consulta(chave);
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (dado == null || !(dado instanceof DadosOpcaoMenu)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosOpcaoMenu", null);
		}
		Chave chave = getChave(dado);
		repositorio.exclui(chave);
	}

	/**
	 * A null dado passes the cast and then fails on getCodigo; that failure, like a wrong type, is
	 * caught and rethrown as ExcecaoDadoInvalido with an empty code wrapping the cause.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		DadosOpcaoMenu dados;
		Chave chave = null;
		try {
			dados = (DadosOpcaoMenu) dado;

			chave = new ChaveString(dados.getCodigo());
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("",e));
		}
		return chave;
	}

	/**
	 * Same flow as atualiza, but with no version check and no version increment before the insert.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (dado == null || !(dado instanceof DadosOpcaoMenu)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosOpcaoMenu", null);
		} else {
			DadosOpcaoMenu dados = (DadosOpcaoMenu) dado;
			OpcaoMenu objeto = montador.montaOpcoesMenu(dados);
			String chaveIdSessao = null;
			String nomeMaquina = null;
			if (dados.getChaveIdSessao() != null && dados.getChaveIdSessao().getValor() != null) {
				chaveIdSessao = dados.getChaveIdSessao().getValor();
			}
			if (dados.getNomeMaquina() != null && dados.getNomeMaquina().getValor() != null) {
				nomeMaquina = dados.getNomeMaquina().getValor();
			}
			try {
				repositorio.inclui(objeto, dados.getUsuarioCadastro().getValor(), dados.getModuloSistema().getValor(), chaveIdSessao, nomeMaquina);
			} catch (ExcecaoErroCAD e) {
				if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
					throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
				} else {
					throw e;
				}
			}
		}
	}

	/**
	 * Only builds and validates the object; nothing is written to the repository.
	 */
	public com.fensaro.info.tiposGerais.ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		OpcaoMenu objeto = null;
		if (dado == null || !(dado instanceof DadosOpcaoMenu)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosOpcaoMenu", null);
		}
		DadosOpcaoMenu dados = (DadosOpcaoMenu) dado;
		objeto = montador.montaOpcoesMenu(dados);
		return objeto;
	}

       public static void main(String[] args) throws Exception {
	   
			ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
	   
			CadastroOpcaoMenu cadOO = concP2k.getCadastroOpcaoMenu();
	   
			CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
			System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");
	   
			// The read runs in its own transaction on the operations bank, which is committed
			// before the insert starts.
			concP2k.getCadastroBancoOperacoes().beginTransaction(6);
			OpcaoMenu exOO = cadOO.busca(new ChaveString("SPMn1.2.1"));
			System.out.println("Busquei do OO: " + exOO.getCodigo());
			concP2k.getCadastroBancoOperacoes().commitTransaction();
	   
			try {
				FabricaDALEP.getBancoEP().beginTransaction(7);
				// A failed insert is printed and rolled back on the EP bank, so nothing partial is
				// committed there.
				new ManutencaoDadosOpcoesMenu().inclui(exOO.getDados());
			FabricaDALEP.getBancoEP().commitTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
	   
			CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
			System.out.println("TERMINEI");
		}
	/**
	 * Any failure while obtaining the repository is wrapped as ExcecaoCADFatal, so no instance is
	 * created without one.
	 */
	public ManutencaoDadosOpcoesMenu() throws ExcecaoCADFatal {
		try {
			repositorio = FabricaDALGeral.getCadastroOpcaoMenu();
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}
}
