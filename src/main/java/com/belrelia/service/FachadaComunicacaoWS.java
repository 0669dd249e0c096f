package com.belrelia.service;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.xml.datatype.XMLGregorianCalendar;

import com.belrelia.model.bean.RequisicaoCalculoImposto;
import com.belrelia.model.bean.altsa.calculoFiscal.RespostaCalculoImposto;
import com.belrelia.model.bean.altsa.cep.ListaEndereco;
import com.belrelia.model.bean.altsa.cep.ResponseCep;
import com.belrelia.model.bean.altsa.nfe.NotaFiscalEletronica;
import com.belrelia.model.exception.AutenticacaoException;
import com.belrelia.model.exception.ExcecaoConversaoEntidade;
import com.belrelia.model.exception.HostPortClienteInvalidoException;
import com.belrelia.model.util.PropertyReader;
import com.cliente.altsa.cep.v2.PernambucanasFaultMessage;
import com.cliente.altsa.nfe.IdentNFeTipo;
import com.cliente.altsa.paf.EnviarEstoqueResponse;
import com.cliente.altsa.paf.EnviarReducaoZResponse;
import com.cliente.altsa.paf.ValidarEstoqueResponse;
import com.cliente.altsa.paf.ValidarReducaoZResponse;
import com.cliente.altsa.receitaFederal.ArrayOfPropriedade;
import com.cliente.altsa.receitaFederal.Credenciais;
import com.cliente.altsa.receitaFederal.Fluxo;
import com.cliente.altsa.receitaFederal.RetornoFluxoComParametros;
import com.cliente.altsa.servidor.ServidorWebServicesALTSA;

/**
 * The suite's client of the customer's web services (PAF-ECF reception, NF-e query, CEP, tax
 * calculation and CPF query; FachadaWSALTSA adds the IMEI register). configuraComunicacao sets the
 * server's host and port, the time limit of each call and the client name; a host or port not
 * given is read from the settings (PropertyReader: HOST_COMUNICACAO_WS, PORTA_COMUNICACAO_WS, by
 * default this machine). A facade that was not configured configures itself from the settings on
 * its first call. The PAF-ECF calls go to the server of the WSDL address they are given.
 */
public class FachadaComunicacaoWS {

	private static final String HOST_COMUNICACAO_WS = "HOST_COMUNICACAO_WS";
	private static final String PORTA_COMUNICACAO_WS = "PORTA_COMUNICACAO_WS";
	private static final long TEMPO_LIMITE_PADRAO = 30000L;

