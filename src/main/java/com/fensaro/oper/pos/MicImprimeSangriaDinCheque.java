/*
 * Prints the cash-and-cheque withdrawal receipt for a point-of-sale withdrawal, then clears the
 * withdrawal totals held in the CMOS. processa reads the general totals set and two further totals
 * sets from the CMOS. Inside a product-database transaction it loads a print layout and payment
 * form 1. It then hands the totals to one of two field-filling methods, chosen by whether the
 * first general entry is a TotalRecebimentoDetalhado. Those methods split amounts by comparing
 * each entry's form with form 1's key, write formatted values into dictionary fields the layout
 * reads, and in the non-detailed path append text lines to a list shared with processa. The summed
 * amount then drives either a non-fiscal voucher sequence or the printer's own withdrawal coupon;
 * failures become error transactions and return 1, success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Keeps no instance state: every value passes between its methods as arguments, through the shared
 * linhasSangria list, or through the dictionary fields of the PDV.
 */
public class MicImprimeSangriaDinCheque extends MicImprimeSangria{

    /**
     * Layout type name for the non-detailed receipt; TiposLayout.getDescricao turns it into the
     * key used to fetch the layout from the layout cadastro.
     */
    private static final String LAYOUT_DIN_CHE = "LAYOUT_SAN_DIN_CHE";
    
    /**
     * Dictionary field that receives the running cheque amount in the detailed path, rewritten
     * after each matching entry.
     */
    private static final String SANGRIA_CHEQUE = "SANGRIA_CHEQUE";   
    
    /**
     * Dictionary field for the running cheque count in the detailed path, formatted with the "ZZZ"
     * mask.
     */
    private static final String SANGRIA_QUANTIDADE_CHEQUE = "SANGRIA_QUANTIDADE_CHEQUE";

    /**
     * Message code shown through the peripheral controller when the withdrawal accumulator is not
     * among the accumulators the CMOS reports as valid.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";
    
    /**
     * Layout type used when the general totals hold TotalRecebimentoDetalhado entries.
     */
    private static final String LAYOUT_DIN_CHE_DETALHADA = "LAYOUT_SAN_DIN_CHE_DETALHADA";     
        
    /**
     * Dictionary field for cheque amounts whose operation type is PAGAMENTO_TITULO; written only
     * in the detailed path.
     */
    private static final String SANGRIA_CHEQUE_PAG_CONTAS = "SANGRIA_CHEQUE_PAG_CONTAS";
        
    /**
     * Dictionary field for non-dinheiro entries whose associated form is ChaveInteira(7); written
     * only in the detailed path.
     */
    private static final String SANGRIA_CHEQUE_PRE = "SANGRIA_CHEQUE_PRE";
    
    /**
     * Protected so subclasses share the field name; receives the detailed grand total that
     * includes PAGAMENTO_TITULO entries.
     */
    protected static final String SANGRIA_TOTAL_COM_PAG_CONTAS = "SANGRIA_TOTAL_COM_PAG_CONTAS";

    protected static final String SANGRIA_CHEQUE_CARTAO_PROPRIO = "SANGRIA_CHEQUE_CARTAO_PROPRIO";
        
    
    /**
     * CONSTANTE QUE DEFINE QUE O COMPROVANTE IMPRESSO SERA REFERENTE A UMA SANGRIA 
     */ 
    public static final int TIPO_IMPRESSAO_COMPROVANTE = 0;
    
