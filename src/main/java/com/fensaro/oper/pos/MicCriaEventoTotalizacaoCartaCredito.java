/*
 * Builds the transition event that totals a sale paid with a credit letter, using the letter's
 * available value as the event's amount. processa starts only when the CMOS holds credit-letter
 * data. It finds the payment form configured for the credit letter, then asks buscaTecla which key
 * leads from the component's next state to that form's macro-operation. calculaValor adds up the
 * registered items that are not cancelled and passes the sum through the letter's product and
 * service limits. The key code and the amount, with its decimal point removed, are queued on the
 * CMOS event queue for the state machine to consume.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MicCriaEventoTotalizacaoCartaCredito extends MicroOperacao {
    
    /**
     * Returns 0 once the event is queued, and 1 when there is no credit-letter data, no configured
     * payment form, or the CMOS is not a GerenciadorCMOS.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        
        // A wrong CMOS type is reported as ERRO18 through trataExcecaoMic, and processa returns
        // before cmos can be used as null.
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                                         new ExcecaoObjetoInvalido(),
                                                                         componente.getEstadoMacroOperacao(),
                                                                         new String[] { getClass().getName() },
                                                                         getNumeroTransacao(componente),
                                                                         componente.getConfiguracao().getNumeroComponente(),
                                                                         componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        
        // Without credit-letter data nothing is queued and the else branch returns 1.
        if(cmos.getInformacoesCartaCredito() != null) {
            
            FormasRecebimento forma = buscaFormaCartaCredito(componente);
            // A null form covers both an unreadable form code and a failed database lookup in
            // buscaFormaCartaCredito. The operator sees message PDV157 and must confirm before the
            // method returns 1.
            if (forma == null) {
                control.limpaDisplay("Ambos");
                control.esperaVolta(MensagensPDV.getDescricao("PDV157"),"","");
                return 1;
            }
            
            Tecla tecla = null;            
            // buscaTecla has already reported a database failure as ERRO12 before rethrowing. Here
            // it is only printed, and the event is still created with the default key code.
            try {
                tecla = buscaTecla(componente, forma.getChave());
            } catch (ExcecaoP2k ex) {
                ex.printStackTrace();
            }
            String codigoTecla = "TECLA_FORMA_PLANO";
            if (tecla != null)
                codigoTecla = tecla.getCodigo();
            
            EventoTransicaoEstado eventoTransicao = null;
            
            // calculaValor returns a value with two decimal places, so the point is dropped to
            // give the amount in cents, for example "123.45" becomes "12345".
            String valorTemp= calculaValor(cmos).toString();
            int pos = 0;
            // remove o ponto decimal; sem ponto, usa o valor com duas casas
            try {
                // When there is no point, indexOf returns -1 and substring(0, -1) throws. The
                // generic catch then recomputes the whole sum through a second call to
                // calculaValor.
                pos = valorTemp.indexOf(".");
                valorTemp = valorTemp.substring(0, pos) + valorTemp.substring(pos+1);
            } catch(Exception e) {
                valorTemp = new CSIBigDecimal(calculaValor(cmos).toString(), 2).toString();
            }
            
            CSIDebug.println ("MicCriaEventoTotalizacaoCartaCredito :: processa :: valor para ser colocado no evento de transicao::  " + valorTemp);
            
            // The new event keeps the source of the incoming event, so the same generator receives
            // the transition.
            eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(),
                                                        codigoTecla,valorTemp);
            
            
            
            
            cmos.incluiElementoFilaEventos(eventoTransicao);            
        } else
            return 1;
        
        return 0;
    }
    
    /**
     * Only ItemRegistrado entries whose status is not "cancelada" (case ignored) count, each as
     * price times quantity minus discount. For example, price 10.00, quantity 3 and discount 2.00
     * add 28.00. An empty set gives zero.
     */
    private CSIBigDecimal calculaValor(GerenciadorCMOS cmos) throws ExcecaoNaoLocal {
        InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();
        
        Enumeration enumProd = cmos.getConjuntoEventoTransacao().elementos();
        CSIBigDecimal valorItem = CSIBigDecimal.ZERO;
        CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
        
        while (enumProd.hasMoreElements()) {
            Object obj = enumProd.nextElement();
            if (obj instanceof ItemRegistrado) {
                if( !((ItemRegistrado) obj).getStatus().equalsIgnoreCase("cancelada")){
                    ItemTransacao item = ((ItemRegistrado) obj).getItem();
                    valorItem = item.getPrecoPraticado().multiply(item.getQuantidade());
                    valorItem = valorItem.subtract(item.getDesconto());
                    valorTotal = valorTotal.add(valorItem);
                }
            }
        }
        
        CSIDebug.println ("MicCriaEventoTotalizacaoCartaCredito :: processa :: Valor dos Produtos :: Antes :: " + valorTotal);
        CSIDebug.println ("MicCriaEventoTotalizacaoCartaCredito :: processa :: Valor dos Serviços :: Antes :: " + cmos.getValorGarantiaComplementar());
        
        // The letter's own rules cap the product sum and derive the service part from that sum and
        // the complementary warranty value. The two results are added and returned with scale 2.
        CSIBigDecimal valorProdutos = infoCCred.calculaValorDisponivelProdutos(valorTotal);
        CSIBigDecimal valorServicos = infoCCred.calculaValorDisponivelServicos(valorTotal, cmos.getValorGarantiaComplementar());
        
        CSIDebug.println ("MicCriaEventoTotalizacaoCartaCredito :: processa :: Valor dos Produtos :: " + valorProdutos);
        CSIDebug.println ("MicCriaEventoTotalizacaoCartaCredito :: processa :: Valor dos Serviços :: " + valorServicos);
            
        return new CSIBigDecimal(valorProdutos.add(valorServicos).toString(),2);
    }
    
    /**
     * Reads the payment form whose code is the general parameter COD_FORMA_CARTA_CREDITO, inside a
     * product-bank transaction. Returns null when the lookup fails.
     */
    private FormasRecebimento buscaFormaCartaCredito(Componente componente) {
        
        CADBancoProdutos cadBancoPr = null;
        CadastroFormasRecebimento cadFormas = null;
        FormasRecebimento forma = null;
        int codForma = -1;
        
        try {
            String codFormaStr =  ParametrosGeraisPDV.getDescricao("COD_FORMA_CARTA_CREDITO");;
            // A missing or non-numeric parameter is ignored, so codForma stays -1 and the lookup
            // still runs with that key.
            codForma = Integer.parseInt(codFormaStr);
        } catch (Exception e) {}
        
        try
        {
            
            cadBancoPr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            cadFormas = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
            
            // The lookup runs between beginTransaction and commitTransaction. On ExcecaoP2k the
            // transaction is rolled back, and any error from the rollback itself is swallowed.
            cadBancoPr.beginTransaction(6);
            forma= cadFormas.busca(new ChaveInteira(codForma));
            cadBancoPr.commitTransaction();
        }
        catch(ExcecaoP2k ex)
        {
            try{
                cadBancoPr.rollbackTransaction();
            }catch(Exception e){}
        }
        return forma;
    }    
    
    /**
     * Finds the key bound to the state reached by moving from the component's next state through
     * the macro-operation that pays with chaveForma. Returns null when no macro or state matches.
     */
    public Tecla buscaTecla(Componente componente, Chave chaveForma) throws ExcecaoP2k {
        Tecla tecla = null;
        FormasRecebimento forma = null;
        Eventos eventos = null;
        MacroOperacao macForma = null;
        EstadoMacroOperacao estadoMacro = null;
        Collection macros = null;
        try {
            // The events search and the state lookup share one transaction on the operations bank,
            // which is committed even when no macro matches.
            componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
            macros = componente.getConcentradorCadastros()
            .getCadastroEventos().busca();
            
            ParametroMacroOperacao param = null;
            
            Iterator i = macros.iterator();
            while (i.hasNext()) {
                eventos = (Eventos) i.next();
                
                CSIDebug
                .println("MicCriaEventoTotalizacaoCartaCredito.processa - Evento = "
                         + eventos);
                
                if (eventos instanceof MacroOperacao) {
                    
                    macForma = (MacroOperacao) eventos;
                    param = macForma
                    .getParametroMacroOperacao();
                    
                    CSIDebug
                    .println("MicCriaEventoTotalizacaoCartaCredito.processa - macForma = "
                             + macForma);
                    
                    CSIDebug
                    .println("MicCriaEventoTotalizacaoCartaCredito.processa - param = "
                             + param);
                    
                    if (param instanceof ParametroMacroPlanoRec
                        && ((ParametroMacroPlanoRec) param).getForma() != null)
                        CSIDebug
                        .println("MicCriaEventoTotalizacaoCartaCredito.processa - ((ParametroMacroPlanoRec) param).getForma() = "
                                 + ((ParametroMacroPlanoRec) param)
                            .getForma());
                    
                    // The loop stops at the first MacroOperacao whose ParametroMacroPlanoRec form
                    // equals chaveForma. The break skips the reset below, so macForma keeps the
                    // match.
                    if ((param instanceof ParametroMacroPlanoRec)
                        && (((ParametroMacroPlanoRec) param).getForma() != null)
                        && (((ParametroMacroPlanoRec) param).getForma()
                        .equals(chaveForma))) {
                        break;
                    }
                }
                // Every iteration without a match clears macForma, so it is null after the loop
                // when nothing matched.
                macForma = null;
            }
            
            CSIDebug.println("MicCriaEventoTotalizacaoCartaCredito.processa - MAC FORMA= " + macForma);
            if (macForma != null) {
                CSIDebug.println("MicCriaEventoTotalizacaoCartaCredito.processa - MAC FORMA= " + macForma.getCodigo());
                CSIDebug.println("MicCriaEventoTotalizacaoCartaCredito.processa - MAC FORMA= " + macForma.getDescricao());
            }
            
            CSIDebug.println("MicCriaEventoTotalizacaoCartaCredito.processa - componente.getEstadoMacroOperacao().getProximoEstado()= " + componente.getEstadoMacroOperacao().getProximoEstado().getEstado());
            CSIDebug.println("MicCriaEventoTotalizacaoCartaCredito.processa - componente.getEstadoMacroOperacao().getEstadoAtual()= " + componente.getEstadoMacroOperacao().getEstadoAtual().getEstado());
            
            if (macForma != null) {
                // The state key pairs the component's next state with the matched macro. Its link
                // key becomes the result.
                estadoMacro = componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().busca(new ChaveEstadoMacroOperacao(componente.getEstadoMacroOperacao().getProximoEstado(), macForma));
            }
            componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
        } catch (ExcecaoP2k e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
            } catch (ExcecaoP2k e1) {
            }
            // After the rollback, the failure is reported as ERRO12 and rethrown to processa,
            // which falls back to the default key code.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
                                                                         e,
                                                                         componente.getEstadoMacroOperacao(),
                                                                         new String[] { getClass().getName() },
                                                                         getNumeroTransacao(componente),
                                                                         componente.getConfiguracao().getNumeroComponente(),
                                                                         componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            throw e;
        }
        if (estadoMacro != null)
            tecla = estadoMacro.getLinkTecla();
        return tecla;
    }
    
}
