package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.StringTokenizer;

public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV {    
    
    
    private static int contErroPoucopapel = 0;
    
    
    /**
     * The first line holds the authorizer name, padded to 14, then a space and either the TEF date
     * as dd/mm/yyyy or the instalment count, e.g. "03 PARCELAS". The second line holds the full or
     * shortened card data. Both lines are padded to the printer's maximum line width.
     */
    public String informacoesReduzidasTEF(
        Recebimento rec,
        boolean impressaoReduzidaInformacoesTEF
    ){                        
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
            
        // Builds the TEF text for one receipt, up to 80 characters. Only a cash receipt wrapping a
        // TEF receipt, or a term receipt whose first element is TEF, gets text; anything else
        // returns an empty string.
        if (rec instanceof RecebimentoAVista && ((RecebimentoAVista) rec).getRecebimento() instanceof RecebimentoTEF) {
                                            
            try {
                
                RespostaCTF respCTF = null;
                RecebimentoTEF recTEF = (RecebimentoTEF) ((RecebimentoAVista) rec).getRecebimento();                
                respCTF = recTEF.getRespostaCTF();                                                                    
                
                if (respCTF instanceof RespostaCTFExtensivel) {                                                                
                    
                    ControladorPerifericos control = componente.getPerifericos();
                    int tamanhoColuna = control.getImpressoraFiscal().getTamanhoMaximoLinhaTexto();
                    
                    RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel) respCTF;                                                   
                    descServico =  respostaCTFExtensivel.getAutorizadora().getNome();
                    parcela = respostaCTFExtensivel.getNumeroParcelas();                                                                                            
                    
                    // A TEF date takes precedence over the instalment count. When both exist, only
                    // the date is printed.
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
                        // Singular for exactly one instalment. A count of zero or less leaves the
                        // complement empty.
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
                        // Padding to 6 never truncates. "AUT:" plus any code is already at least 4
                        // characters, so the code is printed whole.
                        codAutoricacao = StringUtil.completaString(codAutoricacao, 6, ' ', false);                                                
                            
                        /* Monta parte 2 da segunda Final */
                        linha2 = numeroCartao + " " + codAutoricacao;
                        linha2 = StringUtil.completaString(linha2, tamanhoColuna, ' ', false);                                                
                            
                    } else {
                        
                        int tamanhoInformacaoCartao = 0;
                        numeroCartao = respostaCTFExtensivel.getNumeroCartao();
                        tamanhoInformacaoCartao = numeroCartao.trim().length();
                        // Keeps only the last five characters of the trimmed card number. Trailing
                        // padding in the raw value is dropped before the cut, so a value of
                        // "1234567890123456   " gives "23456". A trimmed length under five makes
                        // substring throw, and the catch below swallows it, leaving linha2 empty.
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
            
            linhas = linha1 + linha2;  
            
            // The joined text is cut to 80 characters. With a 48-column printer, linha1 and linha2
            // are 48 each after padding, 96 in all, so the last 16 characters of linha2 are lost.
            if (linhas.length() > 80) {                                
                linhas = linhas.substring(0,80);
            }
            
        } else if (rec instanceof RecebimentoAPrazo && ((RecebimentoAPrazo) rec).getRecebimentos().tamanho() > 0) {
            
            // Only the first element of the term receipt is inspected. Other TEF elements in the
            // same collection contribute nothing to the text.
            if (((RecebimentoAPrazo) rec).getRecebimentos().elementos().nextElement() instanceof RecebimentoTEF) {
                
                RecebimentoTEF recTEF = (RecebimentoTEF) ((RecebimentoAPrazo) rec).getRecebimentos().elementos().nextElement();
                            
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
                            // Same last-five-characters cut as in the cash branch. A trimmed card
                            // number shorter than five characters throws, and the exception is
                            // swallowed below.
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
            gerenciador.abreComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
            // The E16 record is written only after the printer accepts the opening. A failed
            // opening that tratamento declines to retry writes nothing.
            gravaTransacaoRegistroE16RFD("CN");            
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                // Retries by recursion for as long as tratamento returns true. Each retry adds a
                // stack frame, and only tratamento decides when the loop ends.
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
        
            // When the general parameter CAIXA_RECEBIMENTO is "true" (case and spaces ignored), a
            // full-width underscore rule and a footer with the register number and the current
            // date and time are printed before the receipt is closed.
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
            
            gerenciador.finalizaComprovante(pagtoRelativoAVendaAnterior, ultimoComprovante);
            
            // Once the receipt is closed on a CMOS-backed manager, it is marked as no longer
            // cancellable.
            if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS) {
                ((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
            }
            
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 34");
            // A successful closing resets the shared low-paper error counter. The counter is
            // static, so it is shared by every instance in the process.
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
            
            int qtdRecebimentos = recebimentos.size();
            
            String[] formas = new String[qtdRecebimentos];
            CSIBigDecimal[] valores = new CSIBigDecimal[qtdRecebimentos];
            String[] mensagens = new String[qtdRecebimentos];
            
            // Fills three parallel arrays with one slot per receipt: the printer's payment form
            // looked up by the receipt's printer form id, the amount, and the TEF text. A form id
            // missing from the table leaves a null in formas.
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
                // The retry falls back to the single-receipt overload with fixed flags: not
                // relative to a previous sale, and last receipt. The per-receipt forms, amounts
                // and TEF messages are not resent.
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
            gerenciador.imprimeLinhasComprovante(layout, dicionario, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaPagamento, ANF);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 36");
            // The counter is reset before the E16 record is written, so a failure while recording
            // still leaves it at zero.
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
        long estadoAtual = getEstadoFiscal();
        // The state bits are tested in a fixed order: available, non-fiscal receipt, unlinked
        // receipt, linked receipt, pending cheque. When several bits are set, the first match
        // decides the action. When none are set, an ExcecaoNaoLocal wrapping PER753 is thrown.
        if ((estadoAtual & 2L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado ABERTO_DISPONIVEL");
            return false;
        } else if ((estadoAtual & 8L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado CUPOM_NAO_FISCAL");
            cancelaCNF();
        } else if ((estadoAtual & 0x40L) != 0) {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado CUPOM_NAO_VINCULADO");
            try {
                /* Lanca um valor minimo no ANF03 antes de finalizar o CNV; falhas aqui sao ignoradas. */                
                try {
                    // Adds 0.01 to ANF03 so the unlinked receipt has a value before it is closed.
                    // Any failure here is ignored and closing still goes ahead.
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
                // The pending linked receipt is closed with the flag true. If the command is not
                // supported, the exception is rethrown wrapped as ExcecaoNaoLocal.
                finalizaCV(true);
            } catch (ExcecaoComandoNaoSuportado e) {
                throw new ExcecaoNaoLocal(e);
            }
        } else if ((estadoAtual & 0x10L) != 0) {
            // Documento pendente na impressora de cheque
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: liberaImpressoraComprovante > Liberando Documentos Impressora Cheque");
            try {
                if (perifericos != null) {
                    ImpressoraCheque impCheque = perifericos.getImpressoraCheque();
                    if (impCheque != null) {
                        // The pending error is cleared before the cheque or authentication is
                        // cancelled. Any failure is only printed, and the method still returns
                        // true.
                        impCheque.limpaErroPendente();
                        impCheque.cancelaChequeAutenticacao();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CSIDebug.println("GerenciadorImpressoraFiscalPDV:: estado invalido");
            throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
        }
        // True means an action was taken to leave a pending state. It does not confirm that the
        // printer is now available.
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
        // Uses a separate virtual CMOS backed by cmos.dat instead of the running peripherals. This
        // lets the register number be read before the PDV components exist.
        ConfPeriferico conf = new ConfPeriferico("CMOS");
        conf.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
        conf.setParametros(new String[] {"cmos.dat"});
        
        int numero = 0;
        
        CMOS cmos = InstanciadorPerifericos.getCMOS(conf);
        cmos.habilita();
        
        
        // IMPRESSORA_PRINCIPAL is a comma-separated list: the printer class name first, then
        // String constructor arguments. Slot 0 of each array is left free for the CMOS, so
        // "Cls,a,b" builds the constructor (CMOS, String, String).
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
        // The printer class must declare a public constructor whose parameters match exactly: CMOS
        // first, then one String per extra token. Otherwise getConstructor throws
        // NoSuchMethodException, which propagates to the caller.
        Constructor c = classe.getConstructor(classeParams);
        ImpressoraFiscal imp = null;
        try {
                imp = (ImpressoraFiscal) c.newInstance(params);
        } catch (Exception e) {
            // If construction fails, "00" is returned, and the virtual CMOS enabled above is not
            // disabled.
            return "00";	
        }
        System.out.println("ImpressoraFiscal :: getNumeroImpressora -> Impressora criada.");
        
        imp.habilita();
        // The number read from the printer is returned as plain decimal text with no zero padding,
        // so 5 becomes "5".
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
            gerenciador.imprimeAutenticacao(layout, dicionario);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 37");
            contErroPoucopapel = 0;            
                   
        } catch (ExcecaoErroFiscal e) {            
            // ExcecaoErroFiscal is rethrown before the general printer-error handler. This keeps
            // fiscal errors out of the retry path, which assumes ExcecaoErroFiscal is a subtype of
            // ExcecaoErroImpressora.
            throw e;            
        } catch (ExcecaoErroImpressora e) {
            if(tratamento(e)) {
                // Reprints through recursion for as long as tratamento asks, so the authentication
                // may be printed in full again.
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
}
