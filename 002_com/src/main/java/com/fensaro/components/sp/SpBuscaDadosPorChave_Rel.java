package com.fensaro.components.sp;

import com.fensaro.info.parametrizacoes.BuscadorDadosConfComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.telaspdv.TemplateTelasPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.bordero.IntRepositorioBorderos;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

/*
 * Dictionary, fiscal category and component lookup operations. When access control
 * is enabled, the operation is authorized before the data is queried.
 */
public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave {

	private BuscadorDadosCategoriaFiscal  buscCatFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();
	private BuscadorDadosConfComponente buscConfComp = BuscadorDadosConfComponente.getMyInstance();
	private boolean realizaControleAcesso = false;
	public SpControleEventos controleEventos;

	private TemplateTelasPDV templateTelas;
	private IntBancoGeral bancoGeral;
	private IntRepositorioBorderos repositorioBorderos;
	private IntRepositorioLojas repositorioLojas;

	/**
	 * Failures while getting the DAL objects, setting the component type or creating the screen
	 * template are swallowed. The object is still built, and the affected fields keep their
	 * earlier values, which is null for the three DAL fields and templateTelas.
	 */
	public SpBuscaDadosPorChave_Rel(ConfSpServers conf)throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido{
		super(conf);
		try{
			this.bancoGeral = FabricaDALGeral.getBancoLojas();
			this.repositorioBorderos = FabricaDALEP.getCadastroBordero();
			this.repositorioLojas = FabricaDALGeral.getCadastroLojas();
		} catch (Exception e) {}
		try{
			// "00" is the component type set for this server.
			setTipoComponente("00");
		} catch(ExcecaoTipoComponenteInvalido e) {}
		try{
			templateTelas = new TemplateTelasPDV();
		} catch(ExcecaoLocal e){}
	}


	/**
	 * Every path out of this method ends the transaction opened below: a commit on success, a
	 * rollback before any exception thrown after the begin. A new exit path must do the same, or
	 * the next beginTransaction on this bank fails with ExcecaoCADTransacaoEmAndamento.
	 */
	public Campo buscaCampoDicionario(ChaveString chave, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Campo resultado;
		CadastroDicionario cadastroDic;

		try {
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			// The transaction is opened before the access check, so a refused or unknown event
			// must roll it back before throwing. Any failure of the begin itself, including a
			// transaction already in progress, reaches the caller as ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		// realizaControleAcesso starts false and this class never sets it, so unless it changes
		// the lookup runs with no authorization check and the session is not read at all.
		if(realizaControleAcesso) {
			String evento;
			try {
				evento = montaEvento(4, 17);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}

				// The wrapped cause is the exception carried inside ExcecaoNaoLocal, not the
				// ExcecaoNaoLocal itself.
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			// Only read when access control is on; with it on, the session, its user and the
			// user's function must all be non-null or this throws NullPointerException while the
			// transaction is still open.
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();


			try {
				// A false answer and an unknown event are told apart: false gives
				// ExcecaoEventoNaoAutorizado with code "OP001", while ExcecaoObjetoInexistente
				// from the check is turned into ExcecaoErroCAD wrapping ExcecaoEventoInexistente.
				// That keeps it from escaping as a "not found" for the looked-up key.
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					}

					// This throw is inside the try, but the catch below only takes
					// ExcecaoObjetoInexistente, so this exception passes through to the caller.
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		resultado = null;
		try {
			// A key that is not found is passed on to the caller unchanged, after the rollback; it
			// is not wrapped in ExcecaoErroCAD.
			resultado = cadastroDic.busca(chave);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			}
			throw e;
		}

		try {
			// If the commit fails, the result already read is dropped and the caller gets
			// ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}

		return resultado;
	}


	/**
	 * Same transaction and access-control sequence as buscaCampoDicionario, returning all
	 * dictionary fields of one cadastro.
	 */
	public Collection buscaCampoDicionarioPorCadastro(int cadastro,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		CSIDebug.println("SpConsultaDados.buscaCampoDicionarioPorCadastro()");

		Collection resultado;
		CadastroDicionario cadastroDic;

		try {
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		if(realizaControleAcesso) {
			String evento;
			try {
				// Uses the same event (4, 17) as the other dictionary lookups, so one
				// authorization covers all of them.
				evento = montaEvento(4, 17);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}

				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();

			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					}

					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		resultado = null;
		try {
			CSIDebug.println("Chegou ok no pedido");
			resultado = cadastroDic.buscaPorCadastro(cadastro);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			}
			throw e;
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
		CSIDebug.println("passou do pedido na beleza");
		return resultado;
	}


	/**
	 * Same sequence as buscaCampoDicionarioPorCadastro, but for several cadastros in one
	 * dictionary call and one transaction.
	 */
	public Collection buscaCampoDicionarioPorCadastros(int [] cadastros,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		CSIDebug.println("SpConsultaDados.buscaCampoDicionarioPorCadastros()");

		Collection resultado;
		CadastroDicionario cadastroDic;

		try {
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		if(realizaControleAcesso) {
			String evento;
			try {
				evento = montaEvento(4, 17);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}

				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();

			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					}

					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		resultado = null;
		try {
			CSIDebug.println("Chegou ok no pedido");
			resultado = cadastroDic.buscaPorCadastros(cadastros);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			}
			throw e;
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
		CSIDebug.println("passou do pedido na beleza");
		return resultado;
	}

	/**
	 * Same sequence as buscaCampoDicionario, selecting fields by a category key.
	 */
	public Collection buscaCampoDicionarioPorCategoria (String chave,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		Collection resultado;
		CadastroDicionario cadastroDic;

		try {
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		if(realizaControleAcesso) {
			String evento;
			try {
				evento = montaEvento(4, 17);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}

				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();

			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					}

					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		resultado = null;
		try {
			resultado = cadastroDic.buscaPorCategoria(chave);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			}
			throw e;
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}

		return resultado;
	}


	/**
	 * Delegates directly: no transaction is opened here and realizaControleAcesso is not consulted
	 * in this class.
	 */
	public CategoriaFiscal buscaCategoriaFiscal(ChaveString chave,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaCategoriaFiscal");
		return buscCatFiscal.buscaCategoriaFiscal(chave, sessao);
	}


	/**
	 * Same sequence as the dictionary lookups; this one also declares
	 * ExcecaoComunicacaoComServidor and RemoteException.
	 */
	public String[] buscaClassesDoCadastro(Integer cadastro, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, RemoteException {

		CSIDebug.println("#### SpConsultaDados.buscaClassesDoCadastro() - INICIO");

		String[] resultado;
		CadastroDicionario cadastroDic;

		try {
			cadastroDic = getConcentradorCadastros().getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}

		if(realizaControleAcesso) {
			String evento;
			try {
				evento = montaEvento(4, 17);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}

				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();

			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) {
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
						throw new ExcecaoErroCAD(excpCAD);
					}

					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
					throw new ExcecaoErroCAD(excpCAD);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		resultado = null;
		try {
			CSIDebug.println("Chegou ok no pedido");
			resultado = cadastroDic.buscaClassesDoCadastro(cadastro);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
				throw new ExcecaoErroCAD(excpCAD);
			}
			throw e;
		}

		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal excpCAD) {
			throw new ExcecaoErroCAD(excpCAD);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento excpCAD) {
			throw new ExcecaoErroCAD(excpCAD);
		}
		CSIDebug.println("passou do pedido na beleza");
		return resultado;
	}

	/**
	 * Delegates directly, with no transaction or access check in this class, like
	 * buscaCategoriaFiscal.
	 */
	public ConfComponente buscaConfComponente(ChaveString componente,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		return buscConfComp.buscaConfComponente(componente, sessao);
	}
}
