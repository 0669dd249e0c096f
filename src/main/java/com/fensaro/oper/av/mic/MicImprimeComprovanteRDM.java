/*
 * Prints the RDM receipt for the order held by the AV's CMOS manager, either as a PDF report or on
 * the fiscal printer. processa loads a print layout, fills the shared Dicionario fields from the
 * order and from computed values (NSU, operator, authorizer, padded coupon/store/PDV numbers,
 * MAC), then branches on the GERA_RDM_PDF parameter. The PDF branch loads the Loja into an
 * instance field through recuperaLoja, builds header and body row lists with getCabecalho and
 * getCorpo, merges them into an XML template in geraStyleSheet and writes and opens the file in
 * printPDF. The fiscal branch checks that the ANF is valid and then drives
 * GerenciadorImpressoraPDV. The valores array built once in processa is read by index in both
 * branches, and the loja field must be set before getCabecalho runs.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.SetorTelefone;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoRDM;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

import inetsoft.report.PDFPrinter;
import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Macro-operation step that prints the RDM receipt; processa returns 2 after reporting any error
 * through trataExcecaoMic, 0 on success, and 1 only when PDF generation fails and the operator
 * confirms at the prompt.
 */
public class MicImprimeComprovanteRDM extends MicImpressaoRelatorio{

    /**
     * Names of layout components and dictionary fields; atualizaCamposGerais and
     * atualizaCamposItens look each name up in the layout's component set and, if it is present,
     * in the dictionary.
     */
    protected static final  String  ANF_NAO_INCLUIDO    = "ANF_NAO_INCLUIDO";
    protected static final  String  CGC_LOJA        = "CGC_LOJA";
    protected static final  String  CPF_CNPJ_CLIENTE    = "CPF_CNPJ_CLIENTE";
    protected static final  String  DATA_PEDIDO     = "DATA_PEDIDO";
    protected static final  String  HORA_PEDIDO     = "HORA_PEDIDO";
    protected static final  String  INSCR_EST       = "INSCR_EST";
    protected static final  String  NOME_CLIENTE        = "NOME_CLIENTE";
    protected static final  String  NUMERO_PEDIDO       = "NUMERO_PEDIDO";
    protected static final  String  VENDEDOR_PEDIDO     = "VENDEDOR_PEDIDO";
    protected static final  String  ESPACO          = " ";
    protected static final  String  UNDERSCORE      = "_";
    protected static final  String  CODIGO = "CODIGO";
    protected static final  String  DESCONTO = "DESCONTO";
    protected static final  String  DESCRICAO = "DESCRICAO";
    protected static final  String  MERCADORIAS = "MERCADORIAS";
    protected static final  String  NUM_MAC = "NUM_MAC";
    protected static final  String  QTDE = "QTDE";
    protected static final  String  TOTAL_PEDIDO = "TOTAL_PEDIDO";
    protected static final  String  VALOR_TOTAL = "VALOR_TOTAL";
    protected static final  String  VALOR_UNITARIO = "VALOR_UNITARIO";
    /**
     * Fields for the coupon, store and PDV of this receipt; they are filled from valores[3],
     * valores[4] and valores[5].
     */
    protected static final String NUM_CUPOM = "NUM_CUPOM";
    protected static final String NUM_LOJA = "NUM_LOJA";
    protected static final String NUM_PDV = "NUM_PDV";

    /**
     * Fields for the original sale: its date and its transaction number, both taken from the
     * PedidoRDM's ChaveTransacaoVenda.
     */
    protected static final String DATA_VENDA = "DATA_VENDA";
    protected static final String NSU_PDV = "NSU_PDV";

    /**
     * Coupon number and PDV code of the original sale, padded to 6 and 4 digits with '0' before
     * they are stored.
     */
    protected static final String NUM_CUPOM_ORIG = "NUM_CUPOM_ORIG";
    protected static final String NUM_PDV_ORIG = "NUM_PDV_ORIG";

    /**
     * Message keys passed to trataExcecaoMic when recuperaLoja fails to read the store.
     */
    private static final String ERRO_BD_LOJAS = "ERRO_BD_LOJAS";
    private static final String ERRO_LOJA_INEXISTENTE = "ERRO_LOJA_INEXISTENTE";


