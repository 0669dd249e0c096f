package com.fensaro.services.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Esta classe define as características de uma exceção que o sistema
 * pode tratar localmente, opcionalmente guardando a exceção original.
 */
public class ExcecaoLocal extends ExcecaoP2k {
    /**
     * Exceção que originou esta, se houver.
     */
    private Throwable excecaoOriginal;

    /**
     * Cria uma exceção local com o código informado.
     *
     * @param codigo código da exceção
     */
    public ExcecaoLocal(String codigo) {
        // Filling the stack lines in every constructor fixes them at creation time; later changes
        // to detalhe or complemento do not reach getInformacoesDetalhe.
        super(codigo);
        getInformacoesDetalhe();
    }

    /**
     * Cria uma exceção local com código, complemento e detalhe.
     *
     * @param codigo
     * @param complemento
     * @param detalhe
     */
    public ExcecaoLocal(String codigo, String complemento, String detalhe) {
        super(codigo, complemento, detalhe);
        getInformacoesDetalhe();
    }

    /**
     * Cria uma exceção local com código, complemento, detalhe e exceção
     * original.
     *
     * @param codigo
     * @param complemento
     * @param detalhe
     * @param excecaoOriginal
     */
    public ExcecaoLocal(String codigo, String complemento, String detalhe,
        Throwable excecaoOriginal) {
        super(codigo, complemento, detalhe);
        // The original is set before the stack lines are computed, so its trace is included in
        // them through printStackTrace(PrintWriter).
        this.setExcecaoOriginal(excecaoOriginal);
        getInformacoesDetalhe();
    }

    /**
     * ExcecaoLocal
     *
     * @param codigo          String
     * @param excecaoOriginal Throwable
     */
    public ExcecaoLocal(String codigo, Throwable excecaoOriginal) {
        super(codigo);
        this.setExcecaoOriginal(excecaoOriginal);
        getInformacoesDetalhe();
    }

    /**
     * getCodigoMensagem.
     *
     * @return String
     */
    public String getCodigoMensagem() {
        return getCodigo();
    }

    /**
     * getExcecaoOriginal.
     *
     * @return Throwable
     */
    public Throwable getExcecaoOriginal() {
        return excecaoOriginal;
    }

    /**
     * main.
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        // Manual demo: prints the combined trace of e, the trace of t alone, then the cached
        // lines.
        Throwable t = new Throwable("Any Trowable Exception");
        ExcecaoLocal e = new ExcecaoLocal("codigo", "complemento", "detalhe", t);

        System.out.println("------------------");
        // (e) -------------------------------------------------------------------------
        e.printStackTrace();
        // (t) -------------------------------------------------------------------------
        t.printStackTrace();
        System.out.println("------------------");
        String detalhe[] = e.getInformacoesDetalhe();
        for (int i = 0; i < detalhe.length; i++) {
            System.out.println(detalhe[i]);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace() {
        // Detalhe is printed only when set and non-empty; the complemento is prefixed with ":" so
        // "det:compl" is printed on one header line, followed by a newline even if both are empty.
        if ((getDetalhe() != null) && !getDetalhe().equals("")) {
            System.err.print(getDetalhe());
        }

        if ((getComplemento() != null) && !getComplemento().equals("")) {
            System.err.print(":" + getComplemento());
        }

        System.err.println();
        super.printStackTrace();

        // The original's trace follows this one, so it appears twice if the caller also prints it
        // separately.
        if (this.getExcecaoOriginal() != null) {
            getExcecaoOriginal().printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
     */
    public void printStackTrace(PrintStream s) {
        // Same layout as printStackTrace() but written to the given stream.
        if ((getDetalhe() != null) && !getDetalhe().equals("")) {
            s.print(getDetalhe());
        }

        if ((getComplemento() != null) && !getComplemento().equals("")) {
            s.print(":" + getComplemento());
        }

        s.println();
        super.printStackTrace(s);

        if (this.getExcecaoOriginal() != null) {
            getExcecaoOriginal().printStackTrace(s);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
     */
    public void printStackTrace(PrintWriter s) {
        // This overload is the one used by getStackTraceComoString, so its output is what ends up
        // in the cached lines.
        if ((getDetalhe() != null) && !getDetalhe().equals("")) {
            s.print(getDetalhe());
        }

        if ((getComplemento() != null) && !getComplemento().equals("")) {
            s.print(":" + getComplemento());
        }

        s.println();
        super.printStackTrace(s);

        if (this.getExcecaoOriginal() != null) {
            getExcecaoOriginal().printStackTrace(s);
        }
    }

    /**
     * setExcecaoOriginal.
     *
     * @param newExcecaoOriginal Throwable
     */
    private void setExcecaoOriginal(Throwable newExcecaoOriginal) {
        excecaoOriginal = newExcecaoOriginal;
    }

}
