/*
 * Prints a cancellation receipt for a payment transaction on the point-of-sale terminal. processa
 * is the entry point. It checks the component and its CMOS manager, and it skips printing for an
 * item cancellation on the last member of a multiple-transaction group. It then loads the payment
 * information, the print layout, the store record and the payment transaction, fills the
 * dictionary fields and sends the layout to the printer. recuperaLayout, recuperaLoja and
 * recuperaTransacao leave their results in the fields layout, loja and transacaoPagamento, which
 * atualizaCampos and processa read later, so they must run first. Lookup errors go to
 * trataExcecaoMic, and the three loaders signal failure with a nonzero code that processa returns
 * unchanged.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosMultiplasTransacoes;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.Concessionaria;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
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

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * completaLinha and getNumeroTransacao are called below without a qualifier and are not defined
 * here, so they come from the MicImprimeSangria hierarchy.
 */
public class MicImpComprovanteCancelamento extends MicImprimeSangria {
    private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";

    private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";

    private Concessionaria concessionaria = null;
    
    private static final String ERRO_ACESSO_LAYOUT = "PDV159";

    private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

    /**
     * Loaded by recuperaLayout; processa sets its copy count and hands it to the printer, so it
     * must be loaded before printing.
     */
    private Layout layout;

    /**
     * Store record looked up by recuperaLoja with the configured store code; atualizaCabecalho
     * throws ExcecaoDadoInvalido while this is still null.
     */
    private Loja loja = null;

    private static final String VALOR_TOTAL = "VAL_TOTAL";

    /**
     * Key whose AcumuladoresNaoFiscais description names the non-fiscal accumulator the receipt
     * prints under; processa prints only if the CMOS lists that description among its valid
     * accumulators.
     */
    private static final String COMPROVANTES = "ANF03";

    /**
     * Message key shown on the operator display while the receipt is printing.
     */
    protected static final String MSG_AGUARDE = "ENOP19";

    protected static final String MSG_DESTAQUE_CUPOM = "PDV63";
    
    /**
     * Width to which completaLinha pads each account value, with spaces, before it goes into
     * VALOR_CONTA.
     */
    protected static final int LINHA_TIPO_VALOR = 15;
    
    /**
     * CGC, DT_EMISSAO, HR_EMISSAO, IE and LOJA are dictionary field names that atualizaCabecalho
     * fills for the receipt header.
     */
    private static final String CGC = "CGC_LOJA";

    private static final String CONCESSIONARIA_NAO_ENCONTRADO = "PDV217";

    private static final String DT_EMISSAO = "DT_EMISSAO";

    private static final String ERRO_ACESSO_CONCESSIONARIAS = "PDV159";

    private static final String ERRO_ACESSO_LOJAS = "PDV159";

    private static final String HR_EMISSAO = "HR_EMISSAO";

    private static final String IE = "INSCR_EST";

    private static final String LOJA = "LOJA";

    private static final String LOJA_NAO_ENCONTRADO = "PDV218";

    /**
     * Message key shown to the operator, who must acknowledge it, when the receipt accumulator is
     * missing from the CMOS list.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";
    
    /**
     * TiposLayout key; its description becomes the registry key of the cancellation layout.
     */
    private static final String LAYOUT_CANC_PGMT = "LAYOUT_CANC_PGMT";
       
    /**
     * Dictionary field that receives the CMOS transaction key as text.
     */
    private static final String NSU = "NSU";
    


