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
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.produtos.DadosItemGrupo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.util.CSIBigDecimal;
import java.util.Enumeration;
import java.util.Vector;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ChaveTelaComponente;
import com.fensaro.info.telaspdv.ChaveTelaGrupo;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import java.util.Iterator;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.parametrizacoes.BuscadorDadosGrupoComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.usuarios.BuscadorDadosPerfilUsuario;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.mercadologicos.BuscadorDadosMerdacologico;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.usuarios.CSICipher;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.util.StringUtil;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosExternos;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoDescontoAcrescimoEP;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import java.util.List;

/*
 * Dictionary, fiscal category and component lookup operations. When access control
 * is enabled, the operation is authorized before the data is queried.
 */
public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave {

	/**
	 * Singleton helpers obtained once per instance through getMyInstance(). This field and the
	 * similar ones declared further down are shared by every call, and most one-line methods below
	 * simply forward their key and session to one of them without opening a transaction or
	 * checking authorization in this class.
	 */
	private BuscadorDadosCategoriaFiscal  buscCatFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();
	private BuscadorDadosConfComponente buscConfComp = BuscadorDadosConfComponente.getMyInstance();
	/**
	 * When true, each guarded lookup builds an event code with montaEvento and asks
	 * getControleEventos() whether the function exercised by the session user may perform it,
	 * before any data is read. It starts false, and with it false those lookups do not touch
	 * sessao at all in their authorization blocks.
	 */
	private boolean realizaControleAcesso = false;
	/**
	 * Created on first use by getControleEventos(). Because the field is public, a caller may also
	 * assign a controller directly, in which case the lazy creation is skipped and that controller
	 * is used for every authorization.
	 */
	public SpControleEventos controleEventos;

	/**
	 * Reads PDV screen templates for buscaDadosTemplateTelaPDV; it stays null when its
	 * construction in the constructor throws ExcecaoLocal.
	 */
	private TemplateTelasPDV templateTelas;
	/**
	 * Transaction handle used only by getIdentificadorLoja to bracket the store-identifier read;
	 * that method refuses to run when it is null.
	 */
	private IntBancoGeral bancoGeral;
	/**
	 * Consulted by buscaDadosFormasRecebimento to learn whether a bordero exists for a
	 * payment-form code, once the SP configuration has been read.
	 */
	private IntRepositorioBorderos repositorioBorderos;
	/**
	 * Store repository behind buscaLoja, buscaDadosLojaPorCGC, buscaDadosLojaPorInscrEst,
	 * getIdentificadorLoja and buscaServicoSc; each of them checks it for null first and reports
	 * ExcecaoErroCAD rather than failing on a null reference.
	 */
	private IntRepositorioLojas repositorioLojas;

	/**
	 * Passes the configuration to the SP base and then wires the data-access objects. Each step
	 * has its own try block so that a failure in one does not prevent the later ones; all those
	 * failures are swallowed, so the object is built even when some fields stay null.
	 */
	public SpBuscaDadosPorChave_Rel(ConfSpServers conf)throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido{
		super(conf);
		try{
			// The three factory calls share one try block: an exception from getBancoLojas leaves
			// all three fields null, and one from getCadastroBordero leaves the store repository
			// null as well.
			this.bancoGeral = FabricaDALGeral.getBancoLojas();
			this.repositorioBorderos = FabricaDALEP.getCadastroBordero();
			this.repositorioLojas = FabricaDALGeral.getCadastroLojas();
		} catch (Exception e) {}
		try{
			// The component type set here is read back by montaEvento through getTipoComponente()
			// and becomes the first part of every event code; with "00" that part is padded with
			// '0' to four characters, giving "0000".
			setTipoComponente("00");
		} catch(ExcecaoTipoComponenteInvalido e) {}
		try{
			templateTelas = new TemplateTelasPDV();
		} catch(ExcecaoLocal e){}
	}


	/**
	 * Looks up one data-dictionary field by key. The dictionary register is obtained before the
	 * transaction starts, so a failure there throws without anything to roll back; after
	 * beginTransaction every exit path either rolls back or commits the products bank, so the
	 * transaction never outlives the call.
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
			// The dictionary is read inside a transaction on the products bank; a fatal error, a
			// transaction already in progress or an invalid option all reach the caller as
			// ExcecaoErroCAD wrapping the original exception.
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
				// Event code for operation type 4 and register type 17. montaEvento rejects types
				// missing from the IntConstantesLote lists with ExcecaoNaoLocal; the transaction
				// is rolled back first, then the original exception inside it is rethrown wrapped
				// in ExcecaoErroCAD.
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

			// Authorization is by the code of the function the session user is exercising, so when
			// access control is on, sessao must carry a user with a current function.
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();


			try {
				// A false answer rolls back and throws ExcecaoEventoNaoAutorizado("OP001"). An
				// event code the controller does not know arrives as ExcecaoObjetoInexistente and
				// is turned into ExcecaoErroCAD wrapping ExcecaoEventoInexistente, so the caller
				// never mistakes it for a missing dictionary field.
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
			// A missing field reaches the caller as the same ExcecaoObjetoInexistente, but only
			// after the rollback, so the products-bank transaction is closed either way.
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
			// The commit runs only after a successful lookup; if it fails, the field already found
			// is not returned and ExcecaoErroCAD is thrown instead.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}

		return resultado;
	}


	/**
	 * Same sequence as buscaCampoDicionario, with the same event types 4 and 17 and the same
	 * rollback before each throw, but it returns every dictionary field belonging to the numeric
	 * register code given, through CadastroDicionario.buscaPorCadastro.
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
			// The transaction is opened on the products bank even though the data comes from the
			// dictionary register; both come from the same getConcentradorCadastros() collection,
			// and the commit and rollbacks below act on that bank.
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
				// Authorization uses the same event code as the single-field lookup, so a function
				// allowed to read one field may also list a whole register.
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
			// Only the not-found exception is handled here, with a rollback before it is rethrown;
			// whether an empty register gives an empty collection or that exception is decided by
			// CadastroDicionario.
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
			// The collection is returned only after this commit; a commit failure replaces it with
			// ExcecaoErroCAD.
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
	 * Multi-register variant: the whole int array is handed to
	 * CadastroDicionario.buscaPorCadastros in one call and one transaction, after the same
	 * optional authorization under event types 4 and 17.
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
			// cadastros is passed on unchanged; no check for a null or empty array is made in this
			// method.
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
	 * Returns the dictionary fields of a category given as a string key, with the same open,
	 * authorize, query and commit sequence and the same event types as the other dictionary
	 * lookups.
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
			// Not-found is again rethrown after the rollback, so callers of every dictionary
			// lookup can rely on the same exception contract.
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
	 * No transaction or authorization is opened in this method; the key and session go unchanged
	 * to the shared BuscadorDadosCategoriaFiscal instance, after a debug trace.
	 */
	public CategoriaFiscal buscaCategoriaFiscal(ChaveString chave,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaCategoriaFiscal");
		return buscCatFiscal.buscaCategoriaFiscal(chave, sessao);
	}


	/**
	 * Returns the class names registered for a dictionary register code as a String array, inside
	 * the same products-bank transaction and under the same event types 4 and 17 as the other
	 * dictionary lookups; the Integer code is handed to CadastroDicionario as given.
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
			// This commit is the last step before the array is returned; like the others, its
			// failures become ExcecaoErroCAD.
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
	 * Single entry point for component configuration in this class: buscaDadosConfComponente,
	 * buscaDescricaoConfComponente and buscaDescricaoConfPDV all reach the shared
	 * BuscadorDadosConfComponente through here.
	 */
	public ConfComponente buscaConfComponente(ChaveString componente,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		return buscConfComp.buscaConfComponente(componente, sessao);
	}

    /**
     * Further singleton helpers resolved when the instance is created; every getter or description
     * method below that names the same domain (currency, operation nature, menu option, fiscal
     * location, payment plan, fiscal figure, tax percentage, layout, units) forwards to one of
     * them.
     */
    private BuscadorDadosMoeda buscMoeda = BuscadorDadosMoeda.getMyInstance();

    private BuscadorDadosNaturezaOperacao buscNatOperacao = BuscadorDadosNaturezaOperacao.getMyInstance();

    private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu.getMyInstance();

    private BuscadorDadosLocalFiscal buscLocFisc = BuscadorDadosLocalFiscal.getMyInstance();

    private BuscadorDadosPlanosPagemento buscPlanPag = BuscadorDadosPlanosPagemento.getMyInstance();

    private BuscadorDadosFiguraFiscal buscFigFiscal = BuscadorDadosFiguraFiscal.getMyInstance();

    private BuscadorDadosPercentualImposto buscPercImposto = BuscadorDadosPercentualImposto.getMyInstance();

    private BuscadorDadosLayout buscLayout = BuscadorDadosLayout.getMyInstance();

    private BuscadorDadosUnidadeQtdProduto buscQtdProduto = BuscadorDadosUnidadeQtdProduto.getMyInstance();

    private BuscadorDadosUnidadeEmbalagem buscUnidade = BuscadorDadosUnidadeEmbalagem.getMyInstance();

    /**
     * Método de negócio que atende a solicitação de obtenção dos dados a respeito
     * das configurações do SP Client.
     * @return configurações do SP Client
     * @throws ExcecaoLocal
     */
    public ConfSpServers buscaConfSP() throws ExcecaoLocal
    {


        // Reads the configuration on every call through a new TemplateConfSpServers, so nothing is
        // cached and a change in the stored configuration is seen by the next call. A read failure
        // propagates as ExcecaoLocal, which buscaDadosFormasRecebimento turns into a null
        // configuration.
        ConfSpServers resultado = null;
        TemplateConfSpServers template = new TemplateConfSpServers();
        resultado = template.readConfSpServers();

        return resultado;
	}

    /**
     * Método de negócio que atende a solicitação de obtenção dos dados a respeito
     * das configurações do SP Server.
     * @param sessao Objeto de informações de sessão
     * @return configurações do SP Server
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoLocal
     */
    public ConfSpServers buscaConfSP(SessaoComponente sessao)
    throws ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoLocal
    {
        // Reads the same configuration as the no-argument overload; the session plays no part in
        // the read and no authorization step is performed here.
        TemplateConfSpServers template = new TemplateConfSpServers();
        return template.readConfSpServers();
    }

    public ConstanteBDUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem(ChaveString chave,SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaConstanteBDUnidadeEmbalagem");
        // Debug trace, then the key and session go unchanged to the packaging-unit helper.
        return buscUnidade.buscaConstanteBDUnidadeEmbalagem(chave,sessao);
    }

    public ConstanteBDUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidadeProduto(ChaveString chave,SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaConstanteBDUnidadeQuantidadeProduto");
        // Same forwarding for the quantity-unit constants, through the quantity-unit helper.
        return buscQtdProduto.buscaConstanteBDUnidadeQuantidadeProduto(chave,sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de
     * uma categoria fiscal.
     * @param codigo Código de negócio para a categoria fiscal
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados da categoria fiscal
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String codigo, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
        RemoteException
    {
        CSIDebug.println("\n\n SPBUscaDadosPorChave_Rel :::: buscaDadosCategoriaFiscal");
        // Transfer-object variant keyed by the business code string; it goes straight to the
        // category helper rather than through buscaCategoriaFiscal.
        return buscCatFiscal.buscaDadosCategoriaFiscal(codigo, sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
	 * componente.
     *
     * @param chave C&oacute;digo da loja + n&uacute;mero do componente a ser
	 * pesquisado
     * @param sessao Objeto que cont&eacute;m informa&ccedil;&atilde;o sobre o processo
	 * de autentica&ccedil;&atilde;o do usu&aacute;rio, como c&oacute;digo de funcionário
	 * autorizador
     * @return Objeto de transferência contendo dados de configuração do componente
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosConfComponente buscaDadosConfComponente(String chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
		// Wraps the string key in a ChaveString, loads the full ConfComponente through
		// buscaConfComponente and returns only its transfer object cast to DadosConfComponente.
		// The two catch blocks rethrow unchanged, so the caller sees the exceptions exactly as the
		// lookup raised them.
		try {
			CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponente() -> "
					+ "Vou buscar os dados. = " + chave, 3);
        DadosConfComponente dadosConf =
			 (DadosConfComponente)buscaConfComponente(new ChaveString(chave),sessao).getDados();
			CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponente() -> "
					+ "Busquei os dados.", 3);
        return dadosConf;
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (ExcecaoErroCAD e) {
			throw e;
		}
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * estado operacional.
     * @param chave Chave que identifica o objeto de dados de um estado
     *      operacional para a consulta
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do estado de operações
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        // The string key must have the "estado.macroOperacao" form that buscaEstadoMacroOperacao
        // splits at its first dot; only the data object of the state found is returned.
        return (DadosEstadoMacroOperacaoDesacoplado)buscaEstadoMacroOperacao(chave,sessao).getDados();
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * Evento.
     * @param chave código do Evento para a consulta
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do Evento
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosEventos buscaDadosEventos(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        // Loads the Eventos through buscaEvento, which brackets the read in its own transaction on
        // the EP bank, and returns its transfer object.
        return (DadosEventos)buscaEvento(new ChaveString(chave),sessao).getDados();
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de uma
     * figura fiscal.
     * @param codigo Código negócio para a figura fiscal
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com as informações da figura fiscal
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosFiguraFiscal buscaDadosFiguraFiscal(String codigo, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
        RemoteException
    {
        CSIDebug.println("\n\n SPBUscaDadosPorChave_Rel :::: buscaDadosFiguraFiscal");
		// Forwards to the shared fiscal-figure helper after a debug trace.
		return buscFigFiscal.buscaDadosFiguraFiscal(codigo, sessao);
	}

    /**
     * Método de negócio que atende a solicitação de consulta às informações sobre
     * as funções de usuário que possui determinado perfil.
     * @param chave Chave de identificação do objeto de dados de função de usuário
     * @param sessao Objeto de informações de sessão
     * @return Dados cadastrais da função
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosFuncoes buscaDadosFuncaoUsuario(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        // Resolves the function through buscaFuncaoUsuario, which uses the profile helper, and
        // returns its data object cast to DadosFuncoes.
        return (DadosFuncoes) buscaFuncaoUsuario(new ChaveString(chave),sessao).getDados();
    }

    /**
     * Método base para implementação do método de negócio que atende a solicitação
     * de consulta às informações relativas a um grupo de teste de componentes.
     *
     * @param chave Chave de identificação do objeto de dados de grupo de testes
     * de componentes
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com dados da consulta
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosGrupoComponente buscaDadosGrupoComponente(String chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		// Loads the group through buscaGrupoComponente and returns its data; the catch blocks only
		// rethrow, so the exceptions are unchanged.
		try {
			CSIDebug.println("SpConsultaDados:buscaDadosGrupoComponente() -> "
					+ "Vou buscar os dados.", 3);
            DadosGrupoComponente dadosGrp =
				 (DadosGrupoComponente) buscaGrupoComponente(new ChaveString(chave),sessao).getDados();

            return dadosGrp;

		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		} catch (ExcecaoErroCAD e) {
			throw e;
		}
    }//end: buscaDadosGrupoComponente(chave, sessao)

    /**
     * Método base para implementação do método de negócio que atende a solicitação
     * de consulta às informações relativas a um grupo de teste de componentes.
     * [Se o componente fornecido é o ROOT, retorna toda a arvore]
     *
     * @param chave Chave de identificação do objeto de dados de grupo de testes
     * de componentes
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com dados da consulta
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        // Loads a component group and, for each component in it, copies today's last processed
        // batch number from the lot-numbering register into the component's status before
        // returning the group data.
        try {
            System.out.println("SpConsultaDados:buscaGrupoComponenteTodaArvore() -> "
                + "Vou buscar os dados.");
            DadosGrupoComponente dadosGrp =
                 (DadosGrupoComponente) buscaGrupoComponenteTodaArvore(new ChaveString(chave),sessao).getDados();
            Vector vtComp = dadosGrp.getComponentes().getValor();
            DadoVetor dadoVetor = new DadoVetor();
            Vector v = new Vector();
            Enumeration enumer = vtComp.elements();
            while(enumer.hasMoreElements()){
                DadosConfComponente dadosConf = (DadosConfComponente) enumer.nextElement();

                // The lot-numbering key is the component's store code followed directly by its
                // number, with no separator: store "0012" and number "034" give "0012034".
                String chaveComp = dadosConf.getCodigoLoja().getValor() + dadosConf.getNumero().getValor();
                // getULAHoje() supplies the value copied into the status. Any exception from this
                // lookup aborts the whole result; the catch blocks below print the stack trace and
                // rethrow it unchanged.
                int ula = buscaNumerosLoteComponente(new ChaveString(chaveComp),sessao).getULAHoje();
                dadosConf.getStatus().setUltimoLoteProcessado(ula);
                v.add(dadosConf);
            }
            // A fresh vector is built and set back on the group; its elements are the same
            // DadosConfComponente instances read from the group, now carrying the updated status.
            dadoVetor.setValor(v);
            dadosGrp.setComponentes(dadoVetor);
            return dadosGrp;

        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            throw e;
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            throw e;
        }
        catch (ExcecaoEventoNaoAutorizado e) {
            e.printStackTrace();
            throw e;
        }
    }//end: buscaDadosGrupoComponenteArvore(chave, sessao)

    /**
     * Método de negócio que atende a solicitação de consulta às informações relativas
     * a um item de grupo.
     * @param chave Chave para identificar o objeto de dados cadastrais do item de grupo
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com as informações cadastrais obtidas da
     * consulta
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosItemGrupo buscaDadosItemGrupo(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        // Item group data comes from buscaItemGrupo, which runs in a transaction on the products
        // bank with its own optional authorization.
        return  (DadosItemGrupo)buscaItemGrupo(new ChaveString(chave),sessao).getDados();
    }

	/**
	 * Consulta as informações de um layout de impressão.
	 * @param chave Chave de identificação do layout
	 * @param sessao Objeto de informações de sessão
	 * @return objeto de transferência com dados do layout
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public DadosLayout buscaDadosLayout(String chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosLayout");
		// Forwards to the shared layout helper after a debug trace.
		return buscLayout.buscaDadosLayout(chave,sessao);
	}

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * local fiscal.
     * @param codigo Código de negócio para o local fiscal
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do local fiscal
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosLocalFiscal buscaDadosLocalFiscal(String codigo, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
			RemoteException
    {
        // Forwards the business code to the shared fiscal-location helper.
        return buscLocFisc.buscaDadosLocalFiscal(codigo, sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações cadastrais
     * de uma loja.
     * @param chave Chave de identificação da loja
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com os dados da loja
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosLoja buscaDadosLoja(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        // The store comes from buscaLoja, so its null-repository check and its optional
        // authorization under event types 4 and 53 apply here too.
        DadosLoja dadosLoja =  (DadosLoja)buscaLoja(new ChaveString(chave),sessao).getDados();

        // Completa os dados com o sequencial do mapa resumo ECF, quando existir
        try {
            // The map-summary sequence is optional enrichment: any exception from its register is
            // printed and ignored, and the store data is still returned without it.
            long seq = FabricaDALEP.getCadastroResumoMapaResumoECF().consultaSequencial(chave.toString());
            // A sequence of -1 or lower is treated as absent and leaves numMapaResumo unset; 0 and
            // above are copied, so a sequence of 15 becomes a DadoLong holding 15.
            if(seq > -1){
                DadoLong dadoLong = new DadoLong();
                dadoLong.setValor(seq);
                dadosLoja.setNumMapaResumo(dadoLong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dadosLoja;
    }

    /**
     * Método de negócio que atende a solicitação de consulta de dados de uma loja através do CNPJ.
     *
	 * @param cgc CNPJ para pesquisa
     * @param sessao Objeto que contém informação sobre o processo de autenticação do usuário,
     * como código de funcionário autorizador
     * @return Objeto de transferência com os dados obtidos da consulta
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
	public DadosLoja buscaDadosLojaPorCGC(String cgc, SessaoComponente sessao)
    throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {

        // A store register that failed to initialise in the constructor surfaces here as
        // ExcecaoErroCAD, before any authorization or query.
        if(repositorioLojas == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));

		// Authorization uses event types 4 and 53, the same pair as buscaLoja. No transaction is
		// opened in this method, so the failure paths throw without any rollback.
		if(realizaControleAcesso)
		{
			// Verifica se a função exercida pelo usuário está autorizada para o evento
			String evento;
			try {
				evento = montaEvento(4, 53);
			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = this.getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		/* No útimo passo, chama o método do DAL (Data Access Layer)
		 * que irá requisitar os dados ao banco
		 */
		DadosLoja resultado = null;
		try{
				// Lookup by the CNPJ text through the store repository; a store that is not found
				// is rethrown unchanged to the caller.
				resultado = repositorioLojas.buscaDadoPorCGC(cgc);
		} catch(ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		return resultado;
	}//end: buscaDadosLojaPorCGC(cgc, sessao)

	/**
	 * Método de negócio que atende a solicitação de consulta de dados de uma loja através da Inscrição Estadual.
	 * @param inscrEst String para pesquisa
	 * @param sessao Objeto que contém informação sobre o processo de autenticação do usuário,
	 * como código de funcionário autorizador
	 * @return Objeto de transferência com os dados obtidos da consulta
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 * @throws ExcecaoObjetoInexistente
	 */
	public DadosLoja buscaDadosLojaPorInscrEst(String inscrEst, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
	{

		// Same null check, authorization and event types as buscaDadosLojaPorCGC; only the
		// repository query differs, here by the state registration text.
		if(repositorioLojas == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));

		if(realizaControleAcesso)
		{
			// Verifica se a função exercida pelo usuário está autorizada para o evento
			String evento;
			try {
				evento = montaEvento(4, 53);
			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = this.getControleEventos().autorizaOperacao(evento, codFuncao);
				if(!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		/* No útimo passo, chama o método do DAL (Data Access Layer)
		 * que irá requisitar os dados ao banco
		 */
		DadosLoja resultado = null;
		try{
			resultado = repositorioLojas.buscaDadoPorInscrEst(inscrEst);
		} catch(ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		return resultado;
	}//end: buscaDadosLojaPorInscrEst(inscrEst, sessao)

	/**
	 * Método de negócio que atende a solicitação de consulta às informações cadastrais de um
	 * mercadológico.
	 * @param chave Chave de identificação do mercadológico
	 * @param sessao Objeto de informações de sessão
	 * @return Objeto de transferência com os dados referentes ao mercadológico
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
    public DadosMercadologico buscaDadosMercadologico(String chave, SessaoComponente sessao)
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
    {
		// Loads the merchandise node through buscaMercadologico and then rewrites the description
		// of its fiscal category for display: each tax entry inside the square brackets keeps its
		// label, and its value becomes either a locale-formatted percentage or a localized
		// tax-situation text.
		CSIDebug.println("SpBuscaDadosPorChave_Rel.buscaDadosMercadologico() -> "
				+ "Vou buscar os dados.", 3);
        DadosMercadologico merc =  (DadosMercadologico)buscaMercadologico(new ChaveString(chave),sessao).getDados();
        
        // If we have fiscal data
        if (((merc != null) && (merc.getCategoriaFiscal() != null)) && (merc.getCategoriaFiscal().getDescricao() != null))
        {
            // The rewrite scans descTemp, a copy in which consumed hyphens and commas are
            // overwritten with '*'. Each overwrite swaps one character for one, so positions found
            // in descTemp are also valid in descCat, and labels are copied from the untouched
            // descCat.
            String descCat = merc.getCategoriaFiscal().getDescricao();
            CSIDebug.println("SpBuscaDadosPorChave_Rel.buscaDadosMercadologico() -> " +
                    "DESCRICAO=" + descCat, 3);
            // Start of the tax list
            int pos = descCat.indexOf("[");
            // indice keeps the position of '[' so the rebuilt text can reuse everything up to and
            // including the bracket, while pos moves on to each processed comma so the next label
            // starts right after it.
            int indice = pos;
            String descricaoCat = "";
            
            // *[XXX - 99,  YYY, ZZZ - 77]
            String descTemp = descCat;
            
            // Get ICMS position
            // *[XXX*99,  YYY, ZZZ*77]
            int indTemp = descTemp.indexOf("-");
            
            // The first hyphen is masked before the loop, so each later indexOf("-") finds the
            // hyphen of the current bracket entry rather than that first one. A description with
            // no hyphen is set back unchanged.
            if (indTemp != -1)
            {
                descTemp = descTemp.substring(0, indTemp) + "*" + descTemp.substring(indTemp+1,descTemp.length());
                
                if (pos != -1)
                {
                    // get ,
                    int posVirgula = descTemp.indexOf(",");
                    // Only comma-terminated entries are processed; text between the last comma and
                    // ']' is not carried over. Trace for "C-N [X-18&, Y-F,]": the first pass
                    // copies "X-" plus the formatted 18, the second copies " Y-" plus the
                    // localized FIGURA_SIT_TRIB_FONTE text, giving "C-N [X-" + formatted 18 + ",
                    // Y-" + that text + "]".
                    while (posVirgula != -1)
                    {
                        int posInicioPerc = descTemp.indexOf("-");
                        
                        // A '&' just before the comma marks a numeric percentage written between
                        // the hyphen and the '&'; any other character means the value is a
                        // situation code between the hyphen and the comma.
                        char c = descTemp.charAt(posVirgula -1);
                        
                        // if we process ICMS
                        if (c == '&')
                        {
                            int posFimPercent = posVirgula -1;
                            String descAux = descTemp.substring(posInicioPerc +1,posFimPercent);
                            // The trimmed text must parse as a CSIBigDecimal, for example "18"
                            // from "X-18&,"; it is formatted through the session's
                            // internationalization parameters, so sessao must be non-null whenever
                            // a bracket entry is processed.
                            CSIBigDecimal valorPerc = new CSIBigDecimal (descAux.trim());
                            descricaoCat += descCat.substring(pos+1, posInicioPerc + 1) +
                                            (sessao.getParametrosInternacionalizacao().formataPercentualSimples(valorPerc)) + ", ";
                        }
                        // process IPI/ST
                        else
                        {
                            String descAux = descTemp.substring(posInicioPerc +1,posVirgula);
                            String cte = "";
                            // Situation codes map to message keys: "F" to FIGURA_SIT_TRIB_FONTE,
                            // "N" to FIGURA_SIT_NAO_TRIB, and every other value, including an
                            // empty one, to FIGURA_SIT_ISENTO; the text is then looked up for the
                            // session locale.
                            if (descAux.trim().equals("F"))
                                cte = "FIGURA_SIT_TRIB_FONTE";
                            else if (descAux.trim().equals("N"))
                                cte = "FIGURA_SIT_NAO_TRIB";
                            else
                                cte = "FIGURA_SIT_ISENTO";

                            descricaoCat += descCat.substring(pos+1, posInicioPerc + 1) +
                                            MensagensClient.getDescricao (cte, sessao.getParametrosInternacionalizacao().getLocale()) + ", ";
                        }

                        // Mark processed
                        // YYY*ZZZ - 77]
                        descTemp = descTemp.substring(0, posInicioPerc) + "*" + descTemp.substring(posInicioPerc+1,descTemp.length());
                        // The consumed hyphen and comma are both masked with '*', so the next
                        // indexOf calls find the following entry; pos becomes this comma, so the
                        // next label starts just after it, keeping any leading space.
                        pos = posVirgula;
                        descTemp = descTemp.substring(0, posVirgula) + "*" + descTemp.substring(posVirgula+1,descTemp.length());

                        // Get next , exists
                        posVirgula = descTemp.indexOf(",");
                    }
                }
                
                // Drops the trailing ", " added after the last entry before the bracket is closed
                // again with "]".
                descricaoCat = descricaoCat.substring(0,descricaoCat.length() - 2);
                descCat = descCat.substring (0, indice + 1) + descricaoCat + "]";
            }
            // The rewritten text replaces the description on the category object held by the
            // returned data, so the caller only ever sees the display form.
            merc.getCategoriaFiscal().setDescricao (descCat);
        }
        
        return merc;
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de uma
     * moeda.
     * @param chave Código da moeda para a consulta
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados da moeda
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosMoeda buscaDadosMoedas(String chave, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
        {
            // Forwards the currency code to the shared currency helper, which returns the transfer
            // object directly.
            return buscMoeda.buscaDadosMoeda(chave,sessao);
        }

    /**
     * Método de negócio que atende a solicitação de consulta às informações para
     * uma montadora.
     * @param chave Identificação da montadora para consulta
     * @param sessao Objeto de informações de sessão
     * @return sempre null
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosMontadora buscaDadosMontadora(int chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        return null;
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de uma
     * natureza de operação.
     * @param codigo Código de negócio para a natureza de operação
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados da natureza de operação
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String codigo,SessaoComponente sessao)
        throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
        // Forwards the business code to the shared operation-nature helper.
        return buscNatOperacao.buscaDadosNaturezaOperacao(codigo, sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações
     * a respeito de um nível de um mapeamento mercadológico.
     * @param chave Chave de identificação do mapeamento mercadológico
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do mapeamento mercadológica
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosNivelMercadologico buscaDadosNivelMercadologico(int chave, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {

        // The int level number is wrapped in a ChaveInteira for the level helper, and the data
        // object of the level is returned.
        return (DadosNivelMercadologico) buscaNivelMercadologico(new ChaveInteira(chave),sessao).getDados();
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações
     * de um item de opção de menu.
     * @param chave Chave de identificação do item de opção de menu
     * @param sessao Objeto de informações de sessão
     * @return objeto de transferência com dados do item de opção de menu
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosOpcaoMenu buscaDadosOpcaoMenu(String chave, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("SPBuscaDadosPorChave_Rel ::: buscadadosOpcaoMenu");

        // Forwards to the shared menu-option helper after a debug trace.
        return buscOpcaoMenu.buscaDadosOpcaoMenu(chave,sessao);
    }

    /**
     * Método de negócio que atende a solicitação de consulta às informações de um
     * percentual de imposto.
     * @param codigo Código de negócio para o percentual de imposto
     * @param sessao Objeto de informações de sessão
     * @return Objeto de transferência com as informações do percentual de imposto
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(String codigo, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente,
    RemoteException
    {
        CSIDebug.println("SpBuscaDadosPorChave_Rel ::: buscaDadosPercentualImposto");
        // Forwards the business code to the shared tax-percentage helper after a debug trace.
        return buscPercImposto.buscaDadosPercentualImposto(codigo, sessao);
    }

    /********************************************************************************************
     * BuscaDadosPorChave RELACIONAMENTO
     ********************************************************************************************/

    public DadosPlanoPagamento buscaDadosPlanoPagamento(int chave,SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado {

        DadosPlanoPagamento dadosPlano = null;

		// The int code becomes a ChaveInteira; the plan helper already returns the transfer
		// object, so no getDados() cast is needed here.
		dadosPlano = buscPlanPag.buscaDadosPlanoPagamento(new ChaveInteira(chave),sessao);

        return dadosPlano;
    }

       /**
        * Shared user helper behind every user, user-name and user-identifier lookup below.
        */
       private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario.getMyInstance();

       public DadosRestricoesCheques buscaDadosRestricoesCheque( 
                                                   CodigoPessoa chave, 
                                                   SessaoComponente sessao )
              throws     ExcecaoObjetoInexistente, 
                         ExcecaoErroCAD, 
                         ExcecaoEventoNaoAutorizado
       {
              // Returns the data of the cheque restrictions found by buscaRestricoesCheque, which
              // runs in a transaction on the credit-information bank.
              return (DadosRestricoesCheques)buscaRestricoesCheque( 
                                                  chave, 
                                                  sessao ).getDados();
       }

       public DadosTelaPDV buscaDadosTelaPDV(
              String nome,
              int tipoChave,
              String loja,
              SessaoComponente sessao)
              throws
              ExcecaoObjetoInexistente,
              ExcecaoErroCAD,
              ExcecaoEventoNaoAutorizado
       {
              // Builds the screen key of the kind selected by tipoChave and loads the screen
              // through buscaTelaPDV, which supplies the transaction and optional authorization.
              CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Entrei no buscaDadosTelaPDV", 3 );
              
              // With tipoChave 0 the loja argument is not used; any value other than 0, 1 or 2
              // leaves chaveTela null when it reaches buscaTelaPDV.
              ChaveTela chaveTela = null;
              
              // tipoChave: 1 = componente, 2 = grupo, 0 = tela
              if ( tipoChave == 1 )
              {
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou criar ChaveTelaComponente", 3 );
                     chaveTela       = new ChaveTelaComponente( nome, loja );
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Criar ChaveTelaComponente OK: " + chaveTela, 3 );
              }
              else if ( tipoChave == 2 )
              {
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou criar ChaveTelaGrupo", 3 );
                     chaveTela       = new ChaveTelaGrupo( nome, loja );
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Criar ChaveTelaGrupo OK: " + chaveTela, 3 );
              }
              else if ( tipoChave == 0 )
              {
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou criar ChaveTela", 3 );
                     chaveTela       = new ChaveTela( nome );
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Criar ChaveTela OK: " + chaveTela, 3 );
              }
              
              CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou fazer busca", 3 );

              DadosTelaPDV result = ( DadosTelaPDV )( buscaTelaPDV(
                                                                       chaveTela,
                                                                       sessao )
                                                                       .getDados());

              // The debug line reads the description of the result, so it runs on a screen that
              // was found; a missing screen has already thrown ExcecaoObjetoInexistente from
              // buscaTelaPDV.
              CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Busca OK: " + result.getDescricao().getValor(), 3 );

              return result;
       }

       /**
        * Returns the data of every PDV screen linked to a component. The component is read from a
        * repository obtained from FabricaDALGeral, while the screens come from the register of
        * getConcentradorCadastros(), both inside one transaction on the component-configuration
        * bank. An unknown component yields an empty Vector instead of an exception.
        */
       public java.util.Collection buscaDadosTelasPorComponente(
              String nomeComponente)
              throws
              ExcecaoErroCAD,
              java.rmi.RemoteException,
              ExcecaoEventoNaoAutorizado,
              ExcecaoObjetoInexistente
       {
              // The configuration repository is fetched from the factory on every call rather than
              // kept in a field.
              IntRepositorioConfComponente repositorioConfComp =
                     FabricaDALGeral.getCadastroConfComponente();
              java.util.Collection todos = null;
              java.util.Vector result = new Vector();

              CadastroTelaPDV cadastroTelaPDV;
              try
              {
                     cadastroTelaPDV =
                            ( CadastroTelaPDV )getConcentradorCadastros().
                                   getCadastroTelas();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }



              try
              {
                     // Unlike the lookups guarded by realizaControleAcesso, no authorization step
                     // follows here; the transaction brackets just the two reads.
                     getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADOpcaoInvalida e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              try
              {
                     ConfComponente componente =
                            repositorioConfComp.
                            busca(
                                   new ChaveString(nomeComponente));
                     todos =
                            cadastroTelaPDV.
                            buscaPorComponente(
                                   componente);
                     
              }
              catch (ExcecaoErroCAD e)
              {
                     // A failing rollback is ignored so that the original ExcecaoErroCAD is the
                     // one the caller receives.
                     try
                     {
                            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     throw e;
              }
              catch (ExcecaoObjetoInexistente e)
              {
                     try
                     {
                     // Unknown component: roll back and answer with an empty Vector, so callers
                     // see no screens rather than an error.
                     getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     return new Vector();
              }

              try
              {
                     // The commit runs before any conversion, so conversion failures below cannot
                     // leave the transaction open.
                     getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              // Each element is cast to TelaPDV and its getDados() to DadosTelaPDV; the result
              // keeps the order of the collection returned by the register.
              Iterator i = todos.iterator();
              while (i.hasNext())
              {
                     TelaPDV dados = (TelaPDV)i.next();
                     result.add((DadosTelaPDV)dados.getDados());
              }
              return result;
       }

       /**
        * Group counterpart of buscaDadosTelasPorComponente: the group comes from the factory's
        * group repository, screens from buscaPorGrupo, an unknown group gives an empty Vector, and
        * the transaction is on the component-configuration bank.
        */
       public java.util.Collection buscaDadosTelasPorGrupo(
              String nomeGrupo)
              throws
              ExcecaoErroCAD,
              java.rmi.RemoteException,
              ExcecaoEventoNaoAutorizado
       {
              IntRepositorioGrupoComponente repositorioGrupoComp =
                     FabricaDALGeral.getCadastroGrupoComponente();
              java.util.Collection todos = null;
              java.util.Vector result = new Vector();
System.out.println("****************************************");
System.out.println("Busca de telas por gurpo--> chave == "+nomeGrupo);
              CadastroTelaPDV cadastroTelaPDV;
              try
              {
                     cadastroTelaPDV =
                            ( CadastroTelaPDV )getConcentradorCadastros().
                                   getCadastroTelas();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }



              try
              {
                     getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADOpcaoInvalida e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              try
              {System.out.println("antes de buscar o grupo");
                     // Reading grupo.getChaveString() in the trace right after the lookup relies
                     // on the repository throwing, rather than returning null, for an unknown
                     // group.
                     GrupoComponente grupo = repositorioGrupoComp.busca(new ChaveString(nomeGrupo));
	       System.out.println("depois de buscar o grupo --> "+grupo.getChaveString());
                     
		System.out.println("antes de pegar as telas ");
                     todos = cadastroTelaPDV.buscaPorGrupo(grupo);
		System.out.println("depois de pegar as telas --> "+todos.size());

              }
              catch (ExcecaoErroCAD e)
              {
                     try
                     {
                            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     throw e;
              }
              catch (ExcecaoObjetoInexistente e)
              {
                     try
                     {
                     getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     // Unknown group: roll back and return an empty Vector, with rollback errors
                     // ignored.
                     return new Vector();
              }

              try
              {
                     getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              Iterator i = todos.iterator();
              while (i.hasNext())
              {
System.out.println("pegando os elementos da collection");
                     TelaPDV dados = (TelaPDV)i.next();
                     System.out.println("elementos -> "+dados.getChaveString());
			// Each screen is converted on its own: if getDados() or the cast throws, the error is
			// printed and only that screen is left out, while the remaining ones are still added.
			try
				{
				DadosTelaPDV dadosTela=(DadosTelaPDV)dados.getDados();
                     result.add(dadosTela);
				}
				catch(Throwable e)	{System.out.println("ERRO"+e);e.printStackTrace();}
			System.out.println("adicionei os dados em result");
              }
              return result;
       }

       /**
        * Busca e retorna um tipo de produto.
        * 
        * @param chave a chave do tipo do produto a ser buscado
        * @param sessao os dados a respeito de sessao.
        * @return o tipo de produto.
        * @exception ExcecaoObjetoInexistente Tipo inexiste na base.
        * @exception ExcecaoErroCAD Problema no acesso a base.
        * @exception ExcecaoEventoNaoAutorizado Usuario nao possui autorizacao
        *                   para usar este metodo.
        */
    public DadosTipoProduto buscaDadosTipoProduto(
        String chave,
        SessaoComponente sessao)
        throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado
    {
    	// The string key is wrapped in a ChaveString and the product type's data object is
    	// returned from buscaTipoProduto.
    	return 
    		( DadosTipoProduto )buscaTipoProduto( 
    			new ChaveString( chave ), 
    			sessao ).getDados();
    }

	public DadosUsuario buscaDadosUsuario(String chave) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
	{
       	CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosUsuario");
		        
		// Overload without a session, forwarded to the helper's session-less variant, so no
		// session-based authorization can take place on this path.
		return buscUsuario.buscaDadosUsuario(chave);
	}

	public DadosUsuario buscaDadosUsuario(String chave, SessaoComponente sessao) 
		throws	ExcecaoObjetoInexistente , ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
       	CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosUsuario");
		        
		// Session overload, forwarded unchanged to the user helper.
		return buscUsuario.buscaDadosUsuario(chave, sessao);
	}

	public Collection buscaDadosUsuarioPorFuncao(String chaveFuncao, SessaoComponente sessao) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosUsuarioPorFuncao");
		
		// Lists the data of every user holding the given function, through the user helper.
		return buscUsuario.buscaDadosUsuarioPorFuncao(chaveFuncao, sessao);
	}

	public String buscaDescricaoCategoriaFiscal(String chave, SessaoComponente sessao) 
		throws	ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoCategoriaFiscal");
		
		// Forwards to the category helper's description lookup.
		return buscCatFiscal.buscaDescricaoCategoriaFiscal(chave, sessao);
	}

	public String buscaDescricaoCategoriaFiscalFrenteLoja(String chave, SessaoComponente sessao)
									throws ExcecaoErroCAD,
											ExcecaoEventoNaoAutorizado,
											ExcecaoObjetoInexistente
	{		
		System.out.println("SPBUscaDadosPorChave_Rel :: buscaDescricaoCategoriaFiscalFrenteLoja");
		
		// Front-store description variant, also answered by the category helper; it traces with
		// System.out rather than CSIDebug.
		return buscCatFiscal.buscaDescricaoCategoriaFiscalFrenteLoja(chave, sessao);
	}

       public String buscaDescricaoConfComponente(String chave, SessaoComponente sessao) 
              throws	ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
              // The description of a component is its getNomeComponente() value from the full
              // configuration loaded by buscaConfComponente.
              ConfComponente conf = buscaConfComponente(new ChaveString(chave), sessao);

			String result = conf.getNomeComponente();
			
			return result;
       }

       public String buscaDescricaoEvento(String codEvento, SessaoComponente sessao) 
              throws	ExcecaoComunicacaoComServidor, ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, 
                     java.rmi.RemoteException 
       {
			// Loads the event through buscaEvento and returns its description; the empty initial
			// value is always replaced when the lookup succeeds.
			Eventos evento = buscaEvento( new ChaveString(codEvento), sessao); 
			
			String result = "";
			result = evento.getDescricao();

			return result;
       }

	public String buscaDescricaoEventoFormaCheque(
					String chaveEventoFormaCheque, SessaoComponente sessao)
					throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado {
		Eventos evento = buscaEvento(new ChaveString(chaveEventoFormaCheque), sessao);

		// Only events whose getTipo() is 14 are accepted; any other type raises
		// ExcecaoObjetoInexistente, the same exception as an unknown key, so callers cannot tell
		// the two cases apart.
		if( evento.getTipo() == 14 )
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

    public String buscaDescricaoEventoFormaGenerica(
        String chaveEventoFormaGenerica,
        SessaoComponente sessao)
        throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado
    {
        Eventos evento = buscaEvento(
            new ChaveString( chaveEventoFormaGenerica ),
            sessao);

        // Accepts event types 12 and 13 only; an event of any other type is reported as not found.
        if ((evento.getTipo() == 12)
            || (evento.getTipo() == 13))
        {
            return evento.getDescricao();
        }
        else
        {
            throw new ExcecaoObjetoInexistente();
        }
    }

	public String buscaDescricaoEventoPlanosAVista(
		String chaveEventoPlanosAVista,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado 
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosAVista), sessao);

		// Accepts event type 7 only; other types are reported as not found.
		if( evento.getTipo() == 7)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	public String buscaDescricaoEventoPlanosParcelasFixas(
		String chaveEventoPlanosParcelasFixas,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosParcelasFixas), sessao);

		// Accepts event type 9 only; other types are reported as not found.
		if( evento.getTipo() == 9)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	public String buscaDescricaoEventoPlanosParcelasFixasFaixa(
		String chaveEventoPlanosParcelasFixasFaixa,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosParcelasFixasFaixa), sessao);

		// Accepts event type 11 only; other types are reported as not found.
		if( evento.getTipo() == 11)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	public String buscaDescricaoEventoPlanosParcelasVariaveis(
		String chaveEventoPlanosParcelasVariaveis,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosParcelasVariaveis), sessao);

		// Accepts event type 10 only; other types are reported as not found.
		if( evento.getTipo() == 10)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}

	}

	public String buscaDescricaoFiguraFiscal(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		System.out.println("\n\n SPBUscaDadosPorChave_Rel :::: buscaDescricaoFiguraFiscal");
		
		// Forwards to the figure helper's general description lookup.
		return buscFigFiscal.buscaDescricaoFiguraFiscal(chaveFigura, sessao);	
	}

	public String buscaDescricaoFiguraFiscalICMS(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoFiguraFiscalICMS");
		
		// The ICMS, IPI and ISS description variants each call their own method on the same figure
		// helper; no filtering by figure type happens in this class.
		return buscFigFiscal.buscaDescricaoFiguraFiscalICMS(chaveFigura, sessao);
	}

	public String buscaDescricaoFiguraFiscalIPI(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoFiguraFiscalIPI");
		
		return buscFigFiscal.buscaDescricaoFiguraFiscalIPI(chaveFigura, sessao);
	}

	public String buscaDescricaoFiguraFiscalISS(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoFiguraFiscalISS");
		
		return buscFigFiscal.buscaDescricaoFiguraFiscalISS(chaveFigura, sessao);
	}

	   public String buscaDescricaoFormaRecebimento( 
	                                 int chave,
	                                 SessaoComponente sessao)
	      throws
	          ExcecaoObjetoInexistente,
	          ExcecaoErroCAD,
	          ExcecaoEventoNaoAutorizado
	   {
	
	          String result = "";

	          // Loads the payment form through buscaFormasRecebimento and returns its description.
	          FormasRecebimento forma = buscaFormasRecebimento(
	              new ChaveInteira( chave ), 
	              sessao );
	          result = forma.getDescricao();
	          
	          return result;          
	   }

		public String buscaDescricaoFormaRecebimentoNaoParcelavel( 
												 int chave,
												 SessaoComponente sessao)
												 throws ExcecaoObjetoInexistente,
														  ExcecaoErroCAD,
														  ExcecaoEventoNaoAutorizado
	   {
	   		String result = "";
	   		
				FormasRecebimento forma = buscaFormasRecebimento(
			new ChaveInteira( chave ), 
			sessao );
		
			// Only forms that are not by instalments qualify: a form whose getParcelavel() is true
			// is reported as not found.
			if( !forma.getParcelavel() )
			{
				result = forma.getDescricao();
		 
			return result;          
			}
			else
			{
				throw new ExcecaoObjetoInexistente();
			}
	   }

	public String buscaDescricaoFormaRecebimentoParcelavel( 
							  int chave,
							  SessaoComponente sessao)
							  throws ExcecaoObjetoInexistente,
								 ExcecaoErroCAD,
								 ExcecaoEventoNaoAutorizado
	{
		String result = "";

			FormasRecebimento forma = buscaFormasRecebimento(
			new ChaveInteira( chave ), 
			sessao );
		
		// The opposite filter: only forms whose getParcelavel() is true qualify; the others are
		// reported as not found.
		if( forma.getParcelavel() )
		{
			result = forma.getDescricao();
	 
			return result;          
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	public String buscaDescricaoFormaRecebimentoPlanoPagamento(int codForma, int codPlano, SessaoComponente sessao) 
			throws ExcecaoObjetoInexistente,
				ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		String result = "";
			
		FormasRecebimento forma = buscaFormasRecebimento( new ChaveInteira( codForma ), sessao );
		
		// The form qualifies only when existeLinkPlano finds a link to the given plan code;
		// otherwise ExcecaoObjetoInexistente is thrown, the same as for an unknown form.
		if(forma.existeLinkPlano(new ChaveInteira( codPlano )))
		{
			result = forma.getDescricao(); 
			return result;          
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}		
		
	}

       public String buscaDescricaoFuncao(String nomeFuncao, SessaoComponente sessao) 
       		throws ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
			Funcao funcao = 
				buscaFuncaoUsuario(
				new ChaveString(nomeFuncao), 
				sessao); 

			// The description of a user function is its getDescricao() value.
			String result = funcao.getDescricao();
			
			return result;
      }

       public String buscaDescricaoGrupoComponente(String chave, SessaoComponente sessao) 
              throws    ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
			GrupoComponente grupo = buscaGrupoComponente(
				new ChaveString(chave), 
				sessao); 

			// The description of a component group is its getDescricao() value.
			String result = grupo.getDescricao();
			
			return result;
       }

	public String buscaDescricaoGrupoComponentePorLoja(String chave, String codLoja, SessaoComponente sessao) 
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		
		// Forwards the key and store code to buscaGrupoComponentePorLoja and returns the group's
		// description.
		GrupoComponente grupo = buscaGrupoComponentePorLoja(new ChaveString(chave), codLoja, sessao); 

		String result = grupo.getDescricao();
			
		return result;
	}

       public String buscaDescricaoItemGrupo(String chave, SessaoComponente sessao) 
              throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
       {
			// Uses the compact description of the item group.
			return buscaItemGrupo(new ChaveString(chave), sessao).getDescricaoCompacta();
       }

       public String buscaDescricaoLayout(String chave, SessaoComponente sessao) 
              throws   ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
       	
       	CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosLayout");
		        
		// Forwards the layout key to the shared layout helper's description lookup.
		return buscLayout.buscaDescricaoLayout(
		               chave, 
		               sessao);
       }

	/**
	 * Helpers for user profiles, payment forms and component groups, shared like the fields above.
	 */
	private BuscadorDadosPerfilUsuario buscPerfil = BuscadorDadosPerfilUsuario.getMyInstance();

	private BuscadorDadosFormaRecebimento buscfReceb = BuscadorDadosFormaRecebimento.getMyInstance();

	private BuscadorDadosGrupoComponente buscGrupoComp = BuscadorDadosGrupoComponente.getMyInstance();

	public String buscaDescricaoLocalFiscal(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		// Forwards to the fiscal-location helper's description lookup.
		return buscLocFisc.buscaDescricaoLocalFiscal(chave, sessao);
	}

	public String buscaDescricaoLoja(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, RemoteException {
		// The description of a store is its getNomeFantasia() value from buscaLoja, so the
		// repository check and optional authorization of that method apply.
		Loja loja = buscaLoja(new ChaveString(chave), sessao);
		String result = "";

		result = loja.getNomeFantasia();

		return result;
	}

	public String buscaDescricaoMercadologico(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// Goes straight to the EP merchandise register's full-description lookup; no authorization
		// or transaction is opened in this method.
		return FabricaDALEP.getCadastroMercadologico().buscaDescricaoCompleta(new ChaveString(chave));
	}

	public String buscaDescricaoMoeda(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// Forwards to the currency helper's description lookup.
		return buscMoeda.buscaDescricaoMoeda(chave, sessao);
	}

	public String buscaDescricaoMontadora(int chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// The description of an automaker is the name in its attached person data, loaded through
		// buscaMontadora.
		return buscaMontadora(new ChaveInteira(chave), sessao).getDadosPessoa().getNome();
	}

    public String buscaDescricaoNaturezaOperacao(String chave, SessaoComponente sessao) throws ExcecaoErroCAD,
    		ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente  {
        // Forwards to the operation-nature helper's description lookup.
        return buscNatOperacao.buscaDescricaoNaturezaOperacao(chave, sessao);
    }

	public String buscaDescricaoNivelMercadologico(int chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// The description of a merchandise level is its getNome() value.
		return buscaNivelMercadologico(new ChaveInteira(chave), sessao).getNome();
	}

	public String buscaDescricaoOpcaoMenu(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel : buscaDescricaoOpcaoMenu");
		// Forwards to the menu-option helper's description lookup.
		return buscOpcaoMenu.buscaDescricaoOpcaoMenu(chave, sessao);
	}

	public String buscaDescricaoOpcaoMenuNaoFinal(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoOpcaoMenuNaoFinal");
		// Non-final menu-option variant, also answered by the menu helper.
		return buscOpcaoMenu.buscaDescricaoOpcaoMenuNaoFinal(chave, sessao);
	}

	public String buscaDescricaoPercentualImposto(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
		CSIDebug.println("SpBuscaDadosPorChave_Rel :: buscaDescricaoPercentualImposto");
        // Forwards to the tax-percentage helper's general description lookup; the ICMS and ISS
        // variants below call their own helper methods.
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

		// The description of a plan is its getNome() value.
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

		// Only PlanoAVista instances, including subclasses, qualify; any other plan kind is
		// reported as not found.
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
		// The string key must form a valid CodGeral: its constructor's ExcecaoCodigoInvalido and
		// ExcecaoDigitoInvalido reach the caller unchanged. The complete description of the
		// product is returned.
		return buscaProduto(new CodGeral(chave), sessao).getDescricaoCompleta();
	}

	public String buscaDescricaoProdutoNormal(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoCodigoInvalido,
			ExcecaoDigitoInvalido {
		// Same as buscaDescricaoProduto, but the product must have type 0, as checked by
		// buscaProdutoNormal.
		return buscaProdutoNormal(new CodGeral(chave), sessao).getDescricaoCompleta();
	}

	public String buscaDescricaoTipoProduto(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// The description of a product type is its getDescricao() value.
		return buscaTipoProduto(new ChaveString(chave), sessao).getDescricao();
	}

	public EstadoMacroOperacao buscaEstadoMacroOperacao(String chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// Loads an operation state by a two-part key inside a transaction on the operations bank,
		// with the same optional authorization, here under event types 4 and 15, and the same
		// rollback before every throw as the dictionary lookups.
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
			// The bank is kept in a local so that every rollback and the final commit act on this
			// same bank object.
			bdOper = getConcentradorCadastros().getCadastroBancoOperacoes();
			bdOper.beginTransaction(6);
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

			// The session must carry a user with a current function whenever access control is on,
			// since this code is read before authorizing.
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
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
			// Only the first dot splits the key: "E1.VENDA.X" gives the state "E1" and the macro
			// operation "VENDA.X".
			String chaveEst = chave.substring(0, indicePonto);
			Estado estado = new Estado(chaveEst);
			String chaveMacro = chave.substring(indicePonto + 1, chave.length());
			ChaveEstadoMacroOperacao chaveEstMac =
					new ChaveEstadoMacroOperacao(estado, chaveMacro);
			// The state and macro-operation parts are combined into a ChaveEstadoMacroOperacao for
			// the register lookup.
			resultado = cadastroEstMac.busca(chaveEstMac);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bdOper.rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			// Not-found is rethrown after the rollback, so the caller sees the register's own
			// exception.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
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
		// Reads an event from the EP register inside a transaction on the EP bank. houveExcecao is
		// set in each catch so the finally block rolls back only after a failure; on success the
		// commit has already closed the transaction. Rollback errors are printed and never replace
		// the exception being thrown.
		boolean houveExcecao = false;
		Eventos evento;

		try {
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
			// ExcecaoLocal raised by the factory or bank calls is rewrapped as ExcecaoErroCAD, so
			// callers deal with a single failure type.
			throw new ExcecaoErroCAD(e);
		} finally {
			if (houveExcecao) {
				try {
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
			// Forwards to the fiscal-figure helper after a debug trace.
			return buscFigFiscal.buscaFiguraFiscal(chave, sessao);
	}

	public FormasRecebimento buscaFormasRecebimento(ChaveInteira codigo, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// Not-found is rethrown; any other exception is printed and null is returned, which
		// buscaDadosFormasRecebimento turns into ExcecaoObjetoInexistente.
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
		// Forwards to the profile helper, which answers function lookups.
		return buscPerfil.buscaFuncaoUsuario(chave, sessao);
	}

	public GrupoComponente buscaGrupoComponente (ChaveString chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
    CSIDebug.println("### buscaGrupoComponente() :: Chave = "+chave.getValor());
	// Forwards to the shared group helper after a debug trace of the key.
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

	public HistoricoCheques buscaHistoricoCheque(CodigoPessoa chave, SessaoComponente sessao) throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// Cheque history of a person, read inside a transaction on the credit-information bank
		// with optional authorization under event types 4 and 16; each failure path rolls that
		// bank back before throwing.
		CadastroHistoricosCliente cadastroHistorico;
		try {
			cadastroHistorico =
					getConcentradorCadastros().getCadastroHistoricosCliente();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		}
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

		try {
			// The person code is passed as the key; a person with no history is rethrown as not
			// found after the rollback.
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

	/**
	 * Merchandise and merchandise-level helpers, shared like the fields above.
	 */
	private BuscadorDadosMerdacologico buscfMerc=BuscadorDadosMerdacologico.getMyInstance();

	private BuscadorDadosNivelMercadologico buscNivelMerc=BuscadorDadosNivelMercadologico.getMyInstance();

	/**
	 * Busca um item grupo.
	 *
	 * @param chave Chave do item grupo a ser buscado.
	 * @param sessao  Sessao
	 * @return ItemGrupo ItemGrupo buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public ItemGrupo buscaItemGrupo(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Item-group lookup on the products bank, authorized under event types 4 and 11 when
		// access control is on, with the same rollback before every throw and commit before return
		// as the other transactional lookups.
		CadastroItemGrupo cadastroItmGpr;
		try
		{
			cadastroItmGpr=getConcentradorCadastros().getCadastroItemGrupo();
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}

		//		Inicia a transação.
		try{getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {throw new ExcecaoErroCAD(e);}

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,11);}
			catch (ExcecaoNaoLocal e) 
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) 
				{
					try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
					catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		// Efetua a operação de busca
		ItemGrupo resultado=null;
		try
		{
			System.out.println("Busca item grupo...");
			// The item-group register is read between the two console traces; not-found is
			// rethrown after the rollback below.
			resultado=cadastroItmGpr.busca(chave);
			System.out.println("Busquei.");
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
			catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
			throw e;
		}

		try{getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}

		return resultado;
	}

	/**
	 * Busca um layout.
	 *
	 * @param chave Chave do layout a ser buscado.
	 * @param sessao Sessao
	 * @return Layout Layout buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Layout buscaLayout(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaLayout");
		// Forwards to the shared layout helper after a debug trace.
		return buscLayout.buscaLayout(chave,sessao);
	}

	/**
	 * Busca um layout disponível para ser usado
	 *
	 * @param layout nome do layout
	 * @return TecladoLayout teclado no layout
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public TecladoLayout buscaLayoutDisponivel(String layout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{			
		try {
			// Reads from the devices register collection returned by
			// getConcentradorCadastrosDevices(), not the main one; no transaction is opened, and
			// only a fatal register error is converted to ExcecaoErroCAD.
			return getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca(layout);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Busca um local fiscal.
	 *
	 * @param chave Chave do local fiscal a ser buscado.
	 * @param sessao Sessao
	 * @return LocalFiscal LocalFiscal buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public LocalFiscal buscaLocalFiscal(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Forwards the key to the fiscal-location helper.
		return buscLocFisc.buscaLocalFiscal(chave,sessao);
	}

	/**
	 * Busca uma loja.
	 *
	 * @param chave Chave da loja a ser buscada.
	 * @param sessao Sessao
	 * @return Loja Loja buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Loja buscaLoja(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// No transaction is opened here: the repository is called directly, so the authorization
		// failure paths, under event types 4 and 53, throw without any rollback.
		if (repositorioLojas==null) throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,53);}
			catch (ExcecaoNaoLocal e) 
			{
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		Loja resultado=null;
		try
		{
			resultado=repositorioLojas.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			throw e;
		}
		return resultado;
	}

	/**
	 * Busca um mercadologico.
	 *
	 * @param chave Chave do mercadologico a ser buscado.
	 * @param sessao Sessao
	 * @return Mercadologico Mercadologico buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Mercadologico buscaMercadologico(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			// Authorized under event types 4 and 7, then read through the merchandise helper with
			// no transaction opened in this class.
			try{evento=montaEvento(4,7);}
			catch (ExcecaoNaoLocal e) 
			{
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) throw new ExcecaoEventoNaoAutorizado("OP001");
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		Mercadologico resultado=null;
		try
		{
			CSIDebug.println("SpBuscaDadosPorChave_Rel:buscaMercadologico() -> Vou buscar o mercadologico.",3);
			resultado=buscfMerc.busca(chave);
			CSIDebug.println("SpBuscaDadosPorChave_Rel:buscaMercadologico() -> Mercadologico recuperado.",3);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			CSIDebug.println(e,3);
			// The not-found exception is traced at level 3 and rethrown unchanged.
			throw e;
		}
		CSIDebug.println("SpBuscaDadosPorChave_Rel:buscaMercadologico() -> Retornando o mercadologico.",3);
		return resultado;
	}

	/**
	 * Busca uma moeda.
	 *
	 * @param codigo Codigo da moeda a ser buscada.
	 * @param sessao Sessao
	 * @return Moeda Moeda buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Moeda buscaMoeda(ChaveString codigo,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Forwards the currency code to the currency helper.
		return buscMoeda.buscaMoeda(codigo,sessao);
	}

	/**
	 * Busca uma montadora.
	 *
	 * @param chave Chave da montadora a ser buscada.
	 * @param sessao Sessao
	 * @return Montadora Montadora buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public Montadora buscaMontadora(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Automaker lookup inside a products-bank transaction, authorized under event types 4 and
		// 32 when access control is on, with a rollback before each throw.
		Montadora resultado=null;
		CadastroMontadora cadastroMontadora;
		try
		{
			cadastroMontadora=getConcentradorCadastros().getCadastroMontadoras();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		// Inicia a transação
		try{getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {throw new ExcecaoErroCAD(e);}

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,32);}
			catch (ExcecaoNaoLocal e) 
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) 
				{
					try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
					catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		resultado=null;
		try
		{
			resultado=cadastroMontadora.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
			catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
			throw e;
		}

		// The automaker found is returned only after this commit succeeds.
		try{getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}

		return resultado;
	}

	/**
	 * Busca uma natureza de operação.
	 *
	 * @param chave Chave da natureza a ser buscada.
	 * @param sessao Sessao
	 * @return NaturezaOperacao NaturezaOperacao buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public NaturezaOperacao buscaNaturezaOperacao(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Forwards to the operation-nature helper.
		return buscNatOperacao.buscaNaturezaOperacao(chave,sessao);
	}

	/**
	 * Busca um nivel mercadologico.
	 *
	 * @param chave Chave do nivel a ser buscado.
	 * @param sessao Sessao
	 * @return NivelMercadologico Nivel buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public NivelMercadologico buscaNivelMercadologico(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Forwards to the merchandise-level helper.
		return buscNivelMerc.buscaNivelMercadologico(chave,sessao);
	}

	/**
	 * Busca o nome do usuário através do login do mesmo.
	 *
	 * @param chave login do usuário a ser procurado.
	 * @param sessao sessão do usuário.
	 * @return String Nome do usuário buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public String buscaNomeUsuario(String chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaNomeUsuario");
		// Forwards the login to the user helper's name lookup.
		return buscUsuario.buscaNomeUsuario(chave,sessao);
	}

	/**
	 * Busca um NúmerosLoteComponente.
	 *
	 * @param chave Chave da NumerosLoteComponente a ser buscado.
	 * @return NumerosLoteComponente.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public NumerosLoteComponente buscaNumerosLoteComponente(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Straight read from the EP lot-numbering register; no transaction or authorization
		// happens in this method.
		return FabricaDALEP.getCadastroNumeracaoLote().busca(chave);
	}

	/**
	 * Busca uma opção do menu principal.
	 *
	 * @param chave Chave da opção do menu principal para ser buscado.
	 * @return OpcaoMenu OpcaoMenu buscada.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public OpcaoMenu buscaOpcaoMenu(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		CSIDebug.println("SPBuscaDadosPorChave :: buscaOpcaoMenu");
		// This overload takes no session, so the menu helper is asked without any session data.
		return buscOpcaoMenu.buscaOpcaoMenu(chave);
	}

	/**
	 * Busca um percentual de impostos de acordo com uma chave
	 *
	 * @param chave chave do percentual de imposto a ser buscado
	 * @return PercentualImpostoComCodigo percentual de imposto buscado
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public PercentualImpostoComCodigo buscaPercentualImposto(ChaveString chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("SpBuscaDadosPorChave_Rel :: buscaPercentualImposto");
		// Forwards to the tax-percentage helper after a debug trace.
		return buscPercImposto.buscaPercentualImposto(chave,sessao);
	}

	/**
	 * Busca um plano de pagamento.
	 *
	 * @param chave Chave do planoPagamento a ser buscado.
	 * @param sessao Sessao
	 * @return PlanoPagamento PlanoPagamento buscado.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public PlanoPagamento buscaPlanoPagamento(ChaveInteira chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Forwards to the plan helper; buscaDadosPlanoPagamento uses the helper's data variant
		// instead.
		return buscPlanPag.buscaPlanoPagamento(chave,sessao);
	}

	/**
	 * Busca restrições de cheque de um determinado cliente.
	 * 
	 * @param chave Codigo da pessoa cujas restrições serão buscadas.
	 * @param sessao Sessao
	 * @return RestricoesCheque Restrições buscadas.
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public RestricoesCheque buscaRestricoesCheque(CodigoPessoa chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Cheque restrictions of a person, read inside a transaction on the credit-information
		// bank and authorized under event types 4 and 20 when access control is on.
		CadastroRestricoesCheque cadastroRestricoes;
		try
		{
			cadastroRestricoes=getConcentradorCadastros().getCadastroRestricoesCheque();
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}

		//		Inicia a transação.
		try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().beginTransaction(6);}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {throw new ExcecaoErroCAD(e);}

		//		Controle de acesso
		if (realizaControleAcesso)
		{
			String evento;
			try{evento=montaEvento(4,20);}
			catch (ExcecaoNaoLocal e) 
			{
				try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao=sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				boolean aut=getControleEventos().autorizaOperacao(evento,codFuncao);
				if (!aut) 
				{
					try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
					catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e) 
			{
				try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
				catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		// Executa a busca
		RestricoesCheque resultado=null;
		try
		{
			// Not-found is rethrown after the rollback; the result is returned only after the
			// commit below.
			resultado=cadastroRestricoes.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().rollbackTransaction();}
			catch (ExcecaoCADFatal e1) {throw new ExcecaoErroCAD(e1);}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {throw new ExcecaoErroCAD(e1);}
			throw e;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		try{getConcentradorCadastros().getCadastroBancoInformacoesCredito().commitTransaction();}
		catch (ExcecaoCADFatal e) {throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {throw new ExcecaoErroCAD(e);}
		return resultado;
	}

	/**
	 * Busca layout de acordo com o nome = layout
	 *
	 * @return TecladoLayout teclado no layout
	 * @throws ExcecaoErroCAD Se houver algum problema com o CAD.
	 */
	public TecladoLayout buscaTecladoLayout(String layout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{			
		try {
			// Same devices-register read as buscaLayoutDisponivel, looking up the keyboard layout
			// by its name.
			return getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca(layout);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Product-type helper, shared like the fields above.
	 */
	private BuscadorDadosTipoProduto buscTpProd = BuscadorDadosTipoProduto.getMyInstance();

	public TelaPDV buscaTelaPDV(ChaveTela chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
		// Loads one PDV screen inside a transaction on the component-configuration bank; when
		// access control is on it is authorized under event types 4 and 20, the same pair
		// buscaRestricoesCheque uses.
		CadastroTelaPDV cadastroTelaPDV;
		try {
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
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
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();

			try {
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
			// Whatever kind of ChaveTela was built by the caller is passed to the screen register
			// unchanged.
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
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
			// The screen is returned only after the commit succeeds.
			return resultado;
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
	}

	public TipoPeriferico buscaTipoPeriferico(long tipo, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
	ExcecaoEventoNaoAutorizado {
		try {
			// Peripheral types also come from the devices register, looked up by their long code.
			return getConcentradorCadastrosDevices().getCadastroTipoPeriferico().busca(tipo);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public TipoProduto buscaTipoProduto(ChaveString chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		TipoProduto resultado;
		// Forwards to the product-type helper.
		resultado = buscTpProd.buscaTipoProduto(chave, sessao);
		return resultado;
	}

	public Collection buscaTodosLayoutsDisponiveis(String teclado, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		try {
			System.out.println("Vou recuperar agora");
			// Lists every keyboard layout registered for the given keyboard type through the
			// devices register.
			Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().buscaPorTipoTeclado(teclado);
			System.out.println("Vou retornar");
			return c;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public Transacao buscaTransacao(ChaveTransacao chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Transacao resultado;
		// Transactions are read directly from the EP register with no transaction bracket or
		// authorization; buscaTransacaoSP forwards here.
		resultado = FabricaDALEP.getCadastroTransacoes().busca(chave);
		return resultado;
	}

	public Transacao buscaTransacaoSP(ChaveTransacao chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
		return buscaTransacao(chave,sessao);
	}

	public Usuario buscaUsuario(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuario");
		// Session-less overload forwarded to the user helper.
		return buscUsuario.buscaUsuario(chave);
	}

	public Usuario buscaUsuario(ChaveString chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuario");
		// Session overload forwarded to the user helper.
		return buscUsuario.buscaUsuario(chave, sessao);
	}

	public Collection buscaUsuarioPorFuncao(ChaveString chaveFuncao, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuarioPorFuncao");
		// Lists users holding a function through the user helper.
		return buscUsuario.buscaUsuarioPorFuncao(chaveFuncao, sessao);
	}

	public Collection buscaUsuariosAcesso(String opcaoMenu)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuariosAcesso");
		// The menu option string is forwarded to the helper's buscaUsuariosAcessoPorChave.
		return buscUsuario.buscaUsuariosAcessoPorChave(opcaoMenu);
	}

	public String getCodigoMaximoMercadologico(String chave)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Returns, as text, the identifier the EP merchandise register reports for the level
		// number parsed from chave, read inside a transaction on the EP bank. The "1" here is only
		// an initial value: it is overwritten on success and never returned on failure, where the
		// EP bank is rolled back with errors ignored.
		String identificador = "1";
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			// Appending the register's identifier to a StringBuffer converts it to its text form.
			identificador = new StringBuffer().
			append(FabricaDALEP.getCadastroMercadologico().getIdentificador(Integer.parseInt(chave))).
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
			// ExcecaoLocal from the factory or bank calls is rewrapped as ExcecaoErroCAD after the
			// rollback.
			throw new ExcecaoErroCAD(e);
		}  // fim do catch
	}

	public String getCodigoMaximoNivelMercadologico(int chave)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Same as getCodigoMaximoMercadologico but takes the level number directly;
		// getMercadologicoParaInclusao uses its result as the current maximum code of a level.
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

	public SpControleEventos getControleEventos() {
		// Creates the event controller on first use from the events and transactions registers of
		// getConcentradorCadastrosP2K(). If those registers fail, the error is printed and null is
		// returned; the field stays null, so the next call tries again.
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

	public int[] getDigitosPorNivelMercadologico()
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Forwards to the merchandise-level helper, which returns one digit count per level.
		return buscNivelMerc.buscaDigitosPorNivelMercadologico();
	}

	public String getIdentificadorCategoriaFiscal()
	throws ExcecaoErroCAD {
		CSIDebug.println("SPBUscaDadosPorChave_Rel :::: getIdentificadorCategoriaFiscal");
		// Forwards to the category helper after a debug trace.
		return buscCatFiscal.getIdentificadorCategoriaFiscal();
	}

	public String getIdentificadorConfComponente() throws ExcecaoErroCAD {
		// Next component-configuration identifier, read inside a transaction on the
		// component-configuration bank; a failing read rolls back with rollback errors ignored and
		// is rethrown unchanged.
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

	public String getIdentificadorConfComponente( String loja )
	throws ExcecaoErroCAD {
		// Store-scoped variant: the EP component-configuration register is asked for the store's
		// identifier inside an EP bank transaction, not the main register collection.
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
		// Forwards to the packaging-unit helper.
		return buscUnidade.getIdentificadorConstanteBDUnidadeEmbalagem();
	}

	public String getIdentificadorConstanteBDUnidadeQuantidadeProduto() throws ExcecaoErroCAD{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: getIdentificadorConstanteBDUnidadeQuantidadeProduto");
		// Forwards to the quantity-unit helper.
		return buscQtdProduto.getIdentificadorConstanteBDUnidadeQuantidadeProduto();
	}

	public String getIdentificadorFiguraFiscal()
	throws ExcecaoErroCAD {
		CSIDebug.println("SPBUscaDadosPorChave_Rel :: getIdentificadorFiguraFiscal");
		// Forwards to the fiscal-figure helper.
		return buscFigFiscal.getIdentificadorFiguraFiscal();
	}

	public int getIdentificadorFormasRecebimento()
	throws ExcecaoErroCAD {
		int result;
		// The helper yields the identifier as text and Integer.parseInt converts it, so a
		// non-numeric value ends in NumberFormatException rather than ExcecaoErroCAD.
		result = Integer.parseInt(buscfReceb.getIdentificadorFormaReceb());
		return result;
	}

	public String getIdentificadorFuncaoUsuario()
	throws ExcecaoErroCAD {
		// Forwards to the profile helper.
		return buscPerfil.getIdentificadorFuncaoUsuario();
	}

	public int getIdentificadorGrupoComponente() throws ExcecaoErroCAD {
		// Returns the group-register identifier as an int, read inside a transaction on the
		// component-configuration bank with the same rollback on failure as
		// getIdentificadorConfComponente.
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

	public String getIdentificadorItemGrupo() throws ExcecaoErroCAD {
		// Identifier of the item-group register, read between begin and commit on the products
		// bank.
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
		// Forwards to the layout helper after a debug trace.
		return buscLayout.getIdentificadorLayout();
	}

	public String getIdentificadorLocalFiscal()
	throws ExcecaoErroCAD {
		// Forwards to the fiscal-location helper.
		return buscLocFisc.getIdentificadorLocalFiscal();
	}

	public String getIdentificadorLoja()
    throws ExcecaoErroCAD {
    	// Needs both the store register and the general bank from the constructor; if either is
    	// null the method fails with ExcecaoErroCAD before touching the bank. The general bank is
    	// rolled back when the read throws ExcecaoLocal.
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

    public String getIdentificadorMercadologico()
	throws ExcecaoErroCAD {
	// Identifier of the EP merchandise register for level 1, read inside an EP bank transaction
	// with the same rollback and wrapping as getCodigoMaximoMercadologico.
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

    public String getIdentificadorMoedas()
	throws ExcecaoErroCAD {
		// Forwards to the currency helper.
		return buscMoeda.getIdentificadorMoedas();
	}

    public String getIdentificadorMontadora() throws ExcecaoErroCAD {
        // Identifier of the automaker register, read between begin and commit on the products
        // bank.
        String result;
        CadastroMontadora cadastroMontadora;
        try {
            cadastroMontadora = getConcentradorCadastros()
                    .getCadastroMontadoras();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoProdutos()
                    .beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        result = cadastroMontadora.getIdentificador();
        try {
            getConcentradorCadastros().getCadastroBancoProdutos()
                    .commitTransaction();
            return result;
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public String getIdentificadorNaturezaOperacao() throws ExcecaoErroCAD {
        // Forwards to the operation-nature helper.
        return this.buscNatOperacao.getIdentificadorNatureza();
    }

    public int getIdentificadorNivelMercadologico() throws ExcecaoErroCAD {
        // The next level number is one past the current level count: with 3 levels registered it
        // returns 4.
        return getQtdeNiveisMercadologicos() + 1;
    }

    public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD {
        CSIDebug.println("SPBuscaDadosGerais_Rel :: getIdentificadorOpcaoMenu");
        // Forwards to the menu-option helper.
        return this.buscOpcaoMenu.getIdentificadorOpcaoMenu();
    }

    public String getIdentificadorPercentualImposto() throws ExcecaoErroCAD {
        CSIDebug
                .println("SpBuscaDadosPorChave_Rel ::: getIdentificadorPercentualImposto");
        // Forwards to the tax-percentage helper; the overload below passes a type to narrow it.
        return this.buscPercImposto.getIdentificadorPercentualImposto();
    }

    public String getIdentificadorPercentualImposto(String tipo)
            throws ExcecaoErroCAD {
        CSIDebug.println("SpBuscaDadosPorChave_Rel :: getIdentificadorPercentualImposto");
        return buscPercImposto.getIdentificadorPercentualImposto(tipo);
    }

    public int getIdentificadorPlanoPagamento() throws ExcecaoErroCAD {
        // Forwards to the plan helper.
        return this.buscPlanPag.getIdentificadorPlanos();
    }

    public long getIdentificadorPorLoja(String loja) throws ExcecaoErroCAD {
        // Group identifier for a store, taken from the group helper as a long.
        long result = buscGrupoComp.getIdentificador(loja);
        return result;
    }

    public String getIdentificadorTelaPDV() throws ExcecaoErroCAD {
        // Identifier of the PDV screen register, read inside a transaction on the
        // component-configuration bank; a failing read rolls back with errors ignored and is
        // rethrown.
        String result = "";
        CadastroTelaPDV cadastroTelaPDV;
        try {
            cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros()
                    .getCadastroBancoConfComponente()
                    .beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            result = cadastroTelaPDV.getIdentificador();
        } catch (ExcecaoErroCAD e) {
            try {
                getConcentradorCadastros()
                        .getCadastroBancoConfComponente()
                        .rollbackTransaction();
            } catch (Exception f) {
            }
            throw e;
        }
        try {
            getConcentradorCadastros().getCadastroBancoConfComponente()
                    .commitTransaction();
            return result;
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public String getIdentificadorTipoProduto() throws ExcecaoErroCAD {
        // Forwards to the product-type helper.
        return this.buscTpProd.getIdentificadorTipoProduto();
    }

    public String getIdentificadorUsuario() throws ExcecaoErroCAD {
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: getIdentificadorUsuario");
        // Forwards to the user helper after a debug trace.
        return this.buscUsuario.getIdentificadorUsuario();
    }

    public String getIdetificadorDadosProduto(String codTipoProd)
            throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
        // Both the Dados and String overloads wrap the product-type code in a ChaveString and end
        // in getIdetificadorProduto(ChaveString).
        return getIdetificadorProduto(new ChaveString(codTipoProd));
    }

    public String getIdetificadorProduto(ChaveString codTipoProd)
            throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
        // Asks the EP product register for the next identifier of a product type inside an EP bank
        // transaction; rollback errors are printed and the original failure is rethrown, with
        // ExcecaoLocal wrapped in ExcecaoErroCAD.
        try {
            String result;
            FabricaDALEP.getBancoEP()
                    .beginTransaction(7);
            result = FabricaDALEP.getCadastroProduto().getIdentificador(
                    codTipoProd);
            FabricaDALEP.getBancoEP().commitTransaction();
            return result;
        } catch (ExcecaoErroCAD e) {
            try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw e;
        } catch (ExcecaoLocal e) {
            try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        }
    }

    public String getIdetificadorProduto(String codTipoProd)
            throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
        return getIdetificadorProduto(new ChaveString(codTipoProd));
    }

    public byte[] getInfCriptografia(String idSessao) throws ExcecaoErroCAD {
        CSIDebug.println("#### SPBuscaDadosPorChave.getInfCriptografia(String) ##INICIO##", 1);
        byte[] resultado = null;
        // Returns the bytes supplied by CSICipher.getBytesDes(), with debug traces at level 1
        // around the call.
        resultado = CSICipher.getBytesDes();
        CSIDebug.println("#### SPBuscaDadosPorChave.getInfCriptografia(String) ##FIM##", 1);
        return resultado;
    }

    public DadosMercadologico getMercadologicoParaInclusao(String codigoSuperior,
            SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor {
        // Prepares a transfer object for a new merchandise node under codigoSuperior: it computes
        // the next free code, copies the level's sales-person flag and, for a child node, records
        // the parent's code and compact description. An empty codigoSuperior means a new top-level
        // node.
        CSIDebug.println("#### SpBuscaDadosPorChave.getMercadologicoParaInclusao(...) ##INICIO##", 1);
        try {
            int nivel = 1, k, i;
            String novoCodigo, codigoMaximo, codigoDigitado, u, _y;
            NivelMercadologico n;
            DadoString ds;
            DadosMercadologico resultado = new DadosMercadologico();
            Mercadologico pai = null, merc;
            codigoDigitado = codigoSuperior;
            CSIDebug.println("\t Codigo digitado: " + codigoDigitado);
            // Top level: the next code is the level-1 maximum plus one, padded with '0' to the
            // level's digit count; with no maximum on record counting starts from "0", so the
            // first code is 1 before padding.
            if (codigoDigitado.equals("")) {
                CSIDebug.println("\t Buscando o nivel " + 1, 3);
                n = buscaNivelMercadologico(new ChaveInteira(nivel), sessao);
                CSIDebug.println("\tok.", 2);
                try {
                    codigoMaximo = getCodigoMaximoNivelMercadologico(nivel);
                    CSIDebug.println("\t Codigo maximo: " + codigoMaximo, 3);
                } catch (ExcecaoObjetoInexistente e1) {
                    codigoMaximo = "0";
                }
                // new Integer(codigoMaximo) needs a purely numeric maximum; for example a maximum
                // of "7" gives 8 before padding.
                novoCodigo = StringUtil.completaString(
                        String.valueOf(((new Integer(codigoMaximo)).intValue() + 1)),
                        n.getQtdeDigitosCodigo(), '0', true);
                CSIDebug.println("\t Novo codigo: " + novoCodigo);
                DadoBoolean b = new DadoBoolean();
                b.setValor(n.getHabilitaVendedores());
                CSIDebug.println("\t Habilita vendedores: " + n.getHabilitaVendedores(), 3);
                resultado.setHabilitaVendedotes(b);
            } else {
                // The new node sits one level below its parent: a parent "01.003" has one dot, so
                // it is at level 2 and the child at level 3.
                nivel = verificaPontos(codigoDigitado) + 2;
                CSIDebug.println("\t Buscando o nivel " + nivel, 3);
                n = buscaNivelMercadologico(new ChaveInteira(nivel), sessao);
                CSIDebug.println("\t Buscando o mercadologico pai " + codigoDigitado, 3);
                pai = buscaMercadologico(new ChaveString(codigoDigitado), sessao);
                DadoBoolean b = new DadoBoolean();
                b.setValor(n.getHabilitaVendedores());
                CSIDebug.println("\t Habilita vendedores: " + n.getHabilitaVendedores(), 3);
                resultado.setHabilitaVendedotes(b);
                k = 0;
                // Levels that identify merchandise take the highest code of the whole level, not
                // only the parent's children, and keep just its last segment; a missing maximum
                // becomes "", which pegaCodigoUltimoNivel turns into "0".
                if (n.getIdentificaMercadologico()) {
                    CSIDebug.println("\t Identifica mercadologico", 2);
                    try {
                        codigoMaximo = getCodigoMaximoNivelMercadologico(nivel);
                        CSIDebug.println("\t Codigo maximo: " + codigoMaximo, 3);
                    } catch (ExcecaoObjetoInexistente e1) {
                        codigoMaximo = "";
                    }
                    u = pegaCodigoUltimoNivel(codigoMaximo);
                    CSIDebug.println("\t U: " + u, 3);
                    k = (new Integer(u)).intValue();
                    CSIDebug.println("\t K: " + k, 3);
                } else {
                    CSIDebug.println("\t Nao identifica mercadologico", 2);
                    // Otherwise the highest last segment among the parent's direct children is
                    // used; with no children k stays 0, so the first child segment is 1.
                    if (pai.getSubMercadologicos().tamanho() == 0) {
                        u = "0";
                        CSIDebug.println("\t U e' 0", 2);
                    } else {
                        CSIDebug.println("\ttem submercadol\u00f3gicos", 2);
                        Enumeration enu = pai.getSubMercadologicos().elementos();
                        merc = null;
                        _y = "";
                        // Example: children "01.004" and "01.009" give last segments 4 and 9, so k
                        // ends at 9 and the new segment is 10.
                        while (enu.hasMoreElements()) {
                            merc = (Mercadologico) enu.nextElement();
                            _y = merc.getCodMercadologico();
                            u = _y;
                            i = (new Integer(pegaCodigoUltimoNivel(u))).intValue();
                            CSIDebug.println("\ti = " + i, 3);
                            if (i > k) {
                                k = i;
                                CSIDebug.println("\t K: " + k, 3);
                            }
                        }
                    }
                }
                // k + 1 is padded with '0' to the level's digit count and appended to the parent
                // code after a dot, so parent "01" and 10 give "01." followed by the padded 10.
                u = (new Integer(k + 1)).toString();
                CSIDebug.println("\t U + 1: " + u, 3);
                u = StringUtil.completaString(u, n.getQtdeDigitosCodigo(), '0', true);
                novoCodigo = codigoDigitado + "." + u;
                CSIDebug.println("\t Novo codigo: " + novoCodigo, 3);
            }
            ds = new DadoString();
            ds.setValor(novoCodigo);
            resultado.setCodMercadologico(ds);
            // Top-level nodes leave the superior field unset; a child gets the parent's code, with
            // the parent's compact description as the DadoString description.
            if (pai != null) {
                ds = new DadoString();
                ds.setValor(pai.getCodMercadologico());
                ds.setDescricao(pai.getDescricaoCompacta());
                resultado.setMercadologicoSuperior(ds);
            }
            CSIDebug.println("#### SpBuscaDadosPorChave.getMercadologicoParaInclusao(...) ##FIM##", 1);
            return resultado;
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoEventoNaoAutorizado e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    public int getQtdeNiveisMercadologicos() throws ExcecaoErroCAD {
        // Forwards to the merchandise-level helper; getIdentificadorNivelMercadologico adds one to
        // this count.
        return this.buscNivelMerc.getQtdeNiveisMercadologicos();
    }

    public static void main(String[] args) {
        try {
            Vector vformas = SpBuscaDadosPorChave.getMyInstance()
                    .buscaDadosFormasRecebimento(7, null);
            System.out.println("vformas: " + vformas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String montaEvento(int tipoOperacao, int tipoCadastro)
            throws ExcecaoNaoLocal {
        // Builds the event code checked by autorizaOperacao: component type, "01", operation type,
        // "000" and register type, each of the three variable parts padded with '0' to four
        // characters when shorter. With component "00", operation 4 and register 17 the code is 17
        // characters long: "0000", "01", the padded 4, "000" and the padded 17.
        String evento = null;
        Vector op = IntConstantesLote.getTiposOperacao();
        Vector cad = IntConstantesLote.getTiposCadastro();
        // Both types must appear in the IntConstantesLote lists; contains() compares with equals
        // against the boxed Integer, and a miss raises ExcecaoNaoLocal wrapping the matching
        // invalid-type exception.
        if (!op.contains(new Integer(tipoOperacao)))
            throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
        if (!cad.contains(new Integer(tipoCadastro)))
            throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
        int maxComp = 4;
        int maxOp = 4;
        int maxCad = 4;
        String componente = getTipoComponente();
        // A part already four characters or longer is kept whole, so only shorter values are
        // padded.
        if (componente.length() < maxComp)
            componente = StringUtil.completaString(componente, maxComp, '0',
                    true);
        String operacao = new Integer(tipoOperacao).toString();
        if (operacao.length() < maxOp)
            operacao = StringUtil.completaString(operacao, maxOp, '0', true);
        String cadastro = new Integer(tipoCadastro).toString();
        if (cadastro.length() < maxCad)
            cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);
        evento = componente + "01" + operacao + "000" + cadastro;
        return evento;
    }

    private int verificaPontos(String codigoMerc) {
        // Counts the '.' characters; a merchandise code's level is this count plus one, so
        // "01.003.045" has 2 dots and is at level 3.
        int i = 0;
        for (int j = 0; j < codigoMerc.length(); j++) {
            if (codigoMerc.charAt(j) == '.')
                i++;
        }
        return i;
    }

    public boolean consultaPorIP(ChaveString codComponente, String ip)
            throws ExcecaoErroCAD {
        // Forwards the component code and IP to the configuration helper.
        return buscConfComp.consultaPorIP(codComponente, ip);
    }

    public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido(
            ChaveTransacao chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        // Loads through buscaTransacaoVendaComPedido, which rejects other transaction kinds, and
        // returns its data.
        return (DadosTransVendaComPedido) buscaTransacaoVendaComPedido(chave,
                sessao).getDados();
    }

    public String buscaDescricaoPlanoPagamentoFormaRecebimento(int codPlano,
            int codForma, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        // The plan's name is returned only when the plan accepts the given payment-form code;
        // otherwise ExcecaoObjetoInexistente is thrown, the same as for an unknown plan.
        String result = "";
        PlanoPagamento plano = buscaPlanoPagamento(new ChaveInteira(codPlano),
                sessao);
        if (plano.existeFormaRecebimento(codForma)) {
            result = plano.getNome();
            return result;
        } else
            throw new ExcecaoObjetoInexistente();
    }

    public TransVendaComPedido buscaTransacaoVendaComPedido(
            ChaveTransacao chave, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        // Direct EP register read; a transaction of any other class is reported as not found.
        Transacao trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
        if (trans instanceof TransVendaComPedido)
            return (TransVendaComPedido) trans;
        else
            throw new ExcecaoObjetoInexistente();
    }

    public ChaveTransacao getIdentificadorTransacao(String loja)
            throws ExcecaoErroCAD {
        // Builds the key of the next transaction of a store: the identifier comes from the store's
        // transaction log inside a transaction on that store's bank, and is parsed as an int into
        // the key together with the Data filled below, an empty string and the store.
        String result = "";
        TLog cadastroTransacoes;
        try {
            cadastroTransacoes = getConcentradorCadastros()
                    .getCadastroTransacoesPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja)
                    .beginTransaction(7);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        result = cadastroTransacoes.getIdentificadorPorLoja(loja);
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja)
                    .commitTransaction();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        // The Data is filled with the constant day, month and year set below; each setter's
        // exceptions are ignored, so the key receives whatever values the Data holds afterwards.
        Data dataHoje = new Data();
        try {
            dataHoje.setDia(5);
        } catch (ExcecaoDiaInvalido e) {
        }
        try {
            dataHoje.setMes(3);
        } catch (ExcecaoMesInvalido e) {
        } catch (ExcecaoDiaInvalido e) {
        }
        try {
            dataHoje.setAno(1901);
        } catch (ExcecaoDiaInvalido e) {
        } catch (ExcecaoAnoInvalido e) {
        }
        // result must be numeric text, since Integer.parseInt is applied to it without a catch.
        return new ChaveTransacao(dataHoje, "", Integer.parseInt(result), loja);
    }

    /**
     * Retorna o trecho do codigo apos o ultimo ponto; "0" para codigo vazio.
     */
    private String pegaCodigoUltimoNivel(String codigoMercadologico) {
        int nivel = 1, ultimoNivel;
        // Walks the code counting dots and keeps only characters seen once the count reaches the
        // last level; "01.003.045" yields "045" and a code ending in a dot yields "".
        String resultado = "";
        ultimoNivel = verificaPontos(codigoMercadologico) + 1;
        if (!codigoMercadologico.equals("")) {
            for (int i = 0; i < codigoMercadologico.length(); i++) {
                if (codigoMercadologico.charAt(i) == '.') {
                    nivel += 1;
                } else {
                    if (nivel == ultimoNivel) {
                        resultado += codigoMercadologico.charAt(i);
                    }
                }
            }
        } else {
            resultado = "0";
        }
        return resultado;
    }

    /**
     * Product helper used by the product lookups below.
     */
    private BuscadorDadosProduto buscDadosProd =
        BuscadorDadosProduto.getMyInstance();

    /**
     * Busca o numero máximo de parcelas de um plano específico
     *
     * @param chave O identificador do plano de pagamento
     * @param sessao
     * @return O máximo de parcelas do plano.
     */

    public int buscaNumeroMaximoParcelasPlano(int chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        // Each plan class exposes its instalment limit through a different getter, hence the
        // instanceof chain; the checks run in the order shown, so a plan matching more than one
        // class takes the first branch. Plans of any other class give 0.
        int result = 0;
        com.fensaro.info.planosPagamentos.PlanoPagamento plano =
                buscaPlanoPagamento(new ChaveInteira(chave), sessao);
        if (plano instanceof PlanosAPrazoEncargosExternos) {
            PlanosAPrazoEncargosExternos planoPrazoExt =
                    (PlanosAPrazoEncargosExternos) plano;
            result = planoPrazoExt.getNumeroMaximoParcelas();
        } else if (plano instanceof PlanoNumeroParcelasFixas) {
            PlanoNumeroParcelasFixas planoFixa =
                    (PlanoNumeroParcelasFixas) plano;
            result = planoFixa.getQtdeParcelas();
        } else if (plano instanceof PlanoNumeroParcelasFixasPorFaixa) {
            PlanoNumeroParcelasFixasPorFaixa planoFixaFaixa =
                    (PlanoNumeroParcelasFixasPorFaixa) plano;
            result = planoFixaFaixa.getQtdParcelas();
        } else if (plano instanceof PlanoNumeroParcelasVariaveis) {
            PlanoNumeroParcelasVariaveis planoVar =
                    (PlanoNumeroParcelasVariaveis) plano;
            result = planoVar.getNumeroMaxParcelas();
        }
        return result;
    }

    /**
     * Este método retorna o próximo identificador de transação, a partir do último NSU
     * de acordo com o PDV, Data e Loja passados como parâmetro.
     *
     * @param loja - Identificador da Loja
     * @param data - Data consulta
     * @param pdv - Identificador da PDV
     * @return O próximo identificador de transação
     * @throws ExcecaoErroCAD
     */
    
    public int getIdentificadorTransacaoVendaComPedido(String loja, Data data, String pdv) throws
        ExcecaoErroCAD {
        // Next identifier of a sale-with-order transaction: the last NSU for the store, PDV and
        // date is read from the store's sales log inside a transaction on that store's bank.
        int result = 0;
        
        TLogVenda cadastroTransacoes;
        try {
            cadastroTransacoes =
                    getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADOpcaoInvalida ex) {
            throw new ExcecaoErroCAD(ex);
        }
        result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
        // Identifiers stay in the 100000 range: a last NSU below 100000 is offset by 100000 (0
        // gives 100000, 42 gives 100042), and one at or above it is incremented by one (100041
        // gives 100042).
        if(result < 100000){
            result += 100000; 
        }else{
            result++;
        }
        
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return result;

    }

    /**
     * Busca os dados de uma transação de Saída de Operador da loja
     * referente ao FECHAMENTO do ciclo 'X'.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto DadosTransSaidaOperador contendo as informações da
     *         transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD           Ocorreu uma falha não esperada com o
     *                                  subsistema CAD.
     */
    public DadosTransSaidaOperador
            buscaDadosFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado{
        // Loads through buscaFechamentoX, which rejects other transaction kinds, and returns its
        // data.
        return (DadosTransSaidaOperador) buscaFechamentoX(chave, sessao).getDados();
    }

    /**
     * Busca uma transação de Saída de Operador da loja referente ao
     * FECHAMENTO do ciclo 'X'.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto TransSaidaOperador contendo toda a informação da
     *         transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD           Ocorreu uma falha não esperada com o
     *                                  subsistema CAD.
     */
    public TransSaidaOperador
            buscaFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado{
        // Direct EP read; anything that is not a TransSaidaOperador is reported as not found.
        Transacao trans =
                FabricaDALEP.getCadastroTransacoes().busca(chave);
        if (!(trans instanceof TransSaidaOperador)) {
            throw new ExcecaoObjetoInexistente();
        } else {
            return (TransSaidaOperador) trans;
        }

    }

    /**
     * Este método retorna o próximo identificador de transação, a partir do último NSU
     * de acordo com o PDV, Data e Loja passados como parâmetro.
     *
     * @param loja - Identificador da Loja
     * @param data - Data consulta
     * @param pdv - Identificador da PDV
     * @return O próximo identificador de transação
     * @throws ExcecaoErroCAD
     */
    public int getIdentificadorTransacaoFechamentoX(String loja, Data data, String pdv) throws
        ExcecaoErroCAD {
        // Same NSU rule as getIdentificadorTransacaoVendaComPedido, but read from the store's
        // general transaction log obtained by getCadastroTransacoesPorLoja rather than its sales
        // log.
        int result = 0;
        TLog cadastroTransacoes;
        try {
            cadastroTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADOpcaoInvalida ex) {
            throw new ExcecaoErroCAD(ex);
        }
        result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
       
        // Below 100000 the NSU is offset by 100000; at or above it, it is incremented by one.
        if(result < 100000){
            result += 100000;                
        }else{
            result++;
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return result;


    }

    /**
     * Busca o serviço da SP da loja a partir do IP e da porta cadastrados.
     * @param chaveLoja
     * @return Uma instancia de Servico
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public Servico buscaServicoSc(ChaveString chaveLoja) throws ExcecaoObjetoInexistente,
        ExcecaoErroCAD, ExcecaoParametroInvalido {
        // Builds the service address of a store from its registered IP and port, the port
        // converted to text for Servico. The store is read directly from the repository, without
        // authorization or a transaction.
        Loja loja;
        if (repositorioLojas == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("error initialization cadLojas"));
        loja = repositorioLojas.busca(chaveLoja);
        Servico serv = null;
        String ip = loja.getNumeroIPSPLoja();
        System.out.println("SpConsultaDados:buscaServicoSc()->ip=" + ip);
        int port = loja.getPortaSPLoja();
        System.out.println("SpConsultaDados:buscaServicoSc()->port=" + port);
        serv = new Servico(new Host(ip), port + "");
        return serv;
    }

    /**
     * Retorna a descrição do componente de configuração com tipo igual a '01'
     * (PDV).
     *
     * @param chave O identificador do componente de configuração
     * @param sessao
     * @return A descrição do componente de configuração
     */
    public String buscaDescricaoConfPDV(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        ConfComponente conf =
                buscaConfComponente(new ChaveString(chave), sessao);
        // Only configurations whose type is "01" qualify; any other type raises
        // ExcecaoObjetoInexistente.
        if (conf.getTipo().equals("01")) {
            String result = conf.getNomeComponente();
            return result;
        } else {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Busca o nome do vendedor pelo seu id usuario
     * @param idUsuario Id do usuario que vendeu
     * @param sessao Sessao do componente.
     * @return String com o nome do vendedor
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
     * @throws com.fensaro.services.exceptions.ExcecaoErroCAD
     * @throws com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado
     */
    public String buscaNomeUsuarioVendedor(String idUsuario,SessaoComponente sessao) throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        
        CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaNomeUsuarioVendedor");
        // Forwards the user id to the user helper's seller-name lookup.
        return buscUsuario.buscaNomeUsuarioVendedor(idUsuario, sessao);
    }

    private CSIBigDecimal buscaPercentual(Produto prod){
        // Tax percentage for a product's transaction data: zero when it has no front-store fiscal
        // category, when no fiscal figure exists, or when the figure's situation is not "T". ICMS
        // categories are searched with the fixed "512" code and the default fiscal location; every
        // other category is cast to CategoriaFiscalISS and searched by location alone.
        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
        FiguraFiscalISS fig;
        CSIBigDecimal percent = CSIBigDecimal.getZero();
        if(catFis == null){
            return percent;
        }
        
        
        try {
            if(catFis.getTipo().equals("ICMS")){
               fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512",LocalFiscal.LOCAL_DEFAULT);
            }else{
               fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(LocalFiscal.LOCAL_DEFAULT);
            }
            // Only situation "T" carries a percentage; for other situations the zero set above is
            // returned.
            if(fig.getSituacaoTributaria().equals("T")){
               percent = fig.getPercentualImposto().getPercentual().getPercentual();
            }
        } catch (ExcecaoFiguraFiscalInexistente ex) {
            // Sem figura fiscal, o percentual fica zero.
        }
    
        return percent;
    }

    /**
     * Busca DadosProduto por codExterno, codGeral ou codAutomacao, nessa ordem.
     * @param chave codExterno, codGeral ou codAutomacao
     * @param sessao
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou
     * concentrador.
     * @throws ExcecaoErroCAD Erro de CAD.
     * @throws ExcecaoEventoNaoAutorizado Metodo não está autorizado no ACS.
     * @throws ExcecaoDigitoInvalido digito invalido
     * @throws ExcecaoCodigoInvalido codigo invalido
     * @return DadosProdutoEP
     */
    public DadosProdutoEP buscaDadosProduto(String chave, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
               ExcecaoDigitoInvalido, ExcecaoCodigoInvalido {
        
        CSIDebug.println("SPBuscaDadosPorChaveRel::buscaDadosProduto(" + chave + ")-INICIO");

        // Resolves a product from one key tried as external code, then general code, then
        // automation code, and returns its data with the fiscal category description rewritten the
        // same way as in buscaDadosMercadologico.
        DadosProdutoEP resultado = null;
        boolean buscarPeloCodAutomacao = false;
        // Primeiro verificar no codExterno
        if (buscDadosProd.consultaPorCodExterno(chave)) {
            // External codes are checked on the key exactly as given.
            resultado = (DadosProdutoEP)buscDadosProd.buscaProdutoPorCodExterno(chave).getDados();
        }
        else {
            // For the general and automation code attempts the last character of the key is
            // dropped first, so "12345" is tried as "1234" in both.
            chave = chave.substring(0, chave.length()-1);
            // Segundo, verificar no codGeral.
            try {
                // An invalid or unknown general code does not fail the lookup; it only switches to
                // the automation-code attempt.
                CodGeral codGeral = new CodGeral(chave);
                
                if (buscDadosProd.consulta(codGeral)) {
                    resultado = (DadosProdutoEP)buscDadosProd.buscaProduto(codGeral).getDados();
                }
                else {
                    buscarPeloCodAutomacao = true;
                }
            }
            catch (ExcecaoDigitoInvalido e) {
                buscarPeloCodAutomacao = true;
            }
            catch (ExcecaoCodigoInvalido e) {
                buscarPeloCodAutomacao = true;
            }
            catch (ExcecaoObjetoInexistente e) {
                buscarPeloCodAutomacao = true;
            }
            
            if (buscarPeloCodAutomacao) {
                boolean possuiApenasCaracteresNumericos = true;
                // The automation code is tried only when the shortened key is made of '0' to '9'
                // alone; otherwise the lookup ends with ExcecaoObjetoInexistente("PR53").
                for (int i = 0; i < chave.length(); i++) {
                    if (chave.charAt(i) < '0' || chave.charAt(i) > '9') {
                        possuiApenasCaracteresNumericos = false;
                        break;
                    }
                }
                
                if (possuiApenasCaracteresNumericos) {
                    resultado =
                        (DadosProdutoEP)buscDadosProd.buscaProdutoPorCodAutomacao(new CodAutomacao(chave)).getDados();
                }
                else {
                    //throw exceção.
                    throw new ExcecaoObjetoInexistente("PR53");
                }
            }
        }

        /**
         * Modificando a descrição da categoria do produto para que apareça o percentual ou simplificado.
         */
        if (resultado != null && resultado.getCategoriaFrenteLoja() != null && resultado.getCategoriaFrenteLoja().getDescricao() != null) {
            // Same rewrite as in buscaDadosMercadologico: labels are copied from descCat, values
            // become a formatted percentage for entries ending in '&' or a localized situation
            // text, and descTemp masks each consumed hyphen and comma with '*' so positions stay
            // aligned.
            String descCat = resultado.getCategoriaFrenteLoja().getDescricao();
            int indice;
            // Pegar a posição do [, início da descrição.
            int pos = descCat.indexOf("[");
            indice = pos;
            String descricaoCat = "";
            String descTemp = descCat;
            // Separar código da categória;
            int indTemp = descTemp.indexOf("-");
            descTemp =
                    descTemp.substring(0, indTemp) + "*" + descTemp.substring(indTemp + 1, descTemp.length());
            // Verificar se há uma vírgula, para fazer a divisão por figura fiscal.
            if (pos != -1) {
                int posVirgula = descTemp.indexOf(",");
                while (posVirgula != -1) {
                    int posInicioPerc = descTemp.indexOf("-");
                    // Viu a vírgula, agora verifica se achou um &.
                    if (descTemp.charAt(posVirgula - 1) == '&') {
                        // Então verifica como fica o percentual.
                        int posFimPercent = posVirgula - 1;
                        String descAux =
                                descTemp.substring(posInicioPerc + 1, posFimPercent);
                        CSIBigDecimal valorPerc = new CSIBigDecimal(descAux.trim());
                        descricaoCat +=
                                descCat.substring(pos + 1, posInicioPerc + 1) + sessao.getParametrosInternacionalizacao().formataPercentualSimples(valorPerc) +
                                ", ";
                    } else {
                        // Ficará com o tamanho padrão.
                        String descAux =
                                descTemp.substring(posInicioPerc + 1, posVirgula);
                        String cte = "";
                        if (descAux.trim().equals("F"))
                            cte = "FIGURA_SIT_TRIB_FONTE";
                        else if (descAux.trim().equals("N"))
                            cte = "FIGURA_SIT_NAO_TRIB";
                        else
                            cte = "FIGURA_SIT_ISENTO";
                        descricaoCat +=
                                descCat.substring(pos + 1, posInicioPerc + 1) +
                                MensagensClient.getDescricao(cte,
                                                             sessao.getParametrosInternacionalizacao().getLocale()) +
                                ", ";
                        // Fim verificar como figura o percentual.
                    }
                    descTemp =
                            descTemp.substring(0, posInicioPerc) + "*" + descTemp.substring(posInicioPerc + 1,
                                                                                            descTemp.length());
                    pos = posVirgula;
                    // Procura o próximo.
                    descTemp =
                            descTemp.substring(0, posVirgula) + "*" + descTemp.substring(posVirgula + 1,
                                                                                         descTemp.length());
                    posVirgula = descTemp.indexOf(",");
                }

            }
            // When no comma-terminated entry exists, str stays empty and the description is cut to
            // its prefix through '[' followed by "]".
            String str = "";
            if (descricaoCat.length() > 0)
                str = descricaoCat.substring(0, descricaoCat.length() - 2);
            descCat = descCat.substring(0, indice + 1) + str + "]";
            resultado.getCategoriaFrenteLoja().setDescricao(descCat);
        }

        CSIDebug.println("SPBuscaDadosPorChaveRel::buscaDadosProduto(" + chave + ")-FIM");
        return resultado;
    }

    /**
     * Monta um objeto TelaPDV com os dados de um Template de Tela de PDV.
     * @param tipo - O id do template que se deseja carregar.
     * @param sessao
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoEventoNaoAutorizado
     * @return Um DadosTelaPDV construido a partir dos dados fornecidos
     */
    public DadosTelaPDV buscaDadosTemplateTelaPDV(String tipo, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("** SpBuscaDadosPorChave: buscaDadosTemplateTelaPDV(): INICIO");
        DadosTelaPDV dados = null;
        CSIDebug.println("** SpBuscaDadosPorChave: buscaDadosTemplateTelaPDV(): dados-> " +
            tipo);
        try {
            // Reads a screen template by its id from the TemplateTelasPDV created in the
            // constructor; a read failure is reported as ExcecaoObjetoInexistente carrying the
            // original code and cause.
            dados = templateTelas.readTelaPDV(tipo);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoObjetoInexistente(e.getCodigo(), e);
        }
        return dados;
    }

    /**
     * Esse método retorna uma instância de Produto (podendo ser, portanto, um
     * produto composto).
     *
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Uma instância de Produto.
     */
    public ProdutoEP buscaProduto(CodGeral chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    
        // Forwards the general code to the product helper.
        return buscDadosProd.buscaProduto(chave);

    }

    /**
     * Esse método retorna uma instância de Produto (podendo ser, portanto, um
     * produto composto).
     *
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Uma instância de Produto.
     */
    public ProdutoEP buscaProduto(CodAutomacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    
        // Forwards the automation code to the product helper.
        return buscDadosProd.buscaProdutoPorCodAutomacao(chave);
    }

    /**
     * Este método retorna um Produto Normal.
     * @param chave A identificação do produto (código geral).
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador.
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Um produto do tipo NORMAL (0).
     */
    public ProdutoEP buscaProdutoNormal(CodGeral chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        // Only products whose tipo() is 0 are returned; any other type raises
        // ExcecaoObjetoInexistente with the three values shown.
        ProdutoEP produto = buscaProduto(chave, sessao);
        if (produto.tipo() != 0) {
            //levantar inexistente
            throw new ExcecaoObjetoInexistente(
                                                "PRODUTO_INEXISTENTE",
                                               "produtos.bd",
                                               "Não existe um produto do tipo NORMAL com este código");
        }
        return produto;
    }

    /**
     * Busca os dados de uma transação de Fechamento de Dia da Loja, de acordo com chave
     * passada como parâmetro.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto DadosTransFechamentoZ contendo toda a informação da
     * transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD Ocorreu uma falha não esperada com o subsistema CAD.
     */
    public DadosTransFechamentoZ
            buscaDadosFechamentoZ(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        // Loads through buscaFechamentoZ, which rejects other transaction kinds, and returns its
        // data.
        return (DadosTransFechamentoZ) buscaFechamentoZ(chave, sessao).getDados();
    }

    /**
     * Busca uma transação de Fechamento de Dia da Loja.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto TransFechamentoZ contendo toda a informação da
     * transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD Ocorreu uma falha não esperada com o subsistema CAD.
     */
    public TransFechamentoZ
            buscaFechamentoZ(ChaveTransacao chave, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
        // Direct EP read; anything that is not a TransFechamentoZ is reported as not found.
        Transacao trans =
                FabricaDALEP.getCadastroTransacoes().busca(chave);
        if (!(trans instanceof TransFechamentoZ)) {
            throw new ExcecaoObjetoInexistente();
        } else {
            return (TransFechamentoZ) trans;
        }

    }

    /**
     * Este método retorna o próximo identificador de transação, a partir do último NSU
     * de acordo com o PDV, Data e Loja passados como parâmetro.
     *
     * @param loja - Identificador da Loja
     * @param data - Data consulta
     * @param pdv - Identificador da PDV
     * @return O próximo identificador de transação
     * @throws ExcecaoErroCAD
     */

    public int getIdentificadorTransacaoFechamentoZ(String loja, Data data, String pdv) throws
        ExcecaoErroCAD {
        // Same NSU rule and store general log as getIdentificadorTransacaoFechamentoX.
        int result = 0;
        TLog cadastroTransacoes;
        try {
            cadastroTransacoes =
                    getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADOpcaoInvalida ex) {
            throw new ExcecaoErroCAD(ex);
        }
        result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
        if(result < 100000){
            result += 100000;
        }else{
            result++;
        }
        try {
            getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
        } catch (ExcecaoCADFatal ex) {
            throw new ExcecaoErroCAD(ex);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
            throw new ExcecaoErroCAD(ex);
        }
        return result;
    }

    /**
     * Esse método retorna uma instância de Produto (podendo ser, portanto, um
     * produto composto).
     *
     * @throws ExcecaoObjetoInexistente Objeto não existente local ou concentrador.
     * @throws ExcecaoErroCAD Erro de CAD. (I/O ou Não esperado).
     * @throws ExcecaoEventoNaoAutorizado Método não está autorizado no ACS.
     * @return Uma instância de Produto.
     */
    public ProdutoEP buscaProduto(String codExterno, SessaoComponente sessao) throws
            ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado {
                
        // Forwards the external code to the product helper.
        return buscDadosProd.buscaProdutoPorCodExterno(codExterno);
    }

    public MercadologicoTransacao buscaMercadologicoTransacao(String chave, SessaoComponente sessao,
                                                              String uf)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                   ExcecaoEventoNaoAutorizado {
        CSIDebug.println("SpConsultaDados:buscaDadosMercadologico() -> Vou buscar os dados.",
                         3);
        MercadologicoTransacao merc;
        try {
            // Resolves the node through buscaMercadologico, with its optional authorization, and
            // asks it for the transaction view for the state uf; a missing fiscal figure is
            // reported as ExcecaoObjetoInexistente.
            merc =
buscaMercadologico(new ChaveString(chave), sessao).getMercadologioTransacao(uf);
        } catch (ExcecaoFiguraFiscalInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        return merc;
    }

    /**
     * Busca os dados de uma transação de Cancelamento de Venda.
     *
     * @param chave Chave contendo a identificação da Transação.
     * @return Um objeto DadosTransCancComReceb contendo toda a informação da
     *         transação.
     * @throws ExcecaoObjetoInexistente Transação inexistente.
     * @throws ExcecaoErroCAD           Ocorreu uma falha não esperada com o
     *                                  subsistema CAD.
     */
    public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(ChaveTransacao chave,
                                                                       SessaoComponente sessao)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                   ExcecaoEventoNaoAutorizado {
        // Loads through buscaTransacaoCancelamentoVenda and returns its data.
        return (DadosTransCancComReceb) buscaTransacaoCancelamentoVenda(chave,
                                                                        sessao).getDados();
    }

	public TransCancComReceb buscaTransacaoCancelamentoVenda(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
		ExcecaoEventoNaoAutorizado
	{
		// Direct EP read; any other transaction class is reported as not found.
		Transacao trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
		if (trans instanceof TransCancComReceb)
		{
			return (TransCancComReceb) trans;
		}
		throw new ExcecaoObjetoInexistente();
	}

	public int getIdentificadorTransacaoCancelamentoVenda(String loja, Data data, String pdv) throws ExcecaoErroCAD
	{
		// Next cancellation identifier from the store's general transaction log, using the 100000
		// rule below; the value is returned only after the commit.
		int result = 0;
		TLog cadastroTransacoes;
		try
		{
			cadastroTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
		// identifiers start at 100000
		if (result < 100000)
		{
			result += 100000;
		}
		else
		{
			result++;
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			return result;
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Vector buscaDadosFormasRecebimento(int codigo, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException
	{

		// Returns a two-element Vector: the form's DadosFormasRecebimento at index 0 and, at index
		// 1, a Boolean that is true only when the SP configuration could be read and the bordero
		// repository reports a bordero for this form code.
		ChaveInteira chave = null;
		FormasRecebimento forma = null;
		boolean resp;
		ConfSpServers confSP = null;

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento(" + codigo + ")::INICIO");
		Vector formas = new Vector();
		chave = new ChaveInteira(codigo);
			
		resp = false;
		// buscaFormasRecebimento returns null instead of throwing for errors other than not-found;
		// that null is reported here as ExcecaoObjetoInexistente.
		forma = buscaFormasRecebimento(chave, sessao);
		if (forma == null)
		{
				throw new ExcecaoObjetoInexistente();
		}
		try
		{
					// The configuration is read only to decide whether borderos are consulted; a
					// read failure leaves confSP null and the flag false.
					confSP = buscaConfSP();
		}
		catch (ExcecaoLocal e)
		{
				confSP = null;
		}

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::BUSCOU");

		if (confSP != null)
		{
					String codigoForma = String.valueOf(codigo);

					// The bordero lookup takes the form code as text, so 7 becomes "7".
					resp = repositorioBorderos.consultaBorderoPorCodigoForma(codigoForma);
		}

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::VERIFICOU BORDERO");

		formas.add((DadosFormasRecebimento)forma.getDados());
				
		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::ADICIONOU");

		Boolean bool = new Boolean(resp);

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::CRIOU BOOLEAN");

		formas.add(bool);

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::VAI RETORNAR");

		return formas;
	}

	public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String produto, String loja, String serial, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CodGeral codGeral = null;
		ProdutoEP prod = null;
		try
		{
			// Finds the product for a serial-number lookup: the string is first tried as a general
			// code; when that code is invalid or unknown, it is looked up as an external code and
			// the product's own general code from getNscu() goes into the key.
			codGeral = new CodGeral(produto);
			prod = buscaProduto(codGeral, sessao);
		}
		catch (ExcecaoDigitoInvalido e)
		{
			prod = buscaProduto(produto, sessao);
			codGeral = prod.getNscu();
		}
		catch (ExcecaoCodigoInvalido e)
		{
			prod = buscaProduto(produto, sessao);
			codGeral = prod.getNscu();
		}
		catch (ExcecaoObjetoInexistente e)
		{
			prod = buscaProduto(produto, sessao);
			codGeral = prod.getNscu();
		}
		try
		{
			// The key combines the general code, store and serial; an ExcecaoDadoInvalido raised
			// in this block is reported as not found, keeping its code.
			ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(codGeral, loja, serial);
			return (DadosProdutoSerialNumber) buscaProdutoSerialNumber(chave, sessao).getDados();
		}
		catch (ExcecaoDadoInvalido e)
		{
			throw new ExcecaoObjetoInexistente(e.getCodigo(), e);
		}
	}

	public DadosTransacaoPagamento buscaDadosTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Loads through buscaTransacaoPagamento and returns its data.
		return (DadosTransacaoPagamento) buscaTransacaoPagamento(chave, sessao).getDados();
	}

	public ProdutoSerialNumber buscaProdutoSerialNumber(ChaveProdutoSerialNumber chave, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Serial lookups are per store: both the register and the bank come from the store code in
		// the key, and the optional authorization uses event types 4 and 148.
		String loja = chave.getCodLoja();
		CadastroProdutoSerialNumber cadastroProdutoSerial;
		try
		{
			cadastroProdutoSerial = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).beginTransaction(6);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		if (realizaControleAcesso)
		{
			boolean aut;
			String evento;
			try
			{
				evento = this.montaEvento(4, 148);
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				aut = this.getControleEventos().autorizaOperacao(evento, codFuncao);
				if (!aut)
				{
					try
					{
						getConcentradorCadastros()
							.getCadastroBancoProdutoSerialNumberPorLoja(loja)
							.rollbackTransaction();
					}
					catch (ExcecaoCADFatal e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		ProdutoSerialNumber resultado = null;
		try
		{
			// Not-found is rethrown after rolling back the store's bank; the result is returned
			// only after the commit below.
			resultado = cadastroProdutoSerial.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).rollbackTransaction();
			}
			catch (ExcecaoCADFatal e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).commitTransaction();
			return resultado;
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
	}

	public TransacaoPagamento buscaTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Direct EP read; any other transaction class is reported as not found.
		Transacao trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
		if (trans instanceof TransacaoPagamento)
		{
			return (TransacaoPagamento) trans;
		}
		throw new ExcecaoObjetoInexistente();
	}

	public int getIdentificadorTransacaoPagamento(String loja, Data data, String pdv) throws ExcecaoErroCAD
	{
		// Next payment-transaction identifier, using the same 100000 rule and store general log as
		// the cancellation variant.
		int result = 0;
		TLog cadastroTransacoes;
		try
		{
			cadastroTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
		// identifiers start at 100000
		if (result < 100000)
		{
			result += 100000;
		}
		else
		{
			result++;
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			return result;
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public String buscaDescricaoProdutoCodExterno(String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// The complete description of the product found by its external code.
		return buscaProduto(codigo, sessao).getDescricaoCompleta();
	}

	public DadoProdutoTransacao buscaDadoProdutoTransacao(String chave, SessaoComponente sessao, String loja)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoDigitoInvalido, ExcecaoCodigoInvalido
	{
		// Builds the transaction data for a product sold in a store. The store's UF, taken from
		// its address, selects the fiscal figure used for each item's tax entry; composite
		// products also carry one entry per component.
		CSIDebug.println("SpBuscaDadosPorChave.buscaDadoProdutoTransacao loja : " + loja);
		// The store lookup runs first, so an unknown store fails the call before any product is
		// searched.
		String UF = buscaDadosLoja(loja, sessao).getEndereco().getValor().getUF();
		CSIDebug.println("SpBuscaDadosPorChave.buscaDadoProdutoTransacao UF: " + UF);
		DadoProdutoTransacao resultado = null;
		ProdutoEP prod = null;
		boolean buscarPeloCodAutomacao = false;
		try
		{
			// The key is tried as a general code and, if invalid or unknown, as an automation
			// code; no character is dropped here.
			prod = buscaProduto(new CodGeral(chave), sessao);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			buscarPeloCodAutomacao = true;
		}
		catch (ExcecaoDigitoInvalido e)
		{
			buscarPeloCodAutomacao = true;
		}
		catch (ExcecaoCodigoInvalido e)
		{
			buscarPeloCodAutomacao = true;
		}
		if (buscarPeloCodAutomacao)
		{
			prod = buscaProduto(new CodAutomacao(chave), sessao);
		}
		System.out.println("### SPbuscaDadosPorChave -> 1");
		ProdutoTransacao prodEsp = null;
		ConjuntoProdutoTransacao prodsAgregado = new ConjuntoProdutoTransacao();
		ConjuntoProdutoTransDescAcrescimo prodsCesta = new ConjuntoProdutoTransDescAcrescimo();
		// Aggregated products get one ProdutoTransacao per component; a component already present
		// in the set is skipped, since ExcecaoObjetoJaExistente is ignored.
		if (prod instanceof ProdutoAgregadoEP)
		{
			ProdutoAgregadoEP agregado = (ProdutoAgregadoEP) prod;
			Enumeration e = agregado.consultaProduto();
			while (e.hasMoreElements())
			{
				Produto subProd = ((ProdutoEP) e.nextElement()).getProduto();
				try
				{
					prodsAgregado.inclui(
						subProd.getProdutoTransacao(null, buscaPercentual(subProd), buscaEntrada(subProd, UF), null, null, null));
				}
				catch (ExcecaoObjetoJaExistente e1)
				{
				}
			}
		}
		else if (prod instanceof CestaEP)
		{
			// Basket components also carry their discount, quantity and basket description in a
			// ProdutoTransDescAcrescimo; duplicates are skipped the same way.
			CestaEP cesta = (CestaEP) prod;
			Enumeration e = cesta.consultaProduto();
			while (e.hasMoreElements())
			{
				ProdutoDescontoAcrescimoEP subProd = (ProdutoDescontoAcrescimoEP) e.nextElement();
				ProdutoTransacao trans =
					subProd.getProdutoEP().getProduto().getProdutoTransacao(
						null,
						buscaPercentual(subProd.getProdutoEP().getProduto()),
						buscaEntrada(subProd.getProdutoEP().getProduto(), UF),
						null,
						null,
						null);
				ProdutoTransDescAcrescimo prodTransDesc = new ProdutoTransDescAcrescimo(trans, subProd.getDesconto());
				prodTransDesc.setQtde(subProd.getQtde());
				prodTransDesc.setDescricaoCesta(subProd.getDescricaoCesta());
				try
				{
					prodsCesta.inclui(prodTransDesc);
				}
				catch (ExcecaoObjetoJaExistente e1)
				{
				}
			}
		}
		// Only the first automation code of the product, if any, goes into the transaction data;
		// with none, null is passed.
		Enumeration enumer = prod.consultaCodAutomacao();
		CodAutomacao codigo = null;
		if (enumer.hasMoreElements())
		{
			codigo = (CodAutomacao) enumer.nextElement();
		}
		Produto produto = prod.getProduto();
		// The main entry receives the product's automation code, percentage and tax entry, null
		// for prodEsp, and the aggregate and basket sets, which stay empty for simple products.
		resultado = produto.getProdutoTransacao(codigo, buscaPercentual(produto), buscaEntrada(produto, UF), prodEsp, prodsAgregado, prodsCesta).getDado();
		System.out.println("### SPbuscaDadosPorChave -> 13");
		return resultado;
	}

	private String buscaEntrada(Produto prod, String UF)
	{
		// Tax entry text for a product in a UF: for a figure with situation "T" it is the key
		// string of its tax percentage, otherwise the situation code itself. It is null when the
		// product has no front-store category or no figure exists, in which case the stack trace
		// is printed.
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : catFis = " + catFis);
		CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : UF = " + UF);
		String entrada = null;
		if (catFis != null)
		{
			try
			{
				FiguraFiscalISS fig;
				// ICMS figures are searched by the fixed "512" code plus the UF; every other
				// category is cast to CategoriaFiscalISS and searched by UF alone.
				if (catFis.getTipo().equals("ICMS"))
				{
					CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : 1 ");
					fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512", UF);
				}
				else
				{
					CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : 2 ");
					fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(UF);
				}
				if (fig.getSituacaoTributaria().equals("T"))
				{
					entrada = fig.getPercentualImposto().getChaveString();
				}
				else
				{
					entrada = fig.getSituacaoTributaria();
				}
			}
			catch (ExcecaoFiguraFiscalInexistente e)
			{
				CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : ExcecaoFiguraFiscalInexistente ");
				e.printStackTrace();
			}
		}
		else
		{
			CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : catFis = " + catFis);
		}
		CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : entrada = " + entrada);
		return entrada;
	}

	public Usuario buscaUsuarioPorLogin(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuarioPorLogin");
		// Forwards the login key to the user helper.
		return buscUsuario.buscaUsuarioPorLoginPorChave(chave);

	}

	public DadosRelProdutoAgrupamento buscaDadosRelProdAgp(ChaveRelProd chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		// The product-grouping relation is read directly from the EP register and its transfer
		// object returned.
		return (DadosRelProdutoAgrupamento)FabricaDALEP.getCadastroRelProdutoAgrupamento().busca(chave).getDados();
		
	}

	public DadosRelProdutoFornecedor buscaDadosRelProdForn(ChaveRelProd chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		// The product-supplier relation is read directly from the EP register.
		return (DadosRelProdutoFornecedor)FabricaDALEP.getCadastroRelProdutoFornecedor().busca(chave).getDados();
	}

    /**
     * 
     * Busca os dados de um determinado relacionamento entre produto e referência/espécie.
     * O relacionamento deve estar cadastrado, caso contrário será lançada uma
     * ExcecaoObjetoInexistente.
     *
     * @param chave _ CodGeral produto, int ref
     * @return DadosRelProdutoReferencia
     * @throws ExcecaoObjetoInexistente - Caso o relacionamento não estiver cadastrado.
     * @throws ExcecaoErroCAD - Caso ocorra algum problema num acesso ao banco de dados.
     * 
     */
	public DadosRelProdutoReferencia buscaDadosRelProdRef( ChaveRelProd chave ) throws ExcecaoObjetoInexistente,
	                                                                                   ExcecaoErroCAD {
	    return ( DadosRelProdutoReferencia ) FabricaDALEP.getCadastroRelProdutoReferencia().busca( chave ).getDados();
	}

	public List buscaListaCodEAN( CodGeral codProd, String loja ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	    // All EAN codes registered for a product in a store, as a List from the EP register.
	    return FabricaDALEP.getCadastroMultiploEANPorLoja().buscaPorProdutoLoja( codProd, loja );
	}

	public MultiploEANPorLoja buscaMultEAN( Chave chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	    // A single EAN entry read directly from the EP register by its key.
	    return FabricaDALEP.getCadastroMultiploEANPorLoja().busca( chave );
	}

	public EventoRecebimentoExtensivel buscaEventoRecebimento(ChaveInteira chaveEventoRec, SessaoComponente sessao, Periodo validade) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		// Receipt events are looked up for a validity period; the third argument true is passed
		// unchanged to the register.
		return FabricaDALEP.getCadastroEventoRecebimento().busca( chaveEventoRec, validade, true );
	}

	/**Este mÉtodo serve para gerar identificadores de eventos de Recebimento.
	 */
	public String getIdentificadorEventoRecebimento() throws ExcecaoErroCAD {
		String idfEvRec = "";
		// emTr is true only between a successful begin and the commit, so a failure in the factory
		// call or in beginTransaction itself is rethrown without a rollback attempt.
		boolean emTr = false;
		IntBancoEP bancoEp = null;
		try {
			bancoEp = FabricaDALEP.getBancoEP();
			FabricaDALEP.getBancoEP().beginTransaction( 7 );
			emTr = true;
			idfEvRec = FabricaDALEP.getCadastroEventoRecebimento().getIdentificador()+"";
			FabricaDALEP.getBancoEP().commitTransaction();
			emTr = false;
			return idfEvRec;
		} catch ( ExcecaoErroCAD e ) {
			if (emTr)
				bancoEp.rollbackTransaction();
			throw e;
		} catch ( ExcecaoLocal e ) {
			if (emTr)
				bancoEp.rollbackTransaction();
			throw new ExcecaoErroCAD( e );
		} catch ( Throwable e ) {
			if (emTr)
				bancoEp.rollbackTransaction();
			// Any other throwable is wrapped in an ExcecaoLocal with an empty message and the
			// original as cause.
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
	}

    public DadosConfComponente buscaDadosConfComponentePorIP(String ip, SessaoComponente sessao)
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

    	CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponentePorIP() -> Vou buscar os dados. = "+ip, 3);
    	// Looks up the component configuration registered for an IP through
    	// buscaConfComponentePorIP and returns its transfer object.
    	DadosConfComponente dadosConf = (DadosConfComponente) buscaConfComponentePorIP(ip, sessao).getDados();
    	CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponentePorIP() -> Busquei os dados.", 3);
        return dadosConf;
    }

    public ConfComponente buscaConfComponentePorIP(String ip, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        // Forwards the IP to the configuration helper.
        return buscConfComp.buscaConfComponentePorIP(ip, sessao);
    }

	public int getQtdEventosComAmbiguidadeCodigoManual( ChaveInteira chave, SessaoComponente sessao ) throws ExcecaoErroCAD{
		// Forwards the key to the EP receipt-event register's count; no transaction is opened
		// here.
		return FabricaDALEP.getCadastroEventoRecebimento().getQtdEventosComAmbiguidadeCodigoManual( chave );
	}

	// Obtém o próximo código de evento de recebimento da sequence, dentro de uma transação.
	public int getIdEventoRecebimento() throws ExcecaoErroCAD {
		int cod_evento = 0;
		IntBancoEP bancoEP = null;
		// Every failure path rolls the EP bank back before rethrowing, with ExcecaoLocal and any
		// other throwable wrapped in ExcecaoErroCAD.
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			bancoEP.beginTransaction( 7 );
			cod_evento = FabricaDALEP.getCadastroEventoRecebimento().getCodEventoSequence();
			bancoEP.commitTransaction();
			return cod_evento;
		} catch ( ExcecaoErroCAD e ) {
			bancoEP.rollbackTransaction();
			throw e;
		} catch ( ExcecaoLocal e ) {
			bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD( e );
		} catch ( Throwable e ) {
			bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
	}
}
