/*
 * Replaces each Funcao in the function register with a FuncaoComDesconto that has the same
 * description and code and the maximum discount given as the only argument. Every object that
 * referred to the old function is then pointed at its replacement. The first pass creates and
 * registers all replacements and indexes them by code in funcoesCriadas, so the second pass can
 * resolve a superior function even if its replacement was created later in the iteration. The
 * second pass rewires the superior function, the users, the mercadologicos' visible functions, the
 * payment plans' accessibility and the sale price types' authorization levels. All of it runs in
 * one transaction on the products register, committed after the last function, or rolled back with
 * exit status 1 on any exception.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.TipoPrecoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.FuncaoComDesconto;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

public class QGMigraFuncaoParaFuncaoDesconto 
{
    public static void main(String args[])
    {
        CSIBigDecimal valorDesconto= null;
        // Exactly one argument, the discount value, is required; otherwise the usage line is
        // printed and the program exits with status 1.
        if (args.length != 1)
        {
            System.out.println("Uso: java com.fensaro.qg.QGMigraFuncaoParaFuncaoDesconto <valorDesconto>");
            System.exit(1);
        }
        ConcentradorCadastrosP2K conc = null;
        try
        {
            // If this parse throws, conc is still null when the catch runs, so the rollback
            // attempt fails, that failure is swallowed, and exit status 1 follows.
            valorDesconto  = new CSIBigDecimal(args[0]);
            conc = new ConcentradorCadastrosP2K();
            // The transaction starts before any change, so the exclusions and inclusions below
            // take effect only at the commit.
            conc.getCadastroBancoProdutos().beginTransaction(7);
            HashMap  funcoesCriadas      = new HashMap();
            // The same collection feeds both passes, so both visit the same functions in the same
            // order.
            Collection funcoesDoBanco  = conc.getCadastroFuncoes().busca();
            {//CRIA TODAS AS FUNCOES COM DESCONTO E DEIXA EM MEMORIA
                Iterator itFuncoes = funcoesDoBanco.iterator();
                while (itFuncoes.hasNext())
                {
                    Funcao func = (Funcao) itFuncoes.next();
                    // Only description and code carry over from the old function, and every
                    // replacement gets the same maximum discount.
                    Funcao funcCriada   = new FuncaoComDesconto(func.getDescricao(), func.getCodigo());
                    ((FuncaoComDesconto)funcCriada).setDescontoMaximo(valorDesconto);
                    funcoesCriadas.put(funcCriada.getCodigo(),funcCriada);
                    // The old record is excluded before its replacement, which has the same code,
                    // is included.
                    conc.getCadastroFuncoes().exclui((ChaveString)func.getChave());
                    conc.getCadastroFuncoes().inclui(funcCriada);
                    System.out.println("Funcao criada->"+funcCriada);
                    System.out.println("cod->"+funcCriada.getCodigo()+" desc="+func.getDescricao());
                }
            }
            {
                Iterator itFuncoes = funcoesDoBanco.iterator();
                Collection mercadologicos=null, planosPgto = null, tiposPrecoVenda=null;
                ParametrosInternacionalizacao paramInter = new ParametrosInternacionalizacao();
                while (itFuncoes.hasNext())
                {
                    Funcao func = (Funcao)itFuncoes.next();
                    // The lookup always finds an entry, because the first pass stored a
                    // replacement under the code of every function in this collection; if two
                    // functions share a code, the last one created wins.
                    Funcao funcCriada = (Funcao)funcoesCriadas.get(func.getCodigo());
                    ChaveString chaveFuncao  = (ChaveString)func.getChave();
                    System.out.println("Processando Funcao: "+chaveFuncao);
                    { //DESASSOCIA A FUNCAO SUPERIOR
                        if (func.getFuncaoSuperior() != null)
                        {
                            Funcao funcaoSup = func.getFuncaoSuperior();
                            // The old function loses its superior, and the replacement's superior
                            // becomes the replacement of the old superior, looked up by code. If
                            // that superior was not among the fetched functions, the lookup yields
                            // null.
                            func.setFuncaoSuperior(null);
                            funcCriada.setFuncaoSuperior((Funcao)funcoesCriadas.get(funcaoSup.getCodigo()));
                            System.out.println("Dessasociou Funcao(SUP) <"+funcaoSup.getChave()+"> da funcao(INF) <"+chaveFuncao+">");
                        }
                    }
                    {//ATRELA OS USUARIOS QUE POSSUEM A FUNÇAO COM A NOVA FUNCAO CRIADA
                        if (!func.getConjuntoUsuario().vazio())
                        {
                            Enumeration enumeration = func.getConjuntoUsuario().elementos();
                            while (enumeration.hasMoreElements())
                            {
                                Usuario user = (Usuario)enumeration.nextElement();
                                // Each user holding the old function is switched to the
                                // replacement.
                                user.setFuncaoExercida(funcCriada);	
                                System.out.println("Dessasociou Usuario <"+user.getChave()+"> da funcao <"+chaveFuncao+">");
                            }
                        }
                    }
                    {//DISSOCIA A FUNCAO DO MERCADOLOGICO                        
                        // Mercadologicos are searched only for functions that the mercadologico
                        // register reports as associated.
                        if (conc.getCadastroMercadologico().consultaFuncao((ChaveString)chaveFuncao))
                        {
                            // The list is fetched on first need and reused for later functions.
                            // ExcecaoObjetoInexistente becomes a plain Exception so the outer
                            // catch rolls everything back.
                            if (mercadologicos == null)
                            {
                                try{    
                                    mercadologicos = conc.getCadastroMercadologico().buscaPorDescricaoCompacta("",paramInter);
                                }catch (ExcecaoObjetoInexistente inexistente)
                                {
                                    throw new Exception("Nao foi encontrado nenhum mercadologico, mas existe forma associada.");
                                }
                                System.out.println("Numero de merc buscados="+mercadologicos.size());
                            }
                            boolean dessasociou = false;
                            Iterator itMerc = mercadologicos.iterator();
                            while (itMerc.hasNext())
                            {
                                Mercadologico merc =(Mercadologico)itMerc.next();
                                if (merc.getVisiveis().consulta((ChaveString)chaveFuncao))
                                {
                                    // The swap is a delete of the old key followed by an include
                                    // of the replacement in the visible set.
                                    merc.getVisiveis().deleta((ChaveString)chaveFuncao);
                                    merc.getVisiveis().inclui(funcCriada);
                        		    System.out.println("Dessasociou Mercadologico <"+merc.getChave()+"> da funcao <"+chaveFuncao+">");
                                    dessasociou = true;
                                }
                            }
                            // If no mercadologico held the key, the whole migration aborts, except
                            // for a function whose key value is "2", which may be absent without
                            // error. The plan and price type blocks below apply the same rule.
                            if (dessasociou || (chaveFuncao.getValor().equals("2")))
                            {
                            }else
                                throw new Exception("Nao encontrou o mercadologico");
                        }
                    }
                    {//DISSOCIA A FUNCAO DO PLANOPGTO
                        if (conc.getCadastroPlanoPagamento().consultaFuncao((ChaveString)chaveFuncao))
                        {
                            // Payment plans are also fetched once, on first need, and shared by
                            // every later function.
                            if (planosPgto == null)
                            {
                                try{
                                    planosPgto = conc.getCadastroPlanoPagamento().busca();
                                }catch (ExcecaoObjetoInexistente inexistente)
                                {
                                    throw new Exception("Nao foi encontrado nenhum PlanoPgto, mas existe forma associada.");
                                }
                                System.out.println("Numero de planos buscados="+planosPgto.size());
                            }
                            boolean dessasociou = false;
                            Iterator itPlano = planosPgto.iterator();
                            System.out.println("chaveFuncao para Consulta: "+chaveFuncao);
                            while (itPlano.hasNext())
                            {
                                PlanoPagamento plano =(PlanoPagamento)itPlano.next();
                                {
                                    System.out.println("plano.codigo: "+plano.getCodigo());
                                    System.out.println("plano.chavesFuncoes: "+plano.getChavesFuncoes());
                                    System.out.println("plano.access: "+plano.getAcessibilidade().tamanhoFuncoes());
                                }
                                // Unlike the other sets, the plan's accessibility entry is kept
                                // and only its function is replaced through setFuncao.
                                if (plano.getAcessibilidade().consultaFuncao((ChaveString)chaveFuncao))
                                {
                                    plano.getAcessibilidade().buscaFuncao((ChaveString)chaveFuncao).setFuncao(funcCriada);
                                    System.out.println("Dessasociou PlanoPagamento <"+plano.getChave()+"> da funcao <"+chaveFuncao+">");
                                    dessasociou = true;
                                }
                            }
                            if (dessasociou || (chaveFuncao.getValor().equals("2")))
                            {
                            }else
                                throw new Exception("Nao encontrou o plano de pagamento.");
                                
                        }
                    }
                    {//DISSOCIA A FUNCAO DO TIPOS PRECOS VENDA
                        // Sale price types follow the mercadologico pattern: a single lazy fetch,
                        // delete then include, and an abort unless the key was found or is "2".
                        if (conc.getCadastroTipoPrecoVenda().consultaFuncao((ChaveString)chaveFuncao))
                        {
                            if (tiposPrecoVenda == null)
                            {
                                try{
                                    tiposPrecoVenda = conc.getCadastroTipoPrecoVenda().busca(paramInter);
                                }catch (ExcecaoObjetoInexistente inexistente)
                                {
                                    throw new Exception("Nao foi encontrado nenhum TipoPrecoVenda, mas existe forma associada.");
                                }
                                System.out.println("Numero de tiposPrecoVenda buscados="+tiposPrecoVenda.size());
                            }
                            boolean dessasociou = false;
                            Iterator itTiposPrecoVenda = tiposPrecoVenda.iterator();
                            while (itTiposPrecoVenda.hasNext())
                            {
                                TipoPrecoVenda tipoPrecoVenda =(TipoPrecoVenda)itTiposPrecoVenda.next();
                                if (tipoPrecoVenda.getNivelAutorizacao().consulta((ChaveString)chaveFuncao))
                                {
                                    tipoPrecoVenda.getNivelAutorizacao().deleta((ChaveString)chaveFuncao);
                                    tipoPrecoVenda.getNivelAutorizacao().inclui(funcCriada);
                                    System.out.println("Dessasociou TipoPrecoVenda <"+tipoPrecoVenda.getChave()+"> da funcao <"+chaveFuncao+">");
                                    dessasociou = true;
                                }
                            }
                            if (dessasociou || (chaveFuncao.getValor().equals("2"))) 
                            {
                            }else
                                throw new Exception("Nao encontrou o tipoPrecoVenda");
                        }
                    }
                }
            }
            // This is reached only when every function passed all three checks, so nothing is
            // committed before this point.
            conc.getCadastroBancoProdutos().commitTransaction();
            
        }catch(Exception e )
        {
            e.printStackTrace();
            //TRATA EXCECOES DE ACESSO AO BANCO DE DADOS QUE NAO SAO INTERCEPTADAS
            try{
                // Rollback failures, including one caused by a null conc, are ignored, so the
                // error message and exit status 1 always follow.
                conc.getCadastroBancoProdutos().rollbackTransaction();
            }catch(Exception e1)
            {
            }
            System.out.println("\n"+"***Erro! Modificacoes nao foram efetivadas!***"+"\n");
            System.exit(1);
        }
        System.out.println("\n"+"Migracao realizada com sucesso!"+"\n");
        System.exit(0);
    }
}