    /**
     * Returns 0 when the receipt is printed or deliberately skipped. It returns 1 for cast,
     * dictionary, accumulator, layout, store and printer errors, and 2 when recuperaTransacao
     * fails. Each error path reports through trataExcecaoMic before returning, except where
     * recuperaTransacao returns 2 silently.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao macroOperacao) {
        int resultado = 0;
        // One copy; applied to the layout just before printing.
        int numeroVias = 1;
        ControladorPerifericos control = componente.getPerifericos();
        
        PDV pdv = null;
        // The cast is checked up front because the dictionary comes from the PDV and
        // atualizaCampos needs a PDV; any other component is reported with ERRO18 and ends with 1.
        try {
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,
                    "ERRO18");
            return 1;
        }
        GerenciadorImpressoraPDV imp = componente.getPerifericos()
                .getGerenciadorImpressora();
        GerenciadorCMOS cmos = null;
        // The multiple-transaction list and the keys below come from GerenciadorCMOS, so a CMOS of
        // another type stops the method with ERRO18.
        try {            
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,
                    "ERRO18");
            return 1;
        }
        
        
        // Both flags stay false unless the current key is found in a multiple-transaction group.
        boolean ultimaMultiplaTransacao = false;
        boolean pertenceMultiplaTransacao = false;
        
        CSIDebug.println("cmos.getListaMultiplasTransacoes() = " 
                + cmos.getListaMultiplasTransacoes());
        
        CSIDebug.println("cmos.getChave() = " + cmos.getChave());
                                
        // Without a group list or a current key, the search is skipped and the receipt is printed
        // as usual.
        if ((cmos.getListaMultiplasTransacoes() != null) && (cmos.getChave() != null)) {
        
            // Group lists hold transaction numbers as strings, so the key number is turned into
            // text; for example, key number 1234 is compared as "1234".
            String nsuTransacao = "" + cmos.getChave().getNumero();
        
	        // A match breaks out of both loops, so the first group that holds the number decides
	        // the flags.
	        outerloop:
	        for (int i = 0; i < cmos.getListaMultiplasTransacoes().size(); i++) {
	            DadosMultiplasTransacoes dadosMultiplasTransacoes = 
	                (DadosMultiplasTransacoes) cmos.getListaMultiplasTransacoes().get(i);
	            ArrayList nsuTransacoes = dadosMultiplasTransacoes.getTransacoes();
	            
	            for (int j = 0; j < nsuTransacoes.size(); j++) {
	                String nsuTemp = (String) nsuTransacoes.get(j);
	                if (nsuTransacao.equals(nsuTemp)) {
	                    pertenceMultiplaTransacao = true;
	                    // Only the final position in a group's list counts as last. With the list
	                    // ["10", "11", "12"], key 12 sets both flags, while key 11 sets only
	                    // pertenceMultiplaTransacao.
	                    if (j == (nsuTransacoes.size() - 1)) {
	                        ultimaMultiplaTransacao = true;
	                    }
	                    break outerloop;                    
	                }
	            }
	        }
        } 
                
        // Cancelamento de item na última transação de um conjunto múltiplo não imprime comprovante
        if ((ultimaMultiplaTransacao == true) && (pertenceMultiplaTransacao == true) 
                && (eventoTransicao.getIdEvento().equals("CANCELA_QUALQUER_ITEM"))) {
            // Ends as a success with nothing loaded from the registries and nothing printed.
            return 0;
        }

        Dicionario dic = pdv.getDicionario();
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();
        // Fetched before any step that can stop the method. A bank error yields null here;
        // atualizaCampos then leaves the account list alone and the total stays zero.
        ConjuntoInformacoesPagamento contas = getConjuntoInformacoesPagamento(
                componente, cmos);
        CSIBigDecimal valor = CSIBigDecimal.getZero();
        String nsu = "";
        
        // Without a transaction key, the NSU field is printed empty.
        if (cmos.getChaveTransacao() != null) {
            nsu = cmos.getChaveTransacao().toString();
        }
        
        // Layout, store and transaction are loaded in this order, and the first nonzero code is
        // returned as it is: 1 from the first two, 2 from the transaction lookup.
        resultado = recuperaLayout(componente, cmos.getTipoDeOperacao());
        if (resultado != 0) {
            return resultado;
        }
        resultado = recuperaLoja(componente);
        if (resultado != 0) {
            return resultado;
        }
        
        // Must be set before recuperaTransacao, which reads this field as its lookup key.
        chaveTransacaoPagamento = cmos.getChave();  
        
        resultado = recuperaTransacao(componente);
        if (resultado != 0) {
            return resultado;
        }
        
        try {
            // The coupon number of the payment transaction loaded by recuperaTransacao becomes the
            // NSU_PDV field text.
            String nsuTransPagamento = "" + transacaoPagamento.getNumeroCupom();  
            
            // The returned sum of all account values is the value later passed to the printer.
            valor = atualizaCampos(dic, (PDV) componente, inter, 
                    contas, nsu, nsuTransPagamento);
            
        } catch (ExcecaoCampoNaoEncontrado e) {
            // Missing fields, invalid data and missing objects map to ERRO18; a non-local failure
            // maps to ERRO12 and is reported as a product-bank access error.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado",
                    e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO18");
            return 1;

        } catch (ExcecaoDadoInvalido e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO18");
            return 1;

        } catch (ExcecaoObjetoInexistente e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                    e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO18");
            return 1;

        } catch (ExcecaoNaoLocal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO12");
            return 1;
        }


        // Description of the receipt accumulator, compared with the CMOS list and then passed to
        // the printer.
        String ANF = AcumuladoresNaoFiscais.getDescricao(COMPROVANTES);

        // Fixed printer flags: the receipt is not tied to a previous sale, and it is the last
        // receipt.
        boolean pagtoRelativoAVendaAnterior = false;
        boolean ultimoComprovante = true;
        // Accumulator names the CMOS reports as valid; validaANF treats a null list as not found.
        String[] anfs = cmos.getAcumuladoresValidos();

        // If the accumulator is not among the CMOS entries, the error is reported, the operator
        // must acknowledge a message, and 1 is returned.
        if (!validaANF(ANF, anfs)) {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
                    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                // Waits for the operator to respond. A display or keyboard failure is reported
                // with ERRO9, and 1 is returned in either case.
                control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),
                        "", "");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                        e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm,
                        "ERRO9");
            }
            return 1;

        }
        try {
            // Set on the shared layout object just before use, so each print asks for one copy.
            layout.setNumeroVias(numeroVias);

            // The operator display is cleared and shows the wait message before the printer call,
            // which can take time.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE),
                    "");
            CSIDebug.println("MicImpComprovanteCancelamento:: processa - IMPRIME");
            // Text for the payment form, taken from the general parameter COMPROVANTE and passed
            // to the printer.
            String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
            // Prints the layout with the filled dictionary, the account total and the accumulator
            // description.
            imp
                    .imprimeLinhasComprovante(layout, dic, pagtoRelativoAVendaAnterior,
                            ultimoComprovante, valor, formaUsada, ANF);
            CSIDebug.println("MicImpComprovanteCancelamento:: processa - IMPRIMIU");
        } catch (ExcecaoCampoNaoEncontrado e) {
            // Field errors during printing map to ERRO18; peripheral failures map to ERRO10. Both
            // end with 1.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado",
                    e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO18");
            return 1;

        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
                    e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()}, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                    "ERRO10");
            return 1;
        }
        // Always 0 here, because every earlier nonzero result returned directly.
        return resultado;
    }
    

    /**
     * Fills the header from loja and stamps the emission date and time. atualizaCampos calls it
     * first, so a missing store stops the fill before any account is added.
     */
    private final void atualizaCabecalho(ConjuntoCampo campos,
            ParametrosInternacionalizacao inter)
            throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido,
            ExcecaoObjetoInexistente {
        if (loja != null) {
            // A store without a name prints as two spaces.
            if (loja.getNome() != null) {
                ((CampoCompleto) campos.getCampo(LOJA)).setValorAtual(loja.getNome());
            } else {
                ((CampoCompleto) campos.getCampo(LOJA)).setValorAtual("  ");
            }
            // A missing or empty tax id falls back to a fixed string of zeros; the state
            // registration check below does the same with its own length.
            if ((loja.getCGC() != null) && !loja.getCGC().toString().equals("")){
                ((CampoCompleto) campos.getCampo(CGC))
                        .setValorAtual(loja.getCGC().toString());
            } else {
                ((CampoCompleto) campos.getCampo(CGC))
                        .setValorAtual("00000000000000");
            }
            if ((loja.getInscricaoEstadual() != null) && !loja.getInscricaoEstadual().equals("")) {

                ((CampoCompleto) campos.getCampo(IE))
                        .setValorAtual(loja.getInscricaoEstadual());
            } else {
                ((CampoCompleto) campos.getCampo(IE)).setValorAtual("000000000");
            }
            // One Data instance feeds both the date field and the hour field, each formatted by
            // the internationalization parameters.
            Data dataEmissao = new Data();
            ((CampoCompleto) campos.getCampo(DT_EMISSAO))
                    .setValorAtual(inter.dataToString(dataEmissao));
            ((CampoCompleto) campos.getCampo(HR_EMISSAO))
                    .setValorAtual(inter.horaToString(dataEmissao.getHora()));
        } else {
            // A null store, for example after recuperaLoja found none, throws ExcecaoDadoInvalido,
            // which processa reports with ERRO18.
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Looks up the cancellation layout in a product-bank transaction and stores it in layout.
     * Returns 0, or 1 after reporting the error through trataExcecaoMic.
     */
    private final int recuperaLayout(Componente componente, String tipoOperacao) {
        CSIDebug.println("MicImpComprovanteCancelamento:: recuperaLayout - INICIO");
        ChaveString chaveLayout = null;
        CADBancoProdutos cadLayout;
        // If the registry cannot be obtained, the method reports ERRO12 and returns 1 before any
        // transaction is open, so there is nothing to roll back.
        try {
            cadLayout = componente.getConcentradorCadastros()
                    .getCadastroBancoProdutos();
        } catch (ExcecaoLocal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        try {
            // The layout lookup runs between this begin and the commit below.
            cadLayout.beginTransaction(6);
            try {
                // The registry key is the TiposLayout description of LAYOUT_CANC_PGMT.
                chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_CANC_PGMT));
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
            try {
                layout = componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
            } catch (ExcecaoCADFatal e) {
                // Rollback errors are swallowed here and below so that the lookup error is the one
                // reported.
                try {
                    cadLayout.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    cadLayout.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                // A layout that is not found is reported with LAYOUT_NAO_ENCONTRADO as its code.
                componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
            }
            // Commit failures and begin failures fall into the handlers below, which roll back,
            // report ERRO12 and return 1.
            cadLayout.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                cadLayout.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadLayout.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        CSIDebug.println("MicImpComprovanteCancelamento:: recuperaLayout - FIM");
        return 0;
    }

    /**
     * Looks up the record of the configured store in a store-bank transaction and stores it in
     * loja. Returns 0, or 1 after reporting ERRO17 for access errors.
     */
    private final int recuperaLoja(Componente componente) {
        CADBancoLojas cadLoja = null;
        ChaveString chaveLoja = null;
        try {
            cadLoja = componente.getConcentradorCadastros()
                    .getCadastroBancoLojas();
        } catch (ExcecaoLocal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }
        try {
            cadLoja.beginTransaction(6);
            // The key is the store code from this component's configuration, the same code
            // attached to every error report.
            chaveLoja = new ChaveString(componente.getConfiguracao()
                    .getCodigoLoja());

            try {
                loja = componente.getConcentradorCadastros()
                        .getCadastroLoja().busca(chaveLoja);
            } catch (ExcecaoCADFatal e) {
                // The rollback error is swallowed so that the fatal lookup error is the one
                // reported.
                try {
                    cadLoja.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos" , e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                return 1;
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    cadLoja.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                // A store that is not found is reported with LOJA_NAO_ENCONTRADO as its code.
                componente.trataExcecaoMic(transacaoErro, LOJA_NAO_ENCONTRADO);
            }
            // Begin and commit failures go to the handlers below, which roll back, report ERRO17
            // and return 1.
            cadLoja.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                cadLoja.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadLoja.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }
        return 0;
    }

    /**
     * Returns true only when anf equals an entry of anfs, with a case-sensitive comparison. A null
     * value on either side gives false, and so does an empty array.
     */
    private final boolean validaANF(String anf, String[] anfs) {
        boolean isValido = false;

        CSIDebug.println(getClass().getName()
                + " :: validaANF :: acumulador = " + anf);
        if (anf == null || anfs == null) {
            return isValido;
        }
        for (int i = 0; i < anfs.length; i++) {
            CSIDebug.println(getClass().getName()
                    + " :: validaANF :: acumulador valido = " + anfs[i]);
            // The first match ends the scan; duplicates in anfs change nothing.
            if (anf.equals(anfs[i])) {
                isValido = true;
                break;
            }
        }
        return isValido;
    }
    
    /**
     * Reads the payment transaction for the CMOS key from the transaction log and returns its
     * payment information. On a bank error it reports ERRO13 and returns null. recuperaTransacao
     * later loads the same key again.
     */
    private ConjuntoInformacoesPagamento getConjuntoInformacoesPagamento(
            Componente componente, GerenciadorCMOS cmos) {
        ConjuntoInformacoesPagamento infoPagamento = null;
        ConcentradorCadastrosComponente conc = componente
                .getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        TransacaoPagamento trans = null;
        try {
            cadBanco = conc.getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            TLog tlog = conc.getCadastroTransacoes();
            // The record is cast to TransacaoPagamento, so the CMOS key must name a payment
            // transaction.
            trans = (TransacaoPagamento) tlog.busca(cmos.getChave());
            infoPagamento = trans.getInfoPagamentos();
            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                // Catching Exception also covers the NullPointerException raised when cadBanco is
                // still null because obtaining the registry failed.
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            // The report wraps a new ExcecaoObjetoInvalido instead of the caught exception, and
            // the transaction number comes from the inherited getNumeroTransacao.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
        }
        return infoPagamento;
    }

    /**
     * Lookup key for recuperaTransacao; processa copies it from the CMOS key just before the call.
     */
    private ChaveTransacao chaveTransacaoPagamento = null;

    private static final String ERRO_ACESSO_TRANSACOES = "PDV168";

    /**
     * Set by recuperaTransacao; processa reads its coupon number for the NSU_PDV field.
     */
    private TransacaoPagamento transacaoPagamento = null;

    /**
     * Message key used both as the reported error text and as the operator display text when the
     * transaction is missing.
     */
    private static final String TRANSACOES_NAO_ENCONTRADAS = "PDV227";



    /**
     * Fills the receipt dictionary in this order: header, then one CONTA entry for each payment in
     * contas, then NSU and NSU_PDV. It returns the sum of the listed values; for example, payments
     * of 10.00 and 25.50 return 35.50.
     */
    private final CSIBigDecimal atualizaCampos(Dicionario dic, PDV pdv,
            ParametrosInternacionalizacao inter,
            ConjuntoInformacoesPagamento contas,
            String nsu, String nsuTransPagamento) throws ExcecaoCampoNaoEncontrado,
            ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();

        ConjuntoCampo campos = dic.getConjuntoCampos();
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();

        CSIBigDecimal valor = CSIBigDecimal.getZero();
        // The header is filled first, so a missing store throws before any account field is
        // touched.
        atualizaCabecalho(campos, inter);

                     
        // With null contas, the CONTAS array is not replaced and the method returns zero.
        if (contas != null) {
            CSIDebug.println("MicImpComprovanteCancelamento :: ConjuntoInformacoesPagamento != null");
            CampoArray cItensContas = (CampoArray) campos.getCampo("CONTAS");

            // A fresh set is built and then attached as a whole, so entries from an earlier
            // receipt do not carry over.
            ConjuntoCampo itensContas = new ConjuntoCampo();

            Enumeration infoContas = contas.elementos();
            InformacoesPagamento infoConta = null;
            while (infoContas.hasMoreElements()) {
                infoConta = (InformacoesPagamento) infoContas.nextElement();
                // Null entries are skipped: they are neither listed nor added to the total.
                if (infoConta != null) {

                    CampoComposto cComposto = new CampoComposto();
                    cComposto.setNome("CONTA");

                    CampoCompleto campoNumDoc = new CampoCompleto();
                    campoNumDoc.setValorAtual(infoConta.getNumeroDoc());
                    campoNumDoc.setNome("NUM_DOCUMENTO");
                    // For payment type 5, the document number here and the document type below are
                    // blanked to a single space, but the value is still listed and added to the
                    // total.
                    if (infoConta.getTipoPagamento() == 5) {
                        campoNumDoc.setValorAtual(" ");
                    }
                    cComposto.getConjuntoCamposUnitarios().inclui(campoNumDoc);

                    CampoCompleto campoTipoDoc = new CampoCompleto();
                    campoTipoDoc.setNome("TIPO_DOCUMENTO");
                    // Every other payment type shows the PDV224 message text as its document type.
                    campoTipoDoc.setValorAtual(MensagensPDV
                            .getDescricao("PDV224"));
                    if (infoConta.getTipoPagamento() == 5) {
                        campoTipoDoc.setValorAtual(" ");
                    }
                    cComposto.getConjuntoCamposUnitarios().inclui(campoTipoDoc);

                    // valor holds only the current payment; the running sum is kept in
                    // totalRecebido.
                    valor = infoConta.getValorPagamento();
                    totalRecebido = totalRecebido.add(valor);
                    CSIDebug.println("MicImpComprovanteCancelamento :: atualizaCampos - valor:"
                            + totalRecebido + " NumeroDoc="
                            + infoConta.getNumeroDoc() + " ValorDoc=" + valor + " nsuTransPagamento = " + nsuTransPagamento);

                    CampoCompleto campoValorConta = new CampoCompleto();
                    // The value is formatted by the internationalization parameters, then padded
                    // with spaces by completaLinha to LINHA_TIPO_VALOR, which is 15.
                    campoValorConta.setValorAtual(completaLinha(inter
                            .numeroToString(valor), LINHA_TIPO_VALOR, " "));
                    
                    campoValorConta.setNome("VALOR_CONTA");
                    cComposto.getConjuntoCamposUnitarios().inclui(
                            campoValorConta);

                    itensContas.inclui(cComposto);

                }
            }
            // The new set replaces the contents of the CONTAS array field.
            cItensContas.setConjuntoDeCampos(itensContas);
        }
        
        ((CampoCompleto)(dic.getConjuntoCampos()).getCampo(NSU)).setValorAtual(nsu);
        
        ((CampoCompleto)(dic.getConjuntoCampos()).getCampo("NSU_PDV")).setValorAtual(nsuTransPagamento);
        
        // The total is returned, not the last value, and processa passes it to the printer.
        return totalRecebido;
    }

    /**
     * Loads transacaoPagamento with chaveTransacaoPagamento in a transaction-bank transaction.
     * Returns 2 when a lookup step fails and 0 otherwise; ERRO13 marks access errors.
     */
    private final int recuperaTransacao(Componente componente) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
                .getCmos();

        ControladorPerifericos control = componente.getPerifericos();
        CADBancoTransacoes cadTransacoes = null;
        // If the registry cannot be obtained, the method reports ERRO13 and returns 2 before any
        // transaction is open.
        try {
            cadTransacoes = componente.getConcentradorCadastros()
                    .getCadastroBancoTransacoes();
        } catch (ExcecaoLocal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }

        try {
            cadTransacoes.beginTransaction(6);
            try {
                CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - vai buscar");
                // The cast can throw ClassCastException, which the outer handler catches.
                transacaoPagamento = (TransacaoPagamento) componente
                        .getConcentradorCadastros().getCadastroTransacoes()
                        .busca(chaveTransacaoPagamento);
                CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - buscou");
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    cadTransacoes.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                // A missing transaction is reported with the PDV227 description as its text and
                // TRANSACOES_NAO_ENCONTRADAS as its code.
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(MensagensPDV
                        .getDescricao(TRANSACOES_NAO_ENCONTRADAS), e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente
                        .trataExcecaoMic(transacaoErro, TRANSACOES_NAO_ENCONTRADAS);
                return 2;
            } catch (ExcecaoCADFatal e) {
                try {
                    cadTransacoes.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações" , e,
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());

                // A fatal lookup error is reported with the description of ERRO_ACESSO_TRANSACOES
                // as its code.
                componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
                return 2;
            }
            // Begin and commit failures go to the handlers below, which roll back, report ERRO13
            // and return 2.
            cadTransacoes.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                cadTransacoes.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações" , e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadTransacoes.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        } catch (ClassCastException e) {
            // A stored record that is not a TransacaoPagamento is rolled back and returns 2
            // without any error report.
            try {
                cadTransacoes.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            return 2;
        }
        // A lookup that returns null without throwing shows the not-found message on the operator
        // display. The method still returns 0 unless the display fails; in that case it reports
        // ERRO10 and returns 2.
        if (transacaoPagamento == null) {
            CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio");
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV
                        .getDescricao(TRANSACOES_NAO_ENCONTRADAS), "");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
                        e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO10");
                return 2;
            }
        }
        return 0;
    }
}
