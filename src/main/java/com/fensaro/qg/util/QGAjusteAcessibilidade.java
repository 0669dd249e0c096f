/*
 * Rebuilds registered functions as FuncaoComDescontoExtensivel objects whose accessibility list
 * holds the state and macro-operation keys that grant them access. It reads all macro-operation
 * states in one transaction. Then, in a second transaction, it removes each function that is not
 * extended or whose list is null or empty, and rebuilds its list from the states. It relinks
 * superior-function references to the rebuilt objects, points users holding the function at the
 * new object and re-inserts it. Extended functions with non-empty lists are left untouched. The
 * second pass commits at once, any exception triggers rollback, and the program exits with status
 * 0.
 */
package com.fensaro.qg.util;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.FuncaoComDescontoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class QGAjusteAcessibilidade {

    public static void main(String[] args) {

        ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
        ConjuntoFuncao conjFuncao = new ConjuntoFuncao();
        CADBancoOperacoes cadOper = null;
        CADBancoProdutos cadProd = null;
        // Holds the states read in the first transaction; they are reused in the second pass after
        // that transaction has committed.
        Collection estMacs = null;

        try {
            CSIDebug.println("Pegando todas os EstadosMacroOperações");
            cadOper = concentrador.getCadastroBancoOperacoes();
            // tipo de transacao 6
            cadOper.beginTransaction(6);
            estMacs = concentrador.getCadastroEstadosMacroOperacoes().busca();
            cadOper.commitTransaction();

            CSIDebug.println("Pegando todas as Funções");
            cadProd = concentrador.getCadastroBancoProdutos();
            // tipo de transacao 7
            cadProd.beginTransaction(7);
            Collection funcoes = concentrador.getCadastroFuncoes().busca();
            Iterator it = funcoes.iterator();
            while (it.hasNext()) {
                Funcao funcao = (Funcao) it.next();
                // Each function falls into one of three cases: extended with a null list (given an
                // empty list), extended with an empty list, or a plain Funcao wrapped in a new
                // extended copy. All three are collected in conjFuncao and deleted from the
                // register, to be re-inserted later.
                if (funcao instanceof FuncaoComDescontoExtensivel) {
                    if (((FuncaoComDescontoExtensivel) funcao).getAcessibilidades() == null) {
                        ((FuncaoComDescontoExtensivel) funcao).setAcessibilidades(new CSIVector());
                        conjFuncao.inclui(funcao);
                        concentrador.getCadastroFuncoes().exclui(new ChaveString(funcao.getChaveString()));
                    } else if (((FuncaoComDescontoExtensivel) funcao).getAcessibilidades().size() <= 0) {
                        conjFuncao.inclui(funcao);
                        concentrador.getCadastroFuncoes().exclui(new ChaveString(funcao.getChaveString()));
                    }
                } else {
                    FuncaoComDescontoExtensivel funcaoExt = new FuncaoComDescontoExtensivel(funcao);
                    funcaoExt.setAcessibilidades(new CSIVector());
                    conjFuncao.inclui(funcaoExt);
                    concentrador.getCadastroFuncoes().exclui(new ChaveString(funcao.getChaveString()));
                }
            }

            Enumeration enumFunc = conjFuncao.elementos();
            while (enumFunc.hasMoreElements()) {
                FuncaoComDescontoExtensivel funcao = (FuncaoComDescontoExtensivel) enumFunc.nextElement();

                //Montando as opcoes de acessibilidade para a funcao
                CSIDebug.println(new StringBuffer().append("Atualizando Função ").append(funcao.getChaveString()).toString());
                // Each collected function's list is rebuilt from scratch: a state adds its
                // current-state and macro-operation key only when its event accessibility contains
                // an option built from the function's key. With three states where only the second
                // lists the function, the list ends with one key.
                Iterator itOpcao = estMacs.iterator();
                CSIVector conjEstMacFlat = new CSIVector();
                while (itOpcao.hasNext()) {
                    EstadoMacroOperacao estMac = (EstadoMacroOperacao) itOpcao.next();
                    AcessibilidadeOpcao acesOpc = new AcessibilidadeOpcao(funcao.getChaveString());
                    if (estMac.getAcessibilidadeEventos().getAcessibilidade().existeElemento(acesOpc)) {
                        ChaveEstadoMacroOperacaoFlat chaveEstMacFlat = new ChaveEstadoMacroOperacaoFlat(estMac.getEstadoAtual().getEstado(), estMac.getMacroOperacao().getCodigo());
                        conjEstMacFlat.add(chaveEstMacFlat);
                    }
                }
                funcao.setAcessibilidades(conjEstMacFlat);
            }

            enumFunc = conjFuncao.elementos();

            //corrigindo funcoes superiores
            while (enumFunc.hasMoreElements()) {
                FuncaoComDescontoExtensivel funcao = (FuncaoComDescontoExtensivel) enumFunc.nextElement();
                // For each pair, this walks the superior chain from funcao and replaces the first
                // link equal to funcaoSup with the collected instance, so chains point at the
                // objects about to be re-inserted. Matching depends on equals treating old and
                // rebuilt objects as equal.
                Enumeration enumFuncSup = conjFuncao.elementos();
                while (enumFuncSup.hasMoreElements()) {
                    FuncaoComDescontoExtensivel funcaoSup = (FuncaoComDescontoExtensivel) enumFuncSup.nextElement();
                    Funcao fs = funcao;
                    // The walk stops at the top of the chain, where the superior is null, or after
                    // one replacement for this funcaoSup.
                    while (fs.getFuncaoSuperior() != null) {
                        if (fs.getFuncaoSuperior().equals(funcaoSup)) {
                            fs.setFuncaoSuperior(funcaoSup);
                            break;
                        }
                        fs = fs.getFuncaoSuperior();
                    }
                }
            }

            enumFunc = conjFuncao.elementos();

            //salvando e corrigindo usuarios
            while (enumFunc.hasMoreElements()) {
                FuncaoComDescontoExtensivel funcao = (FuncaoComDescontoExtensivel) enumFunc.nextElement();
                try {
                    // Users are found by the function key and each is updated to reference the
                    // rebuilt function. An exception here is ignored for this function, so the
                    // re-insert below still runs.
                    Collection colUsuario = concentrador.getCadastroUsuarios().buscaPorFuncao(new ChaveString(funcao.getChaveString()), new ParametrosInternacionalizacao());
                    Iterator itUsu = colUsuario.iterator();
                    while (itUsu.hasNext()) {
                        Usuario usu = (Usuario) itUsu.next();
                        usu.setFuncaoExercida(funcao);
                        concentrador.getCadastroUsuarios().atualiza(usu);
                    }
                } catch (Exception e) {
                }
                CSIDebug.println(new StringBuffer().append("Incluindo Função ").append(funcao.getChaveString()).toString());
                concentrador.getCadastroFuncoes().inclui(funcao);
            }

            CSIDebug.println("Commitando alterações de funções.");
            // A single commit applies the deletions, user updates and re-inserts together.
            cadProd.commitTransaction();
            CSIDebug.println("Commit Completado.");

        } catch (Exception e) {
            try {
                // Exceptions for no transaction in progress and for fatal errors are ignored
                // during rollback.
                cadProd.rollbackTransaction();
                cadProd.rollbackTransaction();
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            } catch (ExcecaoCADFatal e1) {
            }
        } finally {
            // Exit runs in finally, so the process ends after success or failure, with status 0 in
            // either case.
            System.exit(0);
        }
    }
}
