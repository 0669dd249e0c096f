/*
 * Builds output SDI detail records from a payment transaction, and turns the generic data items of
 * one receipt into a map of fixed-width text values. mapeaDadosSaida splits the transaction with
 * separaDados, pairs the resulting data with the given details through defineDetalhes, and
 * produces one record per pairing with fazMapeamento. buscaDadosGenericos reads two instance
 * fields, the camposItemPagamento map and the dadosGenericos iterator, so both must be filled
 * before it runs. It picks a branch from the receipt's form code, and each branch fills its own
 * set of entries from the item descriptions and contents. retiraAcentos swaps accented letters for
 * plain ones using a static lookup table.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds per-conversion state in instance fields, the field maps and the generic-item iterator
 * among them, so one instance should serve one transaction at a time.
 */
public class MapeadorDadosSaidaTransacaoPagamento {

    // Relação de DadosItemPagamento com Objeto a ser utilizado no mapeamento.
    private class ObjetoDetalhes	{
        // Objeto utilizado no mapeamento.
        Object objeto;

        // DetalhesSDI que podem representar o objeto.
        DetalheSDI[] detalhes;

        ///////////
        // METODOS
        ///////////
        ObjetoDetalhes(){
        }

        /**
         * Pairs one object with the details that can represent it; either argument may be null.
         */
        ObjetoDetalhes(Object objeto, DetalheSDI[] detalhes){
            setObjeto(objeto);
            setDetalhes(detalhes);
        }

        // Define qual objeto está sendo utilizado no mapeamento.
        void setObjeto(Object obj){
            this.objeto = obj;
        }

        // Retorna Objeto utilizado no mapeamento.
        Object getObjeto(){
            return this.objeto;
        }

        // Define quais detalhes SDI possuem as informações do mapeamento.
        void setDetalhes(DetalheSDI[] dets){
            this.detalhes = dets;
        }

        // Retorna os DetalheSDI que estão no objeto destino do mapeamento.
        DetalheSDI[] getDetalhes(){
            return this.detalhes;
        }

        // Retorna string que indica quais detalhes estão associados ao objeto.
        public String toString(){
            // Starts from the object's text form, and a null object gives "null". Each detail's
            // type is then appended after a comma: an object printed as X with details of types 1
            // and 3 gives "X,1,3". A null detail array leaves only the object text.
            String ret = getObjeto() + "";
            if (getDetalhes() != null) {
                for (int i = 0 ; i < getDetalhes().length ; i++) {
                    ret += "," + getDetalhes()[i].getTipo();
                }
                return ret;
            }
            else {
                return ret;
            }
        }

    }

    // Variáveis da classe
    CSIBigDecimal descontoPlano = null;
    /**
     * Dotted paths of the same form as the key buscaDadosGenericos looks up in
     * camposItemPagamento, here for the TEF receipt's code, value and financing parameters.
     */
    public static final String NUM_SEQ_REC_TEF = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo";
    public static final String VALOR_RECB_TEF = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor";
    public static final String FINANCIAMENTO_DADOS_PARCELAS = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas";
    public static final String FINANCIAMENTO_NUM_CPF_CNPJ = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc";
    public static final String FINANCIAMENTO_NUM_TITULO_BASE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase";

