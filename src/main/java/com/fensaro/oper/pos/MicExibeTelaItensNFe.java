/*
 * Micro-operation that loads an NF-e for an exchange or return and turns the items the operator
 * picks into exchanged products. It reads the emission date and the 44-character access key from
 * the CMOS and splits the key into fields to fill an IdentNFeTipo. It then queries the NF-e
 * through AnalisadorWebServiceNFE and shows the items on a TelaItensNFe when the CMOS operation
 * type allows it. Selected items become ProdutoTroca entries whose list and summed net total are
 * stored in the CMOS. If no item is chosen or anything in the query or conversion throws, a
 * message with a VOLTA key is shown and the key read decides between RETORNOERRO and
 * RETORNONORMAL.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.nfe.IdentNFeTipo;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaItensNFe;
import com.fensaro.components.pointOfSale.screens.TelaItensNFe;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.analisadores.webservice.AnalisadorWebServiceNFE;
import com.belrelia.model.bean.altsa.nfe.NotaFiscalEletronica;
import com.belrelia.model.bean.altsa.nfe.ProdutoNFe;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

public class MicExibeTelaItensNFe extends MicroOperacao {

    /**
     * Prefix for every debug line written by this class.
     */
    private static final String DEBUG_TEXTO             = "MicExibeTelaItensNFe :: ";
    /**
     * MensagensPDV key shown when no items come back or the error has no message.
     */
    private static final String MSG_NFE_INEXISTENTE = "MSG_NFE_INEXISTENTE";
    /**
     * MensagensPDV key shown when the caught exception carries a message.
     */
    private static final String PDV681 = "PDV681";
    
    /**
     * RETORNOVOLTA is returned when the item screen reports return type 1, RETORNOERRO when the
     * operator presses VOLTA on a message, and RETORNONORMAL when items are stored or another key
     * is pressed.
     */
    public int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        final GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        final ControladorPerifericos control = componente.getPerifericos();
        String statusNFE = "";
        EventoDispositivoEntrada ev = null;
        IdentNFeTipo identNFeTipo = new IdentNFeTipo();
        String chaveNFe = null;
        NotaFiscalEletronica nfe = new NotaFiscalEletronica();

        try{
        // A failure to reset this flag is only logged and does not stop the operation.
        cmos.setVoltaNoCancelamentoTef(false);
       } catch(final ExcecaoNaoLocal e1) {
           CSIDebug.println(e1);
       }
        // With no key in the CMOS, chaveNFe stays null and an empty IdentNFeTipo is passed to
        // consultaNFe.
        if(cmos.getChaveTransacaoNfe() != null) {
             final String[] chaveTransacaoNFe = cmos.getChaveTransacaoNfe();
             String dataEmissaoNFe = chaveTransacaoNFe[0];
             if((dataEmissaoNFe != null) && (!dataEmissaoNFe.isEmpty())){
                 // The stored date is read as DDMMAAAA and rebuilt as AAAA-MM-DD. It must have at
                 // least eight characters, or substring throws before any exception handling in
                 // this method.
                 final String dia = dataEmissaoNFe.substring(0, 2);
                 final String mes = dataEmissaoNFe.substring(2, 4);
                 final String ano = dataEmissaoNFe.substring(4, 8);
                 
                 dataEmissaoNFe = new StringBuffer().append(ano).append("-").append(mes).append("-").append(dia).toString();
             }
             XMLGregorianCalendar dataEmissaoNFeGregorian = null;
             // A parse or datatype error is only printed. The date then stays null and the
             // identification is sent with a null emission date.
             try {
                 dataEmissaoNFeGregorian = AnalisadorWebServiceNFE.stringToXMLGregorianCalendar(dataEmissaoNFe);
            } catch (final ParseException e1) {
                e1.printStackTrace();
            } catch (final DatatypeConfigurationException e1) {
                e1.printStackTrace();
            }
             // The key is sliced by fixed positions: 2 state, 4 year-month, 14 CNPJ, 2 model, 3
             // series, 9 number, 1 emission form, 8 numeric code and 1 check digit. That totals 44
             // characters, so a shorter key makes substring throw here, outside the catch below.
             chaveNFe = chaveTransacaoNFe[1];
             final String codigoEstado = chaveNFe.substring(0, 2);
             final String anoMes = chaveNFe.substring(2,6);
             final String cnpj = chaveNFe.substring(6,20);
             final String modelo = chaveNFe.substring(20,22);
             final String serie = chaveNFe.substring(22,25);
             final String numero = chaveNFe.substring(25,34);
             final String formaEmissao = chaveNFe.substring(34,35); 
             final String codigoNumerico = chaveNFe.substring(35,43); 
             final String digitoVerificador = chaveNFe.substring(43,44);
             
             
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Data de emissao da NF-e: ").append(dataEmissaoNFe).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Chave de acesso NF-e: ").append(chaveNFe).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Codigo do estado: ").append(codigoEstado).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Ano e mes: ").append(anoMes).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("CNPJ: ").append(cnpj).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Modelo: ").append(modelo).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Serie: ").append(serie).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Numero: ").append(numero).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Forma de emissao: ").append(formaEmissao).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Codigo numerico: ").append(codigoNumerico).toString());
             CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("Digito Verificador: ").append(digitoVerificador).toString());


             // new BigInteger throws NumberFormatException if a slice is not purely digits. That
             // also happens before the try, so it leaves processa.
             identNFeTipo.setCUF(new BigInteger(codigoEstado)); 
             identNFeTipo.setDEmi(dataEmissaoNFeGregorian);                   
             identNFeTipo.setCNPJ(new BigInteger(cnpj));       
             identNFeTipo.setMod(new BigInteger(modelo));           
             identNFeTipo.setSerie(new BigInteger(serie));          
             identNFeTipo.setNNF(new BigInteger(numero));             

       }
       
       try {
            nfe = AnalisadorWebServiceNFE.consultaNFe(chaveNFe, identNFeTipo);
            final ProdutoNFe[] produto = nfe.getListaProdutoNFe();
            Vector vetor = new Vector();
            RetornoTelaItensNFe retornoTelaItensNFe = null;

            // The item screen opens only when the NF-e has at least one product. Otherwise
            // retornoTelaItensNFe stays null and the empty vector leads to the no-NF-e message.
            if ((produto != null) && (produto.length > 0)) {
                  retornoTelaItensNFe = exibeTelaTroca(produto, componente, true);
            }


            // The selection is used only for return type 0 with a non-null value. Any other result
            // leaves vetor empty.
            if((retornoTelaItensNFe != null) && (retornoTelaItensNFe.getValor() != null) && (retornoTelaItensNFe.getTipoRetorno() == 0)) {
                  CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append(retornoTelaItensNFe.itensRegistradosSelecionados.size()).toString());
                  vetor = retornoTelaItensNFe.itensRegistradosSelecionados;
            }
            
            // Return type 1 clears the operator display and goes back without touching the CMOS
            // product list.
            if((retornoTelaItensNFe != null) && (retornoTelaItensNFe.getTipoRetorno() == 1)){
            	control.limpaDisplay("Operador");
                return RETORNOVOLTA;
                }
            
            if((vetor != null) && (vetor.size() != 0)) {
                final CSIVector vetorDados = new CSIVector();
                CSIBigDecimal valorTotalCupom = CSIBigDecimal.ZERO;
                
                for (int i = 0; i < vetor.size(); i++) {

                	final ProdutoNFe produtoNFe = (ProdutoNFe) vetor.get(i);
                	
                    final ProdutoTroca prodTroca = new ProdutoTroca();
                    // The code drops its last two characters and the last one is appended again,
                    // so the second-to-last character is removed: for example 12345678 becomes
                    // 123456 plus 8, giving 1234568.
                    String codigo = produtoNFe.getCodigo().substring(0, (produtoNFe.getCodigo().length() - 2));
                    final String digito = produtoNFe.getCodigo().substring(produtoNFe.getCodigo().length() - 1, produtoNFe.getCodigo().length());

                    prodTroca.setCodigo(new StringBuffer().append(codigo).append(digito).toString());
                    prodTroca.setDescricao(produtoNFe.getDescricao());
                    final CSIBigDecimal quantidade = new CSIBigDecimal(produtoNFe.getQuantidadeTributavel());
                    prodTroca.setQuantidade(quantidade.toString());
                    CSIBigDecimal valorUnitario = new CSIBigDecimal(produtoNFe.getValorProduto());
                    CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
                    // Defaults to one when the taxable quantity is absent. That value is what
                    // scales the discount.
                    CSIBigDecimal qtdTrocas = CSIBigDecimal.UM;
                    
                    if(produtoNFe.getQuantidadeTributavel() != null ){
                    	qtdTrocas = new CSIBigDecimal(produtoNFe.getQuantidadeTributavel());
                    } 
                    if (produtoNFe.getValorDesconto() != null) {
                    	valorDesconto = new CSIBigDecimal(produtoNFe.getValorDesconto());
                    	// The per-unit discount is scaled only for quantities above one: a
                    	// discount of 0.50 with quantity 3 becomes 1.50.
                    	if(qtdTrocas.greater(CSIBigDecimal.UM)){
                    		valorDesconto = valorDesconto.multiply(qtdTrocas);
                    	}
                    }
                    
                    CSIBigDecimal valorTotal = valorUnitario;
                    
                    // Indicator "1" treats the product value as a line total. The unit value is
                    // that total divided by the quantity, to two decimals with rounding mode 4:
                    // 10.00 over 3 gives 3.33, while the total stays 10.00.
                    if(produtoNFe.getIndicadorComposicaoValorTotal().equals("1")){
                    	valorUnitario = valorUnitario.divide(quantidade, 2, 4);
                    }
                    // Indicator "0" treats the product value as a unit price: 2.50 times quantity
                    // 4 gives a total of 10.00. With any other indicator, unit and total are both
                    // the raw product value.
                    if(produtoNFe.getIndicadorComposicaoValorTotal().equals("0")){
                    	valorTotal = valorUnitario.multiply(quantidade);
                    }
                    prodTroca.setValorDesconto(valorDesconto);
                    prodTroca.setValorUnitario(valorUnitario);
                    // The NF-e total adds each line's total minus its discount: a 10.00 line with
                    // a 1.50 discount adds 8.50.
                    valorTotalCupom = valorTotalCupom.add(valorTotal.subtract(valorDesconto));
                    prodTroca.setValorTotal(valorTotal);
                    vetorDados.add(prodTroca);
                }
                // The product list and the summed total are written together, and only when at
                // least one item was converted.
                cmos.setProdutosTrocados(vetorDados);
                cmos.setValorPagamento(valorTotalCupom);
                return RETORNONORMAL;
            } else{
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_NFE_INEXISTENTE), "", new String[]{"VOLTA"});
                // Blocks for one keyboard event. Only the VOLTA finalizing key returns
                // RETORNOERRO; any other key returns RETORNONORMAL.
                ev = (EventoTeclado) control.leDados(new long[]{1L});
                if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
                    control.limpaDisplay("Operador");
                    return RETORNOERRO;
                } else {
                    return RETORNONORMAL;
                }
            
            }
            	
        } catch (final Exception e) {

            CSIDebug.println(e);
            
            if(e.getMessage() == null){
                statusNFE = MensagensPDV.getDescricao("PDV653");
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_NFE_INEXISTENTE), "", new String[]{"VOLTA"});
            }
            else{
                statusNFE = e.getMessage();
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(PDV681), "", new String[]{"VOLTA"});
            }
            
            
            CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append(statusNFE).toString());

            ev = (EventoTeclado) control.leDados(new long[]{1L});
            
            if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
                control.limpaDisplay("Operador");
                return RETORNOERRO;
            } else {
                return RETORNONORMAL;
            }
       }
    }
    
    /**
     * Builds the selection screen only when the CMOS operation type is TROCA_NFE or
     * DEVOLUCAO_MERCADORIAS. For any other type, or a null type, it returns null without showing
     * anything. The result from play is returned unchanged; the loop over the selected items only
     * logs them.
     */
    private RetornoTelaItensNFe exibeTelaTroca(final ProdutoNFe[] produto, final Componente pdv, final boolean exibeCheckBoxTela) {
        final GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
        TelaItensNFe tela = null;
        RetornoTelaItensNFe retornoTela = null;
        if (cmos.getTipoDeOperacao() != null) {
            if (cmos.getTipoDeOperacao().equals("TROCA_NFE") || cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")) {
                tela = new TelaItensNFe(pdv.getGerenciadorFrames().getFrame(), true, produto, pdv, exibeCheckBoxTela, false, cmos.getTipoDeOperacao());
            }
            if (tela != null) {
                retornoTela = tela.play();
                if (retornoTela != null) {
                    Iterator iterator = null;
                    Object object = null;
                    final Collection colecaoItensRegistrados = retornoTela.getItensRegistradosSelecionados();
                    if ((colecaoItensRegistrados != null) && (!colecaoItensRegistrados.isEmpty())) {
                        iterator = colecaoItensRegistrados.iterator();
                        CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("exibeTelaTroca :: ITENS TROCADOS ::").toString());
                        while (iterator.hasNext()) {
                            object = iterator.next();
                            if (object instanceof ProdutoNFe) {
                                final String codigo = ((ProdutoNFe) object).getCodigo();
                                final String digito = codigo.substring(codigo.length() - 1, codigo.length());
                                
                                
                                // The logged code is the first ten characters plus the last one,
                                // so a code shorter than ten characters makes substring throw
                                // here.
                                CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("exibeTelaTroca :: | codigo :: ").append(codigo.substring(0, 10)).append(digito).append(" | quantidade :: ").append(((ProdutoNFe) object).getQuantidadeTributavel()).append(" | valor total :: ").append(((ProdutoNFe) object).getValorProduto()).append(" | desconto :: ").append(((ProdutoNFe) object).getValorDesconto()).toString());
                            }
                        }
                    }
                }
                }
            }
        return retornoTela;
    }
    
    
}
