/*
 * Builds and updates TelaPDV screen objects from DadosTelaPDV input, resolving component and group
 * codes through the component and group registries and leaving storage to CadastroTelaPDV. inclui
 * runs monta and then stores the new screen. atualiza runs altera, which fetches the stored screen
 * and copies the alterable fields onto it, and then writes it back. consulta and exclui locate the
 * screen through the key that getChave extracts. buscaTelaComponente finds the screen for a
 * component, climbing the component's group chain when no screen exists for the component itself.
 * getBancosUtilizados maps an operation code to the bank transaction it needs.
 */
package com.fensaro.info.telaspdv;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;
import com.fensaro.services.dal.confComponente.CADTelas;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Implements IntManutencaoDados for screens; altera, monta, atualiza, inclui, consulta, exclui and
 * getChave reject any input that is not a DadosTelaPDV before casting it.
 */
public class MontaTelaPDV implements IntManutencaoDados {

	/**
	 * Registry that every read and write of TelaPDV objects goes through.
	 */
	CadastroTelaPDV cadastroTela;
	/**
	 * Resolves component codes in monta and altera, and the component in buscaTelaComponente.
	 */
	CadastroConfComponentes cadastroComponentes;
	/**
	 * Resolves group codes in monta and altera.
	 */
	CadastroGrupoComponentes cadastroGrup;

	// Este construtor nao deve ser usado!
	private MontaTelaPDV() {
	}

	/**
	 * The three registries are stored as given and shared by all later calls on this instance.
	 */
	public MontaTelaPDV(CadastroTelaPDV cadastro, CadastroConfComponentes cadastroComp, CadastroGrupoComponentes cadastroGrupo) {
		cadastroTela = cadastro;
		cadastroComponentes = cadastroComp;
		cadastroGrup = cadastroGrupo;
	}

