package com.fensaro.devices.ibm;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class CMOSIBM extends CMOS {

    public CMOSIBM() throws ExcecaoPerifericos {
        try {
            // The native methods below need this library. Only a SecurityException is converted to
            // ErroP2k.
            System.loadLibrary("CSIImpl");
        } catch (SecurityException e) {
            throw new ErroP2k("Native library could not be loaded!");
        }
        if (!inicializa()) {
            throw new ErroP2k("CMOS not inicialized!");
        }
        // Both mirrors take the size reported by the native side.
        int tamanho = getTamanhoCMOS();

        espelho = new byte[tamanho];
        // The peripheral region starts 5120 bytes before the end. For example, 8192 bytes gives an
        // offset of 3072. A size below 5120 gives a negative offset.
        espelhoAnterior = new byte[tamanho];
        // A regiao dos perifericos fica antes dos ultimos 2048 + 3072 bytes
        inicioRegiaoPerifericos = tamanho - 2048 - 3072;

        // Habilita temporariamente para a carga inicial do espelho
        setHabilitado(true);
        // The device is enabled only for this first load, because reload does nothing while
        // disabled. The object is left disabled after construction.
        try {
            reload();
        } catch (ExcecaoNaoLocal e) {
            // A peripheral error wrapped by reload is thrown again as it is. Other causes become
            // PER41.
            if (e.getExcecaoOriginal() instanceof ExcecaoPerifericos) {
                throw (ExcecaoPerifericos) e.getExcecaoOriginal();
            } else {
                throw new ExcecaoPerifericos(this, "PER41", e.getExcecaoOriginal());
            }
        }
        setHabilitado(false);
    }

    /**
     * Desabilita a CMOS. A partir deste ponto, nenhuma leitura ou gravacao
     * fisica serah efetuada.
     *
     * @exception ExcecaoPerifericos Se ocorrer erro durante a desabilitacao
     */
    public void desabilita() throws ExcecaoPerifericos {
        setHabilitado(false);
    }

    /**
     * Realiza fisicamente a gravacao do espelho na CMOS.
     *
     * @exception ExcecaoNaoLocal Se ocorrer erro durante a operacao.
     */
    protected void efetivaGravacao() throws ExcecaoNaoLocal {
        // Writing while disabled returns silently, with no error. The mirror stays as it is and
        // the device is not changed.
        if (getHabilitado() && !escreverCMOS(espelho, 0, espelho.length)) {
            throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER42", null));
        }
    }

    protected native boolean escreverCMOS(byte[] dados, int posicao, int tamanho);

    protected native int getTamanhoCMOS();

    /**
     * Habilita a CMOS para uso. Apos chamada deste metodo, a leitura e a
     * gravacao fisica estarao disponiveis.
     *
     * @exception ExcecaoPerifericos Se ocorrer erro durante a habilitacao.
     */
    public void habilita() throws ExcecaoPerifericos {
        setHabilitado(true);
    }

    protected native boolean inicializa();

    protected native boolean lerCMOS(byte[] dados, int posicao, int tamanho);

    protected native boolean libera();

    /**
     * Libera recursos da camada fisica utilizados pelo periferico. Apos
     * este metodo, o objeto nao deve ser mais utilizado.
     *
     * @exception ExcecaoPerifericos Se os recursos do periferico nao puderem
     * ser liberados.
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        // The device is disabled first, so no write or reload reaches the device during or after
        // release.
        desabilita();
        if (!libera()) {
            throw new ExcecaoPerifericos(this, "PER03", null);
        }
    }

    public static void main(String[] args) {
    }

    protected void reload() throws ExcecaoNaoLocal {
        if (getHabilitado()) {
            // The mirror is copied before the read, because a failed lerCMOS may leave it partly
            // overwritten. The copy is restored before PER44 is thrown.
            byte[] aux = new byte[espelho.length];

            System.arraycopy(espelho, 0, aux, 0, aux.length);
            if (!lerCMOS(espelho, 0, espelho.length)) {
                // Restaura o espelho anterior em caso de falha na leitura
                System.arraycopy(aux, 0, espelho, 0, aux.length);
                throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER44", null));
            }
        }
    }
}
