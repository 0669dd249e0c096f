/*
 * Runs the sales consistency check that gates a store's day close. processa reads the store's
 * shared buffer from ListaBufferLojasR, and unless isAllIT is set it works on the consistency
 * summaries for sales components, reprocessing transactions, re-checking summaries and uploading
 * component bases. It then fails if any component still lacks its Z close. Summaries still open
 * after these retries become RestricaoFechamento entries in an instance-held set. If that set is
 * non-empty, the entries are saved onto the day-close transaction and FEC38 is raised. Every
 * ExcecaoNaoLocal leaving processa is first passed to TratamentoErroFechamentoDiaR.tratarErro.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ExcecaoRestricaoInvalida;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class RealizaConsistenciaVendasR {

    /**
     * Accumulates restrictions found by verificaResumosConsistencia; nothing in this class clears
     * it, so entries persist across processa calls on the same instance.
     */
    private ConjuntoRestricoesFechamento conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
    
    public void processa(String codLoja, Data dataFecha, SessaoComponente sessao) throws ExcecaoNaoLocal{
    	CSIDebug.println("\n\n RealizaConsistenciaVendas -> processa -> INICIO \n\n");
    	try {
    		BufferDadosFechamentoLojaR bufferFechamento = new BufferDadosFechamentoLojaR();
            // Reads the per-store buffer that the rest of the check works from.
            bufferFechamento =  ListaBufferLojasR.getBufferLoja(codLoja);
            
            // When isAllIT is true, both checks are skipped and processa returns normally without
            // recording restrictions.
            if(!bufferFechamento.isAllIT()) {
                //Verifica os resumos de consistencia dos componentes de venda.
                verificaResumosConsistencia(codLoja, dataFecha);
                // Runs after the summary step, so reprocessing happens first. If it throws FEC38
                // listing the open components, the restriction update below is not reached.
                verificaCaixasNaoFechados(codLoja);
                
                // Only reached when every component is Z-closed; the collected restrictions are
                // persisted before FEC38 is thrown.
                if(conjRestricoesFechamento.tamanho() > 0){
                    CSIDebug.println("RealizaConsistenciaVendas -> processa -> Atualiza a Transacao de Fechamento de Dia.");
                    atualizaTransFechamentoDia(codLoja, dataFecha, conjRestricoesFechamento);
                    CSIDebug.println("RealizaConsistenciaVendas -> processa -> Atualizou a Transacao de Fechamento de Dia.");
                    
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"),"FEC38", "", "");
                }
            }

            CSIDebug.println("\n\n RealizaConsistenciaVendas -> processa -> Fim \n\n\n\n\n\n");
    	}catch (ExcecaoNaoLocal e){
    		// Catches FEC38 from this method and from verificaCaixasNaoFechados, as well as errors
    		// from the helpers; each is reported with the store, date and session and then
    		// rethrown unchanged.
    		TratamentoErroFechamentoDiaR.tratarErro(codLoja, dataFecha, sessao, e);
    		throw e;
    	}
    }
    public RealizaConsistenciaVendasR() throws ExcecaoNaoLocal {
    }

    /**
     * Loads the store's day-close transaction for the date, adds each restriction to it, then
     * saves it inside a database transaction. Restrictions already present are skipped. An invalid
     * restriction aborts with FEC17 before anything is saved, and a missing transaction gives
     * FEC19.
     */
    public static void atualizaTransFechamentoDia(String loja, Data data, ConjuntoRestricoesFechamento conjRestricoesFechamento) throws ExcecaoNaoLocal{
        CSIDebug.println("RealizaConsistenciaR.atualizaTransFechamentoDia -> INICIO");
        
        TransFechamentoDia transFechamento = null; 
        
        try{

            transFechamento = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(loja,data);
            
            CSIDebug.println("RealizaConsistenciaR.atualizaTransFechamentoDia -> Buscou Trans Fechemento Dia");
            
            for(Enumeration restricoes = conjRestricoesFechamento.elementos();restricoes.hasMoreElements();){
                RestricaoFechamento restricao =(RestricaoFechamento) restricoes.nextElement();
                try {
                    transFechamento.incluiRestricaoFechamento(restricao);
                } catch (ExcecaoObjetoJaExistente e) {
                    //Nao faz nada
                } catch (ExcecaoRestricaoInvalida e){
                    throw new ExcecaoNaoLocal( new ExcecaoLocal("FEC17"),"FEC17", "", "Erro na atualização das restricoes fechamento encontradas");
                }
                
            }
            
        }catch(ExcecaoObjetoInexistente ex){
            throw new ExcecaoNaoLocal (ex, "FEC19", "", "Ao atualizar o conjunto de restricao de fechamento na transação de fechamento de dia, não foi encontrado a Transação de Fechamento de dia.");
        }
    
        try{
            CSIDebug.println("RealizaConsistenciaR.atualizaTransFechamentoDia -> Vai Atualizar Trans Fechemento Dia");
            // The fetched object is only written back after all restrictions have been added; any
            // failure in begin, update or commit is printed and wrapped as FEC26.
            FabricaDALEP.getBancoEP().beginTransaction(7);
            FabricaDALEP.getCadastroTransacoes().atualiza(transFechamento);
            FabricaDALEP.getBancoEP().commitTransaction();
        }catch (Exception ex){
            ex.printStackTrace();
            throw new ExcecaoNaoLocal( new ExcecaoLocal("FEC26", ex));
        }
        CSIDebug.println("RealizaConsistenciaR.atualizaTransFechamentoDia -> FIM");
    }
    
    /**
     * Summaries are processed in up to three passes over the buffer's list. A summary qualifies
     * when its component is a sales component, its situation is not CAIXA_FECHADO and its base is
     * not yet in getComponentesBaseSP. Pass one reprocesses each qualifying component for a
     * single-day period and records it. Pass two, after checkResumos, uploads bases for components
     * still open and drops those now closed. Pass three, after another checkResumos, turns each
     * remaining open summary into a restriction.
     */
    private void verificaResumosConsistencia(String codLoja, Data dataFech) throws ExcecaoNaoLocal {
    	CSIDebug.println("\n\n RealizaConsistenciaR.VendasverificaResumosConsistencia -> INICIO \n\n");

        BufferDadosFechamentoLojaR bufferFechamento = new BufferDadosFechamentoLojaR();
        bufferFechamento =  ListaBufferLojasR.getBufferLoja(codLoja);
        List resumosCons = bufferFechamento.getResumosConsistencia();

        
        CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> .resumosCons.size() = "+resumosCons.size());
        
        Hashtable compsVenda = bufferFechamento.getComponentesVenda();

        CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> compsVenda..size() = "+compsVenda.size());
        
        Iterator itResumos = null;
        ResumoConsistencia resCons;

        ConjuntoString resumosNaoFechados = new ConjuntoString();
        itResumos = resumosCons.iterator();
        while(itResumos.hasNext()) {
            resCons = (ResumoConsistencia) itResumos.next();
            
            if(compsVenda.containsKey(resCons.getComponente()) 
            && !resCons.getSituacao().equals("CAIXA_FECHADO") 
            && !bufferFechamento.getComponentesBaseSP().consulta(resCons.getComponente())) {
                try {
                    CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Vai Reprocessar base do componente = "+resCons.getComponente());
					// A Periodo from dataFech to dataFech limits reprocessing to the closing day;
					// an invalid start or end date is wrapped as ExcecaoNaoLocal.
					FechamentoDiaR.reProcessarTransacoes(codLoja,
					        resCons.getComponente(),
					        new Periodo(dataFech, dataFech),
					        "REPROCESSAMENTO");
                    CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Reprocessou");
                    // Marks the shared buffer as reprocessed once any component has been
                    // reprocessed.
                    bufferFechamento.setIsReprocessada(true);
				} catch (ExcecaoDataInicialInvalida e1) {
					throw new ExcecaoNaoLocal(e1);
				} catch (ExcecaoDataFinalInvalida e1) {
					throw new ExcecaoNaoLocal(e1);
				}
				resumosNaoFechados.inclui(resCons.getComponente());
            }
        }
        CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> resumosNaoFechados.tamanho() = "+resumosNaoFechados.tamanho());
        // An empty set means no summary needed work, so both re-check passes are skipped.
        if(!resumosNaoFechados.estaVazio()) {
            FechamentoDiaR.checkResumos(codLoja, dataFech);
            
            CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Pega Buffer");
            // The buffer and its summary list are read again from ListaBufferLojasR after
            // checkResumos instead of reusing the earlier references.
            bufferFechamento =  ListaBufferLojasR.getBufferLoja(codLoja);
            CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Pega Resumo Consistencia do Buffer");
            resumosCons = bufferFechamento.getResumosConsistencia();
            itResumos = resumosCons.iterator();
            CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Vai varrer Resumos");
            while(itResumos.hasNext()) {
                resCons = (ResumoConsistencia) itResumos.next();
                
                // compsVenda is still the map read at the start; only components recorded in pass
                // one are examined.
                if(compsVenda.containsKey(resCons.getComponente()) && resumosNaoFechados.consulta(resCons.getComponente())) {
                    if(!resCons.getSituacao().equals("CAIXA_FECHADO")) {
                        if(!bufferFechamento.getComponentesBaseSP().consulta(resCons.getComponente())) {
                            CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Vai pegar Base do PDV no SP");
                            // The identifier is codLoja passed through completaString to length 4
                            // with '0' fill, followed by the component code.
                            UploaderBaseR.getInstance().realizaProcessamentoBase(StringUtil.completaString(codLoja,4,'0',true)+resCons.getComponente(), codLoja, dataFech);
                            
                            resumosNaoFechados.inclui(resCons.getComponente());
                        }
                    }   
                    else {
                        CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Deleta Resumos nao Fechados");
                        // A component that reached CAIXA_FECHADO after the re-check leaves the set
                        // and produces no restriction.
                        resumosNaoFechados.deleta(resCons.getComponente());
                    }
                }
            }
            CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Verifica se re sumos nao fechados esta vazio 2");
            // Components still in the set get one more checkResumos and buffer reload before their
            // summaries are turned into restrictions.
            if(!resumosNaoFechados.estaVazio()) {
                RestricaoFechamento restricoes;
                CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Checa Resumo 3");
                FechamentoDiaR.checkResumos(codLoja, dataFech);
                
                CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Vai pegar Buffer da Loja");
                bufferFechamento =  ListaBufferLojasR.getBufferLoja(codLoja);
                
                resumosCons = bufferFechamento.getResumosConsistencia();
                itResumos = resumosCons.iterator();
                
                CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Varre Resumos 2");
                while(itResumos.hasNext()) {
                    resCons = (ResumoConsistencia) itResumos.next();
    
                    // Unlike the earlier passes, this one does not test compsVenda or
                    // getComponentesBaseSP. Membership in the set and a situation other than
                    // CAIXA_FECHADO are enough, and the restriction stores the summary's current
                    // situation.
                    if(resumosNaoFechados.consulta(resCons.getComponente()) && !resCons.getSituacao().equals("CAIXA_FECHADO")) {
                        try {
                            restricoes = new RestricaoFechamento(codLoja, dataFech, 
                                    resCons.getComponente(), resCons.getSituacao());
                            CSIDebug.println("RealizaConsistenciaR.VendasverificaResumosConsistencia -> Inclui Restricao");
                            // Duplicate restrictions are ignored; any other ExcecaoLocal from
                            // building or adding one becomes FEC11.
                            conjRestricoesFechamento.inclui(restricoes);
                        } catch (ExcecaoObjetoJaExistente e) {
                            //Restricao ja incluida; ignora.
                        } catch (ExcecaoLocal e){
                            e.printStackTrace();
                            throw new ExcecaoNaoLocal(e, "FEC11", "", "Erro na construção de uma Restrição Fechamento no RealizaConsistenciaVendasR.verificaResumosConsistencia");
                        }
                    }
                }
            }
        }
        CSIDebug.println("\n\n RealizaConsistenciaR.VendasverificaResumosConsistencia -> FIM \n\n");
    }
    
    /**
     * Reads the buffer's list of components without a Z close. If the list is non-empty, it throws
     * FEC38 with their names in the complement field; an empty list returns silently.
     */
    private void verificaCaixasNaoFechados(String codLoja) throws ExcecaoNaoLocal{
        CSIDebug.println("RealizaConsistenciaR.verificaCaixasNaoFechados -> INICIO");
        BufferDadosFechamentoLojaR bufferFechamento = new BufferDadosFechamentoLojaR();
        bufferFechamento =  ListaBufferLojasR.getBufferLoja(codLoja);
        
        CSIDebug.println("RealizaConsistenciaR.verificaCaixasNaoFechados -> bufferFechamento.getComponentesNaofechados().size() = "+bufferFechamento.getComponentesNaofechados().size());
        
        if(bufferFechamento.getComponentesNaofechados().size() > 0){

            String complemento = "Falta Fechamento Z nos componentes: ";

            // Separators go only between entries: for components 03 and 07, the text ends
            // "componentes: 03, 07".
            for(int i = 0; i < bufferFechamento.getComponentesNaofechados().size(); i++) {
                if(i > 0)
                    complemento = complemento + ", ";
                complemento = complemento + bufferFechamento.getComponentesNaofechados().get(i);
            }
            throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"), "FEC38", complemento, "");
        }
    }    
}