	/*
	 * Alteracao simplificada. 1 - Recebo um DadosTelaPDV 2 - Busco a tela em questao
	 * 3 - Pra cada campo que ta alteravel, eu atualizo a tela que eu recuperei.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		// tipoEsperado throws TG40 for other types, so the cast below cannot raise
		// ClassCastException.
		tipoEsperado(dado);

		DadosTelaPDV dados = (DadosTelaPDV) dado;

		// The start-of-validity date must be present, or TPDV006 is thrown below; here it is only
		// checked and is not set on resposta.
		if (dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getValor() != null) {
			dados.getDataInicioValidade().getValor();
			TelaPDV resposta = null;

			String codComponente = dados.getCodComponente().getValor();
			String codGrupo = dados.getCodGrupo().getValor();
			// The input's key selects which stored screen is fetched; any failure of that lookup,
			// including a missing screen, is reported as TPDV001.
			ChaveTela chaveTela = (ChaveTela) dados.getChave();
			try {
				resposta = (TelaPDV) cadastroTela.busca(chaveTela);
			} catch (Exception ee) {
				ee.printStackTrace();
				throw new ExcecaoDadoInvalido("TPDV001");
			}

			System.out.println("No.Versao dos dados: " + dados.getNumeroVersao());
			System.out.println("No.Versao da Tela : " + resposta.getNumeroVersao());

			// With checaVersao true the versions must match, e.g. input version 3 against stored
			// version 4 ends in ExcecaoVersaoIncorreta wrapped in ExcecaoErroCAD; with checaVersao
			// false the comparison is skipped.
			if ((checaVersao && dados.getNumeroVersao() == resposta.getNumeroVersao()) || !checaVersao) {
				// 1 - Chave Alteravel?
				if (((Dado) dados.getCodComponente()).getAltera() && !dados.getCodComponente().getValor().equals("")) {
					// The component is replaced only when its Dado is flagged alterable and its
					// code is not empty; a missing component gives TPDV002 and a storage error
					// gives TPDV004.
					ChaveString componente = new ChaveString(codComponente);
					ConfComponente comp;
					try {
						comp = cadastroComponentes.busca(componente);
						resposta.setComponente(comp);
					} catch (ExcecaoObjetoInexistente e) {
						System.out.println("Erro procurando o objeto:" + componente);
						throw new ExcecaoDadoInvalido("TPDV002");
					} catch (ExcecaoErroCAD ee) {
						ee.getExcecaoOriginal().printStackTrace();
						throw new ExcecaoDadoInvalido("TPDV004");
					}
				}

				// Same rule for the group: a missing group gives TPDV003, a storage error TPDV004.
				if (((Dado) dados.getCodGrupo()).getAltera() && !dados.getCodGrupo().getValor().equals("")) {
					ChaveString grupo = new ChaveString(codGrupo);
					GrupoComponente gru;
					try {
						gru = cadastroGrup.busca(grupo);
						resposta.setGrupo(gru);
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoDadoInvalido("TPDV003");
					} catch (ExcecaoErroCAD ee) {
						throw new ExcecaoDadoInvalido("TPDV004");
					}
				}

				// From here on, each field is copied only when its Dado is non-null and flagged
				// alterable; any other field keeps the fetched value.
				CSIDebug.println("Check1");
				// 2 - Altura alteravel?
				if (dados.getAltura() != null && ((Dado) dados.getAltura()).getAltera()) {
					resposta.setAltura(dados.getAltura().getValor());
				}

				// 3- Atualiza collection
				if (dados.getComponentes() != null) {
					// The enumeration is walked only to log each element; the whole collection
					// then replaces the screen's set.
					Enumeration enumeration = dados.getComponentes().elementos();
					while (enumeration.hasMoreElements()) {
						CSIDebug.println("Objeto no Atualiza" + enumeration.nextElement());
					}
					resposta.setConjuntoComponentes(dados.getComponentes());
				} else {
					// A null collection leaves the fetched screen's components as they were.
					CSIDebug.println("Erro no atualiza:" + "Componentes nulos");
				}
				// 4- Descricao alteravel?
				if (dados.getDescricao() != null && ((Dado) dados.getDescricao()).getAltera()) {
					resposta.setDescricao(dados.getDescricao().getValor());
				}
				// 5- Espacamento do Grid alteravel
				if (dados.getEspacamentoGrid() != null && ((Dado) dados.getEspacamentoGrid()).getAltera()) {
					resposta.setEspacamentoGrid(dados.getEspacamentoGrid().getValor());
				}
				// 6- Espacamento da Regua
				if (dados.getEspacamentoRegua() != null && ((Dado) dados.getEspacamentoRegua()).getAltera()) {
					resposta.setEspacamentoRegua(dados.getEspacamentoRegua().getValor());
				}
				// 7 - Grid
				if (dados.getGrid() != null && ((Dado) dados.getGrid()).getAltera()) {
					resposta.setGrid(dados.getGrid().getValor());
				}

				// 8 - Largura
				if (dados.getLargura() != null && ((Dado) dados.getLargura()).getAltera()) {
					resposta.setLargura(dados.getLargura().getValor());
				}
				// 9- ShowPOS
				if (dados.getShowPos() != null && ((Dado) dados.getShowPos()).getAltera()) {
					resposta.setShowPos(dados.getShowPos().getValor());
				}
				// 10- snapToGrid
				if (dados.getSnapToGrid() != null && ((Dado) dados.getSnapToGrid()).getAltera()) {
					resposta.setSnapToGrid(dados.getSnapToGrid().getValor());
				}
				// 11 - Unidade
				try {
					// Any exception from setting the unit is reported as TPDV001.
					if (dados.getUnidade() != null && ((Dado) dados.getUnidade()).getAltera()) {
						resposta.setUnidade(dados.getUnidade().getValor());
					}
				} catch (Exception ee) {
					throw new ExcecaoDadoInvalido("TPDV001");
				}

				// The last-change date is copied only when present and alterable; an invalid date
				// is wrapped in ExcecaoDadoInvalido.
				if (dados.getDataUltimaAlteracao() != null && dado.getDataUltimaAlteracao().getValor() != null && ((Dado) dados.getDataUltimaAlteracao()).getAltera()) {
					try {
						resposta.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida ee) {
						throw new ExcecaoDadoInvalido(ee);
					}
				}
				CSIDebug.println("Atualizou!!!!!!!!!!!!!!");
				// Returns the modified fetched object; nothing is written to storage here,
				// atualiza does that.
				return (ObjetoCadastro) resposta;
			} else {
				throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
			}
		} else {
			throw new ExcecaoDadoInvalido("TPDV006", null, "Data de início de validade não informada.");
		}

	}

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {

		tipoEsperado(dado);

		// If altera throws, cadastroTela.atualiza is never reached.
		TelaPDV tela = (TelaPDV) this.altera(dado, checaVersao);

		cadastroTela.atualiza(tela);
	}

	// O problema eh o seguinte. Se procurarmos a tela por componente, e se
	// queremos manter o objeto ,
	// a procura tem q ser eficiente e nao achar telas por grupoComponentes. Mas
	// telas de GrupoComponentes
	// tem q ser encontradas caso estemos procurando uma tela por componente.

	public TelaPDV buscaTelaComponente(ChaveTelaComponente chaveTela) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		TelaPDV result = null;
		// The same key serves as a component key and as a ChaveTela; its getValor gives the screen
		// code reused for each group key built below.
		String codComponente = chaveTela.getCodigoComponente();
		String codTela = ((ChaveTela) chaveTela).getValor();

		ChaveString chaveComponente = new ChaveString(codComponente);

		ConfPDV confPDV = null;
		GrupoComponente grupo = null;
		ChaveTelaGrupo chaveGrupo = null;
		String codGrupo = "";

		// The component is looked up before any screen, so a missing component raises
		// ExcecaoObjetoInexistente before the screen search.
		confPDV = (ConfPDV) cadastroComponentes.busca(chaveComponente);

		try {
			// A screen registered for the component itself takes precedence over any group screen.
			result = (TelaPDV) cadastroTela.busca(chaveTela);
		} catch (ExcecaoObjetoInexistente objeto) {
			// Sobe na hierarquia de grupos ate achar uma tela
			grupo = ((ConfComponente) confPDV).getGrupo();

			// With a component in group G1 whose superior is G0, the loop tries (codTela, G1) and
			// then (codTela, G0); if both are missing, the last ExcecaoObjetoInexistente is
			// rethrown. If the component has no group, the loop is skipped and null is returned.
			while (grupo != null && result == null) {
				codGrupo = grupo.getChaveString();
				chaveGrupo = new ChaveTelaGrupo(codTela, codGrupo);
				try {
					result = (TelaPDV) cadastroTela.busca(chaveGrupo);
				} catch (ExcecaoObjetoInexistente oio) {
					grupo = grupo.getGrupoSuperior();
					if (grupo == null)
						throw oio;
				}
			}
		}

		System.currentTimeMillis();

		return result;
	}

	public boolean consulta(DadosGerais dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		tipoEsperado(dados);
		// getChave throws TG35 when the input has no key.
		ChaveTela chaveTela = (ChaveTela) this.getChave(dados);
		return cadastroTela.consulta(chaveTela);
	}

	public void exclui(DadosGerais dados) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		tipoEsperado(dados);
		// The key comes from getChave, so a keyless input fails with TG35 before anything is
		// deleted.
		ChaveTela chaveTela = (ChaveTela) this.getChave(dados);
		cadastroTela.exclui(chaveTela);
	}

	public Chave getChave(DadosGerais dados) throws ExcecaoDadoInvalido {
		Chave retorno = null;

		tipoEsperado(dados);

		// Returns the key object held by the input itself; a null key gives TG35.
		if (((DadosTelaPDV) dados).getChave() != null) {
			retorno = ((DadosTelaPDV) dados).getChave();
		} else {
			throw new ExcecaoDadoInvalido("TG35");
		}

		return retorno;
	}

	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

		tipoEsperado(dado);
		// monta does all lookups and validation; the screen is inserted only after it succeeds,
		// and a duplicate is declared as ExcecaoObjetoJaExistente.
		TelaPDV tela = (TelaPDV) this.monta(dado);

		cadastroTela.inclui(tela);
	}

	/**
	 * Command-line harness: args[0] and args[1] form the component screen key. All three
	 * registries are built over one CADBancoConfComponente, so their lookups share its
	 * transaction.
	 */
	public static void main(String[] args) {
		try {
			CADBancoConfComponente cadConfComp = new CADBancoConfComponente();
			CADComponentes repComp = new CADComponentes(cadConfComp);
			CadastroConfComponentes cadComp = new CadastroConfComponentes(repComp);

			CADGrupoComponentes repGrupo = new CADGrupoComponentes(cadConfComp);
			CadastroGrupoComponentes cadGrupo = new CadastroGrupoComponentes(repGrupo);

			CADTelas repTela = new CADTelas(cadConfComp);
			CadastroTelaPDV cadTela = new CadastroTelaPDV(repTela);

			MontaTelaPDV montaTela = new MontaTelaPDV(cadTela, cadComp, cadGrupo);

			ChaveTelaComponente chave = new ChaveTelaComponente(args[0], args[1]);

			TelaPDV tela;
			try {
				cadConfComp.beginTransaction(6);
				CSIDebug.println("Vai buscar a tela...");
				// When a screen is found its key is printed; a missing screen or a storage error
				// triggers a rollback.
				tela = montaTela.buscaTelaComponente(chave);
				montaTela.buscaTelaComponente(chave);
				CSIDebug.println("Tela:" + tela.getChaveString());
			} catch (ExcecaoCADTransacaoEmAndamento e) {
			} catch (ExcecaoCADOpcaoInvalida e) {
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("Nenhuma tela encontrada");
				try {
					cadConfComp.rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento ee) {
				}
			} catch (ExcecaoErroCAD e) {
				try {
					cadConfComp.rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento ee) {
				}
			}
			try {
				// The commit is attempted on every path out of the lookup block.
				cadConfComp.commitTransaction();
			} catch (ExcecaoCADFatal e) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			}
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println("Erro na criacao de algum CAD");
		}
		// The JVM exits with status 0 whatever happened above.
		System.exit(0);
	}

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		CSIDebug.println("** MontaTelaPDV: monta(): inicio");
		tipoEsperado(dado);
		Data dataInicioValidade = null;
		DadosTelaPDV dados = (DadosTelaPDV) dado;
		CSIDebug.println("** MontaTelaPDV: monta(): verificando validade");
		// The start-of-validity date is required here too; its absence gives TPDV005, a different
		// code from altera's.
		if (dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getValor() != null) {
			dataInicioValidade = dados.getDataInicioValidade().getValor();
			TelaPDV resposta = new TelaPDV();

			// Component and group codes are each optional and independent: a null or empty code
			// skips its lookup, and both are set when both are given.
			String codComponente = dados.getCodComponente().getValor();
			CSIDebug.println("** MontaTelaPDV: monta(): codComponente -> " + codComponente);
			if (codComponente != null && !codComponente.equals("")) {
				CSIDebug.println("** MontaTelaPDV: monta(): chave da tela eh por componente");
				ChaveString componente = new ChaveString(codComponente);
				ConfComponente comp;
				try {
					CSIDebug.println("** MontaTelaPDV: monta(): buscando componente...");
					comp = cadastroComponentes.busca(componente);
					resposta.setComponente(comp);
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("** MontaTelaPDV: monta(): Erro: componente nao existe");
					e.printStackTrace();
					throw new ExcecaoDadoInvalido("TPDV002");
				} catch (ExcecaoErroCAD ee) {
					CSIDebug.println("** MontaTelaPDV: monta(): Erro: erro de acesso ao bd");
					ee.printStackTrace();
					throw new ExcecaoDadoInvalido("TPDV004");
				}
			}

			String codGrupo = dados.getCodGrupo().getValor();
			CSIDebug.println("** MontaTelaPDV: monta(): codGrupo -> " + codGrupo);
			if (codGrupo != null && !codGrupo.equals("")) {
				CSIDebug.println("** MontaTelaPDV: monta(): chave da tela eh por grupo");
				ChaveString grupo = new ChaveString(codGrupo);
				GrupoComponente gru;
				try {
					CSIDebug.println("** MontaTelaPDV: monta(): buscando grupo...");
					gru = cadastroGrup.busca(grupo);
					resposta.setGrupo(gru);
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println("** MontaTelaPDV: monta(): Erro: grupo nao existe");
					throw new ExcecaoDadoInvalido("TPDV003");
				} catch (ExcecaoErroCAD ee) {
					CSIDebug.println("** MontaTelaPDV: monta(): Erro: erro de acesso ao bd");
					throw new ExcecaoDadoInvalido("TPDV004");
				}
			}

			CSIDebug.println("** MontaTelaPDV: monta(): setando altura");
			// Unlike altera, these fields are copied unconditionally, so the altura, espacamento,
			// grid, largura, showPos, snapToGrid, unidade and codigo Dados must be non-null.
			resposta.setAltura(dados.getAltura().getValor());
			CSIDebug.println("** MontaTelaPDV: monta(): setando componentes");
			if (dados.getComponentes() != null) {
				resposta.setConjuntoComponentes(dados.getComponentes());
			}
			CSIDebug.println("** MontaTelaPDV: monta(): setando descricao");
			// Only the value is checked here; the descricao Dado itself must be non-null.
			if (dados.getDescricao().getValor() != null) {
				resposta.setDescricao(dados.getDescricao().getValor());
			}
			CSIDebug.println("** MontaTelaPDV: monta(): setando espacamento de grid");
			resposta.setEspacamentoGrid(dados.getEspacamentoGrid().getValor());
			CSIDebug.println("** MontaTelaPDV: monta(): setando espacamento de regua");
			resposta.setEspacamentoRegua(dados.getEspacamentoRegua().getValor());
			CSIDebug.println("** MontaTelaPDV: monta(): setando grid");
			resposta.setGrid(dados.getGrid().getValor());
			CSIDebug.println("** MontaTelaPDV: monta(): setando largura");
			resposta.setLargura(dados.getLargura().getValor());
			try {
				CSIDebug.println("** MontaTelaPDV: monta(): setando nome");
				// The screen name is taken from the input's code; any exception while setting it
				// gives TPDV001.
				resposta.setNome(dados.getCodigo().getValor());
			} catch (Exception ee) {
				CSIDebug.println("** MontaTelaPDV: monta(): Erro: erro ao setar nome");
				ee.printStackTrace();
				throw new ExcecaoDadoInvalido("TPDV001");
			}

			CSIDebug.println("** MontaTelaPDV: monta(): setando showPOS");
			resposta.setShowPos(dados.getShowPos().getValor());
			CSIDebug.println("** MontaTelaPDV: monta(): setando snapToGrid");
			resposta.setSnapToGrid(dados.getSnapToGrid().getValor());
			try {
				CSIDebug.println("** MontaTelaPDV: monta(): setando unidade");
				resposta.setUnidade(dados.getUnidade().getValor());
			} catch (Exception ee) {
				ee.printStackTrace();
				throw new ExcecaoDadoInvalido("TPDV001");
			}
			// The last-change date is optional; when given, an invalid date is wrapped in
			// ExcecaoDadoInvalido.
			if (dado.getDataUltimaAlteracao() != null && dado.getDataUltimaAlteracao().getValor() != null) {
				try {
					CSIDebug.println("** MontaTelaPDV: monta(): setando data de alteracao");
					((ObjetoCadastro) resposta).setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida ee) {
					throw new ExcecaoDadoInvalido(ee);
				}
			}
			// The validity date read at the start is applied last, after all other fields are set.
			try {
				((ObjetoCadastro) resposta).setDataInicioValidade(dataInicioValidade);
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
			return resposta;
		} else {
			throw new ExcecaoDadoInvalido("TPDV005", null, "Data de início de validade não informada.");
		}
	}

	private boolean tipoEsperado(DadosGerais dadoRecebido) throws ExcecaoDadoInvalido {
		// Never returns false: a wrong type throws TG40 naming TelaPDV, so callers use it only for
		// its exception.
		if (!(dadoRecebido instanceof DadosTelaPDV)) {
			throw new ExcecaoDadoInvalido("TG40", "TelaPDV", null, null);
		}
		return true;
	}

	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dados) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		// Each call builds a new one-element array: operations 1, 2 and 3 give
		// TipoTransacaoBanco(101, 7); 6, 1005, 1006 and 1007 give (101, 6); any other code, e.g.
		// 4, throws ExcecaoParametroInvalido.
		switch (operacao) {
			case 1: {
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(101, 7);
				break;
			}
			case 2: {
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(101, 7);
				break;
			}
			case 3: {
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(101, 7);
				break;
			}
			case 6: {
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(101, 6);
				break;
			}
			case 1005: {
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(101, 6);
				break;
			}
			case 1006: {
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(101, 6);
				break;
			}
			case 1007: {
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(101, 6);
				break;
			}
			default: {
				throw new ExcecaoParametroInvalido();
			}
		}
		return retorno;
	}

}// Fim da classe
