/*
 * Static helpers that normalise remote FTP and local paths, test whether a path is absolute, and
 * empty directories. Failures are thrown with codes such as "EXC042;dir;file". MapeadorDeExcecoes
 * splits these on semicolons, looks up the code and fills each "<item>" placeholder with the next
 * value.
 */
package com.fensaro.scm.atualizadorVersao.util;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoRemocaoArquivo;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;

import java.io.File;

public final class UtilitarioDiretorios {

    private UtilitarioDiretorios() {
    }

    /**
     * Keeps only the directory part of caminho, up to and including its last slash. If that part
     * is relative, the default remote directory is prefixed with no separator added between the
     * two. For example, "a/b/x.zip" with "/pub/" gives "/pub/a/b/", and "/x/y.zip" gives "/x/". A
     * name with no slash gives just "/pub/".
     */
    public static String gerarDiretorioRemotoDownload(String caminho,
    String diretorioRemotoPadrao) throws ExcecaoDiretorioInvalido {
        if((caminho == null) || (caminho.trim().equals(""))) {
            throw new ExcecaoDiretorioInvalido("EXC061"); //$NON-NLS-1$
        }
        if(
        (diretorioRemotoPadrao == null) ||
        (diretorioRemotoPadrao.trim().equals(""))) {
            throw new ExcecaoDiretorioInvalido("EXC062"); //$NON-NLS-1$
        }

        String retorno = "";
        String dirRemoto = "";
        String cam = "";

        int i = caminho.lastIndexOf("/");
        if(i != - 1) {
            cam = caminho.substring(0, caminho.lastIndexOf("/") + 1);
        }
        if(!cam.startsWith("/")) {
            dirRemoto = diretorioRemotoPadrao;
        }

        retorno = new StringBuffer(dirRemoto).append(cam).toString();
        return retorno;
    }

    /**
     * Trims, converts backslashes to slashes and ensures a trailing slash, so " C:\dir " becomes
     * "C:/dir/".
     */
    public static String padronizarDiretorioFTP(String dir)
    throws ExcecaoDiretorioInvalido {
        String retorno = "";
        if((dir == null) || (dir.trim().equals(""))) {
            throw new ExcecaoDiretorioInvalido("EXC063"); //$NON-NLS-1$
        }

        retorno = dir.trim();
        retorno = retorno.replace('\\', '/');
        // coloca um separador ("/") no fim caso este não seja o caso
        if(retorno.charAt(retorno.length() - 1) != '/') {
            retorno = new StringBuffer(retorno).append("/").toString();
        }
        return retorno;
    }

    /**
     * Uses the platform separator. On '/' systems backslashes are converted, and on '\\' systems
     * slashes are. A trailing separator is always ensured, so "/opt/app" on Unix becomes
     * "/opt/app/".
     */
    public static String padronizarDiretorioLocal(String dir)
    throws ExcecaoDiretorioInvalido {
        String retorno = "";
        if((dir == null) || (dir.trim().equals(""))) {
            throw new ExcecaoDiretorioInvalido("EXC064");
        }

        char separator = File.separatorChar;
        char wrongSeparator = ' ';
        if(separator == '/') {
            wrongSeparator = '\\';
        }
        else
        if(separator == '\\') {
            wrongSeparator = '/';
        }

        retorno = dir.trim();
        retorno = retorno.replace(wrongSeparator, separator);
        // coloca um separador caso este não seja o caso
        if(retorno.charAt(retorno.length() - 1) != separator) {
            retorno = new StringBuffer(retorno).append(separator).toString();
        }
        return retorno;
    }

    /**
     * Reuses the directory normalisation, then drops its final character. On Unix, "dados\\x.txt"
     * becomes "dados/x.txt/" and then "dados/x.txt". An input that already ended in a separator
     * loses that separator.
     */
    public static String padronizarArquivoLocal(String arq)
    throws ExcecaoArquivoInvalido {
        String retorno = "";
        if((arq != null) && (!arq.trim().equals(""))) {
            try {
                retorno = padronizarDiretorioLocal(arq);
                retorno = retorno.substring(0, retorno.length() - 1);
                return retorno;
            }
            catch(ExcecaoDiretorioInvalido edi) {
                throw new ExcecaoArquivoInvalido(edi.getMessage());
            }
        }
        else {
            throw new ExcecaoArquivoInvalido("EXC071");
        }
    }

    /**
     * A leading '/' or '\\' counts as absolute on any platform. Otherwise File.isAbsolute decides,
     * which covers forms such as drive-letter paths. A null file yields false.
     */
    public static boolean eAbsoluto(File arq) {
        boolean retorno = false;
        if((arq != null) && (arq.getAbsolutePath().length() > 0)) {
            String caminho = arq.getPath();

            // unix-like
            if(caminho.startsWith("/") || caminho.startsWith("\\")) {
                retorno = true;
            }

            // windows
            else if(arq.isAbsolute()) {
                retorno = true;
            }
        }
        return retorno;
    }

    /**
     * Removes everything inside the directory but keeps the directory itself. A plain file is
     * deleted directly, and its delete result is not checked. A missing path throws EXC041, and a
     * null argument throws "EXC048;null".
     */
    public static void limparDiretorio(File diretorio)
    throws ExcecaoRemocaoArquivo {
        if(diretorio == null) {
            throw new ExcecaoRemocaoArquivo(
                new StringBuffer("EXC048;")//	 $NON-NLS-1$
                    .append(diretorio)
                    .toString()
            );
        }
        if(diretorio.exists()) {
            if(diretorio.isDirectory()) {
                File[] arqs = diretorio.listFiles();
                int max = arqs.length;
                boolean removido = false;

                for(int i = 0; i < max; i ++ ) {
                    // Subdirectories are emptied first because File.delete fails on a directory
                    // that still has entries.
                    if(arqs[i].isDirectory()) {
                        limparDiretorio(arqs[i]); // chamada recursiva
                    }

                    // remove e verifica o resultado
                    removido = arqs[i].delete();

                    // The first failed delete aborts the loop, so any entries after it stay in
                    // place.
                    if(!removido) {
                        throw new ExcecaoRemocaoArquivo(
                            new StringBuffer(
                                "EXC042;")
                                .append(diretorio.getAbsolutePath())
                                .append(";")
                                .append(arqs[i].getAbsolutePath())
                                .toString()
                        );
                    }
                }
            }
            else {
                diretorio.delete();
            }
        }
        else {
            throw new ExcecaoRemocaoArquivo("EXC041");
        }
    }


    /**
     * Joins the two names without inserting a separator, so nomeDirOS should already end in one.
     * If no file exists at the joined path, the bare batch name is returned unchanged.
     */
    public static String selectOSDependentBatch(String nomeBatch,
    String nomeDirOS) {
        String comandoBatch = nomeBatch;

        File comandoBatchOS = new File(
            new StringBuffer(String.valueOf(nomeDirOS)).append(nomeBatch).toString()
        );
        if(comandoBatchOS.exists()) {
            comandoBatch = new StringBuffer(String.valueOf(nomeDirOS)).append(nomeBatch).toString();
        }

        return comandoBatch;
    }
}
