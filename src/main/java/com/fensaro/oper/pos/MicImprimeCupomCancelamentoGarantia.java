/*
 * Prints a warranty-cancellation receipt for the transaction key stored in the CMOS. For operation
 * type CANC_PAGAMENTO_PENDENTE, processa takes the warranty total straight from the CMOS.
 * Otherwise it loads the stored transaction through buscaTransacaoCancelamento and sums its
 * complementary-warranty events, skipping cancelled ones and types listed in four configured code
 * lists. It also adds the complementary warranty of future-delivery registered items. Only a
 * positive total is printed, between MicIniciaCNFOuComprovante and MicFinalizaCNFOuComprovante.
 * buscaTransacaoCancelamento wraps the lookup in a database transaction, commits it on success and
 * attempts a rollback in each catch block.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class MicImprimeCupomCancelamentoGarantia extends MicroOperacao
{
    

    /**
     * @throws ExcecaoNaoLocal
     */
    public int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
       
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = null;
        ParametrosInternacionalizacao inter =
            componente.getConfiguracao().getParametroInternacionalizacao();
        try
        {
            // A CMOS of another type raises ClassCastException, and processa returns 2 before
            // touching the display.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos(); //obtem o CMOS
            control = (componente.getPerifericos()); //obtem o controlador de periféricos
        }
        catch (ClassCastException e)
        {
            return 2;
        }
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora(); //pega o gerenciador de hardwares de controle da impressora
        try
        {
            // Shows ENOP19 on the operator display; a display failure returns 2 before anything is
            // printed.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
        }
        catch (ExcecaoNaoLocal e)
        {
            return 2;
        }
        // Without a transaction key there is nothing to cancel, so the method returns 0 with no
        // receipt.
        if (cmos.getChaveTransacao() == null)
        {
            return 0;
        }
        
        // Each parameter is a comma-separated list of warranty type codes. split does not trim, so
        // "10,20" yields "10" and "20", while "10, 20" yields " 20", which will not match type
        // "20".
        String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
        List colecaoAssistencia = Arrays.asList( constantesAssistencia.split( "," ) );
        
        String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
        List colecaoInstalaBem = Arrays.asList( constantesInstalaBem.split( "," ) );
        
        String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
        List colecaoCasaMobiliada = Arrays.asList( constantesCasaMobiliada.split( "," ) );
        
        String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
        List colecaoSeguroPortateis = Arrays.asList( constantesSeguroPortateis.split( "," ) );
        
       
        CSIBigDecimal valorGeralGarantia = CSIBigDecimal.ZERO;
        ArrayList linhasComprovante = new ArrayList();
        
        // Pending-payment cancellations take the stored warranty value as is. That value may be
        // null, which the positive-total check later treats as nothing to print.
        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE"))
        {
            valorGeralGarantia = cmos.getValorGarantiaComplementar();
        }
        else
        {
           	Transacao transacao = null;
            // Lookup failures are swallowed, leaving transacao null and the total at zero, so the
            // method returns 0 without printing.
            try {
               transacao = buscaTransacaoCancelamento(componente, cmos.getChaveTransacao());
            } catch (Exception e) {}
	        
            if (transacao != null)
            {
             // Only TransacaoCancAnulaDevTroca transactions contribute; any other transaction type
             // leaves the total at zero.
             if (transacao instanceof TransacaoCancAnulaDevTroca)
             {
             if (((TransacaoCancAnulaDevTroca)transacao).getConjuntoEventoTransacoes() != null)
              {
                Enumeration enumeration =  ((TransacaoCancAnulaDevTroca)transacao).getConjuntoEventoTransacoes().elementos();
                while (enumeration.hasMoreElements())
                {
                   EventoTransacao eventoTransacao = (EventoTransacao)enumeration.nextElement();
                   if (eventoTransacao instanceof ItemGarantiaComplementar)
                   {
    
                       // Events with status "cancelada" add nothing to the total.
                       if (((ItemGarantiaComplementarExtensivel)eventoTransacao).getStatus().equals("cancelada"))
                           continue;
                           
                       
                       // Quantity defaults to one and is replaced by the event's own quantity only
                       // when that is positive. A warranty of 50.00 with quantity 3 adds 150.00;
                       // with quantity 0 it adds 50.00.
                       CSIBigDecimal quantidadeGarantia =    CSIBigDecimal.UM;
                      
                       if ( (eventoTransacao instanceof ItemGarantiaComplementarExtensivel ) ) {
                           
                           String tipo = ((ItemGarantiaComplementarExtensivel)eventoTransacao).getTipoGarantia();
                       	
                           if (colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMobiliada != null && colecaoSeguroPortateis != null) 
                           {	   
	                           // A type present in any of the four configured lists is excluded
	                           // from the total.
	                           if ( ( colecaoAssistencia.contains( tipo ) ) ||
	                                ( colecaoInstalaBem.contains( tipo ) ) ||
	                                ( colecaoCasaMobiliada.contains( tipo ) ) ||
	                                ( colecaoSeguroPortateis.contains( tipo ) ) )
	                           	continue;                           	
                           }
                       }
                        	
                       
                       if (((ItemGarantiaComplementar) eventoTransacao).getQuantidade() > 0) {
                           quantidadeGarantia  = new CSIBigDecimal(""+ ((ItemGarantiaComplementar)eventoTransacao).getQuantidade() + "");
                       }
                       
                       
                       
                       valorGeralGarantia = valorGeralGarantia.add(
                                       ((ItemGarantiaComplementar) eventoTransacao).getValorGarantia().
                                       multiply(quantidadeGarantia));
                   }
                   /* Soma o valor das garantias complementares dos itens registrados de entrega futura */
                   else if (eventoTransacao instanceof ItemRegistrado) {
                   	// Registered items count only when their item is a future-delivery extensible
                   	// order with a complementary warranty value above zero.
                   	if ( ((ItemRegistrado)eventoTransacao).getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel )
                   	{
	                    ItemPedidoTransacaoEntregaFuturaExtensivel itemExtensivel = (ItemPedidoTransacaoEntregaFuturaExtensivel)((ItemRegistrado)eventoTransacao).getItem();
	                    
	                    if ( itemExtensivel.getValorGarantiaComplementar() != null && 
	                         itemExtensivel.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO) ) {
	                    	
	                    	
	                    	CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
	                    	try 
	                    	{
	                    		// The quantity is parsed from its string form; any parse failure
	                    		// falls back to one, so a value of 30.00 still adds 30.00.
	                    		qtdGarCompl = new CSIBigDecimal(""+itemExtensivel.getQtdeGarantiaComplementar()+"");
	                    	} catch(Exception e) {qtdGarCompl = CSIBigDecimal.UM;}
	                    	
	                    	valorGeralGarantia = valorGeralGarantia.add( (itemExtensivel.getValorGarantiaComplementar()).multiply(qtdGarCompl) );
	                    }	
	                }
                   }
                }
              }
             }
            }    
        }      
            // A null or non-positive total skips the receipt entirely and processa returns 0.
            if (valorGeralGarantia != null && valorGeralGarantia.greater(CSIBigDecimal.ZERO))
            {
                    try {
                        linhasComprovante.add(""); //quebra de linha
                        
                        // Layout uses a fixed width of 48 columns rather than a width read from
                        // the printer.
                        String tituloCentral = StringUtil.centraliza(MensagensPDV.getDescricao("CUPOM_CANC_GARANTIA_1"),48);
                        linhasComprovante.add(tituloCentral); //preenche o cupom com o título
                        linhasComprovante.add(""); //quebra de linha
                        /*linha tracejada para alinhar o titulo*/
                        linhasComprovante.add(StringUtil.completaString("-", 48, '-', 4));
                        /* fim da linha tracejada */
                        linhasComprovante.add(MensagensPDV.getDescricao("CUPOM_CANC_GARANTIA_2") + cmos.getChaveTransacao().getNumero()); //preenche o cupom com o número da transação
                        /*linha tracejada para alinhar o titulo*/
                        linhasComprovante.add(StringUtil.completaString("-", 48, '-', 4));
                        /* fim da linha tracejada */
                        linhasComprovante.add(""); //quebra de linha
                        
                        linhasComprovante.add(
                            MensagensPDV.getDescricao("CUPOM_CANC_GARANTIA_3") +
                            inter.numeroToString(new CSIBigDecimal(valorGeralGarantia.toString(),2))); //adiciona a linha a que contem o valor da garantia
                        
                        linhasComprovante.add(""); //quebra de linha
                        linhasComprovante.add(""); //quebra de linha
                        linhasComprovante.add(""); //quebra de linha
                        
                        // A 30-dash signature line, centred within 48 columns, above the IMP304
                        // caption.
                        String linha = StringUtil.completaString("-", 30, '-', 4);
                        linhasComprovante.add(StringUtil.centraliza(linha, 48)); //adiciona a linha de traços centralizada
                        linhasComprovante.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP304"), 48));
                    }
                    catch (Exception e) {
                        //caso ocorra algum erro na montagem das linhas, o comprovante
                        //é impresso com as linhas montadas até o erro.
                    }        
                String linhaImpressa = "";
                try {
                    // The CNF or comprovante must be opened successfully, returning 0, before any
                    // text is sent. Any other return code is passed back unchanged and nothing is
                    // printed.
                    MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
                    int retorno = micInicia.processa(componente, evento, macroOperacao);
                    if ( retorno == 0 ) {
                        for (int i=0; i<linhasComprovante.size(); i++) {
                	    	linhaImpressa = (String)linhasComprovante.get(i);
                	    	imp.imprimeTexto(linhaImpressa); //imprime o cupom
                	    	CSIDebug.println(linhaImpressa);
                            }        
                        // The finaliser's return value is ignored; reaching this point always
                        // yields 0.
                        MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
                        micFinal.processa(componente, evento, macroOperacao);
                        return 0;
                    }
                    else
                        return retorno;
                }
                catch (Exception e) {
                    // Any printing exception is logged and the method returns 0; the finaliser is
                    // not run in that case.
                    CSIDebug.println("MicImpFormasRecComGarantia :: Exception :: " + e);
                    return 0;
                }
            }
            return 0;
        }


    /**
     * Reads the stored transaction for the given key inside a transaction on the transaction
     * database and commits after the read. A missing record rethrows ExcecaoObjetoInexistente, a
     * ClassCastException becomes ExcecaoNaoLocal wrapping code TR05, and ExcecaoLocal is wrapped
     * in ExcecaoNaoLocal.
     */
    protected Transacao buscaTransacaoCancelamento(
        Componente componente,
        ChaveTransacao chavetransacao)
        throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {

        ConcentradorCadastrosComponente concentrador =
            componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao trans = null;
        try
        {
            cadBanco =
                componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The transaction is opened before the read so that every exit path either commits it
            // or attempts a rollback.
            cadBanco.beginTransaction(6);
            TLog tlog =
                concentrador.getCadastroTransacoes();
            trans = tlog.busca(chavetransacao);
            cadBanco.commitTransaction();
            return trans;
        } catch (ClassCastException e)
        {
            // Rollback errors are discarded, so the caller sees the original failure rather than
            // the rollback's.
            try
            {
                cadBanco.rollbackTransaction();
            } catch (Exception ex)
            {}
            ExcecaoLocal excecaoLocal =
                new ExcecaoLocal("TR05", e);
            throw new ExcecaoNaoLocal(excecaoLocal);
        } catch (ExcecaoObjetoInexistente e)
        {
            try
            {
                cadBanco.rollbackTransaction();
            } catch (Exception ex)
            {}
            throw e;
        } catch (ExcecaoLocal e)
        {
            try
            {
                cadBanco.rollbackTransaction();
            } catch (Exception ex)
            {}
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e)
        {
            try
            {
                cadBanco.rollbackTransaction();
            } catch (Exception ex)
            {}
            throw e;
        }
    }

}
