/*
 * Lets the operator choose a manual discount type during a receipt, provided no sales order is in
 * the CMOS. processa first copies the four registry objects from the component's concentrator into
 * fields. buscaTiposDescProdMerc then reads the discount-type/product records in force for the
 * store and movement date. Two filters drop records with a total flag of 1 and, for clients not
 * flagged as loyal, loyalty-only records. buscaTiposDesc reads the discount types for the
 * remaining codes and shows them on a selection screen. atualizaCMOS writes the choice to the CMOS
 * along with every record key sharing the chosen code. Returns 0 once a choice is handled, and 2
 * on every other path: a pending sales order, cancel, an empty list or any error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibicaoTiposDesconto;
import com.fensaro.components.pointOfSale.screens.TelaExibicaoTiposDesconto;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MicExibeTiposDescontoManuaisRecebimento extends MicroOperacao { 
    /**
     * Registry and data-access objects for discount-type/product records. processa assigns them on
     * each call from the concentrator, and buscaTiposDescProdMerc uses them for its transaction
     * and query, so that helper depends on processa having filled them first.
     */
    private CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = null;
    private CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc = null;
    
    /**
     * Same pattern for discount types: set in processa and used by buscaTiposDesc to look up types
     * by code inside its own transaction.
     */
    private CADBancoTipoDesconto cadBancoTipoDesc = null;
    private CadastroTipoDesconto cadTipoDesc = null;
    
    /**
     * Message key passed to MensagensPDV.getDescricao for the text shown when no discount type is
     * left to choose.
     */
    private static final String DESC_INVALIDO = "PDV675";
    
    /* (non-Javadoc)
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(Componente componente, EventoTransicaoEstado inEvento, ParametroMacroOperacao inParametroMacroOperacao) {
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::processa - INICIO");
        int retorno = 0;
        
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        // A sales order already in the CMOS ends the operation at once with 2, before any registry
        // is touched or any screen shown.
        if(cmos.getPedidoVenda() != null)
            return 2;
        
        // All four registries must be obtained before any query. A fatal registry error is
        // reported as ERRO13 and stops the operation with 2.
        try{
            ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
            this.cadBancoTipoDescProdMerc = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
            this.cadBancoTipoDesc = concentrador.getCadastroBancoTipoDesconto();
            this.cadTipoDescProdMerc = concentrador.getCadastroTipoDescontoProdutoMercadologico();
            this.cadTipoDesc = concentrador.getCadastroTipoDesconto();
        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                                                          e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[] {getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                          componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO13");
            return 2;
        } 
        
        Vector vTiposDescProdMerc;
        Vector vTiposDesc;
        // Order matters. Records with a total flag of 1 are removed first, then loyalty-only
        // records when the client is not loyal. Only the surviving codes are looked up as discount
        // types, so the screen offers only types backed by an allowed record. The helpers report
        // their own errors before throwing, so this catch only ends with 2.
        try {
            vTiposDescProdMerc = buscaTiposDescProdMerc(componente);
            vTiposDescProdMerc = this.selecionaTiposDescProdMercCupom(vTiposDescProdMerc,componente);
            // Loyalty-only records stay only for a client whose crediário data carries a positive
            // loyalty flag; without client data the client counts as not loyal.
            if(!isClienteFidelizado(cmos))
                vTiposDescProdMerc = this.selecionaTiposDescProdMercNaoFidelizados(vTiposDescProdMerc,componente);
            vTiposDesc = buscaTiposDesc(vTiposDescProdMerc,componente);
        } catch (ExcecaoP2k e1) {
            return 2;
        }
        
        // A null or empty type list skips the screen and shows the PDV675 message instead.
        if(vTiposDesc!=null&&vTiposDesc.size()>0){
            TelaExibicaoTiposDesconto tela = new TelaExibicaoTiposDesconto(componente.getGerenciadorFrames().getFrame(),true,vTiposDesc);
            RetornoTelaExibicaoTiposDesconto retornoTela = tela.play();
            
            // Only an OK return with a selected type goes on. A null return, any other button or
            // no selection ends with 2 and leaves the CMOS unchanged.
            if(retornoTela!=null&&retornoTela.getTipoRetorno()==TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK&&retornoTela.getTipoDesconto()!=null){
                ArrayList chavesTiposDescontos = new ArrayList(); 
                
                // Several records can share one discount type code. This first pass gathers the
                // key of every record whose code equals the chosen type's code. For example,
                // records A (code 5), B (code 7) and C (code 5) with 5 chosen give the keys of A
                // and C.
                Enumeration enumer = vTiposDescProdMerc.elements();
                
                // Coleta as chaves de todos os registros do tipo de desconto escolhido
                TipoDescontoProdutoMercadologico elem;
                while(enumer.hasMoreElements()){
                    elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();
                    if(elem.getTipoDesconto().equals(retornoTela.getTipoDesconto().getTipoDesconto())){
                        chavesTiposDescontos.add(elem.getChave());
                    }
                }
                
                // Atualiza a CMOS com o primeiro registro do tipo escolhido
                enumer = vTiposDescProdMerc.elements();
                while(enumer.hasMoreElements()){
                    elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();
                    if(elem.getTipoDesconto().equals(retornoTela.getTipoDesconto().getTipoDesconto())){
                        retorno = atualizaCMOS(componente,elem,chavesTiposDescontos);
                        break;
                    }
                }
            }else{
                retorno = 2;
            }
        }else{
            try {
                // After the message is shown the result is 2. A display failure is reported as
                // ERRO2 and also returns 2.
                control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),"","ZZZZZZZZZZZZZZ");
                retorno = 2;
            }catch(ExcecaoNaoLocal e){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                                                               e,
                                                                                               componente.getEstadoMacroOperacao(),
                                                                                               new String[] {getClass().getName()},
                                                                                               getNumeroTransacao(componente),
                                                                                               componente.getConfiguracao().getNumeroComponente(),
                                                                                               componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO2");
                return 2;
            }
        }
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::processa - FIM");
        return retorno;
    }

    /**
     * Returns a new Vector without loyalty-only records. It filters an ArrayList copy, so the
     * caller's vector is not modified; a null input gives an empty Vector.
     */
    private Vector selecionaTiposDescProdMercNaoFidelizados(Vector tiposDescProdMerc, Componente componente) {
        List listTiposDescProdMerc;
        if(tiposDescProdMerc == null)
            listTiposDescProdMerc = new ArrayList();
        else
            listTiposDescProdMerc = new ArrayList(tiposDescProdMerc);
        
        Iterator iter = listTiposDescProdMerc.iterator();
        while(iter.hasNext()){
            TipoDescontoProdutoMercadologico tpDescProcMercAtual = (TipoDescontoProdutoMercadologico)iter.next();
            if(isFidelizado(tpDescProcMercAtual)) iter.remove(); 
        }
        return new Vector(listTiposDescProdMerc);
    }

    /**
     * Same copy-and-filter approach as the loyalty filter, removing records for which
     * isTipoDescontoProdMercApenasItem holds. A null input yields an empty Vector, so later steps
     * always receive a non-null list.
     */
    private Vector selecionaTiposDescProdMercCupom(Vector tiposDescProdMerc, Componente componente) {
        List listTiposDescProdMerc;
        if(tiposDescProdMerc == null)
            listTiposDescProdMerc = new ArrayList();
        else
            listTiposDescProdMerc = new ArrayList(tiposDescProdMerc);
        
        Iterator iterator = listTiposDescProdMerc.iterator();
        while(iterator.hasNext()){
            TipoDescontoProdutoMercadologico tpDescProdMercAtual = (TipoDescontoProdutoMercadologico) iterator.next();
            if(isTipoDescontoProdMercApenasItem(tpDescProdMercAtual)) iterator.remove();
        }
        
        return new Vector(listTiposDescProdMerc);
    }

    /**
     * True only when the CMOS holds crediário client data and its loyalty flag is greater than
     * zero; a flag of 0 or below counts as not loyal.
     */
    private boolean isClienteFidelizado(GerenciadorCMOS cmos) {
        final boolean clienteFidelizado = (cmos.getDadosClienteCrediario() != null) &&
                                          (cmos.getDadosClienteCrediario().getFlagFidelizado() > 0);
        return clienteFidelizado;
    }

    /**
     * Only extensible records can be loyalty-only. A plain TipoDescontoProdutoMercadologico always
     * gives false, so the loyalty filter never removes one.
     */
    private boolean isFidelizado(TipoDescontoProdutoMercadologico elem) {
        return (elem instanceof TipoDescontoProdutoMercadologicoExtensivel) && 
               ((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagFidelizado();
    }

    /**
     * Reads the records in force for this store on the component's movement date inside one
     * transaction on cadBancoTipoDescProdMerc. Either caught exception type triggers a rollback
     * attempt, an error report and a rethrow to the caller.
     */
    private Vector buscaTiposDescProdMerc(Componente componente)throws ExcecaoP2k {
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::buscaTiposDescProdMerc - INICIO");
        Vector retorno = null;
        
        try{
            this.cadBancoTipoDescProdMerc.beginTransaction(6);
            retorno = this.cadTipoDescProdMerc.buscaVigentesPorLoja(componente.getConfiguracao().getCodigoLoja(), 
                                                                    componente.getDataMovimento(), 
                                                                    false,
                                                                    false);
            this.cadBancoTipoDescProdMerc.commitTransaction();
        } catch (ExcecaoLocal e1) {
            // Rollback failures are swallowed so that the original exception is the one reported
            // and rethrown. Local errors map to ERRO13 and non-local errors to ERRO20.
            try{
                this.cadBancoTipoDescProdMerc.rollbackTransaction();
            }catch (Exception e2){}
            
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                                                                          e1,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[] {getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                          componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO13");
            throw e1;
        } catch (ExcecaoNaoLocal e) {
            try{
                this.cadBancoTipoDescProdMerc.rollbackTransaction();
            }catch (Exception e2){}
            
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                                                          e,
                                                                          componente.getEstadoMacroOperacao(),
                                                                          new String[] {getClass().getName()},
                                                                          componente.getNumeroTransacao(),
                                                                          componente.getConfiguracao().getNumeroComponente(),
                                                                          componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO20");
            throw e;
        }
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::buscaTiposDescProdMerc - FIM");
        return retorno;
        
    }

    /**
     * Copies each record's discount type code, in order, into an array; codes repeat when records
     * share a type, so codes 5, 7, 5 give [5, 7, 5]. The matching discount types are then fetched
     * from cadTipoDesc in one transaction. A null input skips the query and returns null, but
     * processa never passes null because both filters always return a Vector.
     */
    private Vector buscaTiposDesc(Vector tiposDescProdMerc, Componente componente)throws ExcecaoP2k {
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::buscaTiposDesc - INICIO");
        Vector retorno = null;
        
        if(tiposDescProdMerc!=null){
            String[] tiposDesc = new String[tiposDescProdMerc.size()];
            for(int i=0; i<tiposDescProdMerc.size();i++){
                tiposDesc[i] = ((TipoDescontoProdutoMercadologico)tiposDescProdMerc.elementAt(i)).getTipoDesconto(); 
            }
            
            try{
                this.cadBancoTipoDesc.beginTransaction(6);
                retorno = this.cadTipoDesc.busca(tiposDesc);
                this.cadBancoTipoDesc.commitTransaction();
            } catch (ExcecaoLocal e1) {
                // Rollback errors are ignored. Both exception types are reported as ERRO13 and
                // rethrown to the caller.
                try{
                    this.cadBancoTipoDesc.rollbackTransaction();
                }catch (Exception e2){}
                
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                                                              e1,
                                                                              componente.getEstadoMacroOperacao(),
                                                                              new String[] {getClass().getName()},
                                                                              componente.getNumeroTransacao(),
                                                                              componente.getConfiguracao().getNumeroComponente(),
                                                                              componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO13");
                throw e1;
            } catch (ExcecaoNaoLocal e) {
                try{
                    this.cadBancoTipoDesc.rollbackTransaction();
                }catch (Exception e2){}
                
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                                                              e,
                                                                              componente.getEstadoMacroOperacao(),
                                                                              new String[] {getClass().getName()},
                                                                              componente.getNumeroTransacao(),
                                                                              componente.getConfiguracao().getNumeroComponente(),
                                                                              componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO13");
                throw e;
            }

        }
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::buscaTiposDesc - FIM");
        return retorno;
    }

    /**
     * True only for extensible records whose total flag is exactly 1.
     * selecionaTiposDescProdMercCupom drops such records and always keeps plain ones.
     */
    private boolean isTipoDescontoProdMercApenasItem(TipoDescontoProdutoMercadologico elem) {
        return (elem instanceof TipoDescontoProdutoMercadologicoExtensivel) && 
                ((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagTotal()==1;
    }

    /**
     * Writes the chosen record to the CMOS: its type code, its maximum and minimum discount,
     * whether the amount is a percentage, the authorizing profile and the keys of all records
     * sharing the type. Returns 0, or 2 after reporting ERRO3 if a CMOS call fails.
     */
    private int atualizaCMOS(Componente componente, TipoDescontoProdutoMercadologico tipoDesc, ArrayList chavesTiposDescontos) {
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::atualizaCMOS - INICIO");
        int retorno = 0;
        
        CSIBigDecimal desctoMax = CSIBigDecimal.getZero();
        CSIBigDecimal desctoMim = CSIBigDecimal.getZero();
        
        try{
            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            cmos.setTipoDesconto(tipoDesc.getTipoDesconto());
            
            TipoDescontoProdutoMercadologicoExtensivel tipoDescExt = null;
            
            // Extensible records supply both bounds; plain records supply only the maximum, so
            // their minimum stays zero. A non-null, non-zero percentage takes priority over a
            // value. For example, percent 10 with initial percent 2 gives max 10, min 2 and
            // percentage mode, while percent 0 with value 25.00 falls to the value branch.
            if(tipoDesc instanceof TipoDescontoProdutoMercadologicoExtensivel){
                tipoDescExt = (TipoDescontoProdutoMercadologicoExtensivel) tipoDesc;
                
                if(tipoDescExt.getDescontoPercentual()!=null&&!tipoDescExt.getDescontoPercentual().equals(CSIBigDecimal.getZero())){
                    desctoMax = tipoDescExt.getDescontoPercentual();
                    desctoMim = tipoDescExt.getDescontoPercentualInicial();
                    cmos.setDescontoEmPercentual(true);
                }else if(tipoDesc.getDescontoValor()!=null){
                    desctoMax = tipoDescExt.getDescontoValor();
                    desctoMim = tipoDescExt.getDescontoValorInicial();
                }
            }else{
                if(tipoDesc.getDescontoPercentual()!=null&&!tipoDesc.getDescontoPercentual().equals(CSIBigDecimal.getZero())){
                    desctoMax = tipoDesc.getDescontoPercentual();
                    cmos.setDescontoEmPercentual(true);
                }else if(tipoDesc.getDescontoValor()!=null){
                    desctoMax = tipoDesc.getDescontoValor();
                }         
            }
            // Any bound still null, such as from a record with neither percentage nor value or a
            // missing initial amount, is stored as zero, so the CMOS never receives a null bound.
            if(desctoMim == null)
                desctoMim = CSIBigDecimal.getZero();
            
            if(desctoMax == null)
                desctoMax = CSIBigDecimal.getZero();
            
            cmos.setDescontoMaximo(desctoMax);    
            cmos.setDescontoMinimo(desctoMim);
            // A profile is stored only when the record requires authorization. Otherwise it is set
            // to null, so a profile left from an earlier selection is not reused.
            if (tipoDesc.getFlagAutorizacao()) {
                cmos.setPerfilAutorizador(tipoDesc.getPerfilAutorizacao());
                CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::atualizaCMOS - flagAutorizacao");
            } else {
                cmos.setPerfilAutorizador(null);
            }
            
            // Stores the keys of every record with the chosen code, not just the key of the record
            // whose values were written above.
            cmos.setChavesTiposDescontosManuais(chavesTiposDescontos); 
            
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                                                           e,
                                                                                           componente.getEstadoMacroOperacao(),
                                                                                           new String[] {getClass().getName()},
                                                                                           getNumeroTransacao(componente),
                                                                                           componente.getConfiguracao().getNumeroComponente(),
                                                                                           componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO3");
            return 2;
        }
        CSIDebug.println("MicExibeTiposDescontoManuaisRecebimento::atualizaCMOS - FIM");
        return retorno;
    }
    
}
