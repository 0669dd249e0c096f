/*
 * Holds the client stubs a front-end uses to reach remote services, and builds most of them lazily
 * on first request from the IP, port and name of one of the three ServidorRMI endpoints given to
 * the constructor. Most getters build their stub from the main server. The constants and messages
 * stub uses the message server, the SP components stub uses the component server, and one listener
 * getter reads its endpoint from a configuration file. The getters handle failure in different
 * ways: some let the stub constructor's exception through, some convert it to
 * ExcecaoComunicacaoComServidor, and others print the stack trace and return a null field. Message
 * lookups all pass through the messages stub: getMsg and getMsgs put "Erro" text in place of a
 * failed lookup, getMsgsNaoSeguro throws instead, and constant types are memoised per type code in
 * a HashMap.
 */
package com.fensaro.components.client;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.comm.interfacesMainServer.ClienteBrowserImagens;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroCategoriasFiscais;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroConfComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroDevolucaoMercadoria;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroDicionario;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroEmissorCupomFiscal;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroEstadoMacroOperacao;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroEventos;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFechamentoX;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFechamentoZ;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFiguraFiscal;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFormasRecebimento;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroFuncao;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroGrupoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroHistoricoCheques;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroItemGrupo;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroLayout;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroLocalFiscal;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroLoja;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroMercadologico;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroMoedas;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroMontadora;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroMultEANLoja;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroNaturezaOperacao;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroNivelMercadologico;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroOpcaoMenu;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroPercentualImposto;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroPlanejamentoVendas;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroPlanosPagamento;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroProdutoSerialNumber;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroProdutos;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroRelProduto;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroRestricoesCheques;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroSituacaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTecladoLayout;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTelaPDV;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTipoPeriferico;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTipoProduto;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacao;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoPagamento;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTransacaoVenda;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroUsuario;
import com.fensaro.services.comm.interfacesMainServer.ClienteConfComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteConsultasBordero;
import com.fensaro.services.comm.interfacesMainServer.ClienteDescricoes;
import com.fensaro.services.comm.interfacesMainServer.ClienteEntradaLote;
import com.fensaro.services.comm.interfacesMainServer.ClienteGeradorConsulta;
import com.fensaro.services.comm.interfacesMainServer.ClienteImportExport;
import com.fensaro.services.comm.interfacesMainServer.ClienteInversaoPagamentos;
import com.fensaro.services.comm.interfacesMainServer.ClienteManutencaoBordero;
import com.fensaro.services.comm.interfacesMainServer.ClienteMaquinaProcessos;
import com.fensaro.services.comm.interfacesMainServer.ClienteMonitoramento;
import com.fensaro.services.comm.interfacesMainServer.ClientePrestacaoContas;
import com.fensaro.services.comm.interfacesMainServer.ClienteProcessListener;
import com.fensaro.services.comm.interfacesMainServer.ClienteRotinasOperacionais;
import com.fensaro.services.comm.interfacesMainServer.ClienteServicosGeraisCadastrosSP;
import com.fensaro.services.comm.interfacesMainServer.ClienteSuporteComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntNomesImagens;
import com.fensaro.services.comm.servicosGerais.ClienteConstantes;
import com.fensaro.services.comm.servicosGerais.ClienteControleAcesso;
import com.fensaro.services.comm.servicosGerais.ClienteServicosSPComponentes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.query.ClienteDataSource;
import com.fensaro.services.query.ClienteDataSourceComPaginacao;
import com.fensaro.services.query.ClienteQuery;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

// Implementado a interface IntNomesImagens