	private static FachadaComunicacaoWS instancia;

	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FachadaComunicacaoWS");
			t.setDaemon(true);
			return t;
		}
	});

	private ServidorWebServicesALTSA servidor;
	private String cliente;
	private long tempoLimite = TEMPO_LIMITE_PADRAO;

	private FachadaComunicacaoWS() {
	}

	public static synchronized FachadaComunicacaoWS getInstance() {
		if (instancia == null) {
			instancia = new FachadaComunicacaoWS();
		}
		return instancia;
	}

	/**
	 * Points the facade at the servers.
	 *
	 * @param host    the servers' host (null: the setting HOST_COMUNICACAO_WS, else localhost)
	 * @param porta   their port (null: the setting PORTA_COMUNICACAO_WS, else 80)
	 * @param tempoLimite the time limit of each call, in milliseconds
	 * @param cliente the client name the calls go under
	 * @param usuario the user, when the servers ask for one (null: none)
	 * @param senha   the user's password
	 */
	public synchronized void configuraComunicacao(String host, Integer porta, long tempoLimite, String cliente,
			String usuario, String senha) throws HostPortClienteInvalidoException, AutenticacaoException {
		if (host == null) {
			host = PropertyReader.getInstance().getProperty(HOST_COMUNICACAO_WS);
		}
		if (host == null || host.length() == 0) {
			host = "localhost";
		}
		if (porta == null) {
			String p = PropertyReader.getInstance().getProperty(PORTA_COMUNICACAO_WS);
			try {
				porta = Integer.valueOf(p == null || p.length() == 0 ? "80" : p);
			} catch (NumberFormatException e) {
				throw new HostPortClienteInvalidoException("Porta invalida: " + p);
			}
		}
		if (porta.intValue() < 1 || porta.intValue() > 65535) {
			throw new HostPortClienteInvalidoException("Porta invalida: " + porta);
		}
		if (cliente == null || cliente.trim().length() == 0) {
			throw new HostPortClienteInvalidoException("Cliente nao informado");
		}
		if (usuario != null && (senha == null || senha.length() == 0)) {
			throw new AutenticacaoException("Senha nao informada para o usuario " + usuario);
		}
		this.servidor = conecta(host, porta.intValue());
		this.cliente = cliente;
		this.tempoLimite = tempoLimite > 0 ? tempoLimite : TEMPO_LIMITE_PADRAO;
	}

	public String getCliente() {
		return cliente;
	}

	private static ServidorWebServicesALTSA conecta(String host, int porta) throws HostPortClienteInvalidoException {
		try {
			InetAddress.getByName(host);
			return ServidorWebServicesALTSA.conecta(host, porta);
		} catch (UnknownHostException e) {
			throw new HostPortClienteInvalidoException("Host desconhecido: " + host, e);
		} catch (IOException e) {
			throw new HostPortClienteInvalidoException(e.getMessage(), e);
		}
	}

	/** The servers configured, configuring them from the settings on the first call. */
	synchronized ServidorWebServicesALTSA servidor() throws HostPortClienteInvalidoException {
		if (servidor == null) {
			try {
				configuraComunicacao(null, null, TEMPO_LIMITE_PADRAO, "CLIENTE_ALTSA", null, null);
			} catch (AutenticacaoException e) {
				// no user is given here
			}
		}
		return servidor;
	}

	/** The servers of a WSDL address (the configured ones when it is empty). */
	private ServidorWebServicesALTSA servidor(String wsdl) throws HostPortClienteInvalidoException, MalformedURLException {
		if (wsdl == null || wsdl.trim().length() == 0) {
			return servidor();
		}
		URL url = new URL(wsdl.trim());
		return conecta(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort());
	}

	/**
	 * Makes a call within the time limit (tempo <= 0: the configured one). A call that does not
	 * answer in time fails with SocketTimeoutException; the call's own exception is thrown as it is.
	 */
	Object chama(Callable chamada, long tempo) throws Exception {
		Future f = executor.submit(chamada);
		try {
			return f.get(tempo > 0 ? tempo : tempoLimite, TimeUnit.MILLISECONDS);
		} catch (TimeoutException e) {
			f.cancel(true);
			throw new SocketTimeoutException("Tempo esgotado na chamada ao web service");
		} catch (ExecutionException e) {
			Throwable causa = e.getCause();
			if (causa instanceof Exception) {
				throw (Exception) causa;
			}
			throw (Error) causa;
		}
	}

	public ValidarReducaoZResponse validarReducaoZ(final String xml, long tempo, final boolean validarPafEcfEEcf,
			String wsdl) throws Exception {
		final ServidorWebServicesALTSA s = servidor(wsdl);
		return (ValidarReducaoZResponse) chama(new Callable() {
			public Object call() {
				return s.validarReducaoZ(xml, validarPafEcfEEcf);
			}
		}, tempo);
	}

	public ValidarEstoqueResponse validarEstoque(final String xml, long tempo, final boolean validarPafEcfEEcf,
			String wsdl) throws Exception {
		final ServidorWebServicesALTSA s = servidor(wsdl);
		return (ValidarEstoqueResponse) chama(new Callable() {
			public Object call() {
				return s.validarEstoque(xml, validarPafEcfEEcf);
			}
		}, tempo);
	}

	public EnviarEstoqueResponse enviarEstoque(final String cnpj, final XMLGregorianCalendar dataInicial,
			final XMLGregorianCalendar dataFinal, final byte[] xmlZipado, long tempo, String wsdl) throws Exception {
		final ServidorWebServicesALTSA s = servidor(wsdl);
		return (EnviarEstoqueResponse) chama(new Callable() {
			public Object call() {
				return s.enviarEstoque(cnpj, dataInicial, dataFinal, xmlZipado);
			}
		}, tempo);
	}

	public EnviarReducaoZResponse enviarReducaoZ(final XMLGregorianCalendar dataReferencia, final String cnpj,
			final byte[] xmlZipado, long tempo, String wsdl) throws Exception {
		final ServidorWebServicesALTSA s = servidor(wsdl);
		return (EnviarReducaoZResponse) chama(new Callable() {
			public Object call() {
				return s.enviarReducaoZ(dataReferencia, cnpj, xmlZipado);
			}
		}, tempo);
	}

	/**
	 * Queries an NF-e by its access key. The version, document type, origin system, purpose and
	 * identification go with the query; a note that is not found comes with no products.
	 */
	public NotaFiscalEletronica consultaNFe(final String chaveNFe, String versao, String tipoDocumento,
			String sistemaOrigem, String finalidade, IdentNFeTipo identNFe) throws Exception {
		final ServidorWebServicesALTSA s = servidor();
		return (NotaFiscalEletronica) chama(new Callable() {
			public Object call() throws Exception {
				return s.consultaNFe(chaveNFe);
			}
		}, 0);
	}

	public ResponseCep consultarEnderecoPorCEP(final String cep) throws HostPortClienteInvalidoException,
			PernambucanasFaultMessage, ExcecaoConversaoEntidade, IOException {
		final ServidorWebServicesALTSA s = servidor();
		return (ResponseCep) chamaCep(new Callable() {
			public Object call() throws Exception {
				return s.consultarEnderecoPorCEP(cep);
			}
		});
	}

	public ListaEndereco consultarEnderecoPorLogradouro(final String logradouro) throws HostPortClienteInvalidoException,
			PernambucanasFaultMessage, ExcecaoConversaoEntidade, IOException {
		final ServidorWebServicesALTSA s = servidor();
		return (ListaEndereco) chamaCep(new Callable() {
			public Object call() {
				return s.consultarEnderecoPorLogradouro(logradouro);
			}
		});
	}

	/** A call of the CEP service, with its faults as the CEP callers declare them. */
	private Object chamaCep(Callable chamada) throws PernambucanasFaultMessage, ExcecaoConversaoEntidade, IOException {
		try {
			return chama(chamada, 0);
		} catch (PernambucanasFaultMessage e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new ExcecaoConversaoEntidade(e.getMessage(), e);
		}
	}

	public RespostaCalculoImposto calcularImposto(final RequisicaoCalculoImposto requisicao) throws Exception {
		final ServidorWebServicesALTSA s = servidor();
		return (RespostaCalculoImposto) chama(new Callable() {
			public Object call() {
				return s.calcularImposto(requisicao);
			}
		}, 0);
	}

	public RetornoFluxoComParametros consultarCPFReceitaFederal(final Credenciais credenciais, final Fluxo fluxo,
			final ArrayOfPropriedade propriedades) throws Exception {
		final ServidorWebServicesALTSA s = servidor();
		return (RetornoFluxoComParametros) chama(new Callable() {
			public Object call() {
				return s.executarFluxo(credenciais, fluxo, propriedades);
			}
		}, 0);
	}
}
