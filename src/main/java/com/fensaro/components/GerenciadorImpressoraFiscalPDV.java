package com.fensaro.components;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.managers.GerenciadorImpressoraFiscal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.TreeMap;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import java.util.Map;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.util.Utilitarios;
import java.util.List;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ExcecaoBibliotecaNaoCarregada;
import com.fensaro.util.SystemUtil;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import java.io.File;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import java.io.FileWriter;
import java.security.PrivateKey;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.emulador.EmuladorMeioPagamento;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.EmuladorImpressoraUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.util.criptografia.UtilCriptografia;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;

/**
 * Subclass of GerenciadorImpressoraPDV. The fields gerenciador, perifericos, componente and
 * emulador used throughout come from the superclass. gerenciador receives every printer command,
 * and perifericos gives access to the CMOS, the operator display, the keyboard and the cheque
 * printer.
 */
public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV {

    /**
     * Customer values that replace substitutes for the IDENTIFICACAO_CONSUMIDOR, ENDERECO_CLIENTE
     * and NOME_CLIENTE header placeholders; a null value is replaced by an empty string.
     */
    private String identificacaoCliente;
    private String enderecoCliente;
    private String nomeCliente;

    /**
     * Store identity kept in static fields, so all instances in the JVM share one copy.
     * imprimeDANFENFCeEcologica fills them from the component configuration just before replace
     * reads them into the DANFE header.
     */
    private static String nomeEmpresa;
    private static String[] endereco;
    private static String cnpj;
    private static String ie;
    private static String nomeLoja;
    private static String codigoLoja;

    /**
     * Environment value for which imprimeDANFENFCeEcologica prints the homologation banner; that
     * method compares against the literal "2", which is equal to this value.
     */
    private static final String TIPO_AMBIENTE_NFCE_HOMOLOGACAO = "2";

    /**
     * Message key for the IBPT source label; imprimeDANFENFCeEcologica uses the same key as a
     * literal.
     */
    private static final String FONTE_IBPT		= "TEXTO_FONTE_IBPT";

    /**
     * Message key that tratamento prefixes to the fiscal error code; tratamento writes it as the
     * literal "PDV19".
     */
    private static final String ERRO_FISCAL		= "PDV19";
	
    /**
     * Accumulator key; the release methods credit 0.01 to it through the literal "ANF03" before
     * closing an open linked document.
     */
    private static final String COMPROVANTES		= "ANF03";

    /**
     * Parameter name, read only once, in the static initializer below.
     */
    private static final String VALIDA_PAPEL_INICIO_VENDA   = "VALIDA_PAPEL_INICIO_VENDA";

    /**
     * Number of paper-problem errors since the last completed command; static, so every instance
     * shares it. tratamento increments it and compares it with
     * NUM_EXCECOES_ALERTA_MSG_ERRO_POUCO_PAPEL, and each method that completes a printer command
     * sets it back to 0.
     */
    private static int contErroPoucopapel = 0;

    /**
     * Cache of the report names the printer did not accept. The first successful
     * sincronizaTabelaGerenciais fills it and existeRelGerenciaisInvalidos reads it; null means no
     * synchronization has succeeded yet.
     */
    private String[] relGerenciaisInvalidos = null;

    /**
     * Set only while the class loads, so a later change to VALIDA_PAPEL_INICIO_VENDA has no effect
     * for the life of the loaded class; it gates validaPapelImpressora.
     */
    private static boolean validaPapelImpressora = false;

    /**
     * CMOS captured by the constructor. finalizaVenda, iniciaCupomVenda, totalizaCupom and
     * recebePagamento read this field to test the DANFE flow, while the other methods cast
     * perifericos.getCmos() on each call.
     */
    private GerenciadorCMOS cmos;

    static {
        // Both conditions are needed: the parameter must exist and must read "true" in any case.
        // The existence test comes first, so getDescricao is asked only for a defined key.
        if (ParametrosGeraisPDV.existeConstante(VALIDA_PAPEL_INICIO_VENDA) &&
        		ParametrosGeraisPDV.getDescricao(VALIDA_PAPEL_INICIO_VENDA).equalsIgnoreCase("true")) {
        	GerenciadorImpressoraFiscalPDV.validaPapelImpressora = true;
        }
    }
    /**
     * The cmos field is taken from the controller once, here, when it is the PDV's CMOS (the AV
     * has its own). finalizaVenda reads this field, while the other methods fetch the object from
     * perifericos on every call.
     */
    public GerenciadorImpressoraFiscalPDV(GerenciadorImpressoraFiscal gerenciadorImp, Componente comp, ControladorPerifericos controladorPerifericos) {

    	super(gerenciadorImp, null, comp, controladorPerifericos);


    	// For any other CMOS type the field stays null, so the DANFE-flow checks in the methods
    	// named at the field declaration need a controller whose CMOS is a GerenciadorCMOS.
    	if (controladorPerifericos.getCmos() instanceof GerenciadorCMOS)
    	cmos=(GerenciadorCMOS) controladorPerifericos.getCmos();
    }

    public final void cancelaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // The statements that follow in the try block run only when the printer completed the
            // cancel without raising an error.
            gerenciador.cancelaCNF();
            // The cast is guarded because the controller's CMOS may be of another type; the CMOS
            // cancel flag is cleared once the cancel has gone through.
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 2");
    		// A completed command ends any run of paper errors, so the next paper error restarts
    		// tratamento's count at 1.
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            // Fiscal errors are caught before the general printer error. They reach the caller
            // without passing through tratamento, and the validation-file update below does not
            // run for them.
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            // A true result from tratamento means the printer allows the same command to be sent
            // again, and the method calls itself with the same arguments for as long as tratamento
            // keeps returning true. A false result, meaning the command was already accepted,
            // falls through to the update below.
            if (tratamento(exc))
                cancelaCNF();
        }
        // With false, the validation file is saved whenever VALIDA_IMPRESSORA_FISCAL is "true".
        // After a retry, the nested call has already run this line, so the file is saved once per
        // attempt.
        atualizaArqControleValidacaoECF(false);
    }

    public final void cancelaCNFAnterior() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Same handling as cancelaCNF, applied to the previous non-fiscal document.
            gerenciador.cancelaCNFAnterior();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 3");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaCNFAnterior();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void cancelaCupomVenda() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // The release methods call this to clear an open sale; error handling is the same as
            // in cancelaCNF.
            gerenciador.cancelaCupomVenda();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 4");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaCupomVenda();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void cancelaCupomVendaAnterior() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Also reached through the overload that takes a TransacaoVenda, and through the
            // release methods after they close a pending sale.
            gerenciador.cancelaCupomVendaAnterior();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
				((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 5");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaCupomVendaAnterior();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Unchecked cast: this method expects the controller's CMOS to be a GerenciadorCMOS.
            GerenciadorCMOS cmos = (GerenciadorCMOS) perifericos.getCmos();

            // In the DANFE flow nothing goes to the fiscal printer; only the mirror (espelho) copy
            // of the item is cancelled.
            if (!cmos.getIsFluxoGeraDANFEECF()){

                boolean imprimirDescontoProdutoFinalVenda =
                cmos.getImprimirDescontoProdutoFinalVenda();        
            
                // When discounts are deferred to the end of the sale, the item's discount lives in
                // the CMOS map, and it counts only if the printer already applied it.
                if (imprimirDescontoProdutoFinalVenda){
                    CSIBigDecimal desconto = CSIBigDecimal.ZERO;
                    TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
                    String chave = null;

                    // numItem -1 stands for the last item sold. vendeProduto keys an item with the
                    // counter plus one and then increments the counter, so the current counter
                    // equals that key. Example: after three items the counter is 3 and the key is
                    // "003".
                    if (numItem == -1)
                        chave = StringUtil.completaString(""+cmos.getContadorItensVendidos(),3,'0',true);
                    else
                        chave = StringUtil.completaString(""+numItem,3,'0',true);

                    // If there is no entry, no discount was stored for that item, and desconto
                    // stays at zero.
                    DadosDescontoProduto dados = (DadosDescontoProduto) mapProdutoDesconto.get(chave);

                    // A discount that is stored but not yet applied on the printer is left out, so
                    // the cancel amount matches what the printer registered.
                    if (dados != null && dados.isEfetivadoImpressora())
                        desconto = desconto.add(dados.getDesconto());

                    // The printer cancel receives the computed desconto, while the mirror cancel
                    // receives the caller's valorDesconto.
                    gerenciador.cancelarProdutoImpressora(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, desconto, descrDesconto, numItem);
                    gerenciador.cancelarProdutoEspelhoCupom(valorTotal, valorDesconto, numItem);
                    // After this removal, a later look-up for the same item number finds no stored
                    // discount.
                    mapProdutoDesconto.remove(chave);
                } else
                    gerenciador.cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);

            } else {
                // DANFE flow: only the mirror is updated.
                gerenciador.cancelarProdutoEspelhoCupom(valorTotal, valorDesconto, numItem);
            }

            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            
            // Unlike the other cancel methods, this one does not refresh the validation file
            // afterwards.
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 6");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                cancelaVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
        }
    }

    public final void emiteLeituraFiscal(int reducaoInicio, int reducaoFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Reading between two reduction numbers; relatResumudo is passed on as given to select
            // the summary form.
            gerenciador.emiteLeituraFiscal(reducaoInicio, reducaoFim, relatResumudo);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 7");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                emiteLeituraFiscal(reducaoInicio, reducaoFim, relatResumudo);
        }
        // With true, the validation file is saved only when the stored validation info exists and
        // marks the printer as validated.
        atualizaArqControleValidacaoECF(true);
    }

    public final void emiteLeituraFiscal(Data dataInicio, Data dataFim, boolean relatResumudo) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Date-range form of the same reading, with identical error handling and file update.
            gerenciador.emiteLeituraFiscal(dataInicio, dataFim, relatResumudo);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 8");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                emiteLeituraFiscal(dataInicio, dataFim, relatResumudo);
        }
        atualizaArqControleValidacaoECF(true);
    }

    public final void emiteLeituraX() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Same handling as the fiscal readings, including the file update that runs only when
            // the printer is validated.
            gerenciador.emiteLeituraX();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 9");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                emiteLeituraX();
        }
        atualizaArqControleValidacaoECF(true);
    }

    public final void encerraDia() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // After the day is closed, the operating-system clock is set from the printer clock.
            // That step runs its own tratamento for printer errors, so only a fiscal error from
            // either call reaches the catch below.
            gerenciador.encerraDia();
            atualizaRelogioSistemaOperacional();
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 10");
    		contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                encerraDia();
        }
        atualizaArqControleValidacaoECF(true);
    }

	public final void finalizaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	    // Defaults the E16 record type to "RG".
	    finalizaCNF("RG");
	}

    public final void finalizaCNF(String denominacao) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// In a receiving cashier (CAIXA_RECEBIMENTO is "true") two lines are printed before
			// the close: a full-width underscore rule and a line of the form "CAIXA: n  dd/mm/yyyy
			// hh:mm:ss". Each date and time part except the year is zero-padded to two digits.
			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")){
				// completaString pads "_" with '_' up to the printer's maximum line width, so the
				// rule fills exactly one line.
				String linhas = StringUtil.completaString("_", gerenciador.getTamanhoMaximoLinhaTexto(), '_', true);
				String linhas2;
				// The date and time come from the component, not from the printer clock.
				Data data = componente.getDataAtual();
				gerenciador.imprimeTexto(linhas);
				linhas2 = "CAIXA: " + componente.getConfiguracao().getNumeroComponente() + "  " +
						StringUtil.completeStringZERO(""+data.getDia(),2) + "/" +
						StringUtil.completeStringZERO(""+data.getMes(),2) + "/" +
						data.getAno() + " " +
						StringUtil.completeStringZERO(""+data.getHora().getHoras(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getMinutos(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getSegundos(),2);
				gerenciador.imprimeTexto(linhas2);
			}
            // The document is closed only after the extra lines, so they are printed inside the
            // same document.
            gerenciador.finalizaCNF();

            // The E16 record is written after the close, so the COO and, for "RG", the GRG counter
            // are the values the printer reports for this document.
            gravaTransacaoRegistroE16RFD(denominacao);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 11");
    		contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal exc) {
			throw exc;
		} catch (ExcecaoErroImpressora exc) {
			if (tratamento(exc))
				finalizaCNF(denominacao);
		}
		atualizaArqControleValidacaoECF(false);
	}

    public final void finalizaCNV() throws ExcecaoNaoLocal, ExcecaoComandoNaoSuportado, ExcecaoErroFiscal {
        try {
            // Closes the linked non-fiscal document with no extra text.
            gerenciador.finalizaCNV();
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 12");
    		contErroPoucopapel = 0;

    		// Record type "CN", so gravaTransacaoRegistroE16RFD adds the GNF counter when it is
    		// not zero. Unlike finalizaCNF, this method writes the record after the counter reset.
    		gravaTransacaoRegistroE16RFD("CN");
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                finalizaCNV();
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void finalizaCNV(String[] linhaImp) throws ExcecaoNaoLocal, ExcecaoComandoNaoSuportado, ExcecaoErroFiscal {
        try {

			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")){
				String linhas = StringUtil.completaString("_", gerenciador.getTamanhoMaximoLinhaTexto(), '_', true);
				String linhas2;
				Data data = componente.getDataAtual();
				linhas2 = "CAIXA: " + componente.getConfiguracao().getNumeroComponente() + "  " +
						StringUtil.completeStringZERO(""+data.getDia(),2) + "/" +
						StringUtil.completeStringZERO(""+data.getMes(),2) + "/" +
						data.getAno() + " " +
						StringUtil.completeStringZERO(""+data.getHora().getHoras(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getMinutos(),2) + ":" +
						StringUtil.completeStringZERO(""+data.getHora().getSegundos(),2);
				// The caller's lines are copied into an array two slots longer, and the rule and
				// the cashier line fill the last two slots. Example: 3 lines in gives 5 lines out,
				// with indexes 3 and 4 holding the rule and the cashier line.
				String[] linhasFormatadas = new String[linhaImp.length+2];
				int cont = 0;
				for(cont = 0; cont < linhaImp.length; cont++){
					linhasFormatadas[cont] = linhaImp[cont];
				}
				linhasFormatadas[cont] = linhas;
				linhasFormatadas[cont+1] = linhas2;
	            // Here the extra lines go with the closing command, instead of being printed
	            // beforehand as in finalizaCNF.
	            gerenciador.finalizaCNV(linhasFormatadas);
			}else{
            // Without a receiving cashier, the caller's array is passed on unchanged.
            gerenciador.finalizaCNV(linhaImp);
            }

            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            // zerar o contador de tentativas da impressora
    		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 12");
    		contErroPoucopapel = 0;

    		gravaTransacaoRegistroE16RFD("CN");
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                finalizaCNV(linhaImp);
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void finalizaCV(boolean ultimoCV) throws ExcecaoNaoLocal, ExcecaoComandoNaoSuportado, ExcecaoErroFiscal {
        try {
            gerenciador.finalizaCV(ultimoCV);
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
    			((GerenciadorCMOS)perifericos.getCmos()).setPodeCancelar(false);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 13");
            contErroPoucopapel = 0;

    		// Record type "CC": the CCD counter becomes the record's CDC when it is not zero.
    		gravaTransacaoRegistroE16RFD("CC");
        } catch (ExcecaoErroFiscal exc) {
            throw exc;
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                finalizaCV(ultimoCV);
        }
        atualizaArqControleValidacaoECF(false);
    }

    public final void finalizaVenda(String mensagem) throws ExcecaoNaoLocal, ExcecaoErroFiscal {

        // In the DANFE flow the method does nothing at all: no printer call, no counter reset and
        // no validation-file update.
        if (!cmos.getIsFluxoGeraDANFEECF()){ 

            try {
                gerenciador.finalizaVenda(mensagem);
                CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: finalizaVenda");
                contErroPoucopapel = 0;
            } catch (ExcecaoErroFiscal exc) {
                throw exc;
            } catch (ExcecaoErroImpressora exc) {
                if (tratamento(exc))
                    finalizaVenda(mensagem);
            }
            // This update runs only outside the DANFE flow.
            atualizaArqControleValidacaoECF(false);
        }
    }

    public final boolean getAvancaCupom(){
        return gerenciador.getAvancaCupom();
    }

    public final CSIBigDecimal calculaImposto(CSIBigDecimal valor, CSIBigDecimal percentual) {
        // The printer manager does the calculation; nothing is caught or retried here.
        return gerenciador.calculaImposto(valor, percentual);
    }

    public final long getEstadoFiscal() throws ExcecaoNaoLocal {
        try {
            // The result is a bit set that the release methods and verificaPeridoCritico test bit
            // by bit.
            return gerenciador.getEstadoFiscal();
        } catch (ExcecaoErroImpressora exc) {
            // A reading has no result to fall back on. A false from tratamento (command accepted)
            // therefore still ends in an ExcecaoNaoLocal, and only a resend request leads to a new
            // read.
            if (tratamento(exc))
                return getEstadoFiscal();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final long getEstadoImpressora() throws ExcecaoNaoLocal {
        try {
            // validaPapelImpressora compares this value with 4.
            return gerenciador.getEstadoImpressora();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getEstadoImpressora();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final boolean getEstaProximoLimiteReducao() throws ExcecaoNaoLocal {
        try {
            // Same read-and-retry wrapper as getEstadoFiscal.
            return gerenciador.getEstaProximoLimiteReducao();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getEstaProximoLimiteReducao();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoNaoLocal {
        try {
            return gerenciador.getInformacaoANF(codAcumulador);
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getInformacaoANF(codAcumulador);
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final CSIBigDecimal getInformacaoFormaPagamento(String formaPagamento) throws ExcecaoNaoLocal {
        try {
            return gerenciador.getInformacaoFormaPagamento(formaPagamento);
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getInformacaoFormaPagamento(formaPagamento);
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final Data getLeituraDataAtual() throws ExcecaoNaoLocal {
        try {
            // liberaImpressora and verificaPeridoCritico compare this date with the date of the
            // last opening.
            return gerenciador.getLeituraDataAtual();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraDataAtual();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final Data getLeituraDataUltimaAbertura() throws ExcecaoNaoLocal {
        try {
            // Date of the last day opening, read together with getLeituraDataAtual before any
            // decision is made on it.
            return gerenciador.getLeituraDataUltimaAbertura();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraDataUltimaAbertura();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final int getLeituraNumeroCaixa() throws ExcecaoNaoLocal {
        try {
            // replace reads the same number directly from gerenciador for ECF_LOJA, without this
            // retry.
            return gerenciador.getLeituraNumeroCaixa();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraNumeroCaixa();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public final int getLeituraNumeroCupom() throws ExcecaoNaoLocal {
        try {
            // gravaTransacaoRegistroE16RFD reads the COO directly from gerenciador, not through
            // this wrapper.
            return gerenciador.getLeituraNumeroCupom();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraNumeroCupom();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }

    public int getLeituraContadorCupomFiscal() throws ExcecaoNaoLocal{
    	try {
            return gerenciador.getLeituraContadorCupomFiscal();
        } catch (ExcecaoErroImpressora exc) {
            if (tratamento(exc))
                return getLeituraContadorCupomFiscal();
            else
                throw new ExcecaoNaoLocal(exc);
        }
    }


	/**
	 * Le o numero de contador de cupons não fiscal.
	 * 
	 * @return Numero do contador
	 */
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraContadorCupomNaoFiscal();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraContadorCupomNaoFiscal();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Le o numero de inicio de dia
	 * 
	 * @return Numero do inicio do dia
	 */
	public final int getLeituraNumeroCupomInicioDia() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraNumeroCupomInicioDia();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraNumeroCupomInicioDia();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totais de tributação
	 * 
	 * @return Map com os totais de tributação
	 * @throws ExcecaoNaoLocal
	 */
	public final Map getLeituraTodosTotaisTributacao() throws ExcecaoNaoLocal {
		try {
			// The map comes straight from the printer manager, which defines its keys and values;
			// the same retry wrapper applies.
			return gerenciador.getLeituraTodosTotaisTributacao();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTodosTotaisTributacao();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totais de não fiscais do cupom fiscal
	 * 
	 * @return Map com os totais não fiscais
	 * @throws ExcecaoNaoLocal
	 */
	public final Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTodosTotaisNaoFiscais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTodosTotaisNaoFiscais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totais de pagamento do cupom fiscal
	 * 
	 * @return Map com os totais das formas de pagamento
	 * 
	 * @throws ExcecaoNaoLocal
	 */
	public final Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTodosTotaisFormasPagamento();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTodosTotaisFormasPagamento();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os Totais de tributação .
	 * 
	 * @param totalizador Totalizador para consulta
	 * @return Totais de tributação
	 * @throws ExcecaoNaoLocal
	 */
	public final InfoTotaisTributacao getLeituraTotaisTributacao(String totalizador) throws ExcecaoNaoLocal {
		try {
			// Both recebePagamento variants call this with "TodasTributacoes" to read the amount
			// still to be received.
			return gerenciador.getLeituraTotaisTributacao(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotaisTributacao(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os Totais de venda da impressora.
	 * 
	 * @param totalizador Totalizador para consulta
	 * @return Totais de venda
	 * @throws ExcecaoNaoLocal
	 */
	public final InfoTotaisVenda getLeituraTotaisVenda(String totalizador) throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTotaisVenda(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotaisVenda(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os Totais diarios
	 * 
	 * @return Info totais diarios
	 * @throws ExcecaoNaoLocal
	 */
	public final InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String totalizador) throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTotalizadoresDiarios(totalizador);
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotalizadoresDiarios(totalizador);
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna os totalizadores globais (todos) disponíveis.
	 */
	public final InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoNaoLocal {
		try {
			return gerenciador.getLeituraTotalizadoresGlobais();
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getLeituraTotalizadoresGlobais();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Retorna o limite do número de itens que pode ser cancelados noCupom Fiscal
	 * 
	 * return Limite de cancelamento
	 */
	public final int getLimiteCancelamentoItens() {
		// Capability and limit queries are plain delegations with no error handling.
		return gerenciador.getLimiteCancelamentoItens();
	}

	/**
	 * Retorna o número máximo de item o cupom pode possuir, em um CupomFiscal.
	 * 
	 * return numero máximo de itens
	 */
	public final int getNumeroMaximoItensCupom() {
		return gerenciador.getNumeroMaximoItensCupom();
	}

	/**
	 * Indica se a impressora suporta cupom não fiscal vinculado.
	 * 
	 * @return boolean
	 */
	public final boolean getSuportaCNV() {
		return gerenciador.getSuportaCNV();
	}

	/**
	 * Indica se a impressora suporta comprovante de venda.
	 * 
	 * @return boolean
	 */
	public final boolean getSuportaCV() {
		return gerenciador.getSuportaCV();
	}

	/**
	 * Retorna o tamanho náximo de uma linha no cupom fiscal
	 * 
	 * return Tamanho da linha
	 */
	public final int getTamanhoMaximoLinhaTexto() {
		// Used to size separator lines, column widths and padding throughout this class.
		return gerenciador.getTamanhoMaximoLinhaTexto();
	}

	/**
	 * Retorna o tamanho máximo de uma linha no cupom fiscal
	 * @param atributo Atributo da linha
	 * return Tamanho da linha
	 */
	public final int getTamanhoMaximoLinhaTexto(int atributo) {
		return gerenciador.getTamanhoMaximoLinhaTexto(atributo);
	}

	public final void imprimeComprovante(String[] linhas, boolean pagtoRelativoAVendaAnterior,
			boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		try {
			// On success the CMOS cancel flag and the paper counter are cleared. Unlike the
			// document-closing methods, no E16 record or validation file is written.
			gerenciador.imprimeComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
					formaPagamento, ANF);
			if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS) {
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 15");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				imprimeComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
			}
		}
	}

	public final void imprimeComprovante(Layout layout, Dicionario dicionario, boolean pagtoRelativoAVendaAnterior,
			boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
		try {

			// Layout-and-dictionary form of the receipt, with the same handling as the line-array
			// form.
			gerenciador.imprimeComprovante(layout, dicionario, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
					formaPagamento, ANF);
			if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS) {
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 16");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				imprimeComprovante(layout, dicionario, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
						formaPagamento, ANF);
			}
		}

	}

	/**
	 * Imprime um cupom de texto.
	 * 
	 * @param layout Layout do cupom de impressao
	 * @param dicionario DIcionario de dados para as mensagens de impressao
	 */
	public final void imprimeCupomTexto(Layout layout, Dicionario dicionario) throws ExcecaoErroImpressora, ExcecaoCampoNaoEncontrado, ExcecaoErroFiscal,ExcecaoNaoLocal {
		try {
			// After a successful print, an "RG" E16 record is written below.
			gerenciador.imprimeCupomTexto(layout, dicionario);
			if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 17");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			gravaTransacaoRegistroE16RFD("RG");
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if(tratamento(e)){
				imprimeCupomTexto(layout,dicionario);
			}
		}
	}

	 /**
	   * Imprime um cupom de texto.
	   * 
	   * @param linhas o cupom de texto
	   */
	  public final void imprimeCupomTexto(String[] linhas) throws ExcecaoErroFiscal,ExcecaoNaoLocal 
	  {
	  	try{
		    // flag records whether this method opened the non-fiscal document. Only then does it
		    // close the document, so a document opened by the caller stays open.
		    boolean flag = false;
		    if((linhas != null) && (linhas.length > 0))
		    {
		      // Bit 8 of the fiscal state marks an open non-fiscal document, the same test
		      // iniciouCNF uses. When the bit is set, the lines are added to the document already
		      // open.
		      if((getEstadoFiscal() & 8) != 8)
		      {
		        iniciaCNF();
		        flag = true;
		      }
		      // Each line goes through imprimeTexto, so a printer error on one line is handled,
		      // and possibly resent, for that line alone.
		      for(int i = 0; i < linhas.length; i++)
		        imprimeTexto(linhas[i]);
		
		      // finalizaCNF() writes the "RG" E16 record itself, which is why the record below is
		      // written only when this method did not open the document.
		      if(flag)
		        finalizaCNF();
		    }
		    
		    if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}
		    // With null or empty lines nothing is printed, yet flag stays false, so an "RG" record
		    // is still written.
		    if(!flag)
		    	gravaTransacaoRegistroE16RFD("RG");
	  	}catch(ExcecaoErroFiscal e){
			throw e;
		}
	  }

	public final void imprimeTexto(String texto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// This does not reset the paper counter, so paper errors across several text lines
			// keep counting until some other command completes.
			gerenciador.imprimeTexto(texto);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				imprimeTexto(texto);
			}
		}
	}

	/**
	 * Imprime cupom Nao fiscal.
	 * 
	 * @param linhas
	 *            Linhas do comprovante de pagamento a ser impresso
	 */
	public final void imprimeCupomNaoFiscal(String[] linhas, String acum, GerenciadorCMOS cmos) throws ExcecaoNaoLocal,
	ExcecaoErroFiscal {
		
		// Payment form taken from the COMPROVANTE parameter; only the receipt path below uses it.
		String formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		try {
			// When the printer emits the X reading as a management report, the lines go out as a
			// receipt of 0.01 credited to acum. Otherwise they are printed as a plain non-fiscal
			// document, and nothing at all is printed for null or empty lines.
			if(getEmiteLXEmGerencial()){ // SOMENTE SE ESTIVER CONFIGURADO PARA EMITIR LX EM GERENCIAL IMPRIME COMPROVANTE
				imprimeComprovante(linhas, false, false, new CSIBigDecimal("0.01"), formaPagamento, acum);
			}else{
				if((linhas != null) && (linhas.length > 0)){
					iniciaCNF();
					for(int i = 0; i < linhas.length; i++){
						imprimeTexto(linhas[i]);
					}
					finalizaCNF();
				}
			}
			
		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing dictionary field is logged and swallowed; printer and fiscal errors
			// propagate.
			CSIDebug.println(e);
		}
	}

	public final void iniciaCNF() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// Does not reset the paper counter; the closing call that follows does.
			gerenciador.iniciaCNF();
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNF();
			}
		}
	}

	/**
	 * Abre um documento não fiscal.
	 * @param codigosANF
	 *            Codigos dos ANFs para o usuario final
	 */
	public final void iniciaCNF(String[] codigosANF) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoComandoNaoSuportado {
		try {
			// Opens a document for the given accumulator codes and resets the paper counter on
			// success.
			gerenciador.iniciaCNF(codigosANF);
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 20");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNF(codigosANF);
			}
		}
	}

	/**
	 * Inicia um cupom não fiscal
	 * 
	 * @param relGer
	 *            Relatorio Gerencial para o usuário final
	 */
	public final void iniciaCNF(String relGer) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoComandoNaoSuportado {
		try {
			gerenciador.iniciaCNF(relGer);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNF(relGer);
			}
		}
	}

	/**
	 * Inicia um cupom não fiscal vinculado.
	 * 
	 * @param formaPagamento
	 *            Forma de pagamento do cupom não fiscal.
	 */
	public final void iniciaCNV(String formaPagamento) throws ExcecaoErroFiscal, ExcecaoNaoLocal,
	ExcecaoComandoNaoSuportado {
		try {
			// Opens a linked non-fiscal document for the given payment form; imprimeCNV(forma,
			// anf, valor) pairs this call with somaEmANF and finalizaCNV.
			gerenciador.iniciaCNV(formaPagamento);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCNV(formaPagamento);
			}
		}
	}

	/**
	 * Inicia um cupom de venda.
	 */
	public final void iniciaCupomVenda() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// Skipped in the DANFE flow. The one- and two-argument overloads do not test the flow
			// and always reach the printer.
			if(!cmos.getIsFluxoGeraDANFEECF()) {
				gerenciador.iniciaCupomVenda();
			}
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda();
			}
		}

	}

	/**
	 * Inicia um cupom de venda.
	 * 
	 * @param identificacaoCliente
	 *            Identificação do cliente
	 * 
	 */
	public final void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// Resets the paper counter on success, which the two-argument overload below does not
			// do.
			gerenciador.iniciaCupomVenda(identificacaoCliente);
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 23");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda(identificacaoCliente);
			}
		}
	}

	/**
	 * Inicia a identificação do cliente.
	 * 
	 * @param identificacaoCliente
	 *            Identificação do cliente
	 * @param nomeCliente
	 *            Nome do cliente
	 */
	public final void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoNaoLocal,
	ExcecaoErroFiscal {
		try {
			gerenciador.iniciaCupomVenda(identificacaoCliente, nomeCliente);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda(identificacaoCliente, nomeCliente);
			}
		}
	}

	/**
	 * Inicia a identificação do cliente.
	 * 
	 * @param identificacaoCliente
	 *            Identificação do cliente
	 * @param nomeCliente
	 *            Nome do cliente
	 * @param endereco
	 *            Endereço do cliente
	 */
	public final void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco)
	throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// Same DANFE-flow guard as the no-argument overload.
			if(!cmos.getIsFluxoGeraDANFEECF()) {
				gerenciador.iniciaCupomVenda(identificacaoCliente, nomeCliente, endereco);
			}
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCupomVenda(identificacaoCliente, nomeCliente, endereco);
			}
		}

	}

	/**
	 * Inicia um comprovante de venda
	 */
	public final void iniciaCV(String formaPagamento, CSIBigDecimal valor) throws ExcecaoNaoLocal, ExcecaoErroFiscal,
	ExcecaoComandoNaoSuportado {
		try {
			// Opens a linked receipt for the payment form and value; the paper counter is reset on
			// success.
			gerenciador.iniciaCV(formaPagamento, valor);
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 24");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaCV(formaPagamento, valor);
			}
		}
	}

	/**
	 * Inicia um dia
	 */
	public final void iniciaDia() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		try {
			// The daylight-saving adjustment runs before the day opens only on printers that can
			// set it at the start of the day; for other printers verificaHorarioVerao evaluates
			// the next day instead.
			if (gerenciador.getSuportaDefHVInicioDia()) {
				verificaHorarioVerao();
			}
			gerenciador.iniciaDia();
			
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 25");
			GerenciadorImpressoraFiscalPDV.contErroPoucopapel = 0;
			
			
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				iniciaDia();
			}
		}
		// With false, the file is saved whenever validation is enabled.
		atualizaArqControleValidacaoECF(false);
	}

	/**
	 * Libera a impressora, de forma que entre em um estado onde seja possível executar comandos novos.
	 */
	public void liberaImpressora(String tributacao) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		// The state is read once, and the chain below acts on the first matching condition only,
		// so the order of the tests sets the priority. Example: a state with bits 2 and 0x100 set
		// closes the day even if bit 8 is also set.
		long estadoAtual = getEstadoFiscal();

		// Both dates are read before any branch, so a failed reading stops the method before any
		// command is sent.
		Data dataAtual = getLeituraDataAtual();
		Data dataUltAbertura = getLeituraDataUltimaAbertura();

		// -- Se o dia está aberto e a data atual é anterior à da última abertura ou
		// -- se estado é Z obrigatoria, então encerra o dia
		if (((estadoAtual & 2L) != 0) && ((dataAtual.antesSemHora(dataUltAbertura))
				|| ((estadoAtual & 0x100L) != 0))) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Encerrando dia..", 3);

			// encerraDia also sets the operating-system clock from the printer after the close.
			encerraDia();
		}
		// -- Se o estado aponta uma venda aberta e temos uma das 3 situações
		// -- cancela o cupom de venda.
		else if (((estadoAtual & 4L) != 0)
				&& (((estadoAtual & 0x20000L) != 0)
						|| ((estadoAtual & 0x40000L) != 0) || ((estadoAtual & 0x80000L) != 0))) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando cupom venda..",
					3);

			// Any one of the three bits listed, together with bit 4, is enough to cancel the open
			// coupon.
			cancelaCupomVenda();
		}
		// -- Se há produto vendido, vende um produto e depois cancela o cupom de venda.
		else if (((estadoAtual & 4L) != 0) && ((estadoAtual & 0x10000L) != 0)

				|| ((estadoAtual & 0x10000L) != 0)) {
			// This branch runs whenever bit 0x10000 is set: the second operand of the OR is the
			// same bit test without the bit-4 condition.
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Vendendo produto..", 3);

			// A one-item sale is registered so the open coupon can then be cancelled: 2.00 units
			// at 0.01 each give a total of 0.02, with no reduction or discount, under the
			// tributacao the caller passes.
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Tributacao = " + tributacao,
					3);

			// -- Vende um produto.
			vendeProduto("1", "Produto", tributacao, new CSIBigDecimal("0.01", 2),
					new CSIBigDecimal("2.00", 2), new CSIBigDecimal("0.02",
							2), "un", new CSIBigDecimal("0.00",
									2), 
									new CSIBigDecimal("0", 2),
									"");

			// -- Cancela a venda.
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando cupom venda..",
					3);

			// The coupon holding the dummy item is then cancelled as a whole.
			cancelaCupomVenda();
		}
		// -- Se há um CNF aberto, cancela ele
		else if (((estadoAtual & 8L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando CNF..", 3);

			// The open non-fiscal document is cancelled, not closed.
			cancelaCNF();
		}
		// -- Se há um CNV aberto, finaliza ele
		else if (((estadoAtual & 0x40L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando CNV..", 3);

			try {
				try {
					// A 0.01 credit to accumulator ANF03 is attempted before the close. Any
					// exception from it is ignored, so the close is still attempted.
					somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01",
							2));
				} catch (Exception ex) {
				}
				finalizaCNV();
			} catch (ExcecaoComandoNaoSuportado ex) {
				// ExcecaoComandoNaoSuportado is wrapped because this method declares only
				// ExcecaoNaoLocal and ExcecaoErroFiscal.
				throw new ExcecaoNaoLocal(ex);
			}
		}
		// -- Se há um CV aberto, finaliza ele
		else if (((estadoAtual & 0x80L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando CV..", 3);

			// The open linked receipt is closed as the last one, and any unsupported-command error
			// is wrapped like the one above.
			try {
				finalizaCV(true);
			} catch (ExcecaoComandoNaoSuportado cns) {
				throw new ExcecaoNaoLocal(cns);
			}
		}
		// -- Se o estado aponta uma venda aberta com pendência no cupom anterior,
		// -- finaliza a venda e cancela o cupom de venda anterior
		else if (((estadoAtual & 4L) != 0)
				&& ((estadoAtual & 0x100000L) != 0)) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Finalizando venda..", 3);
			// The open sale is closed with an empty message before the previous coupon is
			// cancelled. In the DANFE flow finalizaVenda does nothing, so only the cancel reaches
			// the printer.
			finalizaVenda("");
			// cancelar venda anterior
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Cancelando cupom venda anterior..",
					3);
			cancelaCupomVendaAnterior();
		} else if ((estadoAtual & 0x10L) != 0) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressora > Liberando Documentos Impressora Cheque");
			try {
				// Cheque-printer cleanup is best effort: any exception is printed and the method
				// returns normally.
				if (perifericos != null) {
					ImpressoraCheque impCheque = perifericos.getImpressoraCheque();
					if (impCheque != null) {
						impCheque.limpaErroPendente();
						impCheque.cancelaChequeAutenticacao();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753")); // -- Não tem situação válida.
	}

    /**
     * Libera a Impressora Fiscal para Venda.
     */
    public void liberaImpressoraVenda(String tributacaoLibera)
                    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        
        // Same chain as liberaImpressora without the day-closing branch and its date reads, so
        // this method never runs encerraDia. A state that matches no branch, including an open day
        // with only bit 2 set, ends with PER753.
        long estadoAtual = getEstadoFiscal();

        if(((estadoAtual & 4L) != 0) && ((estadoAtual & 0x20000L) != 0 ||
           (estadoAtual & 0x40000L) != 0 || (estadoAtual & 0x80000L) != 0)){
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando cupom venda..", 3);
            cancelaCupomVenda();
        } else if ( ((estadoAtual & 4L) != 0) && ((estadoAtual & 0x10000L) != 0) ||
                    ((estadoAtual & 0x10000L) != 0) ) {
            // As in liberaImpressora, bit 0x10000 alone selects this branch.
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Vendendo produto..", 3);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Tributacao = " + tributacaoLibera, 3);
            // Dummy item of 2.00 units at 0.01, followed by the coupon cancel.
            vendeProduto("1", "Produto", tributacaoLibera, new CSIBigDecimal("0.01", 2), new CSIBigDecimal("2.00", 2), new CSIBigDecimal("0.02", 2), "un", new CSIBigDecimal("0.00", 2), new CSIBigDecimal("0", 2), "");
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando cupom venda..", 3);
            cancelaCupomVenda();
        } else if ((estadoAtual & 8L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando CNF..", 3);
            cancelaCNF();
        } else if ((estadoAtual & 0x40L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando CNV..", 3);
            try{
                try {
                    // Same 0.01 credit to ANF03 as in liberaImpressora; a failure here does not
                    // stop the close.
                    somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01",2));
                } catch (Exception e) {
                    // Nao conseguiu somar o recebimento nao vinculado.
                    // Nao faz nada.
                }
                finalizaCNV();
            } catch (ExcecaoComandoNaoSuportado e) {
                throw new ExcecaoNaoLocal(e);
            }
        } else if ((estadoAtual & 0x80L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando CV..", 3);
            try{
                finalizaCV(true);
            } catch (ExcecaoComandoNaoSuportado e) {
                throw new ExcecaoNaoLocal(e);
            }
        } else if ( ((estadoAtual & 4L) != 0) && ((estadoAtual & 0x100000L) != 0) ){
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Finalizando venda..", 3);
            // finalizaVenda then cancelaCupomVendaAnterior, in the same order as in
            // liberaImpressora.
            finalizaVenda("");
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Cancelando cupom venda anterior..", 3);
            cancelaCupomVendaAnterior();
        }else if((estadoAtual & 0x10L) != 0){
        	// Se possuir uma impressora de cheque no componente, libera a mesma
        	CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraVenda > Liberando Documentos Impressora Cheque");
        	try {
        		if (perifericos != null){
        			ImpressoraCheque impCheque = perifericos.getImpressoraCheque();
        			if (impCheque != null){        				
        				impCheque.limpaErroPendente();
        				impCheque.cancelaChequeAutenticacao();
        			}
        		}
        	} catch (Exception e) {
        		// Nao conseguiu fechar a impressora de cheque. Nao faz nada.
        		e.printStackTrace();
        	}
        }
        else {
            throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
        }
    }    

    /**
     * Inicia (se necessario) a soma dos recebimentos feitos na venda.
     * @param descrFormaPagamento
     *                descricao da forma de pagamento efetuada.
     * @param valorPago
     *                valor digitado como pago pelo operador para a forma
     *                de pagamento.
     */
    public final void recebePagamento(String descrFormaPagamento, CSIBigDecimal valorPago)
                throws ExcecaoNaoLocal, ExcecaoErroFiscal {

    	// In the DANFE flow the payment is not sent to the printer at all.
    	if(!cmos.getIsFluxoGeraDANFEECF()){
	    	CSIBigDecimal valorReceberAntes  = CSIBigDecimal.ZERO;
	    	CSIBigDecimal valorReceberAposErro = CSIBigDecimal.ZERO;
	    	
	        try {
	        	// The amount still due is read before sending, so that after a failure the code
	        	// can tell whether the printer in fact registered the payment.
	        	valorReceberAntes = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();        
	            gerenciador.recebePagamento(descrFormaPagamento, valorPago);
	        } catch (ExcecaoErroFiscal e) {
	            throw e;
	        } catch (ExcecaoErroImpressora e) {
	            if (tratamento(e)) {
	            	// Reenvia apenas se o valor a receber nao mudou
	            	valorReceberAposErro = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();
	            	// The payment is resent only if the amount due is unchanged. Example: 50.00 is
	            	// due and a payment of 20.00 raises an error although the printer registered
	            	// it. The new read gives 30.00, so nothing is resent and the payment is not
	            	// counted twice.
	            	if(valorReceberAntes.equals(valorReceberAposErro)){
	            				recebePagamento(descrFormaPagamento, valorPago);	     
	            	}
	            }
	        }
    	}
    }

    /**
     * Recebimento com informacoes adicionais; nao realiza nenhuma operacao.
     * @param descrFormaPagamento
     *                descricao da forma de pagamento efetuada.
     * @param valorPago
     *                valor digitado como pago pelo operador para a forma
     *                de pagamento.
     * @param informacoesRecebimento
     *                informacoes do recebimento.
     */
    public final void recebePagamento(String descrFormaPagamento, CSIBigDecimal valorPago, String[] informacoesRecebimento) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
    }

    /**
     * Recebimento a partir de layout e dicionario; nao realiza nenhuma operacao.
     * @param descrFormaPagamento
     *                descricao da forma de pagamento efetuada.
     * @param valorPago
     *                valor digitado como pago pelo operador para a forma
     *                de pagamento.
     * @param layout
     *                layout do comprovantes da forma de pagamento.
     * @param dicionario
     *                dicionario com os valores das variaveis para o recebimento.
     */
    public final void recebePagamento(String descrFormaPagamento, CSIBigDecimal valorPago, Layout layout, Dicionario dicionario) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {
    }

    /**
     * Reinicia GerenciadorImpressora Fiscal e Impressora Fiscal.
     */
    public final void reset() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Resets the printer manager and the printer; the paper counter is cleared on success.
            gerenciador.reset();
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 27");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                reset();
            }
        }
    }

    /**
     * Informa a UF da instalacao a impressora; se a UF for invalida,
     * informa vazio.
     */
    public void setUF(String uf) {
        // Validation happens here: an invalid UF is sent to the printer as an empty string rather
        // than rejected.
        if (Utilitarios.validaUF(uf))
            gerenciador.setUF(uf);
        else
            gerenciador.setUF("");
    }

    /**
     * Define se o cupom deve ser avancado.
     */
    public final void setAvancaCupom(boolean avancaLinhas) {
        gerenciador.setAvancaCupom(avancaLinhas);
    }

    /**
     * Informa o componente associado ao gerenciador.
     * 
     * @param componente
     *                   componente associado ao gerenciador.
     */
    public final void setComponente(Componente componente) {
        // tratamento, gravaTransacaoRegistroE16RFD and the DANFE methods read componente;
        // tratamento skips error recording when it is null.
        this.componente = componente;
    }

    /**
     * Sincroniza a tabela de AcumuladoresNaoFiscais.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao dos AcumuladoresNaoFiscais.
     * @return string[] contendo Acumuladores não fiscais não carregados pela impressora
     */
    public final String[] sincronizaTabelaANFs(String[] vetorParametros) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        String res[] = null;
        
        try {
            // Returns whatever the printer manager reports as not loaded, including null.
            res = gerenciador.sincronizaTabelaANFs(vetorParametros);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                res = sincronizaTabelaANFs(vetorParametros);
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        
        return res;
    }

    /**
     * Sincroniza a tabela de RelatoriosNaoFiscais.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao dos RelatoriosNaoFiscais.
     * @return string[] contendo Relatorios não fiscais não carregados pela impressora
     */
    public final String[] sincronizaTabelaGerenciais(String[] vetorParametros) throws ExcecaoNaoLocal, ExcecaoErroFiscal  {
        String res[] = null;
        
        try {
            // Only the first call that gets a non-null result reaches the printer. Later calls
            // return the cached array whatever vetorParametros holds, and a null result leaves the
            // cache empty, so the next call asks the printer again.
            if(this.relGerenciaisInvalidos == null)
                this.relGerenciaisInvalidos =  gerenciador.sincronizaTabelaGerenciais(vetorParametros);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                // The retry's own return value is overwritten below, because the method returns
                // the field that the successful retry filled.
                res = sincronizaTabelaGerenciais(vetorParametros);
            }  else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        res= this.relGerenciaisInvalidos;
        return res;
    }

    /**
     * Chama o comando de liberar recursos da impressora.
     * 
     */
    public void liberaRecursos(){        
        gerenciador.liberaRecursos();            
    }

    /**
     * Sincroniza a tabela de FormaPagamento.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao das FormaPagamento.
     * @param emiteComprovante
     *                       boolean[] indicando, para cada forma de pagamento,
     *                       se emite comprovante.
     * @return string[] descricao das Formas não carregadas pela impressora
     */
    public final String[] sincronizaTabelaPagamentos(String[] vetorParametros, boolean[] emiteComprovante)
                    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        String res[] = null;
        
        try {
            // One comprovante flag per payment form is passed along as given.
            res = gerenciador.sincronizaTabelaPagamentos(vetorParametros, emiteComprovante);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                res = sincronizaTabelaPagamentos(vetorParametros, emiteComprovante);
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        
        return res;
    }

    /**
     * Sincroniza a tabela de TabelaTributacoes.
     * 
     * @param vetorParametros
     *                       string[] contendo a descricao das TabelaTributacoes.
     * @param vetorAliquotas
     *                       CSIBigDecimal[] contendo as aliquotas das TabelaTributacoes.
     * @return string[] descricao das TabelaTributacoes não carregadas pela impressora
     */
    public final String[] sincronizaTabelaTributacoes(String[] vetorParametros, CSIBigDecimal[] vetorAliquotas)
                    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        String res[] = null;
        try {
            // Unlike the management-report table, this result is not cached.
            res = gerenciador.sincronizaTabelaTributacoes(vetorParametros, vetorAliquotas);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                res= sincronizaTabelaTributacoes(vetorParametros, vetorAliquotas);
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
        
        return res;
    }

    /**
     * Soma o valor na venda na ANF.
     * 
     * @param acumuladorNaoFiscal
     *                      indice ANF.
     * @param valor
     *                      valor a ser somado.
     */
    public final void somaEmANF(String acumuladorNaoFiscal, CSIBigDecimal valor) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // No counter reset; the command that closes the document does that.
            gerenciador.somaEmANF(acumuladorNaoFiscal, valor);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                somaEmANF(acumuladorNaoFiscal, valor);
            }
        }
    }

    /**
     * Finaliza a totalizacao do cupom de venda.
     * 
     * @param totalVendas
     *                  valor total das vendas.
     * @param descontoTotal
     *                  valor do desconto.
     * @param descrDesconto
     *                  descricao do desconto.
     */
    public final void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
    	// Skipped in the DANFE flow, like the other sale commands that read the cmos field.
    	if(!cmos.getIsFluxoGeraDANFEECF()){
	        try {
	            gerenciador.totalizaCupom(totalVendas, descontoTotal, descrDesconto);
	        } catch (ExcecaoErroFiscal e) {
	            throw e;
	        } catch (ExcecaoErroImpressora e) {
	            if (tratamento(e)) {
	                totalizaCupom(totalVendas, descontoTotal, descrDesconto);
	            }
	        }
    	}
    }

    /**
     * Tratamento das Excecoes do Gerenciador da Impressora.
     * 
     * @param e
     *                        objeto que tem a excecao com o codigo do erro da impressora.
     * @return true se o comando deve ser reenviado.
     * @throws ExcecaoNaoLocal
     */
    private final boolean tratamento(ExcecaoErroImpressora e) throws ExcecaoNaoLocal {
        
        // The error is first recorded as a peripheral-error transaction and handed to the
        // component, before any interaction with the operator.
        TransacaoErroPerifericos transacaoErro = null;
        if (componente != null) {
            String nomePeriferico = "Erro ocorrido na Impressora Fiscal";
            
            transacaoErro = TransacaoErroPerifericos.getTransacao(
                            nomePeriferico,
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: tratamento Numero da Transacao ::"+transacaoErro.getChaveString());
            componente.trataExcecaoMic(transacaoErro);
        } else {
            // Without a component no error transaction is recorded, but the rest of the handling
            // still runs.
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: tratamento() :: Componente nulo", 1);
        }
        
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Instância erro impressao: " + e.getClass());
        
        boolean exibeMensagem = true;
        
        // Only paper problems are counted; any other error type leaves the counter as it is.
        if( e instanceof ExcecaoErroProblemasPapel ){
            //Erro de pouco papel: nao exibe mensagem e conta a ocorrencia.
            exibeMensagem = false;
            contErroPoucopapel++;
        }
        
        // Caso a excecao seja ErroImpressoraSemComunicacao, incrementa no CMOS o contador de excecoes dessa classe
        if ( e instanceof ExcecaoErroImpressoraSemComunicacao && (perifericos.getCmos() != null) && (perifericos.getCmos() instanceof GerenciadorCMOS) ) {
            int val = ((GerenciadorCMOS)perifericos.getCmos()).getQtdErroImpressoraSemComunicacao()+1;
            ((GerenciadorCMOS)perifericos.getCmos()).setQtdErroImpressoraSemComunicacao(val);
        }
        
        //Carrega Numero de Excecoes de Erro de Pouco papel vindo de
        //parametro
        int numExcecoesAlertaMsgErroPoucoPapel=0;
        try{
            // A missing or non-numeric parameter falls back to 0, which sends every paper error to
            // the operator message.
            numExcecoesAlertaMsgErroPoucoPapel = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_EXCECOES_ALERTA_MSG_ERRO_POUCO_PAPEL"));
            CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                            "número de exceções alerta erro pouco papel: " + numExcecoesAlertaMsgErroPoucoPapel);
        }catch (Exception ex){
            //Seta valor Default
            numExcecoesAlertaMsgErroPoucoPapel = 0;
            CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                            "número de exceções alerta erro pouco papel(VALOR DEFAULT): " + numExcecoesAlertaMsgErroPoucoPapel);
        }
        
        CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                        "ExibeMsg: " + exibeMensagem);
        CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                        "ContErroPoucopapel: " + contErroPoucopapel);
        CSIDebug.println ("GerenciadorImpressoraFiscalPDV :: " +
                        "NumExcecoesAlertaMsgErroPoucoPapel: " + numExcecoesAlertaMsgErroPoucoPapel);
        
        // Paper errors within the threshold are handled silently: no message, no display lock and
        // no clearing of the pending error. Example with threshold 2: the first and second
        // consecutive paper errors (count 1 and 2) take this path, and the third (count 3) goes on
        // to the operator message.
        if ( (e instanceof ExcecaoErroProblemasPapel) &&
                        ((e instanceof ExcecaoErroProblemasPapel && contErroPoucopapel <= numExcecoesAlertaMsgErroPoucoPapel))  ) {
            // An accepted command needs no resend, so false is returned; a resendable one returns
            // true and the caller repeats the command; in any other case the error is wrapped and
            // thrown.
            if (e.getComandoAceito()) {
                return false;
            } else if (e.getPodeReenviar()) {
                return true;
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }

        String res;
        // A fiscal error shows message PDV19 followed by its fiscal error code; any other error
        // shows the text for its own message code.
        if (e instanceof ExcecaoErroFiscal) {
            res = MensagensPDV.getDescricao("PDV19") + ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
        } else {
            res = Mensagens.getDescricao(e.getCodigoMensagem());
        }
        
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Mensagem a ser mostrada :: " + res);
        
        // The pending error is cleared on the printer before the operator sees the message.
        gerenciador.limpaErroPendente();
        // With an operator display, the operator prompt is cleared with every key allowed, the
        // display is locked and the message is written. Without a display, the message goes to the
        // component's screen.
        if (perifericos.getDisplay() != null)
        {
            // Display
            perifericos.imprimeDisplayOperador("","",ConstantesComponentes.TODAS_TECLAS);
            // Each path below that uses the display ends with liberaDisplay, which releases this
            // lock.
            perifericos.lockDisplay();
            perifericos.limpaDisplayIgnorandoLock("Operador");
            perifericos.imprimeDisplayIgnorandoLock("Operador",res);
        } else {
            componente.mostraMensagemTela(2, res);
        }
        
        // Input queues may be cleared before the wait, so keys or scans queued during the failed
        // sale are dropped.
        erroPapelVendaLimpaEventos(e, numExcecoesAlertaMsgErroPoucoPapel);
        
        
        // The operator has to press the key whose finalizer is VOLTA; any other key is read,
        // ignored and the loop repeats.
        if (e.getComandoAceito()) {
            if (perifericos.getDisplay() != null)
            {
                    EventoTeclado evento;
                    do {
                        CSIDebug.println(this + ": Comando aceito", 5);
                        // Reads the next input event from the peripherals, with the long array
                        // passed as the filter.
                        evento = (EventoTeclado)perifericos.leDados(new long[]
                        {1L});
                    } while (! evento.getTeclaFinalizadora().equals("VOLTA"));
                    
                    perifericos.limpaDisplayIgnorandoLock("Operador");
                    perifericos.liberaDisplay();
            } 
            // Called again after the wait, so input typed while the message was on screen is also
            // discarded when the clearing conditions hold.
            erroPapelVendaLimpaEventos(e, numExcecoesAlertaMsgErroPoucoPapel);
            
            // false tells the caller the printer already executed the command, so it is not sent
            // again.
            return false;
        } else if (e.getPodeReenviar()) {
            if (perifericos.getDisplay() != null)
            {
                EventoTeclado evento;
                do {
                    CSIDebug.println(this + ": Pode Reenviar", 5);
                    
                    evento = (EventoTeclado)perifericos.leDados(new long[]
                    {1L});
                    CSIDebug.println("GerenciadorImpressoraFiscalPDV :: tratamento() :: tecla = " + ((EventoTeclado)evento).getTeclaFinalizadora(),
                                    5);
                    
                } while (! evento.getTeclaFinalizadora().equals("VOLTA"));
                System.out.println("Tratamento ->Ponto6");
                perifericos.limpaDisplayIgnorandoLock("Operador");
                perifericos.liberaDisplay();
            }
            erroPapelVendaLimpaEventos(e, numExcecoesAlertaMsgErroPoucoPapel);
            // true makes the caller send the same command again.
            return true;
        } else {
            // Neither accepted nor resendable: the display lock is released and the error
            // propagates as ExcecaoNaoLocal, which ends any retry chain.
            if (perifericos.getDisplay() != null)
                perifericos.liberaDisplay();
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Limpa as filas de eventos quando ocorre erro de papel durante a venda.
     * @param e
     * @param numExcecoesAlertaMsgErroPoucoPapel
     * @throws ExcecaoNaoLocal
     */
    private void erroPapelVendaLimpaEventos(ExcecaoErroImpressora e
                    ,int numExcecoesAlertaMsgErroPoucoPapel) throws ExcecaoNaoLocal{
        try{
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                            "com itens vendidos em buffer :: contErroPoucopapel: " +contErroPoucopapel);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                            "com itens vendidos em buffer :: numExcecoesAlertaMsgErroPoucoPapel: " +numExcecoesAlertaMsgErroPoucoPapel);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                            "com itens vendidos em buffer :: " +
                            "((gerenciador.getEstadoFiscal() & EstadosFiscaisImpressora.VENDENDO) != 0): " +
                            ((gerenciador.getEstadoFiscal() & 0x20000L) != 0));
            // Input is cleared only for a paper error whose count has reached the threshold while
            // the fiscal state has bit 0x20000 set, the bit logged above as VENDENDO. tratamento
            // returns early while the count is at or below the threshold, so in practice this runs
            // from the first paper error beyond it.
            if( (e instanceof ExcecaoErroProblemasPapel && contErroPoucopapel >= numExcecoesAlertaMsgErroPoucoPapel) &&
                            (gerenciador.getEstadoFiscal() & 0x20000L) != 0){
                
                CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                                "com itens vendidos em buffer :: " +
                                "vou limpar fila de eventos");
                
                
                // The CMOS event queue is emptied inside a CMOS transaction, which commits after
                // the scanner, keyboard and event-manager lists have been cleared as well.
                componente.getPerifericos().getCmos().beginTransaction();
                componente.getPerifericos().getCmos().limpaFilaEventos();                
                componente.getPerifericos().getEntradaDeDados().limpaFilaEventosScanner();
                componente.getPerifericos().getEntradaDeDados().limpaFilaEventosTeclado();
                componente.getPerifericos().getTeclado().limpaFilaEventos();
                // A scanner is optional; the other peripherals are used without a null test.
                if(componente.getPerifericos().getScanner() != null){
                    componente.getPerifericos().getScanner().limpaFilaEventos();
                }
                componente.getPerifericos().getGerenciadorEventos().limpaListaEventos();
                componente.getPerifericos().getCmos().commitTransaction();
                CSIDebug.println("GerenciadorImpressoraFiscalPDV :: Tratamento trocar bobina " +
                                "com itens vendidos em buffer :: " +
                                "limpei fila de eventos");
            }
            
            
        }catch(Exception e1){
            // Any failure here is logged and swallowed, so the error handling in tratamento
            // carries on.
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ERRO :: tratamento trocar bobina " +
                            "com itens vendidos em buffer");
            CSIDebug.println(e1);
        }
        
    }

    /**
     * Informa o codigo do operador corrente para a impressora fiscal.
     * 
     * @param codigoOperador
     *                string com o codigo do novo operador.
     */
    public final void trocaOperador(String codigoOperador) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Informs the printer of the new operator code; the paper counter is not touched.
            gerenciador.trocaOperador(codigoOperador);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                trocaOperador(codigoOperador);
            }
        }
    }

    /**
     * Vende um produto.
     * 
     * @param codigo
     *                    string com o codigo do produto.
     * @param descricao
     *                    string com a descricao do produto.
     * @param tributacao
     *                    string com o codigo de tributacao do produto.
     * @param valorUnitario
     *                    valor unitario do produto.
     * @param quantidade
     *                    quantidade de produto.
     * @param valorTotal
     *                    valor total do produto.
     * @param unidade
     *                    string com a unidade do produto.
     * @param reducaoBase
     *                    reducao de base.
     * @param valorDesconto
     *                    valor do desconto.
     * @param descrDesconto
     *                    descricao do desconto.
     */
    public final void vendeProduto(String codigo, String descricao, String tributacao, CSIBigDecimal valorUnitario,
                    CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
                    CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                    String descrDesconto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        
        try {
            // Sends the item directly with its own discount. Unlike the 12-argument overload, it
            // neither checks the DANFE flow nor touches the item counter or the discount map; the
            // release methods use it for their dummy item.
            gerenciador.vendeProduto(codigo, descricao, tributacao, valorUnitario, quantidade, valorTotal,
                            unidade, reducaoBase, valorDesconto, descrDesconto);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 31");
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                vendeProduto(codigo, descricao, tributacao, valorUnitario, quantidade, valorTotal, unidade,
                                reducaoBase, valorDesconto, descrDesconto);
            }
        }
    }

    public void imprimeCNV(boolean pagtoRelativoAVendaAnterior,
                    boolean ultimoComprovante,
                    String anf,
                    String formaPagamento,
                    CSIBigDecimal valor,
                    List recebimentos,
                    boolean impressaoReduzidaInformacoesTEF)
                    throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal{
        
        // Opens, credits and closes a linked non-fiscal document by calling gerenciador directly,
        // so tratamento and its operator prompts are never involved, and any exception is
        // swallowed by the outer catch.
        try{
            try{
                CSIDebug.println("Inicia CNV");
                gerenciador.iniciaCNV(formaPagamento);
            }catch(ExcecaoErroImpressora ei){
                // An error on an accepted command is ignored. Any other printer error jumps to the
                // outer catch and skips the remaining steps.
                if(!ei.getComandoAceito()){
                    throw ei;
                }
            }

            try{
                CSIDebug.println("Soma ANF");
                gerenciador.somaEmANF(anf,valor);
            }catch(ExcecaoErroImpressora ei){
                if(!ei.getComandoAceito()){
                    throw ei;
                }
            }
            
           try{
                // One payment form, value and TEF text per receipt, in list order. The form name
                // is looked up in the printer's payment table by the receipt's printer form id.
                int qtdRecebimentos = recebimentos.size();
                String []formas = new String[qtdRecebimentos];
                CSIBigDecimal []valores = new CSIBigDecimal[qtdRecebimentos];
                String []mensagens = new String[qtdRecebimentos];
                for(int i = 0; i < recebimentos.size(); i++){
                    Recebimento recebimento = (Recebimento)recebimentos.get(i);
                    formas[i] = (String)gerenciador.getTabelaFormaPagamento().get(recebimento.getIdFormaImpressora());
                    valores[i] = recebimento.getValorRecebimento();
                    mensagens[i] = informacoesReduzidasTEF(recebimento,impressaoReduzidaInformacoesTEF);
                }
                CSIDebug.println("Finaliza CNV");
                gerenciador.finalizaCNV(formas,valores,mensagens);
           }catch(ExcecaoErroImpressora ei){
               if(!ei.getComandoAceito()){
                   throw ei;
               }
            } 
        }catch(Exception e){     
            // Erros na emissao do comprovante sao ignorados
        }
    }

    public String informacoesReduzidasTEF(
        Recebimento rec,
        boolean impressaoReduzidaInformacoesTEF
    ){                        
        // Builds up to two printer-width lines describing a TEF payment, or an empty string when
        // the receipt has no TEF data.
        String linhas = "";
        String linha1 = "";
        String linha2 = "";
        String descServico = "";
        String complemento = "";
        String numeroCartao = "";
        String codAutoricacao = "";
        String dataTEF = "";
        String nsuCTF = "";
        int parcela = 0;
            
        // Only a cash receipt wrapping a TEF receipt, or a term receipt whose first entry is a TEF
        // receipt, produces text; every other receipt gives an empty string.
        if (rec instanceof RecebimentoAVista && ((RecebimentoAVista) rec).getRecebimento() instanceof RecebimentoTEF) {
                                            
            try {
                
                RespostaCTF respCTF = null;
                RecebimentoTEF recTEF = (RecebimentoTEF) ((RecebimentoAVista) rec).getRecebimento();                
                respCTF = recTEF.getRespostaCTF();                                                                    
                
                // A response of any other type leaves both lines empty.
                if (respCTF instanceof RespostaCTFExtensivel) {                                                                
                    
                    ControladorPerifericos control = componente.getPerifericos();
                    // The column width comes from the fiscal printer of the component's
                    // peripherals.
                    int tamanhoColuna = control.getImpressoraFiscal().getTamanhoMaximoLinhaTexto();
                    
                    RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel) respCTF;                                                   
                    descServico =  respostaCTFExtensivel.getAutorizadora().getNome();
                    parcela = respostaCTFExtensivel.getNumeroParcelas();                                                                                            
                    
                    // The TEF date takes precedence over installments. With a date, the complement
                    // is dd/mm/yyyy; otherwise a positive installment count gives, for example,
                    // "03 PARCELAS" for 3 or "01 PARCELA" for 1.
                    if (respostaCTFExtensivel.getDataTEF() != null) {                                                               
                        String dia = "" + respostaCTFExtensivel.getDataTEF().getDia();
                        dia = StringUtil.completaString(dia, 2, '0', true);
                    
                        String mes = "" + respostaCTFExtensivel.getDataTEF().getMes();
                        mes = StringUtil.completaString(mes, 2, '0', true);
                    
                        String ano = "" + respostaCTFExtensivel.getDataTEF().getAno();                                      
                    
                        dataTEF = dia + "/" + mes + "/" + ano;
                    
                        complemento = dataTEF;
                        
                    } else if (parcela > 0) {                        
                        String descritivo = StringUtil.completaString("" + parcela, 2, '0', true);                        
                        descritivo += (parcela == 1) ? " PARCELA" : " PARCELAS";
                        complemento = descritivo;                                                        
                    }      
                    
                    /* Monta parte 1 da segunda Final */                        
                    
                    descServico = StringUtil.completaString(descServico, 14, ' ', false);                    
                    // line1 is the authorizer name padded to 14, a space and the complement,
                    // padded to the column width so that line2 starts on a new printer line.
                    linha1 = descServico + " " + complemento;                    
                    linha1 = StringUtil.completaString(linha1, tamanhoColuna, ' ', false);
                                  
                    // Full mode: the card number padded to 20 characters, then "AUT:" and the
                    // approval code padded to 6.
                    if (!impressaoReduzidaInformacoesTEF) {                                        
                            
                        numeroCartao = respostaCTFExtensivel.getNumeroCartao();
                        numeroCartao = StringUtil.completaString(numeroCartao, 20, ' ', false);                                                
                                            
                        codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
                        codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);                                                
                            
                        /* Monta parte 2 da segunda Final */
                        linha2 = numeroCartao + " " + codAutoricacao;
                        linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);                                                
                            
                    } else {
                        
                        int tamanhoInformacaoCartao = 0;
                        numeroCartao = respostaCTFExtensivel.getNumeroCartao();
                        tamanhoInformacaoCartao = numeroCartao.trim().length();
                        // Reduced mode keeps the last five characters of the card number, measured
                        // on its trimmed length: a trimmed length of 16 gives substring(11, 16). A
                        // shorter number throws, the catch swallows the exception, and only line1
                        // remains.
                        numeroCartao = numeroCartao.substring(tamanhoInformacaoCartao - 5, tamanhoInformacaoCartao);
                        
                        codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
                        codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);                        

                        /* Utiliza nsuCTF para composição das informações para o modo reduzido */ 
                        nsuCTF = "NSU_CTF:" + respostaCTFExtensivel.getNsuCTF();
                        
                        linha2 = numeroCartao + " " + codAutoricacao + " " + nsuCTF;
                        linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);                        
                    }      
                }                                                                                     
                                
            } catch (Exception err){};
            
            // The two line-width strings are joined and cut to at most 80 characters.
            linhas = linha1 + linha2;  
            
            // Example: on a 48-column printer the two lines total 96 characters and are cut to 80,
            // which shortens the second line.
            if (linhas.length() > 80) {                                
                linhas = linhas.substring(0,80);
            }
            
        } else if (rec instanceof RecebimentoAPrazo && ((RecebimentoAPrazo) rec).getRecebimentos().tamanho() > 0) {
            
            // Only the first entry of the term receipt is inspected.
            if (((RecebimentoAPrazo) rec).getRecebimentos().elementos().nextElement() instanceof RecebimentoTEF) {
                
                RecebimentoTEF recTEF = (RecebimentoTEF) ((RecebimentoAPrazo) rec).getRecebimentos().elementos().nextElement();
                            
                // Same formatting as the cash branch above, applied to that first TEF entry.
                try {
                
                    RespostaCTF respCTF = null;                               
                    respCTF = recTEF.getRespostaCTF();
                                                                                
                    if (respCTF instanceof RespostaCTFExtensivel) {
                        
                        ControladorPerifericos control = componente.getPerifericos();
                        int tamanhoColuna = control.getImpressoraFiscal().getTamanhoMaximoLinhaTexto();
                    
                        RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel) respCTF;                                                   
                        descServico =  respostaCTFExtensivel.getAutorizadora().getNome();
                        parcela = respostaCTFExtensivel.getNumeroParcelas();                                                                                            
                    
                        if (respostaCTFExtensivel.getDataTEF() != null) {                                                               
                            String dia = "" + respostaCTFExtensivel.getDataTEF().getDia();
                            dia = StringUtil.completaString(dia, 2, '0', true);
                    
                            String mes = "" + respostaCTFExtensivel.getDataTEF().getMes();
                            mes = StringUtil.completaString(mes, 2, '0', true);
                    
                            String ano = "" + respostaCTFExtensivel.getDataTEF().getAno();                                      
                    
                            dataTEF = dia + "/" + mes + "/" + ano;
                    
                            complemento = dataTEF;
                        
                        } else if (parcela > 0) {                        
                            String descritivo = StringUtil.completaString("" + parcela, 2, '0', true);                        
                            descritivo += (parcela == 1) ? " PARCELA" : " PARCELAS";
                            complemento = descritivo;                                                        
                        }
                        
                        /* Monta parte 1 da segunda Final */                        
                    
                        descServico = StringUtil.completaString(descServico, 14, ' ', false);                    
                        linha1 = descServico + " " + complemento;                    
                        linha1 = StringUtil.completaString(linha1, tamanhoColuna, ' ', false);                    
                        
                        if (!impressaoReduzidaInformacoesTEF) {                                        
                            
                            numeroCartao = respostaCTFExtensivel.getNumeroCartao();
                            numeroCartao = StringUtil.completaString(numeroCartao, 20, ' ', false);                                                
                                            
                            codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
                            codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);                                                
                            
                            /* Monta parte 2 da segunda Final */
                            linha2 = numeroCartao + " " + codAutoricacao;
                            linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);                                                
                            
                        } else {
                            
                            int tamanhoInformacaoCartao = 0;
                            numeroCartao = respostaCTFExtensivel.getNumeroCartao();
                            tamanhoInformacaoCartao = numeroCartao.trim().length();
                            numeroCartao = numeroCartao.substring(tamanhoInformacaoCartao - 5, tamanhoInformacaoCartao);
                            
                            codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
                            codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);
                                                      
                            // Utiliza nsuCTF para composição das informações para o modo reduzido
                            nsuCTF = "NSU_CTF:" + respostaCTFExtensivel.getNsuCTF();
                            
                            linha2 = numeroCartao + " " + codAutoricacao + " " + nsuCTF;
                            linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);
                        }      
                    }
                                        
                } catch (Exception err){};
            
                linhas = linha1 + linha2;                                
                
                if (linhas.length() > 80) {                                
                    linhas = linhas.substring(0,80);
                } 
                
            }
            
        }
       
        return linhas;            
    }

    /**
    * Abre o comprovante não fiscal da impressora.
    * @param pagtoRelativoAVendaAnterior Boolean indicando se o pagamento é relativo a uma venda anterior.
    * @param ultimoComprovante Boolean indicando se o comprovante é o último daquele documento.
    * @param valor Valor do documento.
    * @param formaPagamento Forma de pagamento associada ao documento.
    * @param ANF Tipo do acumulador não fiscal.
    * @throws ExcecaoCampoNaoEncontrado 
    * @throws ExcecaoNaoLocal 
    */  
    public void abreComprovante(
        boolean pagtoRelativoAVendaAnterior,
        boolean ultimoComprovante,
        CSIBigDecimal valor,
        String formaPagamento,
        String ANF
    ) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        try {
            // The "CN" E16 record is written right after the document opens, not after it closes.
            gerenciador.abreComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
            gravaTransacaoRegistroE16RFD("CN");            
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                abreComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
            }
        }
        
    }

    /**
    * Finaliza o comprovante não fiscal da impressora.
    * O comprovante não fiscal deve ser aberto previamente através do método abreComprovante().
    * @param pagtoRelativoAVendaAnterior Boolean indicando se o pagamento é relativo a uma venda anterior.
    * @param ultimoComprovante Boolean indicando se o comprovante é o último daquele documento.
    * @throws ExcecaoCampoNaoEncontrado 
    * @throws ExcecaoNaoLocal 
    */  
    public void finalizaComprovante(
        boolean pagtoRelativoAVendaAnterior,
        boolean ultimoComprovante
    ) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        
        try {
        
            // Same cashier trailer as in finalizaCNF, printed before the close.
            if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")) {
                
                String linhas = StringUtil.completaString("_", gerenciador.getTamanhoMaximoLinhaTexto(), '_', true);
                Data data = componente.getDataAtual();
                gerenciador.imprimeTexto(linhas);
            
                gerenciador.imprimeTexto(
                    "CAIXA: "+ 
                    componente.getConfiguracao().getNumeroComponente() + 
                    "  " + 
                    StringUtil.completeStringZERO(data.getDia()+"", 2) +
                    "/" + 
                    StringUtil.completeStringZERO(data.getMes()+"", 2) + 
                    "/" +           
                    data.getAno() + 
                    " " +
                    StringUtil.completeStringZERO(data.getHora().getHoras()+"" , 2) + 
                    ":" + 
                    StringUtil.completeStringZERO(data.getHora().getMinutos()+"", 2) + 
                    ":" + 
                    StringUtil.completeStringZERO(data.getHora().getSegundos()+"", 2)
                );    
                
            }
            
            // The CMOS cancel flag and the paper counter are cleared only after this close
            // succeeds.
            gerenciador.finalizaComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante);
            
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS) {
                ((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
            }
            
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 34");
            contErroPoucopapel = 0;              
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                finalizaComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante);
            }
        }
    }

    /**
     * Imprime as linhas recebidas na impressora não fiscal.
     * O comprovante não fiscal deve ser aberto previamente através do método abreComprovante()
     * @param linhas Linhas de texto correspondentes à impressão.
     * @param pagtoRelativoAVendaAnterior Boolean indicando se o pagamento é relativo a uma venda anterior.
     * @param ultimoComprovante Boolean indicando se o comprovante é o último daquele documento.
     * @param valor Valor do documento.
     * @param formaPagamento Forma de pagamento associada ao documento.
     * @param ANF Tipo do acumulador não fiscal.
     * @throws ExcecaoCampoNaoEncontrado 
     * @throws ExcecaoNaoLocal 
     */
    public void imprimeLinhasComprovante(String[] linhas, boolean pagtoRelativoAVendaAnterior,
                                         boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF)
    throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        try {
            // Prints the lines into a receipt already opened with abreComprovante, then writes a
            // "CC" E16 record.
            gerenciador.imprimeLinhasComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
            gravaTransacaoRegistroE16RFD("CC");            
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                imprimeLinhasComprovante(linhas, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
            }
        }
    }

    /**
     * Imprime as linhas recebidas na impressora não fiscal.  
     * Este é utilizado quando são passadas mais de uma recebimento para impressão  
     * O comprovante não fiscal deve ser aberto previamente através do método abreComprovante()
     * @param linhas Linhas de texto correspondentes à impressão.
     * @param valor Valor do documento.
     * @param formaPagamento Forma de pagamento associada ao documento.
     * @param ANF Tipo do acumulador não fiscal.
     * @param recebimentos Lista dos recebimentos  
     * @param impressaoReduzidaInformacoesTEF Indica se as informações TEF são impressas de forma reduzida   
     * @throws ExcecaoCampoNaoEncontrado 
     * @throws ExcecaoNaoLocal 
     */
    public void imprimeLinhasComprovante(String[] linhas, CSIBigDecimal valor, String formaPagamento, String ANF, List recebimentos, boolean impressaoReduzidaInformacoesTEF)
    throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        try {
            
            // The arrays are built as in imprimeCNV: one entry per receipt holding the form name
            // from the printer's table, the value and the TEF text.
            int qtdRecebimentos = recebimentos.size();
            
            String[] formas = new String[qtdRecebimentos];
            CSIBigDecimal[] valores = new CSIBigDecimal[qtdRecebimentos];
            String[] mensagens = new String[qtdRecebimentos];
            
            for (int i = 0; i < recebimentos.size(); i++) {
                Recebimento recebimento = (Recebimento) recebimentos.get(i);
                
                formas[i] = (String) gerenciador.getTabelaFormaPagamento().get(recebimento.getIdFormaImpressora());
                valores[i] = recebimento.getValorRecebimento();
                                                                
                mensagens[i] = informacoesReduzidasTEF(recebimento, impressaoReduzidaInformacoesTEF);
            }
            
            gerenciador.imprimeLinhasComprovante(linhas, valor, formaPagamento, ANF, formas, valores, mensagens);
            gravaTransacaoRegistroE16RFD("CC"); 
            
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                imprimeLinhasComprovante(linhas, false, true, valor, formaPagamento, ANF);
            }
        }
    }

    /**
     * Imprime as linhas recebidas na impressora não fiscal.
     * O comprovante não fiscal deve ser aberto previamente através do método abreComprovante()
     * @param layout Estrutura com as linhas de texto correspondentes à impressão.
     * @param dicionario Dicionário com dados para preenchimento das linhas de texto.
     * @param pagtoRelativoAVendaAnterior Boolean indicando se o pagamento é relativo a uma venda anterior.
     * @param ultimoComprovante Boolean indicando se o comprovante é o último daquele documento.
     * @param valor Valor do documento.
     * @param formaPagamento Forma de pagamento associada ao documento.
     * @param ANF Tipo do acumulador não fiscal.
     * @throws ExcecaoCampoNaoEncontrado 
     * @throws ExcecaoNaoLocal  
     */
    public void imprimeLinhasComprovante(Layout layout, Dicionario dicionario, boolean pagtoRelativoAVendaAnterior,
                                         boolean ultimoComprovante, CSIBigDecimal valor, String formaPagamento, String ANF)
    throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        try {
            // This form also resets the paper counter before writing the "CC" record.
            gerenciador.imprimeLinhasComprovante(layout, dicionario, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 36");
            contErroPoucopapel = 0;            
            
            gravaTransacaoRegistroE16RFD("CC");             
            
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                imprimeLinhasComprovante(layout, dicionario, pagtoRelativoAVendaAnterior, ultimoComprovante, valor,
                                         formaPagamento, ANF);
            }
        }
    }

    /**
     * Verifica o estado do componente impressora e toma as providências cabíveis para que
     * este componente fique em um estado adequado para emissão de documentos não fiscais.
     * 
     * @return false se a impressora já está no estado ABERTO_DISPONIVEL, true caso contrário.
     * @throws ExcecaoNaoLocal 
     * @throws ExcecaoErroFiscal 
     */
    public boolean liberaImpressoraComprovante() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        // Unlike the other release methods, an open day (bit 2) is the desired state here: it
        // returns false with no command sent, and every branch that acts returns true.
        long estadoAtual = getEstadoFiscal();
        if ((estadoAtual & 2L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado ABERTO_DISPONIVEL");
            return false;
        } else if ((estadoAtual & 8L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado CUPOM_NAO_FISCAL");
            // An open non-fiscal document is cancelled, as in the other release methods.
            cancelaCNF();
        } else if ((estadoAtual & 0x40L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado CUPOM_NAO_VINCULADO");
            try {
                /* Lanca um valor minimo no ANF03 antes de finalizar o CNV; falhas aqui sao ignoradas. */                
                try {
                    // Same best-effort 0.01 credit to ANF03 before the linked document is closed.
                    somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01", 2));
                } catch (Exception e){
                    
                }
            	finalizaCNV();
            } catch (ExcecaoComandoNaoSuportado e) {
                throw new ExcecaoNaoLocal(e);
            }
        } else if ((estadoAtual & 0x80L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado CUPOM_VINCULADO");
            try {
                // The open linked receipt is closed as the last one.
                finalizaCV(true);
            } catch (ExcecaoComandoNaoSuportado e) {
                throw new ExcecaoNaoLocal(e);
            }
        } else if ((estadoAtual & 0x10L) != 0) {
            // Documento pendente na impressora de cheque
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraComprovante > Liberando Documentos Impressora Cheque");
            // A pending cheque-printer document is cleared and cancelled; errors are only printed.
            try {
                if (perifericos != null) {
                    ImpressoraCheque impCheque = perifericos.getImpressoraCheque();
                    if (impCheque != null) {
                        impCheque.limpaErroPendente();
                        impCheque.cancelaChequeAutenticacao();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado invalido");
            // No known state matched, so the method fails with PER753.
            throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
        }
        return true;
    }

    /**
     * Retorna se o corte é automático ou não.
     * @return Retorna se o corte é automático ou não.
     */
    public boolean getCorteAutomatico() {
        return gerenciador.getCorteAutomatico();
    }

    /**
     * Método utilizado para pegar o número da ImpressoraFiscal.
     * @return Número da impressora Fiscal
     * @throws ExcecaoErroImpressora
     */
    public static String getNumeroImpressora() throws ExcecaoObjetoInexistente, ExcecaoPerifericos, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException, ExcecaoErroImpressora
    {
        // A standalone virtual CMOS backed by cmos.dat is created and enabled only to build a
        // printer instance, separate from any running component.
        ConfPeriferico conf = new ConfPeriferico("CMOS");
        conf.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
        conf.setParametros(new String[] {"cmos.dat"});
        
        int numero = 0;
        
        CMOS cmos = InstanciadorPerifericos.getCMOS(conf);
        cmos.habilita();
        
        
        // IMPRESSORA_PRINCIPAL is a comma list. The first token is the printer class name and each
        // later token becomes a String constructor argument, leaving slot 0 free for the CMOS.
        // Example: "Cls,COM1,9600" gives three slots, filled as [CMOS, "COM1", "9600"].
        StringTokenizer parametros = new StringTokenizer(ConstantesPerifericos.getDescricao("IMPRESSORA_PRINCIPAL"),",");
        Class classeParams[] = new Class[parametros.countTokens()];
        Object params[] = new Object[parametros.countTokens()];
        String impName = null;
        System.out.println("parametros.countTokens() -> " + parametros.countTokens());
        for(int i = 0; parametros.hasMoreTokens(); i++) {
            if(impName == null) {
                //Primeiro token é o nome da Impressora;
                impName = parametros.nextToken();
                System.out.println("impName = " + impName);
            } else {
                classeParams[i] = String.class;
                params[i] = parametros.nextToken();
                System.out.println("params["+i+"] = " + params[i]);
            }
        }
        
        // For the virtual printer, the number is the last octet of the local IP address, for
        // example "37" for an address ending in .37. If the host cannot be resolved, the method
        // goes on to build the printer.
        if(impName.equals("com.fensaro.devices.virtual.ImpressoraFiscalVirtual")) {
            try {
                    String IP = "00";
                    IP = InetAddress.getLocalHost().getHostAddress();
                    int index = IP.lastIndexOf('.');
                    IP = IP.substring(index+1);
                    System.out.println("IP=" + IP);
                    return IP;
            } catch (UnknownHostException e1) {
            	
            } 
        }
        System.out.println("*************************************************************");
        System.out.println("ATENCAO: o arquivo ConstantesPerifericos.properties esta");
        System.out.println("configurado para usar a impressora=" + impName );
        System.out.println("*************************************************************");
        
        //Adiciona o CMOS, que é o primeiro parametro;
        classeParams[0] = CMOS.class;
        params[0] = cmos;
        
        Class classe = Class.forName(impName);
        // The constructor is looked up reflectively with CMOS as the first parameter type and
        // String for the rest.
        Constructor c = classe.getConstructor(classeParams);
        ImpressoraFiscal imp = null;
        try {
                imp = (ImpressoraFiscal) c.newInstance(params);
        } catch (Exception e) {
            // Any failure constructing the printer gives "00".
            return "00";	
        }
        System.out.println("ImpressoraFiscal :: getNumeroImpressora -> Impressora criada.");
        
        // The printer is enabled only to read the cashier number; it is then disabled and its
        // resources released, and the CMOS is disabled too.
        imp.habilita();
        numero = imp.getLeituraNumeroCaixa();
        System.out.println("Numero da Impressora: " + numero);
        
        imp.desabilita();
        imp.liberaRecursos();     
        
        cmos.desabilita();
        
        return numero + "";
    }

    /**
     * Método para obter informação se implementação suporta autenticação linha a linha.
     * @return Retorna se a impressora suporta autenticação.
     */
    public final boolean getSuportaAutenticacao() {
        return gerenciador.getSuportaAutenticacao();
    }

     /**
     * Retorna se a impressora suporta ou nao Autenticacao em Comprovantes nao Fiscais.
     * @return Retorna se a impressora suporta ou nao Autenticacao em Comprovantes nao Fiscais.
     */
    public final boolean getSuportaAutenticacaoEmCNV() {
         return gerenciador.getSuportaAutenticacaoEmCNV();
         
    }

    /**
     * Método para impressão de autenticação com layout especificado.
     * @param layout Layout contendo o template para impressão da autenticação.
     * @param dicionario Dicionário com os dados para preenchimento do template. 
     * @throws ExcecaoComandoNaoSuportado
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoNaoLocal
     */
    public void imprimeAutenticacao(Layout layout, Dicionario dicionario) 
        throws ExcecaoComandoNaoSuportado, ExcecaoCampoNaoEncontrado, ExcecaoErroImpressora, ExcecaoObjetoInexistente, ExcecaoNaoLocal   {
        
        try {
            // Prints the authentication from the layout; the paper counter is cleared on success.
            gerenciador.imprimeAutenticacao(layout, dicionario);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 37");
            contErroPoucopapel = 0;            
                   
        } catch (ExcecaoErroFiscal e) {            
            throw e;            
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                imprimeAutenticacao(layout, dicionario);
            }
        }        
    }

    /**
     * Retorna se a impressora suporta ou nao relatorios quando ha reducao requerida.
     * @return Retorna se a impressora suporta ou nao relatorios quando ha reducao requerida.
     */

    public final boolean getSuportaRelatQuandoReducaoRequerida() {
        return gerenciador.getSuportaRelatQuandoReducaoRequerida();
    }

    /**
     * Retorna o número de série da impressora.
     */
    public final String getLeituraNumeroSerie() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraNumeroSerie();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraNumeroSerie();
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
    }

    public final String getDadosArquivoDAV() throws ExcecaoNaoLocal {
    	String dadosImpDav = "";
        try {
        	// The fields are joined with '#' in the order serial number, type, model, brand and
        	// additional fiscal memory.
        	dadosImpDav = gerenciador.getLeituraNumeroSerie();
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getTipoECF();
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getModeloECF();
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getMarcaECF();
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getMemoriaFiscalAdicional();
        	
            return dadosImpDav;
        } catch (ExcecaoErroImpressora e) {
            // A loss of communication is wrapped at once without tratamento, so the operator gets
            // no prompt and nothing is retried.
            if(e instanceof ExcecaoErroImpressoraSemComunicacao){
				throw new ExcecaoNaoLocal(e);
			}
			if (tratamento(e)) {
                return getDadosArquivoDAV();
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
    }

    /**
     * Atualiza o relógio do S.O passando como parâmetro a data da impressora.
     *
     * @throws ExcecaoNaoLocal
     *             se a biblioteca de sistema não estiver carregada ou se o
     *             tratamento da ExcecaoErroImpressora falhar.
     * @throws ExcecaoErroFiscal
     *             se a impressora gerar um erro fiscal.
     */
    public void atualizaRelogioSistemaOperacional() 
    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Reads the printer clock straight from gerenciador and copies it to the
            // operating-system date and time, one field at a time.
            Data data = gerenciador.getLeituraDataAtual();

            int ano = data.getAno();
            int mes = data.getMes();
            int dia = data.getDia();
            Hora h = data.getHora();
            int hora = h.getHoras();
            int minuto = h.getMinutos();
            int segundo = h.getSegundos();
            SystemUtil.setDataSistema(ano, mes, dia, hora, minuto, segundo);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 38");

            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                atualizaRelogioSistemaOperacional();
            }
        }catch(ExcecaoBibliotecaNaoCarregada e){
            // A missing native library becomes a local PDV136 error wrapped in ExcecaoNaoLocal.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("PDV136", e));
	   }
    }

	public void entraHorarioVerao() throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: entra HorarioVerao");

		// Whether the clock changed is not passed back to the caller.
		verificaHorarioVerao();
	}

	/**
	 * Informa se a data atual está dentro do intervalo de horário de verão
	 * configurado nos parâmetros.
	 */
	public boolean estaEmHorarioVerao() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		//variavel para armazenar a hora atual.
		Hora horaAtual = new Hora();

		//variavel para armazenar o resultao do calculo	
		boolean emHorarioVerao = false;
		
		// Both ends of the interval come from parameters. If either cannot be parsed it is null,
		// and the method returns false without asking the printer anything.
		Data dataIni = getIntervaloVerao("ini");
		Data dataFim = getIntervaloVerao("Fim");
		try {
			CSIDebug.println("Hora Atual=> "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());

			if ((dataIni != null) && (dataFim != null)) {
				Data hoje = new Data();
				
				//SE O GERENCIADOR NÃO SUPORTA COMANDO PARA HORARIO DE VERAO INICIAR NO PROXIMO DIA ENTAO SE ADICIONA UM DIA
				if( !gerenciador.getSuportaDefHVInicioDia() ){
					// Printers that cannot set daylight saving at the start of the day are
					// evaluated against tomorrow's date.
					hoje = hoje.somaDias(1); //processa VE começando do dia seguinte
				}
				// Both date tests must hold for the result to be true.
				boolean hojeMaiorOuIgualDataIni = ((dataIni.equalsSemHora(hoje)) || (dataIni.depoisSemHora(hoje)));
				boolean hojeMenorOuIgualDataFim = ((hoje.depoisSemHora(dataFim)) || (hoje.equalsSemHora(dataFim)));
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> hojeMaiorOuIgualDataIni="+hojeMaiorOuIgualDataIni);
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> hojeMenorOuIgualDataFim="+hojeMenorOuIgualDataFim);
				if (hojeMaiorOuIgualDataIni&&hojeMenorOuIgualDataFim) {
					emHorarioVerao = true;
				}
			}
		} catch (ExcecaoErroFiscal e) {
			// Printer errors are only logged, and the method then returns false.
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> ExcecaoErroFiscal");
			CSIDebug.println(e);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> ExcecaoErroImpressora");
			CSIDebug.println(e);
		}

		return emHorarioVerao;
	}	

	/**
	 * Sincroniza o horário de verão da impressora com o intervalo configurado
	 * e, se a hora da impressora mudar, atualiza o relógio do sistema.
	 *
	 * @return true se a hora da impressora foi modificada
	 */
	private boolean verificaHorarioVerao() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		//variavel para armazenar a hora atual.
		Hora horaAtual = new Hora();

		//variavel para armazenar o resultao do calculo	
		boolean emHorarioVerao = false;
		// Becomes true only when a command to start or end daylight saving was sent to the
		// printer.
		boolean horaModificada = false;
		
		Data dataIni = getIntervaloVerao("ini");
		Data dataFim = getIntervaloVerao("Fim");
		try {

			CSIDebug.println("Hora Atual=> "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());

			if ((dataIni != null) && (dataFim != null)) {
				Data hoje = new Data();
				
				//SE O GERENCIADOR NÃO SUPORTA COMANDO PARA HORARIO DE VERAO INICIAR NO PROXIMO DIA ENTAO SE ADICIONA UM DIA
				if( !gerenciador.getSuportaDefHVInicioDia() ){
					hoje = hoje.somaDias(1); //processa VE começando do dia seguinte
				}
				boolean hojeMaiorOuIgualDataIni = ((dataIni.equalsSemHora(hoje)) || (dataIni.depoisSemHora(hoje)));
				boolean hojeMenorOuIgualDataFim = ((hoje.depoisSemHora(dataFim)) || (hoje.equalsSemHora(dataFim)));
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> hojeMaiorOuIgualDataIni="+hojeMaiorOuIgualDataIni);
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> hojeMenorOuIgualDataFim="+hojeMenorOuIgualDataFim);
				if (hojeMaiorOuIgualDataIni&&hojeMenorOuIgualDataFim) {
					emHorarioVerao = true;
				}
			}
			// The printer's own daylight-saving flag is read even when the configured interval is
			// missing.
			boolean impressoraEmHorarioVerao = gerenciador.getHorarioVeraoAtivo();
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> emHorarioVerao="+emHorarioVerao);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="+impressoraEmHorarioVerao);
			// Equal flags mean nothing to do; otherwise the printer is switched toward the
			// configured state.
			if (emHorarioVerao == impressoraEmHorarioVerao) {
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> EmHorarioVerao="+emHorarioVerao);
			}
			else {//deve ajustar a hora da maquina e da impressora
				// The printer is in daylight saving but the date is outside the interval, so the
				// printer leaves it. This requires both configured dates, so an unset interval
				// never changes the printer.
				if (impressoraEmHorarioVerao) {
					if ((dataIni != null) && (dataFim != null)) {
							//retira ajuste de 1h
							gerenciador.finalizaHorarioVerao();
							horaModificada = true;
							CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> "+"Saiu horário de Verão");
					}
				} else {
					// The printer is not in daylight saving but the date is inside the interval,
					// so the printer enters it.
					if ((dataIni != null) && (dataFim != null)) {
						//adiciona 1h
						gerenciador.iniciaHorarioVerao();
						horaModificada = true;
						CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="+gerenciador.getHorarioVeraoAtivo());
						CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> "+"Entrou em horário de Verão");
					}
				}
			}
		} catch (ExcecaoErroFiscal e) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> ExcecaoErroFiscal");
			CSIDebug.println(e);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> ExcecaoErroImpressora");
			CSIDebug.println(e);
		}

		// The operating-system clock is copied from the printer only after an actual change. This
		// call sits outside the try block, so its errors propagate to the caller.
		if (horaModificada) {
			atualizaRelogioSistemaOperacional();
		}

		horaAtual = new Hora();
		CSIDebug.println("Hora Atualizada=> "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());
		
		return horaModificada;
	}

	/**
	 * Lê dos parâmetros gerais a data de início ("ini") ou de fim ("fim") do
	 * horário de verão, no formato de três partes separadas por "-".
	 *
	 * @return a data lida, ou null se não puder ser construída
	 */
	private Data getIntervaloVerao(String extremo) {
		Data retorno = null;
		String strData = null;
		
		// Only "ini" and "fim", in any letter case, select a parameter; the callers pass "ini" and
		// "Fim".
		if (extremo.equalsIgnoreCase("ini")) {
			strData = ParametrosGeraisPDV.getDescricao("INICIO_HORARIO_VERAO");
		} else if (extremo.equalsIgnoreCase("fim")) {
			strData = ParametrosGeraisPDV.getDescricao("FIM_HORARIO_VERAO");
		}
		// The value is split on '-' and its three integers are handed to the Data constructor in
		// that order. A wrong part count or a non-number is caught, and null is returned.
		String[] partesData = strData.split("-");
		try{
			retorno = new Data(new Integer(partesData[0]).intValue(), new Integer(partesData[1]).intValue(), new Integer(partesData[2]).intValue());
		} catch (Exception e) {
			CSIDebug.println("GerenciadorImpressoraFiscal::getIntervaloVerao::Erro nas construções das datas!!!");
		}
		
		return retorno;
	}

	/**
	 * Informa o "de para" das linhas de impressão para a impressora. Ou seja, mostra como cada linha de impressão será representada na impressora. 
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	public String[] layoutComoLinhas(Layout layout, Dicionario dicionario) throws ExcecaoCampoNaoEncontrado {
		// Pure delegation; no printer error is handled here.
		return gerenciador.layoutComoLinhas(layout, dicionario);
	}

	/**
	 * Recebe um pagamento verificando se o comando foi enviado corretamente, caso
	 * contrário executa a rotina para tratar a ExcecaoErroImpressora.
	 * 
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String descricao,
			CSIBigDecimal valorPago,String linhas) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		// Same resend guard as the two-argument form, but without the DANFE-flow check, and the
		// paper counter is reset on success.
		CSIBigDecimal valorAnt = CSIBigDecimal.ZERO;
		CSIBigDecimal valorPos = CSIBigDecimal.ZERO;

		try {
			valorAnt = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();
			
			gerenciador.recebePagamento(descricao,valorPago,linhas);

			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 39");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				valorPos = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();
				if(valorAnt.equals(valorPos)){
					recebePagamento(descricao,valorPago,linhas);
				}
			}
		}
	}

    public boolean iniciouCNF() throws ExcecaoNaoLocal {
        long estadoAtual = getEstadoFiscal();
        boolean retorno = false;

        // Bit 8 of the fiscal state, the same bit the release methods treat as an open non-fiscal
        // document.
        if ((estadoAtual & 8L) != 0L) {
            retorno = true;
        }

        return retorno;
    }

    public boolean iniciouCV() throws ExcecaoNaoLocal {
        long estadoAtual = getEstadoFiscal();
        boolean retorno = false;

        // Bit 0x80, the bit the release methods treat as an open linked receipt.
        if ((estadoAtual & 0x80L) != 0L) {
            retorno = true;
        }

        return retorno;
    }

    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
            Data dataFinal) throws ExcecaoNaoLocal {

		try {
	        // The file is signed only after the printer has written it; a retry repeats both
	        // steps.
	        gerenciador.salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);
			AssinaturaDigitalSefaz.sign(arquivo);
	        
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);
			}
		}
    }

    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
            Data dataFinal, boolean relatResumido) throws ExcecaoNaoLocal {
        
		try {
	        // This form does not go through tratamento: a printer error is logged and wrapped at
	        // once, and the file is signed only when writing succeeded.
	        gerenciador.salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal, relatResumido);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println(e);
	        throw new ExcecaoNaoLocal(e);
		}
        AssinaturaDigitalSefaz.sign(arquivo);
    }   

    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial,
            int reducaoFinal, boolean relatResumido) throws Exception {
        // All errors, from the printer or from signing, reach the caller unchanged.
        gerenciador.salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
                reducaoFinal, relatResumido);
        AssinaturaDigitalSefaz.sign(arquivo);
    }   

    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial,
            int reducaoFinal) throws ExcecaoNaoLocal {

    	try {
	        // Unlike the four-argument reduction form, this one does not sign the file.
	        gerenciador.salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
	        		                                     reducaoFinal);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 41");
			contErroPoucopapel = 0;
    	} catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
                        reducaoFinal);
            }
        }
    }   

    /**
     * Realiza a venda e a impressão (com a descrição) de um produto,
     * verificando se o comando foi enviado corretamente, caso contrário executa
     * a rotina para tratar a ExcecaoErroImpressora.
     * 
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     */
    public final void vendeProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
            String unidade, CSIBigDecimal reducaoBase,
            CSIBigDecimal valorDesconto, String descrDesconto, int layout, String linhaExtra) throws ExcecaoNaoLocal,
            ExcecaoErroFiscal {
        try {
            // Unchecked cast, as in cancelaVendaProduto.
            GerenciadorCMOS cmos = (GerenciadorCMOS) perifericos.getCmos();
            // Outside the DANFE flow the item goes to the fiscal printer; inside it, the item is
            // rendered as text lines for the PDV.
            if(! cmos.getIsFluxoGeraDANFEECF()){
                /**
                 * Verifica se o desconto será descontado do total da compra ou se deve ser 
                 * imprimido ao lado do item da compra.
                 */
                    boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();
                if(imprimirDescontoProdutoFinalVenda){
					// Key for this item: the counter plus one, zero-padded to three digits. The
					// counter itself is raised only after the item has been sent. Example: a
					// counter of 4 gives the key "005".
					int cont = (cmos.getContadorItensVendidos() + 1);
					
					String contItensImpressos = StringUtil.completaString(cont+"",3,'0',true);
					
                	/** 
					 * Adiciona produto vendido no mapa com o número ordinal de vendas como chave 
                     * para futura impressão do desconto 
                     */   
                    TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
					DadosDescontoProduto descontoProduto = null;
                    
                    // A null map is replaced by a new one, which is stored back into the CMOS
                    // below.
                    if(mapProdutoDesconto == null){
                        mapProdutoDesconto = new TreeMap();
                    }
					descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(contItensImpressos);
                    if(descontoProduto == null){
                        descontoProduto = new DadosDescontoProduto(codigo, CSIBigDecimal.getZero());
                    }
					// Discounts accumulate: an entry already under this key adds valorDesconto to
					// what it holds, while the other item fields are overwritten with the current
					// arguments.
					descontoProduto.somarDesconto(valorDesconto);
					descontoProduto.setDescricao(descricao);
					descontoProduto.setTotalizador(totalizador);
					descontoProduto.setValorUnitario(valorUnitario);
					descontoProduto.setQuantidade(quantidade);
					descontoProduto.setValorTotal(valorTotal);
					descontoProduto.setUnidade(unidade);
					descontoProduto.setReducaoBase(reducaoBase);
					descontoProduto.setDescDesconto(descrDesconto);
					descontoProduto.setLayout(layout);
					descontoProduto.setLinhaExtra(linhaExtra);
					mapProdutoDesconto.put(contItensImpressos, descontoProduto);

                    // Seta novamente o mapa atualizado na CMOS
                    cmos.setMapProdutoDesconto(mapProdutoDesconto);   
                    // The item goes to the printer with a zero discount. The discount waits in the
                    // map for the end of the sale, and for now only the mirror shows it.
                    try {    
                        gerenciador.vendeProduto(codigo, descricao,
                                totalizador, valorUnitario, quantidade,
                                valorTotal, unidade, reducaoBase,
                                CSIBigDecimal.ZERO, descrDesconto, layout, linhaExtra);
                    } catch (ExcecaoErroImpressora e) {
                        // A resendable error re-enters the whole method with the original
                        // discount.
                        if (tratamento(e)) {
                            vendeProduto(codigo, descricao,
                                    totalizador, valorUnitario, quantidade,
                                    valorTotal, unidade, reducaoBase,
                                    valorDesconto, descrDesconto, layout, linhaExtra);
                        }
                    }
                    // The mirror shows the discount against item number cont.
                    gerenciador.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, cont);
                }else{
                	// Immediate mode: the discount is printed together with the item.
                	gerenciador.vendeProduto(codigo, descricao,
                            totalizador, valorUnitario, quantidade,
                            valorTotal, unidade, reducaoBase,
                            valorDesconto, descrDesconto, layout, linhaExtra);
                }
    			// The counter is raised on both printer paths after the command; an exception
    			// thrown out of the method leaves it unchanged.
    			cmos.setContadorItensVendidos(cmos.getContadorItensVendidos() + 1);
            }else{
		    	// Number of text lines: 2 when linhaExtra is short (under two characters) and
		    	// there is no discount, 3 when only one of those holds, 4 when both a long
		    	// linhaExtra and a discount are present.
		    	int tamanhoMax = 4;
		    	int max = 0;
			if(linhaExtra == null){
				linhaExtra = " ";
			}
		    	// Example: linhaExtra null (replaced by " ") and discount 0 give 2 lines, the
		    	// code-and-description line and the quantity line.
		    	if(linhaExtra.length() < 2 && valorDesconto.equals(com.fensaro.util.CSIBigDecimal.ZERO)){
		    		tamanhoMax = 2;
		    	}else if(linhaExtra.length() < 2 || valorDesconto.equals(com.fensaro.util.CSIBigDecimal.ZERO)){
		    		tamanhoMax = 3;
				}

	    		//adicionando zeros do ladfo esquerdo para o contadorItemVendido ter 3 digitos
	    		String contadorItem = Integer.toString(cmos.getContadorItensVendidos() + 1);
				// Item number padded to 3 digits from the counter plus one, matching the key used
				// on the printer path.
				contadorItem = StringUtil.completaString(contadorItem,3,'0',true);
				String[] linhasTexto = new String[tamanhoMax];
				String descricaoAux = descricao;

				String linhaExtraAux = linhaExtra;
				
	    		//NOVA VERSÃO DE IMPRESSÃO DO ITEM DE VENDA
	    		
	    		//com linha extra, o código é impresso junto da descrição, em linha própria.
	    		if(linhaExtraAux != null && linhaExtraAux.length() >= 2){
	    			// A linhaExtra of two or more characters takes the first line, and the code
	    			// plus the description move to a second line justified to 41 columns.
	    			descricaoAux = codigo + " " + descricaoAux;
	    			descricaoAux = Formatador.justificarTexto(descricaoAux, 41, true, ' ');
	    		}
				linhasTexto[0] = contadorItem +" "+ linhaExtraAux;
	    		

				if(linhaExtraAux.length() < 2){
					// Short linhaExtra: the code and the description share the first line after
					// the item number.
					linhasTexto[0] = contadorItem +" "+ codigo+"    " + descricaoAux;
					max = 1;
				}else{
					linhasTexto[1] = descricaoAux;
		    		max = 2;
				}
					
	    		//formatando para mostrar quantitade, unidade, preco unit e totalizador.      	
	    	
			//auxQuantAlinha: DADOS SOBRE A QUANTIDADES DE ITENS COMPRADOS, O PREÇO UNITÁRIO E TOTALIZADOR.
	    		//auxValorAlinha: TOTAL DA COMPRA ALINHADA A DIREITA. 
	    		String auxQuantAlinha = null;
	    		String auxValorAlinha = null;

				// Event type 1 marks an item without a discount and 6 an item with one; the PDV
				// receives it in trataEventoTextoImpressao.
				int controleTipoEvento = 0;			// eventoTextoImpressao
				
				//unidade com duas letras, a segunda em minúscula (ex.: Pc).
				auxQuantAlinha = StringUtil.trocaChar(quantidade.toString(),'.',',') + 
				unidade.substring(0,1)+(unidade.substring(1,2)).toLowerCase()+
				" x"+ "      " + StringUtil.numeroToString(valorUnitario,2,0,",",".",false)+" "+totalizador.subSequence(0,1);
				
	    		//formatação do valor da compra da mascara do ECF.
				auxValorAlinha = Formatador.justificarTexto(StringUtil.numeroToString(valorTotal,2,0,",",".",false),41-auxQuantAlinha.length(),false,' ');

				// Quantity line: the quantity with ',' as decimal mark, the unit's first letter
				// plus its lowercased second letter ("PC" becomes "Pc", so the unit needs at least
				// two characters), " x", the unit price and the first character of totalizador,
				// then the total right-justified to fill 41 columns.
				linhasTexto[max] = auxQuantAlinha + auxValorAlinha;
							
				// The discount percentage is 100 times the discount divided by the total, at scale
				// 4. Example: a discount of 1.50 on a total of 10.00 gives 15.0000.
				if (valorDesconto.greater(com.fensaro.util.CSIBigDecimal.ZERO)) {
	    			
					// produto com desconto
					controleTipoEvento = 6;
	
	    			//varaveis necessarias para efetuar o calculo da porcentagem
		    		//para mostrar no espelho da compra;
		    		CSIBigDecimal porcentagem = com.fensaro.util.CSIBigDecimal.ZERO;
		    		CSIBigDecimal auxValor = com.fensaro.util.CSIBigDecimal.CEM;
		    	
		    		//auxValor recebe o desconto multiplicado por cem.
		    		auxValor = auxValor.multiply(valorDesconto);
		    	
	    			//porcentagem do desconto sobre o valor total.
	    			porcentagem = auxValor.divide(valorTotal,4);
	
		    		// The discount line takes the slot after the quantity line, which is the last
		    		// slot of the array.
		    		max ++;
		    		
		    		//auxQuant e auxValorAlinha receber a mesma formatação da mascara, mas mostrando os 
		    		//dados sobre os descontos da compra.
		    		auxQuantAlinha = "desconto item "+contadorItem+"   "+porcentagem+"%";
					// The discount is shown negative and right-justified within the 41 columns
					// left after the label.
					auxValorAlinha = Formatador.justificarTexto("-"+StringUtil.numeroToString(valorDesconto,2,0,",",".",false),41-auxQuantAlinha.length(),false,' ');
					
					linhasTexto[max] = auxQuantAlinha + auxValorAlinha;					
				} else {
					// produto sem desconto
					controleTipoEvento = 1;
				}
				
				// The lines go to the PDV as a text-printing event instead of to the fiscal
				// printer, and the counter is raised afterwards, as on the printer path.
				EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhasTexto,controleTipoEvento);
				((PDV)componente).trataEventoTextoImpressao(eventoTextoImpressao);
				cmos.setContadorItensVendidos(cmos.getContadorItensVendidos() + 1);
            }

        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                vendeProduto(codigo, descricao, totalizador, valorUnitario,
                        quantidade, valorTotal, unidade, reducaoBase,
                        valorDesconto, descrDesconto, layout, linhaExtra);
            }
        }
    }

    protected String defineLinhaProdutoNormal(ProdutoTransacao prod, String sn) {
        CSIDebug.println("MicImprimeItem::defineLinhaProdutoNormal - INICIO");
        // Only the exact text "true", after lowercasing and trimming, turns on the serial-number
        // line.
        boolean imprimirCodExternoESN = ParametrosGeraisPDV.getDescricao("IMPRIMIR_COD_EXTERNO_E_SN").toLowerCase().trim().equals("true");

        String linha = prod.getDescricaoCompleta().trim();

        String serialNumber = sn;
        if (imprimirCodExternoESN && serialNumber!=null && serialNumber.length() > 0) {
            // The serial number sits on its own line, separated by a newline character inside the
            // returned string.
            linha = linha + "\n" + MensagensPDV.getDescricao("LABEL_SERIAL_NUMBER") + serialNumber;
        }

        return linha;
    }

	protected CodAutomacao geraCodigoAutomacao(String codigo) throws ExcecaoCodAutomacaoInvalido
	{
		CodAutomacao codAutomacao = null ;
		String tipo;
		try{
			// Both lookup failures become ExcecaoCodAutomacaoInvalido carrying the original error
			// code.
			tipo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigo);
			codAutomacao = new CodAutomacao(codigo, tipo);		
			
			return codAutomacao;
				
		}catch(ExcecaoTipoInvalido e){
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo()); 
		}
	}

	protected final String buscaUF(Componente componente) throws ExcecaoP2k
	{
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		// The UF cached in the CMOS is used when present; only a null or empty value leads to the
		// store database.
		String uf =  cmos.getUF();

		if(uf == null || (uf != null && uf.length() == 0))
		{
			CADBancoLojas banco = null;
			CadastroLoja cadastro = null;
			Loja loja = null;
			
            try{
                // A failure to get the registries is ignored at this point.
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros().getCadastroLoja();
            }catch(ExcecaoP2k e){
            }

			try{
				// The store is read inside a database transaction, which is rolled back on failure
				// before the error is rethrown.
				banco.beginTransaction(6);
					loja = cadastro.busca(new ChaveString(codigoLoja));
				banco.commitTransaction();
			}catch(ExcecaoP2k e){
				try {
					banco.rollbackTransaction();
				} catch (Exception el) {}
				throw e;
			}

			uf = loja.getEndereco().getUF();
			
			CSIDebug.println("MicVendaProduto :: buscaUF() :: Pegou o uf do banco!!!", 3);
			
			try{
				// The UF found is cached in the CMOS, so later calls skip the database.
				cmos.setUF(uf);
			}catch(ExcecaoNaoLocal e){
				throw e;
			}
		}

		CSIDebug.println("MicVendaProduto :: buscaUF() :: uf = " + uf, 3);
		return uf;
	}

	protected final CSIBigDecimal buscaPercentual(Produto prod, String uf) throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente
	{
		CSIBigDecimal perc = CSIBigDecimal.getZero();

		FiguraFiscalISS fig;

        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		// Products without a front-store fiscal category are rejected with CFPAPO07.
		if (catFis==null) {
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		}
	
		// ICMS categories look up the figure with "512" as an extra first argument plus the UF;
		// any other type is cast to an ISS category and looked up by UF alone.
		if(catFis.getTipo().equals("ICMS"))
			fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512", uf);
		else
			fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);


		// Only situation "T" gives the figure's percentage; any other situation gives zero.
		if (fig.getSituacaoTributaria().equals("T")) {
			perc = fig.getPercentualImposto().getPercentual().getPercentual() ;
		}else 
			perc = CSIBigDecimal.getZero();

		return perc;
	}

	protected final String buscaEntrada(Produto prod, String uf) throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida 
	{
		String entrada = null;
		FiguraFiscalISS fig;

        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		if (catFis==null) {
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		}

		if(catFis.getTipo().equals("ICMS"))
			fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512", uf);
		else
			fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);

		// For "T" the printer entry is the percentage's key string; for any other situation the
		// situation code itself is the entry.
		if (fig.getSituacaoTributaria().equals("T")){
			entrada = fig.getPercentualImposto().getChaveString();
		}else
			entrada = fig.getSituacaoTributaria();
		return entrada;
	}

    public final boolean getImprimeCodigoBarra () throws ExcecaoNaoLocal
    {
    	return gerenciador.getImprimeCodigoBarra();
    }

    public final void imprimeCodigoBarra (String codigo, int altura, int alinhamento, int codificacao)
        throws ExcecaoNaoLocal, ExcecaoErroFiscal {
           try{
                // Prints the bar code; the paper counter is cleared on success.
                gerenciador.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 43" );
                contErroPoucopapel = 0;
           }catch(ExcecaoErroFiscal e){
                throw e;
           }catch(ExcecaoErroImpressora E){
           	if (this.tratamento(E)) 
           		imprimeCodigoBarra (codigo, altura, alinhamento, codificacao);
           }
       }

	public final boolean getPermiteDesconto() {
		return gerenciador.getPermiteDesconto();
	}

	public void descontoVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, 
			                         CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, 
					                 CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora, ExcecaoNaoLocal {
		try{


			// Unchecked cast of the controller's CMOS, as in the other discount methods.
			GerenciadorCMOS cmos = (GerenciadorCMOS)perifericos.getCmos();

			boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();

			if (imprimirDescontoProdutoFinalVenda) {

				String numItemFormatado = null;

				// -1 selects the last item sold, as in cancelaVendaProduto.
				if (numItem == -1) {
					numItemFormatado = StringUtil.completaString(""+cmos.getContadorItensVendidos(),3,'0',true);
				} else {
					numItemFormatado = StringUtil.completaString(""+numItem,3,'0',true);
				}

				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				if (mapProdutoDesconto == null) {
					mapProdutoDesconto = new TreeMap();
				}

				descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(numItemFormatado);

				// A discount the printer has already applied is neither stored nor shown again.
				if (descontoProduto !=null && descontoProduto.isEfetivadoImpressora()) {
					return;
				}

				// A new entry takes the item data from the arguments; an existing entry keeps its
				// data and only adds the discount.
				if (descontoProduto == null) {
					descontoProduto = new DadosDescontoProduto(codigo,CSIBigDecimal.getZero());
					descontoProduto.setDescricao(descricao);
					descontoProduto.setTotalizador(totalizador);
					descontoProduto.setValorUnitario(valorUnitario);
					descontoProduto.setQuantidade(quantidade);
					descontoProduto.setValorTotal(valorTotal);
					descontoProduto.setUnidade(unidade);
					descontoProduto.setReducaoBase(reducaoBase);
					descontoProduto.setDescDesconto(descrDesconto);
				}

				// Example: an entry holding 1.00 that receives 0.50 ends up holding 1.50.
				descontoProduto.somarDesconto(valorDesconto);

				mapProdutoDesconto.put(numItemFormatado,descontoProduto);
				cmos.setMapProdutoDesconto(mapProdutoDesconto);

				// o desconto fica acumulado para o final da venda; aqui so aparece no espelho
				gerenciador.imprimeDescontoVendaProdutoNoEspelho(valorTotal,valorDesconto,numItem);

			} else {

				// Immediate mode: the printer applies the discount now, with the last argument set
				// to true.
				gerenciador.descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem, true);

			}

		    CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 44" );
			contErroPoucopapel = 0;

		} catch(ExcecaoErroFiscal e) {
			throw e;
		}catch(ExcecaoErroImpressora E){
			if (tratamento(E)) {
				descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
			}
		}
	}

	public void descontoVendaProdutoFinalVenda(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, 
											   CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, 
											   CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora, ExcecaoNaoLocal {
		try {

			GerenciadorCMOS cmos = (GerenciadorCMOS)perifericos.getCmos();

			boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();

			// Only the already-applied check runs here; the map is read but neither created in the
			// CMOS nor updated.
			if (imprimirDescontoProdutoFinalVenda) {

				String numItemFormatado = null;

				if (numItem == -1) {
					numItemFormatado = StringUtil.completaString(""+cmos.getContadorItensVendidos(),3,'0',true);
				} else {
					numItemFormatado = StringUtil.completaString(""+numItem,3,'0',true);
				}

				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				if (mapProdutoDesconto == null) {
					mapProdutoDesconto = new TreeMap();
				}

				descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(numItemFormatado);

				if (descontoProduto !=null && descontoProduto.isEfetivadoImpressora()) {
					return;
				}
			}

			// The last argument is the inverse of the final-sale mode: false when discounts are
			// deferred, true otherwise.
			gerenciador.descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal,
												 unidade, reducaoBase, valorDesconto, descrDesconto, numItem, !imprimirDescontoProdutoFinalVenda);

			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 44" );
			contErroPoucopapel = 0;

		} catch(ExcecaoErroFiscal e) {
			throw e;
		} catch(ExcecaoErroImpressora E){
			if (tratamento(E)) {
				descontoVendaProdutoFinalVenda(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
			}
		}
	}

	public final int getNumeroLinhasPromocionaisRestantes(){
		return gerenciador.getNumeroLinhasPromocionaisRestantes();
	}

	public final boolean getEmiteLXEmGerencial() {
	    // imprimeCupomNaoFiscal reads this to choose between the receipt path and the plain
	    // non-fiscal document.
	    return gerenciador.getEmiteLXEmGerencial();
	}

    public final boolean getPossuiMFD ()
    {
        return gerenciador.getPossuiMFD();
    }

	public void salvaMemoriaFiscalDetalheCOO(File arquivo, int COOini, int COOfim) throws ExcecaoNaoLocal {
        try{
        	// Delegates to the manager's fita-detalhe method for a COO range; the file is not
        	// signed.
        	gerenciador.salvaMemoriaFitaDetalheCOO(arquivo, COOini, COOfim);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 45" );
            contErroPoucopapel = 0;
        }catch(ExcecaoErroImpressora E){
        	if (this.tratamento(E)) 
        		salvaMemoriaFiscalDetalheCOO(arquivo, COOini, COOfim);
        }
	}

	public boolean existeRelGerenciaisInvalidos(String relGerencial)
	{
		// Returns false until sincronizaTabelaGerenciais has filled the cache; the comparison is
		// exact and case-sensitive.
		if(this.relGerenciaisInvalidos != null)
			{
			for(int i=0; i<relGerenciaisInvalidos.length; i++)
			{
				if(relGerencial.equals(relGerenciaisInvalidos[i]))
					return true;
			}
		}
		
		return false;
	}

	public final boolean getSuportaGravacaoMFDPorData() {
		return gerenciador.getSuportaGravacaoMFDPorData();
	}

	public void salvaMemoriaFitaDetalheData(Data dataInicial, Data dataFinal, File nomeArquivo) throws ExcecaoNaoLocal {
		try {
			// Saves the detail tape for a date range, with the usual retry and no signing.
			gerenciador.salvaMemoriaFitaDetalheData(dataInicial,dataFinal,nomeArquivo);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 46" );
			contErroPoucopapel = 0;
		} catch(ExcecaoErroImpressora E) {
			if (this.tratamento(E)) {
				salvaMemoriaFitaDetalheData(dataInicial,dataFinal,nomeArquivo);
			}
		}
	}

	public void salvaMemoriaFitaDetalheTotal(File nomeArquivo) throws ExcecaoNaoLocal {
		try{
			gerenciador.salvaMemoriaFitaDetalheTotal(nomeArquivo);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 46" );
			contErroPoucopapel = 0;
		}catch(ExcecaoErroImpressora E){
			if (this.tratamento(E)) {
				salvaMemoriaFitaDetalheTotal(nomeArquivo);
			}
		}
	}

	public void validaPapelImpressora() throws ExcecaoNaoLocal {

		// Does nothing unless VALIDA_PAPEL_INICIO_VENDA was "true" when the class loaded.
		if (validaPapelImpressora) {			

			// The state is read through the retry wrapper, so a printer error while reading it may
			// itself prompt the operator.
			long estadoPapel = getEstadoImpressora();

			// estado 4 da impressora: problema de papel
			if (estadoPapel == 4L){

				// Only the exact value 4 triggers the error; the value is compared whole, not
				// tested as a bit.
				ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel();

				// The error is marked neither accepted nor resendable and is thrown wrapped,
				// without going through tratamento or showing a message here.
				e.setComandoAceito(false);
				
				e.setPodeReenviar(false);
				
				throw new ExcecaoNaoLocal(e);

			}

		}

	}

	public final String gerarArquivoRFD(String dataIni, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora
	{
		return gerenciador.gerarArquivoRFD(dataIni, dataFim, arquivo, trace);
	}

	public final boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora, Exception
	{
		// The manager writes the file, and the signature is applied to the same path with ".txt"
		// appended, with deleteTemp set to true. Example: a file named MF is signed as MF.txt.
		gerenciador.gerarArquivoMF(arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), true);
	}

	public final boolean gerarArquivoMF(Data dataInicio, Data dataFinal, File arquivo) throws ExcecaoErroImpressora, Exception
	{
		// Same signing step as the whole-memory form, with deleteTemp set to false.
		gerenciador.gerarArquivoMF(dataInicio, dataFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), false);
	}

	public final boolean gerarArquivoMFD(int cupomInicio, int cupomFinal, File arquivo, boolean gerarBinario) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
	{
		// The signed path is the file's absolute path plus ".txt".
		gerenciador.gerarArquivoMFD(cupomInicio, cupomFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), false);
	}

	public final boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
	{
		gerenciador.gerarArquivoMFDTotal(arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), false);
	}

	public void gravaTransacaoRegistroE16RFD (String denominacao)
		   {
			   // Writes one E16 record for the document just handled; the type code chosen decides
			   // which printer counter the record carries.
			   CADBancoTransacoes cadBanco=null;
			   try{
				   cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				   // Everything below runs in one transaction on the transactions database. Any
				   // exception is logged and the transaction rolled back, and the method returns
				   // normally, so a failure never reaches the document command that called it.
				   cadBanco.beginTransaction(7);
	
				   // The transaction number is the store's current identifier from the
				   // transactions registry, parsed as an int.
				   int numTrans = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(componente.getConfiguracao().getCodigoLoja()));
	
				   Data dataTrans = new Data();
	
				   Data dataMov = componente.getDataMovimento();
	
				   // The movement date takes the current time of day; with no movement date, the
				   // record receives null.
				   if(dataMov!=null)
					   dataMov.setHora(dataTrans.getHora());
	
				   TransacaoDadosE16Extensivel transacao = new TransacaoDadosE16Extensivel(numTrans, componente.getConfiguracao().getNumeroComponente(),
																			   dataMov, null,
																			   componente.getConfiguracao().getCodigoLoja(), denominacao);
				   // The COO is read from the printer after the document command, so it is that
				   // document's number.
				   transacao.setCOO (gerenciador.getLeituraNumeroCupom());
				   // "CN" adds the GNF counter, "RG" the GRG counter and "CC" the CCD counter as
				   // CDC; a zero count leaves the field unset, and any other type code adds
				   // nothing.
				   if (denominacao.equals("CN")) {
					   if (gerenciador.getLeituraContadorCupomNaoFiscal() !=0) {
						   transacao.setGNF(gerenciador.getLeituraContadorCupomNaoFiscal());
					   }
				   }
				   else if (denominacao.equals("RG")) {
					   // A GRG that is not a number is recorded as 0; a null GRG leaves the field
					   // unset.
					   if (gerenciador.getGRG() !=null) {
					   try {
					   transacao.setGRG(Long.parseLong(gerenciador.getGRG()));
					   }
					   catch (Exception E) {
						   transacao.setGRG(0L);
					   }
				   }
				   }
				   else if (denominacao.equals("CC")){
					   if (gerenciador.getContadorCCD() !=0) {
							   transacao.setCDC(gerenciador.getContadorCCD());
					   }
				   }
				   
				   TLog cadastro = componente.getConcentradorCadastros().getCadastroTransacoes();
				   // The record is transmitted only after the commit, so a failed include or
				   // commit sends nothing.
				   cadastro.inclui(transacao);
				   cadBanco.commitTransaction();
				   componente.transmiteTransacao(transacao);
			   }catch(Exception e){
				   CSIDebug.println(e);
				   try{
					   // Rollback failures are logged too.
					   cadBanco.rollbackTransaction();
				   }catch(ExcecaoCADNaoHaTransacaoEmAndamento e2){
					   CSIDebug.println(e);
				   }catch(ExcecaoCADFatal e2){
					   CSIDebug.println(e);
				   }

			   }
		   }

	public void adicionaOuvinteTextoImpressao(IntOuvinteTextoImpressao o)
	{
		// Text-printing listeners are kept by the printer manager; this class only passes them
		// through.
		gerenciador.adicionaOuvinteTextoImpressao(o);
	}

	public void removeOuvinteTextImpressao(IntOuvinteTextoImpressao o)
	{
		gerenciador.removeOuvinteTextImpressao(o);
	}

	private void atualizaArqControleValidacaoECF(boolean validaAtualizaImp)
	{			
		
		boolean validaImp = false;
		
		// Only the exact text "true", after trimming, enables the update; otherwise nothing is
		// written.
		if (ParametrosGeraisPDV.existeConstante("VALIDA_IMPRESSORA_FISCAL")) {
			if (ParametrosGeraisPDV.getDescricao("VALIDA_IMPRESSORA_FISCAL").trim().equals("true")) {
				validaImp = true;
			} 
		}
				
		if (!validaImp)
			return;
		
		ValidacaoImpressoraFiscal validacaoECF = ValidacaoImpressoraFiscal.getInstance();
		
		try {
			// With validaAtualizaImp true, the file is written only if validation info exists and
			// marks the printer as validated. A failure reading that info prints the stack trace
			// and skips the write.
			if (validaAtualizaImp) {
				InformacoesValidacaoECF infoValidacaoECF = validacaoECF.getInformacoesValidacaoECF(componente);		
				if (infoValidacaoECF==null || !infoValidacaoECF.isImpressoraValidada()) {
					return;
				}
			}
			
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			return;
		}
		
		try {
			// Write errors are logged and swallowed, so the calling command still completes.
			validacaoECF.salvarArquivoValidacaoECF(componente);
		}catch (Exception e) {
			CSIDebug.println(e);
		}

		
	}

	public InfoTotalAcumulador getLeituraTotalTroco () throws ExcecaoNaoLocal
	{
		InfoTotalAcumulador leituraTotal  = null;
		
		try{
			// Total of change given, with the usual read-and-retry handling.
			leituraTotal = gerenciador.getLeituraTotalTroco();
		}catch(ExcecaoErroImpressora e){
			if (tratamento(e)) {
				
				leituraTotal = getLeituraTotalTroco();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		return leituraTotal;
	}

		public InfoTotalAcumulador getLeituraTotalAcrescimo () throws ExcecaoNaoLocal
	{
		InfoTotalAcumulador leituraTotal = null;

		try{
			// Same read-and-retry wrapper as the other totals.
			leituraTotal = gerenciador.getLeituraTotalAcrescimo();
		}catch(ExcecaoErroImpressora e){
			if (tratamento(e)) {
				leituraTotal = getLeituraTotalAcrescimo();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
	}
		return leituraTotal;
	}

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalAcrescimoISS();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalAcrescimoISS();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalDesconto();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalDesconto();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalCancelamentoItem();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalCancelamentoItem();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getModeloECF() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getModeloECF();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getModeloECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraTotalVendaLiquida();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getLeituraTotalVendaLiquida();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
     * Retorna se estamos em Periodo Critico ou não:
     * 0 fora do periodo critico, 1 durante o periodo critico, 2 apos o periodo critico.
     * @throws ExcecaoNaoLocal 
     */
    public int verificaPeridoCritico(String estadoPDV, Data dataMovPDV, int contadorEventos) throws ExcecaoNaoLocal {
        long estadoImp = getEstadoFiscal();

        Data dataMovImp = getLeituraDataAtual();
        Data dataUltAbertura = getLeituraDataUltimaAbertura();

        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> estadoPDV " + estadoPDV);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> dataMovPDV " + dataMovPDV);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> contadorEventos " + contadorEventos);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> estadoImp " + estadoImp);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> dataMovImp " + dataMovImp);
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> dataUltAbertura " + dataUltAbertura);

        // Any state other than PRE_VENDA_ATIVA or VENDA forces the check. In those two states the
        // check runs only while contadorEventos is 0. Example: state VENDA with 3 events returns 0
        // at once.
        boolean forcaAssFiscal = estadoPDV.equals("PRE_VENDA_ATIVA") || estadoPDV.equals("VENDA") ? false : true;

        int resultado = 0;

        if (!forcaAssFiscal && contadorEventos != 0) {
            // Em venda com eventos registrados nao ha verificacao
            return resultado;
        }

        // bit 0x02 do estado fiscal da impressora
        boolean podeFecharImpressora = ((estadoImp & 0x02) != 0x00);
        // With bit 2 of the fiscal state clear, the result is 0.
        if (!podeFecharImpressora) {
            return resultado;
        }

        // The printer date is compared with the last opening, ignoring the time; false gives 0.
        boolean temMovimento = dataMovImp.antesSemHora(dataUltAbertura);
        if (!temMovimento) {
            return resultado;
        }

        Hora duasHoras = null;
        try {
            // 02:00:00, compared below with the printer's time of day.
            duasHoras = new Hora(2, 0, 0);
        } catch (ExcecaoLocal e) {
           
        }
        CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> hora na Imp " + dataMovImp.getHora());

        // The result is 1 when the printer date is the day after the last opening and 02:00:00
        // comes before the printer time; every other case that reaches this point returns 2.
        if (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1)) && duasHoras.antes(dataMovImp.getHora())) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");
            resultado = 1;
        } else {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");
            resultado = 2;
        }
        return resultado;
    }

    public String getMarcaECF() throws ExcecaoNaoLocal {
        try {
            // Printer brand, with the usual read-and-retry handling.
            return gerenciador.getMarcaECF();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getMarcaECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getTipoECF() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getTipoECF();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getTipoECF();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getMemoriaFiscalAdicional() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getMemoriaFiscalAdicional();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getMemoriaFiscalAdicional();
            }
            throw new ExcecaoNaoLocal(e);
        }
    }

    public void cortarCupom() throws ExcecaoErroImpressora, com.fensaro.devices.ExcecaoComandoNaoSuportado {
     
    }

    public Data getDataHoraSoftwareBasico()
            throws ExcecaoNaoLocal {
        try {
            return gerenciador.getDataHoraSoftwareBasico();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getDataHoraSoftwareBasico();
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getDescontoISSQN() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getDescontoISSQN();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getDescontoISSQN();
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    public int getNumeroOrdemUsuario() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getNumeroOrdemUsuario();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getNumeroOrdemUsuario();
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getChaveCupomFiscalEletronico(String tipoCupom, String COO)
            throws ExcecaoNaoLocal {
        try {
            return gerenciador.getChaveCupomFiscalEletronico(tipoCupom, COO);
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                return getChaveCupomFiscalEletronico(tipoCupom, COO);
            }

            throw new ExcecaoNaoLocal(e);
        }
    }

    public String getCNIEE()
            throws ExcecaoNaoLocal {
        try {
            return gerenciador.getCNIEE();
        } catch (ExcecaoErroImpressora e) {
            // Any printer error gives "000000", without tratamento or retry.
            return "000000";
        }
    }

    public String getGNF()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        // This and the following readings delegate without tratamento, so printer errors reach the
        // caller.
        return gerenciador.getGNF();
    }

    public String getGRG()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getGRG();
    }

    public String getICMSDesconto()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getICMSDesconto();
    }

    public String getICMSAcrecimo()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getICMSAcrecimo();
    }

    public String getISSDesconto()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getISSDesconto();
    }

    public String getISSAcrecimo()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getISSAcrecimo();
    }

    public int getContadorCCD()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getContadorCCD();
    }

    public String getVersaoSoftwareBasico()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getVersaoSoftwareBasico();
    }

    public String getNumeroSequecialImp()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getNumeroSequecialImp();
    }

    public Data getDataHoraGravacaoUsuario()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getDataHoraGravacaoUsuario();
    }

    public String getCNPJUsuario()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        String cnpjUsuario = gerenciador.getCNPJUsuario();
        if (cnpjUsuario != null) {
            // Dots, commas, slashes and hyphens are removed, and trataNumeroTamanhoFixo fixes the
            // result to 14 characters; null is returned as null.
            char[] charsRemover = new char[]{'.', ',', '/', '-'};
            cnpjUsuario = StringUtil.trataNumeroTamanhoFixo(charsRemover, cnpjUsuario, 14);
        }
        return cnpjUsuario;
    }

    public String getIEUsuario()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        String ieUsuario = gerenciador.getIEUsuario();
        return ieUsuario;
    }

    public String getEnderecoClienteECF()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getEnderecoClienteECF();
    }

    public String getNomeClienteECF()
            throws com.fensaro.devices.ExcecaoErroImpressora {
        return gerenciador.getNomeClienteECF();
    }

    public final void imprimeTexto(String texto, int posicao)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Text with a position argument, handled like the one-argument imprimeTexto.
            gerenciador.imprimeTexto(texto, posicao);
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeTexto(texto, posicao);
            }
        }
    }

    /**
     * Imprime código de barra e zera o contador de erros de pouco papel.
     */
    public final void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra)
            throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            // Extended bar-code form; the paper counter is reset on success, as in the
            // four-argument form.
            gerenciador.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);

            contErroPoucopapel = 0; // Zerando contador de erros de pouco papel
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 48");
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                imprimeCodigoBarra(codigo, altura, alinhamento, codificacao, posicaoHRI, fonteCodBarra, larguraCodBarra);
            }
        }
    }

    /**
     * Imprime comprovante não fiscal vinculado conforme especificado.
     *
     * @param forma String
     * @param anf String
     * @param valor CSIBigDecimal
     * @throws ExcecaoErroFiscal
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoComandoNaoSuportado
     */
    public void imprimeCNV(String forma, String anf, CSIBigDecimal valor) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        // Each step goes through its own wrapper. Unlike the seven-argument imprimeCNV, every step
        // gets tratamento, and the close writes a "CN" E16 record and refreshes the validation
        // file.
        iniciaCNV(forma);
        somaEmANF(anf, valor);
        finalizaCNV();
    }

    /**
     * Imprime comprovante não fiscal vinculado com valor de 0.01.
     */
    public void imprimeCNV(String forma, String anf) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado {
        // Uses the same 0.01 value that the release methods credit to ANF03.
        this.imprimeCNV(forma, anf, new CSIBigDecimal("0.01"));
    }

    /**
     * Metodo para identificar quando a impressora fiscal deve ser validada.
     * Caixas de recebimento e de troca não validam a impressora.
     *
     * @return boolean
     */
    public boolean isValidarImpressoraFiscal() {
        // Validation is on when VALIDA_IMPRESSORA_FISCAL is "true" in any case, and a "true"
        // CAIXA_RECEBIMENTO or CAIXA_TROCA switches it off again.
        boolean validaImp = false;
        if (ParametrosGeraisPDV.existeConstante("VALIDA_IMPRESSORA_FISCAL")) {                      
            validaImp = ParametrosGeraisPDV.getDescricao("VALIDA_IMPRESSORA_FISCAL").trim().equalsIgnoreCase("true");
        }        
        if (ParametrosGeraisPDV.existeConstante("CAIXA_RECEBIMENTO")
                && ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")) {
            validaImp = false;

        }
        if (ParametrosGeraisPDV.existeConstante("CAIXA_TROCA")
                && ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").trim().equalsIgnoreCase("true")) {
            validaImp = false;
        }
        return validaImp;
    }

    /**
     * Retorna a quantidade de ouvintes de texto de impressão.
     */
    public int getQtdOuvinteTextImpressao() {
    // The printer manager keeps the listeners, so the count is its own.
    return this.gerenciador.getQtdOuvinteTextImpressao();
}

    public boolean getSuportaTabelaGerenciais() {
            return this.gerenciador.getSuportaTabelaGerenciais();
    }

    /**
     * Método para retornar a quantidade de MFD ainda restante na impressora.
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        return gerenciador.getLeituraQtdMFDLivre();
    }

    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        return gerenciador.getLeituraMFDUtilizada();
    }

    /**
     * Cancela o cupom da venda anterior.
     *
     * @param transacao
     * @throws com.fensaro.services.exceptions.ExcecaoNaoLocal
     * @throws com.fensaro.devices.ExcecaoErroFiscal
     */
    public void cancelaCupomVendaAnterior(TransacaoVenda transacao) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        cancelaCupomVendaAnterior();
    }

    public int getDensidadeHorizontalCupom() {
        return this.gerenciador.getDensidadeHorizontalCupom();
    }

    public int getDensidadeVerticalCupom() {
        return this.gerenciador.getDensidadeVerticalCupom();
    }

    public int getDensidadeVerticalDocumento() {
        return this.gerenciador.getDensidadeVerticalDocumento();
    }

    public boolean isHabilitaModoEcologico() {
        // Ecological mode is reported as off in this class, and the related setter and discard
        // methods have empty bodies.
        return false;
    }

    public void setHabilitaModoEcologico(boolean habilitaModoEcologico) {
    }

    public void descartarCupomVendaEcologico(int numeroViasImpressas) {
    }

    public boolean isSuportaCupomEcologico() {
        return this.gerenciador.isSuportaCupomEcologico();
    }

    /*
     Caracteres para desenhar cantos e linhas
     */
    public String getCantoSuperiorEsquerdo() {
        // Box-drawing characters are supplied by the printer manager.
        return this.gerenciador.getCantoSuperiorEsquerdo();
    }

    public String getCantoSuperiorDireito() {
        return this.gerenciador.getCantoSuperiorDireito();
    }

    public String getCantoInferiorEsquerdo() {
        return this.gerenciador.getCantoInferiorEsquerdo();
    }

    public String getCantoInferiorDireito() {
        return this.gerenciador.getCantoInferiorDireito();
    }

    public String getTracoHorizontal() {
        return this.gerenciador.getTracoHorizontal();
    }

    public String getTracoVertical() {
        return this.gerenciador.getTracoVertical();
    }

    public String getJuncaoSuperiorFormatoT() {
        return this.gerenciador.getJuncaoSuperiorFormatoT();
    }

    public String getJuncaoInferiorFormatoT() {
        return this.gerenciador.getJuncaoInferiorFormatoT();
    }

    public String getJuncaoCentralFormatoT() {
        return this.gerenciador.getJuncaoCentralFormatoT();
    }

    public String getJuncaoLateralEsquerda() {
        return this.gerenciador.getJuncaoLateralEsquerda();
    }

    public String getJuncaoLateralDireita() {
        return this.gerenciador.getJuncaoLateralDireita();
    }

    public void setDataAbertura(Data data) {
    }

    private final boolean ValidaAssinaMFMFD(File arquivo, boolean deleteTemp) throws ExcecaoNaoLocal {
        boolean retorno = false;
        
        // Returns false without signing when the file does not exist; otherwise returns the
        // signer's result.
        if (arquivo.exists()) {            
                retorno = AssinaturaDigitalSefaz.signBool(arquivo, deleteTemp);
        }
        return retorno;
    }

    public final boolean gerarArquivoMFD(File arquivo)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal,Exception {

        boolean sign = false;
       
            /* busca arquivo na impressora */
            gerenciador.gerarArquivoMFD(arquivo);
        /* processa assinatura MFD */
        File arquivoTXT = new File(arquivo.getAbsoluteFile() + ".txt");
        // The text file next to the target is signed with deleteTemp set to true.
        sign = ValidaAssinaMFMFD(arquivoTXT, true);
  
        return sign;
    }

    public final boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo, boolean gerarBinario)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal,Exception {
        boolean sign = false;
        
            gerenciador.gerarArquivoMFD(dataInicio, dataFim, arquivo);
         File arquivoTXT = new File(arquivo.getAbsoluteFile() + ".txt");
            // Date-range form; the signature uses deleteTemp set to false.
            sign = ValidaAssinaMFMFD(arquivoTXT, false);
        return sign;
    }

    public final boolean gerarArquivoMF(int crzInicial, int crzFinal, File arquivo, boolean gerandoBinario) throws ExcecaoErroImpressora, Exception {
        boolean sign = false;
        // The manager writes the reduction-range file. In binary mode the .BIN file is signed into
        // a new text file that replaces the original; otherwise any .BIN file is deleted.
        try {
            gerenciador.gerarArquivoMF(crzInicial, crzFinal, arquivo);
            String nomeArquivo = arquivo.getName();
            String arquivoNoDiretorio = arquivo.getParent() + File.separator;
            if (gerandoBinario) {
                File arquivoBin = null;
                // The .BIN name is the text name with ".TXT" replaced by ".BIN", in the same
                // directory. Example: "MF.TXT" becomes "MF.BIN".
                String nomeBin = nomeArquivo.replaceAll(".TXT", ".BIN");
                arquivoBin = new File(arquivoNoDiretorio + nomeBin);
                File arquivoTemp = null;
                String nomeArquivoTemporario = arquivoNoDiretorio + "arquivoTemporario.txt";
                arquivoTemp = new File(nomeArquivoTemporario);
                // An empty temporary file in the same directory receives the signature of the
                // binary file.
                FileWriter fw = new FileWriter(arquivoTemp);
                fw.write("");
                fw.close();
                // Only when the .BIN file exists is it signed into the temporary file and the
                // original text file deleted.
                if (arquivoBin.exists()) {
                    AssinaturaDigitalSefaz.sign(arquivoBin, arquivoTemp);
                    arquivo.delete();
                }
                // The temporary file then takes the original text file's name.
                arquivoTemp.renameTo(new File(arquivoNoDiretorio + nomeArquivo));
                // The EAD tail is stripped from the binary. If the .BIN file does not exist this
                // throws FileNotFoundException, which the catch rethrows.
                removerEADArquivoBin(arquivoBin);
                sign = true;
            } else {
                File arquivoBin = null;
                String nomeBin = nomeArquivo.replaceAll(".TXT", ".BIN");
                arquivoBin = new File(arquivoNoDiretorio + nomeBin);
                // Text mode: any .BIN file of the same name is deleted, and false is returned.
                if (arquivoBin.exists()) {
                    arquivoBin.delete();
                }
            }

        } catch (Exception e) {
            // Every exception is rethrown unchanged.
            throw e;
        }
        return sign;
    }

    public void setPrivateKey(PrivateKey privKey) {
          // The private key is handed to the printer manager, which does the signing.
          this.gerenciador.setPrivateKey(privKey);
    }

    public boolean imprimeDANFENFCeEcologica(TransVendaComPedidoExtensivel transacao)
    {
        RespostaCTF respostaCTF = null;

        // Builds and prints the consumer DANFE as a management report on the fiscal printer,
        // returning true only if the whole document was printed and closed.
        ControladorPerifericos control  = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosNFCE param = cmos.getParametrosNFCe();

        // The store name, address, CNPJ and IE are copied into the static fields that replace
        // reads for the header placeholders.
        nomeEmpresa = componente.getConfiguracao().getLoja().getNomeFantasia();
        nomeLoja = componente.getConfiguracao().getLoja().getNome();
        codigoLoja = componente.getConfiguracao().getLoja().getCodigo();

        String[] enderecoRec = new String[2];
        // Two address lines: street type, street and number on the first; district, city and UF on
        // the second.
        enderecoRec[0] = componente.getConfiguracao().getLoja().getEndereco().getTipoLogradouro() + " " + componente.getConfiguracao().getLoja().getEndereco().getLogradouro() + ", " + componente.getConfiguracao().getLoja().getEndereco().getNumero();
        enderecoRec[1] = componente.getConfiguracao().getLoja().getEndereco().getBairro() + ", " + componente.getConfiguracao().getLoja().getEndereco().getCidade() + " - " + componente.getConfiguracao().getLoja().getEndereco().getUF();
        endereco = enderecoRec;
        cnpj = componente.getConfiguracao().getLoja().getCGC().getChaveString();
        ie = componente.getConfiguracao().getLoja().getInscricaoEstadual();

        try
        {
            // The CMOS NFC-e number is set from the last note found for this cashier; any failure,
            // Errors included, is only logged.
            cmos.setNumeroNFCe(AnalisadorDANFCeEcologica.getMyInstance().getUltimaNota(componente), AnalisadorDANFCeEcologica.recuperarLoja().getCGC().toString(), componente.getConfiguracao().getNumeroComponente());
        }
        catch(Throwable e)
        {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: imprimeDANFENFCeEcologica :: Erro ao buscar a \u00faltima NFCe emitida pela serie");
        }

        // When there is no DANFE, or its action code is not 1, message PDV83 is shown to the
        // operator and false is returned before anything is printed.
        DadosDANFENFCeEcologica danfe = AnalisadorDANFCeEcologica.getMyInstance().solicitaDANFE(componente);
        if (danfe == null || danfe.getAcaoMIDeClient() != 1)
        {
            try
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 0, 0);
            }
            catch (ExcecaoNaoLocal e1)
            {
            }
            return false;
        }

        // The tax total defaults to zero when the transaction has none.
        CSIBigDecimal valorImposto = CSIBigDecimal.ZERO;
        if (transacao.getValorTotalImpostoMedio() != null)
            valorImposto = transacao.getValorTotalImpostoMedio();

        // Separator line: '-' repeated across the full line width.
        String separador = StringUtil.completaString("", gerenciador.getTamanhoMaximoLinhaTexto(), '-', false);
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        try
        {
            // The document is a management report opened with the RG13 report name.
            gerenciador.iniciaCNF(RelatoriosGerenciais.getDescricao("RG13"));

            // The header comes from the emulator parameter cabecalhoCupomFiscal; when it is blank,
            // a fixed three-line banner is printed instead.
            String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscal");
            if(header != null && header.trim().length() != 0)
            {
                // Placeholders such as NOME_LOJA or CNPJ_EMPRESA are replaced before the header is
                // split into lines.
                header = replace(header);

                String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
                String linha;

                // The loop stops one short of the array length, so the last element returned by
                // getParameterLines is not printed.
                for(int ct = 0; ct < lines.length - 1; ct++)
                {
                    // Lines starting with '$' are printed as they are; the rest are centred to the
                    // line width.
                    linha = centralizaLinha(lines, ct,gerenciador.getTamanhoMaximoLinhaTexto());
                    gerenciador.imprimeTexto(linha);
                }

                    gerenciador.imprimeTexto(separador);
                    gerenciador.imprimeTexto(StringUtil.centraliza("DANFE NFC-e Documento Auxiliar", gerenciador.getTamanhoMaximoLinhaTexto()));
                    gerenciador.imprimeTexto(StringUtil.centraliza("da Nota Fiscal de Consumidor Eletronica", gerenciador.getTamanhoMaximoLinhaTexto()));
                    gerenciador.imprimeTexto(StringUtil.centraliza("Nao Permite aproveitamento de credito de ICMS", gerenciador.getTamanhoMaximoLinhaTexto()));
            }
            else
            {
                gerenciador.imprimeTexto("******************************************");
                gerenciador.imprimeTexto("              CUPOM DE VENDA              ");
                gerenciador.imprimeTexto("******************************************");
            }
                gerenciador.imprimeTexto(separador);

            // In ecological mode the item list is left out and the totals follow the header
            // directly.
            boolean isModoEcologico = ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_MODO_ECOLOGICO") &&
                                      ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_MODO_ECOLOGICO").equalsIgnoreCase("true");
            if(!isModoEcologico)
            {
                gerenciador.imprimeTexto("ITEM CODIGO          DESCRICAO                         ");
                gerenciador.imprimeTexto("          QTD    UN X VL.ITEM(R$) TRIB     TOT.ITEM(R$)");
                gerenciador.imprimeTexto(separador);

                Enumeration en = transacao.getConjuntoEventoTransacoes().elementos();
                EventoTransacao ev;
                ItemRegistrado item = null;
                ItemNaoCadastrado itemNaoCad = null;

                ProdutoTransacao prod;
                String entrada;
                CSIBigDecimal percTrib;

                // numItem counts printed items from 1; cancelled and skipped events do not advance
                // it.
                int numItem = 1;

                while(en.hasMoreElements())
                {
                    item = null;
                    itemNaoCad = null;

                    ev = (EventoTransacao) en.nextElement();
                    prod = null;

                    // Items not in the catalogue take their product data from the CMOS rather than
                    // from the event.
                    if (ev instanceof ItemNaoCadastrado)
                    {
                        String uf = "";

                        try
                        {
                            // When the UF cannot be found, the item is skipped without a message.
                            uf = buscaUF(componente);
                        }
                        catch(ExcecaoP2k e)
                        {
                            continue;
                        }

                        itemNaoCad = (ItemNaoCadastrado) ev;

                        // The product and its code are taken from the CMOS, not from the event.
                        Produto prod1 = cmos.getProduto();
                        CodAutomacao codAutomacao = null;
                        if(itemNaoCad.getStatus().equals("cancelada")) continue;

                        try
                        {
                            codAutomacao = geraCodigoAutomacao(cmos.getCodigoProduto());
                        }
                        catch(ExcecaoCodAutomacaoInvalido ex)
                        {
                            // An invalid code is recorded as an ERRO11 business error and the item
                            // is skipped.
                            TransacaoErroRN transacaoErroRN = TransacaoErroRN.getTransacao("Produto Inv\u00e1lido",ex,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()} , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroRN, "ERRO11");
                            continue;
                        }

                        try
                        {
                            // The transaction product is built with the tax percentage and the
                            // printer entry computed for the store's UF.
                            prod = prod1.getProdutoTransacao(codAutomacao,
                                                buscaPercentual(prod1, uf),
                                                buscaEntrada(prod1, uf), null,  null, null);
                            if(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") &&
                               new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA")).booleanValue())
                            {
                                prod.setDescricaoCompleta(prod1.getDescricaoCompacta());
                            }

                            entrada = prod.getEntradaImpressora();
                            percTrib = prod.getPercentualTributacao();

                            if (percTrib == null)
                            {
                                percTrib = CSIBigDecimal.ZERO;
                            }

                            // The unit price is the practiced price rounded to 2 places, and the
                            // line total is the quantity times that price, also at 2 places; for
                            // example, 3 at 1.50 gives 4.50.
                            CSIBigDecimal quantidade = itemNaoCad.getQuantidade();
                            // The discount here is always zero, so aux3 is zero and no discount
                            // line is built for these items.
                            CSIBigDecimal desconto = CSIBigDecimal.getZero();
                            CSIBigDecimal pPrat = itemNaoCad.getPrecoPraticado();
                            CSIBigDecimal aux1 = pPrat.add(desconto);
                            aux1 = aux1.setScale(2, 4);
                            CSIBigDecimal aux2 = quantidade.multiply(aux1, 2, 4);
                            CSIBigDecimal aux3 = desconto.multiply(quantidade, 2, 4);

                            // Preparando a string de venda para a emissão do comprovante
                            String detalheVenda1 = StringUtil.completeStringZERO("" + numItem, 3);
                            if(detalheVenda1.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda1 = detalheVenda1.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());

                            String detalheVenda2 = StringUtil.completeStringZERO(cmos.getMercadologico().getCodMercadologico(), 14) + "  " +  prod.getDescricaoCompleta().trim();
                            if(detalheVenda2.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda2 = detalheVenda2.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());

                            // Third line: quantity, " UNIDADE X ", unit price, then the printer
                            // entry and the tax percentage formatted with ',' as decimal mark.
                            String detalheVenda3_1 =  "    " + quantidade.toString() + " UNIDADE X " + aux1.toString() +  "    " +  entrada + " " + StringUtil.formatarValor(percTrib, 2, ',', '.');
                            // The total is padded on the left to fill the rest of the line, so the
                            // line ends at the printer width. Example: a width of 48 and a
                            // 30-character start leave 18 columns for the total.
                            String detalheVenda3_2 =  StringUtil.completaString(aux2.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - detalheVenda3_1.length(), ' ', true);
                            String detalheVenda4 = null;
                            if (aux3.greater(CSIBigDecimal.ZERO))
                            {
                               String ini = "desconto item " + StringUtil.completeStringZERO("" + numItem, 3);
                               detalheVenda4 = StringUtil.completaString("-" + aux3.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - ini.length(), ' ', true);
                            }

                            numItem++;

                            gerenciador.imprimeTexto(detalheVenda1);
                            gerenciador.imprimeTexto(detalheVenda2);
                            gerenciador.imprimeTexto( detalheVenda3_1 + detalheVenda3_2);
                            if( detalheVenda4 != null ) gerenciador.imprimeTexto( detalheVenda1.substring(0, gerenciador.getTamanhoMaximoLinhaTexto()-1) );
                            // Registered-item handling below does not apply to this event.
                            continue;
                        }
                        catch(ExcecaoFiguraFiscalInexistente exc)
                        {
                            // Fiscal-figure, category and fiscal errors are recorded through the
                            // component, and the item is skipped.
                            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Figura Fiscal Inv\u00e1lida",exc,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()} , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "PDV175");
                            continue;
                        }
                        catch(ExcecaoCategoriaFiscalInvalida exc)
                        {
                            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Categoria Fiscal Inv\u00e1lida",exc , componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()} , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "PDV175");
                            continue;
                        }
                        catch(ExcecaoErroFiscal exce)
                        {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+exce.getCodigoErroFiscal(), exce, componente.getEstadoMacroOperacao(),  new String[]{this.getClass().getName()}  , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
                            continue;
                        }
                    }

                    // Catalogued items take their product from the event's transaction item.
                    if (ev instanceof ItemRegistrado)
                    {
                        item = (ItemRegistrado) ev;
                        // Cancelled items are left off the DANFE.
                        if( item.getStatus().equals("cancelada")) continue;

                        prod = item.getItem().getProduto();

                        // The product line may carry the CMOS serial number on a second line,
                        // depending on IMPRIMIR_COD_EXTERNO_E_SN.
                        String linhaProd  = defineLinhaProdutoNormal(prod, cmos.getSerialNumber());

                        // For special products, the printer entry comes from the wrapped product.
                        if (prod instanceof ProdutoEspecialTransacao)
                        {
                            entrada = ((ProdutoEspecialTransacao) prod).getProduto().getEntradaImpressora();
                        }
                        else
                        {
                            entrada = prod.getEntradaImpressora();
                        }

                        percTrib = prod.getPercentualTributacao();

                        if (percTrib == null)
                        {
                            percTrib = CSIBigDecimal.ZERO;
                        }

                        ItemTransacao itemAux = item.getItem();
                        CSIBigDecimal quantidade = itemAux.getQuantidade();
                        CSIBigDecimal desconto = itemAux.getDesconto();
                        CSIBigDecimal pPrat = itemAux.getPrecoPraticado();
                        CSIBigDecimal prTotal = itemAux.getValorTotal();
                        CSIBigDecimal prUnit = CSIBigDecimal.getZero();
                        String indicadorDesconto = itemAux.getIndicadorDesconto();
                        String vendedorItemPedido = null;

                        String procedenciaVenda = cmos.getProcedenciaVenda();
                        // With procedence "05", quantity, discount, prices and seller are read
                        // from the sales order item at the CMOS order-item counter.
                        if (procedenciaVenda != null && procedenciaVenda.equals("05"))
                        {
                            int nroItem = cmos.getContadorItemPedidoVenda();

                            PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                            // The counter is used as an index into the order's items in their
                            // sorted order.
                            ItemPedido itemPed = (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);

                            ItemTransacao itemTransPed = itemPed.getItem();

                            quantidade = itemTransPed.getQuantidade();
                            desconto = itemTransPed.getDesconto();
                            if (itemPed.getVendedor() != null && itemPed.getVendedor().getValor() != null){
                                vendedorItemPedido = itemPed.getVendedor().getValor();
                                vendedorItemPedido = StringUtil.zerosEsquerda(vendedorItemPedido);
                            }

                            boolean imprimirDesconto = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("IMPRIMIR_DESCONTO")).booleanValue();

                            if(imprimirDesconto)
                            {
                                pPrat = itemTransPed.getPrecoPraticado();
                                prTotal = itemTransPed.getValorTotal();
                            }
                            else
                            {
                                pPrat = itemTransPed.getPrecoPraticado();
                                prTotal = itemTransPed.getValorTotal();
                            }
                            // A missing discount indicator on the order item defaults to ABSOLUTO.
                            indicadorDesconto = itemTransPed.getIndicadorDesconto();
                            if (indicadorDesconto == null)
                                indicadorDesconto = "ABSOLUTO";
                            prUnit = pPrat;
                            prUnit = prUnit.setScale(2, 4);
                        }
                        else
                        {
                            quantidade = itemAux.getQuantidade();
                            desconto = itemAux.getDesconto();
                            pPrat = itemAux.getPrecoPraticado();
                            prTotal = itemAux.getValorTotal();
                            indicadorDesconto = itemAux.getIndicadorDesconto();
                            prUnit = pPrat;
                        }
                        String descricaoUnidade = "";
                        if ((prod.getEmbalagemVenda() != null) && (prod.getEmbalagemVenda().getUnidade() != null))
                            descricaoUnidade =  prod.getEmbalagemVenda().getUnidade().getDescricao();

                        // CODIGO_VENDEDOR_DEFAULT gives the fallback seller code, or an empty
                        // string when the parameter is not defined.
                        String codVendedor = null;
                        if(ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT"))
                            codVendedor = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
                        else
                            codVendedor = "";

                        // The seller label is message PDV683 followed by the order item's seller,
                        // as processed by zerosEsquerda, or by the default code.
                        if (vendedorItemPedido == null)
                        {
                            codVendedor = MensagensPDV.getDescricao("PDV683")+codVendedor;
                        }
                        else
                        {
                            codVendedor = MensagensPDV.getDescricao("PDV683")+vendedorItemPedido;
                        }

                        try
                        {
                            // Only the first item carries the seller code.
                            if (numItem > 1)
                            {
                                codVendedor = "";
                            }

                            // Preparando a string de venda para a emissão do comprovante
                            String detalheVenda1 = StringUtil.completeStringZERO("" + numItem, 3) + "  " + codVendedor;
                            // Lines longer than the printer width are cut to it.
                            if(detalheVenda1.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda1 = detalheVenda1.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());

                            String detalheVenda2 = StringUtil.completeStringZERO(prod.getCodigoAutomacao(), 14) + "  " +  linhaProd;
                            if(detalheVenda2.length() > gerenciador.getTamanhoMaximoLinhaTexto()) detalheVenda2 = detalheVenda2.substring(0,gerenciador.getTamanhoMaximoLinhaTexto());
                            String detalheVenda3_1 =  "    " + quantidade.toString() + "  " +  descricaoUnidade + " X " + prUnit.toString() +  "    " +  entrada + " " + StringUtil.formatarValor(percTrib, 2, ',', '.');
                            String detalheVenda3_2 =  StringUtil.completaString(prTotal.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - detalheVenda3_1.length(), ' ', true);
                            String detalheVenda4 = null;
                            if (desconto.greater(CSIBigDecimal.ZERO))
                            {
                               String ini = "desconto item " + StringUtil.completeStringZERO("" + numItem, 3);
                               detalheVenda4 = StringUtil.completaString("-" + desconto.toString(), gerenciador.getTamanhoMaximoLinhaTexto() - ini.length(), ' ', true);
                            }
                            // The first item prints its number and seller on a line of their own;
                            // later items put their number in front of the code line. Example:
                            // item 2 prints "002  " followed by the code, zero-padded to 14, and
                            // the description.
                            if( numItem == 1 )
                            {
                                gerenciador.imprimeTexto(detalheVenda1);
                            }
                            else
                            {
                                detalheVenda2 = detalheVenda1 + detalheVenda2;
                            }
                            gerenciador.imprimeTexto(detalheVenda2);
                            gerenciador.imprimeTexto(detalheVenda3_1 + detalheVenda3_2);
                            numItem++;
                            // The discount line is printed only when the item has a positive
                            // discount.
                            if( detalheVenda4 != null )
                            {
                                gerenciador.imprimeTexto(detalheVenda4);
                            }
                        }
                        catch(ExcecaoErroFiscal exce)
                        {
                            // A fiscal error is recorded with ERRO_VENDE_PRODUTO and the loop
                            // moves on to the next event.
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+exce.getCodigoErroFiscal(), exce, componente.getEstadoMacroOperacao(),  new String[]{this.getClass().getName()}  , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
                        }
                        catch(Throwable t)
                        {
                            // Any other failure is wrapped in a local error and recorded with
                            // ERRO10; the loop goes on.
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",new ExcecaoLocal("",t), componente.getEstadoMacroOperacao(),  new String[]{this.getClass().getName()}  , componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO10");
                        }
                    }
                }

                gerenciador.imprimeTexto(separador);
            }

            // Item count padded to 3 digits, then the DANFE total minus its discount.
            gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("TITULO_DANFE_QTD_TOTAL_ITENS"),StringUtil.completeNumberZERO(danfe.getQuantidadeItem(),3),gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("TITULO_DANFE_VALOR_TOTAL"),inter.numeroToString(danfe.getValorTotal().subtract(danfe.getDesconto())),gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("TITULO_DANFE_FORMA_PAGAMENTO"),MensagensPDV.getDescricao("TITULO_DANFE_VALOR_PAGO"),gerenciador.getTamanhoMaximoLinhaTexto()));
            CSIBigDecimal valorPago = CSIBigDecimal.ZERO;

            String linhasAdicionais = null;
            EmuladorMeioPagamento pagamento;

            // With rated payments, each payment gets its own line, plus TEF lines when a TEF
            // response exists.
            if (cmos.getPagamentosRateadosEmulador() != null &&
                    cmos.getPagamentosRateadosEmulador().size() > 0)
            {
               for(int i = 0 ; i < cmos.getPagamentosRateadosEmulador().size() ; i++)
               {
                  pagamento = (EmuladorMeioPagamento)cmos.getPagamentosRateadosEmulador().get(i);
                  respostaCTF = null;
                  // Receipts are numbered from 1 in the CMOS: payment i pairs with receipt and TEF
                  // response i+1.
                  if (cmos.getNumRecebimento() > 0)
                  {
                     Recebimento rec = cmos.getRecebimento(i+1);
                     if (rec instanceof RecebimentoAVista)
                     {
                        if (((RecebimentoAVista)rec).getRecebimento() instanceof RecebimentoTEF)
                        {
                           RespostaCTFCMOS respostaCTFCMOS;
                           respostaCTFCMOS = cmos.getRespostaCTF(i+1);
                           if (respostaCTFCMOS != null)
                           {
                              respostaCTF = respostaCTFCMOS.getRespostaCTF();
                           }
                        }
                     }
                     else if (rec instanceof RecebimentoAPrazo)
                     {
                        RespostaCTFCMOS respostaCTFCMOS;
                        respostaCTFCMOS = cmos.getRespostaCTF(i+1);
                        if (respostaCTFCMOS != null)
                        {
                           respostaCTF = respostaCTFCMOS.getRespostaCTF();
                        }
                     }
                  }
                  // TEF text in reduced form, cut to twice the line width.
                  linhasAdicionais = impressaoTefReduzido(true, respostaCTF);
                  valorPago = valorPago.add(pagamento.getValorPagamento());

                  gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(
                  pagamento.getCodigoMeioPagamento(),
                  inter.numeroToString(pagamento.getValorPagamento()),
                  gerenciador.getTamanhoMaximoLinhaTexto())
               );
               if (linhasAdicionais != null && !linhasAdicionais.equals(""))
                  gerenciador.imprimeTexto(linhasAdicionais);
            }
            
              // Change is the amount paid minus (sale total minus sale discount minus non-fiscal
              // total). Example: paid 50.00 on a total of 42.00 with 2.00 discount and no
              // non-fiscal amount gives 10.00, printed under PDV240.
              CSIBigDecimal valorTroco = valorPago.subtract(cmos.getValorTotal().subtract(cmos.getDescontoVenda()).subtract(cmos.getTotalNaoFiscal())); 
              if (valorTroco.greater(CSIBigDecimal.ZERO)){  
                gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("PDV240"),inter.numeroToString(valorTroco),gerenciador.getTamanhoMaximoLinhaTexto()));
              } 
             }
             else
             {
                // Without rated payments, a single line shows the DANFE total minus its discount
                // under BORDERO10.
                gerenciador.imprimeTexto(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("BORDERO10"),inter.numeroToString(danfe.getValorTotal().subtract(danfe.getDesconto())),gerenciador.getTamanhoMaximoLinhaTexto()));
             }

             gerenciador.imprimeTexto(separador);

            /* PEGA MENSAGEM IBPT */
            String msgFonteIBPT = "";
            try
            {
                // The source label falls back to "Fonte IBPT" if the message lookup throws.
                msgFonteIBPT = MensagensPDV.getDescricao("TEXTO_FONTE_IBPT");
            }
            catch (Exception e)
            {
                msgFonteIBPT = "Fonte IBPT";
            }
            /* FIM MSG IBPT */

            /* MSG IMPOSTOS MSG IBPT */
            String msg = MensagensPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL");
            // Tax message: the base text, " R$", the formatted tax total and the source label.
            msg = msg + " R$" + inter.numeroToString(valorImposto) + " " + msgFonteIBPT;
            gerenciador.imprimeTexto(msg);

            /* FIM MSG IMPOSTOS MSG IBPT */

            // Adicionando a linha de separacao
            gerenciador.imprimeTexto(separador);

             /* MSG MD5 */
            if (ParametrosGeraisPDV.existeConstante("IMPRIME_MD5_PAF_ECF") && ParametrosGeraisPDV.getDescricao("IMPRIME_MD5_PAF_ECF").equalsIgnoreCase("true"))
            {
                // With IMPRIME_MD5_PAF_ECF set to "true", the CMOS's promotional DANFE lines are
                // printed one by one.
                ArrayList linhasPromociDANFE = cmos.getLinhasPromocionaisDANFE();
                for( int j=0 ; j < linhasPromociDANFE.size() ; j++ )
                    gerenciador.imprimeTexto((String)linhasPromociDANFE.get(j));
            }
             /* FIM MSG MD5 */

            // Adicionando a linha de separacao
            gerenciador.imprimeTexto(MensagensPDV.getDescricao("ENOP17"));
            gerenciador.imprimeTexto(separador);

            // Environment "2" adds the homologation banner.
            if(param != null && param.getTipoAmbienteNFCE().equalsIgnoreCase("2"))
            {
                gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_AMBIENTE_HOMOLOGACAO"), gerenciador.getTamanhoMaximoLinhaTexto()));
            }

            // Number padded to 9 digits and series to 3, followed by the issue date and time.
            gerenciador.imprimeTexto(StringUtil.centraliza("Numero " + StringUtil.completaString(danfe.getNumero(), 9, '0', true) + " Serie " + StringUtil.completaString(danfe.getSerie() , 3, '0', true) + " Emissao " + StringUtil.formatarData(danfe.getData()) + " " + StringUtil.formatarHora(danfe.getData().getHora()), gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(MensagensPDV.getDescricao("MSG_DANFE_VIA_CONSUMIDOR"));

            gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_CHAVE_DE_ACESSO") + " " + danfe.getUrl(), gerenciador.getTamanhoMaximoLinhaTexto()));
            String chave = "";
            // The key is grouped in blocks of four characters, each followed by a space; for
            // example, "ABCDEFGH" becomes "ABCD EFGH ". A length that is not a multiple of 4 makes
            // charAt throw, and the outer catch then returns false.
            for(int i = 0; i < danfe.getChave().length(); i += 4)
            {
                chave += danfe.getChave().charAt(i);
                chave += danfe.getChave().charAt(i + 1);
                chave += danfe.getChave().charAt(i + 2);
                chave += danfe.getChave().charAt(i + 3);
                chave += " ";
            }
            gerenciador.imprimeTexto(StringUtil.centraliza(danfe.getChaveAcesso(), gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(StringUtil.centraliza(chave, gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.imprimeTexto(separador);


            // An identified consumer gets a CPF, CNPJ or generic ID line, chosen by the type
            // validaCpfCgc returns, plus the consumer's name.
            if(danfe.getCpfCnpj() != null && !danfe.getCpfCnpj().equals(""))
            {
                gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_CONSUMIDOR"), gerenciador.getTamanhoMaximoLinhaTexto()));

                String textoCPFConsumidor = "";
                if(CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CPF)
                {
                    textoCPFConsumidor += MensagensPDV.getDescricao("MSG_DANFE_CPF") + " " + CpfCnpjUtil.formatarCpf(danfe.getCpfCnpj()) + " ";
                }
                else if(CpfCnpjUtil.validaCpfCgc(danfe.getCpfCnpj()) instanceof CGC)
                {
                    textoCPFConsumidor += MensagensPDV.getDescricao("MSG_DANFE_CNPJ") + " " + CpfCnpjUtil.formatarCnpj(danfe.getCpfCnpj()) + " ";
                }
                else
                {
                    textoCPFConsumidor += MensagensPDV.getDescricao("MSG_DANFE_ID") + " " + danfe.getCpfCnpj() + " ";
                }

                if(danfe.getConsumidor() != null)
                {
                    textoCPFConsumidor += danfe.getConsumidor().trim();
                }

                gerenciador.imprimeTexto(StringUtil.centraliza(textoCPFConsumidor, gerenciador.getTamanhoMaximoLinhaTexto()));

                // The address is built from whichever of street, number, district and city are
                // present, joined with ", ".
                String endereco = "";
                if(danfe.getEndereco() != null && danfe.getEndereco().getLogradouro() != null && !danfe.getEndereco().getLogradouro().equals(""))
                {
                    endereco += danfe.getEndereco().getLogradouro().trim();
                }
                if(danfe.getEndereco() != null && danfe.getEndereco().getNumero() > 0)
                {
                    endereco += ", " + danfe.getEndereco().getNumero();
                }
                if(danfe.getEndereco() != null && danfe.getEndereco().getBairro() != null)
                {
                    endereco += ", " + danfe.getEndereco().getBairro().trim();
                }
                if(danfe.getEndereco() != null && danfe.getEndereco().getCidade() != null)
                {
                    endereco += ", " + danfe.getEndereco().getCidade().trim();
                }

                // An empty address, or one equal to "N/I", prints nothing.
                if(!endereco.equals("") && !endereco.equals("N/I"))
                {
                    gerenciador.imprimeTexto(StringUtil.centraliza(endereco, gerenciador.getTamanhoMaximoLinhaTexto()));
                }
            }
            else
            {
                // Without an identification, the DANFE's own text for an unidentified consumer is
                // printed.
                gerenciador.imprimeTexto(StringUtil.centraliza(danfe.getConsumidorNaoIdentificado(), gerenciador.getTamanhoMaximoLinhaTexto()));
            }

            gerenciador.imprimeTexto(separador);

            // The protocol line and its date are printed only when an authorization protocol
            // exists.
            if(danfe.getProtocoloAutorizacao() != null && !danfe.getProtocoloAutorizacao().equals(""))
            {
                gerenciador.imprimeTexto("");
                gerenciador.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("MSG_DANFE_PROTOCOLO_AUTORIZACAO") + " " + danfe.getProtocoloAutorizacao(), gerenciador.getTamanhoMaximoLinhaTexto()));
                gerenciador.imprimeTexto(StringUtil.centraliza(StringUtil.formatarData(danfe.getData()) + " " + StringUtil.formatarHora(danfe.getData().getHora()), gerenciador.getTamanhoMaximoLinhaTexto()));
            }

            gerenciador.imprimeTexto(separador);


            // The last line comes from the PDV and holds the NSU data for the CMOS transaction
            // number.
            gerenciador.imprimeTexto(((PDV)componente).getNsuOperAut(cmos.getNumeroTransacao(), gerenciador.getTamanhoMaximoLinhaTexto()));
            gerenciador.finalizaCNF();
            return true;
        }
        catch(Throwable e)
        {
            // Any Throwable while printing makes the method return false.
            return false;
        }
    }

	private String centralizaLinha(String[] lines, int ct, int tamanhoMaximoLinhaTexto) {
		// Lines starting with '$' are returned unchanged and the rest are centred; an empty line
		// makes substring(0, 1) throw.
		if (!lines[ct].substring(0, 1).equals("$")) {
			return StringUtil.centraliza(lines[ct], tamanhoMaximoLinhaTexto);
		}
		return lines[ct];
	}

	private String replace(String valor) {
		// String.replaceAll reads its first argument as a regular expression and treats '$' and
		// '\' in the replacement as special, so placeholder values are inserted under those rules.
		valor = valor.replaceAll("NOME_LOJA", nomeLoja != null ? nomeLoja : "");
		Data d = new Data();
		// The date is day/month/year with a minimum width of two digits each, so a four-digit year
		// stays four digits.
		String data = StringUtil.sprintf("%02d/%02d/%02d", new Object[] { new Integer(d.getDia()),
				new Integer(d.getMes()), new Integer(d.getAno()) });
		valor = valor.replaceAll("DATA_CUPOM", data);
		String hora = StringUtil.sprintf("%02d:%02d:%02d", new Object[] {new Integer(d.getHora().getHoras()),
				new Integer(d.getHora().getMinutos()), new Integer(d.getHora().getSegundos())});
		valor = valor.replaceAll("HORA_CUPOM", hora);
		valor = valor.replaceAll("NOME_EMPRESA", nomeEmpresa);
		
		// Address lines are numbered from 1: element 0 replaces ENDERECO_EMPRESA_LINHA1.
		if (endereco != null) {
			for (int i = 0; i < endereco.length; i++) {
				// A failing line replacement is logged, and the other lines are still processed.
				try {
					valor = valor.replaceAll("ENDERECO_EMPRESA_LINHA" + (i + 1), endereco[i]);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
		}

		valor = valor.replaceAll("CNPJ_EMPRESA", "CNPJ:" + cnpj);
		valor = valor.replaceAll("IE_EMPRESA", "IE:" + ie);

		try {
			// The cashier number is zero-padded to 3 digits, for example "ECF:007" for cashier 7;
			// a printer error gives "ECF:000".
			valor = valor.replaceAll("ECF_LOJA", "ECF:"
					+ StringUtil.completaString(gerenciador.getLeituraNumeroCaixa() + "", 3, '0', true));
		} catch (ExcecaoErroImpressora e) {
			valor = valor.replaceAll("ECF_LOJA", "ECF:000");
		}

		// The store code is zero-padded to 4 digits, for example "LJ:0012" for code 12.
		valor = valor.replaceAll("CODIGO_LOJA",
				"LJ:" + StringUtil.completaString(codigoLoja + "", 4, '0', true));
		valor = valor.replaceAll("IDENTIFICACAO_CONSUMIDOR", identificacaoCliente != null ? identificacaoCliente : "");
		valor = valor.replaceAll("ENDERECO_CLIENTE", enderecoCliente != null ? enderecoCliente : "");
		valor = valor.replaceAll("NOME_CLIENTE", nomeCliente != null ? nomeCliente : "");
		return valor;
	}

	/**
	 * Same two-line TEF format as informacoesReduzidasTEF, but the column width comes from
	 * gerenciador and the limit is twice that width rather than 80.
	 */
	private String impressaoTefReduzido(boolean impressaoReduzidaInformacoesTEF, RespostaCTF respCTF) {
		String linha1 = "";
		String linha2 = "";
		try {
			if (respCTF instanceof RespostaCTFExtensivel) {
				int tamanhoColuna = gerenciador.getTamanhoMaximoLinhaTexto();
				RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel)respCTF; 
				String descServico = respostaCTFExtensivel.getAutorizadora().getNome();
				int parcela = respostaCTFExtensivel.getNumeroParcelas();
				String complemento = "";
				if (respostaCTFExtensivel.getDataTEF() != null) {
					String dia = "" + respostaCTFExtensivel.getDataTEF().getDia();
					dia = StringUtil.completaString(dia, 2, '0', true);
					String mes = "" + respostaCTFExtensivel.getDataTEF().getMes();
					mes = StringUtil.completaString(mes, 2, '0', true);
					String ano = "" + respostaCTFExtensivel.getDataTEF().getAno();
					String dataTEF = dia + "/" + mes + "/" + ano;
					complemento = dataTEF;				
				} else if (parcela > 0) {
					String descritivo = StringUtil.completaString(parcela + "", 2, '0', true);
					descritivo += (parcela == 1 ? " PARCELA" : " PARCELAS");
					complemento = descritivo;
				}
				
				descServico = StringUtil.completaString(descServico, 14, ' ', false);
				
				linha1 = descServico + " " + complemento;
				linha1 = StringUtil.completaString(linha1, tamanhoColuna, ' ', false);
				
				if (!impressaoReduzidaInformacoesTEF) {
					String numeroCartao  = respostaCTFExtensivel.getNumeroCartao();
					numeroCartao = StringUtil.completaString(numeroCartao, 20, ' ', false);
					String codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);
					linha2 = numeroCartao + " " + codAutoricacao;
					linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);								
				} else {
					int tamanhoInformacaoCartao = 0;
					String numeroCartao  = respostaCTFExtensivel.getNumeroCartao();
					tamanhoInformacaoCartao = numeroCartao.trim().length();
					numeroCartao = numeroCartao.substring(tamanhoInformacaoCartao - 5, tamanhoInformacaoCartao);
					String codAutoricacao = "AUT:" + respostaCTFExtensivel.getCodigoAprovacao();
					codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);
					String nsuCTF = "NSU_CTF:" + respostaCTFExtensivel.getNsuCTF();
					linha2 = numeroCartao + " " + codAutoricacao + " " + nsuCTF;
					linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);
				}				
			}
		} catch (Exception err) {

		}		
		
		String linhas = linha1 + linha2;
		// Example: on a 48-column printer the text is cut to 96 characters.
		if (linhas.length() > (getTamanhoMaximoLinhaTexto() * 2)) {
			linhas = linhas.substring(0, getTamanhoMaximoLinhaTexto() * 2);
		}
		
		return linhas;
	}

	private ArrayList imprimeAutenticacaoMD5(String pedido) {
		ArrayList linhasPromocionais = new ArrayList();
		String md5;
		String md5Cript;
		// Builds at most one promotional line from the stored MD5 authentication code; the list is
		// empty when the data is missing or cannot be decrypted.
		DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
		if (dadosIdentPAFECF != null) {
			md5Cript = dadosIdentPAFECF.getCodAutenticacaoMD5();
			try {
				md5 = UtilCriptografia.decriptografar(md5Cript);
				if (pedido != null && pedido.length() > 0) {
					// The order number, when given, is appended directly after the decrypted code.
					md5 += pedido;
					CSIDebug.println("MicFinalizacaoCupomVenda :: linha MD5 :: " + md5);
				}
				String sufixo;
				// The prefix is message MSG_MD5_PAF_ECF when that message exists, otherwise
				// "MD-5:".
				if (MensagensPDV.existeConstante("MSG_MD5_PAF_ECF")) {
					sufixo = MensagensPDV.getDescricao("MSG_MD5_PAF_ECF");
				} else {
					sufixo = "MD-5:";
				}
				linhasPromocionais.add(sufixo + md5);
			} catch (Exception e) {
				CSIDebug.println("MicFinalizacaoCupomVenda::erro ao decriptografar a chave RSA");
			}
		} else {
			CSIDebug.println("MicFinalizacaoCupomVenda:: cmos.getDadosIdentPAFECF() retornou nulo!");
		}
		return linhasPromocionais;
	}

	public boolean isRecebeDadosImpressaoVenda() {
		// Buffering and receive flags are held by the inherited emulador, not by the printer
		// manager.
		return emulador.isRecebeDadosImpressaoVenda(); 
	}

	public void setRecebeDadosImpressaoVenda(boolean recebeDadosImpressaoVenda) {
		emulador.setRecebeDadosImpressaoVenda(recebeDadosImpressaoVenda);
	}

	public void cancelarBufferizacaoImpressao() {
		emulador.cancelarBufferizacaoImpressao();
	}

	public void desabilitarBufferizacaoImpressao(boolean imprimir) {
		emulador.desabilitarBufferizacaoImpressao(imprimir);
	}

	public boolean getSuportaBufferizacaoImpressao() {
		return gerenciador.getSuportaBufferizacaoImpressao();
	}

	public void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado {
		gerenciador.ativarCancelamentoBufferizacaoImpressao();
	}

	public boolean getSuportaCupomSangria() {
		return gerenciador.getSuportaCupomSangria();
	}

	public boolean getSuportaCupomSuprimento() {
		return gerenciador.getSuportaCupomSuprimento();
	}

	public void imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		// No tratamento: printer and unsupported-command errors reach the caller.
		gerenciador.imprimeCupomSangria(valor, mensagem);
	}

	public void imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		gerenciador.imprimeCupomSuprimento(valor, mensagem);
	}

	public String getVersaoSoftwareBasicoFormatado() throws ExcecaoNaoLocal {
		try{
			// Formatted firmware version, with the usual read-and-retry handling.
			return gerenciador.getVersaoSoftwareBasicoFormatado();
		}
		catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				return getVersaoSoftwareBasicoFormatado();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	private String imprimeInfoImpostoMedioNFCe(
			CSIBigDecimal valorImposto, CSIBigDecimal percentualImpostoMedio, 
			CSIBigDecimal valorImpostoFederal, CSIBigDecimal percentualImpostoMedioFederal,
			CSIBigDecimal valorImpostoEstadual, CSIBigDecimal percentualImpostoMedioEstadual,
			CSIBigDecimal valorImpostoMunicipal, CSIBigDecimal percentualImpostoMedioMunicipal) {
		String msgImpostoMedio = "";
		String msg = MensagensPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL");
		// The itemized path is taken when any one of federal, state or municipal has a value and a
		// percentage above 0.00; otherwise the single average message is used.
		if ((valorImpostoFederal != null && percentualImpostoMedioFederal != null && percentualImpostoMedioFederal.greater(new CSIBigDecimal("0.00"))) ||
			(valorImpostoEstadual != null && percentualImpostoMedioEstadual != null && percentualImpostoMedioEstadual.greater(new CSIBigDecimal("0.00"))) ||
			(valorImpostoMunicipal != null && percentualImpostoMedioMunicipal != null && percentualImpostoMedioMunicipal.greater(new CSIBigDecimal("0.00")))) {
			String msgPersonalizada = "Tributos Aprox. Fed. {0,number,\u00A4#,##0.00}{1,number,(#.##%)} Est. {2,number,\u00A4#,##0.00}{3,number,(#.##%)} Mun. {4,number,\u00A4#,##0.00}{5,number,(#.##%)}";
			msg = msgPersonalizada;
			// Six values are formatted, each amount with the currency pattern and each percentage
			// with a percent pattern.
			msg = MessageFormat.format(msg,
				new Object[] { new Double(valorImpostoFederal.doubleValue()), new Double(percentualImpostoMedioFederal.doubleValue()),
							   new Double(valorImpostoEstadual.doubleValue()), new Double(percentualImpostoMedioEstadual.doubleValue()),
							   new Double(valorImpostoMunicipal.doubleValue()), new Double(percentualImpostoMedioMunicipal.doubleValue()) });
			String fonte;
			String fonte1 = (ParametrosGeraisPDV.existeConstante("FONTE_INFO_IMPOSTO_MEDIO_CUPOM") && 
							 !StringUtil.isBrancoOuNulo(fonte = ParametrosGeraisPDV.getDescricao("FONTE_INFO_IMPOSTO_MEDIO_CUPOM").trim())) ?
							(" " + fonte) : "";
			
			// Imprime diretamente no emulador.
			try {
				// The itemized message is printed straight to the emulator, and the method then
				// returns an empty string.
				emulador.imprimeTexto(msg+fonte1);
			} catch (Exception e) {
				CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: imprimeInfoImpostoMedioNFCe -> Erro ao imprimir.");
			}			
		} else {
			String msgPersonalizada = (ParametrosGeraisPDV.existeConstante("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL_PERSONALIZADA")) ?
					ParametrosGeraisPDV.getDescricao("MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL_PERSONALIZADA") : null;
			// A non-blank custom message from MSG_INFO_IMPOSTO_MEDIO_CUPOM_N_FISCAL_PERSONALIZADA
			// replaces the default one.
			msg = (!StringUtil.isBrancoOuNulo(msgPersonalizada)) ? msgPersonalizada : msg;
			msg = MessageFormat.format(msg,
				new Object[] { new Double(valorImposto.doubleValue()), new Double(percentualImpostoMedio.divide(CSIBigDecimal.CEM, 4, 7).doubleValue()) });
			String fonte;
			String fonte1 = (ParametrosGeraisPDV.existeConstante("FONTE_INFO_IMPOSTO_MEDIO_CUPOM") &&
			!StringUtil.isBrancoOuNulo(fonte = ParametrosGeraisPDV.getDescricao("FONTE_INFO_IMPOSTO_MEDIO_CUPOM").trim())) ?
					(" " + fonte) : "";
			
			// A mensagem é devolvida ao chamador em vez de impressa.
			try {
				// On this path the message, with the optional source appended after a space, is
				// returned instead of printed.
				msgImpostoMedio = (msg+fonte1);
			} catch (Exception e) {
				CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: imprimeInfoImpostoMedioNFCe -> Erro ao imprimir.");
			}
		}
		return msgImpostoMedio;
	}

	/**
	 * Remove o EAD do arquivo binário.
	 * @param arqBin arquivo binário.
	 * @throws FileNotFoundException caso o arquivo binário não exista.
	 * @throws IOException caso ocorra um erro nas I/O.
	 */
	private void removerEADArquivoBin(File arqBin) throws FileNotFoundException, IOException {
		// Lê o arquivo binário para a memória.
		BufferedInputStream in = 
			new BufferedInputStream(new FileInputStream(arqBin));
		
		// The whole binary file is read into memory one byte at a time.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		int byteLido;
		
		while( (byteLido = in.read()) != -1) {
			baos.write(byteLido);
		}
		
		in.close();
		// The bytes are turned into a String with the platform default charset, and they are
		// written back with the same charset.
		String fileContent = new String(baos.toByteArray());
		// Everything from the first "EAD" to the end of the file is cut. Example: content
		// "DATAEAD123" becomes "DATA". Without "EAD" the file is rewritten unchanged.
		if (fileContent.indexOf("EAD") != -1) {
			// Pego toda a sequência de chars que será removida: do EAD até o fim do arquivo
			String ead = fileContent.substring(fileContent.indexOf("EAD"), fileContent.length());
			// Remove a sequência pré-selecionada anteriormente do arquivo binário.
			fileContent = fileContent.replace(ead, "");
		}
		// Reescreve o conteúdo modificado no arquivo binário.
		BufferedOutputStream out = 
			new BufferedOutputStream(new FileOutputStream(arqBin));
		
		out.write(fileContent.getBytes());
		out.flush();
		out.close();
	}

	public final boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFinal, File arquivo)
		throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		// The binary fita-detalhe file for a date range is written, then its ".txt" companion is
		// signed with deleteTemp set to true.
		gerenciador.gerarArquivoMFDBinarioPorData(dataInicio, dataFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo
				.getAbsoluteFile()
				+ ".txt"), true);
	}

	public final boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicio, int cupomFinal, File arquivo) 
		throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		// Same as the date form, for a COO range.
		gerenciador.gerarArquivoMFDBinarioIntervaloCOO(cupomInicio, cupomFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo
				.getAbsoluteFile()
				+ ".txt"), true);
	}
}
