/*
 * A closing-day micro-process that holds a store code, a date, two hash maps and a set of closing
 * restrictions, all persisted through the ODI library by hand-written hooks. Those hooks move each
 * field to and from a GenericObject by position. verificaNsuTransacoes walks a list of consistency
 * summaries and keeps those whose component type code is "01" or "06" and that report unsent NSUs.
 * It formats each one as a text line and records all the lines in one RestricaoFechamento of kind
 * "NSU_NÃO_ENVIADOS", which it adds to conjRestricoesFechamento. Both verificaNsuTransacoes and
 * touch fetch the object first when its ODI state is negative.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class MicroProcessoConsistenciaNSU extends MicroProcesso {
    // variaveis de instancia
    private String loja;
    /**
     * Used as the restriction's date; the public constructor leaves it and loja null, so in this
     * code only initializeContents sets them.
     */
    private Data data;
    private CSIHashMap nsuNaoEnviados; // cada elemento eh um String com o componente e os seus 
                                       // respectivos Nsu Nao Enviados
    private CSIHashMap transacoesInconsistentes; // cada elemento contem o componente e os seus nsus de transacoes das
                                                 // Fx, Fz, Refeições, ou Sangria/Ressuprimento que devem ser verificados 
    private ConjuntoRestricoesFechamento conjRestricoesFechamento;
    
    
    // implementacao para otimizacao
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaNSU");
    

    /**
     * Creates the two maps and the restriction set empty, so a new process starts with non-null
     * collections while loja and data stay null.
     */
    public MicroProcessoConsistenciaNSU(String newCodigo) throws ExcecaoNaoLocal{
        super (newCodigo);
        nsuNaoEnviados = new CSIHashMap();
        transacoesInconsistentes = new CSIHashMap();
        conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
    }

    public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
    }
    
    private void recuperaNsuTransacoes(Data data) throws ExcecaoNaoLocal {
    }
    
    private void verificaNsuTransacoes(ConcentradorCadastrosP2K conc, String loja, List listaResumos) throws ExcecaoNaoLocal{
    	
    	// A negative ODI state means the persistent fields are not loaded yet, so the object is
    	// fetched before data and conjRestricoesFechamento are used below.
    	if(super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
    	}
    	
    	// verifica o contentudo dos resumos de consistencia com os NSUs de cada componente
        // e resume os problemas encontrados em uma Restricao Fechamento
        CSIDebug.println("MicroProcessoConsistenciaNSU -> verificaNsuTransacoes -> Início");
        
        ResumoConsistencia resumo = null;
        
        // Collects one text line per qualifying component; all the lines end up in a single
        // restriction.
        ArrayList problemas = new ArrayList();
        for(int i =0; i < listaResumos.size(); i++){
            resumo = (ResumoConsistencia) listaResumos.get(i);
            try {
                // verifica se componente é caixa de origem das transações que necessitam verificação de NSU.
                String tipoComponente;

                // A missing component makes this throw ExcecaoObjetoInexistente, which the catch
                // below ignores so the remaining summaries are still checked.
                tipoComponente = ProcessoFechamentoDia.buscaTipoComponenteResumo(conc, loja, resumo.getComponente());                                    
                
                // Only summaries whose component type code is "01" or "06" are examined; other
                // types produce no line.
                if (tipoComponente.equals("01") || tipoComponente.equals("06")) {
                    
                	if(resumo.getNsuNaoEnviados().tamanho() > 0) {
                	    
                		// verifica se há Nsus para o caixa e os anexa na lista de problemas para geração da restrição
	                    String problemaRestr = new StringBuffer(" [ ").append(resumo.getComponente()).append(" ] - ").toString();
	                    ConjuntoString conjNsuNaoEnviados = resumo.getNsuNaoEnviados();
	                    
	                    if(conjNsuNaoEnviados != null) {
		                    Enumeration elementos = conjNsuNaoEnviados.elementos();
		                    while(elementos.hasMoreElements()) {
		                        String nsu = (String) elementos.nextElement();
		                        // Each NSU is appended with a trailing ", ", so component C1 with
		                        // NSUs 10 and 11 yields " [ C1 ] - 10, 11, ".
		                        problemaRestr = new StringBuffer(problemaRestr).append(nsu).append(", ").toString();
		                    }
		                    problemas.add(problemaRestr);
	                    }
                	}
                }
            } catch (ExcecaoObjetoInexistente e1) {
                // Não tratar, continuar o processamento.
            }
        }
        
        // cria uma restricao para todos os problemas
        try {
            // resumo still holds the last summary in the list, so the restriction takes that
            // component whether or not it produced a line, and the restriction is built even when
            // problemas is empty.
            RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, resumo.getComponente(), "NSU_NÃO_ENVIADOS");
            
            for(int i = 0; i < problemas.size(); i++)
                restricoes.incluiProblemaRestricoes((String) problemas.get(i));
            
            // If inclui reports the restriction already exists, the ExcecaoObjetoJaExistente below
            // is swallowed and the method ends normally.
            conjRestricoesFechamento.inclui(restricoes);
            
        } catch (ExcecaoObjetoJaExistente e) {
        	// não fazer nada...
        	
        } catch (ExcecaoStringInvalido e) {
            // An invalid string or date while building the restriction is printed and rethrown as
            // ExcecaoNaoLocal with code FEC11.
            e.printStackTrace();
            // Por conta da loja, data e componenteP2K.
            throw new ExcecaoNaoLocal (e, "FEC11", "", "Erro na construção de uma Restrição Fechamento no MicroProcessoConsistenciaNSU");
        } catch (ExcecaoDataInvalida e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal (e, "FEC11", "", "Erro na construção de uma Restrição Fechamento no MicroProcessoConsistenciaNSU");
        }        
        CSIDebug.println("MicroProcessoConsistenciaNSU -> verificaNsuTransacoes -> Fim." );
    }
    
    /**
     * Implementacao para otimizacao.
     */
    public void touch() {
    	// Loads the fields first when the state is negative, then touches the superclass before
    	// walking the collections.
    	if(super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
    	}

    	super.touch();
        Enumeration elementos;
        if (nsuNaoEnviados != null) {
            // Enumerating each map, and then the restriction keys, reads every entry; the returned
            // elements are discarded, so only the access itself matters.
            for (elementos = nsuNaoEnviados.elements();
                 elementos.hasMoreElements();) {
                elementos.nextElement();
            }
        }
     
        if (transacoesInconsistentes != null) {
            for (elementos = transacoesInconsistentes.elements();
                 elementos.hasMoreElements();) {
                elementos.nextElement();
            }
        }
     
        if (conjRestricoesFechamento != null) {
            for (elementos = conjRestricoesFechamento.chaves();
                 elementos.hasMoreElements();) {
                elementos.nextElement();
            }
        }
    }

    /**
     * Implementacao para otimizacao.
     */
    public void initializeContents(GenericObject genObj) {
        // Field numbers 1 to 5 follow the order of the descriptors in
        // MicroProcessoConsistenciaNSUClassInfo; reordering either side without the other mixes up
        // the fields.
        ClassInfo ci = myOdiClassInfoInstance;
        //loja
        loja = genObj.getStringField(1, ci);
        //data
        data = (Data) genObj.getClassField(2, ci);
        //nsuNaoEnviados
        nsuNaoEnviados = (CSIHashMap) genObj.getClassField(3, ci);
        //transacoesInconsistentes
        transacoesInconsistentes = (CSIHashMap) genObj.getClassField(4, ci);
        //conjRestricoesFechamento
        conjRestricoesFechamento = (ConjuntoRestricoesFechamento) genObj.getClassField(5, ci);

        // The superclass loads its own fields after this class's five.
        super.initializeContents(genObj);
    }

    /**
     * Implementacao para otimizacao.
     */
    public void flushContents(GenericObject genObj) {
        // Writes back with the same numbering as initializeContents, so the two methods must
        // change together.
        ClassInfo ci = myOdiClassInfoInstance;

        //loja
        genObj.setStringField(1, loja, ci);
        //data
        genObj.setClassField(2, data, ci);
        //nsuNaoEnviados
        genObj.setClassField(3, nsuNaoEnviados, ci);
        //transacoesInconsistentes
        genObj.setClassField(4, transacoesInconsistentes, ci);
        //conjRestricoesFechamento
        genObj.setClassField(5, conjRestricoesFechamento, ci);

        super.flushContents(genObj);
    }

    /**
     * Implementacao para otimizacao.
     */
    public void clearContents() {
        //loja
        loja = null;
        //data
        data = null;
        //nsuNaoEnviados
        nsuNaoEnviados = null;
        //transacoesInconsistentes
        transacoesInconsistentes = null;
        //conjRestricoesFechamento
        conjRestricoesFechamento = null;


        // Drops the references to this class's fields, then lets the superclass clear its own.
        super.clearContents();
    }

/**
     * Implementacao para otimizacao.
     */
    public MicroProcessoConsistenciaNSU(ClassInfo ci) {
        // Used by MicroProcessoConsistenciaNSUClassInfo.create; the fields stay null until
        // initializeContents fills them.
        super(ci);
    }
}
