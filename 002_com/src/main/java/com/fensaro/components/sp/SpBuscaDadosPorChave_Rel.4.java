/*
 * Answers lookup-by-key requests for a reporting layer by turning a raw key (String, int or key
 * object) into a description or a domain object. Most methods hand the key to a singleton lookup
 * helper held in a field, or to a lookup inherited from SP, and return one attribute of the
 * result. buscaEstadoMacroOperacao and buscaHistoricoCheque run their lookup inside a transaction
 * on a registry from getConcentradorCadastros(), with an optional authorization check. buscaEvento
 * runs its lookup inside a transaction on FabricaDALEP's bank. On those paths every failure after
 * the transaction begins rolls it back before an exception leaves the method.
 */
package com.fensaro.components.sp;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.BuscadorDadosGrupoComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.usuarios.BuscadorDadosPerfilUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;

/**
 * Key-based lookups for reports; the session is passed to the helpers where they accept it.
 */
public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave {
	/**
	 * Turns on the event-authorization block in the two transactional lookups; it is initialised
	 * false and not assigned anywhere in this class.
	 */
	private boolean realizaControleAcesso = false;

	/**
	 * Each helper is taken from getMyInstance() once, when this object is created, and then reused
	 * by every call that delegates to it.
	 */
	private BuscadorDadosMoeda buscMoeda = BuscadorDadosMoeda.getMyInstance();
	private BuscadorDadosNaturezaOperacao buscNatOperacao = BuscadorDadosNaturezaOperacao.getMyInstance();
	private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu.getMyInstance();
	private BuscadorDadosPerfilUsuario buscPerfil = BuscadorDadosPerfilUsuario.getMyInstance();
	private BuscadorDadosLocalFiscal buscLocFisc = BuscadorDadosLocalFiscal.getMyInstance();
	private BuscadorDadosFiguraFiscal buscFigFiscal = BuscadorDadosFiguraFiscal.getMyInstance();
	private BuscadorDadosPercentualImposto buscPercImposto = BuscadorDadosPercentualImposto.getMyInstance();
	private BuscadorDadosFormaRecebimento buscfReceb = BuscadorDadosFormaRecebimento.getMyInstance();
	private BuscadorDadosGrupoComponente buscGrupoComp = BuscadorDadosGrupoComponente.getMyInstance();

	public String buscaDescricaoLocalFiscal(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		return buscLocFisc.buscaDescricaoLocalFiscal(chave, sessao);
	}

	/**
	 * Resolves the Loja through the inherited buscaLoja using a ChaveString, then returns its nome
	 * fantasia; the empty-string initial value is always overwritten unless the lookup throws.
	 */
	public String buscaDescricaoLoja(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, RemoteException {
		Loja loja = buscaLoja(new ChaveString(chave), sessao);
		String result = "";

		result = loja.getNomeFantasia();

		return result;
	}

	public String buscaDescricaoMercadologico(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// Goes straight to the mercadologico registry from FabricaDALEP, with no session-based
		// helper involved.
		return FabricaDALEP.getCadastroMercadologico().buscaDescricaoCompleta(new ChaveString(chave));
	}

	public String buscaDescricaoMoeda(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		return buscMoeda.buscaDescricaoMoeda(chave, sessao);
	}

	public String buscaDescricaoMontadora(int chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// The montadora's description is the nome of its DadosPessoa, not a field of the montadora
		// itself.
		return buscaMontadora(new ChaveInteira(chave), sessao).getDadosPessoa().getNome();
	}

    public String buscaDescricaoNaturezaOperacao(String chave, SessaoComponente sessao) throws ExcecaoErroCAD,
    		ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente  {
        return buscNatOperacao.buscaDescricaoNaturezaOperacao(chave, sessao);
    }

	public String buscaDescricaoNivelMercadologico(int chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// Wraps the int in a ChaveInteira for the inherited lookup and returns the level's nome.
		return buscaNivelMercadologico(new ChaveInteira(chave), sessao).getNome();
	}

	public String buscaDescricaoOpcaoMenu(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel : buscaDescricaoOpcaoMenu");
		// The debug line before the call only traces entry; the result comes entirely from the
		// menu-option helper.
		return buscOpcaoMenu.buscaDescricaoOpcaoMenu(chave, sessao);
	}

	public String buscaDescricaoOpcaoMenuNaoFinal(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoOpcaoMenuNaoFinal");
		return buscOpcaoMenu.buscaDescricaoOpcaoMenuNaoFinal(chave, sessao);
	}

	public String buscaDescricaoPercentualImposto(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		CSIDebug.println("SpBuscaDadosPorChave_Rel :: buscaDescricaoPercentualImposto");
        // The general, ICMS and ISS variants below all go to the same percentual-imposto helper
        // and differ only in which of its methods they call.
        return buscPercImposto.buscaDescricaoPercentualImposto(chave, sessao);
	}

	public String buscaDescricaoPercentualImpostoICMS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		CSIDebug.println("SpBuscaDadosPorChave_Rel :: buscaDescricaoPercentualImpostoICMS");
		return buscPercImposto.buscaDescricaoPercentualImpostoICMS(chave, sessao);
	}

	public String buscaDescricaoPercentualImpostoISS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		CSIDebug.println("SpBuscaDadosPorChave_Rel :: buscaDescricaoPercentualImpostoISS");
		return buscPercImposto.buscaDescricaoPercentualImpostoISS(chave, sessao);
	}

	public String buscaDescricaoPlanoPagamento(int chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		String result = "";

		// Any PlanoPagamento subtype is accepted here; compare buscaDescricaoPlanoPagamentoAVista.
		PlanoPagamento plano = buscaPlanoPagamento(new ChaveInteira(chave), sessao);

		result = plano.getNome();

		return result;
	}

	public String buscaDescricaoPlanoPagamentoAVista(int chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		String result = "";

		PlanoPagamento plano = buscaPlanoPagamento(new ChaveInteira(chave), sessao);

		// A plan that exists but is not a PlanoAVista is reported with the same
		// ExcecaoObjetoInexistente as a missing key, so callers cannot tell the two cases apart.
		if (!(plano instanceof PlanoAVista)) {
			throw new ExcecaoObjetoInexistente();
		} else {
			result = plano.getNome();
		}

		return result;
	}

	public String buscaDescricaoProduto(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoCodigoInvalido,
			ExcecaoDigitoInvalido {
		// Building CodGeral from the string may itself throw ExcecaoCodigoInvalido or
		// ExcecaoDigitoInvalido before any lookup runs.
		return buscaProduto(new CodGeral(chave), sessao).getDescricaoCompleta();
	}

	public String buscaDescricaoProdutoNormal(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoCodigoInvalido,
			ExcecaoDigitoInvalido {
		// Same as buscaDescricaoProduto but through the buscaProdutoNormal lookup.
		return buscaProdutoNormal(new CodGeral(chave), sessao).getDescricaoCompleta();
	}

	public String buscaDescricaoTipoProduto(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		return buscaTipoProduto(new ChaveString(chave), sessao).getDescricao();
	}

	/**
	 * Fetches the state/macro-operation registry, begins a transaction on the operations bank,
	 * optionally checks authorization, parses the key and looks it up, then commits. A failed
	 * fetch or begin is wrapped in ExcecaoErroCAD; later failures roll back first.
	 */
	public EstadoMacroOperacao buscaEstadoMacroOperacao(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		CadastroEstadosMacroOperacoes cadastroEstMac;
		CADBancoOperacoes bdOper;
		try {
			cadastroEstMac =
					getConcentradorCadastros().
							getCadastroEstadosMacroOperacoes();
			bdOper = null;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			bdOper = getConcentradorCadastros().getCadastroBancoOperacoes();
			// The transaction is opened before the access check so that each rejection path below
			// has a transaction to roll back.
			bdOper.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		// When enabled, montaEvento builds an event code; a failure there rolls back and rethrows
		// the wrapped original exception as ExcecaoErroCAD.
		if (realizaControleAcesso) {
			String evento;
			try {
				evento =
						montaEvento(
								4,
								15);
			} catch (ExcecaoNaoLocal e) {
				try {
					bdOper.rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			// Authorization is decided by the code of the function the session user is exercising.
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				// A refused operation rolls back before throwing ExcecaoEventoNaoAutorizado, so no
				// transaction is left open.
				if (!aut) {
					try {
						bdOper.rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					bdOper.rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

			EstadoMacroOperacao resultado = null;

		try {
			// chave no formato "estado.macroOperacao"
			int indicePonto = chave.indexOf(".");
			// Example: chave "AB.XYZ" gives indicePonto 2, chaveEst "AB" and chaveMacro "XYZ".
			// With no dot, indexOf returns -1 and substring throws, which the generic catch below
			// handles.
			String chaveEst = chave.substring(0, indicePonto);
			Estado estado = new Estado(chaveEst);
			String chaveMacro = chave.substring(indicePonto + 1, chave.length());
			ChaveEstadoMacroOperacao chaveEstMac =
					new ChaveEstadoMacroOperacao(estado, chaveMacro);
			resultado = cadastroEstMac.busca(chaveEstMac);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bdOper.rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Reached on success and after a printed generic exception, so the method can commit
			// and return null.
			bdOper.commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;
	}

	public Eventos buscaEvento(ChaveString chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// houveExcecao lets the finally block roll back only on the failure paths; on success the
		// commit has already run inside the try.
		boolean houveExcecao = false;
		Eventos evento;

		try {
			// The begin, lookup and commit share one try, so a failure in any of the three leads
			// to the rollback in finally.
			FabricaDALEP.getBancoEP().beginTransaction(6);
			evento = FabricaDALEP.getCadastroEventos().busca(chave);
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			houveExcecao = true;
			throw e;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			houveExcecao = true;
			throw e;
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			houveExcecao = true;
			throw new ExcecaoErroCAD(e);
		} finally {
			if (houveExcecao) {
				try {
					// Rollback errors are printed and swallowed, so the exception already being
					// thrown is the one the caller sees.
					FabricaDALEP.getBancoEP().rollbackTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return evento;
	}

	public FiguraFiscal buscaFiguraFiscal(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
			CSIDebug.println("SPBuscaDadosPorChave_Rel :::: buscaFiguraFiscal");
			return buscFigFiscal.buscaFiguraFiscal(chave, sessao);
	}

	public FormasRecebimento buscaFormasRecebimento(ChaveInteira codigo, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// A missing code is rethrown; any other exception is printed and the method returns null.
		FormasRecebimento resultado = null;
		try {
			resultado =
					buscfReceb.busca(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultado;
	}

	public Funcao buscaFuncaoUsuario(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		return buscPerfil.buscaFuncaoUsuario(chave, sessao);
	}

	public GrupoComponente buscaGrupoComponente (ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
    // The key value is logged before delegating; the two variants below log their own name and end
    // in the same buscaGrupoComponente helper call with chave and sessao.
    CSIDebug.println("### buscaGrupoComponente() :: Chave = "+chave.getValor());
	return buscGrupoComp.buscaGrupoComponente(chave, sessao);

	}

    public GrupoComponente buscaGrupoComponentePorLoja(ChaveString chave, String loja, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
        ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
      CSIDebug.println("### buscaGrupoComponentePorLoja() :: Chave = "+chave.getValor());
      return buscGrupoComp.buscaGrupoComponente(chave, sessao);

      }

      public GrupoComponente buscaGrupoComponenteTodaArvore(ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
          ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("### buscaGrupoComponenteTodaArvore() :: Chave = "+chave.getValor());
        return buscGrupoComp.buscaGrupoComponente(chave, sessao);

        }

	/**
	 * Follows the same transactional pattern as buscaEstadoMacroOperacao, but on the
	 * credit-information bank. It fetches that bank from getConcentradorCadastros() again at each
	 * begin, rollback and commit instead of keeping it in a local.
	 */
	public HistoricoCheques buscaHistoricoCheque(CodigoPessoa chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		CadastroHistoricosCliente cadastroHistorico;
		try {
			cadastroHistorico =
					getConcentradorCadastros().getCadastroHistoricosCliente();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		}
		// Begin failures, including a transaction already in progress, are all reported as
		// ExcecaoErroCAD.
		try {
			getConcentradorCadastros().getCadastroBancoInformacoesCredito().
					beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		// Same access check as in buscaEstadoMacroOperacao, with a different second argument to
		// montaEvento; each rejection rolls back the credit-information transaction first.
		if (realizaControleAcesso) {
			String evento;
			try {
				evento =
						montaEvento(
								4,
								16);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoInformacoesCredito().
							rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if (!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoInformacoesCredito().
								rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoInformacoesCredito().
							rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		HistoricoCheques resultado = null;

		// The CodigoPessoa is used directly as the registry key, with no parsing.
		try {
			resultado = cadastroHistorico.busca(chave);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoInformacoesCredito().
						rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The commit runs whenever no exception was rethrown, including when resultado is still
		// null.
		try {
			getConcentradorCadastros().getCadastroBancoInformacoesCredito().
					commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;
	}

}