    /**
     * CONSTANTE QUE DEFINE QUE O COMPROVANTE IMPRESSO SERA REFERENTE A UM RELATORIO GERENCIAL 
     */ 
    public static final int TIPO_IMPRESSAO_RELATORIO_GERENCIAL = 1;

    
    /**
     * Runs the whole withdrawal print for one operation. Returns 0 when printing ran, and 1 when
     * anything fails, when the total is not above zero, or when the layout or payment form is
     * missing. The component must be a PDV whose CMOS manager is a GerenciadorCMOS; otherwise the
     * ERRO18 error path is taken and the CMOS totals are not cleared.
     */
    public final int processa(Componente componente,
                                EventoTransicaoEstado eventoTransicao,
                                ParametroMacroOperacao macroOperacao) {
        
        // Peripheral controller, used further down only to show the accumulator-missing message to
        // the operator.
        ControladorPerifericos control = componente.getPerifericos();
        
        // Stays 0 unless the zero-total branch or the missing layout/form branch sets it to 1;
        // every other failure returns 1 directly instead of going through this variable.
        int retorno = 0;
        
        // Receipt text lines shared with atualizaCamposSangriaArray, which appends the section
        // lines and total lines. processa then adds a separator and the NSU line, so in the
        // detailed path the list holds only those two lines.
        ArrayList linhasSangria = new ArrayList();
        
        if(componente instanceof PDV){
            PDV pdv = (PDV)componente;        
            
            GerenciadorImpressoraPDV imp = 
                componente.getPerifericos().getGerenciadorImpressora();
            
            GerenciadorCMOS cmos;
            try {
                // The cast is checked here, so a CMOS of another type ends the operation with
                // ERRO18 before any totals are read or cleared.
                cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            } catch (ClassCastException e) {
                // Each error transaction carries a message, the cause, the macro-operation state,
                // this class name, the transaction number, the component number and the store
                // code. trataExcecaoMic receives it with an error code, and the method returns 1;
                // the same pattern repeats for each failure below.
                TransacaoErroDadoInvalido transacaoErro = 
                    TransacaoErroDadoInvalido
                        .getTransacao("Cast inválido", 
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[]{ getClass().getName() },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
            
            // Debug output only; the cash withdrawal total printed here takes no part in the
            // calculation.
            CSIDebug.println("TESTE ------ " + 
                    cmos.getTotalSangriaDinheiro());
                    
            FormasRecebimento formasRecebimento = null;
            
            // A null set from the CMOS is replaced by an empty set, so the field-filling methods
            // can enumerate it without a null check; the two sets below are handled the same way.
            ConjuntoTotalRecebimento totais = 
                cmos.getConjuntoTotalRecebimento();
            
            if(totais == null)
                totais = new ConjuntoTotalRecebimento();
            
            ConjuntoTotalRecebimento totaisCCB = 
                cmos.getConjuntoTotalSangriaCCB();
            
            if(totaisCCB == null)
                totaisCCB = new ConjuntoTotalRecebimento();
            
            ConjuntoTotalRecebimento totaisFinivest = 
                cmos.getConjuntoTotalSangriaFinivest();
            
            if(totaisFinivest == null)
                totaisFinivest = new ConjuntoTotalRecebimento();            
            
            // Decided from the first element of the general set alone; with an empty set it stays
            // false and the non-detailed layout is used. The detailed method casts every element,
            // so when the first one is detailed, all of them are expected to be.
            boolean sangriaDetalhada = false;
            
            if(totais != null){
                Enumeration enumeration = totais.elementos();
                
                if(enumeration.hasMoreElements()){                    
                    sangriaDetalhada = enumeration.nextElement() instanceof TotalRecebimentoDetalhado;
                    
                    CSIDebug.println("MicImprimeSangriaDinCheque.processa -> " +
                    		"Sangria detalhada=" + sangriaDetalhada);
                }
            }
            
            // The product database supplies the transaction boundary for the layout and
            // payment-form lookups below; failing to obtain it ends with ERRO12.
            CADBancoProdutos cad;
            
            try {
                cad = 
                    componente
                        .getConcentradorCadastros()
                        .getCadastroBancoProdutos();
            } catch (ExcecaoLocal e) {
                TransacaoErroBd transacaoErro = 
                    TransacaoErroBd
                        .getTransacao("Erro no acesso ao banco de produtos", e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{ getClass().getName() },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            }
            Layout layout = null;
            
            ChaveString chaveString = null;
            
            try {
                // The transaction is opened before the layout and form lookups and committed after
                // both succeed. Each lookup failure rolls back, ignores any rollback error, and
                // returns 1 with ERRO12.
                cad.beginTransaction(6);
                
                try {
                    // The layout key follows the detailed flag: LAYOUT_SAN_DIN_CHE_DETALHADA for
                    // detailed totals and LAYOUT_SAN_DIN_CHE otherwise, so the layout matches the
                    // dictionary fields the chosen method fills.
                    if(sangriaDetalhada)
                        chaveString = 
                            new ChaveString(
                                TiposLayout.getDescricao(LAYOUT_DIN_CHE_DETALHADA));
                    else
                        chaveString = 
                            new ChaveString(
                                TiposLayout.getDescricao(LAYOUT_DIN_CHE));
                } catch (ExcecaoObjetoInexistente e) {
                    // A layout type that TiposLayout cannot describe ends the operation with
                    // ERRO18.
                    TransacaoErroDadoInvalido transacaoErro = 
                        TransacaoErroDadoInvalido
                            .getTransacao("Objeto inexistente", e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{ getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 1;
                }
                
                try {
                    // Fetches the layout with the key chosen above. Fatal cadastro errors, a
                    // missing object and non-local errors all map to the same ERRO12 handling.
                    layout = 
                        componente
                            .getConcentradorCadastros()
                            .getCadastroLayout()
                            .busca(chaveString);
                } catch (ExcecaoCADFatal e1) {
                    try {
                        cad.rollbackTransaction();
                    } catch (ExcecaoLocal g) {}
                    TransacaoErroBd transacaoErro = 
                        TransacaoErroBd
                            .getTransacao("Erro no acesso ao banco de produtos", 
                                e1,
                                componente.getEstadoMacroOperacao(),
                                new String[]{ getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                } catch (ExcecaoObjetoInexistente e) {
                    try {
                        cad.rollbackTransaction();
                    } catch (ExcecaoLocal g) {}
                    TransacaoErroBd transacaoErro = 
                        TransacaoErroBd
                            .getTransacao(
                                "Erro no acesso ao banco de produtos", 
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{ getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    try {
                        cad.rollbackTransaction();
                    } catch (ExcecaoLocal g) {}
                    TransacaoErroBd transacaoErro = 
                        TransacaoErroBd
                            .getTransacao("Erro no acesso ao banco de produtos", 
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{ getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                }
                
                try {
                    // Payment form 1 is loaded because its key decides, in both field-filling
                    // methods, which entries count as dinheiro; entries of every other form are
                    // counted as cheques.
                    ChaveInteira chaveInteira = new ChaveInteira(1);
                    formasRecebimento = 
                        componente
                            .getConcentradorCadastros()
                            .getCadastroFormasRecebimento()
                            .busca(chaveInteira);
                } catch (ExcecaoCADFatal e1) {
                    try {
                        cad.rollbackTransaction();
                    } catch (ExcecaoLocal g) {}
                    TransacaoErroBd transacaoErro = 
                        TransacaoErroBd
                            .getTransacao(
                                "Erro no acesso ao banco de produtos", 
                                e1,
                                componente.getEstadoMacroOperacao(),
                                new String[]{ getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                } catch (ExcecaoObjetoInexistente e) {
                    try {
                        cad.rollbackTransaction();
                    } catch (ExcecaoLocal g) {}
                    TransacaoErroBd transacaoErro = 
                        TransacaoErroBd
                            .getTransacao(
                                "Erro no acesso ao banco de produtos", 
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{ getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                }
                
                // Reached only when both lookups returned. An ExcecaoLocal from begin or commit
                // falls into the outer handler below, which also rolls back.
                cad.commitTransaction();
            } catch (ExcecaoLocal f) {
                try {
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal g) {}
                TransacaoErroBd transacaoErro = 
                    TransacaoErroBd
                        .getTransacao(
                            "Erro no acesso ao banco de produtos", f,
                            componente.getEstadoMacroOperacao(),
                            new String[]{ getClass().getName() },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            } catch (ExcecaoNaoLocal e) {
                try {
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal g) {}
                TransacaoErroBd transacaoErro = 
                    TransacaoErroBd
                        .getTransacao(
                            "Erro no acesso ao banco de produtos", e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{ getClass().getName() },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            }
            
            // retorno is still 0 here. The null checks cover lookups that returned without
            // throwing but produced no object; in that case retorno becomes 1, nothing prints, and
            // the CMOS totals are still cleared.
            if(retorno != 1 && 
                formasRecebimento != null &&
                    layout != null){
                
                // Key of payment form 1, compared with each total's getFormaAssociada to separate
                // dinheiro from cheque.
                Chave chave = formasRecebimento.getChave();

                Dicionario dic = pdv.getDicionario();
                
                // Formats every amount and count written to fields and text lines.
                ParametrosInternacionalizacao inter = 
                    componente
                        .getConfiguracao()
                        .getParametroInternacionalizacao();
                
                Status status = componente.getStatus();
                
                // Transaction number from the CMOS, used both as the NSU field value and for the
                // NSU line at the end of the text block.
                int nsu = cmos.getNumeroTransacao();
                
                String operador = cmos.getOperador().getCodigo();
                
                String autorizador;
                
                // When the macro-operation state requires authorization, the authorizer comes from
                // the user authorization stored in the CMOS; otherwise it comes from the
                // authorization recorded at operator entry.
                if(componente.getEstadoMacroOperacao().isPrecisaAutorizar())
                    autorizador = 
                        cmos
                            .getAutorizacaoUsuario()
                            .getAutorizador()
                            .getChaveString();
                else
                    autorizador = 
                        cmos
                            .getAutorizacaoUsuarioEntradaOperador()
                            .getAutorizador()
                            .getChaveString();
                
                // Fixed order read by both field-filling methods: index 0 is the NSU, 1 the
                // operator code and 2 the authorizer key.
                String[] valores = 
                    new String[]{ String.valueOf(nsu), 
                                  operador, 
                                  autorizador };
                
                CSIBigDecimal valor;
                
                try {
                    // Detailed totals fill their own field set and ignore the two extra sets. The
                    // non-detailed method sums all three sets and also builds the text lines. Both
                    // return the amount used below to decide whether anything prints.
                    if(sangriaDetalhada)
                        valor = 
                            atualizaCamposSangriaDetalhadaArray(dic, 
                                                       totais, 
                                                       chave, 
                                                       componente.getConfiguracao(), 
                                                       inter, 
                                                       status, 
                                                       valores);
                    else
                        valor = 
                            atualizaCamposSangriaArray(dic, 
                                              totais,
                                              totaisCCB,
                                              totaisFinivest,
                                              chave, 
                                              componente.getConfiguracao(), 
                                              inter, 
                                              status, 
                                              valores,
                                              imp,
                                              linhasSangria);
                } catch (ExcecaoDadoInvalido e) {
                    // Invalid data or a missing dictionary field ends with ERRO18 before anything
                    // reaches the printer, leaving the CMOS totals in place.
                    CSIDebug.println(e);
                    TransacaoErroDadoInvalido transacaoErro = 
                        TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                            e, componente.getEstadoMacroOperacao(),
                            new String[]{ getClass().getName() },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 1;                    
                } catch (ExcecaoCampoNaoEncontrado e) {
                    CSIDebug.println(e);
                    TransacaoErroDadoInvalido transacaoErro = 
                        TransacaoErroDadoInvalido
                            .getTransacao("Campo do dicionário não encontrado", 
                                e, componente.getEstadoMacroOperacao(),
                                new String[]{ getClass().getName() },
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 1;
                }
                
                CSIDebug.println("1");
                  
                // Accumulator description used both for the validity check and as the accumulator
                // that receives the amount and the non-fiscal coupons.
                String ANF = AcumuladoresNaoFiscais.getDescricao("ANF07");
                
                // The separator and NSU/operator/authorizer line go after the section and total
                // lines, so they always close the text block.
                linhasSangria.add(StringUtil.completaString(" ", imp.getTamanhoMaximoLinhaTexto(), '-', true));
                linhasSangria.add( ((PDV)componente).getNsuOperAut(nsu,imp.getTamanhoMaximoLinhaTexto()));
                // Snapshot of the list as an array; lines added to the list after this point would
                // not reach the printer.
                String[] stringLinhasSangria = new String[linhasSangria.size()];
                stringLinhasSangria = (String[])linhasSangria.toArray(stringLinhasSangria);
                
                linhasSangria.toString();
                
                // Only a total above zero prints. A zero or negative total sets retorno to 1 but
                // still falls through to the clearing of the CMOS totals.
                if (valor.greater(CSIBigDecimal.ZERO)){
                		
                	// Printers without a dedicated withdrawal coupon go through the non-fiscal
                	// voucher sequence; the others use imprimeCupomSangria followed by the text
                	// lines.
                	if(!imp.getSuportaCupomSangria()){

	                	try {
	                		
                            // The accumulator must appear among those the CMOS reports as valid
                            // before a voucher is opened; otherwise the operator is shown message
                            // PDV267 and the method returns 1.
                            String[] anfs = cmos.getAcumuladoresValidos();
                            
                            if(!validaANF(ANF, anfs)) {
                                TransacaoErroRN transacaoErro = 
                                    TransacaoErroRN
                                            .getTransacao("ANF nao incluido na impressora", 
                                                          new ExcecaoDadoInvalido(),
                                                          componente.getEstadoMacroOperacao(),
                                                          new String[]{ getClass().getName() },
                                                          componente.getNumeroTransacao(),
                                                          componente.getConfiguracao().getNumeroComponente(),
                                                          componente.getConfiguracao().getCodigoLoja());
                                    // Reported without an error code, unlike the other failures;
                                    // the method continues to the operator message before
                                    // returning.
                                    componente.trataExcecaoMic(transacaoErro);

                                try {
                                	// Whether or not the message call succeeds, the method returns
                                	// 1. When the display or keyboard call throws ExcecaoNaoLocal,
                                	// an extra ERRO9 transaction is reported.
                                	control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
                                    return 1;
                                } catch (ExcecaoNaoLocal e) {
                                    TransacaoErroPerifericos transacaoErroUm = 
                                        TransacaoErroPerifericos
                                            .getTransacao("Erro ocorrido no Display ou Teclado", e,
                                                componente.getEstadoMacroOperacao(),
                                                new String[]{ getClass().getName() },
                                                getNumeroTransacao(componente),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                                    return 1;
                                }			

                            }
	                		
							// The voucher type passed to iniciaCNV comes from the general
							// parameter COMPROVANTE.
							String formaUsada = 
								ParametrosGeraisPDV
										.getDescricao("COMPROVANTE");
							try {
								// Opens the non-fiscal voucher. A fiscal error is reported as
								// ERRO_INICIO_CNF; any other exception returns 1 without an error
								// transaction.
								imp.iniciaCNV(formaUsada);           
							} catch (ExcecaoErroFiscal e) {
                                TransacaoErroPerifericos transacaoErro = 
                                    TransacaoErroPerifericos
                                        .getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), 
                                                      e,
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[]{ getClass().getName() },
                                                      componente.getNumeroTransacao(),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
                                return 1;
							} catch (Exception e) {
								
								return 1;
							}
	                		
	                		try {
								// Adds the withdrawal amount to the accumulator inside the open
								// voucher. The sequence here is open, add amount, optional
								// emulated lines, then finalize; fiscal errors at this step report
								// ERRO_SOMA_ANF.
								imp.somaEmANF(ANF, valor);
								
								// In emulated fiscal mode the code prints the TOTAL and CUPOM
								// lines with the amount itself, followed by a dashed line of full
								// printer width.
								if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
									
									imp.imprimeTexto(StringUtil.justificarDoisCampos(
											"TOTAL R$", inter.numeroToString(valor), imp.getTamanhoMaximoLinhaTexto()));
									imp.imprimeTexto(StringUtil.justificarDoisCampos(
                                            "CUPOM", inter.numeroToString(valor), imp.getTamanhoMaximoLinhaTexto()));
									imp.imprimeTexto(StringUtil.completaString(
                                            "-", imp.getTamanhoMaximoLinhaTexto(), '-', true));
								}										
								
							} catch (ExcecaoErroFiscal e) {
                                TransacaoErroPerifericos transacaoErro = 
                                    TransacaoErroPerifericos
                                        .getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), 
                                                      e,
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[]{ getClass().getName() },
                                                      componente.getNumeroTransacao(),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                                return 1;
							}

							// Defaults to false, and a missing or failing parameter is only
							// logged. The value counts as true only when it reads "true" ignoring
							// case; unlike the copy parameters further down, it is not trimmed.
							boolean imprimeReduzidoSangriaCaixa = false;
							try {
								imprimeReduzidoSangriaCaixa = 
									ParametrosGeraisPDV
										.getDescricao("IMPRIME_REDUZIDO_FORMA_SANGRIACAIXA")
												.toLowerCase().equals("true");
							} catch (Exception e) {
								CSIDebug
										.println("MicImprimeSangriaDinCheque :: processa :: " +
												"Erro no parâmetro IMPRIME_REDUZIDO_FORMA_SANGRIACAIXA");
							}
							CSIDebug
									.println("MicImprimeSangriaDinCheque :: processa :: " +
											"IMPRIME_REDUZIDO_FORMA_SANGRIACAIXA = " + imprimeReduzidoSangriaCaixa);
							try {
                                String[] linhasImpressao = null;
                                // Renders the layout from the dictionary fields filled earlier,
                                // scaled by the inverse of the printer's vertical and horizontal
                                // coupon densities; for example, a vertical density of 8 gives a
                                // factor of 0.125.
                                LayoutCupom lc = new LayoutCupom(
										layout,
										dic,
										1.0 / componente
												.getPerifericos().getGerenciadorImpressora()
												.getDensidadeVerticalCupom(),
										1.0 / componente
												.getPerifericos().getGerenciadorImpressora()
												.getDensidadeHorizontalCupom());

                                linhasImpressao = lc.retornaComoLinhas();

                                // Reduced mode prints the plain text lines instead of the layout
                                // lines. With 8 or fewer lines they go into finalizaCNV itself;
                                // with more, the voucher is closed first and the lines print as a
                                // separate non-fiscal coupon. One section of 4 lines, plus 3 total
                                // lines, plus the 2 closing lines makes 9, so that case takes the
                                // second branch; the detailed path's 2 lines take the first.
                                if (imprimeReduzidoSangriaCaixa) {
                                    
                                	if(stringLinhasSangria.length<=8){
                                		imp.finalizaCNV(stringLinhasSangria);
                                	}else{
                                		imp.finalizaCNV();
                                		imp.imprimeCupomNaoFiscal(stringLinhasSangria, ANF, cmos);
                                	}                                    
                                } else {

                                    // Normal mode closes the voucher with no text, then prints the
                                    // rendered layout as separate non-fiscal coupons on the same
                                    // accumulator.
                                    imp.finalizaCNV();

                                    // Each flag counts as true when its parameter reads "true"
                                    // after lower-casing and trimming. The copy count is therefore
                                    // 0, 1 or 2, and with both flags false no layout copy is
                                    // printed.
                                    boolean imprimirPrimeiraVia =
                                        ParametrosGeraisPDV.getDescricao(
												"IMPRIMIR_PRIMEIRA_VIA_SANGRIA")
														.toLowerCase().trim().equals("true");
                                    boolean imprimirSegundaVia =
                                        ParametrosGeraisPDV.getDescricao(
												"IMPRIMIR_SEGUNDA_VIA_SANGRIA")
														.toLowerCase().trim().equals("true");
                                    int cont = 0;

                                    if (imprimirPrimeiraVia)
                                        cont++;
                                    if (imprimirSegundaVia)
                                        cont++;

                                    // One extra slot at the end holds the version line: a space,
                                    // the version label message, then Componente.getVersao. A
                                    // failure while building it is only logged.
                                    String[] linhasVersao = new String[linhasImpressao.length + 1];

                                    for (int i = 0; i < linhasImpressao.length; i++) {
                                        linhasVersao[i] = linhasImpressao[i];
                                    }

                                    try {
                                        String versao = Componente.getVersao();
                                        String msgVersao = 
                                            MensagensPDV.getDescricao("LBL_VERSAO_P2K");
                                        linhasVersao[linhasImpressao.length] = " " + msgVersao + versao;
                                    } catch (Exception e) {
                                        CSIDebug.println("" +
                                                    "MicImprimeSangriaDinCheque::" +
                                                    e.getMessage());
                                    }

                                    // The same array, version line included, is printed cont
                                    // times; for example, both flags true give two identical
                                    // coupons.
                                    int ind = 0;
                                    while (ind < cont) {
                                    	  imp.imprimeCupomNaoFiscal(linhasVersao, ANF, cmos);
                                        ind++;
                                    }
                                }
							} catch (ExcecaoErroFiscal e) {
                                // Fiscal errors during rendering, finalizing or printing report
                                // ERRO_FINALIZA_CNV; any other exception returns 1 without an
                                // error transaction.
                                TransacaoErroPerifericos transacaoErro = 
                                    TransacaoErroPerifericos
                                        .getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), 
                                                      e,
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[]{ getClass().getName() },
                                                      componente.getNumeroTransacao(),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                                return 1;
							} catch (Exception e) {
								return 1;
							}	                		
	                		 
	                	}catch (ExcecaoNaoLocal e) {
	                        // ExcecaoNaoLocal from the accumulator query or from later peripheral
	                        // calls in this block reports ERRO10.
	                        TransacaoErroPerifericos transacaoErro = 
	                        	TransacaoErroPerifericos
	                                .getTransacao("Erro ocorrido em algum periferico", e,
	                                	componente.getEstadoMacroOperacao(),
		                                new String[]{ getClass().getName() },
		                                componente.getNumeroTransacao(),
		                                componente.getConfiguracao().getNumeroComponente(),
		                                componente.getConfiguracao().getCodigoLoja());
	                        componente.trataExcecaoMic(transacaoErro, "ERRO10");
	                        return 1;
	                    }
                	}else{
                		
                		try {
                			// Printers with their own withdrawal coupon print the amount directly.
                			// Printer errors and unsupported commands are only logged, and the
                			// text lines are still printed afterwards, so this branch does not
                			// change retorno.
                			imp.imprimeCupomSangria(valor, "");
						} catch (ExcecaoErroImpressora e) {
							CSIDebug.println(e);
                    	} catch (ExcecaoComandoNaoSuportado e) {
							CSIDebug.println(e);
						}                		

                		try {
                    		// Any failure while printing the text lines is logged and ignored.
                    		imp.imprimeCupomNaoFiscal(stringLinhasSangria, ANF, cmos);
						} catch (Exception e) {
							CSIDebug.println(e);
						}
                	}
                }else
                    retorno = 1;
                    
            }else
                retorno = 1;
            
            try {
                // Clearing happens on each path that reaches this point, including the retorno = 1
                // cases. The early returns above skip it, leaving the three sets in the CMOS as
                // they were read.
                cmos.setConjuntoTotalRecebimento(
                    new ConjuntoTotalRecebimento());
                cmos.setConjuntoTotalSangriaCCB(
                    new ConjuntoTotalRecebimento());
                cmos.setConjuntoTotalSangriaFinivest(
                    new ConjuntoTotalRecebimento());
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = 
                    TransacaoErroPerifericos
                        .getTransacao("Erro ocorrido na CMOS", e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{ getClass().getName() },
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 1;
            }
 
            // Runs after the totals are cleared, whatever the value of retorno.
            atualizaQuantidadesSangriasRealizadas(componente);
            
        }else {
            // Non-PDV components end here with ERRO18, without reading or clearing the CMOS
            // totals.
            TransacaoErroDadoInvalido transacaoErro = 
                TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", 
                                   new ExcecaoObjetoInvalido(),
                                   componente.getEstadoMacroOperacao(),
                                   new String[]{ getClass().getName() }, 
                                   componente.getNumeroTransacao(),
                                   componente.getConfiguracao().getNumeroComponente(),
                                   componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }            
        
        // 0 when printing ran; 1 when the total was not above zero or a lookup returned null.
        return retorno;
    }
    
    
    private String[] getLinhasReduzidas(Componente componente, GerenciadorImpressoraPDV imp, int nsu,
                                        Layout layout, Dicionario dic) throws ExcecaoCampoNaoEncontrado {
        // preenche imprimindo apenas as linhas necessárias
        String[] linhasImpressao = null;
        LayoutCupom lc = new LayoutCupom(
                            layout,
                            dic,
                            1.0 / componente
                                .getPerifericos().getGerenciadorImpressora()
                                .getDensidadeVerticalCupom(),
                            1.0 / componente
                                .getPerifericos().getGerenciadorImpressora()
                                .getDensidadeHorizontalCupom());

        linhasImpressao = lc.retornaComoLinhas();
        CSIDebug.println("MicImprimeSangriaDinCheque :: processa :: " +
                            "tamanho linhasImpressao = " + linhasImpressao.length);
        String[] linhasReduzidas = new String[8];
        // i runs from 2 to 9. i below 8 maps to i-2 (2→0 through 7→5), i equal to 8 matches
        // neither branch, and i above 8 maps to i-3 (9→6).
        for (int i=2; i<10; i++) {
            if (i < 8) {
                linhasReduzidas[i-2] = linhasImpressao[i];
            } else if (i > 8) {
                linhasReduzidas[i-3] = linhasImpressao[i];
            }
        }
        if (linhasImpressao.length>=23) {
            linhasReduzidas[7] = linhasImpressao[22];
        } else {
            linhasReduzidas[7] = "";
            CSIDebug.println("MicImprimeSangriaDinCheque :: processa :: " + 
                                "Erro ao adicionar linha do NSU");
        }

        // In emulated fiscal mode the result grows to 9 lines, with the NSU/operator/authorizer
        // line last.
        if(imp.isModoFiscalEmulada()) {
            // A list copy allows an insert at index 7. The NSU line is first set at 7; the dashed
            // line inserted at 7 then pushes it to 8, and all 9 entries are copied into a new
            // array.
            ArrayList linhasReduzidasEmulada = new ArrayList(Arrays.asList(linhasReduzidas));
            linhasReduzidasEmulada.set(7, 
                ((PDV)componente).getNsuOperAut(nsu,imp.getTamanhoMaximoLinhaTexto()));
            linhasReduzidasEmulada.add(
                7, StringUtil.completaString("",
                    imp.getTamanhoMaximoLinhaTexto(), '-', false));
            linhasReduzidas = new String[9];
            for(int n=0; n < linhasReduzidasEmulada.size(); n++) {
                linhasReduzidas[n] = (String)linhasReduzidasEmulada.get(n);
            }
        }
        
        return linhasReduzidas;
    }
    
    
    /**
     * Linear search for anf in anfs using equals. A null anf, a null array or an empty array gives
     * false. Debug output lists each valid accumulator checked until a match is found.
     */
    private final boolean validaANF(String anf, String[] anfs) {
        
        boolean isValido = false;
        
        CSIDebug.println(getClass().getName() + " :: validaANF :: " +
                        "acumulador = " + anf);

        if(anf != null && anfs != null){
            for(int i = 0; i < anfs.length; i++) {
                CSIDebug.println(getClass().getName() + " :: validaANF :: " +
                    "acumulador valido = " + anfs[i]);
                        
                if(anf.equals(anfs[i])) {
                    isValido = true;
                    break;
                }
            }
        }
        
        return isValido;
        
    }
    
    
    /**
     * Walks the detailed totals once, splitting each entry by associated form and operation type
     * and writing the running cheque amounts and count into dictionary fields as it goes. After
     * the loop it fills the total, store, PDV, status, NSU, operator and authorizer fields, but
     * only when the grand total is not zero. Returns the grand total of every entry,
     * PAGAMENTO_TITULO included.
     */
    private final CSIBigDecimal atualizaCamposSangriaDetalhadaArray(Dicionario dic, 
                             ConjuntoTotalRecebimento totais, 
                             Chave chave, 
                             ConfComponente conf,
                             ParametrosInternacionalizacao inter, 
                             Status status, 
                             String[] valores) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{  
     
        Enumeration conjunto = totais.elementos();
        TotalRecebimentoDetalhado sangria = null;
        
        int valorInteiro = 0;
        
        String quantidadeString = "000";
                
        // Worked example: dinheiro 100; dinheiro PAGAMENTO_TITULO 30; form-7 entry 50 with
        // quantity 1; other cheque PAGAMENTO_TITULO 20 with quantity 2. These give SANGRIA_TOTAL
        // 150, SANGRIA_TOTAL_COM_PAG_CONTAS 200, a quantity of 3, and a return value of 200.
        CSIBigDecimal totalSangrado         = CSIBigDecimal.ZERO; 
        CSIBigDecimal quantidadeRetirada    = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDinheiro         = CSIBigDecimal.ZERO;  
        CSIBigDecimal valorCheque           = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDinheiroPagContas  = CSIBigDecimal.ZERO;
        CSIBigDecimal valorChequePre        = CSIBigDecimal.ZERO;
        CSIBigDecimal valorChequePagContas  = CSIBigDecimal.ZERO;
            
        CSIBigDecimal totalSangradoSemPagContas = CSIBigDecimal.ZERO;        
            
        while(conjunto.hasMoreElements()){
            // The cast assumes every element is a TotalRecebimentoDetalhado; a plain
            // TotalRecebimento here throws ClassCastException out of processa's handlers.
            sangria = (TotalRecebimentoDetalhado)conjunto.nextElement();
            
            if(sangria != null){
                
                // Entries with form 1's key count as dinheiro. PAGAMENTO_TITULO ones are kept out
                // of totalSangradoSemPagContas but still reach totalSangrado below.
                if(sangria.getFormaAssociada().equals(chave)){
                    
                    if(sangria.getTipoDeOperacao().equals("PAGAMENTO_TITULO")){
                        valorDinheiroPagContas = valorDinheiroPagContas.add(sangria.getValor());                        
                    }else{
                        valorDinheiro = valorDinheiro.add(sangria.getValor());
                        totalSangradoSemPagContas = totalSangradoSemPagContas.add(sangria.getValor());
                    }                        
                    
                } else {
                    
                    // Non-dinheiro entries are cheques. Each sub-sum's field is rewritten after
                    // every addition, so it ends holding the final sum; fields for a kind that
                    // never occurs are not written in this call and keep whatever value they had.
                    if(sangria.getTipoDeOperacao().equals("PAGAMENTO_TITULO")){
                        valorChequePagContas = valorChequePagContas.add(sangria.getValor());
                            (( CampoCompleto )( dic.getConjuntoCampos()
                                      .getCampo(SANGRIA_CHEQUE_PAG_CONTAS))).setValorAtual( completaLinha( inter.numeroToString(valorChequePagContas) , 13, " ") );                                 
                    }else{
                        // Entries whose form key is 7 go to the SANGRIA_CHEQUE_PRE field; all
                        // other non-dinheiro forms go to SANGRIA_CHEQUE.
                        if(sangria.getFormaAssociada().equals(new ChaveInteira(7))){
                            valorChequePre = valorChequePre.add(sangria.getValor());
                            (( CampoCompleto )( dic.getConjuntoCampos()
                                      .getCampo(SANGRIA_CHEQUE_PRE))).setValorAtual( completaLinha( inter.numeroToString(valorChequePre) , 13, " ") );
                        }else{
                            valorCheque = valorCheque.add(sangria.getValor());
                            (( CampoCompleto )( dic.getConjuntoCampos()
                                      .getCampo(SANGRIA_CHEQUE))).setValorAtual( completaLinha( inter.numeroToString(valorCheque) , 13, " ") );
                        }
                                            
                        totalSangradoSemPagContas = totalSangradoSemPagContas.add(sangria.getValor());
                    }

                    // Counts every cheque entry, PAGAMENTO_TITULO included. The count text starts
                    // as "000" and is reformatted with the "ZZZ" mask once the running sum is
                    // positive.
                    valorInteiro += sangria.getQuantidade();
                        if(valorInteiro > 0) {
                            quantidadeString = String.valueOf(valorInteiro);
                            quantidadeString = inter.numeroToString(quantidadeString, "ZZZ");
                        }
                    (( CampoCompleto )( dic.getConjuntoCampos().getCampo(SANGRIA_QUANTIDADE_CHEQUE)))
                        .setValorAtual(quantidadeString);
                    
                    quantidadeRetirada = quantidadeRetirada.add(new CSIBigDecimal(sangria.getQuantidade(), 0));
                }                    
                
                // Every non-null entry reaches this grand total, whatever its form or operation
                // type.
                totalSangrado = totalSangrado.add(sangria.getValor());
             
                
            }
        }
        
        
        ConjuntoCampo itens = new ConjuntoCampo();
        
        CSIBigDecimal totalDinCheque = CSIBigDecimal.ZERO;
        
        totalDinCheque.add(valorDinheiro);
        totalDinCheque.add(valorCheque);
        totalDinCheque.add(valorChequePre);
        
        // atualizaItemSangriaDetalhado returns null when none of the three amounts is above zero;
        // in that case nothing is added to itens.
        CampoComposto campoComposto = 
          atualizaItemSangriaDetalhado(inter, valorDinheiro, valorCheque, valorChequePre, totalDinCheque, MensagensPDV.getDescricao("LB_SAN_DIN_CHE"));    
        if(campoComposto != null)
            itens.inclui(campoComposto);
                
                campoComposto = 
                  atualizaItemSangriaDetalhado(inter, valorDinheiro, valorCheque,CSIBigDecimal.ZERO, totalDinCheque, MensagensPDV.getDescricao("LB_SAN_PAG_CONTAS"));    
                if(campoComposto != null)
                    itens.inclui(campoComposto);
        
        
        // Summary fields are written only for a non-zero grand total. With zero, the method
        // returns zero and processa skips printing, so these fields keep their previous values.
        if(!totalSangrado.equals(CSIBigDecimal.ZERO)){
            CSIBigDecimal valor = quantidadeRetirada;
            // quantidadeRetirada holds the same count summed in the loop, so SANGRIA_QUANTIDADE
            // gets the same "ZZZ"-masked text as SANGRIA_QUANTIDADE_CHEQUE.
            if(valor.greater(CSIBigDecimal.ZERO)) {
                valorInteiro = valor.intValue();
                quantidadeString = String.valueOf(valorInteiro);
                quantidadeString = inter.numeroToString(quantidadeString, "ZZZ");
            }
            (( CampoCompleto )( 
                dic.getConjuntoCampos()
                    .getCampo("SANGRIA_QUANTIDADE")))
                    .setValorAtual(quantidadeString);
            (( CampoCompleto )( 
                dic.getConjuntoCampos()
                    .getCampo("SANGRIA_TOTAL")))
                        .setValorAtual( completaLinha(inter.numeroToString(totalSangradoSemPagContas),13," "));
            (( CampoCompleto )( 
                    dic.getConjuntoCampos()
                        .getCampo(SANGRIA_TOTAL_COM_PAG_CONTAS)))
                            .setValorAtual( completaLinha(inter.numeroToString(totalSangrado),13," "));
            // A null store code or component number falls back to a single space, so these layout
            // fields are always given a value.
            String auxiliar = " ";
            String numLoja = conf.getCodigoLoja();
            if(numLoja != null)
                auxiliar = numLoja;
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("NUM_LOJA")))
                    .setValorAtual(auxiliar);
            auxiliar = " ";
            if(conf.getNumeroComponente() != null)
                auxiliar = conf.getNumeroComponente();
            else
                auxiliar = " ";
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("NUM_PDV")))
                    .setValorAtual(auxiliar);
            auxiliar = " ";
            // PDV61 when offline, PDV60 when online, and a single space when no status object is
            // given.
            if(status != null){
                if(status.isOffline())
                    auxiliar = MensagensPDV.getDescricao( "PDV61" );
                else
                    auxiliar = MensagensPDV.getDescricao( "PDV60" );
            }
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("STATUS_PDV")))
                    .setValorAtual(auxiliar);
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("NSU")))
                    .setValorAtual(valores[0]);
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("OPER")))
                    .setValorAtual(valores[1]);
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("AUT")))
                    .setValorAtual(valores[2]);
        }
        
      return totalSangrado;  
    } 
    
  /**
   * Sums three totals sets separately with the same rule: entries with form 1's key are dinheiro,
   * and all others are cheques with their quantities. Each set gets a dictionary item in
   * VET_GEN_PAGINAVEL_GRANDE, and the first two also get text lines appended to linhasSangria.
   * When the grand total over the three sets is not zero, it adds total lines and fills the
   * summary fields. Example: general dinheiro 200 plus cheque 80 (quantity 2), CCB cheque 40
   * (quantity 1), third set empty: total 320, quantity 3.
   */
  private final CSIBigDecimal atualizaCamposSangriaArray(Dicionario dic, 
                           ConjuntoTotalRecebimento totais,
                           ConjuntoTotalRecebimento totaisCCB,
                           ConjuntoTotalRecebimento totaisFinivest, 
                           Chave chave, 
                           ConfComponente conf,
                           ParametrosInternacionalizacao inter, 
                           Status status, 
                           String[] valores,
                           GerenciadorImpressoraPDV imp,
                           ArrayList linhasSangria) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{  
   
        // Each enumeration is taken up front and consumed once by its own loop below.
        Enumeration conjunto = totais.elementos();
        Enumeration conjuntoCCb = totaisCCB.elementos();
        Enumeration conjuntoFinivest = totaisFinivest.elementos();
        
        CSIBigDecimal totalSangrado             = CSIBigDecimal.ZERO; 
        CSIBigDecimal totalSangradoCCB          = CSIBigDecimal.ZERO;
        CSIBigDecimal totalSangradoFinivest     = CSIBigDecimal.ZERO;
                
        CSIBigDecimal quantidadeRetirada    = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDinheiro         = CSIBigDecimal.ZERO;  
        CSIBigDecimal valorCheque           = CSIBigDecimal.ZERO;
        
        int valorInteiro = 0;
        
        String quantidadeString = "000";
        String quantidadeStringCCB = "000";
        String quantidadeStringFinivest = "000";
        
        TotalRecebimento sangria = null;
        
        CSIDebug.println("MicImprimeSangriaDinCheques :: atualizaArray :: " +
                            "totalSangrado.tamanho() - " + totais.tamanho());
        
        // Per entry, a matching key adds to valorDinheiro; otherwise the quantity and value add to
        // the cheque sums. Both cases add to the set total. Because valorInteiro is a running
        // count, quantidadeString after the loop holds the set's whole cheque count padded by
        // completeStringZERO to 3, or "000" if the count never went above zero.
        while(conjunto.hasMoreElements()){
            sangria = (TotalRecebimento)conjunto.nextElement();
            
            if(sangria != null){
                if(sangria.getFormaAssociada().equals(chave)){
                    valorDinheiro = valorDinheiro.add(sangria.getValor());                    
                    
                    totalSangrado = totalSangrado.add(sangria.getValor());

                } else {
                    
                    valorInteiro += sangria.getQuantidade();
                        if(valorInteiro > 0) {
                            quantidadeString = String.valueOf(valorInteiro);
                            quantidadeString = StringUtil.completeStringZERO(quantidadeString,3);
                        }
                    
                    quantidadeRetirada = quantidadeRetirada.add(new CSIBigDecimal(sangria.getQuantidade(), 0));
                    valorCheque = valorCheque.add(sangria.getValor());
                
                    totalSangrado = totalSangrado.add(sangria.getValor());
                
                }            
            }
            
        }
        
        ConjuntoCampo campos = dic.getConjuntoCampos();
        
        ConjuntoCampo itens = new ConjuntoCampo();
        
        // Array field that receives the per-set items; it must exist as a CampoArray, or the cast
        // throws.
        CampoArray cItens = (CampoArray)campos.getCampo("VET_GEN_PAGINAVEL_GRANDE");
        
        // Both overloads are called with the same data. The five-argument one builds the
        // dictionary item for the layout, and the six-argument one builds the plain lines for
        // reduced printing. Each returns nothing usable (null or an empty list) when neither
        // amount is positive.
        CampoComposto campoComposto = 
          atualizaItemSangria(inter, valorDinheiro, valorCheque, quantidadeString, MensagensPDV.getDescricao("LB_SAN_DIN_CHE"));
        
        ArrayList linhasDinheiroCheque = atualizaItemSangria(
                inter, valorDinheiro, valorCheque, quantidadeString,
                MensagensPDV.getDescricao("LB_SAN_DIN_CHE"),imp.getTamanhoMaximoLinhaTexto());
        
        if(linhasDinheiroCheque != null
                && !linhasDinheiroCheque.isEmpty()){
            // Section lines are appended in set order: the general set first, then CCB.
            linhasSangria.addAll(linhasDinheiroCheque);
        }

        if(campoComposto != null)
            itens.inclui(campoComposto);

        // Per-set counters and sums are reset before each following loop, while quantidadeString
        // keeps the general set's value for the final block.
        valorInteiro = 0;
        CSIBigDecimal quantidadeRetiradaCCB = CSIBigDecimal.ZERO;
        valorDinheiro         = CSIBigDecimal.ZERO;  
        valorCheque           = CSIBigDecimal.ZERO;
        
        // Same split as the general loop, applied to the CCB set, with its own quantity text and
        // total.
        while(conjuntoCCb.hasMoreElements()){
            sangria = (TotalRecebimento)conjuntoCCb.nextElement();
            
            if(sangria != null){
                if(sangria.getFormaAssociada().equals(chave)){
                    valorDinheiro = valorDinheiro.add(sangria.getValor());                    
                    
                    totalSangradoCCB = totalSangradoCCB.add(sangria.getValor());

                } else {
                    
                    valorInteiro += sangria.getQuantidade();
                        if(valorInteiro > 0) {
                            quantidadeStringCCB = String.valueOf(valorInteiro);
                            quantidadeStringCCB = StringUtil.completeStringZERO(quantidadeStringCCB,3);
                        }
                    
                    quantidadeRetiradaCCB = quantidadeRetiradaCCB.add(new CSIBigDecimal(sangria.getQuantidade(), 0));
                    valorCheque = valorCheque.add(sangria.getValor());
                
                    totalSangradoCCB = totalSangradoCCB.add(sangria.getValor());
                
                }            
            }
            
        }

        campoComposto = 
          atualizaItemSangria(inter, valorDinheiro, valorCheque, quantidadeStringCCB, MensagensPDV.getDescricao("LB_SAN_PAG_CONTAS"));
        
        ArrayList linhasPagamentoContas = atualizaItemSangria(inter, valorDinheiro, valorCheque,
                quantidadeStringCCB, MensagensPDV.getDescricao("LB_SAN_PAG_CONTAS"),
                imp.getTamanhoMaximoLinhaTexto());
        
        if(linhasPagamentoContas != null
                && !linhasPagamentoContas.isEmpty()){
            linhasSangria.addAll(linhasPagamentoContas);
        }

        if(campoComposto != null)
            itens.inclui(campoComposto);

        valorInteiro = 0;
        CSIBigDecimal quantidadeRetiradaFinivest = CSIBigDecimal.ZERO;
        valorDinheiro         = CSIBigDecimal.ZERO;  
        valorCheque           = CSIBigDecimal.ZERO;
        
        // Same split again for the third set, with its own quantity text and total.
        while(conjuntoFinivest.hasMoreElements()){
            sangria = (TotalRecebimento)conjuntoFinivest.nextElement();
            
            if(sangria != null){
                if(sangria.getFormaAssociada().equals(chave)){
                    valorDinheiro = valorDinheiro.add(sangria.getValor());                    
                    
                    totalSangradoFinivest = totalSangradoFinivest.add(sangria.getValor());

                } else {
                    
                    valorInteiro += sangria.getQuantidade();
                        if(valorInteiro > 0) {
                            quantidadeStringFinivest = String.valueOf(valorInteiro);
                            quantidadeStringFinivest = StringUtil.completeStringZERO(quantidadeStringFinivest,3);
                        }
                    
                    quantidadeRetiradaFinivest = quantidadeRetiradaFinivest.add(new CSIBigDecimal(sangria.getQuantidade(), 0));
                    valorCheque = valorCheque.add(sangria.getValor());
                
                    totalSangradoFinivest = totalSangradoFinivest.add(sangria.getValor());
                
                }            
            }
            
        }

        // The third set gets a dictionary item only; no text lines are produced for it, so the
        // reduced text block shows at most two sections.
        campoComposto = 
          atualizaItemSangria(inter, valorDinheiro, valorCheque, quantidadeStringFinivest, MensagensPDV.getDescricao("LB_SAN_PAG_CARTAO_PROPRIO"));
                
        if(campoComposto != null)
            itens.inclui(campoComposto);
        
        
        // itens holds at most three composites, in the order general, CCB, third, which is the
        // order the layout array prints them.
        cItens.setConjuntoDeCampos(itens);
                    
        // The grand total over the three sets is what processa compares with zero to decide
        // whether to print.
        totalSangrado = totalSangrado.add(totalSangradoCCB);
        
        totalSangrado = totalSangrado.add(totalSangradoFinivest);

        if(!totalSangrado.equals(CSIBigDecimal.ZERO)){
                    
            // Quantity over all three sets, masked with "ZZZ"; for example, counts 2, 1 and 0 give
            // 3. If the sum is not positive, quantidadeString keeps the general set's zero-padded
            // value.
            CSIBigDecimal valor = quantidadeRetirada;
                    
            valor = valor.add(quantidadeRetiradaCCB);
                    
            valor = valor.add(quantidadeRetiradaFinivest);

            if(valor.greater(CSIBigDecimal.ZERO)) {
                valorInteiro = valor.intValue();
                quantidadeString = String.valueOf(valorInteiro);
                quantidadeString = inter.numeroToString(quantidadeString, "ZZZ");
            }
            
            // A blank line, the total line and the quantity line follow the section lines;
            // processa then adds the separator and the NSU line.
            linhasSangria.add(StringUtil.completaString(" ", imp.getTamanhoMaximoLinhaTexto(), ' ', true));
            linhasSangria.add( StringUtil.justificarDoisCampos(
                MensagensPDV.getDescricao("LB_TOTAL_SANGRIA")
                        , inter.numeroToString(totalSangrado), imp.getTamanhoMaximoLinhaTexto()));
            linhasSangria.add( StringUtil.justificarDoisCampos(
                MensagensPDV.getDescricao("LB_SANGRIA_QUANTIDADE")
                        , quantidadeString, imp.getTamanhoMaximoLinhaTexto()));
            
            (( CampoCompleto )( 
                dic.getConjuntoCampos()
                    .getCampo("SANGRIA_QUANTIDADE")))
                    .setValorAtual(quantidadeString);
            
            
            // SANGRIA_TOTAL gets a leading space in front of the completaLinha result, unlike in
            // the detailed path.
            valor = totalSangrado; 
            
            (( CampoCompleto )( 
                dic.getConjuntoCampos()
                    .getCampo("SANGRIA_TOTAL")))
                        .setValorAtual(" " + completaLinha(inter.numeroToString(valor),13," "));
            
            
            
            // Store, PDV and status fields use the same fallbacks as the detailed path: a single
            // space for null values, and PDV61 or PDV60 for offline or online.
            String auxiliar = " ";
            String numLoja = conf.getCodigoLoja();
            if(numLoja != null)
                auxiliar = numLoja;
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("NUM_LOJA")))
                    .setValorAtual(auxiliar);
            auxiliar = " ";
            if(conf.getNumeroComponente() != null)
                auxiliar = conf.getNumeroComponente();
            else
                auxiliar = " ";
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("NUM_PDV")))
                    .setValorAtual(auxiliar);
            auxiliar = " ";
            if(status != null){
                if(status.isOffline())
                    auxiliar = MensagensPDV.getDescricao( "PDV61" );
                else
                    auxiliar = MensagensPDV.getDescricao( "PDV60" );
            }
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("STATUS_PDV")))
                    .setValorAtual(auxiliar);
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("NSU")))
                    .setValorAtual(valores[0]);
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("OPER")))
                    .setValorAtual(valores[1]);
            (( CampoCompleto )( 
                dic.getConjuntoCampos().getCampo("AUT")))
                    .setValorAtual(valores[2]);
        }
      return totalSangrado;  
    }
  
    /**
     * Builds a DADOS_GENERICOS composite of nine fields when at least one of the three amounts is
     * above zero; otherwise returns null. Odd-numbered fields carry the title and the amounts,
     * formatted through completaLinha to width 13. Even-numbered fields are included without a
     * value, presumably as layout spacers.
     */
    private CampoComposto atualizaItemSangriaDetalhado(ParametrosInternacionalizacao inter, CSIBigDecimal valorDinheiro,
            CSIBigDecimal valorCheque, CSIBigDecimal valorChequePre, CSIBigDecimal total, String titulo) {
        
        CampoComposto cComposto =  null;

        if(valorDinheiro.greater( CSIBigDecimal.ZERO)
        || valorCheque.greater( CSIBigDecimal.ZERO)
        || valorChequePre.greater( CSIBigDecimal.ZERO) ) {
        
            cComposto = new CampoComposto();
            cComposto.setNome( "DADOS_GENERICOS" );
            CampoCompleto campoGen1 = new CampoCompleto();
            campoGen1.setNome( "GENERICO_1" );
            campoGen1.setValorAtual( titulo );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen1 );
            
            CampoCompleto campoGen2 = new CampoCompleto();
            campoGen2.setNome( "GENERICO_2" );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen2 );
            
            CampoCompleto campoGen3 = new CampoCompleto();
            campoGen3.setNome( "GENERICO_3" );
            campoGen3.setValorAtual( completaLinha(inter.numeroToString(valorDinheiro),13," "));
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen3 );
            
            CampoCompleto campoGen4 = new CampoCompleto();
            campoGen4.setNome( "GENERICO_4" );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen4 );
            
            
            CampoCompleto campoGen5 = new CampoCompleto();
            campoGen5.setNome( "GENERICO_5" );
            campoGen5.setValorAtual( completaLinha(inter.numeroToString(valorCheque),13," "));
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen5 );
            
            CampoCompleto campoGen6 = new CampoCompleto();
            campoGen6.setNome( "GENERICO_6" );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen6 );

            CampoCompleto campoGen7 = new CampoCompleto();
            campoGen7.setNome( "GENERICO_7" );
            campoGen7.setValorAtual( completaLinha(inter.numeroToString(valorChequePre),13," "));
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen7 );
            
            CampoCompleto campoGen8 = new CampoCompleto();
            campoGen8.setNome( "GENERICO_8" );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen8 );
            
            CampoCompleto campoGen9 = new CampoCompleto();
            campoGen9.setNome( "GENERICO_9" );
            campoGen9.setValorAtual( completaLinha(inter.numeroToString(valorChequePre),13," "));
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen9 );
            
        } 
        
        return cComposto;
    }
    
    /**
     * Builds a DADOS_GENERICOS_GRANDE composite for one section when dinheiro or cheque is above
     * zero; otherwise returns null. The setNome values, not the variable names (which run one
     * lower), decide what the layout reads. GENERICO_1 holds the title, GENERICO_2 and GENERICO_4
     * the labels padded with dots to 22, GENERICO_3 and GENERICO_5 the amounts at width 13,
     * LB_QUANTIDADE has no value, and GENERICO_6 holds the count text.
     */
    private CampoComposto atualizaItemSangria(ParametrosInternacionalizacao inter, CSIBigDecimal valorDinheiro,
                                       CSIBigDecimal valorCheque, String quantidadeString, String titulo) {
                
        CampoComposto cComposto =  null;

        if(valorDinheiro.greater( CSIBigDecimal.ZERO)
        || valorCheque.greater( CSIBigDecimal.ZERO) ) {
        
            cComposto = new CampoComposto();
            cComposto.setNome( "DADOS_GENERICOS_GRANDE" );
            CampoCompleto campoGen0 = new CampoCompleto();
            campoGen0.setValorAtual( titulo );

            campoGen0.setNome( "GENERICO_1" );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen0 );
            
            CampoCompleto campoGen1 = new CampoCompleto();
            campoGen1.setValorAtual( completaLinha(MensagensPDV.getDescricao("LB_DIN"),22,"."));
            campoGen1.setNome( "GENERICO_2" );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen1 );
            
            CampoCompleto campoGen2 = new CampoCompleto();
            campoGen2.setNome( "GENERICO_3" );
            campoGen2.setValorAtual( completaLinha(inter.numeroToString(valorDinheiro),13," "));
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen2 );
            
            CampoCompleto campoGen3 = new CampoCompleto();
            campoGen3.setNome( "GENERICO_4" );
            campoGen3.setValorAtual( completaLinha(MensagensPDV.getDescricao("LB_CHE"),22,"."));
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen3 );
            
            
            CampoCompleto campoGen4 = new CampoCompleto();
            campoGen4.setNome( "GENERICO_5" );
            campoGen4.setValorAtual( completaLinha(inter.numeroToString(valorCheque),13," "));
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen4 );
            
            CampoCompleto campoGen5 = new CampoCompleto();
            campoGen5.setNome( "LB_QUANTIDADE" );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen5 );
                        
            CampoCompleto campoGen6 = new CampoCompleto();
            campoGen6.setNome( "GENERICO_6" );
            campoGen6.setValorAtual( quantidadeString );
            cComposto.getConjuntoCamposUnitarios().inclui( campoGen6 );
            
        } 
        
        return cComposto;
    }
    
    /**
     * Retorno uma lista com as linhas para impressao
     */
    private ArrayList atualizaItemSangria(ParametrosInternacionalizacao inter, 
            CSIBigDecimal valorDinheiro, CSIBigDecimal valorCheque, 
            String quantidadeString, String titulo, int tamanhoLinha) {
        
        // Returns an empty list rather than null when neither amount is above zero, so callers can
        // check isEmpty. Otherwise it returns four lines: the title, the dinheiro line, the cheque
        // line and the quantity line, each of the last three justified across tamanhoLinha.
        ArrayList linhasSangria = new ArrayList();

        if(valorDinheiro.greater( CSIBigDecimal.ZERO)
        || valorCheque.greater( CSIBigDecimal.ZERO) ) {
            
            linhasSangria.add(titulo);
            
            // The quantity label is centred in tamanhoLinha minus 3 before being justified with
            // the count; with a width of 40 it is centred in 37 columns.
            String quantidade = StringUtil.centraliza(MensagensPDV.getDescricao("LB_QUANTIDADE"), tamanhoLinha-3 );
            linhasSangria
                    .add( StringUtil
                            .justificarDoisCampos(
                                    MensagensPDV.getDescricao("LB_DIN")
                                    , inter.numeroToString(valorDinheiro), tamanhoLinha));
            linhasSangria
                    .add( StringUtil
                                .justificarDoisCampos(
                                        MensagensPDV.getDescricao("LB_CHE")
                                        , inter.numeroToString(valorCheque), tamanhoLinha));
            linhasSangria.add( StringUtil.justificarDoisCampos(quantidade, quantidadeString,tamanhoLinha) );
                                    
        } 
        
        return linhasSangria;
    }
}
