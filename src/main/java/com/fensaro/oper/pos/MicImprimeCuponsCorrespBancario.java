/*
 * Prints the bank correspondent receipts for the TEF (card) responses held in CMOS, and finally
 * stores the printed coupon number in the payment transaction record. processa runs only when CMOS
 * counts at least one TEF transaction. It checks that the receipt accumulator (ANF03) is enabled
 * on the printer, then walks every CTF response, collecting customer copies and store copies as
 * DadoCupom entries. A store copy gets an NSU line, and when the response has no payment form it
 * also gets the rendered correspondent layout (recuperaLayout, then formataCupomCorrespBancario,
 * which fills the dictionary through atualizaCamposCorrespBancario, atualizaRecebimentos and
 * completaLinha). The formatted responses are written back to CMOS, the customer copies (optional)
 * and store copies are printed by imprimeCupomCorrespondente, and atualizaCupomTransacao runs at
 * most once; processa returns 0 on success and 2 on a handled error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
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
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Descrição: MIC que realiza a impressão dos comprovantes de correspondente bancário.
 */
public class MicImprimeCuponsCorrespBancario extends MicImprimeCupomTEF {

    /**
     * Message key passed to esperaVolta when the receipt accumulator is not among the printer's
     * valid accumulators.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";
    //caracter auxiliar para formatação do comprovante
    protected static final String CHAR_TIPO_1 = ".";
    //caracter auxiliar para formatação do comprovante
    protected static final String CHAR_TIPO_2 = " ";
    //login do layout onde serão recuperados os locais das informações do comprovante

    private static final String LAYOUT_COMP_CORRESP_BANCARIO = "LAYOUT_COMP_CORRESP_BANCARIO";
    /**
     * Error code given to trataExcecaoMic when the layout register has no object for the layout
     * key, in place of the generic ERRO12.
     */
    private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
    //numero de caracteres da linha que serão preenchidos pelos companentes
    protected static final int LINHA_TIPO_VALOR = 14;
    //nome do campo onde deve ser preenchido o total do recebimento
    private static final String VALOR_TOTAL = "VAL_TOTAL";
    //nome do campo onde deve ser preenchido o troco do recebimento
    private static final String VALOR_TROCO = "VAL_TROCO";
    protected static final String MSG_AGUARDE = "ENOP19";
    protected static final String MSG_AGUARDE_IMPRESSAO = "ENOP12";
    private static final String MSG_APROVADO = "PDV433";
    /**
     * Message key shown to the operator after the customer copies are printed and before the store
     * copies follow.
     */
    protected static final String MSG_DESTAQUE_CUPOM = "PDV63";

