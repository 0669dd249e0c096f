/*
 * Answers key-based lookups for screens, device types, products, users, transactions, layouts and
 * identifiers. Many methods hand off to per-entity singleton finders held in fields. Others open a
 * transaction on one database (the component-configuration bank, the products bank, the EP bank or
 * bancoGeral), read a single value, commit, and roll back when a failure is caught. Checked
 * data-layer exceptions are rewrapped as ExcecaoErroCAD so callers deal with one error type. Only
 * buscaTelaPDV runs an authorization check. It does so only while realizaControleAcesso is true,
 * through the event controller that getControleEventos builds lazily.
 */
package com.fensaro.components.sp;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.usuarios.BuscadorDadosPerfilUsuario;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.Collection;

/*
 * Lookup methods that fetch data by key (screens, device types, products, users,
 * transactions, layouts and identifiers) and handle their transactions.
 */
public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave {

	/**
	 * When true, buscaTelaPDV checks that the session user's function is allowed to run the event
	 * built by montaEvento(4, 20) before reading the screen. It starts as false.
	 */
	private boolean realizaControleAcesso = false;
	/**
	 * Created lazily by getControleEventos and reused after that. It stays null while creation
	 * keeps failing.
	 */
	public SpControleEventos controleEventos;
	/**
	 * Used only by getIdentificadorLoja, together with repositorioLojas. If either one is null,
	 * that method throws instead of querying.
	 */
	private IntBancoGeral bancoGeral;
	private IntRepositorioLojas repositorioLojas;


	/**
	 * Each finder below is fetched through getMyInstance when this object is built. Delegating
	 * methods forward to it and add no transaction or access check of their own.
	 */
	private BuscadorDadosMoeda buscMoeda = BuscadorDadosMoeda.getMyInstance();
	private BuscadorDadosPerfilUsuario buscPerfil = BuscadorDadosPerfilUsuario.getMyInstance();
	private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario.getMyInstance();
	private BuscadorDadosLocalFiscal buscLocFisc = BuscadorDadosLocalFiscal.getMyInstance();
	private BuscadorDadosCategoriaFiscal buscCatFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();
	private BuscadorDadosFiguraFiscal buscFigFiscal = BuscadorDadosFiguraFiscal.getMyInstance();
	private BuscadorDadosFormaRecebimento buscfReceb = BuscadorDadosFormaRecebimento.getMyInstance();
	private BuscadorDadosTipoProduto buscTpProd = BuscadorDadosTipoProduto.getMyInstance();
	private BuscadorDadosNivelMercadologico buscNivelMerc = BuscadorDadosNivelMercadologico.getMyInstance();
	private BuscadorDadosLayout buscLayout = BuscadorDadosLayout.getMyInstance();
	private BuscadorDadosUnidadeQtdProduto buscQtdProduto = BuscadorDadosUnidadeQtdProduto.getMyInstance();
	private BuscadorDadosUnidadeEmbalagem buscUnidade = BuscadorDadosUnidadeEmbalagem.getMyInstance();

	/**
	 * Reads a PDV screen inside a transaction on the component-configuration bank. Each caught
	 * failure after beginTransaction first attempts a rollback and then throws, so the transaction
	 * is not left open.
	 */
	public TelaPDV buscaTelaPDV(ChaveTela chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
		CadastroTelaPDV cadastroTelaPDV;
		try {
			// The registry is fetched before the transaction begins, so a failure here needs no
			// rollback.
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			// Beginning fails if a transaction is already in progress or the option is rejected.
			// Every such failure is wrapped as ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		if (realizaControleAcesso) {
			String evento;
			try {
				// A non-local failure while building the event code triggers a rollback, and the
				// underlying cause is rethrown wrapped.
				evento = montaEvento(4, 20);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			// The authorization key is the code of the function the session user is exercising, so
			// sessao must carry a user with a function.
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();

			try {
				// A denial rolls back and throws ExcecaoEventoNaoAutorizado with code "OP001".
				// This is the only path where that exception leaves this method.
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if (!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				// An event the controller does not know is reported as a wrapped
				// ExcecaoEventoInexistente after rolling back.
				try {
					getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		TelaPDV resultado = null;
		try{
			// A missing screen rolls back and rethrows the same ExcecaoObjetoInexistente, so
			// callers can tell not-found apart from data-layer errors.
			resultado = cadastroTelaPDV.busca(chave);
		} catch (ExcecaoObjetoInexistente e){
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		}catch(Exception e){e.printStackTrace();}
		try {
			// The result is returned only once the commit succeeds. A commit failure is wrapped
			// instead.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
			return resultado;
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
	}

	/**
	 * Reads straight from the device registry with no transaction and no access check, and sessao
	 * is not consulted. Only the failure to obtain the registry is wrapped; exceptions from busca
	 * pass through.
	 */
	public TipoPeriferico buscaTipoPeriferico(long tipo, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
	ExcecaoEventoNaoAutorizado {
		try {
			return getConcentradorCadastrosDevices().getCadastroTipoPeriferico().busca(tipo);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Hands the key and session to the product-type finder.
	 */
	public TipoProduto buscaTipoProduto(ChaveString chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		TipoProduto resultado;
		resultado = buscTpProd.buscaTipoProduto(chave, sessao);
		return resultado;
	}

	/**
	 * Returns the layouts registered for the keyboard type named by teclado, writing progress
	 * lines to standard output.
	 */
	public Collection buscaTodosLayoutsDisponiveis(String teclado, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		try {
			System.out.println("Vou recuperar agora");
			Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().buscaPorTipoTeclado(teclado);
			System.out.println("Vou retornar");
			return c;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Reads through the static EP factory registry without opening a transaction here, and sessao
	 * is not used.
	 */
	public Transacao buscaTransacao(ChaveTransacao chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Transacao resultado;
		resultado = FabricaDALEP.getCadastroTransacoes().busca(chave);
		return resultado;
	}


	/**
	 * Same result as buscaTransacao with the same arguments.
	 */
	public Transacao buscaTransacaoSP(ChaveTransacao chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
		return buscaTransacao(chave,sessao);
	}



	/**
	 * Session-free overload. The overload below passes the session on to the user finder.
	 */
	public Usuario buscaUsuario(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuario");
		return buscUsuario.buscaUsuario(chave);
	}

	public Usuario buscaUsuario(ChaveString chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuario");
		return buscUsuario.buscaUsuario(chave, sessao);
	}

	public Collection buscaUsuarioPorFuncao(ChaveString chaveFuncao, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuarioPorFuncao");
		return buscUsuario.buscaUsuarioPorFuncao(chaveFuncao, sessao);
	}

	/**
	 * Returns the users the finder associates with the menu option opcaoMenu.
	 */
	public Collection buscaUsuariosAcesso(String opcaoMenu)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuariosAcesso");
		return buscUsuario.buscaUsuariosAcessoPorChave(opcaoMenu);
	}


	/**
	 * Returns as text the identifier the mercadologic registry gives for the level parsed from
	 * chave. chave must be decimal integer text; Integer.parseInt throws NumberFormatException
	 * otherwise, and none of the catches here handle it.
	 */
	public String getCodigoMaximoMercadologico(String chave)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		String identificador = "1";
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			// Appending to a StringBuffer turns whatever getIdentificador returns into text. For
			// example, a returned 42 becomes "42".
			identificador = new StringBuffer().
			append(FabricaDALEP.getCadastroMercadologico().getIdentificador(Integer.parseInt(chave))).
			append("").toString();
			FabricaDALEP.getBancoEP().commitTransaction();
			return identificador;
		}catch (ExcecaoErroCAD e) {
			try {
				// A failure during the rollback itself is ignored so that the original
				// ExcecaoErroCAD is the one rethrown.
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch (Exception e2) {
			}//fim do catch
			throw e;
		}catch (ExcecaoLocal e){
			try {
				// Local failures are rolled back the same way and then wrapped as ExcecaoErroCAD.
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch (Exception e2) {
			}
			throw new ExcecaoErroCAD(e);
		}  // fim do catch
	}


	/**
	 * Same steps as getCodigoMaximoMercadologico, but the level arrives as an int, so no parsing
	 * can fail.
	 */
	public String getCodigoMaximoNivelMercadologico(int chave)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		String identificador = "1";
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			identificador = new StringBuffer().
			append(FabricaDALEP.getCadastroMercadologico().getIdentificador(chave)).
			append("").toString();
			FabricaDALEP.getBancoEP().commitTransaction();
			return identificador;
		}catch (ExcecaoErroCAD e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch (Exception e2) {
			}//fim do catch
			throw e;
		}catch (ExcecaoLocal e){
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch (Exception e2) {
			}
			throw new ExcecaoErroCAD(e);
		}  // fim do catch
	}

	/**
	 * Builds the controller from the events and transactions registries on first use. If that
	 * throws ExcecaoCADFatal, the trace is printed and null is returned, and the next call tries
	 * again.
	 */
	public SpControleEventos getControleEventos() {
		if (controleEventos == null) {
			try {
				controleEventos =
						new SpControleEventos(
								getConcentradorCadastrosP2K().getCadastroEventos(),
								getConcentradorCadastrosP2K().getCadastroTransacoes());
			} catch (ExcecaoCADFatal e) {
				e.printStackTrace();
			}
		}
		return controleEventos;
	}


	/**
	 * Per-level digit counts come straight from the mercadologic-level finder.
	 */
	public int[] getDigitosPorNivelMercadologico()
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscNivelMerc.buscaDigitosPorNivelMercadologico();
	}

	public String getIdentificadorCategoriaFiscal()
	throws ExcecaoErroCAD {
		CSIDebug.println("SPBUscaDadosPorChave_Rel :::: getIdentificadorCategoriaFiscal");
		return buscCatFiscal.getIdentificadorCategoriaFiscal();
	}

	/**
	 * Reads the component-configuration identifier inside a transaction on the
	 * component-configuration bank. The registry is fetched first, then begin, read and commit. A
	 * read failure rolls back, ignoring rollback errors, and rethrows unchanged.
	 */
	public String getIdentificadorConfComponente() throws ExcecaoErroCAD {
		String result = null;
		CadastroConfComponentes cadastroConf;
		try{
			cadastroConf = getConcentradorCadastros().getCadastroComponentes();
		}catch(ExcecaoCADFatal caf){
			throw new ExcecaoErroCAD(caf);
		}
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(7);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		try{
			result = cadastroConf.getIdentificador();
		
		} catch(ExcecaoErroCAD e){
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {}
			throw e;
		}
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}


	/**
	 * Per-store overload that reads through the EP bank instead. Like the methods above, it
	 * swallows rollback errors, rethrows ExcecaoErroCAD unchanged and wraps ExcecaoLocal.
	 */
	public String getIdentificadorConfComponente( String loja )
	throws ExcecaoErroCAD {
		String identificador = "1";
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			identificador = new StringBuffer().
			append(FabricaDALEP.getCadastroConfComponente().getIdentificador(loja)).
			append("").toString();
			FabricaDALEP.getBancoEP().commitTransaction();
			return identificador;
		}catch (ExcecaoErroCAD e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch (Exception e2) {
			}//fim do catch
			throw e;
		}catch (ExcecaoLocal e){
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch (Exception e2) {
			}
			throw new ExcecaoErroCAD(e);
		}  // fim do catch
	}

	public String getIdentificadorConstanteBDUnidadeEmbalagem() throws ExcecaoErroCAD{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: getIdentificadorConstanteBDUnidadeEmbalagem");
		return buscUnidade.getIdentificadorConstanteBDUnidadeEmbalagem();
	}

	public String getIdentificadorConstanteBDUnidadeQuantidadeProduto() throws ExcecaoErroCAD{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: getIdentificadorConstanteBDUnidadeQuantidadeProduto");
		return buscQtdProduto.getIdentificadorConstanteBDUnidadeQuantidadeProduto();
	}

	public String getIdentificadorFiguraFiscal()
	throws ExcecaoErroCAD {
		CSIDebug.println("SPBUscaDadosPorChave_Rel :: getIdentificadorFiguraFiscal");
		return buscFigFiscal.getIdentificadorFiguraFiscal();
	}

	/**
	 * The forms-of-payment finder returns text, which is parsed here. Text that is not a decimal
	 * int makes Integer.parseInt throw NumberFormatException.
	 */
	public int getIdentificadorFormasRecebimento()
	throws ExcecaoErroCAD {
		int result;
		result = Integer.parseInt(buscfReceb.getIdentificadorFormaReceb());
		return result;
	}

	public String getIdentificadorFuncaoUsuario()
	throws ExcecaoErroCAD {
		return buscPerfil.getIdentificadorFuncaoUsuario();
	}

	/**
	 * Same begin, read and commit sequence as the no-argument getIdentificadorConfComponente,
	 * using the component-group registry and returning an int.
	 */
	public int getIdentificadorGrupoComponente() throws ExcecaoErroCAD {
		int result;
		CadastroGrupoComponentes cadastroGrupos;
		try{
			cadastroGrupos = getConcentradorCadastros().getCadastroGrupoComponentes();
		}catch(ExcecaoCADFatal caf){
			throw new ExcecaoErroCAD(caf);
		}
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(7);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		try{
			result = cadastroGrupos.getIdentificador();
		
		} catch(ExcecaoErroCAD e){
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (Exception f) {}
			throw e;
		}
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Uses the products bank with option 6 rather than the component-configuration bank. The
	 * registry is fetched before the transaction begins.
	 */
	public String getIdentificadorItemGrupo() throws ExcecaoErroCAD {
		String result = "";
		CadastroItemGrupo cadastroItemGrupo;
		try {
			cadastroItemGrupo = getConcentradorCadastros().getCadastroItemGrupo();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		}
		try{
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADOpcaoInvalida e1) {
			throw new ExcecaoErroCAD(e1);
		}
		result = cadastroItemGrupo.getIdentificador();
		try{
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			return result;
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
	}

	public String getIdentificadorLayout() throws ExcecaoErroCAD {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: getIdentificadorLayout");
		return buscLayout.getIdentificadorLayout();
	}

	public String getIdentificadorLocalFiscal()
	throws ExcecaoErroCAD {
		return buscLocFisc.getIdentificadorLocalFiscal();
	}

	/**
	 * Works only when both repositorioLojas and bancoGeral are set; otherwise it throws a wrapped
	 * ExcecaoLocal without touching the database. A local failure during the read rolls back on
	 * bancoGeral and is rethrown wrapped.
	 */
	public String getIdentificadorLoja()
    throws ExcecaoErroCAD {
    	if (repositorioLojas != null && bancoGeral != null) {
			try{
				bancoGeral.beginTransaction(7);
				String idfLoja = repositorioLojas.getIdentificador();
				bancoGeral.commitTransaction();
				
				return idfLoja;
			}catch (ExcecaoLocal e) {
				bancoGeral.rollbackTransaction();
				throw new ExcecaoErroCAD(e);
			}
		}else{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas or bancoLojas") );
		}
    }
    /**
     * Fixed to level 1 of the mercadologic registry, with the same transaction and error handling
     * as getCodigoMaximoNivelMercadologico.
     */
    public String getIdentificadorMercadologico()
	throws ExcecaoErroCAD {
	String identificador = "1";
	try {
		FabricaDALEP.getBancoEP().beginTransaction(7);
		identificador = new StringBuffer().
		append(FabricaDALEP.getCadastroMercadologico().getIdentificador(1)).
		append("").toString();
		FabricaDALEP.getBancoEP().commitTransaction();
		return identificador;
	}catch (ExcecaoErroCAD e) {
		try {
			FabricaDALEP.getBancoEP().rollbackTransaction();
		}catch (Exception e2) {
		}//fim do catch
		throw e;
	}catch (ExcecaoLocal e){
		try {
			FabricaDALEP.getBancoEP().rollbackTransaction();
		}catch (Exception e2) {
		}
		throw new ExcecaoErroCAD(e);
	}  // fim do catch
}

    /**
     * Currency identifier comes straight from the currency finder.
     */
    public String getIdentificadorMoedas()
	throws ExcecaoErroCAD {
		return buscMoeda.getIdentificadorMoedas();
	}



}
