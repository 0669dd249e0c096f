/*
 * Service-layer register for sale-price types (TipoPrecoVenda) that forwards each operation to a
 * RepositorioTipoPrecoVenda and converts the data-layer exceptions into service exceptions. A
 * missing object becomes ExcecaoObjetoInexistente without a cause, and fatal, no-transaction and
 * no-write-permission failures become ExcecaoErroCAD wrapping the original. The repository
 * reference is the only state the shown methods use. Callers are expected to run operations inside
 * a store transaction, as main does with beginTransaction and commitTransaction. Deletion first
 * checks the element's administration set and removes its authorization entry before deleting the
 * row; main is a console harness that exercises include, update, search, query and delete.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADTipoPrecoVenda;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Testador;

import java.util.Collection;

public class CadastroTipoPrecoVenda extends CadastroGenerico {

    private static final String CODIGOTIPOPADRAO = "0";
    private static final String MENSAGEM1 = "PR23";
    private static final String MENSAGEM2 = "PR24";
    private static final String MENSAGEM3 = "PR25";
    /**
     * Set only by the public constructor and used by every operation; getRepositorio exposes the
     * same object to the superclass.
     */
    private RepositorioTipoPrecoVenda repositorio;
    private CadastroFuncoes cadFuncoes;

    /**
     * Only callable inside this class and unused by main; an instance built this way keeps a null
     * repository, so any operation on it would fail with a NullPointerException.
     */
    private CadastroTipoPrecoVenda() {
    }

    /**
     * The repository is stored as given with no null check, so passing null postpones the failure
     * to the first operation.
     */
    public CadastroTipoPrecoVenda(RepositorioTipoPrecoVenda novoRepositorio) {
        this.repositorio = novoRepositorio;
    }

    /**
     * Updates the stored element, then increments the version of the caller's in-memory object.
     */
    public void atualiza(TipoPrecoVenda elemento) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
        try {
            this.repositorio.atualiza(elemento);
            ((ObjetoCadastro) elemento).incrementaVersao();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente inexistente) {
            // The data-layer cause is dropped here; only the type of the service exception tells
            // the caller the key was not found.
            throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
    }

    /**
     * Paged listing, delegated to the repository's description search with an empty description;
     * what that empty value matches is decided by the repository, not here.
     */
    public Collection busca(int qtde, int inicio, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente {

        Collection result = null;

        try {
            // qtde and inicio are passed through unchanged, so range checks and whether inicio
            // counts from 0 or 1 belong to the repository.
            result = this.repositorio.buscaPorDescricao("", qtde, inicio, paramsInter);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente inexistente) {
            throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
        }
        return result;

    }

    /**
     * Lookup by key that returns the repository's element; a missing key is reported as
     * ExcecaoObjetoInexistente, so callers need not test for an absent element.
     */
    public TipoPrecoVenda busca(ChaveString chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD {

        TipoPrecoVenda tipo = null;

        try {
            tipo = this.repositorio.busca(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente inexistente) {
            throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
        return tipo;
    }

    /**
     * Unpaged counterpart of the listing above, using the same empty-description delegation with
     * only the internationalization parameters.
     */
    public Collection busca(com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente {

        Collection result = null;
        try {
            result = this.repositorio.buscaPorDescricao("", paramsInter);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente inexistente) {
            throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
        }
        return result;
    }

    /**
     * Paged description search; main calls it with qtde 1 and inicio 1, then 2, to read single
     * rows of the same result.
     */
    public Collection buscaPorDescricao(String valor, int qtde, int inicio, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
        Collection result = null;

        try {
            result = this.repositorio.buscaPorDescricao(valor, qtde, inicio, paramsInter);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente inexistente) {
            throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
        return result;

    }

    /**
     * Unpaged description search; write-permission errors cannot arise here, so only the
     * missing-object, fatal and no-transaction cases are mapped.
     */
    public Collection buscaPorDescricao(String valor, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter) throws com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoObjetoInexistente {

        Collection result = null;


        try {
            result = this.repositorio.buscaPorDescricao(valor, paramsInter);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente inexistente) {
            throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
        return result;

    }

    /**
     * Existence test by key that returns the repository's boolean; unlike busca it declares no
     * missing-object exception, so absence is reported as false.
     */
    public boolean consulta(ChaveString chave) throws com.fensaro.services.exceptions.ExcecaoErroCAD {
        boolean bool = false;
        try {
            bool = this.repositorio.consulta(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
        return bool;
    }

    /**
     *Metodo que verifica se a funcao con dada chave possui um elemento do cadastro
     *associado atravez da lista funcao->elementoCadastro.
     * @param chaveFuncao Chave da funcao para a qual e pesquisada a associacao
     * @return boolean - objeto contendo o resultado da busca
     */
    public boolean consultaFuncao(ChaveString chaveFuncao) throws ExcecaoErroCAD {
        boolean resultado = false;
        try {
            // Delegates the function-to-element association check entirely to the repository; this
            // class adds only exception conversion.
            resultado = this.repositorio.consultaFuncao(chaveFuncao);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            // Only the no-transaction case prints a stack trace before rethrowing; the fatal case
            // above is rethrown silently.
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
        return resultado;
    }

    /**
     * Deletes a price type after two pre-steps on the loaded element: a referential-integrity
     * check on its administration set and removal of its authorization-level entry.
     */
    public void exclui(ChaveString chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial {
        try {
            // The inner try limits the missing-object catch to the pre-steps: if busca finds
            // nothing, both are skipped and control falls through to the repository delete, whose
            // own ExcecaoCADObjetoInexistente is mapped by the outer catch.
            try {
                // Verificar integridade referencial
                if (this.busca(chave).getConjuntoAdministracao().tamanho() > 0) {
                    // Thrown from inside the inner try, it is not caught there because it is not
                    // ExcecaoObjetoInexistente, so it leaves exclui before any deletion happens.
                    // For example, a set of size 1 aborts the delete.
                    throw new ExcecaoIntegridadeReferencial("INTREF005");
                }
                // Reached only when the administration set has size 0. busca is called a second
                // time instead of reusing the first result, and the same key is passed to deleta
                // before the repository row is removed, so an exception from deleta stops exclui
                // with the row still present.
                this.busca(chave).getNivelAutorizacao().deleta(chave);
            } catch (ExcecaoObjetoInexistente excecao2) {
                // Nao faz nada
            }

            // Row removal comes last, after the integrity check and authorization cleanup have
            // succeeded or been skipped for a missing element.
            this.repositorio.exclui(chave);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente inexistente) {
            throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
    }

    /**
     * Returns the repository's identifier string.
     */
    public String getIdentificador() throws com.fensaro.services.exceptions.ExcecaoErroCAD {
        // The empty initial value is never returned on failure, because every caught exception is
        // rethrown; it is overwritten whenever the repository call succeeds.
        String identificador = ""; //retorno
        try {
            identificador = this.repositorio.getIdentificador();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
        return identificador;
    }

    /**
     * Exposes the repository to CadastroGenerico typed as IntRepositorioBackup, which requires
     * RepositorioTipoPrecoVenda to be assignable to that interface.
     */
    protected com.fensaro.services.dal.tipos.IntRepositorioBackup getRepositorio() {
        return this.repositorio;
    }

    /**
     * Inserts a new element; a duplicate key arrives as ExcecaoCADObjetoJaExistente and is
     * rethrown as ExcecaoObjetoJaExistente without the cause.
     */
    public void inclui(TipoPrecoVenda elemento) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, com.fensaro.services.exceptions.ExcecaoErroCAD {
        try {
            this.repositorio.inclui(elemento);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente existente) {
            throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente();
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        } catch (com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita e) {
            throw new com.fensaro.services.exceptions.ExcecaoErroCAD(e);
        }
	}

    /**
     * Console harness that runs the register against a CADBancoProdutos store through
     * CADTipoPrecoVenda and reports through a Testador; each phase runs between beginTransaction
     * and commitTransaction.
     */
    public static void main(String[] args) {
        Collection vetor1;
        DadosTipoPrecoVenda dados1;
        DadoString cod1;
        DadoString desc1;
        DadoString nomeU1;
        TipoPrecoVenda temp;
        String codigo;

        try {
            Testador t = new Testador("CadastroTipoPrecoVenda");

            try {
                CADBancoProdutos bd = new CADBancoProdutos();
                CADTipoPrecoVenda cadTipo = new CADTipoPrecoVenda(bd);
                // Seven types with codes "0" to "6" are built, but only codes "0" to "4" (tipo1 to
                // tipo5) are passed to inclui below, so codes "5" and "6" are not added by this
                // run.
                TipoPrecoVenda tipo1 = new TipoPrecoVenda("0", "tipo - 222");
                TipoPrecoVenda tipo2 = new TipoPrecoVenda("1", "tipo - 2222");
                TipoPrecoVenda tipo3 = new TipoPrecoVenda("2", "tipo - 333");
                TipoPrecoVenda tipo4 = new TipoPrecoVenda("3", "tipo - 444");
                TipoPrecoVenda tipo5 = new TipoPrecoVenda("4", "tipo - 555");
                TipoPrecoVenda tipo6 = new TipoPrecoVenda("5", "tipo6");
                TipoPrecoVenda tipo7 = new TipoPrecoVenda("6", "tipo7");

                CADFuncoes repFunc = new CADFuncoes(bd);
                // These objects are built but not passed to the register under test.
                CadastroFuncoes cadFuncoes = new CadastroFuncoes(repFunc);

                CadastroTipoPrecoVenda cadas = new CadastroTipoPrecoVenda(cadTipo);

                //**************** INCLUSAO DE 2 TIPOS ************************
                bd.beginTransaction(7);
                // Errors in the inner try are printed and reported to the Testador but not
                // rethrown, so the commit after it still runs.
                try {
                    cadas.inclui(tipo1);
                    cadas.inclui(tipo2);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Main -> inclusao varou");
                    t.imprime("Erro:", "ERRO!", "Erro inesperado!");
                }
                bd.commitTransaction();

                //************* ATUALIZA tipo1, INCLUI restante, TESTA BUSCA ********************
                bd.beginTransaction(7);
                try {

                    // Both updates target rows inserted and committed in the previous phase, so
                    // each should succeed and raise the in-memory version of tipo2 and tipo1.
                    cadas.atualiza(tipo2);
                    cadas.inclui(tipo3);

                    cadas.atualiza(tipo1);
                    cadas.inclui(tipo4);
                    cadas.inclui(tipo5);

                    // Searches with an empty description and then with "tipo - 222", printing how
                    // many types each search returned.
                    vetor1 = cadas.buscaPorDescricao("", new ParametrosInternacionalizacao());
                    System.out.println("Main -> No de tipos: " + vetor1.size());

                    vetor1 = cadas.buscaPorDescricao("tipo - 222", new ParametrosInternacionalizacao());
                    System.out.println("Main -> Tam. Vetor 1: " + vetor1.size());

                    // With one row per page, vetor2 and vetor3 are the pages at start positions 1
                    // and 2 of the "tipo - 222" search; their printed sizes show how the
                    // repository pages that result.
                    Collection vetor2 = cadas.buscaPorDescricao("tipo - 222", 1, 1, new ParametrosInternacionalizacao());
                    Collection vetor3 = cadas.buscaPorDescricao("tipo - 222", 1, 2, new ParametrosInternacionalizacao());

                    System.out.println("Main -> Tam. Vetor 2: " + vetor2.size());
                    System.out.println("Main -> Tam. Vetor 3: " + vetor3.size());

                } catch (Exception excecao5) {
                    System.out.println("Main -> nao consegui realizar operacoes");
                    excecao5.printStackTrace();
                    t.imprime("ERRO: ", "ERRO!", "Erro inesperado!");
                }
                bd.commitTransaction();
                
                //************** BUSCA E CONSULTA ******************************
                bd.beginTransaction(6);
                try
                {
                    // Searches for "tipo" and passes 1 with the result size to the Testador.
                    vetor1 = cadas.buscaPorDescricao("tipo", new ParametrosInternacionalizacao());
                    System.out.println("Busca -> No. de itens:" + vetor1.size());
                    t.imprime("Existe tipo: ", 1, vetor1.size());
                    // Code "10" is never included in this run, code "4" was included as tipo5, and
                    // code "5" (tipo6) was never passed to inclui, so the three printed results
                    // show one present and two absent keys unless the store already held them.
                    boolean valor = cadas.consulta(new ChaveString("10"));
                    System.out.println("Consulta codigo 10: " + valor);
                    valor = cadas.consulta(new ChaveString("4"));
                    System.out.println("Consulta codigo 4: " + valor);
                    valor = cadas.consulta(new ChaveString("5"));
                    System.out.println("Consulta codigo 5: " + valor);

                } catch (Exception e) {
                    System.out.println("Main -> Consulta/Busca varou!");
                    e.printStackTrace();
                    t.imprime("ERRO: ", "ERRO!", "Erro inesperado!");
                }
                bd.commitTransaction();

                //************** EXCLUI 4 *************************
                bd.beginTransaction(7);
                // Not inside an inner try, so an exception from exclui or consulta here skips this
                // phase's commit and goes to the outer catch blocks.
                cadas.exclui(new ChaveString("4"));
                // Queries the deleted key again; after a successful exclui it should print false.
                boolean valor = cadas.consulta(new ChaveString("4"));
                System.out.println("Consulta codigo 4: " + valor);

                //************** ATUALIZA COM DADOS *****************
                try {
                    // Builds a data object for code "3" and then reads that row through busca,
                    // printing its code and description twice under the before and after headings.
                    dados1 = new DadosTipoPrecoVenda();
                    cod1 = new DadoString();
                    desc1 = new DadoString();

                    nomeU1 = new DadoString();
                    cod1.setValor("3");
                    desc1.setValor("item100");
                    dados1.setCodigo(cod1.getValor());
                    dados1.setDescricao(desc1.getValor());
                    System.out.println("Vai chamar atualiza(dados)");

                    System.out.println("Dados antes de atualizar:");
                    codigo = dados1.getCodigo().getValor();
                    temp = cadas.busca(new ChaveString(codigo));
                    System.out.println("Codigo:" + temp.getCodigo());
                    System.out.println("Descricao:" + temp.getDescricao());
                    System.out.println("Dados depois de atualizar:");
                    System.out.println("Codigo:" + temp.getCodigo());
                    System.out.println("Descricao:" + temp.getDescricao());
                } catch (Exception excecao2) {
                    excecao2.printStackTrace();
                }
                //************** INCLUI COM DADOS *****************
                try {
                    // Builds a data object for code "200" and looks it up with busca. Nothing in
                    // this run includes code "200", so unless the store already has it, busca
                    // throws ExcecaoObjetoInexistente, which is printed by the catch below.
                    dados1 = new DadosTipoPrecoVenda();
                    cod1 = new DadoString();
                    desc1 = new DadoString();

                    nomeU1 = new DadoString();
                    cod1.setValor("200");
                    desc1.setValor("item200");
                    dados1.setCodigo(cod1.getValor());
                    dados1.setDescricao(desc1.getValor());
                    System.out.println("Vai chamar inclui(dados)");
                    temp = cadas.busca(new ChaveString(dados1.getCodigo().getValor()));
                    System.out.println("Dados depois de incluir:");
                    System.out.println("Codigo:" + temp.getCodigo());
                    System.out.println("Descricao:" + temp.getDescricao());
                } catch (Exception excecao2) {
                    excecao2.printStackTrace();
                }
                bd.commitTransaction();

                System.out.println("FINAL DOS TESTES!");
                t.finaliza();
            } catch (ExcecaoCAD e) {
                e.printStackTrace();
                t.finaliza();
            } catch (ExcecaoP2k e) {
                t.imprime("Excecao INESPERADA!!!! ", "ERRO",
                        "Excecao:" + e.getClass() + ",cod=" + e.getCodigo() + ",e=" + e);
                e.printStackTrace();
                t.finaliza();
            }
        } catch (java.io.IOException e) {
            System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
            e.printStackTrace();
        }

    }

}
