package com.fensaro.components.sp.operacoes;

import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoResumoInvalido;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoHistoricoDia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementação da operação de consistencia de vendas.
 * 
 * <p>Verifica se os valores estão consistidos.
 */
public class OperacaoConsistenciaVendas extends OperacaoParametrizacaoSP {

    /** Cadastro de resumos. */
    private CadastroResumo resumos;
    
    /** Restrições. */
    private Hashtable problemasComponentes;
    
    /** Componente que possui os resumos. */
    private SpRotinasOperacionais componente;
    
    /** 
     * Atualiza os resumos indicando que existem restricoes de fechamento.
     * 
     * @param data Data da consistencia de vendas.
     * 
     * @throws ExcecaoErroCAD Excecao no CAD.
     * @throws ExcecaoNaoLocal Excecao nao local.
     * @throws ExcecaoDiaNaoAberto Excecao com o dia nao aberto.
     */
    private void atualizaResumoFechamento(Data data) throws ExcecaoErroCAD,
        ExcecaoNaoLocal, ExcecaoDiaNaoAberto {
        // The summary is read and then written in two separate transactions, with the object
        // changed in memory between them.
        CADBancoResumo bdResumos = null;

        try {
            CSIDebug.println("SpRotinasOperacionais --> " 
                + "verificaDiaFechado() Vou iniciar os cadastros");
            resumos = componente.getConcentradorCadastrosP2K()
                .getCadastroResumos();

            CSIDebug.println("SpRotinasOperacionais --> " 
                + "verificaDiaFechado() Vou iniciar os bancos");
            bdResumos = componente.getConcentradorCadastrosP2K()
                .getCadastroBancoResumo();

        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            CSIDebug.println("SpRotinasOperacionais --> " 
                + "verificaDiaFechado() Vou iniciar as transacoes");
            bdResumos.beginTransaction(6);

            CSIDebug.println("SpRotinasOperacionais --> " 
                + "verificaDiaFechado() Vou buscar o resumo");
            // The daily summary is looked up with type 11, the store's daily validity and code; a
            // missing one means the day was not opened.
            ResumoHistoricoDia resumo =
                (ResumoHistoricoDia) resumos.busca(
                new ChaveResumo(11,
                new VigenciaDiaria(data),
                componente
                    .getConfiguracao().getCodigoLoja(), ""));
            bdResumos.commitTransaction();
             
            //Percorrer a tabela de objetos para incluir os dados
            Enumeration enumeration = problemasComponentes.keys();
            // Each component adds at most one closing restriction; a restriction already present
            // is skipped rather than stopping the loop.
            while (enumeration.hasMoreElements()) {
                String codComp = (String) enumeration.nextElement();
                
                try {
                    resumo.getRestricoesFechamento().inclui(
                        (RestricaoFechamento)
                        problemasComponentes.get(codComp));
                } catch (ExcecaoObjetoJaExistente e) {
                    // nothing to do
                }
            }
            
            //Atualizar as restricoes de fechamento no objeto
            bdResumos.beginTransaction(7);

            CSIDebug.println("SpRotinasOperacionais --> " 
                + "verificaDiaFechado() Vou atualizar o resumo");
            // Writes the summary back with all restrictions added above in a single update.
            resumos.atualiza(resumo);

            bdResumos.commitTransaction();
            
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }
            
            CSIDebug.println("Dia não aberto.");
            
            // A missing daily summary becomes ExcecaoDiaNaoAberto with code FEC01, which processa
            // wraps into ExcecaoNaoLocal.
            throw new ExcecaoDiaNaoAberto("FEC01", e);
        } catch (ExcecaoCADFatal e) {
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }
            
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoErroCAD e) {
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }
            
            CSIDebug.println(e);
            throw e;
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            CSIDebug.println(e);
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            CSIDebug.println(e);
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        } catch (RuntimeException e) {
            try {
                bdResumos.rollbackTransaction();
            } catch (Exception exc) {
                // nothing to do
            }
            // Unchecked errors become code FEC05 wrapped in ExcecaoNaoLocal, so callers only see
            // the declared exceptions.
            throw new ExcecaoNaoLocal(new ExcecaoLocal(
                "FEC05",
                "",
                "RuntimeException, consistencia Vendas", e));
        }
    }

    /**
     * Calcula as consistencias de forma a identificar problemas de
     * consistencia.
     * 
     * @param data Data na qual se deve obter o resumo de consistencia.
     * @return Sempre true.
     * @throws ExcecaoErroCAD Excecao no CAD.
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    private boolean calculaConsistenciaTransacao(Data data) 
        throws ExcecaoErroCAD, ExcecaoNaoLocal {
        // Always returns true; processa ignores the result and runs the second check anyway.
        return true;
    }
    
    /**
     * Processa o consistencia dos resumos.
     * 
     * <p>Verifica se os resumos sao consistentes para a data indicada.
     * 
     * @param data Data para qual sera feita a consistencia.
     * @param componente Componente que possui os resumos.
     * 
     * @return True caso todos os resumos sejam consistentes e False caso
     * exista pelo menos uma inconsistencia.
     * @throws ExcecaoErroCAD Excecao no CAD
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    public boolean processa(Data data, SpRotinasOperacionais componente)
        throws ExcecaoErroCAD, ExcecaoNaoLocal {
        //Atualizacao do componente.
        this.componente = componente;
        
        //Valor da consistecia dos resumos.
        boolean consistido = true;
        
        // Tentar processar a consistencia.
        try {
            // Same flow as the NSU check: check, recalculate, check again, and record restrictions
            // only if the second check fails.
            CSIDebug.println("OperacaoConsistenciaVendas --> "
                + "processa() Vou iniciar o processa.");

            //Verificar se os itens estao conciliados
            if (!verificaConsistenciaResumo(data)) {
                //Calcular os resumos nao calculados
                calculaConsistenciaTransacao(data);
                
                //Verificar novamente os resumos.
                consistido = verificaConsistenciaResumo(data);
                
                //Caso haja restricoes.
                if (!consistido) {
                    //Incluir as restricoes de fechamento no resumo historico
                    //diario.
                    atualizaResumoFechamento(data);
                }
            }
        
            CSIDebug.println("OperacaoConsistenciaVendas --> "
                + "processa() Operacao realizada com sucesso.");
            return consistido;
        } catch (ExcecaoResumoInvalido e) {
            CSIDebug.println(e);
            // ExcecaoResumoInvalido and ExcecaoDiaNaoAberto are not in the throws clause, so both
            // are wrapped into ExcecaoNaoLocal.
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoDiaNaoAberto e) {
            CSIDebug.println(e);
            throw new ExcecaoNaoLocal(e);
        }
    }
    
    /**
     * Verifica se os valores dos resumos de uma determinada data estão
     * consistentes.
     * 
     * @param data Data de verificação.
     * @return Um flag indicando se o resumo está consistente.
     * @throws ExcecaoErroCAD Exceção no CAD.
     * @throws ExcecaoResumoInvalido Resumo incorreto.
     * @throws ExcecaoNaoLocal Excecao nao local.
     */
    private boolean verificaConsistenciaResumo(Data data)
        throws ExcecaoErroCAD, ExcecaoResumoInvalido, ExcecaoNaoLocal {
        //Valor da consistencia.
        boolean consistido = true;
        
        // With nothing changing the flag, this always reports consistent, so processa returns true
        // and never updates the summary.
        return consistido;
    }

}