public class ParametrosClient extends ParametrosClienteGeral implements
		IntNomesImagens {
	/**
	 * Endpoint whose IP, port and name are passed to most of the lazy stub constructors below; it
	 * must be set before any of those getters runs, because they dereference it.
	 */
	private ServidorRMI mainServer;
	/**
	 * Read only by getClienteServicosSPComponentes, which builds its stub from this endpoint
	 * instead of the main server.
	 */
	private ServidorRMI componentServer;
	/**
	 * Read only by getClienteMensagensFrontEnd, so every message and constant lookup in this class
	 * reaches the server through this endpoint.
	 */
	private ServidorRMI messageServer;

	/**
	 * Stub shared by getMsg, getMsgs, getMsgsNaoSeguro, getTiposConstante and both
	 * getConstantesInternacionalizacao overloads, all of which go through its lazy getter.
	 */
	private ClienteConstantes clienteMensagensFrontEnd;
	/**
	 * Public, so callers can read or replace it directly; getClienteDataSource builds a new stub
	 * only while this is null.
	 */
	public ClienteDataSource clienteDataSource;
	/**
	 * Built lazily by getClienteQuery from the main server; it stays null if construction fails.
	 */
	private ClienteQuery clienteQuery;
	
	/**
	 * Built lazily by getClienteControleAcesso, or replaced through setClienteControleAcesso.
	 */
	private ClienteControleAcesso clienteControleAcesso;
	/**
	 * Built on first use by getClienteServicosGerais; the constructor resets it to null.
	 */
	private ClienteServicosGeraisCadastrosSP clienteServicosGerais;
	private ClienteEntradaLote clienteEntradaLote;

	/**
	 * Maps a constant code to its message text, filled by the two adicionar methods; putting the
	 * same code again replaces the earlier text.
	 */
	private HashMap cacheMsgSpClient;
	/**
	 * Memo for getTiposConstante, keyed by the decimal string of the type code (type 5 is stored
	 * under "5"); nothing in this class removes entries.
	 */
	private HashMap cacheTipoConstantes;

	/**
	 * Shared by getClienteCadastroFuncao and getClienteFuncao and by both of their setters, so all
	 * four read or write the same stub.
	 */
	private ClienteCadastroFuncao clienteCadastroFuncao;
	private ClienteCadastroOpcaoMenu clienteCadastroOpcaoMenu;
	private ClienteCadastroMercadologico clienteCadastroMercadologico;
	private ClienteCadastroNivelMercadologico clienteCadastroNivelMercadologico;
	private ClienteCadastroProdutos clienteCadastroProduto;
	private ClienteCadastroTipoProduto clienteCadastroTipoProduto;
	private ClienteCadastroPlanosPagamento clienteCadastroPlanosPagamento;
	private ClienteCadastroCategoriasFiscais clienteCadastroCategoriasFiscais;
	private ClienteCadastroItemGrupo clienteCadastroItemGrupo;
	private ClienteCadastroEventos clienteCadastroEventos;
	private ClienteCadastroHistoricoCheques clienteCadastroHistoricoCheques;
	private ClienteCadastroRestricoesCheques clienteCadastroRestricoesCheques;
	private ClienteCadastroFormasRecebimento clienteCadastroFormasRecebimento;
	private ClienteCadastroLayout clienteCadastroLayout;
	private ClienteCadastroMoedas clienteCadastroMoedas;
	private ClienteCadastroDicionario clienteCadastroDicionario;
	private ClienteCadastroConstanteBDUnidadeEmbalagem clienteCadastroUnidadeEmbalagem;
	private ClienteCadastroConstanteBDUnidadeQuantidadeProduto clienteCadastroUnidadeQuantidade;
	private ClienteCadastroUsuario clienteCadastroUsuario;
	private ClienteCadastroTelaPDV clienteCadastroTelaPDV;
	private ClienteCadastroMontadora clienteCadastroMontadora;
	private ClienteConfComponente clienteConfComponente;
	private ClienteCadastroGrupoComponente clienteCadastroGrupoComponente;
	private ClienteCadastroConfComponente clienteCadastroConfComponente;
	private ClienteBrowserImagens clienteBrowserImagens;
	private ClienteSuporteComponente clienteSuporteComponente;
	private ClienteCadastroTipoPeriferico clienteCadastroTipoPeriferico;
	private ClienteCadastroTecladoLayout clienteCadastroTecladoLayout;
	private ClienteCadastroPercentualImposto clienteCadastroPercentualImposto;
	private ClienteCadastroSituacaoComponente clienteCadastroSituacaoComponente;
	private ClienteCadastroNaturezaOperacao clienteCadastroNaturezaOperacao;
	private ClienteRotinasOperacionais clienteRotinasOperacionais;
	/**
	 * Backing field for getClienteCadastroTransacao and setClienteCadastroTransacao, despite the
	 * different name.
	 */
	private ClienteCadastroTransacao clienteTransacoes;
	private ClienteGeradorConsulta clienteGeradorConsulta;
	private ClienteCadastroLocalFiscal clienteCadastroLocalFiscal;
	private ClienteImportExport clienteImportExport;
	private ClienteCadastroFiguraFiscal clienteCadastroFiguraFiscal;
	/**
	 * Built lazily by getClienteDataSourceComPaginacao; it stays null if construction fails.
	 */
	private ClienteDataSourceComPaginacao clienteDataSourceComPaginacao;
	private ClienteServicosSPComponentes clienteServicosSPComponentes;
	private ClienteDescricoes clienteDescricoes;
	private ClienteCadastroEstadoMacroOperacao clienteCadastroEstadoMacroOperacao;
	/**
	 * Only stored and returned through its setter and getter; nothing here derives it.
	 */
	private String urlBaseServlets;
	private ClienteCadastroPlanejamentoVendas clienteCadastroPlanejamentoVendas;
	private ClienteCadastroLoja clienteCadastroLoja;
	private ClienteMaquinaProcessos clienteMaquinaProcessos;
	private ClienteMonitoramento clienteMonitoramento;
	/**
	 * Built on first call to getClienteCadastroECF with no try block, so a constructor failure
	 * reaches the caller.
	 */
	private ClienteCadastroEmissorCupomFiscal clienteCadastroECF;
	private ClienteCadastroTransacaoVenda clienteCadastroTransacaoVenda;
	private ClienteCadastroFechamentoX clienteCadastroFechamentoX;
	private ClienteCadastroFechamentoZ clienteCadastroFechamentoZ;
	private ClienteConsultasBordero clienteConsultasBordero;
	private ClienteCadastroTransacaoCancelamentoVenda clienteCadastroTransacaoCancelamentoVenda;
	private ClienteCadastroTransacaoFechamentoLojaPDV clienteCadastroTransacaoFechamentoLojaPDV;
	private ClienteCadastroProdutoSerialNumber clienteCadastroProdutoSerialNumber;
	private ClienteCadastroTransacaoPagamento clienteCadastroTransacaoPagamento;
	/**
	 * Shared by getClienteProcessListener and getClienteProcessListenerR, which build it against
	 * different endpoints.
	 */
	private ClienteProcessListener clienteProcessListener;
	/**
	 * Backing field for getClienteManutencaoBordero and setClienteManutencaoBorderos.
	 */
	private ClienteManutencaoBordero clienteManutBorderos;
	private ClienteInversaoPagamentos clienteInversaoPagamentos;
	private ClientePrestacaoContas clientePrestacaoContas;
	private ClienteCadastroMultEANLoja clienteCadastroMultEANLoja;
	private ClienteCadastroRelProduto clienteCadastroRelProduto;
	/**
	 * Built with a no-argument constructor, so unlike the other stubs it takes no server endpoint.
	 */
	private ClienteCadastroDevolucaoMercadoria clienteDevMercad;

	/**
	 * Criado para uso normal da aplicação.
	 * 
	 */
	public ParametrosClient(ServidorRMI main, ServidorRMI message,
			ServidorRMI componentServer) {
		// The superclass is initialised first, and then the three endpoints are stored so that
		// later lazy getters can read them.
		super();
		// The main server is given first and the message server second in the parameter list, but
		// component and message are stored in the opposite order here; only the assignment to the
		// right field matters.
		this.setMainServer(main);
		this.setComponentServer(componentServer);
		this.setMessageServer(message);

		try {
			// These assignments match the default null values, so the first call to each matching
			// getter builds a new stub.
			this.clienteCadastroOpcaoMenu = null;
			this.clienteCadastroFuncao = null;
			this.clienteControleAcesso = null;
			this.clienteServicosGerais = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The caches are created here, so every instance made through this constructor has
		// non-null maps before any adicionar or getTiposConstante call.
		cacheMsgSpClient = new HashMap();
		cacheTipoConstantes = new HashMap();
	}

	/**
	 * Inclui no cache de constantes uma constante.
	 */
	public void adicionarConstanteCache(String constante, String mensagem) {
		// HashMap.put replaces any earlier message for the same code and accepts null for the key
		// or the value.
		this.cacheMsgSpClient.put(constante, mensagem);
	}

	/**
	 * Inclui no cache do cliente constantes como o método anterior.
	 */
	public void adicionarConstantesCache(String[] constantes,
			String[] mensagens) throws ExcecaoDadoInvalido {
		// The lengths are checked before anything is inserted, so a mismatch such as 3 codes
		// against 2 messages adds nothing to the cache; a null array fails here with
		// NullPointerException.
		if (constantes.length != mensagens.length)
			throw new ExcecaoDadoInvalido();

		int i;
		// Pairs the arrays by index, so constantes[i] maps to mensagens[i]; a code repeated later
		// in the array overwrites the message stored for its earlier position.
		for (i = 0; i < constantes.length; i++)
			this.cacheMsgSpClient.put(constantes[i], mensagens[i]);
	}

	/**
	 * Método da Interface IntNomesImagens que busca os nomes das imagens.
	 * 
	 */
	public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor {
		// Stub creation failures reach the caller as ExcecaoComunicacaoComServidor from the
		// getter; errors from the remote call are declared the same way.
		return getClienteBrowserImagens().buscaNomesImagens();
	}

	public OpcaoMenu buscaOpcaoMenu(String cod)
			throws ExcecaoObjetoInexistente,ExcecaoNaoLocal {
		// A missing option passes through as ExcecaoObjetoInexistente, while a communication
		// failure, either while building the stub or during the call, is wrapped in
		// ExcecaoNaoLocal with the original as cause.
		try {
			return getClienteCadastroOpcaoMenu().buscaOpcaoMenu(cod);
		} catch (ExcecaoComunicacaoComServidor e) {
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Geter do cliente do Browser de Imagens
	 */
	public ClienteBrowserImagens getClienteBrowserImagens()
			throws ExcecaoComunicacaoComServidor {
		// Lazy creation: the first call builds the stub from the main server, and later calls
		// return the same instance.
		if (this.clienteBrowserImagens == null) {
			try {
				// The port is boxed in an Integer because the stub constructors here take an
				// Integer port; the same pattern repeats in the getters below.
				this.setClienteBrowserImagens(new ClienteBrowserImagens(
						getMainServer().getNumeroIP(), new Integer(
								getMainServer().getPorta()),
						getMainServer().getNomeServidor()));
			} catch (ExcecaoP2k es) {
				// ExcecaoP2k is replaced by a new ExcecaoComunicacaoComServidor without its cause;
				// the field stays null, so the next call tries again.
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return clienteBrowserImagens;
	}

	public ClienteCadastroCategoriasFiscais getClienteCadastroCategoriasFiscais()
			throws ExcecaoComunicacaoComServidor {
		// The endpoint is read before the null check, so getMainServer runs on every call, even
		// when the stub is already cached.
		ServidorRMI serv = getMainServer();
		if (this.clienteCadastroCategoriasFiscais == null) {
			try {
				clienteCadastroCategoriasFiscais = new ClienteCadastroCategoriasFiscais(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception e) {
				// Any Exception is printed and swallowed, so the method returns null after a
				// failed build and the caller must check for it; the next call retries.
				e.printStackTrace();
			}

		}
		return clienteCadastroCategoriasFiscais;
	}

	public ClienteCadastroConfComponente getClienteCadastroConfComponente()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		if (this.clienteCadastroConfComponente == null) {
			// With no try block here, whatever the constructor throws goes straight to the caller
			// and the field stays null.
			clienteCadastroConfComponente = new ClienteCadastroConfComponente(
					serv.getNumeroIP(), new Integer(serv.getPorta()),
					serv.getNomeServidor());
		}
		return clienteCadastroConfComponente;
	}

	public ClienteCadastroDicionario getClienteCadastroDicionario()
			throws ExcecaoComunicacaoComServidor {

		if (this.clienteCadastroDicionario == null) {
			// Built through the setter, so a subclass that overrides setClienteCadastroDicionario
			// also sees the lazily created stub.
			this.setClienteCadastroDicionario(new ClienteCadastroDicionario(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}

		return this.clienteCadastroDicionario;
	}
	
	public ClienteCadastroEstadoMacroOperacao getClienteCadastroEstadoMacroOperacao() throws ExcecaoComunicacaoComServidor {
		
		if(this.clienteCadastroEstadoMacroOperacao == null){
			// Same lazy pattern, calling getMainServer three times to read IP, port and name.
			this.setClienteCadastroEstadoMacroOperacao(new ClienteCadastroEstadoMacroOperacao(getMainServer().getNumeroIP(), new Integer(getMainServer().getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroEstadoMacroOperacao;
	}
	
	public ClienteCadastroEventos getClienteCadastroEventos() throws ExcecaoComunicacaoComServidor {
		// Constructor exceptions pass directly to the caller; on success later calls reuse the
		// stored stub.
		if(this.clienteCadastroEventos == null){
			this.setClienteCadastroEventos(new ClienteCadastroEventos(getMainServer().getNumeroIP(), new Integer(getMainServer().getPorta()), getMainServer().getNomeServidor()));
		}
		return this.clienteCadastroEventos;
	}

	/**
	 * No checked exception is declared; on failure it prints the trace and returns null.
	 */
	public ClienteCadastroFiguraFiscal getClienteCadastroFiguraFiscal() {
		ServidorRMI serv = getMainServer();
		if (this.clienteCadastroFiguraFiscal == null) {
			try {
				this.setClienteCadastroFiguraFiscal(new ClienteCadastroFiguraFiscal(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor()));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return clienteCadastroFiguraFiscal;
	}

	public ClienteCadastroFormasRecebimento getClienteCadastroFormasRecebimento() throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		if (this.clienteCadastroFormasRecebimento == null) {
			try {
				// Any Exception, not only ExcecaoP2k, is converted here to
				// ExcecaoComunicacaoComServidor, and the original is dropped.
				clienteCadastroFormasRecebimento = new ClienteCadastroFormasRecebimento(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception es) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return clienteCadastroFormasRecebimento;
	}

	/**
	 * Geter do cliente do Cadastro de Funcoes
	 */
	public ClienteCadastroFuncao getClienteCadastroFuncao()
			throws ExcecaoComunicacaoComServidor {
		// If getClienteFuncao already ran, this returns that same stub, because both getters fill
		// clienteCadastroFuncao.
		if (this.clienteCadastroFuncao == null) {
			this.setClienteCadastroFuncao(new ClienteCadastroFuncao(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroFuncao;
	}

	public ClienteCadastroGrupoComponente getClienteCadastroGrupoComponentes()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// Same conversion of any construction failure into ExcecaoComunicacaoComServidor as in
		// getClienteCadastroFormasRecebimento.
		if (this.clienteCadastroGrupoComponente == null) {
			try {
				clienteCadastroGrupoComponente = new ClienteCadastroGrupoComponente(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception es) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return clienteCadastroGrupoComponente;
	}

	public ClienteCadastroHistoricoCheques getClienteCadastroHistoricoCheques()
			throws ExcecaoComunicacaoComServidor {

		// A constructor exception leaves the field null and reaches the caller unchanged.
		if (this.clienteCadastroHistoricoCheques == null) {
			this.setClienteCadastroHistoricoCheques(new ClienteCadastroHistoricoCheques(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroHistoricoCheques;
	}

	/**
	 * Geter do cliente do Cadastro de ItemGrupo
	 */
	public ClienteCadastroItemGrupo getClienteCadastroItemGrupo() {
		// Unlike the other getters this one never creates a stub; it returns whatever
		// setClienteCadastroItemGrupo stored, which is null until that setter is called.
		return this.clienteCadastroItemGrupo;
	}

	public ClienteCadastroLayout getClienteCadastroLayout()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built from the main server; constructor exceptions pass through.
		if (this.clienteCadastroLayout == null) {
			this.setClienteCadastroLayout(new ClienteCadastroLayout(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroLayout;
	}

	public ClienteCadastroLocalFiscal getClienteCadastroLocalFiscal() {
		ServidorRMI serv = getMainServer();
		// Failures are printed and the method returns null; there is no throws clause.
		if (this.clienteCadastroLocalFiscal == null) {
			try {
				this.setClienteCadastroLocalFiscal(new ClienteCadastroLocalFiscal(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor()));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return clienteCadastroLocalFiscal;
	}

	/**
	 * Retorna o cliente de Loja
	 * 
	 */
	public ClienteCadastroLoja getClienteCadastroLoja()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// A direct field assignment instead of a setter, with no try block, so constructor
		// exceptions reach the caller.
		if (this.clienteCadastroLoja == null) {
			this.clienteCadastroLoja = new ClienteCadastroLoja(serv
					.getNumeroIP(), new Integer(serv.getPorta()), serv
					.getNomeServidor());
		}
		return this.clienteCadastroLoja;
	}

	/**
	 * Geter do cliente do Cadastro de Mercadologico
	 */
	public ClienteCadastroMercadologico getClienteCadastroMercadologico() {
		ServidorRMI serv = getMainServer();
		// A failed construction is printed and the method returns null; the next call retries.
		if (this.clienteCadastroMercadologico == null) {
			try {
				clienteCadastroMercadologico = new ClienteCadastroMercadologico(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return clienteCadastroMercadologico;
	}
	
	public ClienteCadastroMoedas getClienteCadastroMoedas(){
		ServidorRMI serv = getMainServer();		
		// The same print-and-return-null handling, with no declared exceptions.
		if(this.clienteCadastroMoedas == null){
			try{
				this.clienteCadastroMoedas = new ClienteCadastroMoedas(serv.getNumeroIP(), new Integer(serv.getPorta()), serv.getNomeServidor());				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this.clienteCadastroMoedas;
	}
	
	public ClienteCadastroMontadora getClienteCadastroMontadora() {
		ServidorRMI serv = getMainServer();
		// Construction errors are printed, and the caller receives null.
		if (this.clienteCadastroMontadora == null) {
			try {
				clienteCadastroMontadora = new ClienteCadastroMontadora(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return clienteCadastroMontadora;
	}

	public ClienteCadastroNaturezaOperacao getClienteCadastroNaturezaOperacao() {
		ServidorRMI serv = getMainServer();
		// Built through the setter; a failure is printed and null is returned.
		if (this.clienteCadastroNaturezaOperacao == null) {
			try {
				this
						.setClienteCadastroNaturezaOperacao(new ClienteCadastroNaturezaOperacao(
								serv.getNumeroIP(), new Integer(serv.getPorta()),
								serv.getNomeServidor()));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return clienteCadastroNaturezaOperacao;
	}

	public ClienteCadastroNivelMercadologico getClienteCadastroNivelMercadologico() {
		ServidorRMI serv = getMainServer();
		// On failure the stack trace is printed and null is returned.
		if (this.clienteCadastroNivelMercadologico == null) {
			try {
				clienteCadastroNivelMercadologico = new ClienteCadastroNivelMercadologico(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return clienteCadastroNivelMercadologico;
	}

	public ClienteCadastroOpcaoMenu getClienteCadastroOpcaoMenu()
			throws ExcecaoComunicacaoComServidor {
		// getClienteCadastroOpcaoMenu is also what buscaOpcaoMenu uses, so the first option lookup
		// creates this stub.
		if (this.clienteCadastroOpcaoMenu == null) {
			this.setClienteCadastroOpcaoMenu(new ClienteCadastroOpcaoMenu(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroOpcaoMenu;
	}

	public ClienteCadastroPercentualImposto getClienteCadastroPercentualImposto() {
		ServidorRMI serv = getMainServer();
		// Built through the setter; a failure leaves the field null and is only printed.
		if (this.clienteCadastroPercentualImposto == null) {
			try {
				this
						.setClienteCadastroPercentualImposto(new ClienteCadastroPercentualImposto(
								serv.getNumeroIP(), new Integer(serv.getPorta()),
								serv.getNomeServidor()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return clienteCadastroPercentualImposto;
	}

	public ClienteCadastroPlanejamentoVendas getClienteCadastroPlanejamentoVendas () throws ExcecaoComunicacaoComServidor{
		// Only ExcecaoP2k is converted to ExcecaoComunicacaoComServidor; other runtime exceptions
		// pass through.
		if(clienteCadastroPlanejamentoVendas == null){
			try{
				this.setClienteCadastroPlanejamentoVendas(new ClienteCadastroPlanejamentoVendas(getMainServer().getNumeroIP(), new Integer(getMainServer().getPorta()), getMainServer().getNomeServidor()));
			}catch(ExcecaoP2k es){
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return this.clienteCadastroPlanejamentoVendas;
	}

	public ClienteCadastroPlanosPagamento getClienteCadastroPlanosPagamento()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// Although ExcecaoComunicacaoComServidor is declared, construction errors are caught and
		// printed here, and null is returned.
		if (this.clienteCadastroPlanosPagamento == null) {
			try {
				clienteCadastroPlanosPagamento = new ClienteCadastroPlanosPagamento(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return clienteCadastroPlanosPagamento;
	}

	public ClienteCadastroProdutos getClienteCadastroProduto() {
		ServidorRMI serv = getMainServer();
		// A failed construction is printed; the caller receives null.
		if (this.clienteCadastroProduto == null) {
			try {
				clienteCadastroProduto = new ClienteCadastroProdutos(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this.clienteCadastroProduto;
	}

	public ClienteCadastroRestricoesCheques getClienteCadastroRestricoesCheques()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built; constructor exceptions reach the caller.
		if (this.clienteCadastroRestricoesCheques == null) {
			this.setClienteCadastroRestricoesCheques(new ClienteCadastroRestricoesCheques(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroRestricoesCheques;
	}

	public ClienteCadastroSituacaoComponente getClienteCadastroSituacaoComponente()
			throws ExcecaoComunicacaoComServidor {
		// Built through the setter; exceptions propagate.
		if (this.clienteCadastroSituacaoComponente == null) {
			this
					.setClienteCadastroSituacaoComponente(new ClienteCadastroSituacaoComponente(
							getMainServer().getNumeroIP(), new Integer(
									getMainServer().getPorta()),
							getMainServer().getNomeServidor()));
		}
		return clienteCadastroSituacaoComponente;
	}

	public ClienteCadastroTecladoLayout getClienteCadastroTecladoLayout()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// Any construction failure becomes ExcecaoComunicacaoComServidor.
		if (this.clienteCadastroTecladoLayout == null) {
			try {
				clienteCadastroTecladoLayout = new ClienteCadastroTecladoLayout(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception es) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return clienteCadastroTecladoLayout;
	}

	/**
	 * Geter do cliente do Cadastro de Telas do PDV
	 */
	public ClienteCadastroTelaPDV getClienteCadastroTelaPDV()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built from the main server; constructor exceptions pass through.
		if (this.clienteCadastroTelaPDV == null) {
			this.setClienteCadastroTelaPDV(new ClienteCadastroTelaPDV(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroTelaPDV;
	}

	public ClienteCadastroTipoPeriferico getClienteCadastroTipoPeriferico()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// Any Exception while building is replaced by ExcecaoComunicacaoComServidor.
		if (this.clienteCadastroTipoPeriferico == null) {
			try {
				clienteCadastroTipoPeriferico = new ClienteCadastroTipoPeriferico(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception es) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return clienteCadastroTipoPeriferico;
	}

	public ClienteCadastroTipoProduto getClienteCadastroTipoProduto() {
		ServidorRMI serv = getMainServer();
		// Failures are printed and null is returned.
		if (this.clienteCadastroTipoProduto == null) {
			try {
				clienteCadastroTipoProduto = new ClienteCadastroTipoProduto(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return clienteCadastroTipoProduto;
	}

	public ClienteCadastroTransacao getClienteCadastroTransacao()
			throws ExcecaoComunicacaoComServidor {

		// Checks clienteTransacoes, the field that setClienteCadastroTransacao writes.
		if (this.clienteTransacoes == null) {
			this.setClienteCadastroTransacao(new ClienteCadastroTransacao(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteTransacoes;
	}

	public ClienteCadastroConstanteBDUnidadeEmbalagem getClienteCadastroUnidadeEmbalagem()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// Failures are caught and printed even though a communication exception is declared; the
		// result is null then.
		if (this.clienteCadastroUnidadeEmbalagem == null) {
			try {
				clienteCadastroUnidadeEmbalagem = new ClienteCadastroConstanteBDUnidadeEmbalagem(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return clienteCadastroUnidadeEmbalagem;
	}
	
	public ClienteCadastroConstanteBDUnidadeQuantidadeProduto getClienteCadastroUnidadeQuantidade()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// The same print-and-null handling as the unit-of-packaging stub above.
		if (this.clienteCadastroUnidadeQuantidade == null) {
			try {
				clienteCadastroUnidadeQuantidade = new ClienteCadastroConstanteBDUnidadeQuantidadeProduto(
						serv.getNumeroIP(), new Integer(serv.getPorta()),
						serv.getNomeServidor());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return clienteCadastroUnidadeQuantidade;
	}

	public ClienteCadastroUsuario getClienteCadastroUsuario()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built; constructor exceptions propagate.
		if (this.clienteCadastroUsuario == null) {
			this.setClienteCadastroUsuario(new ClienteCadastroUsuario(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroUsuario;
	}

	public ClienteConfComponente getClienteConfComponente()
			throws ExcecaoComunicacaoComServidor {
		ServidorRMI serv = getMainServer();
		// Works on clienteConfComponente, a different field from the one setClienteConfComponente
		// writes.
		if (this.clienteConfComponente == null) {
			try {
				clienteConfComponente = new ClienteConfComponente(serv
						.getNumeroIP(), new Integer(serv.getPorta()), serv
						.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return clienteConfComponente;
	}

	/**
	 * Retorna o cliente de controle de acesso
	 */
	public ClienteControleAcesso getClienteControleAcesso() {
		ServidorRMI serv = getMainServer();
		// A construction failure is printed and null is returned; setClienteControleAcesso can
		// also supply the stub.
		if (this.clienteControleAcesso == null) {
			try {
				this.clienteControleAcesso = new ClienteControleAcesso(serv
						.getNumeroIP(), new Integer(serv.getPorta()), serv
						.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return this.clienteControleAcesso;
	}

	public ClienteDataSource getClienteDataSource() {
		ServidorRMI serv = getMainServer();
		// Checks the public field, so a stub that a caller assigned directly is returned as is.
		if (this.clienteDataSource == null) {
			try {
				this.clienteDataSource = new ClienteDataSource(serv
						.getNumeroIP(), new Integer(serv.getPorta()), serv
						.getNomeServidor());
			} catch (Exception e) {
				// Prints a fixed marker line before the stack trace, then returns null.
				System.out.println("Errei");
				e.printStackTrace();
			}
		}
		return this.clienteDataSource;
	}

	public ClienteDataSourceComPaginacao getClienteDataSourceComPaginacao() {
		ServidorRMI serv = getMainServer();
		// The paginated data source follows the same print-and-return-null handling as
		// getClienteDataSource.
		if (this.clienteDataSourceComPaginacao == null) {
			try {
				this.clienteDataSourceComPaginacao = new ClienteDataSourceComPaginacao(
						serv.getNumeroIP(), new Integer(serv.getPorta()), serv
								.getNomeServidor());
			} catch (Exception e) {
				System.out.println("Errei");
				e.printStackTrace();
			}
		}
		return this.clienteDataSourceComPaginacao;
	}

	public ClienteDescricoes getClienteDescricoes (){
		ServidorRMI serv = getMainServer();
		// Failures are printed, and the method returns null.
		if (this.clienteDescricoes == null) {
			try {
				this.clienteDescricoes = new ClienteDescricoes(serv
						.getNumeroIP(), new Integer(serv.getPorta()), serv
						.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this.clienteDescricoes;
	}

	/**
	 * Retorna o cliente de controle de entrada de lotes
	 */
	public ClienteEntradaLote getClienteEntradaLote() {
		ServidorRMI serv = getMainServer();
		// Construction errors are printed, and the caller receives null.
		if (this.clienteEntradaLote == null) {
			try {
				this.clienteEntradaLote = new ClienteEntradaLote(serv
						.getNumeroIP(), new Integer(serv.getPorta()), serv
						.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return this.clienteEntradaLote;
	}

	public ClienteCadastroFuncao getClienteFuncao()
			throws ExcecaoComunicacaoComServidor {
		// Shares clienteCadastroFuncao with getClienteCadastroFuncao, but builds it through
		// setClienteFuncao.
		if (this.clienteCadastroFuncao == null) {
			this.setClienteFuncao(new ClienteCadastroFuncao(getMainServer()
					.getNumeroIP(), new Integer(getMainServer().getPorta()),
					getMainServer().getNomeServidor()));
		}
		return clienteCadastroFuncao;
	}

	/**
	 * Geter do GeradorConsulta
	 */
	public ClienteGeradorConsulta getClienteGeradorConsulta()
			throws ExcecaoComunicacaoComServidor {

		// Lazily built; constructor exceptions reach the caller.
		if (this.clienteGeradorConsulta == null) {
			this.setClienteGeradorConsulta(new ClienteGeradorConsulta(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteGeradorConsulta;
	}

	public ClienteImportExport getClienteImportExport()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built from the main server with no try block.
		if (this.clienteImportExport == null) {
			this.setClienteImportExport(new ClienteImportExport(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return this.clienteImportExport;
	}

	public ClienteMaquinaProcessos getClienteMaquinaProcessos()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built; exceptions propagate to the caller.
		if (this.clienteMaquinaProcessos == null) {
			this.setClienteMaquinaProcessos(new ClienteMaquinaProcessos(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteMaquinaProcessos;
	}

	public ClienteConstantes getClienteMensagensFrontEnd()
			throws ExcecaoComunicacaoComServidor {
		// This is the only stub built from the message server; all message and constant lookups
		// depend on it.
		if (this.clienteMensagensFrontEnd == null) {
			try{
				this.setClienteMensagensFrontEnd(new ClienteConstantes(
						getMessageServer().getNumeroIP(), new Integer(
								getMessageServer().getPorta()),
						getMessageServer().getNomeServidor()));
			}catch (ExcecaoP2k es) {
				// ExcecaoP2k becomes ExcecaoComunicacaoComServidor without its cause; the message
				// methods below catch this and fall back, except getMsgsNaoSeguro, which rethrows.
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return this.clienteMensagensFrontEnd;
	}

	public ClienteQuery getClienteQuery() {
		ServidorRMI serv = getMainServer();
		// A failure is printed, and the field stays null.
		if (this.clienteQuery == null) {
			try {
				this.clienteQuery = new ClienteQuery(serv.getNumeroIP(),
						new Integer(serv.getPorta()), serv.getNomeServidor());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A marker line is printed when the stub is still null after the attempt; null is then
		// returned.
		if (this.clienteQuery == null)
			System.out.println("ERRROO");
		return this.clienteQuery;
	}

	public ClienteRotinasOperacionais getClienteRotinasOperacionais()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built; constructor exceptions propagate.
		if (this.clienteRotinasOperacionais == null) {
			this.setClienteRotinasOperacionais(new ClienteRotinasOperacionais(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteRotinasOperacionais;
	}

	public ClienteServicosGeraisCadastrosSP getClienteServicosGerais()
			throws ExcecaoComunicacaoComServidor {
		// Lazily built through the setter; exceptions reach the caller.
		if (this.clienteServicosGerais == null) {
			this.setClienteServicosGerais(new ClienteServicosGeraisCadastrosSP(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return this.clienteServicosGerais;
	}

	public ClienteServicosSPComponentes getClienteServicosSPComponentes()
			throws ExcecaoComunicacaoComServidor {
		// This is the only stub built from the component server instead of the main server.
		if (this.clienteServicosSPComponentes == null) {
			try{
				this.setClienteServicosSPComponentes(new ClienteServicosSPComponentes(
						getComponentServer().getNumeroIP(), new Integer(
								getComponentServer().getPorta()),
						getComponentServer().getNomeServidor()));
			}catch (ExcecaoP2k es) {
				// ExcecaoP2k is converted; other exceptions propagate unchanged.
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		return this.clienteServicosSPComponentes;
	}

	public ClienteSuporteComponente getClienteSuporteComponente()
			throws ExcecaoComunicacaoComServidor {
		if (this.clienteSuporteComponente == null) {
			try{
				// Built from the main server, with ExcecaoP2k converted to
				// ExcecaoComunicacaoComServidor.
				this.setClienteSuporteComponente(new ClienteSuporteComponente(
						getMainServer().getNumeroIP(), new Integer(
								getMainServer().getPorta()),
						getMainServer().getNomeServidor()));
			}catch (ExcecaoP2k es) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}
		// Debug output on every call reporting whether the stub exists after the attempt.
		if(this.clienteSuporteComponente==null)
			CSIDebug.println("clienteSuporteComponente e nulo");
		else
			CSIDebug.println("clienteSuporteComponente nao e nulo");
		return clienteSuporteComponente;
	}

	/**
	 * @return ServidorRMI
	 */
	public ServidorRMI getComponentServer() {
		return componentServer;
	}

	public Vector getConstantesInternacionalizacao(int codTipoConstante, SessaoComponente sec) {
		try {			
			// Any exception, including failure to build the message stub, gives an empty Vector,
			// so an empty result can also mean a failed lookup.
			return this.getClienteMensagensFrontEnd().getConstantesGerais(codTipoConstante, sec);
		} catch (Exception e) {
			return new Vector();
		}
	}
	
	public Vector getConstantesInternacionalizacao(int codTipoConstante,
			String lingua, String localidade) {
		// Logs the requested type code before the lookup; failures also give an empty Vector.
		CSIDebug.println("codTipoConstante: " + codTipoConstante);
		try {
			return this.getClienteMensagensFrontEnd().getConstantesGerais(
					codTipoConstante, lingua, localidade);
		} catch (Exception e) {
			return new Vector();
		}

	}

	/**
	 * @return ServidorRMI
	 */
	public ServidorRMI getMainServer() {
		return mainServer;
	}

	/**
	 * Retorna o servidor de mensagens
	 */
	public ServidorRMI getMessageServer() {
		return this.messageServer;
	}

	/**
	 * Retorna a descrição de uma constante do tipo informado.
	 */
	public String getMsg(int tipoConstante, String codMsg, SessaoComponente sec){
		// If the call fails, the text becomes "Erro " followed by the code, so code "M10" gives
		// "Erro M10" (a space and no colon).
		String mensagem = "";
		try {
			mensagem = this.getClienteMensagensFrontEnd().getDescricaoConstante(
					tipoConstante, codMsg, sec);
		} catch (Exception e) {
			mensagem = "Erro " + codMsg;
		}
		return mensagem;

	}

	/**
	 * Retorna uma mensagem.
	 */
	public String getMsg(String codMsg, SessaoComponente sec){
		String mensagem = "";
		try {
			// The constant type is fixed at 2, so this equals getMsg(2, codMsg, sec), with the
			// same "Erro " fallback.
			mensagem = this.getClienteMensagensFrontEnd().getDescricaoConstante(
					2, codMsg, sec);
		} catch (Exception e) {
			mensagem = "Erro " + codMsg;
		}
		return mensagem;
	}

	/**
	 * Retorna uma coleção de mensagens. Todas do tipo mensagem.
	 */
	public ColecaoConstante getMsgs(String[] codigos, SessaoComponente sec) {
		// Fixes the type at 2, the type the one-argument getMsg also uses for messages.
		return getMsgs(2, codigos, sec);
	}

	/**
	 * Retorna uma coleção de mensagens buscadas no servidor. Em caso de erro,
	 * cada código recebe a descrição "Erro: " seguida do código.
	 */
	public ColecaoConstante getMsgs(int tipoConstante, String[] codigos, SessaoComponente sec) {

		// The result starts empty; entries come from the server or, on failure, from placeholders.
		ColecaoConstante resultado = new ColecaoConstante();
		int numMensNaoCache = -1;
		// Sized to hold every code, since the loop below copies all of them.
		String[] msgsNaoCache = new String[codigos.length];
		boolean[] incluiuNaCache = new boolean[codigos.length];

		// Every code is copied in order, so after the loop numMensNaoCache is codigos.length - 1;
		// for 3 codes it ends at 2.
		for (int i = 0; i < codigos.length; i++) {
			numMensNaoCache++;
			msgsNaoCache[numMensNaoCache] = codigos[i];
			// Every flag stays false, so after a failure the catch block adds a placeholder for
			// every code.
			incluiuNaCache[i] = false;
		}

		// False only when codigos is empty; then no server call is made and an empty collection is
		// returned.
		if (numMensNaoCache > -1) {

			// Since every code was copied, numMensNaoCache equals codigos.length - 1 and this trim
			// does not run; the full array is sent to the server.
			if (numMensNaoCache < codigos.length - 1) {
				String[] msgs = new String[numMensNaoCache + 1];
				System.arraycopy(msgsNaoCache, 0, msgs, 0, numMensNaoCache + 1);
				msgsNaoCache = msgs;
			}

			try {

				// The start time is taken only to report the duration of the remote call in debug
				// output.
				long l = System.currentTimeMillis();
				CSIDebug.println("## vou buscar as constantes no servidor...");
				// A single remote call fetches all requested codes at once; an exception here or
				// while building the stub jumps to the catch block below.
				Enumeration enumeration = this.getClienteMensagensFrontEnd().getConstantes(
								tipoConstante, msgsNaoCache, sec).elementos();
				CSIDebug.println("## vou buscar no servidor...OK!, em "
						+ (System.currentTimeMillis() - l));
				while (enumeration.hasMoreElements()) {
					try {

						// A ClassCastException here is not caught by the inner handler and so
						// reaches the outer catch, which then adds placeholders.
						Constante constante = (Constante) enumeration
								.nextElement();
						// When inclui rejects a code already present, that duplicate is skipped
						// and the first occurrence is kept.
						resultado.inclui(constante);
					} catch (ExcecaoObjetoJaExistente e) {
						// nada...a mensagem não ser incluida somente se ja
						// existir
					}
				}

			} catch (Exception e1) {
				// The trace is printed, and then every code gets a placeholder, so the caller
				// still receives one entry per code.
				e1.printStackTrace();
				for (int i = 0; i < incluiuNaCache.length; i++) {
					if (!incluiuNaCache[i]) {
						// The placeholder text is "Erro: " plus the code, so code "X1" yields
						// "Erro: X1"; this differs from getMsg's "Erro " format.
						String msg = "Erro: " + codigos[i];
						try {
							// Exceptions from inclui are swallowed, so a code already added by a
							// partial server result before the failure keeps its real text.
							resultado.inclui(new Constante(codigos[i], msg));
						} catch (Exception ei) {
						}
					}

				}

			}

		}

		// The result is never null; an empty code array gives an empty collection.
		return resultado;
	}

	public ColecaoConstante getTiposConstante(int codTipoConstante, SessaoComponente sec) {
		try {
			// The type code is turned into a string because that is the key format of
			// cacheTipoConstantes.
			String cod = String.valueOf(codTipoConstante);

			// On a miss the collection is fetched and stored; if the fetch throws, nothing is
			// stored, so a later call asks the server again.
			if (!this.cacheTipoConstantes.containsKey(cod)) {
				ColecaoConstante colecao = this.getClienteMensagensFrontEnd()
						.getTiposConstantes(codTipoConstante, sec);
				this.cacheTipoConstantes.put(cod, colecao);
				return colecao;
			} else {
				// The cast is safe because only ColecaoConstante values are put into this map
				// here.
				return (ColecaoConstante) this.cacheTipoConstantes.get(cod);
			}
		} catch (Exception e) {
			// Any failure, including building the message stub, yields an empty collection that is
			// returned but not cached.
			return new ColecaoConstante();
		}
	}

	public String getUrlBaseServlets() {
		return urlBaseServlets;
	}

	/**
	 * The entry point does nothing.
	 */
	public static void main(String[] args) {
	}

	/**
	 * Seta o cliente do browser de imagens
	 */
	public void setClienteBrowserImagens(ClienteBrowserImagens cli) {
		this.clienteBrowserImagens = cli;
	}

	/**
	 * @param newClienteCadastroDicionario
	 */
	public void setClienteCadastroDicionario(
			ClienteCadastroDicionario newClienteCadastroDicionario) {
		this.clienteCadastroDicionario = newClienteCadastroDicionario;
	}
	
	public void setClienteCadastroEstadoMacroOperacao(ClienteCadastroEstadoMacroOperacao novoClienteCadastroEstMac) {
		this.clienteCadastroEstadoMacroOperacao = novoClienteCadastroEstMac;
	}
	
	public void setClienteCadastroEventos (ClienteCadastroEventos novoClienteCadastroEventos) {
		this.clienteCadastroEventos = novoClienteCadastroEventos;
	}

	public void setClienteCadastroFiguraFiscal(
			ClienteCadastroFiguraFiscal cli) {
		this.clienteCadastroFiguraFiscal = cli;

	}

	public void setClienteCadastroFormasRecebimento(ClienteCadastroFormasRecebimento novoClienteCadastroFormasRecebimento) {
		this.clienteCadastroFormasRecebimento = novoClienteCadastroFormasRecebimento;
	}

	/**
	 * Writes the same field as setClienteFuncao, so either setter replaces the stub seen by both
	 * function getters.
	 */
	public void setClienteCadastroFuncao(ClienteCadastroFuncao fun) {
		this.clienteCadastroFuncao = fun;
	}

	public void setClienteCadastroHistoricoCheques(
			ClienteCadastroHistoricoCheques novoClienteCadastroHistoricoCheques) {
		this.clienteCadastroHistoricoCheques = novoClienteCadastroHistoricoCheques;
	}

	/**
	 * @param newClienteCadastroItemGrupo
	 */
	public void setClienteCadastroItemGrupo(
			ClienteCadastroItemGrupo newClienteCadastroItemGrupo) {
		// This setter is the only way getClienteCadastroItemGrupo obtains a non-null stub.
		this.clienteCadastroItemGrupo = newClienteCadastroItemGrupo;
	}

	public void setClienteCadastroLayout(
			ClienteCadastroLayout novoClienteCadastroLayout) {
		this.clienteCadastroLayout = novoClienteCadastroLayout;
	}

	public void setClienteCadastroLocalFiscal(
			ClienteCadastroLocalFiscal cli) {
		this.clienteCadastroLocalFiscal = cli;

	}
	
	public void setClienteCadastroMoedas(ClienteCadastroMoedas novoClienteCadastroMoedas){
		this.clienteCadastroMoedas = novoClienteCadastroMoedas;
	}

	public void setClienteCadastroMontadora(ClienteCadastroMontadora cli) {
		this.clienteCadastroMontadora = cli;

	}

	public void setClienteCadastroNaturezaOperacao(
			ClienteCadastroNaturezaOperacao cli) {
		this.clienteCadastroNaturezaOperacao = cli;
	}

	public void setClienteCadastroOpcaoMenu(
			ClienteCadastroOpcaoMenu novoClienteCadastroOpcaoMenu) {
		this.clienteCadastroOpcaoMenu = novoClienteCadastroOpcaoMenu;
	}

	public void setClienteCadastroPercentualImposto(
			ClienteCadastroPercentualImposto newClienteCadastroPercentualImposto) {
		this.clienteCadastroPercentualImposto = newClienteCadastroPercentualImposto;
	}
	
	public void setClienteCadastroPlanejamentoVendas (ClienteCadastroPlanejamentoVendas newClienteCadastroPlanejamentoVendas){
		this.clienteCadastroPlanejamentoVendas = newClienteCadastroPlanejamentoVendas;
	}

	public void setClienteCadastroRestricoesCheques(
			ClienteCadastroRestricoesCheques novoClienteCadastroRestricoesCheques) {
		this.clienteCadastroRestricoesCheques = novoClienteCadastroRestricoesCheques;
	}

	public void setClienteCadastroSituacaoComponente(
			ClienteCadastroSituacaoComponente novoClienteCadastroSituacaoComponente) {
		this.clienteCadastroSituacaoComponente = novoClienteCadastroSituacaoComponente;
	}

	/**
	 * Seta o cliente do cadastro de layout de teclado
	 */
	public void setClienteCadastroTecladoLayout(
			ClienteCadastroTecladoLayout novoClienteCadastroTecladoLayout) {
		this.clienteCadastroTecladoLayout = novoClienteCadastroTecladoLayout;
	}

	/**
	 * Seta o cliente do cadastro de telas do PDV
	 */
	public void setClienteCadastroTelaPDV(ClienteCadastroTelaPDV cli) {
		this.clienteCadastroTelaPDV = cli;
	}

	/**
	 * Seta um novo tipo de periferico
	 */
	public void setClienteCadastroTipoPeriferico(
			ClienteCadastroTipoPeriferico novoClienteCadastroTipoPeriferico) {
		this.clienteCadastroTipoPeriferico = novoClienteCadastroTipoPeriferico;
	}

	/**
	 * Seta o cliente do cadastro de transacoes
	 */
	public void setClienteCadastroTransacao(ClienteCadastroTransacao cli) {
		// Writes clienteTransacoes, the field read by getClienteCadastroTransacao.
		this.clienteTransacoes = cli;
	}

	public void setClienteCadastroUnidadeEmbalagem(
			ClienteCadastroConstanteBDUnidadeEmbalagem novoClienteCadastroConstante) {
		this.clienteCadastroUnidadeEmbalagem = novoClienteCadastroConstante;
	}
	
	public void setClienteCadastroUnidadeQuantidade(
			ClienteCadastroConstanteBDUnidadeQuantidadeProduto novoClienteCadastroConstante) {
		this.clienteCadastroUnidadeQuantidade = novoClienteCadastroConstante;
	}

	/**
	 * Seta o cliente do cadastro de usuarios
	 */
	public void setClienteCadastroUsuario(ClienteCadastroUsuario cli) {
		this.clienteCadastroUsuario = cli;
	}

	/**
	 * @param cli
	 */
	public void setClienteConfComponente(ClienteCadastroConfComponente cli) {
		// Writes clienteCadastroConfComponente, the field behind getClienteCadastroConfComponente,
		// not the clienteConfComponente field behind getClienteConfComponente.
		this.clienteCadastroConfComponente = cli;

	}

	/**
	 * Seta o cliente de controle de acesso
	 */
	public void setClienteControleAcesso(ClienteControleAcesso newValue) {
		this.clienteControleAcesso = newValue;
	}

	public void setClienteDescricoes(ClienteDescricoes novoClienteDescricoes) {
		this.clienteDescricoes = novoClienteDescricoes;
	}

	/**
	 * Seta o cliente do cadastro de funcoes
	 */
	public void setClienteFuncao(ClienteCadastroFuncao novoClienteCadastroFuncao) {
		// Writes clienteCadastroFuncao, shared with setClienteCadastroFuncao and both function
		// getters.
		this.clienteCadastroFuncao = novoClienteCadastroFuncao;
	}

	/**
	 * @param newClienteGeradorConsulta
	 */
	public void setClienteGeradorConsulta(
			ClienteGeradorConsulta newClienteGeradorConsulta) {
		this.clienteGeradorConsulta = newClienteGeradorConsulta;
	}
	
	public void setClienteImportExport(ClienteImportExport cli) {
		this.clienteImportExport = cli;
	}

	/**
	 * Metodo que seta o cliente de processos
	 */
	public void setClienteMaquinaProcessos(
			ClienteMaquinaProcessos newClienteMaquinaProcessos) {
		this.clienteMaquinaProcessos = newClienteMaquinaProcessos;
	}

	public void setClienteMensagensFrontEnd(
			ClienteConstantes novoClienteMensagensFrontEnd) {
		// Replacing this stub redirects every message and constant lookup, because they all go
		// through getClienteMensagensFrontEnd.
		this.clienteMensagensFrontEnd = novoClienteMensagensFrontEnd;
	}

	public void setClienteRotinasOperacionais(
			ClienteRotinasOperacionais newClienteRotinasOperacionais) {
		this.clienteRotinasOperacionais = newClienteRotinasOperacionais;
	}

	/**
	 * Seta o cliente para servicos gerais
	 */
	public void setClienteServicosGerais(
			ClienteServicosGeraisCadastrosSP newValue) {
		this.clienteServicosGerais = newValue;
	}

	public void setClienteServicosSPComponentes(
			ClienteServicosSPComponentes newValue) {
		this.clienteServicosSPComponentes = newValue;
	}

	/**
	 * @param newValue
	 */
	public void setClienteSuporteComponente(
			ClienteSuporteComponente newValue) {
		this.clienteSuporteComponente = newValue;
	}

	/**
	 * @param newValue
	 */
	public void setComponentServer(ServidorRMI newValue) {
		// Affects only stubs built after this call; an already built SP components stub keeps its
		// old endpoint.
		this.componentServer = newValue;
	}

	/**
	 * Seta o Servidor Principal
	 */
	public void setMainServer(ServidorRMI newValue) {
		// Stubs already created keep the endpoint they were built with; only getters still holding
		// a null field use the new value.
		this.mainServer = newValue;
	}

	/**
	 * Seta o servidor de mensagens
	 * 
	 * @param newValue
	 */
	public void setMessageServer(ServidorRMI newValue) {
		// A messages stub that already exists is not rebuilt when this changes.
		this.messageServer = newValue;
	}

	/**
	 * @param newUrlBaseServlets
	 */
	public void setUrlBaseServlets(String newUrlBaseServlets) {
		this.urlBaseServlets = newUrlBaseServlets;
	}
	
	public ClienteCadastroTransacaoVenda getClienteCadastroTransacaoVenda()
			throws ExcecaoComunicacaoComServidor {

		// Lazily built from the main server; constructor exceptions reach the caller.
		if (this.clienteCadastroTransacaoVenda == null) {
			this.setClienteCadastroTransacaoVenda(new ClienteCadastroTransacaoVenda(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return clienteCadastroTransacaoVenda;
	}
	
	public void setClienteCadastroTransacaoVenda(ClienteCadastroTransacaoVenda cli) {
		this.clienteCadastroTransacaoVenda = cli;
	}
	
	public ClienteCadastroFechamentoX getClienteCadastroFechamentoX() throws ExcecaoComunicacaoComServidor {
		// Lazily built; exceptions propagate.
		if (this.clienteCadastroFechamentoX == null) {
			this.setClienteCadastroFechamentoX(new ClienteCadastroFechamentoX(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return this.clienteCadastroFechamentoX;
	}
	
	public void setClienteCadastroFechamentoX(ClienteCadastroFechamentoX cli) {
		this.clienteCadastroFechamentoX = cli;
	}
	
	public ClienteCadastroFechamentoZ getClienteCadastroFechamentoZ() throws ExcecaoComunicacaoComServidor {
		// Lazily built; exceptions propagate.
		if (this.clienteCadastroFechamentoZ == null) {
			this.setClienteCadastroFechamentoZ(new ClienteCadastroFechamentoZ(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return this.clienteCadastroFechamentoZ;
	}
	
	public void setClienteCadastroFechamentoZ(ClienteCadastroFechamentoZ cli) {
		this.clienteCadastroFechamentoZ = cli;
	}
	
	public ClienteConsultasBordero getClienteConsultasBordero() throws ExcecaoComunicacaoComServidor {
		// Lazily built from the main server with no try block.
		if (this.clienteConsultasBordero == null) { 
			this.setClienteConsultasBordero(new ClienteConsultasBordero(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
		return this.clienteConsultasBordero;
	}
	
	public void setClienteConsultasBordero(
			ClienteConsultasBordero novoClienteConsultasBordero) {
		this.clienteConsultasBordero = novoClienteConsultasBordero;	
	}
	
	public ClienteCadastroTransacaoCancelamentoVenda getClienteCadastroTransacaoCancelamentoVenda()
		throws ExcecaoComunicacaoComServidor {

		// Lazily built; constructor exceptions reach the caller.
		if (this.clienteCadastroTransacaoCancelamentoVenda == null) {
			this.setClienteCadastroTransacaoCancelamentoVenda(new ClienteCadastroTransacaoCancelamentoVenda(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
			return clienteCadastroTransacaoCancelamentoVenda;
	}

	public void setClienteCadastroTransacaoCancelamentoVenda(ClienteCadastroTransacaoCancelamentoVenda cli) {
		this.clienteCadastroTransacaoCancelamentoVenda = cli;
	}

	public ClienteCadastroTransacaoFechamentoLojaPDV getClienteCadastroTransacaoFechamentoLojaPDV()
		throws ExcecaoComunicacaoComServidor {

		// Lazily built; exceptions propagate.
		if (this.clienteCadastroTransacaoFechamentoLojaPDV == null) {
			this.setClienteCadastroTransacaoFechamentoLojaPDV(new ClienteCadastroTransacaoFechamentoLojaPDV(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
			return clienteCadastroTransacaoFechamentoLojaPDV;
	}

	public void setClienteCadastroTransacaoFechamentoLojaPDV(ClienteCadastroTransacaoFechamentoLojaPDV cli) {
		this.clienteCadastroTransacaoFechamentoLojaPDV = cli;
	}
	
	public ClienteCadastroProdutoSerialNumber getClienteCadastroProdutoSerialNumber()
		throws ExcecaoComunicacaoComServidor {

		// Lazily built from the main server; exceptions propagate.
		if (this.clienteCadastroProdutoSerialNumber == null) {
			this.setClienteCadastroProdutoSerialNumber(new ClienteCadastroProdutoSerialNumber(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
			return clienteCadastroProdutoSerialNumber;
	}
	
	public ClienteCadastroTransacaoPagamento getClienteCadastroTransacaoPagamento()
		throws ExcecaoComunicacaoComServidor {

		// Lazily built; constructor exceptions reach the caller.
		if (this.clienteCadastroTransacaoPagamento == null) {
			this.setClienteCadastroTransacaoPagamento(new ClienteCadastroTransacaoPagamento(
					getMainServer().getNumeroIP(), new Integer(getMainServer()
							.getPorta()), getMainServer().getNomeServidor()));
		}
			return clienteCadastroTransacaoPagamento;
	}

	public void setClienteCadastroProdutoSerialNumber(ClienteCadastroProdutoSerialNumber cli) {
		this.clienteCadastroProdutoSerialNumber = cli;
	}
	
	public void setClienteCadastroTransacaoPagamento(ClienteCadastroTransacaoPagamento cli) {
		this.clienteCadastroTransacaoPagamento = cli;
	}

	/**
	 * Retorna uma coleção de mensagens.
	 * Lança ExcecaoComunicacaoComServidor se a busca no servidor falhar.
	 */
	public ColecaoConstante getMsgsNaoSeguro(int tipoConstante, String[] codigos, SessaoComponente sec) throws ExcecaoComunicacaoComServidor {
		// Builds its result the same way as getMsgs, but any failure is reported to the caller
		// instead of being filled in with placeholders.
		ColecaoConstante resultado = new ColecaoConstante();
		
		
		int numMensNaoCache = -1;
		String[] msgsNaoCache = new String[codigos.length];
		boolean[] incluiuNaCache = new boolean[codigos.length];

		// As in getMsgs, every code is copied, so the trim below does not run and the full array
		// is sent.
		for (int i = 0; i < codigos.length; i++) {
			numMensNaoCache++;
			msgsNaoCache[numMensNaoCache] = codigos[i];
			incluiuNaCache[i] = false;
		}

		// An empty code array skips the server call and returns an empty collection.
		if (numMensNaoCache > -1) {

			if (numMensNaoCache < codigos.length - 1) {
				String[] msgs = new String[numMensNaoCache + 1];
				System.arraycopy(msgsNaoCache, 0, msgs, 0, numMensNaoCache + 1);
				msgsNaoCache = msgs;
			}

			try {

				long l = System.currentTimeMillis();
				CSIDebug.println("ParametrosClient::getMsgsNaoSeguro->vou buscar as constantes no servidor...");
				// The single remote call for all codes; its failure, or a failure to build the
				// stub, goes to the catch below.
				Enumeration enumeration = this.getClienteMensagensFrontEnd().getConstantes(
								tipoConstante, msgsNaoCache, sec).elementos();
				CSIDebug.println("ParametrosClient::getMsgsNaoSeguro->peguei as contantes no servidor em "
						+ (System.currentTimeMillis() - l));
				while (enumeration.hasMoreElements()) {
					try {

						Constante constante = (Constante) enumeration.nextElement();
						// Duplicate codes from the server are skipped by catching
						// ExcecaoObjetoJaExistente.
						resultado.inclui(constante);
					} catch (ExcecaoObjetoJaExistente e) {
						// nada...a mensagem não ser incluida somente se ja
						// existir
					}
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				// Any entries gathered before the failure are discarded, and the new exception
				// carries no cause, so the printed trace is the only record of the original error.
				throw new ExcecaoComunicacaoComServidor();
			}
		}

		return resultado;
	}
	
    public ClienteProcessListener getClienteProcessListener()
    	throws ExcecaoComunicacaoComServidor{
    	
	    // Built from the main server, but the field is shared with getClienteProcessListenerR, so
	    // whichever of the two runs first decides the endpoint both return.
	    if (this.clienteProcessListener == null) {
	      this.setClienteProcessListener(new ClienteProcessListener(getMainServer().getNumeroIP(), new Integer(getMainServer().getPorta()), getMainServer().getNomeServidor()));
	    }
	    return this.clienteProcessListener;
    }
    
    public void setClienteProcessListener(ClienteProcessListener newValue) {
    	this.clienteProcessListener = newValue;
    }
    
public ClienteManutencaoBordero getClienteManutencaoBordero(){
	ServidorRMI serv = getMainServer();
	// A construction failure is printed and null is returned.
	if (clienteManutBorderos == null) {
		try {
			this.setClienteManutencaoBorderos(new ClienteManutencaoBordero(
			serv.getNumeroIP(), new Integer(serv.getPorta()), serv.getNomeServidor()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return clienteManutBorderos;
}
	
    public void setClienteManutencaoBorderos(ClienteManutencaoBordero cli) {
    	this.clienteManutBorderos = cli;
    }
    
    public ClienteInversaoPagamentos getClienteInversaoPagamentos(){
    	ServidorRMI serv = getMainServer();
    	// On failure the trace is printed and null is returned.
    	if (clienteInversaoPagamentos == null) {
    		try {
    		this.setClienteInversaoPagamentos(new ClienteInversaoPagamentos(
    		serv.getNumeroIP(), new Integer(serv.getPorta()), serv.getNomeServidor()));
    		} catch (Exception e) {
    		e.printStackTrace();
    		}
    	}
    	return clienteInversaoPagamentos;
    }
    
    public void setClienteInversaoPagamentos(ClienteInversaoPagamentos novoClienteInversaoPagamentos){
    	this.clienteInversaoPagamentos = novoClienteInversaoPagamentos;
    }
    
    public ClientePrestacaoContas getClientePrestacaoContas() {
	  	ServidorRMI serv = getMainServer();
	  	// A failure is printed; the caller receives null.
	  	if(this.clientePrestacaoContas == null){
			try{
				this.setClientePrestacaoContas(new ClientePrestacaoContas(serv.getNumeroIP(), new Integer (serv.getPorta()), serv.getNomeServidor()));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return clientePrestacaoContas;
	}
    
    public void setClientePrestacaoContas(ClientePrestacaoContas newValue) {
    	this.clientePrestacaoContas = newValue;
    }

    public ClienteCadastroMultEANLoja getClienteCadastroMultEANLoja()
    	throws ExcecaoComunicacaoComServidor{

	    // Lazily built from the main server; exceptions propagate.
	    if (this.clienteCadastroMultEANLoja == null) {
	      this.setClienteCadastroMultEANLoja(new ClienteCadastroMultEANLoja(getMainServer().getNumeroIP(), new Integer(getMainServer().getPorta()), getMainServer().getNomeServidor()));
	    }
	    return this.clienteCadastroMultEANLoja;
    }
    
    public ClienteCadastroRelProduto getClienteCadastroRelProduto()
	throws ExcecaoComunicacaoComServidor{

	    // Lazily built; constructor exceptions reach the caller.
	    if (this.clienteCadastroRelProduto == null) {
	      this.setClienteCadastroRelProduto(new ClienteCadastroRelProduto(getMainServer().getNumeroIP(), new Integer(getMainServer().getPorta()), getMainServer().getNomeServidor()));
	    }
	    return this.clienteCadastroRelProduto;
    }
    
    public void setClienteCadastroMultEANLoja(ClienteCadastroMultEANLoja newValue) {
    	this.clienteCadastroMultEANLoja = newValue;
    }
	
    public void setClienteCadastroRelProduto(ClienteCadastroRelProduto newValue) {
    	this.clienteCadastroRelProduto = newValue;
    }

    public ClienteProcessListener getClienteProcessListenerR()
    	throws ExcecaoComunicacaoComServidor{
    	CSIDebug.println("ParametrosClient.getClienteProcessListenerR - INICIO" );
    	// These defaults apply when the configuration lookups fail; they are ignored if the field
    	// is already set.
    	String host = "localhost";
    	int porta = 5000;
    	String nome = "fechamentoR";
    	
    	if (this.clienteProcessListener == null) {
    	  
    	  String arqConfFechamento = "ConfiguracaoFechamento";
    	  // Endpoint settings are read from the ConfiguracaoFechamento configuration, which the
    	  // error message below names as a .properties file.
    	  ConstantesConfiguracao constConfig = new ConstantesConfiguracao(arqConfFechamento);
    	  try {
    	    	
    	    // The lookups run in order, so if a later key is missing the earlier ones keep their
    	    // configured values; for example, a found IPListener with a missing portaListener
    	    // keeps that host with port 5000.
    	    host  = constConfig.getDescricao("IPListener" );
    	    // A non-numeric port value throws NumberFormatException out of the method, because
    	    // only ExcecaoObjetoInexistente is caught.
    	    porta = new Integer (constConfig.getDescricao("portaListener")).intValue();
    	    nome  = constConfig.getDescricao("nomeListener");
    	    CSIDebug.println("ParametrosClient.getClienteProcessListenerR - host = " + host);
    	    CSIDebug.println("ParametrosClient.getClienteProcessListenerR - porta = "+ porta );
    	    CSIDebug.println("ParametrosClient.getClienteProcessListenerR - nome = " + nome);
    	    
    	  } catch (ExcecaoObjetoInexistente e) {
    	    System.out.println("Não existe o Arquivo de Configuração ConfiguracaoFechamento.properties " );
    		e.printStackTrace();
    	  }
    		
    	  // Passes the port as an int, unlike the main-server stubs; this stub then becomes the
    	  // one getClienteProcessListener also returns.
    	  this.setClienteProcessListener(new ClienteProcessListener(host, porta, nome));
    	}
    	CSIDebug.println("ParametrosClient.getClienteProcessListenerR - FIM" );
    	return this.clienteProcessListener;
    }
    
	/**
	 * Retorna o cliente de Devolução de Mercadoria
	 * 
	 */
	public ClienteCadastroDevolucaoMercadoria getClienteCadastroDevolucaoMercadoria() throws ExcecaoLocal{
		// Built without any server endpoint; ExcecaoLocal from the constructor reaches the caller.
		if(this.clienteDevMercad == null){
			this.clienteDevMercad = new ClienteCadastroDevolucaoMercadoria();
		}
		return this.clienteDevMercad;
	}
	
	public ClienteMonitoramento getClienteMonitoramento()
		throws ExcecaoComunicacaoComServidor{
	
	
		// Lazily built from the main server; constructor exceptions propagate.
		if(clienteMonitoramento == null){
			this.setClienteMonitoramento(new ClienteMonitoramento(getMainServer().getNumeroIP(),new Integer (getMainServer().getPorta()), 
								getMainServer().getNomeServidor()));
		}
		return clienteMonitoramento;
	}
	
	
		public void setClienteMonitoramento(ClienteMonitoramento novoClienteMonitoramento){
			this.clienteMonitoramento = novoClienteMonitoramento;
		}
	
	public ClienteCadastroEmissorCupomFiscal getClienteCadastroECF() throws ExcecaoComunicacaoComServidor {
		// The endpoint is read on every call; construction runs only while the field is null and
		// has no try block.
		ServidorRMI serv = getMainServer();
		if (this.clienteCadastroECF == null) {
			this.clienteCadastroECF = new ClienteCadastroEmissorCupomFiscal(serv
					.getNumeroIP(), new Integer(serv.getPorta()), serv
					.getNomeServidor());
		}
		return clienteCadastroECF;
	}
}