    /**
     *
     * @param comp Componente
     * @param evento EventoTransicaoEstado
     * @param macro ParametroMacroOperacao
     * @return int
     */
    public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao macro) {
        ControladorPerifericos control = comp.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        // The cast requires the peripherals' CMOS object to be a GerenciadorCMOS; any other type
        // raises ClassCastException before anything is printed.
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        boolean imprimePrimeiraVia = true;
        try{
            // Only the text "true", in any letter case, keeps the customer copy. Any other value
            // turns it off. Any exception during the lookup falls back to printing both copies.
            imprimePrimeiraVia = ParametrosGeraisPDV.getDescricao("IMPRIME_VIA_UM_CCB").toLowerCase().equalsIgnoreCase("true");
         }catch(Exception e){
            CSIDebug.println("MicImprimeCuponsCorrespBancario::processa::Vai imprimeir primeira e segunda via");
            imprimePrimeiraVia = true;
        }


        // With no TEF transaction counted in CMOS, the method skips straight to the final return 0
        // without printing or touching the display.
        if ( cmos.getContTransTEF() > 0 ) {
            CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - tem transacao tef");
            RespostaCTFCMOS respostaCTFCMOS = null;
            Enumeration respostasCTF = cmos.getRespostasCTF();

            //verifica e se o ANF de comprovantes foi incluido, caso nao esteja, nao e possivel vender
            String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
            String[] anfs = cmos.getAcumuladoresValidos();
            // The inherited validaANF decides whether the ANF03 accumulator is usable. On failure
            // the error is reported, the operator message is sent through esperaVolta, and the
            // method returns 2 before any response is read.
            if(!validaANF(acumNaoFiscal, anfs)) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF"+" nao incluido na impressora", new ExcecaoDadoInvalido(),
                                                                           comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                                           comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
                                                                           comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro);
                try{
                    control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErroUm =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                                               comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                               getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),
                                               comp.getConfiguracao().getCodigoLoja());
                    // A display or keyboard failure while showing the message is reported as well,
                    // but the result is still 2.
                    comp.trataExcecaoMic(transacaoErroUm, "ERRO9");
                }
                return 2;
            }

            // Declared outside the loop so that after the loop it holds the last response; that
            // one supplies the payment form and total for imprimeCNV below.
            RespostaCTF resposta = null;
            // Guarda as respostas CTF com os cupons ja formatados
            Vector ultRespCTF = new Vector();


            // Customer and store copies are kept in separate lists because they are printed as two
            // separate passes, the customer pass being optional.
            ArrayList cuponsCliente = new ArrayList();
            ArrayList cuponsLojista = new ArrayList();
            while ( respostasCTF.hasMoreElements() ) {
                CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - tem respostaCTF");
                respostaCTFCMOS = (RespostaCTFCMOS)respostasCTF.nextElement();
                resposta = respostaCTFCMOS.getRespostaCTF();
                CSIDebug.println(resposta.getFormaPagamento(), 5);
                CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - bit62 da resposta = " + resposta.getBit62());

                //exibe a operacao aprovada
                if(resposta.getCupomCliente() != null || resposta.getCupomLoja() != null){
                    String codAprovacao = resposta.getCodigoAprovacao();
                    try{
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_APROVADO)+" "+codAprovacao,"",new String[]{"ENTRA"},0,0);
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE_IMPRESSAO),"",new String[]{"ENTRA"},1,0);

                    } catch (ExcecaoNaoLocal e){
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",e,
                                                                   comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                   comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
                                                                   comp.getConfiguracao().getCodigoLoja());
                        comp.trataExcecaoMic(transacaoErro,"ERRO10");
                        return 2;
                    }
                }


                // Stays null when the response has no customer coupon, and that null is still
                // wrapped in a CupomCTF when the response is rebuilt below.
                String[] cupomCliente = null;
                if ( resposta.getCupomCliente() != null ) {
                    CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - tem cupomCliente");
                    cupomCliente = resposta.getCupomCliente().getLinhasCupom();
                    CSIDebug.println("cupom cliente "+cupomCliente.length);
                    CSIDebug.println("valor = " + resposta.getValorTotal());
                    DadoCupom dadoCupom = new DadoCupom(cupomCliente, resposta.getValorTotal());
                    cuponsCliente.add(dadoCupom);
                } else
                    CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - NAO tem cupomCliente");
                String[] cupomLoja = null;
                if ( resposta.getCupomLoja() != null ) {
                    CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - tem cupomLoja");
                    int tamanho = resposta.getCupomLoja().getLinhasCupom().length;

                    // One slot larger than the original coupon so that the NSU line can be
                    // appended; if the message lookup fails, that last slot stays null.
                    cupomLoja = new String[tamanho +1];
                    for (int i=0;i<resposta.getCupomLoja().getLinhasCupom().length;i++){
                        cupomLoja[i] = resposta.getCupomLoja().getLinhasCupom()[i];
                    }

                    try {
                        // Acrescenta o NSU da transacao ao final do cupom da loja
                        cupomLoja[tamanho] = MensagensPDV.getDescricao("PDV467")+": "+cmos.getNumeroTransacao();
                    } catch (Exception e) {
                        CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - ERRO na impressao do NSU da transacao");
                    }

                    // Only responses without a payment form get the layout block appended. A
                    // failure in recuperaLayout is ignored here, so formataCupomCorrespBancario
                    // may receive a null layout.
                    if(resposta.getFormaPagamento() == null){
                        Layout layout = null;
                        try{
                            layout = recuperaLayout(comp);
                        }catch(ExcecaoP2k e) {}

                        cupomLoja = formataCupomCorrespBancario(comp, cupomLoja, layout);
                    }

                    CSIDebug.println("cupom loja "+resposta.getCupomLoja().getLinhasCupom().length);
                    // Each store copy is paired with its response's total, which
                    // imprimeCupomCorrespondente later uses to open the linked coupon.
                    DadoCupom dadoCupom = new DadoCupom(cupomLoja, resposta.getValorTotal());
                    cuponsLojista.add(dadoCupom);
                }
                else
                    CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - NAO tem cupomLoja");

                try {
                    // Rebuilds the response with the formatted coupons. If wrapping or storing
                    // fails, the error is only logged and that response is left out of the list
                    // written back to CMOS.
                    resposta.setCupomCliente(new CupomCTF(cupomCliente));
                    resposta.setCupomLoja(new CupomCTF(cupomLoja));
                    ultRespCTF.addElement(new RespostaCTFCMOS(resposta,-1));
                }
                catch (Exception e) {
                    CSIDebug.println(e);
                }
            }

            // Repopula a estrutura dos CTF do CMOS com os cupons ja formatados
            try{
                // Replaces CMOS's latest CTF responses with the rebuilt ones, so later readers see
                // the coupons with the NSU line and layout block already added.
                cmos.setUltimasRespostasCTFCCB(ultRespCTF.elements());
            }catch ( Exception e ) {
                CSIDebug.println(e);
            }


            String formaPagamento = resposta.getFormaPagamento();
            // If the last response has no payment form, the COMPROVANTE general parameter is used
            // as the form for every copy.
            if(formaPagamento == null){
                formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
            }
            //inicia o comprovante nao fiscal
            try {
                // Opens the non-fiscal receipt for the accumulator and the last response's total.
                // Any of its three errors is only printed to the stack trace, and printing
                // continues.
                imp.imprimeCNV(formaPagamento, acumNaoFiscal, resposta.getValorTotal());
            }
            catch (ExcecaoErroFiscal e) {
                e.printStackTrace();
            }
            catch (ExcecaoComandoNaoSuportado e) {
                e.printStackTrace();
            }
            catch (ExcecaoNaoLocal e) {
                e.printStackTrace();
            }

            // Ensures the transaction record is updated at most once, even though both the
            // customer and store passes can attempt it.
            boolean atualizeiCupom = false;
            try {
                if (imprimePrimeiraVia) {
                    CSIDebug.println("MicImprimeCuponsCorrespBancario::processa::Vai imprimir primeira via");
                    if ( cuponsCliente.size() > 0 ) {
                        imprimeCupomCorrespondente(imp, cuponsCliente, formaPagamento);
                        if (!atualizeiCupom && cmos.getChaveTransacao() != null) {
                            try {
                                // The coupon number is read from the printer right after the
                                // customer copies, so the record gets the number of that print.
                                atualizaCupomTransacao(cmos.getChaveTransacao(), imp.getLeituraNumeroCupom());
                                atualizeiCupom = true;
                            } catch (ExcecaoNaoLocal enl) {
                            }
                        }
                        try {
                            control.limpaDisplay("Operador");               //limpa o display do operador
                            // Shows the MSG_DESTAQUE_CUPOM prompt and calls leDados before the
                            // store copies are printed; a peripheral error here returns 2 and the
                            // store copies are not printed.
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_DESTAQUE_CUPOM),"",new String[]{"ENTRA"});
                            control.leDados(new long[]{1L});
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
                                                                       comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                                       comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
                                                                       comp.getConfiguracao().getCodigoLoja());
                            comp.trataExcecaoMic(transacaoErro, "ERRO10");
                            return 2;
                        }
                    }
                 }
                 else {
                     CSIDebug.println("MicImprimeCuponsCorrespBancario::processa::Vai imprimir apenas segunda via");
                 }
                // Store copies print whenever any exist, whatever the first-copy parameter says.
                if (cuponsLojista.size() > 0) {
                    CSIDebug.println("MicImprimeCuponsCorrespBancario::processa::Vai imprimir segunda via");
                    imprimeCupomCorrespondente(imp, cuponsLojista, formaPagamento);
                    if (!atualizeiCupom && cmos.getChaveTransacao() != null) {
                        try {
                            atualizaCupomTransacao(cmos.getChaveTransacao(), imp.getLeituraNumeroCupom());
                            atualizeiCupom = true;
                            // Once this update is attempted, the method returns 0 whether or not
                            // reading the coupon number succeeded.
                            return 0;
                        } catch (ExcecaoNaoLocal enl) {
                            return 0;
                        }
                    }
                }
            }
            catch (ExcecaoErroFiscal e) {
                // A fiscal error raised while printing either pass is reported with its fiscal
                // code under ERRO_IMPR_COMPROVANTE, and the method returns 2.
                TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e,
                                               comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                               comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
                                               comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
                return 2;
            }
            catch (ExcecaoNaoLocal e) {
                // A non-fiscal-error printer failure during printing is reported under the same
                // error code.
                TransacaoErroPerifericos transacaoErro =
                 TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                                               comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                               comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
                                               comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
                return 2;
            }
            return 0;
        }
        CSIDebug.println("MicImprimeCuponsCorrespBancario.processa - NAO tem transacao tef");
        return 0;
    }

    /**
     * Descrição: imprime o comprovante não fiscal atraves do CUpom Vinculado.
     * @param imp GerenciadorImpressoraPDV
     * @param cupons ArrayList
     * @param formaPagamento String
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     */
    private void imprimeCupomCorrespondente(GerenciadorImpressoraPDV imp, ArrayList cupons, String formaPagamento) throws
            ExcecaoNaoLocal, ExcecaoErroFiscal {
        // Prints each DadoCupom as its own document: it opens a linked coupon (CV) for the payment
        // form and value, prints every line, then closes it.
        DadoCupom dado = null;
        Iterator it = cupons.iterator();
        while ( it.hasNext() ) {
            dado = (DadoCupom)it.next();
            //inicia o comprovante nao fiscal
            String denominacao = "CC";
            try{
                // If the printer does not support the linked coupon or answers with a fiscal
                // error, a non-fiscal document (CNF) is opened instead and the denomination passed
                // at closing switches from "CC" to "RG".
                imp.iniciaCV(formaPagamento, dado.getValor());
            }catch (ExcecaoComandoNaoSuportado e){
                CSIDebug.println("erro ao iniciar CV (comando_nao_suportado)");
                CSIDebug.println(e);
                imp.iniciaCNF();
                denominacao = "RG";
            }catch (ExcecaoErroFiscal e1){
                CSIDebug.println("erro ao iniciar CV (erro fiscal)");
                CSIDebug.println(e1);
                imp.iniciaCNF();
                denominacao = "RG";
            }
            // Lines go to imprimeTexto one by one in order; a null line is passed on unchanged.
            for ( int ind = 0 ; ind < dado.getCupom().length ; ind++ )
                imp.imprimeTexto(dado.getCupom()[ind]);
              //finaliza a impressão
          try {
            // On a fiscal error, closing the document is retried with finalizaCV(false). If that
            // command is unsupported it is only logged; other exceptions from it propagate to the
            // caller.
            imp.finalizaCNF(denominacao);
          }
          catch (ExcecaoErroFiscal e) {
              try{
                  CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CNF!");
                  CSIDebug.println(e);
                  CSIDebug.println("Tentando finalizar CV!");
                  imp.finalizaCV(false);
              }catch(ExcecaoComandoNaoSuportado e2){
                  CSIDebug.println("MicImprimeCupomTEF :: Exception :: Erro ao finalizar CV!");
                  CSIDebug.println(e2);
              }
          }
        }
    }

    /**
     * Descrição: salva os totais de recebimento no dicionario.
     * @param campos ConjuntoCampo
     * @param pdv PDV
     * @param inter ParametrosInternacionalizacao
     * @param totais ConjuntoTotalRecebimento
     * @param troco CSIBigDecimal
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoDadoInvalido
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoNaoLocal
     */
    private final void atualizaRecebimentos(ConjuntoCampo campos, PDV pdv, ParametrosInternacionalizacao inter,
                                            ConjuntoTotalRecebimento totais, CSIBigDecimal troco)
                                  throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido,
                                         ExcecaoObjetoInexistente, ExcecaoNaoLocal {
        // With null totals the PAGAMENTOS array is left as it is in the dictionary, and only the
        // change field is written.
        if (totais!=null) {
          CampoArray cItensPagamentos = (CampoArray)campos.getCampo("PAGAMENTOS");
          ConjuntoCampo itensPagamento = new ConjuntoCampo();
          //instancia o enumerador para recuperar objetos da lista de totais de recebimentos
          Enumeration infoRecebimentos = totais.elementos();
          //instancia uma variavel para armazenar o objeto da iteração
          TotalRecebimento infoRecebimento = null;
          //Enquanto houver elemento no enumerador, adiciona ele na lista
          while (infoRecebimentos.hasMoreElements()) {
             infoRecebimento = (TotalRecebimento)infoRecebimentos.nextElement();
             if (infoRecebimento!=null) {
               // Each non-null TotalRecebimento becomes one PAGAMENTO composite holding the
               // description of its payment form (FORMA_PAGTO) and its value padded to 14
               // characters (VALOR_PAGTO).
               CampoComposto cComposto = new CampoComposto();
               cComposto.setNome("PAGAMENTO");
               CampoCompleto campoForma = new CampoCompleto();
               campoForma.setValorAtual(pdv.buscaDescricaoForma(infoRecebimento.getFormaAssociada()));
               campoForma.setNome("FORMA_PAGTO");
               cComposto.getConjuntoCamposUnitarios().inclui(campoForma);
               CampoCompleto campoValor = new CampoCompleto();
               campoValor.setNome("VALOR_PAGTO");
               campoValor.setValorAtual(completaLinha(inter.numeroToString(infoRecebimento.getValor()),
                                                      LINHA_TIPO_VALOR,
                                                      CHAR_TIPO_2));
               cComposto.getConjuntoCamposUnitarios().inclui(campoValor);
               itensPagamento.inclui(cComposto);
             }
         }
         // Replaces the array's whole content, so entries from an earlier fill of the dictionary
         // do not remain.
         cItensPagamentos.setConjuntoDeCampos(itensPagamento);
       }
       ((CampoCompleto)campos.getCampo(VALOR_TROCO))
        .setValorAtual(completaLinha(inter.numeroToString(troco),
                                     LINHA_TIPO_VALOR,
                                     CHAR_TIPO_2));
    }

    /**
     * Descrição: completa uma linha com um tipo de caracter, sendo este determinado pelo atributo ch.
     * @param valor String
     * @param linha int
     * @param ch String
     * @return String
     */
    public final String completaLinha(String valor, int linha, String ch) {
        // For CHAR_TIPO_1 the value is followed by dots and a colon: "TOTAL" with width 14 becomes
        // "TOTAL" plus 9 dots plus ":", 15 characters in all. For CHAR_TIPO_2 the value is
        // right-aligned: "12,50" becomes 9 spaces plus "12,50".
        StringBuffer retorno = new StringBuffer();
        int max;
        int ocupado = 0;
        // A null value gives an empty string. A value longer than the width makes max negative, so
        // no padding is added.
        if(valor != null){
            ocupado = valor.length();
            max = linha - ocupado;
            // ch is compared by reference (==). Only the constants, or string literals equal to
            // them (which Java interns), match; any other character string gives an empty result.
            if(ch == CHAR_TIPO_1) {
              retorno = new StringBuffer(valor);
              for(int i = 0; i < max; i++){
                  retorno.append(ch);
              }
            retorno.append(":");
            } else if(ch == CHAR_TIPO_2) {
              retorno = new StringBuffer();
              for(int i = 0; i < max; i++){
                  retorno.append(ch);
              }
              retorno.append(valor);
            }
        }

        return retorno.toString();
    }

    /**
     * Descrição: salvar os dados de uma conta no dicionario.
     * @param dic Dicionario
     * @param cmos GerenciadorCMOS
     * @param pdv PDV
     * @param inter ParametrosInternacionalizacao
     * @param totais ConjuntoTotalRecebimento
     * @param contas ConjuntoInformacoesPagamento
     * @param troco CSIBigDecimal
     * @throws ExcecaoP2k
     */
    private final void atualizaCamposCorrespBancario(Dicionario dic , GerenciadorCMOS cmos, PDV pdv,
                                                 ParametrosInternacionalizacao inter,ConjuntoTotalRecebimento totais,
                                                 ConjuntoInformacoesPagamento contas, CSIBigDecimal troco)
                                          throws ExcecaoP2k{
        ConjuntoCampo campos = dic.getConjuntoCampos();
        CSIBigDecimal valor;
        CSIBigDecimal valorTarifa;
        // totalRecebido adds payment plus fee for each non-null entry; for example, 100.00 + 1.50
        // and 50.00 + 1.50 give 153.00. With null contas it stays zero.
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
        valor = CSIBigDecimal.getZero();
        valorTarifa = CSIBigDecimal.getZero();
        if (contas != null) {
          //instancia o enumerador para recuperar objetos da lista de informações das contas pagas
          Enumeration infoContas = contas.elementos();
          //instancia uma variavel para armazenar o objeto da iteração
          InformacoesPagamentoExtrato infoConta = null;
          //Enquanto houver elemento no enumerador, adiciona ele na lista
          while (infoContas.hasMoreElements()) {
            // The cast requires every element of contas to be an InformacoesPagamentoExtrato.
            infoConta = (InformacoesPagamentoExtrato)infoContas.nextElement();
            if (infoConta!=null) {
              CSIDebug.println("MicEmiteComprovanteContas::atualizaCamposCorrespBancario - numeroDoc:"+infoConta.getNumeroDoc());
              valor = infoConta.getValorPagamento();
              valorTarifa = infoConta.getValorTarifa();
              //incrementa o totalRecebido
              totalRecebido = totalRecebido.add(valor).add(valorTarifa);
              CSIDebug.println("MicEmiteComprovanteContas::atualizaCamposCorrespBancario - valor:"+totalRecebido);
            }
          }
        }


        int numTrans = cmos.getNumeroTransacao();
        // NSU, OPER and AUT are written only when CMOS holds a positive transaction number.
        // getNsuOperAut must return at least three entries, in the order NSU, operator,
        // authorization.
        if (numTrans>0) {
          String nsu, oper, aut;
          String[] nsuOperAut = pdv.getNsuOperAut(numTrans);
          nsu  = nsuOperAut[0];
          oper = nsuOperAut[1];
          aut  = nsuOperAut[2];
          ((CampoCompleto)campos.getCampo("NSU")).setValorAtual(nsu);
          ((CampoCompleto)campos.getCampo("OPER")).setValorAtual(oper);
          ((CampoCompleto)campos.getCampo("AUT")).setValorAtual(aut);
        }
        ((CampoCompleto)campos.getCampo(VALOR_TOTAL))
         .setValorAtual(completaLinha(inter.numeroToString(totalRecebido),
                                      LINHA_TIPO_VALOR,
                                      CHAR_TIPO_2));
        // Payment and change fields are filled last, so they come from the same totals the caller
        // read from CMOS.
        atualizaRecebimentos(campos, pdv, inter, totais, troco);
    }

    /**
     * Returns the coupon's lines followed by the non-blank lines of the layout rendered with the
     * dictionary. If filling or rendering throws ExcecaoP2k, only the original lines are returned.
     * comp must be a PDV.
     */
    protected String[] formataCupomCorrespBancario(Componente comp, String[] cupom, Layout layout){
        ControladorPerifericos control = comp.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        ArrayList cupomAux = new ArrayList();  //variavel para armazenar temporariamente o cupom
        String linha = "";

        Dicionario dic = ((PDV)comp).getDicionario();
        ParametrosInternacionalizacao inter = comp.getConfiguracao().getParametroInternacionalizacao();
        ConjuntoTotalRecebimento totais = cmos.getTotalOperacao().getTotaisRecebimentos();
        ConjuntoInformacoesPagamento contas = cmos.getInformacoesPagamento();
        CSIBigDecimal troco = cmos.getTrocoRecebimento();

        for(int indice = 0 ; indice < cupom.length ; indice ++){
            linha = cupom[indice];
            cupomAux.add(linha);
        }
        String[] linhasDoLayout = null;
        try{
            //atualiza as posicoes de memória com os valores da transacao CB
            atualizaCamposCorrespBancario(dic, cmos, (PDV) comp, inter, totais, contas, troco);
            // The layout is rendered only after the dictionary is filled, so the rendered lines
            // carry this transaction's values.
            linhasDoLayout = imp.layoutComoLinhas(layout, dic);

        }catch(ExcecaoP2k e) {}

        if(linhasDoLayout != null){
            for(int i = 0; i < linhasDoLayout.length; i++){
                // Blank and whitespace-only layout lines are dropped, so the layout's empty lines
                // never reach the printed coupon.
                if(!linhasDoLayout[i].trim().equals("")){
                    cupomAux.add(linhasDoLayout[i]);
                }
            }
        }

        String[] retorno = new String[cupomAux.size()];
        for(int i = 0; i < retorno.length; i++){
            retorno[i] = (String)cupomAux.get(i);
            CSIDebug.println(retorno[i]);
        }

        return retorno;
    }