    /**
     * Dotted paths to the client's address, identification, name and phone, and to the
     * correspondent-banking and authorizer fields under infoPagamentos.
     */
    private static final String BAIRRO_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.bairro";
    private static final String CAMPO_VKORG = "VKORG";
    /**
     * Each row pairs one accented letter with its plain letter, and retiraAcentos uses the first
     * row whose first column matches. The uppercase rows are built with toUpperCase when the class
     * loads, so they follow the default locale of the JVM.
     */
    private static String[][] caracteresEspeciaisToCaracteresNormais = { { "á", "a" }, { "ã", "a" }, { "à", "a" }, { "ä", "a" },
                                                                         { "á".toUpperCase(), "A" }, { "ã".toUpperCase(), "A" }, { "à".toUpperCase(), "A" }, { "ä".toUpperCase(), "A" },
                                                                         { "é", "e" }, { "è", "e" }, { "ë", "e" },
                                                                         { "é".toUpperCase(), "E" }, { "è".toUpperCase(), "E" }, { "ë".toUpperCase(), "E" },
                                                                         { "í", "i" }, { "ï", "i" },
                                                                         { "í".toUpperCase(), "I" }, { "ï".toUpperCase(), "I" },
                                                                         { "ó", "o" }, { "ò", "o" }, { "ö", "o" }, { "õ", "o" },
                                                                         { "ó".toUpperCase(), "O" }, { "ò".toUpperCase(), "O" }, { "ö".toUpperCase(), "O" }, { "õ".toUpperCase(), "O" },
                                                                         { "ú", "u" }, { "ù", "u" }, { "ü", "u" },
                                                                         { "ú".toUpperCase(), "U" }, { "ù".toUpperCase(), "U" }, { "ü".toUpperCase(), "U" },
                                                                         { "ç", "c" },
                                                                         { "ç".toUpperCase(), "C" } };

    private static final String CEP_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cep";
    private static final String CGC_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CGC.identificacao.codigo";
    private static final String CIDADE_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cidade";
    private static final String CPF_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CPF.identificacao.codigo";
    private static final String ESTADO_ENDERECO_CLIENTE  =  "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.uf";
    private static final String NOME_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.nome";
    private static final String NUMERO_ENDERECO_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.numero";
    private static final String NUMERO_TELEFONE_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.telefone.numero";
    private static final String RUA_CLIENTE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.logradouro";
    private static final String AUTENTICACAO = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.autenticacao";
    private static final String AUTORIZADORA_CHEQUE = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.usuarioAutorizacao.chaveString.valor";
    private static final String COD_AUTORIZADORA = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.autorizadora.codigo";
    private static final String INDICADOR_LIDO = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.formaEntrada.valor";

    private static final String NSU_AUTORIZADORA = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuAutorizadora";
    private static final String NSU_CTF = "com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuCTF";

    String codOperador = null;

    /**
     * Starts at 90 and changes only through its private setter.
     */
    private int sequencialAutoServicoSAP = 90;
    private int tipoPagamento;

    int numeroCupom = 0;

    /**
     * Keyed by dotted path. The form-code key read in buscaDadosGenericos must be present and hold
     * a CSIBigDecimal.
     */
    private HashMap camposTransacao;
    private HashMap camposItemPagamento; 
    /**
     * A single-pass iterator over DadoOpcaoVetorDadoGenerico items. Once buscaDadosGenericos has
     * drained it, another call on the same iterator sees no items and returns only the defaults.
     */
    private Iterator dadosGenericos;
    private DadoRecebimentoGenerico recebimentoGenerico;
    private String observacoesTransacao;

    // Troca os caracteres acentuados do texto pelos equivalentes sem acento.
    private static String retiraAcentos(String valorTexto) {
        // Null and empty input skip the loop and are appended as they are. Empty text returns
        // empty, and null returns the four letters "null", because StringBuffer.append writes that
        // for a null String.
        StringBuffer valorSemPontuacao = new StringBuffer();
        if (valorTexto != null && !valorTexto.equals("")) {
            for (int i = 0; i < valorTexto.length(); i++) {
                // Works one char at a time, so each accented letter must be a single precomposed
                // char; a letter followed by a separate combining accent passes through unchanged.
                String caracterOriginal = String.valueOf(valorTexto.charAt(i));
                boolean achou = false;
                // Linear scan of the table for each character. For "Ação", the A and o have no
                // match and are kept, while ç gives c and ã gives a, producing "Acao".
                for (int c = 0; c < caracteresEspeciaisToCaracteresNormais.length; c++) {
                    if (caracteresEspeciaisToCaracteresNormais[c][0].equals(caracterOriginal)) {
                        valorSemPontuacao.append(caracteresEspeciaisToCaracteresNormais[c][1]);
                        achou = true;
                        break;
                    }
                }
                if (!achou) {
                    valorSemPontuacao.append(caracterOriginal);
                }
            }
        } else {
            valorSemPontuacao.append(valorTexto);
        }
        return valorSemPontuacao.toString();
    }

