/*
 * Queues data for online export and sends it from a background thread. The public constructor
 * reads the server and port from the CONFIG_FILE bundle and builds the sending pipeline: socket
 * attributes, a bitmap output generator using a data mapper with the BCP complementary mapping,
 * and a ThreadEnvioMensagens runnable that shares the persistent queue. It then starts that
 * runnable on its own thread. Each exportaDados call puts one message into that queue. Payment
 * transactions are first rewritten so that each payment's credited company holds a product code
 * looked up by card unit value.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosExternos;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalheBCP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeamentoComplementarTransacoesBCP;
import com.fensaro.components.sdi.util.FilaPersistenteExpDadosOnLine;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.services.dal.comunicacao.CADFilaPendentes;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.util.CADBancoUsoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

public class ExportacaoDadosOnline implements IntExportadorDados {

    private ConcentradorCadastrosP2K conc;
    private ThreadEnvioMensagens threadEnvMsg;

    private static final String SERVER = "Server";
    private static final String PORT = "Port";
    /**
     * Passed to AtributosSocket as its timeout argument, together with the two fixed trailing
     * arguments 2 and 2.
     */
    private static final int TIME_OUT = 20000;

    private CADFilaPendentes cadFila;
    private Thread thread;


    private CADBancoUsoGeral bancoMensagens;

    public final static String DIR_BANCO = "\\p2k\\sp\\database\\main";
    public final static String NOME_BANCO = "exportacaoDadosOnline";

    public ExportacaoDadosOnline() throws ExcecaoCADFatal {
        // Counts only instances built through this public constructor, and the count is only
        // logged; the private constructor does not touch it.
        qtdIntsExpDadosOnLine++;
        setFila(new FilaPersistenteExpDadosOnLine());
        setConc(new ConcentradorCadastrosP2K());
        CSIDebug.println("ExportacaoDadosOnline::construtor - INICIO qtdIntsExpDadosOnLine = " + qtdIntsExpDadosOnLine);
        CSIDebug.println("ExportacaoDadosOnline::construtor - Buscando o arquivo de configuracao");
        // ResourceBundle throws MissingResourceException when the bundle or a key is absent.
        // Integer.parseInt below throws NumberFormatException for a non-numeric Port, so
        // construction fails before any thread starts.
        PropertyResourceBundle res = (PropertyResourceBundle) ResourceBundle.getBundle(CONFIG_FILE,
                Locale.getDefault());
        String server = res.getString(SERVER);
        String port = res.getString(PORT);

        AtributosSocket atrib = new AtributosSocket(server, Integer.parseInt(port), TIME_OUT, 2, 2);

        MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(this.getConc());
        mapSaida.setMapComplementar(new MapeamentoComplementarTransacoesBCP());

        // This access object gets its own new concentrator, separate from the one held in conc.
        AcessoDadosExternos acDados = new AcessoDadosExternos(new ConcentradorCadastrosP2K());
        GeracaoPortaSaidaBitmap saida = new GeracaoPortaSaidaBitmap(mapSaida, acDados,
                new DefinidoraDetalheBCP());

        // The runnable receives the same queue object that exportaDados inserts into, which is how
        // queued messages reach the sender.
        setThreadEnvMsg(new ThreadEnvioMensagens(getFila(), atrib, saida));
        getThreadEnvMsg().setConc(this.getConc());

        setBancoMensagens(new CADBancoUsoGeral(DIR_BANCO, NOME_BANCO));
        setCadFila(new CADFilaPendentes(getBancoMensagens()));

        // The thread starts before propCartapPrePago is loaded, while iniciouThread is still
        // false. Setting the flag afterwards makes the start branch in exportaDados skip for
        // instances built here.
        this.thread = new Thread(getThreadEnvMsg());
        this.thread.start();
        iniciouThread = true;
        propCartapPrePago = new MensagensPorArquivo("cartaoPrePago");
    }

    /**
     * Reuses a supplied concentrator. Unlike the public constructor, it neither increments the
     * instance counter nor passes the concentrator to the sending runnable.
     */
    private ExportacaoDadosOnline(ConcentradorCadastrosP2K conc) throws ExcecaoCADFatal {
        setConc(conc);
        CSIDebug.println("ExportacaoDadosOnline::construtor - INICIO");
        CSIDebug.println("ExportacaoDadosOnline::construtor - Buscando o arquivo de configuracao");
        PropertyResourceBundle res = (PropertyResourceBundle) ResourceBundle.getBundle(CONFIG_FILE,
                Locale.getDefault());
        String server = res.getString(SERVER);
        String port = res.getString(PORT);

        AtributosSocket atrib = new AtributosSocket(server, Integer.parseInt(port), TIME_OUT, 2, 2);

        MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(this.getConc());
        mapSaida.setMapComplementar(new MapeamentoComplementarTransacoesBCP());

        AcessoDadosExternos acDados = new AcessoDadosExternos(new ConcentradorCadastrosP2K());

        GeracaoPortaSaidaBitmap saida = new GeracaoPortaSaidaBitmap(mapSaida, acDados,
                new DefinidoraDetalheBCP());

        setThreadEnvMsg(new ThreadEnvioMensagens(getFila(), atrib, saida));

        setBancoMensagens(new CADBancoUsoGeral(DIR_BANCO, NOME_BANCO));
        setCadFila(new CADFilaPendentes(getBancoMensagens()));

        this.thread = new Thread(getThreadEnvMsg());
        this.thread.start();
        iniciouThread = true;
        propCartapPrePago = new MensagensPorArquivo("cartaoPrePago");
    }

    /**
     * Enfileira os dados no objeto objExportado para envio online, com o nomeLayout e a operacao
     * informados.
     *
     * @param objExportado a ser exportado
     * @param cadastro     de destino
     * @param operacao     realizada
     * @param nomeLayout   utilizado na exportacao
     */
    public synchronized void exportaDados(DadosGerais objExportado, int cadastro, int operacao, String nomeLayout) throws ExcecaoLocal {
        CSIDebug.println("ExportacaoDadosOnline::exportaDados - INICIO");
        // Starts the sender thread on the first export if no constructor has done so. The flag is
        // set first so later calls skip this block.
        if (!iniciouThread) {
            iniciouThread = true;
            thread.start();
        }

        // The payment object is modified in place and the same reference comes back, so the
        // caller's object also carries the new credited-company values.
        if (objExportado instanceof DadosTransacaoPagamento) {
        	// Tratamento para a integracao do BCP_SAP
        	objExportado = alteraDadoPagamentoParaIntegBCP_SAP((DadosTransacaoPagamento) objExportado);
        }
        // The message carries the object, layout name and operation; cadastro does not reach it.
        MensagemExportacaoOnline msgExp = new MensagemExportacaoOnline(objExportado, nomeLayout, operacao);
        try {
            // A failed insert propagates ExcecaoLocal to the caller, and nothing is queued for
            // that call.
            getFila().insert(msgExp);
        } catch (ExcecaoLocal e) {
            throw e;
        }
    }

    private CADFilaPendentes getCadFila() {
        return cadFila;
    }

    public ConcentradorCadastrosP2K getConc() {
        return conc;
    }

    private ThreadEnvioMensagens getThreadEnvMsg() {
        return threadEnvMsg;
    }

    /**
     * Builds one instance, which starts the sending thread; any construction failure is only
     * printed.
     */
    public static void main(String[] args) {
        try {
            new ExportacaoDadosOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCadFila(CADFilaPendentes newCadFila) {
        cadFila = newCadFila;
    }

    public void setConc(ConcentradorCadastrosP2K newConc) {
        conc = newConc;
    }

    private void setThreadEnvMsg(ThreadEnvioMensagens newThreadEnvMsg) {
        threadEnvMsg = newThreadEnvMsg;
    }

    private CADBancoUsoGeral getBancoMensagens() {
        return bancoMensagens;
    }

    private void setBancoMensagens(CADBancoUsoGeral newBanco) {
        bancoMensagens = newBanco;
    }

    private boolean iniciouThread = false;
    private FilaPersistenteExpDadosOnLine fila;
    /**
     * Package-visible and shared by all instances, so it totals constructions across the JVM.
     */
    static int qtdIntsExpDadosOnLine = 0;

    /**
	 * Mapeamento do valor unitario dos cartoes pre-pagos para o codigo de
	 * produto enviado como empresa creditada antes da exportacao.
	 */

	private MensagensPorArquivo propCartapPrePago;

    private void setFila(FilaPersistenteExpDadosOnLine newFila) {
        fila = newFila;
    }

    private FilaPersistenteExpDadosOnLine getFila() {
        return fila;
    }


	/**
	 * For each payment entry, divides the payment value by the quantity taken from numeroDoc to
	 * get a unit card value. That value is looked up in the cartaoPrePago message file, and the
	 * result is stored as the entry's credited company. The transaction is always returned,
	 * whether it was changed or not.
	 */
	private DadosTransacaoPagamento alteraDadoPagamentoParaIntegBCP_SAP(DadosTransacaoPagamento dadosTransPag) {
		try {
			DadoVetor infoPagtos = dadosTransPag.getInfoPagamentos();

			// With no payment vector, or a null vector inside it, the transaction comes back
			// untouched.
			if (infoPagtos != null) {
				Vector vectorInformacoesPagamento = infoPagtos.getValor();

				if (vectorInformacoesPagamento != null) {
					for (int i = 0; i < vectorInformacoesPagamento.size(); i++) {
						DadoOpcaoVetorInformacoesPagamento dadoOpcaoVetorInfPag = 
							(DadoOpcaoVetorInformacoesPagamento) vectorInformacoesPagamento.get(i);

						DadoInformacoesPagamento dadoInfPag = dadoOpcaoVetorInfPag.getValor();
						
						DadoCSIBigDecimal dadoValorPagto = dadoInfPag.getValorPagamento();
						
						CSIBigDecimal valorPagto = dadoValorPagto.getValor();
						
						// The document-number field is parsed as the quantity. A non-numeric value
						// or a zero quantity raises an exception, which the catch turns into an
						// early return.
						CSIBigDecimal valorQtd = new CSIBigDecimal(dadoInfPag.getNumeroDoc().getValor());
						
						// Example: a payment of 50 with numeroDoc "2" gives a unit value of 25,
						// and its string form becomes the lookup key.
						CSIBigDecimal valorCartao = valorPagto.divide(valorQtd, 2, 4);
						
						CSIDebug.println("ThreadEnvioDadosBCSAP.converte()::valorCartao: " + valorCartao);
						if (valorCartao != null) {
						
							// The lookup key is the divided value's toString, so it must match the
							// keys in the cartaoPrePago file exactly.
							String codProduto = propCartapPrePago.getDescricao(valorCartao.toString());
							
							CSIDebug.println("ThreadEnvioDadosBCSAP.converte()::codProduto: " + codProduto);
							
							DadoString dadoEmp = new DadoString();
							dadoEmp.setValor(codProduto);
							
							dadoInfPag.setEmpresaCreditada(dadoEmp);
						}
					}
					return dadosTransPag;
				}
			}
		} catch (Exception e) {
			// Any exception stops the loop, but entries already updated keep their new credited
			// company.
			return dadosTransPag;
		}
		return dadosTransPag;
    }
}
