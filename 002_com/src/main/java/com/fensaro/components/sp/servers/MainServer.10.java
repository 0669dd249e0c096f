/*
 * MainServer is one server object that answers many service interfaces at once, and almost every
 * method shown here forwards its arguments to one of six helper objects held in fields. Those
 * helpers split the work among general queries, store support data, data maintenance, access
 * control, SC support info and bordero/title queries. A few methods also reshape what comes back:
 * an array of keys becomes store codes, an Enumeration becomes a list, and exceptions from
 * identifier lookups become a result of 0. The helper fields, or the accessor methods that supply
 * them, must hold live objects before any call, because no method checks for null before
 * forwarding.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpBuscaInfoSc;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpConsultasBordero;
import com.fensaro.components.sp.SpManutencaoDados;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.accessControl.ControleAcesso;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.comm.servicosMainServer.IntCadastroCategoriasFiscais;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEmissorCupomFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEstadoMacroOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoX;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoZ;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFiguraFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFormasRecebimento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFuncao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroGrupoComponentes;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLocalFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMoedas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMontadora;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMultEANLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNaturezaOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNivelMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPercentualImposto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanejamentoVendas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanosPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRelProd;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntConsultasBordero;
import com.fensaro.services.comm.servicosMainServer.IntDescricoes;
import com.fensaro.services.comm.servicosMainServer.IntEntradaLote;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.comm.servicosMainServer.IntManutencaoBorderos;
import com.fensaro.services.comm.servicosMainServer.IntMaquinaProcessos;
import com.fensaro.services.comm.servicosMainServer.IntPrestacaoContas;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

/**
 * MainServer - Classe servidor principal
 */
public class MainServer implements IntQuery,
								   IntCadastroOpcaoMenu,
								   IntCadastroMercadologico,
								   IntCadastroNivelMercadologico,
								   IntCadastroProduto,
								   IntEntradaLote,
								   IntCadastroPlanosPagamento,
								   IntCadastroCategoriasFiscais,
								   IntCadastroTipoProduto,
								   IntCadastroItemGrupo,
								   IntCadastroEvento,
								   IntCadastroDicionario,
								   IntCadastroFormasRecebimento,
								   IntCadastroGrupoComponentes,
								   IntCadastroHistoricoCheque,
								   IntCadastroLayout,
								   IntCadastroRestricoesCheque,
								   IntCadastroMoedas,
								   IntCadastroConstanteBDUnidadeEmbalagem,
								   IntCadastroConstanteBDUnidadeQunatidadeProduto,
								   IntCadastroUsuario,
								   IntConfComponente,
								   IntControleAcesso,
								   IntCadastroFuncao,
								   IntCadastroTelaPDV,
								   IntCadastroConfComponente,
								   IntCadastroMontadora,
								   IntBrowserImagens,
								   IntSuporteComponente,
								   IntCadastroTipoPeriferico,
								   IntCadastroTecladoLayout,
								   IntCadastroPercentualImposto,
								   IntRotinasOperacionais,
								   IntCadastroSituacaoComponente,
								   IntCadastroNaturezaOperacao,
								   IntCadastroTransacao,
								   IntGeradorConsulta,
								   IntImportExport,
								   IntCadastroLocalFiscal,
								   IntCadastroFiguraFiscal,
								   IntServicosGeraisCadastrosSP,
								   IntDescricoes,
								   IntCadastroEstadoMacroOperacao,
								   IntCadastroPlanejamentoVendas,
								   IntCadastroLoja,
								   IntMaquinaProcessos,
								   IntCadastroTransacaoVenda,
								   IntConsultasBordero,
								   IntCadastroFechamentoX,
								   IntCadastroFechamentoZ,
								   IntCadastroTransacaoCancelamentoVenda,
								   IntCadastroTransacaoFechamentoLojaPDV,
								   IntCadastroTransacaoPagamento,
								   IntProcessListener,
								   IntManutencaoBorderos,
								   IntPrestacaoContas,
								   IntCadastroRelProd,
								   IntCadastroMultEANLoja,
								   IntCadastroEmissorCupomFiscal