    /**
     * Runs in this fixed order: resolve peripherals, load the layout, fill the dictionary, then
     * print by PDF or on the fiscal printer. Each failure is wrapped in a Transacao error, handed
     * to trataExcecaoMic and answered with 2. The only exception is a PDF generation failure:
     * there the operator's answer to a confirmation prompt picks 1 or 0.
     */
    @Override
    public int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) {
        // The CMOS and printer managers are fetched inside the try below so that a control without
        // an AV CMOS manager becomes a handled ClassCastException and does not fail the whole
        // step.
        GerenciadorCMOSAv cmos          = null;
        GerenciadorImpressoraPDV imp        = null;
        ConcentradorCadastrosComponente concentrador    = componente.getConcentradorCadastros();
        ControladorPerifericos control          = componente.getPerifericos();
        ParametrosInternacionalizacao inter         = componente.getConfiguracao().getParametroInternacionalizacao();
        /**-----------------------------------------------------------------*/
        try{
            // The cast requires the peripheral controller to hold a GerenciadorCMOSAv; the order
            // and the list of valid accumulators are read from it later.
            cmos = (GerenciadorCMOSAv)control.getCmos();
            imp = control.getGerenciadorImpressora();
        }catch(ClassCastException e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            // Nothing has been printed yet, so returning here leaves no receipt half-open on the
            // printer.
            return 2;
        }
        /**-----------------------------------------------------------------*/
        Layout layout;
        // The layout lookup runs inside a transaction on the products database; both exception
        // branches try a rollback first and ignore a failing rollback, so that the original error
        // is still reported.
        try{
            CADBancoProdutos cad =
                concentrador.getCadastroBancoProdutos();
            // The lookup must sit between begin and commit; if the catch blocks below did not roll
            // it back, the transaction would stay open.
            cad.beginTransaction(6);
            // The layout is read under a fixed key; its component set decides which dictionary
            // fields get filled below.
            layout = (Layout)concentrador.getCadastroLayout().busca(new ChaveString("024"));
            cad.commitTransaction();
        }catch(ExcecaoLocal e){
            try{
                // A failing rollback is swallowed so that the original ExcecaoLocal is the one
                // passed on to trataExcecaoMic.
                concentrador.getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoCAD f){}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de produtos",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO12");
            return 2;
        }catch(ExcecaoNaoLocal e){
            try{
                concentrador.getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoCAD f){}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de produtos",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO12");
            return 2;
        }
        // valorComprovante is captured now and later passed to imprimeLinhasComprovante, while
        // abreComprovante reads getTotalPedido again itself.
        Dicionario dic = null;
        PedidoVenda pedido          = cmos.getPedido();
        CSIBigDecimal valorComprovante  = pedido.getTotalPedido();

        // mac and valores are declared outside the try because both output branches below use them
        // after the dictionary has been filled.
        AV av = null;
        int mac;
        String[] valores;
        /**-----------------------------------------------------------------*/
        try{
            // Casting the component to AV throws ClassCastException for any other Componente
            // subtype; the matching catch below turns that into ERRO_DADO_INVALIDO.
            av                          = (AV)componente;
            dic                         = av.getDicionario();
            ConfComponente conf         = componente.getConfiguracao();
            // The result of getLoja is not kept; the store used in the PDF header is loaded
            // separately by recuperaLoja.
            conf.getLoja();
            ConjuntoComponentesLayout comps = layout.getComponentes();

            // The coupon number is derived from the printer's current coupon reading; it feeds the
            // MAC, NUM_CUPOM and the redemption row of the PDF.
            int numCupom = av.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + 2;
            String numComponente                    = av.getConfiguracao().getNumeroComponente();

            String numLoja  = av.getConfiguracao().getCodigoLoja();

            // The MAC ties together the movement date, the store, the component, the derived
            // coupon number and the order total, so changing any of these inputs changes the
            // printed MAC.
            mac = GeradorMAC.geraMAC(av.getDataMovimento(), numLoja ,numComponente,numCupom, pedido.getTotalPedido());
            // The NSU comes from the CMOS transaction counter and ends up as valores[0], which
            // fills the NSU field and the PDF's redemption NSU.
            int nsu = cmos.getNumeroTransacao();
            String operador = pedido.getOperador().toString();
            // The authorizer defaults to the operator and is replaced only when the order carries
            // at least one authorization; only the first authorization is used.
            String autorizador = operador;
            // The cast requires the order to be a PedidoVendaComAutorizacao; any other type throws
            // ClassCastException, which the catch below handles.
            CSIVector autorizacoes=((PedidoVendaComAutorizacao)pedido).getVetorParametrosAutorizacao();
            if(autorizacoes!= null && autorizacoes.size() >0){
                ParametrosAutorizacao autorizacao = (ParametrosAutorizacao)autorizacoes.elementAt(0);
                autorizador = autorizacao.getUsuario().toString();
            }

            // Fixed index layout read elsewhere: 0 NSU, 1 operator, 2 authorizer, 3 coupon padded
            // to 6 with '0', 4 store code padded to 4, 5 component number padded to 4.
            // atualizaCamposGerais reads all six and getCorpo reads 0, 3 and 5, so reordering
            // breaks both.
            valores = new String[]{String.valueOf(nsu), operador, autorizador,
                             StringUtil.completaString((""+numCupom), 6, '0', true),
                             StringUtil.completaString(numLoja,4,'0',true),
                             StringUtil.completaString(numComponente,4,'0',true)};

            // General fields have to be filled before printing because both imprimeCupomTexto and
            // imprimeLinhasComprovante read their values from the same dictionary.
            atualizaCamposGerais(comps,dic,conf,av, mac,valores);
            // Fills the MERCADORIAS array and TOTAL_PEDIDO; the QTDE formatting changes inter's
            // number mask for a moment and restores it.
            atualizaCamposItens(comps,dic,conf,pedido,av,inter);
        }catch(ExcecaoCampoNaoEncontrado e){
            // A field listed in the layout but missing from the dictionary ends here, and so do
            // the NSU, OPER or AUT fields, which are filled without first checking the layout.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Campo do dicionário não encontrado",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] {this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            return 2;
        }catch(ClassCastException e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            return 2;
        }catch(ExcecaoNaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            return 2;
        }catch(ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Dado inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            return 2;
        }
        // Boolean.valueOf yields true only for the text "true", ignoring case, so a missing or
        // different value selects the fiscal printer branch.
        boolean utilizaImpressaoPDF = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("GERA_RDM_PDF")).booleanValue();
        if(utilizaImpressaoPDF){
            try{
                // Both paths are used as plain prefixes: the template is read from pathTemplate
                // plus "relatorioRDM.xml" and the PDF is written to pathReport plus
                // "relatorioRDM.pdf", so each must end with a separator.
                String pathTemplate = ParametrosGeraisPDV.getDescricao("PATH_TEMPLATE");
                String pathReport = ParametrosGeraisPDV.getDescricao("PATH_REPORT");
                // The store must be loaded into the loja field before geraRelatorio, because
                // getCabecalho reads its code and trade name.
                int retorno = recuperaLoja(componente);
                // The extra null check covers the case where recuperaLoja reports a missing store
                // but still returns 0; the report is then skipped without an error.
                if (retorno == 0 && loja != null) {
                    geraRelatorio(pathTemplate, pathReport, "relatorioRDM", pedido, inter, valores, mac);
                }
            } catch (ExcecaoP2k e1) {
                    // Any ExcecaoP2k raised while generating the report shows an error message,
                    // then asks the operator for confirmation; that answer alone decides between 1
                    // and 0.
                    CSIMessageManager telaMensagem = av.getMessageManager();
                    MensagensAV mensagens = new MensagensAV();
                    telaMensagem.mostraMensagem(
                                                mensagens.getMsg("ERRO_GERACAO_RELATORIO", ""),
                                                mensagens.getMsg("TIT_MSG_ERRO", "")
                    );

                    if(av.confirmaOperacao("CONFIRMACAO_GERACAO_RELATORIO")){
                        return 1;
                    }else{
                        return 0;
                    }
            }
        }else{
            // impressao do comprovante na impressora fiscal (c/ ANF)
            String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
            // The accumulators that the fiscal printer accepts are read from CMOS; the receipt can
            // use ANF05 only if it is among them.
            String[] anfs = cmos.getAcumuladoresValidos();
            // Rejected before any printer call, so a missing ANF never opens a non-fiscal receipt.
            if(!validaANF(ANF, anfs)){
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                    "ANF nao incluido na impressora",
                    new ExcecaoDadoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] {this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            // Default of 200 lines; it is kept when the parameter is missing or not numeric,
            // because Integer.parseInt throws NumberFormatException for null as well as for bad
            // text.
            int numMaximoLinhas = 200;
            try{
                numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
            }catch(NumberFormatException e){}

            try{
                // formaUsada is passed both to abreComprovante and to imprimeLinhasComprovante, so
                // the open and the body use the same form.
                String formaUsada =
                        ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                // Each item is counted as two lines. For example, with the default limit 101 items
                // give 202 > 200 and the text coupon is used, while 100 items give exactly 200 and
                // still use the receipt sequence.
                if((pedido.getItensProduto().tamanho()* 2) > numMaximoLinhas){
                    // The text coupon path takes only the layout and dictionary, with no ANF or
                    // total.
                    imp.imprimeCupomTexto(layout,dic);
                }else{
                    // The open, body and finalize calls must run in this order with matching
                    // flags; skipping finalizaComprovante would leave the receipt open on the
                    // printer.
                    imp.abreComprovante(false, true,pedido.getTotalPedido(),formaUsada,ANF);
                    imp.imprimeLinhasComprovante(layout, dic,false, true,valorComprovante,formaUsada,ANF);
                    imp.finalizaComprovante(false, true);
                }

            }catch(ExcecaoCampoNaoEncontrado e){
                TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao(
                "Campo do dicionário não encontrado",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm,"ERRO_DADO_INVALIDO");
                return 2;
            }catch(ExcecaoP2k e){
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido na Impressora Fiscal",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm,"ERRO_IMPR_COMPROVANTE");
                return 2;
            }
        }
        // Both successful output paths end here with 0; the PDF path also reaches here when the
        // store could not be loaded and no report was made.
        return 0;
    }

    /**
     * Returns true only when anf is not null and equals an entry of anfs; a null argument or an
     * empty array gives false.
     */
    protected final boolean validaANF(String anf, String[] anfs){
        boolean isValido = false;
        if(anf!= null && anfs!=null){
            for(int i=0;i<anfs.length;i++){
                if(anf.equals(anfs[i])){
                    isValido = true;
                    break;
                }
            }
        }
        return isValido;
    }

    /**
     * Writes header-level values into the dictionary. Each optional field is set only when its
     * name is in the layout's component set, while NSU, OPER and AUT are always set. The order is
     * read again from CMOS and cast to PedidoRDM, so any other order type throws
     * ClassCastException in processa's try.
     */
    protected final void atualizaCamposGerais(
        ConjuntoComponentesLayout comps,
        Dicionario dic, ConfComponente conf,
        AV av, int mac,String[] valores)
        throws ExcecaoCampoNaoEncontrado{
        PedidoRDM pedido =
            (PedidoRDM)((GerenciadorCMOSAv)av.getPerifericos().getCmos()).getPedido();
        // The ChaveTransacaoVenda identifies the original sale; its PDV code, date and number fill
        // the *_ORIG, DATA_VENDA and NSU_PDV fields.
        ChaveTransacao chaveTransacaoVenda = pedido.getChaveTransacaoVenda();
        int numeroCupom = pedido.getNumeroCupom();

        // The original coupon number is padded to 6 digits with '0', the same width used for this
        // receipt's coupon in valores[3].
        if(comps.consulta(new ChaveString(NUM_CUPOM_ORIG))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_CUPOM_ORIG)).setValorAtual(
                StringUtil.completaString(""+ numeroCupom, 6, '0', true));
        }
        if(comps.consulta(new ChaveString(NUM_PDV_ORIG))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_PDV_ORIG)).setValorAtual(
                StringUtil.completaString(chaveTransacaoVenda.getCodigoPdv(), 4, '0', true));
        }
        // Dates are rendered by the component's internationalization parameters, so their format
        // follows its configuration rather than a fixed pattern here.
        if(comps.consulta(new ChaveString(DATA_VENDA))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(DATA_VENDA)).setValorAtual(
                conf.getParametroInternacionalizacao().dataToString(chaveTransacaoVenda.getData()));
        }
        if(comps.consulta(new ChaveString(NSU_PDV))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NSU_PDV)).setValorAtual(
                        ""+ chaveTransacaoVenda.getNumero() + "");
        }

        // valores[3], [4] and [5] are already padded in processa and are stored as they are.
        if(comps.consulta(new ChaveString(NUM_CUPOM))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_CUPOM)).setValorAtual(valores[3]);
        }
        if(comps.consulta(new ChaveString(NUM_LOJA))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_LOJA)).setValorAtual(valores[4]);
        }
        if(comps.consulta(new ChaveString(NUM_PDV))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_PDV)).setValorAtual(valores[5]);
        }

        // The MAC is stored in its plain decimal form with no padding.
        if(comps.consulta(new ChaveString(NUM_MAC))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_MAC)).setValorAtual("" + mac);
        }
        if(comps.consulta(new ChaveString(NUMERO_PEDIDO))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NUMERO_PEDIDO)).setValorAtual(
                        "" + pedido.getNumeroPedido() + "");
        }
        // For an order with status "COTACAO" the due date is printed as the order date; every
        // other status uses the order's own date.
        if(comps.consulta(new ChaveString(DATA_PEDIDO))){
            if(pedido.getStatus().equals("COTACAO"))
                ((CampoCompleto)dic.getConjuntoCampos().getCampo(DATA_PEDIDO)).setValorAtual(
                        conf.getParametroInternacionalizacao().dataToString(pedido.getDataVencimento()));
            else{
                ((CampoCompleto)dic.getConjuntoCampos().getCampo(DATA_PEDIDO)).setValorAtual(
                        conf.getParametroInternacionalizacao().dataToString(pedido.getData()));
            }
        }
        // The hour always comes from the order date, even when DATA_PEDIDO shows the due date.
        if(comps.consulta(new ChaveString(HORA_PEDIDO))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(HORA_PEDIDO)).setValorAtual(
                        conf.getParametroInternacionalizacao().horaToString(pedido.getData().getHora()));
        }
        if(comps.consulta(new ChaveString(VENDEDOR_PEDIDO))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(VENDEDOR_PEDIDO)).setValorAtual(
                        pedido.getNomeOperador());
        }

        if(comps.consulta(new ChaveString(NOME_CLIENTE))){
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(NOME_CLIENTE)).setValorAtual(
                        pedido.getNomeCliente());
        }
        // The client code is shortened to its first 29 characters and a blank code is replaced by
        // "_", so the field is never left empty.
        if(comps.consulta(new ChaveString(CPF_CNPJ_CLIENTE))){
            String cliente = ESPACO;
            cliente = pedido.getClientePedido().getCodigoPessoa().toString();
            if(cliente.trim().equals(""))
                cliente = UNDERSCORE;
            if(cliente != null && cliente.length() > 29)
                cliente = cliente.substring(0,29);
            ((CampoCompleto)dic.getConjuntoCampos().getCampo(CPF_CNPJ_CLIENTE)).setValorAtual(cliente);
        }
        ((CampoCompleto)dic.getConjuntoCampos().getCampo("NSU")).setValorAtual(valores[0]);
        ((CampoCompleto)dic.getConjuntoCampos().getCampo("OPER")).setValorAtual(valores[1]);
        ((CampoCompleto)dic.getConjuntoCampos().getCampo("AUT")).setValorAtual(valores[2]);
    }

    /**
     * Rebuilds the MERCADORIAS array with one composite record per order item, copying each unit
     * field of the array's structure and filling it by field name. Fields whose names do not match
     * get no value. A null component set skips everything, and the array is rebuilt only when its
     * structure is a CampoComposto.
     */
    private final void atualizaCamposItens(
        ConjuntoComponentesLayout comps,Dicionario dic, ConfComponente conf,
        PedidoVenda pedido, AV av, ParametrosInternacionalizacao inter)
        throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal{
        if(comps != null){
            if(comps.consulta(new ChaveString(MERCADORIAS))){
                // getCampo throws ExcecaoCampoNaoEncontrado when the layout lists MERCADORIAS but
                // the dictionary lacks it; the cast requires the field to be a CampoArray.
                CampoArray arrayRecs = (CampoArray)dic.getConjuntoCampos().getCampo(MERCADORIAS);
                Campo              estrutura = (Campo) arrayRecs.getEstrutura();

                // A new ConjuntoCampo replaces the array's previous records at the end, so earlier
                // items do not build up across calls.
                ConjuntoCampo   valores = new ConjuntoCampo();
                Enumeration     itens = pedido.getItensProduto().elementos();
                ItemPedido      item = null;
                ProdutoTransacao    produto = null;
                if(estrutura != null && estrutura instanceof CampoComposto){
                    CampoComposto           itemCampo = null;

                    while(itens.hasMoreElements())
                    {
                        itemCampo   = null;
                        item        = (ItemPedido)itens.nextElement();
                        produto     = item.getItem().getProduto();


                        // The template is read from the structure for each item, and new
                        // CampoCompleto objects are created each time, so items never share field
                        // objects.
                        ConjuntoCampoUnitario       composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
                        ConjuntoCampoUnitario       valoresUnitarios = new ConjuntoCampoUnitario();
                        Enumeration                 campos = composto.elementos();
                        CampoUnitario               cpUnitario = null;
                        CampoCompleto               cpCompleto = null;

                        while(campos.hasMoreElements()){
                            Campo campo = (Campo)campos.nextElement();

                            if(campo instanceof CampoUnitario){
                                cpUnitario = (CampoUnitario)campo;
                                CSIDebug.println("  "+cpUnitario.getNome());
                                // Name, description and category are copied from the template
                                // field so that the printer's layout matching sees the same field
                                // names.
                                cpCompleto = new CampoCompleto();
                                cpCompleto.setNome(cpUnitario.getNome());
                                cpCompleto.setDescricao(cpUnitario.getDescricao());
                                        cpCompleto.setCategoria(cpUnitario.getCategoria());

                                // Description and code are left-aligned in 17 columns;
                                // completaLinha cuts longer text to its first 17 characters.
                                if(cpCompleto.getNome().equals(DESCRICAO)){
                                    cpCompleto.setValorAtual(this.completaLinha(produto.getDescricaoCompleta(),17,ESPACO,false));
                                }


                                // Numbers are right-aligned in 9 columns; for example "100,00"
                                // becomes three spaces followed by the value.
                                if(cpCompleto.getNome().equals(VALOR_UNITARIO)){
                                  cpCompleto.setValorAtual(
                                         completaLinha(
                                             inter.numeroToString(produto.getPrecoVenda()),9,ESPACO,true));
                                }


                                if(cpCompleto.getNome().equals(QTDE)){
                                    CSIBigDecimal quantidade = item.getItem().getQuantidade();
                                    // The number mask on the shared inter is switched to a
                                    // three-decimal pattern only for the quantity and is then
                                    // restored, because the other numeric fields and the PDF
                                    // report format with the same object.
                                    String mascaraDefault = inter.getPadraoNumero();
                                    inter.setPadraoNumero("Z.ZZ9,999");
                                    String quant = inter.numeroToString(quantidade);
                                    inter.setPadraoNumero(mascaraDefault);
                                  cpCompleto.setValorAtual(
                                     completaLinha(quant,9,ESPACO,true));
                                }



                                if(cpCompleto.getNome().equals(CODIGO)){
                                  cpCompleto.setValorAtual(completaLinha(produto.getCodigoAutomacao(),17,ESPACO,false));

                                }

                                // The printed discount is the item discount plus its share of the
                                // apportioned discount, per unit, as VALOR_TOTAL multiplies it by
                                // quantity.
                                if(cpCompleto.getNome().equals(DESCONTO)){
                                  cpCompleto.setValorAtual(
                                    completaLinha(
                                      inter.numeroToString(item.getDescontoItem().add(item.getDescontoRateado())),
                                        9,
                                        ESPACO,
                                      true));
                                }

                                // The line total is the item total minus the summed discount times
                                // quantity. For example, in the test data the total is 100 × 100 =
                                // 10000 and the discount is 10, so 10000 − 10 × 100 = 9000 before
                                // formatting.
                                if(cpCompleto.getNome().equals(VALOR_TOTAL)){
                                    CSIBigDecimal quantidade = item.getItem().getQuantidade();

                                    String totalItem =
                                      inter.numeroToString(item.getItem().getValorTotal().subtract((item.getDescontoItem().add(item.getDescontoRateado())).multiply(quantidade, 2, 4)));
                                    cpCompleto.setValorAtual(completaLinha(totalItem,9,ESPACO,true));
                                }
                            }
                            valoresUnitarios.inclui(cpCompleto);
                        }
                        // Each item record takes the structure's name and description so that
                        // every element of the array is recognised as the same record type.
                        itemCampo = new CampoComposto();
                        itemCampo.setNome(estrutura.getNome());
                        itemCampo.setDescricao(estrutura.getDescricao());
                        itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);
                        if(itemCampo!= null)
                            valores.inclui(itemCampo);
                    }
                    // The whole set of records is replaced in one step once all items are built.
                    arrayRecs.setConjuntoDeCampos(valores);
                }
            }
            // The order total is right-aligned in 17 columns; this runs even when MERCADORIAS is
            // absent from the layout.
            if (comps.consulta(new ChaveString(TOTAL_PEDIDO))){
                ((CampoCompleto)dic.getConjuntoCampos().getCampo(TOTAL_PEDIDO)).setValorAtual(
                    completaLinha(
                        inter.numeroToString(pedido.getTotalPedido()),17,ESPACO,true));
            }
        }
    }

    /**
     * Returns valor padded or cut to exactly linha characters: with direita true the padding goes
     * in front (right-aligned), otherwise after. A null valor yields "". For example, ("12,50", 9,
     * " ", true) gives 4 spaces then "12,50", and a 20-character value with linha 17 keeps its
     * first 17 characters.
     */
    protected final String completaLinha(String valor, int linha, String ch, boolean direita){
     StringBuffer retorno = new StringBuffer();
        int ocupado =0;
        int max;
     if( valor != null ){
      ocupado = valor.length();
      max = linha - ocupado;

      // When valor is already exactly linha long, max is 0 and the substring branch returns it
      // unchanged.
      if( max > 0){

       for(int i=0; i<max; i++)
        retorno.append(ch);
      }
      else{

       // Only this branch truncates, and only when valor is at least as long as linha.
       valor = valor.substring(0, linha);
      }

      if(direita){

       retorno.append(valor);
      }
      else{

       // Inserting at position 0 puts the value before the padding already appended, which
       // left-aligns it.
       retorno.insert(0,valor);
      }
     }

     return retorno.toString();
    }

    /**
     * Empresa
     */
    private Loja loja = null;

    /**
     * Constantes
     */
    private static final String REL_RDM_ASS_CLIENTE = "REL_RDM_ASS_CLIENTE";
    /**
     * Message keys for the PDF report labels, read through MensagensAV; REL_RDM_MSG_FINAL is read
     * from ParametrosGeraisPDV instead.
     */
    private static final String REL_RDM_ASS_ENCARREGADO = "REL_RDM_ASS_ENCARREGADO";
    private static final String REL_RDM_CLIENTE = "REL_RDM_CLIENTE";
    private static final String REL_RDM_CUPOM = "REL_RDM_CUPOM";
    private static final String REL_RDM_DATA_VENDA = "REL_RDM_DATA_VENDA";
    private static final String REL_RDM_MAC = "REL_RDM_MAC";
    private static final String REL_RDM_MSG_ATENCAO = "REL_RDM_MSG_ATENCAO";
    private static final String REL_RDM_MSG_FINAL = "REL_RDM_MSG_FINAL";
    private static final String REL_RDM_NSU = "REL_RDM_NSU";
    private static final String REL_RDM_PAGINA = "REL_RDM_PAGINA";
    private static final String REL_RDM_PDV = "REL_RDM_PDV";
    private static final String REL_RDM_TOTAL_DEVOLUCAO = "REL_RDM_TOTAL_DEVOLUCAO";
    private static final String REL_RDM_UNICA = "REL_RDM_UNICA";
    private static final String REL_RDM_VENDEDOR = "REL_RDM_VENDEDOR";
    private static final String REL_TITULO_RDM = "REL_TITULO_RDM";
    private static final String TEMPLATE = "relatorioRDM";


    /**
     * Header labels for the date, hour, store, module and system lines, plus the exchange-date
     * label of the redemption row.
     */
    private static final String REL_RDM_DATA = "REL_RDM_DATA";
    private static final String REL_RDM_HORA = "REL_RDM_HORA";
    private static final String REL_RDM_LOJA = "REL_RDM_LOJA";
    private static final String REL_RDM_MODULO = "REL_RDM_MODULO";
    private static final String REL_RDM_P2K = "REL_RDM_P2K";
    private static final String REL_RDM_SISTEMA = "REL_RDM_SISTEMA";
    private static final String REL_RDM_DATA_TROCA = "REL_RDM_DATA_TROCA";

    /**
     * Section titles placed above the original sale and the redemption rows of the report body.
     */
    private static final String REL_RDM_TITULO_RESGATE_PDV = "REL_RDM_TITULO_RESGATE_PDV";
    private static final String REL_RDM_TITULO_VDA_ORIGINAL = "REL_RDM_TITULO_VDA_ORIGINAL";

    /**
     * Rejects a null or empty file name with ExcecaoNomeInvalido, builds the header and body rows,
     * and has printPDF write them. An IOException from writing is wrapped as ExcecaoNaoLocal
     * RELTRANS05. The returned File is the report directory, not the PDF itself.
     */
    private File geraRelatorio(
        String pathTemplate,
        String pathReport,
        String nomeArquivo,
        PedidoVenda pedido,
        ParametrosInternacionalizacao inter,
        String[] valores,
        int mac)
    throws ExcecaoNomeInvalido, ExcecaoNaoLocal{
        if((nomeArquivo == null) || (nomeArquivo.equals(""))){
            throw new ExcecaoNomeInvalido("RELTRANS01");
        }else{
            // getCabecalho reads the loja field, so it fails if recuperaLoja has not set the store
            // first.
            ArrayList cabecalho = this.getCabecalho(pedido, inter);
            ArrayList corpo = this.getCorpo(pedido, inter, valores, mac);

            try {
            return printPDF(cabecalho, corpo, pathTemplate, pathReport, nomeArquivo);
            } catch (IOException e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("RELTRANS05", "", "", e),
                                      "RELTRANS05",
                                      nomeArquivo,
                                      "Erro na geracao do arquivo resultado do relatorio.");
            }

        }
    }

    /**
     * Loads the XML template pathTemplate + arquivo + ".xml", fills its labelled header elements
     * from the three header rows and its table from the fourteen body rows, then styles the table
     * by row position. Every row index here must match the order produced by getCorpo. A missing
     * template raises RELSDI01, other I/O RELSDI03, and any other failure, such as too few rows,
     * RELSDI06.
     */
    private static StyleSheet geraStyleSheet(
        ArrayList cabecalho,
        ArrayList corpo,
        String caminho,
        String arquivo)
    throws ExcecaoNaoLocal{
        XStyleSheet report          = null;
        String nomeArquivo          = null;

        ArrayList linha             = null;

        try {
            InputStream input = new FileInputStream(caminho + arquivo + ".xml");
            report = (XStyleSheet)(Builder.getBuilder(1, input)).read(null);

            CSIDebug.println("Convertendo o Cabeçalho");
            // Header row 0 holds label, store code, store name, page label and page value; the
            // code and name are joined with a space into nomeLoja.
            linha = (ArrayList) cabecalho.get(0);
            report.setElement("lblNomeLoja", linha.get(0));
            report.setElement("nomeLoja",
                              linha.get(1) + " " + linha.get(2));
            report.setElement("lblPagina", linha.get(3));
            report.setElement("nomePagina", linha.get(4));

            linha = (ArrayList) cabecalho.get(1);
            report.setElement("lblSistema", linha.get(0));
            report.setElement("nomeSistema", linha.get(1));
            report.setElement("lblData", linha.get(2));
            report.setElement("data", linha.get(3));

            linha = (ArrayList) cabecalho.get(2);
            report.setElement("lblModulo", linha.get(0));
            report.setElement("nomeModulo", linha.get(1));
            report.setElement("lblHora", linha.get(2));
            report.setElement("hora", linha.get(3));

            // The table is sized from corpo, but exactly rows 0 to 13 are copied, so the body must
            // have at least fourteen rows and any extra rows would stay null.
            int numLinhas = corpo.size();
            CSIDebug.println("numLinhas cabecalho = " + cabecalho.size());
            CSIDebug.println("numLinhas corpo = " + corpo.size());
            CSIDebug.println("numLinhas = " + numLinhas);

            Object[][] valores = new Object[numLinhas][];

            /** Corpo do relatório */
            int cont = 1;
            /**
             * Titulo do relatorio
             */
            valores[0] = ((ArrayList) corpo.get(0)).toArray();
            /**
             * Nome do cliente
             */
            valores[1] = ((ArrayList) corpo.get(1)).toArray();
            /**
             * Vendedor
                 */
            valores[2] = ((ArrayList) corpo.get(2)).toArray();
            /**
             * Titulo da venda original
                 */
            valores[3] = ((ArrayList) corpo.get(3)).toArray();
            /**
             * Dados da venda do PDV (Venda Original)
                 */
            valores[4] = ((ArrayList) corpo.get(4)).toArray();
            /**
             * Titulo do resgate do PDV
             */
            valores[5] = ((ArrayList) corpo.get(5)).toArray();
            /**
             * Dados da venda do PDV (Resgate)
             */
            valores[6] = ((ArrayList) corpo.get(6)).toArray();
            /**
             * MAC
             */
            valores[7] = ((ArrayList) corpo.get(7)).toArray();
            /**
             * Mensagem de Atenção
             */
            valores[8] = ((ArrayList) corpo.get(8)).toArray();
            /**
             * Total da Devolução
             */
            valores[9] = ((ArrayList) corpo.get(9)).toArray();
            /**
             * Espaço
             */
            valores[10] = ((ArrayList) corpo.get(10)).toArray();
            /**
             * Assinaturas
             */
            valores[11] = ((ArrayList) corpo.get(11)).toArray();
            /**
             * Espaço
             */
            valores[12] = ((ArrayList) corpo.get(12)).toArray();
            /**
             * Mensagem Final
             */
            valores[13] = ((ArrayList) corpo.get(13)).toArray();

            /**
             * Adiciona o Corpo ao Relatório
             */
            report.setElement("tblRelatorioRDM", valores);

            report.setCurrentTableLayout(cont);
            // The table is read back from the report so that style attributes can be laid over it.
            TableLens tbl = (TableLens) report.getTable("tblRelatorioRDM");
            int i2;
            int numLin = tbl.getRowCount();
            int numCol = tbl.getColCount();

            CSIDebug.println("Numero de linhas: " + numLin);
            CSIDebug.println("Numero de colunas: " + numCol);

            /**
             * Adicionando os atributos a tabela para ajustar ao estilo do Relatório
             */
            AttributeTableLens attr = new AttributeTableLens(tbl);
            // i2 walks the rows in the same order as getCorpo; each block styles one row and moves
            // on, so adding a body row requires a matching block here.
            i2 = 0;

            /** Titulo do Relatório */
            Dimension dim = new Dimension(7, 1);
            // Dimension(7, 1) merges seven columns across one row, starting at column 1, so the
            // text in column 1 runs across the rest of the row.
            attr.setSpan(i2, 1, dim);
            attr.setAlignment(i2++, 1, 2);

            /** Cliente */
            dim = new Dimension(7, 1);
            attr.setSpan(i2, 1, dim);
            attr.setAlignment(i2++, 1, 1);

            /** Vendedor */
            dim = new Dimension(7, 1);
            attr.setSpan(i2, 1, dim);
            attr.setAlignment(i2++, 1, 1);

            /** Título da Venda do PDV (Venda Original) */
            dim = new Dimension(8, 1);
            // Section titles span all eight columns from column 0 and are set in bold using the
            // template's own font name and size.
            attr.setSpan(i2, 0, dim);
            Font fonteOriginal = attr.getFont(i2, 0);
            attr.setFont(i2, 0,
                        new Font(fonteOriginal.getName(), Font.BOLD,
                                 fonteOriginal.getSize()));
            attr.setAlignment(i2++, 0, 2);

            /** Dados da Venda do PDV (Venda Original) */
            dim = new Dimension(2, 1);
            // The sale data rows merge pairs of columns at 2, 4 and 6, matching the
            // label-plus-value cells getCorpo puts at those positions.
            attr.setSpan(i2, 2, dim);
            attr.setSpan(i2, 4, dim);
            attr.setSpan(i2, 6, dim);
            attr.setAlignment(i2, 2, 1);
            attr.setAlignment(i2, 4, 1);
            attr.setAlignment(i2++, 6, 1);

            /** Título da Venda do PDV (Resgate) */
            dim = new Dimension(8, 1);
            attr.setSpan(i2, 0, dim);
            fonteOriginal = attr.getFont(i2, 0);
            attr.setFont(i2, 0,
                        new Font(fonteOriginal.getName(), Font.BOLD,
                                 fonteOriginal.getSize()));
            attr.setAlignment(i2++, 0, 2);

            /** Dados da Venda do PDV (Resgate) */
            dim = new Dimension(2, 1);
            attr.setSpan(i2, 2, dim);
            attr.setSpan(i2, 4, dim);
            attr.setSpan(i2, 6, dim);
            attr.setAlignment(i2, 2, 1);
            attr.setAlignment(i2, 4, 1);
            attr.setAlignment(i2++, 6, 1);

            /** MAC */
            dim = new Dimension(7, 1);
            attr.setSpan(i2, 1, dim);
            attr.setAlignment(i2++, 1, 1);

            /** Mensagem de Atenção */
            dim = new Dimension(7, 1);
            attr.setSpan(i2, 1, dim);
            attr.setAlignment(i2++, 1, 1);

            /** Total da Devolução */
            dim = new Dimension(7, 1);
            // The total row spans from column 0 because getCorpo puts the label and amount
            // together in its first cell.
            attr.setSpan(i2, 0, dim);
            attr.setAlignment(i2++, 0, 1);

            /** Espaço */
            i2++;

            /** Assinaturas */
            dim = new Dimension(4, 1);
            // The two signature cells each span four columns, at 0 and 4, which splits the row in
            // half.
            attr.setSpan(i2, 0, dim);
            attr.setSpan(i2, 4, dim);
            attr.setAlignment(i2, 0, 1);
            attr.setAlignment(i2++, 4, 1);

            /** Espaço */
            i2++;

            /** Espaço para Mensagem Final */
            dim = new Dimension(7, 1);
            attr.setSpan(i2, 0, dim);
            attr.setAlignment(i2++, 0, 1);


            /** Largura e alinhamento das colunas */
            attr.setColWidth(0, 30);
            attr.setColWidth(1, 40);
            attr.setColWidth(2, 40);
            attr.setColWidth(3, 40);
            attr.setColWidth(4, 40);
            attr.setColWidth(5, 40);
            attr.setColWidth(6, 40);
            attr.setColWidth(7, 40);

            attr.setColAlignment(0, 1);
            attr.setColAlignment(1, 1);
            attr.setColAlignment(2, 1);
            attr.setColAlignment(3, 1);
            attr.setColAlignment(4, 1);
            attr.setColAlignment(5, 1);
            attr.setColAlignment(6, 1);

            // Borders are placed under the vendor, original-sale data, MAC, attention and total
            // rows, by row index.
            attr.setRowBorder(2, 4098);
            attr.setRowBorder(4, 4098);
            attr.setRowBorder(7, 4098);
            attr.setRowBorder(8, 4098);
            attr.setRowBorder(9, 4098);
            attr.refresh();

            CSIDebug.println("ElementCount = " + report.getElementCount());
            // The report's last element is removed and the attributed table appended in its place,
            // so that the styled version is the one printed.
            report.removeElement(report.getElementCount()-1);
            report.addTable(attr);

            return report;
        } catch (FileNotFoundException e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI01", "", "", e),
                                      "RELSDI01",
                                      nomeArquivo,
                                      "O arquivo de template nao pode ser localizado.");
        } catch(IOException e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI03", "", "", e),
                                      "RELSDI03" ,
                                      nomeArquivo ,
                                      "Erro no acesso ao arquivo de template.");
        } catch(Exception e) {
            CSIDebug.println(e);
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "RELSDI06");
        }
    }

    /**
     * Builds the three header rows read by geraStyleSheet by position: store label, code, trade
     * name, page label and page text; system label, name, date label and order date; module label,
     * title, hour label and order hour. The store comes from the loja field.
     */
    private ArrayList getCabecalho(PedidoVenda pedido, ParametrosInternacionalizacao inter){
        ArrayList retorno = new ArrayList();
        ArrayList linha = new ArrayList();
        MensagensAV mensagensAV = new MensagensAV();

        /**
         * 0 = Loja
         * 1 = Numero da Loja
         * 2 = Nome da Loja
         * 3 = Página
         * 4 = Número da Página
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_LOJA, ""));
        linha.add(this.loja.getCodigo());
        linha.add(this.loja.getNomeFantasia());
        linha.add(mensagensAV.getMsg(REL_RDM_PAGINA, ""));
        linha.add(mensagensAV.getMsg(REL_RDM_UNICA, ""));
        retorno.add(linha);

        /**
         * 0 = Sistema
         * 1 = Nome do Sistema
         * 2 = Data
         * 3 = Data
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_SISTEMA, ""));
        linha.add(mensagensAV.getMsg(REL_RDM_P2K, ""));
        linha.add(mensagensAV.getMsg(REL_RDM_DATA, ""));
        linha.add(inter.dataToString(pedido.getData()));
        retorno.add(linha);

        /**
         * 0 = Modulo
         * 1 = Nome do Módulo
         * 2 = Hora
         * 3 = Hora
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_MODULO, ""));
        linha.add(mensagensAV.getMsg(REL_TITULO_RDM, ""));
        // The two spaces added after the hour label are part of the printed label text.
        linha.add(mensagensAV.getMsg(REL_RDM_HORA, "") + "  ");
        linha.add(inter.horaToString(pedido.getData().getHora()));
        retorno.add(linha);

        return retorno;
    }

    /**
     * Builds the fourteen body rows of eight cells each that geraStyleSheet copies and styles by
     * index: title, client, vendor, original-sale title and data, redemption title and data, MAC,
     * attention message, total, blank, signatures, blank, final message. Changing the count or
     * order of rows or cells breaks the styling.
     */
    private ArrayList getCorpo(
        PedidoVenda pedido,
        ParametrosInternacionalizacao inter,
        String[] valores,
        int mac){
        ArrayList retorno = new ArrayList();
        ArrayList linha = new ArrayList();

        MensagensAV mensagensAV = new MensagensAV();

        /**
         * Titulo do relatorio
         */
        linha = new ArrayList();
        linha.add("");
        linha.add(mensagensAV.getMsg(REL_TITULO_RDM, "") + " - " + pedido.getNumeroPedido());
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Nome do cliente
         */
        linha = new ArrayList();
        String nome = "";
        String cpf = "";
        String insEst = "";
        String dv;

        // With no client, or no name or person, the client cell falls back to an empty name and
        // document, giving " - ".
        if(pedido.getClientePedido() != null){
            if(pedido.getClientePedido().getNome() != null)
                nome = pedido.getClientePedido().getNome();
            if(pedido.getClientePedido().getPessoa() != null){
                // An individual's CPF is printed as its code with the check digits appended and no
                // punctuation.
                if(pedido.getClientePedido().getPessoa() instanceof PessoaFisica){
                        dv = ((PessoaFisica)pedido.getClientePedido().getPessoa()).getCPF().getDigitoVerificador();
                    cpf = ((PessoaFisica)pedido.getClientePedido().getPessoa()).getCPF().getCodigo();
                    cpf += dv;
                }else{
                    // Any person that is not a PessoaFisica is cast to PessoaJuridica.
                    cpf =  ((PessoaJuridica)pedido.getClientePedido().getPessoa()).getCGC().getCodigo();
                    dv = (((PessoaJuridica)pedido.getClientePedido().getPessoa()).getCGC().getDigitoVerificador());
                    StringUtil.completaString(cpf,14, '0', true);
                    // The CGC is printed as characters 0–2, 2–5, 5–8 and 8–12 followed by the
                    // check digits; for example code "123456780001" with "30" gives
                    // "12.345.678/0001-30". A code shorter than 12 characters throws
                    // StringIndexOutOfBoundsException.
                    cpf = cpf.substring(0,2) + "." + cpf.substring(2,5) + "." +
                      cpf.substring(5,8) + "/" + cpf.substring(8,12) + "-" + dv;
                    if(((PessoaJuridica)pedido.getClientePedido().getPessoa()).getInscricaoEstadual() != null)
                        insEst = ((PessoaJuridica)pedido.getClientePedido().getPessoa()).getInscricaoEstadual();
                }
            }
        }

        linha.add(mensagensAV.getMsg(REL_RDM_CLIENTE, ""));
        linha.add(cpf + " - " + nome);
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Vendedor
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_VENDEDOR, ""));
        linha.add(pedido.getOperador() + " - " + pedido.getNomeOperador());
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Titulo da venda original
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_TITULO_VDA_ORIGINAL, ""));
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);


        /**
         * Dados da venda do PDV (Original)
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_CUPOM, ""));
        // The original sale's data comes from the PedidoRDM's own fields, so the order passed in
        // must be a PedidoRDM.
        linha.add((""+((PedidoRDM)pedido).getNumeroCupom())+ "");
        linha.add(mensagensAV.getMsg(REL_RDM_PDV, "")+((PedidoRDM)pedido).getChaveTransacaoVenda().getCodigoPdv());
        linha.add("");
        linha.add(mensagensAV.getMsg(REL_RDM_NSU, "")+((PedidoRDM)pedido).getChaveTransacaoVenda().getNumero());
        linha.add("");
        linha.add(mensagensAV.getMsg(REL_RDM_DATA_VENDA, "")
                                +inter.dataToString(((PedidoRDM)pedido).getChaveTransacaoVenda().getData()));
        linha.add("");
        retorno.add(linha);

        /**
         * Título do Resgate do PDV
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_TITULO_RESGATE_PDV, ""));
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Dados da venda do PDV (Resgate)
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_CUPOM, ""));
        // Redemption coupon, PDV and NSU come from valores[3], [5] and [0]; the exchange date is
        // the current date at generation time.
        linha.add(valores[3]);
        linha.add(mensagensAV.getMsg(REL_RDM_PDV, "")+valores[5]);
        linha.add("");
        linha.add(mensagensAV.getMsg(REL_RDM_NSU, "")+valores[0]);
        linha.add("");
        linha.add(mensagensAV.getMsg(REL_RDM_DATA_TROCA, "")+inter.dataToString(new Data()));
        linha.add("");
        retorno.add(linha);

        /**
         * MAC
         */
        linha = new ArrayList();
        // The MAC label is passed through completeStringCHAR with width 10 before the MAC value is
        // placed in the next cell.
        linha.add(StringUtil.completeStringCHAR(mensagensAV.getMsg(REL_RDM_MAC, ""), 10));
        linha.add(mac + "");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Mensagem de Atenção
         */
        linha = new ArrayList();
        linha.add("");
        linha.add(mensagensAV.getMsg(REL_RDM_MSG_ATENCAO, ""));
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Total da Devolução
         */
        linha = new ArrayList();
        // Label and amount share the first cell, separated by six spaces, which is why the total
        // row's span starts at column 0.
        linha.add(mensagensAV.getMsg(REL_RDM_TOTAL_DEVOLUCAO, "") + "      "
                  + inter.numeroToString(pedido.getTotalPedido()));
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Espaço
         */
        linha = new ArrayList();
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Assinaturas
         */
        linha = new ArrayList();
        linha.add(mensagensAV.getMsg(REL_RDM_ASS_CLIENTE, "") + "________________________________");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add(mensagensAV.getMsg(REL_RDM_ASS_ENCARREGADO, "") + "______________________________");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Espaço
         */
        linha = new ArrayList();
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);

        /**
         * Espaço para Mensagem Final
         */
        linha = new ArrayList();
        // The final message is a general PDV parameter, not a localised message, so it can be
        // changed per installation.
        linha.add(ParametrosGeraisPDV.getDescricao(REL_RDM_MSG_FINAL));
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        retorno.add(linha);


        return retorno;
    }

    /**
     * Reads the stylesheet's PageSize property, skipping to '[', reading the width up to 'x' and
     * the height up to the next space. If the character after that space is 'm', both are divided
     * by 25.4 to turn millimetres into inches. For example "[210x297 mm]" gives about 8.27 by
     * 11.69. Landscape orientation swaps width and height.
     */
    private static Size getSize(StyleSheet relatorio){
        Size size = null;
        String widht="";
        String height="";
        String pageSize="";

        int i = 0;

        // A PageSize missing '[', 'x' or the space after the height makes charAt run past the end
        // and throw; geraRelatorio does not catch that runtime exception.
        pageSize = relatorio.getProperties().getProperty("PageSize");


        while(pageSize.charAt(i)!='[') i++;
        i++;

        while(pageSize.charAt(i)!='x'){
            widht = widht + String.valueOf(pageSize.charAt(i));
            i++;
        }
        i++;
        while(pageSize.charAt(i)!=' '){
            height = height+String.valueOf(pageSize.charAt(i));
            i++;
        }
        i++;

        double w = Double.parseDouble(widht);
        double h = Double.parseDouble(height);


        if(pageSize.charAt(i)=='m'){ //milimetros
            w = w/25.4;
            h = h/25.4;
        }

        if(relatorio.getProperty("Orientation").equals("Landscape" )) {
            size = new Size(h, w);
        }else {
            size = new Size(w, h);
        }

        return size;
    }

    /**
     * Builds the styled report, creates the report directory if needed, writes pathReport +
     * nomeArquivo + ".pdf" with the template's page size, and then asks the Windows command shell
     * to open the file. Returns the directory File.
     */
    private File printPDF(ArrayList cabecalho, ArrayList corpo,
                          String pathTemplate, String pathReport,
                          String nomeArquivo)
    throws IOException,ExcecaoNaoLocal{
        //Transformando os vetores em TableLens e depois em estilos
        StyleSheet report = geraStyleSheet(cabecalho, corpo, pathTemplate, nomeArquivo);

        CSIDebug.println("MicImprimeRelatorioCotacao::printPDF - nome arquivo template = " + pathTemplate + nomeArquivo);
        File f          = new File(pathReport);
        // mkdirs creates any missing parent folders so that the PDFPrinter can create its file.
        f.mkdirs();
        PDFPrinter pdf  = new PDFPrinter(new File(pathReport + nomeArquivo + ".pdf"));
        pdf.setPageSize(getSize(report));
        // The print job must finish before close, and close must come before the file is opened by
        // the shell command.
        report.print(pdf.getPrintJob());
        pdf.close();

        // exec starts the command and does not wait for it, so this method returns while the PDF
        // viewer may still be starting.
        Runtime.getRuntime().exec("cmd /C " + pathReport + nomeArquivo + ".pdf");

        return f;
    }

    /**
     * Loads the store for the configured store code into the loja field inside a transaction on
     * the stores database. It returns 1 after reporting a database error and 0 otherwise. If the
     * store does not exist, it reports ERRO_LOJA_INEXISTENTE, rolls back, still reaches the commit
     * and returns 0 with loja unchanged.
     */
    private final int recuperaLoja(Componente componente) {
        CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - INICIO");
        CADBancoLojas cadLoja = null;
        ChaveString chaveLoja = null;
        try {
          // Failing to obtain the stores registry is reported before any transaction begins, so
          // there is nothing to roll back.
          cadLoja = (CADBancoLojas) componente.getConcentradorCadastros().getCadastroBancoLojas();
        } catch (ExcecaoLocal e) {
          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
              e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
              componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO17");
          return 1;
        }

        try {
          cadLoja.beginTransaction(6);
          chaveLoja = new ChaveString(componente.getConfiguracao().getCodigoLoja());

          try{
            // The lookup uses the store cadastro from the concentrator while the transaction is
            // held on the bank registry obtained above.
            loja = (Loja)componente.getConcentradorCadastros().getCadastroLoja().busca(chaveLoja);
          } catch (ExcecaoCADFatal e){
            try{
              cadLoja.rollbackTransaction();
            } catch (ExcecaoLocal g){}

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
                e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, ERRO_BD_LOJAS);
            return 1;
          } catch (ExcecaoObjetoInexistente e){
            try{
              cadLoja.rollbackTransaction();
            } catch (ExcecaoLocal g){}

            TransacaoErroDadoInvalido transacaoErro =
              TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                  e,
                  componente.getEstadoMacroOperacao(),
                  new String[] {this.getClass().getName()},
                  componente.getNumeroTransacao(),
                  componente.getConfiguracao().getNumeroComponente(),
                  componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, ERRO_LOJA_INEXISTENTE);
          }

          // Also reached after the missing-store branch, which has already rolled back.
          cadLoja.commitTransaction();
        } catch (ExcecaoP2k e){
          try{
            cadLoja.rollbackTransaction();
          } catch (ExcecaoLocal g){}

          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
              e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
              componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro, "ERRO17");
          return 1;
        }

        CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - FIM");
        return 0;
    }

    /**
     * Standalone harness that builds a sample store, client and PedidoRDM with three items of 100
     * units at 100 each, then calls geraRelatorio with fixed Windows paths, a seven-entry valores
     * array and MAC 1290. It sets loja directly, so recuperaLoja is not needed, and it exits the
     * JVM at the end.
     */
    public static void main(String[] args){
        try {
            MicImprimeComprovanteRDM mic = new MicImprimeComprovanteRDM();
            ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
            mic.loja = new Loja("0001", new CGC("123456780001", "30"), "Loja de Teste", "Loja de Teste Fantasia","192.168.1.22", 4001);

            Endereco end = new Endereco(2, "Rua Exemplo", "Recife", "PE", "55555000");
            end.setNumero(21,21);
               end.setBairro("Bairro Exemplo");
               end.setCidade("Jaboatão dos Guarapes");


             ConjuntoSetorTelefone cj = new ConjuntoSetorTelefone();
            SetorTelefone tel = new SetorTelefone();
            tel.setTelefone(new Telefone("81","5555-0100",""));
            tel.setSetor("normal");
            cj.inclui(tel);
            mic.loja.setTelefones(cj);
            mic.loja.setEndereco(end);
            mic.loja.setInscricaoEstadual("12345643-1");
            PessoaFisica pessoa = new PessoaFisica();
            pessoa.setNome("Cliente de Exemplo");
            pessoa.setCPF(new CPF("11111111111", "11"));
            pessoa.setEndereco(end);
            pessoa.setTelefone(new Telefone("81","55550100", ""));
            ClienteTransacao cliente = new ClienteTransacao(pessoa);
            PedidoRDM pedido = new PedidoRDM();

            // With status "COTACAO" the due date would be used for DATA_PEDIDO; geraRelatorio
            // itself prints the order date.
            pedido.setDataVencimento(new Data());
            pedido.setNumeroPedido(123456L);
            pedido.setOperador(new ChaveString("123"));
            pedido.setData(new Data());
            pedido.setStatus("COTACAO");
            pedido.setClientePedido(cliente);

            InfoItemProdutos info = new InfoItemProdutos();


            ProdutoTransacao prod = new ProdutoTransacao("7891000100103");
            prod.setCodigoAutomacao("7891000100103");
            prod.setDescricaoCompleta("LEITE CONDENSADO MOCA NESTLE 350GR");
            prod.setPrecoVenda(CSIBigDecimal.getCem());
            prod.setEmbalagemVenda(new EmbalagemQuantidadeTransacao(new Constante("UNID", "12")));

            ItemTransacao itemTr = new ItemTransacao(prod,CSIBigDecimal.getCem(),CSIBigDecimal.getCem(),
                    CSIBigDecimal.getCem().multiply(CSIBigDecimal.getCem()));
            ItemPedido item = new ItemPedido("1", itemTr);
            // Only the first item has a discount of 10; the others keep their default discount.
            item.setDescontoItem(CSIBigDecimal.getDez());

            info.inserirItemProduto(item);

            ProdutoTransacao prod1 = new ProdutoTransacao("7891000100104");
            prod1.setCodigoAutomacao("7891000100104");
            prod1.setDescricaoCompleta("LEITE CONDENSADO MOCA NESTLE 1GR");
            prod1.setPrecoVenda(CSIBigDecimal.getCem());

            ItemTransacao itemTr1 = new ItemTransacao(prod1,CSIBigDecimal.getCem(),CSIBigDecimal.getCem(),
                    CSIBigDecimal.getCem().multiply(CSIBigDecimal.getCem()));
            ItemPedido item1 = new ItemPedido("2", itemTr1);

            info.inserirItemProduto(item1);

            ProdutoTransacao prod2 = new ProdutoTransacao("7891000100105");
            prod2.setCodigoAutomacao("7891000100105");
            prod2.setDescricaoCompleta("LEITE NINHO NESTLE 400GR");
            prod2.setPrecoVenda(CSIBigDecimal.getCem());

            ItemTransacao itemTr2 = new ItemTransacao(prod2,CSIBigDecimal.getCem(),CSIBigDecimal.getCem(),
                    CSIBigDecimal.getCem().multiply(CSIBigDecimal.getCem()));
            ItemPedido item2 = new ItemPedido("3", itemTr2);

            info.inserirItemProduto(item2);

            CSIDebug.println("tamanho de info = " + info.getTabelaItens().tamanho());
            pedido.setItensProduto(info);
            // The operator set earlier is replaced here, so the vendor row shows this value with
            // the operator name.
            pedido.setOperador(new ChaveString("5003"));
            pedido.setNomeOperador("Usuario de Teste *** Exemplo");



            String pathTemplate = "\\p2k\\sp\\template\\";
            String pathReport = "\\p2k\\sp\\tmp\\";

            // getCorpo reads valores[0], [3] and [5], so the redemption row shows NSU "12", coupon
            // "15" and PDV "17".
            mic.geraRelatorio(pathTemplate, pathReport, "relatorioRDM",
                pedido, inter,
                new String[] {"12", "13", "14", "15", "16", "17", "18"}, 1290);
        } catch (ExcecaoP2k e) {
            CSIDebug.println("Erro!!!");
            e.printStackTrace();
        }
        // The exit runs after both success and a caught ExcecaoP2k, so the harness always ends the
        // JVM.
        System.exit(0);
    }

}
