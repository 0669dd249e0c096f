/*
 * Builds and hands out the configuration-component cadastros (components, component groups and PDV
 * screens) as static objects shared by the whole process. The no-argument getters lazily create
 * one shared CADBancoConfComponente and wire a CADComponentes, CADGrupoComponentes and CADTelas
 * repository to it. The directory getters instead create a separate bank and the same three
 * cadastros for each directory, and keep them in conjuntoBancos and conjuntoCadastros. Every
 * public getter runs the matching initialization first, so callers need no setup call. All methods
 * are static synchronized and share the class lock, so objects are built once per mode or
 * directory and then reused.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.RepositorioConfComponentes;
import com.fensaro.info.parametrizacoes.RepositorioGrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.RepositorioTelaPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.tipos.ConjuntoCadastros;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.File;

public class ConcentradorCadastrosConfComponente {

    // Atributos
    private static CadastroConfComponentes cadastroComponentes;

    /**
     * The single bank shared by the three cadastros of the no-argument mode.
     */
    private static CADBancoConfComponente cadastroBancoConfComponente;

    private static CadastroGrupoComponentes cadastroGrupoComponentes;

    private static CadastroTecla cadastroTecla;

    private static CadastroTelaPDV cadastroTelaPDV;

    /**
     * Guards the no-argument mode; once true, inicializaCadastros() builds nothing more.
     */
    private static boolean cadastroInicializado = false;

    public static final synchronized CADBancoConfComponente getCadastroBancoConfComponente()
            throws ExcecaoCADFatal {
        // Every no-argument getter triggers initialization, so the field it returns is filled on
        // first use.
        inicializaCadastros();
        return cadastroBancoConfComponente;
    }

    // Métodos públicos
    public static final synchronized CadastroConfComponentes getCadastroComponentes()
            throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroComponentes;
    }

    public static final synchronized CadastroGrupoComponentes getCadastroGrupoComponentes()
            throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroGrupoComponentes;
    }

    public static final synchronized CadastroTelaPDV getCadastroTelas()
            throws ExcecaoCADFatal {
        inicializaCadastros();
        return cadastroTelaPDV;
    }

    private static final synchronized void inicializaCadastros()
            throws ExcecaoCADFatal {

        // Runs only on the first call. All three repositories receive the same
        // cadastroBancoConfComponente, so they share one bank.
        if (!cadastroInicializado) {
            cadastroInicializado = true;
            cadastroBancoConfComponente = new CADBancoConfComponente();
            RepositorioConfComponentes repositorioComponentes = new CADComponentes(
                    cadastroBancoConfComponente);
            cadastroComponentes = new CadastroConfComponentes(
                    repositorioComponentes);

            RepositorioGrupoComponente repositorioGrupo = new CADGrupoComponentes(
                    cadastroBancoConfComponente);
            cadastroGrupoComponentes = new CadastroGrupoComponentes(
                    repositorioGrupo);

            RepositorioTelaPDV repositorioTelas = new CADTelas(
                    cadastroBancoConfComponente);
            cadastroTelaPDV = new CadastroTelaPDV(repositorioTelas);
        }
    }

    /**
     * Holds the per-directory banks, keyed by the directory string exactly as passed, so two
     * spellings of the same path get separate banks.
     */
    private static ConjuntoBancoComponentes conjuntoBancos = new ConjuntoBancoComponentes();

    /**
     * Holds the per-directory cadastros, keyed by the cadastro code followed by the directory. For
     * example, CADASTRO_TELAS 100 with "dados/a" gives the key "100dados/a".
     */
    private static ConjuntoCadastros conjuntoCadastros = new ConjuntoCadastros();

    /**
     * Creates each ancestor of the path in turn and then the path itself. For "a/b/c" with
     * separator "/", the loop first makes "a". It then appends "/b", taken from the previous
     * separator onward, to make "a/b". No further separator is found, and the final mkdir creates
     * "a/b/c". mkdir results are ignored.
     */
    private static final synchronized void criaDiretorio(String diretorio) {
        // Verifica a existência do container de dados local, se não existe então cria ele.
        File f = new File(diretorio);
        if (!f.exists()) {
            int indice = 0;
            int inicio = 0;
            indice = diretorio.indexOf(File.separator);
            String dir = "";
            while (indice >= 0) {
                dir += diretorio.substring(inicio, indice);
                f = new File(dir);
                f.mkdir();
                inicio = indice;
                indice = diretorio.indexOf(File.separator, indice + 1);
            }
            f = new File(diretorio);
            f.mkdir();
        }
    }

    private static final synchronized void inicializaCadastros(String diretorio)
            throws ExcecaoCADFatal {

        // Only a directory not yet seen is set up. Its bank is registered first, and all three
        // cadastros below are built on that same bank.
        if (!conjuntoBancos.consulta(diretorio)) {
            criaDiretorio(diretorio);
            CADBancoConfComponente cadBancoConfComponente = new CADBancoConfComponente(
                    diretorio, null);

            // ExcecaoObjetoJaExistente is swallowed here; the key was checked absent just above
            // while holding the class lock.
            try {
                conjuntoBancos.inclui(diretorio, cadBancoConfComponente);
            } catch (ExcecaoObjetoJaExistente excecao) {
            }
            String chaveCadastro = null;

            CadastroConfComponentes cadastroConfComponentes = new CadastroConfComponentes(
                    new CADComponentes(cadBancoConfComponente));

            try {
                // The key is the code's decimal text followed by the directory; the getters must
                // build it the same way to find this entry.
                chaveCadastro = String.valueOf(GerConexoesBdConfComponente.CADASTRO_COMPONENTES)
                        + diretorio;
                conjuntoCadastros.inclui(chaveCadastro,
                        cadastroConfComponentes);
            } catch (ExcecaoObjetoJaExistente excecao) {
            }

            CadastroGrupoComponentes cadastroGrupoComponentes = new CadastroGrupoComponentes(
                    new CADGrupoComponentes(cadBancoConfComponente));
            try {
                chaveCadastro = String.valueOf(GerConexoesBdConfComponente.CADASTRO_GRUPO_COMPONENTES)
                        + diretorio;
                conjuntoCadastros.inclui(chaveCadastro,
                        cadastroGrupoComponentes);
            } catch (ExcecaoObjetoJaExistente excecao) {
            }

            // Screens for this directory use a CADTelas bound to the directory's bank, not the
            // shared one.
            CadastroTelaPDV cadastroTelas = new CadastroTelaPDV(new CADTelas(
                    cadBancoConfComponente));

            try {
                chaveCadastro = String.valueOf(GerConexoesBdConfComponente.CADASTRO_TELAS)
                        + diretorio;
                conjuntoCadastros.inclui(chaveCadastro, cadastroTelas);
            } catch (ExcecaoObjetoJaExistente excecao) {
            }
        }
    }

    public static final synchronized CADBancoConfComponente getCadastroBancoConfComponente(
            String diretorio) throws ExcecaoCADFatal {
        inicializaCadastros(diretorio);
        CADBancoConfComponente cadBancoComponentes = null;
        try {
            // If the directory's bank is absent, the swallowed ExcecaoObjetoInexistente leaves the
            // result null.
            cadBancoComponentes = conjuntoBancos.busca(diretorio);
        } catch (ExcecaoObjetoInexistente excecao) {
        }
        return cadBancoComponentes;
    }

    public static final synchronized CadastroConfComponentes getCadastroComponentes(
            String diretorio) throws ExcecaoCADFatal {
        inicializaCadastros(diretorio);
        CadastroConfComponentes cadastroComp = null;
        // The key must match the one built in inicializaCadastros(diretorio); otherwise the lookup
        // misses and null is returned.
        String chave = String.valueOf(GerConexoesBdConfComponente.CADASTRO_COMPONENTES)
                + diretorio;
        try {
            cadastroComp = (CadastroConfComponentes) conjuntoCadastros.busca(chave);
        } catch (ExcecaoObjetoInexistente excecao) {
        }
        return cadastroComp;
    }

    public static final synchronized CadastroGrupoComponentes getCadastroGrupoComponentes(
            String diretorio) throws ExcecaoCADFatal {
        inicializaCadastros(diretorio);
        CadastroGrupoComponentes cadastroGrupoComp = null;
        String chave = String.valueOf(GerConexoesBdConfComponente.CADASTRO_GRUPO_COMPONENTES)
                + diretorio;
        try {
            // The lookup result is cast to CadastroGrupoComponentes, the type stored under this
            // key prefix.
            cadastroGrupoComp = (CadastroGrupoComponentes) conjuntoCadastros.busca(chave);
        } catch (ExcecaoObjetoInexistente excecao) {
        }
        return cadastroGrupoComp;
    }

    public static final synchronized CadastroTelaPDV getCadastroTelas(
            String diretorio) throws ExcecaoCADFatal {
        inicializaCadastros(diretorio);
        CadastroTelaPDV cadastroTelas = null;
        String chave = String.valueOf(GerConexoesBdConfComponente.CADASTRO_TELAS)
                + diretorio;
        try {
            // Same pattern for screens; returns null if no cadastro is found under the key.
            cadastroTelas = (CadastroTelaPDV) conjuntoCadastros.busca(chave);
        } catch (ExcecaoObjetoInexistente excecao) {
        }
        return cadastroTelas;
    }
}