{

	// Helper for general queries; consultaFechamentoZ is the only method here that uses it.
	private SpConsultaDados spConsultas;
	// Store support helper. buscaCodigosLojas reads this field directly, while buscaLojas reaches
	// the support object through getSpSuporte().
	private SpSuporteComponentes spSuporte;
	// Maintenance helper; it handles the bordero confirmation entry at the end of the class.
	private SpManutencaoDados spManutencao;
	// Access-control helper; it resolves which stores a session may access.
	private ControleAcesso spControleAcesso;
    // SC support-info helper. It is exposed as-is by getSpBuscaInfoSc and used by
    // buscaInfoSuporteComponenteLoja.
    private SpBuscaInfoSc spBuscaInfoSc;
    // Bordero/title query helper. Every bordero and title method below calls it directly, and its
    // exceptions reach the caller unchanged.
    private SpConsultasBordero spConsultasBordero;

	/**
	 * consultaProdutoEP - consulta desativada, sempre retorna false.
	 */
	public boolean consultaProdutoEP(String codProd)
		throws ExcecaoErroCAD, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		// codProd is never read, so no lookup runs and none of the declared exceptions can occur;
		// every input, null included, gives false.
		return false;
	}

	/**
	 * getIdentificadorProdutoEP - sempre retorna null.
	 */
	public String getIdentificadorProdutoEP(String codTipoProduto)
		throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
		// codTipoProduto is ignored, and callers must handle the null result themselves.
		return null;
	}

	public boolean consultaFechamentoZ(ChaveTransacao chave)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		// The key goes through unchanged, and any exception raised by the query helper reaches the
		// caller.
		return spConsultas.consultaFechamentoZ(chave);
	}

	/**
	 * getIdentificadorFechamentoZ - retorna 0 em caso de erro.
	 */
	public int getIdentificadorFechamentoZ(String loja, Data data, String codigoPDV)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {

		// The value starts at 0 and keeps it if the lookup throws, so a lookup result of 0 and a
		// failure look the same to the caller.
		int identificador = 0;
		try {
			identificador =
				this.getSpBuscaDadosPorChave().getIdentificadorTransacaoFechamentoZ(
					loja,
					data,
					codigoPDV);
		} catch (Exception e) {
			// The catch covers every Exception, including unchecked ones such as a
			// NullPointerException from a null loja. Because of that, the lookup can never surface
			// the declared checked exceptions; the only sign of a failure is the stack trace on
			// standard error.
			e.printStackTrace();
		}
		return identificador;
	}

	/**
	 * getIdentificadorFechamentoX - retorna 0 em caso de erro.
	 */
	public int getIdentificadorFechamentoX(String loja, Data data, String codigoPDV)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {

		// This goes to standard output on every call, unlike the CSIDebug tracing used elsewhere
		// in the class.
		System.out.println("mainServer Entrei");
		int identificador = 0;
		try {
			// Same pattern as the Z-closing lookup: any exception from this call is swallowed
			// below, and the method returns 0.
			identificador =
				this.getSpBuscaDadosPorChave().getIdentificadorTransacaoFechamentoX(
					loja,
					data,
					codigoPDV);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The logged value is 0 whenever the lookup failed, so it can be read alongside the stack
		// trace printed just above.
		System.out.println("mainServer " + identificador);
		return identificador;

	}

	public SpBuscaInfoSc getSpBuscaInfoSc() {
		// Returns the helper reference held in the field, which is null if the field was never
		// set.
		return spBuscaInfoSc;
	}

	/**
	 * buscaDescricaoConfPDV -> Busca a descricao do componente terminal
	 */
	public java.lang.String buscaDescricaoConfPDV(
		java.lang.String codTerminal,
		com.fensaro.services.accessControl.SessaoComponente sessao)
		throws
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado,
			com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException {
		// Looks up the terminal description through the by-key search helper. The session goes
		// along with the request, and errors such as a missing object or an unauthorised event
		// reach the caller.
		return this.getSpBuscaDadosPorChave().buscaDescricaoConfPDV(
			codTerminal,
			sessao);
	}
	

	/**
	 * buscaNomeUsuarioVendedor -> Busca o nome do usuario vendedor
	 */
	public java.lang.String buscaNomeUsuarioVendedor(
		java.lang.String codUsuario,
		com.fensaro.services.accessControl.SessaoComponente sessao)
		throws
			com.fensaro.services.exceptions.ExcecaoObjetoInexistente,
			com.fensaro.services.exceptions.ExcecaoErroCAD,
			com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado,
			com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor,
			java.rmi.RemoteException {
		// Same path as the terminal description lookup, but it resolves a salesperson's name from
		// the user code.
		return this.getSpBuscaDadosPorChave().buscaNomeUsuarioVendedor(
			codUsuario,
			sessao);
	}	

	/**
	 * buscaCodigosLojas -> Retorna os codigos de todas as lojas
	 */
	public String[] buscaCodigosLojas() throws ExcecaoObjetoInexistente {
		// The support helper returns one key per store. A null array is treated as "no stores" and
		// becomes ExcecaoObjetoInexistente.
		ChaveString[] lojas = this.spSuporte.buscaTodasLojasArray();
		if (lojas != null) {
			// The result array matches the input's length and order. For example, two keys whose
			// values are "01" and "02" give {"01", "02"}. An empty array gives an empty result,
			// not an exception.
			String[] codLojas = new String[lojas.length];
			for (int i = 0; i < lojas.length; i++) {
				codLojas[i] = lojas[i].getValor();
			}
			return codLojas;
		} else {
			// Only a null array reaches this line; an empty one returns normally above.
			throw new ExcecaoObjetoInexistente();
		}
	}

	public DadosTelaPDV buscaDadosTemplateTelaPDV(
		String tipo,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado {
		// Trace lines mark the entry and the requested template type before the call is forwarded.
		CSIDebug.println("** MainServer: buscaDadosTemplateTelaPDV(): INICIO");
		CSIDebug.println("** MainServer: buscaDadosTemplateTelaPDV(): dados -> " + tipo);
		// The tipo string and the session pass unchanged to the by-key search helper.
		return this.getSpBuscaDadosPorChave().buscaDadosTemplateTelaPDV(
			tipo,
			sessao);
	}

	public String buscaRestricoesFechamentoDia(
		String codigoLoja,
		Data data,
		SessaoComponente sessao)
		throws
			ExcecaoErroCAD,
			ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor,
			RemoteException,
			ExcecaoObjetoInexistente {

		// The trace label is the same one used in buscaDiasAbertosFechados, so debug output does
		// not tell the two entry points apart.
		CSIDebug.println("MainServer::buscaDiasAbertosFechados -> Cheguei!");
		// The store code, date and session pass straight to the operational routines helper, which
		// supplies the restriction text.
		return this.getSpRotinasOperacionais().buscaRestricoesFechamentoDia(
			codigoLoja,
			data,
			sessao);
	}

	public DadosProdutoEP buscaDadosProduto(
		String codigo,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado,
			ExcecaoDigitoInvalido,
			ExcecaoCodigoInvalido {
		// Product data is looked up by a plain string code. The code-format exceptions (invalid
		// digit, invalid code) come from the helper, since nothing is validated here.
		return this.getSpBuscaDadosPorChave().buscaDadosProduto(codigo, sessao);
	}

	public ProdutoEP buscaProduto(
		CodGeral codigo,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado {
		// This variant takes an already built CodGeral instead of a string, so it declares no
		// code-format exceptions.
		return this.getSpBuscaDadosPorChave().buscaProduto(codigo, sessao);
	}

	public InfoSuporteComponenteLoja buscaInfoSuporteComponenteLoja(
		String chaveGrupo,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {
		// Banner trace lines set this call apart in the debug output before the request is
		// forwarded.
		CSIDebug.println("\n**************************");
		CSIDebug.println("MainServer::buscaInfoSuporteComponenteLoja->INICIO");
		CSIDebug.println("****************************\n");
		// Goes through the getSpBuscaInfoSc accessor rather than the field, so both paths return
		// the same object.
		return this.getSpBuscaInfoSc().buscaInfoSuporteComponenteLoja(
			chaveGrupo,
			sessao);
	}

	public Collection buscaLojas(SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		System.out.println("***MainServer::buscaLojas->INICIO");
		// The support helper supplies the stores as an Enumeration, which can only be walked once.
		Enumeration todasLojas = this.getSpSuporte().buscaTodasLojas();
		// The stores are copied into a list in enumeration order so that remote callers get a
		// Collection they can iterate more than once. If there are no stores, the result is an
		// empty list.
		ArrayList lojas = new ArrayList<>();
		while (todasLojas.hasMoreElements()) {
			lojas.add(todasLojas.nextElement());
		}
		// The size is logged after the copy, so the count is what the caller actually receives.
		System.out.println("***MainServer::buscaLojas->Vai retornar " + lojas.size() + " lojas");
		return lojas;
	}

	public Collection buscaBordero(
		String loja,
		String forma,
		Data dataInicioMovto,
		byte status,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf)
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		CSIDebug.println("############# forma no MainServer  " + forma);
		// The arguments keep the interface's order, in which status sits between the movement
		// start and end dates. Take care when adding a filter, because buscaTitulosSituacao puts
		// its status byte last instead.
		return spConsultasBordero.buscaBordero(
			loja,
			forma,
			dataInicioMovto,
			status,
			dataFimMovto,
			dataInicioDep,
			dataFimDep,
			dataInicioConf,
			dataFimConf);
	}

	public void inicializaDiaLojas(
		Data[] data,
		String[] codLoja,
		SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {

		// Unconditional standard-output trace marking the start of the day opening.
		System.out.println("MainServer::inicializaDiaLojas->INICIO");

		// The date and store-code arrays go through unchanged. Any pairing between their entries
		// is left to the operational routines helper.
		this.getSpRotinasOperacionais().inicializaDiaLojas(
			data,
			codLoja,
			sessao);
	}


	public Collection buscaTitulosSituacao(
		String loja,
		String forma,
		Data dataInicioMovto,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf,
		byte situacao)
		throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		// Here the status byte is the last argument, after all eight dates, unlike buscaBordero.
		return spConsultasBordero.buscaTitulosSituacao(
			loja,
			forma,
			dataInicioMovto,
			dataFimMovto,
			dataInicioDep,
			dataFimDep,
			dataInicioConf,
			dataFimConf,
			situacao);
	}

	public Constante[] getEstruturasTitulos()
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		// Returns the list of title structures as Constante entries from the bordero helper.
		return spConsultasBordero.getEstruturasTitulos();
	}

	public DadosEstruturaTitulo getEstruturaTitulo(String codEstrutura)
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		// Fetches one title structure by the code a caller would take from getEstruturasTitulos.
		return spConsultasBordero.getEstruturaTitulo(codEstrutura);
	}

	public DadosLoja getLoja(String codigo)
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		// Reads a store through the bordero helper, not the support helper, so its failures arrive
		// as ExcecaoConsultaBordero.
		return spConsultasBordero.getLoja(codigo);
	}

	public Constante[] getLojas()
		throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException {
		// Store list as Constante entries, used by the bordero screens; buscaLojas and
		// buscaCodigosLojas give other views built from the support helper.
		return spConsultasBordero.getLojas();
	}

	public DadosBordero dataGUIToDadosAlteracaoBordero(
		DadosTitulo[] titulos,
		byte statusBordero,
		Data dataDep)
		throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		// Builds a DadosBordero for an update from the selected titles, the new status and the
		// deposit date. Nothing is saved here.
		return spConsultasBordero.dataGUIToDadosAlteracaoBordero(
			titulos,
			statusBordero,
			dataDep);
	}

	public DadosBordero dataGUIToDadosInclusaoBordero(
		String loja,
		String forma,
		DadosTitulo[] titulos,
		String agenciaDeposito,
		String banco,
		String conta,
		String dp6)
		throws RemoteException, ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
		// Builds a DadosBordero for a new bordero from the screen fields. The bank details and dp6
		// go through unchanged.
		return spConsultasBordero.dataGUIToDadosInclusaoBordero(
			loja,
			forma,
			titulos,
			agenciaDeposito,
			banco,
			conta,
			dp6);
	}

	public Collection getCodDescLojasAcesso(String idSessao)
		throws
			ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor,
			RemoteException,
			ExcecaoObjetoInexistente {
		// Access control is keyed by the session id string rather than a SessaoComponente object.
		return spControleAcesso.getCodDescLojasAcesso(idSessao);
	}

	public ArrayList buscaDiasAbertosFechados(
		String tipoConsulta,
		String codLoja,
		Data dataInicial,
		Data dataFinal)
		throws
			ExcecaoErroCAD,
			ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor,
			RemoteException,
			ExcecaoObjetoInexistente {

		// Only the entry into the call is traced.
		CSIDebug.println("MainServer::buscaDiasAbertosFechados -> Cheguei!");
		// No session is passed here, unlike buscaRestricoesFechamentoDia, which sends the caller's
		// session to the same helper.
		return this.getSpRotinasOperacionais().buscaDiasAbertosFechados(
			tipoConsulta,
			codLoja,
			dataInicial,
			dataFinal);
	}
    
	public Collection buscaTitulos(
		String loja,
		String forma,
		Data dataInicioMovto,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf,
        boolean consultaTitulosAssociadosBordero)
		
		throws RemoteException, ExcecaoConsultaBordero,ExcecaoComunicacaoComServidor {
		// The flag that chooses whether titles already linked to a bordero are included comes
		// last, after the eight date bounds.
		return spConsultasBordero.buscaTitulos(
			loja,
			forma,
			dataInicioMovto,
			dataFimMovto,
			dataInicioDep,
			dataFimDep,
			dataInicioConf,
			dataFimConf,
            consultaTitulosAssociadosBordero);
	}

	public DadosTransFechamentoZ buscaDadosFechamentoZ(
		ChaveTransacao chave,
		SessaoComponente sessao)
		throws
			RemoteException,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoEventoNaoAutorizado {
		// Loads the full Z-closing data for a transaction key. Use consultaFechamentoZ first if
		// you only need to know whether the closing exists.
		return this.getSpBuscaDadosPorChave().buscaDadosFechamentoZ(
			chave,
			sessao);
	}

	// Records a bordero confirmation through the maintenance helper, with validation on.
	public void insereEntradaConfirmacaoBorderoComValidacao(DadosBordero dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente)
		throws
			ExcecaoDadoInvalido,
			ExcecaoDAL,
			ExcecaoEntradaInvalida,
			ExcecaoErroCAD,
			ExcecaoEventoInexistente,
			ExcecaoEventoNaoAutorizado,
			ExcecaoIntegridadeReferencial,
			ExcecaoObjetoJaAlteradoDiaPosterior,
			ExcecaoObjetoJaExistente,
			ExcecaoObjetoInexistente,
			ExcecaoRuntimeMonta,
			ExcecaoNaoLocal
	{
		try {
			// Level-3 trace before the call. The matching trace after the call only appears when
			// the call completes without throwing.
			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao",
				3);

			// The trailing argument is always true, so callers of this method cannot turn that
			// option off.
			this.spManutencao.insereEntradaConfirmacaoBorderoComValidacao(
				dado,
				tipoOperacao,
				tipoCadastro,
				sessao,
				diaCorrente,
				true);

			// Reached only on success, so a missing "Ok" line in the trace marks a failed insert.
			CSIDebug.println(
				"MainServer -> insereEntradaComValidacao -> insere entrada com validacao Ok",
				3);
		} catch (ExcecaoDadoInvalido e) {
			// Each catch block logs the exception and rethrows the same object, which keeps its
			// type and stack trace for the caller. Exceptions of types not listed pass through
			// without being logged.
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoDAL e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEntradaInvalida e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoIntegridadeReferencial e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaAlteradoDiaPosterior e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoJaExistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoRuntimeMonta e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		}
	}



}