// entrada    : Componente
// saida      : Objeto do tipo Layout
// comentário : recupera do banco o layout do comprovante de correspondente bancario
    protected final Layout recuperaLayout(Componente comp)
                                             throws ExcecaoLocal, ExcecaoNaoLocal {
        // Gets the products register, opens a transaction, builds the key from the layout type
        // description, looks the layout up and commits. Each failure is reported through
        // trataExcecaoMic and rethrown to the caller.
        ChaveString chaveLayout = null;
        Layout layout = null;


        CADBancoProdutos    cadLayout;
        try {
           cadLayout = comp.getConcentradorCadastros().getCadastroBancoProdutos();
        } catch (ExcecaoLocal e) {
          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,
                                                                       comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                       comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
                                                                       comp.getConfiguracao().getCodigoLoja());
          comp.trataExcecaoMic(transacaoErro,"ERRO12");
          // If the register itself cannot be obtained, no transaction was opened, so nothing is
          // rolled back before rethrowing.
          throw e;
        }



        try {
             cadLayout.beginTransaction(6);
             try {
              // Criar um ChaveString a partir do Login do Layout
               chaveLayout = new ChaveString(
                                      TiposLayout.getDescricao(LAYOUT_COMP_CORRESP_BANCARIO));
               CSIDebug.println("MicEmiteComprovanteContas:: recuperaLayout - chaveLayout = " + chaveLayout );
             }
             catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",e,
                                                       comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                       comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
                                                       comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro,"ERRO18");
                throw e;
             }

             try {
                 // Recupera no Cadastro de Layouts o Layout atraves do objeto
                 layout = comp.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
             }
             catch (ExcecaoCADFatal e) {
                 try{
                   // Rollback failures are ignored so that the original exception is the one
                   // reported and rethrown.
                   cadLayout.rollbackTransaction();
                 }catch ( ExcecaoLocal g){}
                  TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,
                                                                              comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                                                              comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
                                                                              comp.getConfiguracao().getCodigoLoja());
                  comp.trataExcecaoMic(transacaoErro, "ERRO12");
                  throw e;
             }
             catch (ExcecaoObjetoInexistente e){
                 try{
                  cadLayout.rollbackTransaction();
                 }catch (ExcecaoLocal g){}
                 TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",e,
                                                                                                  comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},
          comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
          comp.getConfiguracao().getCodigoLoja());
                 // A layout missing from the register is reported with LAYOUT_NAO_ENCONTRADO
                 // rather than ERRO12, which distinguishes it from access errors.
                 comp.trataExcecaoMic(transacaoErro,LAYOUT_NAO_ENCONTRADO);
                 throw e;
             }
             // Commit is reached only after a successful lookup; every failure path rolls back
             // instead.
             cadLayout.commitTransaction();
        } catch (ExcecaoLocal e) {
          try{
            cadLayout.rollbackTransaction();
          }catch (ExcecaoLocal g){}
          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,
                                         comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                         comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
                                         comp.getConfiguracao().getCodigoLoja());
          comp.trataExcecaoMic(transacaoErro,"ERRO12");
          throw e;
        }catch (ExcecaoNaoLocal e){
          try{
            cadLayout.rollbackTransaction();
          }catch (ExcecaoLocal g){}
          TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,
                                         comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},
                                         comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),
                                         comp.getConfiguracao().getCodigoLoja());
          comp.trataExcecaoMic(transacaoErro,"ERRO12");
          throw e;
        }
        CSIDebug.println("MicEmiteComprovanteContas:: recuperaLayout - FIM");
        return layout;
    }

    /**
     * Sets the coupon number only on a TransacaoPagamento whose number is still 0, so a number
     * already recorded is never overwritten. Any ExcecaoP2k leads to a rollback and is swallowed,
     * and the caller is not told.
     */
    private void atualizaCupomTransacao(ChaveTransacao chave, int numeroCupom) {
        ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;
        try {
            cadBanco = concentrador.getCadastroBancoTransacoes();
            // Opens the transaction before the lookup so that the lookup and the number change are
            // committed together.
            cadBanco.beginTransaction(7);
            transacao = concentrador.getCadastroTransacoes().busca(chave);
            if (transacao instanceof TransacaoPagamento) {
                if (((TransacaoPagamento) transacao).getNumeroCupom() == 0) {
                    ((TransacaoPagamento) transacao).setNumeroCupom(numeroCupom);
                    CSIDebug.println("MicImprimeCuponsCorrespBancario::Atualizei numero cupom - " + numeroCupom);
                }
            }
            cadBanco.commitTransaction();
        } catch (ExcecaoP2k e) {
            try {
                // The broad catch also absorbs the case where the register was never obtained and
                // cadBanco is still null.
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {}
        }
    }
}