    // Busca os dados genéricos a fim de remontar o dado genérico tipo Cartão.
    private HashMap buscaDadosGenericos (DadoRecebimentoGenerico recebGenerico) {
        java.util.HashMap retorno = new HashMap();
        Iterator itDadosGenericos;
        // Takes the form code as the trimmed text of the CSIBigDecimal stored under this key, so
        // every branch below compares plain decimal text such as "26". The map must be set and the
        // key present, or this line fails before anything else runs.
        String codForma = ((CSIBigDecimal) getCamposItemPagamento().get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")).toString().trim();
        String tipDetalhe = "", cv = "", numero = "";

        itDadosGenericos = getDadosGenericos();

        // A null iterator returns an empty map, without even the three defaults written below.
        if ( (itDadosGenericos == null) || (codForma == null) ) { return retorno; }

        // inicializa com o valor default (atributos usados no baixar Pendência)
        retorno.put("COD_FINANC_SAP", "00");
        retorno.put("NRO_PARCELAS_SAP", "01");
        retorno.put("CV_SAP", "00000000");

        if (codForma.equals("26")) { // Vale 
            tipDetalhe = "B";
            retorno.put("TP_DETMOV_SAP", tipDetalhe);
        
            // Every item is handled, and HashMap.put replaces earlier values, so when several
            // items fill the same entry the last one in iterator order wins.
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();
                // Matching is a case-insensitive substring test on the description, which must not
                // be null. Any item without "cupom" in it falls to the authorization branch, whose
                // cast requires DadoString content.
                if (desc.toLowerCase().indexOf("cupom") != -1) { // NRO_CV_SAP
                    cv = "00000000";
                    // Content that is neither DadoString nor DadoInt leaves cv at eight zeros.
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        cv  = ((DadoString) dadoGen.getConteudo()).getValor();
                        if (cv!=null) {
                            cv = com.fensaro.util.StringUtil.completaString(cv ,8,'0', 3);
                            // Keeps only the last eight characters of the padded text, so longer
                            // input is cut from the left: a padded value of 1234567890 becomes
                            // 34567890. The padded text must be at least eight long for the
                            // substring to succeed.
                            cv = cv.substring(cv.length()-8,cv.length());
                        }
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        // Concatenating with "" turns the int into decimal text, which is never
                        // null, so it always goes through the padding and truncation below.
                        cv = ((DadoInt) dadoGen.getConteudo()).getValor() + "";  
                        if (cv!=null) {
                            cv = com.fensaro.util.StringUtil.completaString(cv ,8,'0', 3);
                            cv = cv.substring(cv.length()-8,cv.length());
                        }
                    }
                    retorno.put("CV_SAP",cv);
                } else { // NRO_AUTORIZ_SAP
                    DadoString numAutoriza  = (DadoString) dadoGen.getConteudo();
                    numero = numAutoriza.getValor();
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numero,10);
                    retorno.put("NRO_AUTORIZ_SAP",numero);
                } 
            
            }
        } else if (codForma.equals("23")) { // Boleto 
            tipDetalhe = "C";
            retorno.put("TP_DETMOV_SAP", tipDetalhe);

            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                // Defaults to "0" for each item, so non-string content still writes a type entry.
                // It is padded to two characters, and each item overwrites the previous one.
                String tpBoleto = "0";
                if (dadoGen.getConteudo() instanceof DadoString ) {
                    tpBoleto = ((DadoString) dadoGen.getConteudo()).getValor();
                }

                tpBoleto = com.fensaro.util.StringUtil.completeStringZERO(tpBoleto,2);
                retorno.put("TP_BOLETO_SAP", tpBoleto);
            }
        } else if (codForma.equals("21") || codForma.equals("31") || codForma.equals("32") || codForma.equals("33") || codForma.equals("34") || codForma.equals("35") || codForma.equals("36") || codForma.equals("37")|| codForma.equals("38")) { // Cartões
            tipDetalhe = "D";
            String desc = "";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            // Card branches keep the form code itself as the payment-mode entry. The loop never
            // touches the financing code, so it ends as "00" for all of them.
            retorno.put("MOD_PAGTO_SAP",codForma);
            
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                desc = dadoGen.getDescricao();
                // Order of the tests matters: a description containing both "autoriz" and "cart"
                // is taken as an authorization number, and only then are "cart", "parcela" and the
                // exact document-number phrases tried. Items matching none of these are ignored.
                if (desc.toLowerCase().indexOf("autoriz") != -1) {// NRO_AUTORIZ_SAP
                    DadoString numAutoriza = (DadoString) dadoGen.getConteudo();
                    numero = numAutoriza.getValor();
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numero,10);
                    retorno.put("NRO_AUTORIZ_SAP",numero);
                } else if (desc.toLowerCase().indexOf("cart") != -1) { // NRO_CARTAO_SAP
                    DadoString numCartao = (DadoString) dadoGen.getConteudo();
                    numero = numCartao.getValor();
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numCartao.getValor(),40);
                    retorno.put("NRO_CARTAO_SAP", numero);
                } else if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";    					
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }
                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    // A parcel count that pads to "00" is sent as "01". The same rule is repeated
                    // in the financing, ECF and CDC branches below.
                    if (numParc.equals("00")) { numParc = "01"; }
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                } else if ( (desc.toLowerCase().equals("numero do documento"))
                            || (desc.toLowerCase().equals("número do documento"))
                            || (desc.toLowerCase().equals("numero documento"))
                            || (desc.toLowerCase().equals("número documento"))
                            || (desc.toLowerCase().equals("cv"))
                        ) { // CV_SAP
                    // The document-number phrases are compared whole, after lower-casing, in both
                    // accented and plain spelling. These items must carry DadoString content, and
                    // a null value falls back to eight zeros.
                    cv  = ((DadoString) dadoGen.getConteudo()).getValor();
                    if (cv!=null) {
                            cv = com.fensaro.util.StringUtil.completaString(cv ,8,'0', 3);
                            cv = cv.substring(cv.length()-8,cv.length());
                    } else {
                        cv = "00000000";
                    }
                    retorno.put("CV_SAP",cv);
                }
            }
            retorno.put("COD_FINANC_SAP", "00");
        } else if (codForma.equals("25")) {
            tipDetalhe = "F";
            DadoString numAutoriza;
            String desc = "";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            
            // Form 25 does not look at descriptions: every item with string content overwrites the
            // authorization entry, and other content is skipped.
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                desc = dadoGen.getDescricao();
                if (dadoGen.getConteudo() instanceof DadoString ) {
                    numAutoriza  = (DadoString) dadoGen.getConteudo();
                    numero       = numAutoriza.getValor();
                    numero = com.fensaro.util.StringUtil.completeStringCHAR(numero,10);
                    retorno.put("NRO_AUTORIZ_SAP",numero);
                }
            }
        } else if (codForma.equals("3") || codForma.equals("4") || codForma.equals("5") || codForma.equals("20") ) { // Financiamentos
            tipDetalhe = "G";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            // Financing branches store the form code itself as the financing code, overwriting the
            // "00" default.
            retorno.put("COD_FINANC_SAP",codForma);       

            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();
                if (desc.toLowerCase().indexOf("contrato") != -1) { // NRO_CONTRATO_SAP
                    String codContrato = ((DadoString) dadoGen.getConteudo()).getValor();
                    if (codContrato!=null) {
                            // Pads with spaces to twelve characters and keeps the rightmost
                            // twelve. A null contract value skips this step and goes straight to
                            // completeStringCHAR.
                            codContrato = com.fensaro.util.StringUtil.completaString(codContrato ,12,' ', 3);
                            codContrato = codContrato.substring(codContrato.length()-12,codContrato.length());
                    }
                    codContrato = com.fensaro.util.StringUtil.completeStringCHAR(codContrato,12);
                    retorno.put("NRO_CONTRATO_SAP",codContrato);
                } else if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }						
                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    if (numParc.equals("00")) { numParc = "01"; }					            		
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                }	
            }
                
            // as abaixo inicializam com o valor default (atributos usados no baixar Pendência)
            retorno.put("MOD_PAGTO_SAP","00");
            // Written after the loop, so these two values hold for every financing form no matter
            // which items were read.
            retorno.put("CV_SAP" ,"00000000");
        } else if (codForma.equals("22")) { // ECF
            tipDetalhe = "H";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);

            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();

                // ECF, and CDC below, fill only the parcel count. All other items are ignored, and
                // the other entries keep the defaults set at the top.
                if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }			

                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    if (numParc.equals("00")) { numParc = "01"; }					            		
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                }	
            }
        } else if (codForma.equals("27")) { // CDC
            tipDetalhe = "I";
            retorno.put("TP_DETMOV_SAP",tipDetalhe);
            while (itDadosGenericos.hasNext()) {
                DadoGenerico dadoGen = ((DadoOpcaoVetorDadoGenerico) itDadosGenericos.next()).getValor();
                String desc = dadoGen.getDescricao();

                if (desc.toLowerCase().indexOf("parcela") != -1) { // NRO_PARCELAS_SAP
                    String numParc = "";
                    if (dadoGen.getConteudo() instanceof DadoString ) {
                        numParc = ((DadoString) dadoGen.getConteudo()).getValor();
                    } else if (dadoGen.getConteudo() instanceof DadoInt) {
                        numParc = String.valueOf(((DadoInt) dadoGen.getConteudo()).getValor());
                    }			

                    numParc = com.fensaro.util.StringUtil.completeStringZERO(numParc,2);
                    if (numParc.equals("00")) { numParc = "01"; }					            		
                    retorno.put("NRO_PARCELAS_SAP",numParc);
                }
            }
        }
        // Every value in the returned map is text, keyed by entry name.
        return retorno;
    }

    private Iterator getDadosGenericos () { return this.dadosGenericos; }

    private String getObservacoesTransacao() { return observacoesTransacao; }

    private void setObservacoesTransacao(String newObservacoesTransacao) { observacoesTransacao = newObservacoesTransacao; }

    private int getSequencialAutoServicoSAP() { return sequencialAutoServicoSAP; }

    private void setSequencialAutoServicoSAP(int newSequencialAutoServicoSAP) { sequencialAutoServicoSAP = newSequencialAutoServicoSAP; }

    private int getTipoPagamento() { return this.tipoPagamento; }

    public com.fensaro.info.sdi.layouts.DetalheSDI[] mapeaDadosSaida(DetalheSDI[] detalhes, com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento trans) 	throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido {
        DetalheSDI[] retorno = null;
        // separaDados must return a non-null list; an empty list ends the method with a null
        // result rather than an empty array.
        ArrayList dadosMapeados = separaDados(trans);

        if (!dadosMapeados.isEmpty()) { //só começa a mapear se não estiver vazia
            // The output array has one slot per pairing from defineDetalhes, not per input detail.
            // Slot i holds the result of fazMapeamento for pairing i, so output order follows
            // pairing order.
            ObjetoDetalhes[] mapeamentos = defineDetalhes(detalhes, dadosMapeados);
            retorno = new DetalheSDI[mapeamentos.length];

            for (int i = 0; i < retorno.length; i++) {
                retorno[i] = fazMapeamento(mapeamentos[i]);
            }
            return retorno;
        } else {
            // Reached only when separaDados found nothing, so callers must handle a null array.
            return retorno;
        }
    }

    private void setTipoPagamento(int newTipoPagamento) { this.tipoPagamento = newTipoPagamento; }

    private HashMap getCamposItemPagamento() { return camposItemPagamento; }

    private HashMap getCamposTransacao() { return camposTransacao; }

    private DadoRecebimentoGenerico getRecebimentoGenerico() { return recebimentoGenerico; }

}
