package com.fensaro.devices.javapos;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;

import jpos.JposException;
import jpos.MSR;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

/**
 * Leitor de cartoes via JavaPOS
 */
public class LeitorCartaoJavaPOS extends LeitorCartao implements DataListener, ErrorListener {
    /** Referencia para o leitor de cartao */
    private MSR leitor;

    /**
     * Construtor com o nome logico padrao.
     */
    public LeitorCartaoJavaPOS() throws ExcecaoPerifericos {
        this("defaultMSR");
    } // Construtor

    /**
     * Construtor da classe
     */
    public LeitorCartaoJavaPOS(String nomeLogico) throws ExcecaoPerifericos {
        try {
            leitor = new MSR();

            // The listener is added before open, so no early data events are missed.
            leitor.addDataListener(this);

            leitor.open(nomeLogico);

            leitor.claim(100);
        } catch (JposException je) {
            /**
             * Se deu erro uma excecao de perifericos eh gerada
             */
            throw new ExcecaoPerifericos(this, "PER61", je);
        } // fim try-catch
    } // construtor do leitor

    /**
     * Only enabled tracks are read. A disabled track keeps its value from an earlier card.
     * JposException is dropped silently, which also skips enabling events again.
     */
    public synchronized void dataOccurred(DataEvent e) {
        try {
            byte aux[];

            if (trilha1Habilitada) {
                aux = leitor.getTrack1Data();

                trilha1 = new String(aux);
            } // Se trilha 1 estiver hablitada leia a informacao da mesma

            if (trilha2Habilitada) {
                aux = leitor.getTrack2Data();

                trilha2 = new String(aux);
            } // Se trilha 2 estiver hablitada leia a informacao da mesma

            if (trilha3Habilitada) {
                aux = leitor.getTrack3Data();

                trilha3 = new String(aux);
            } // Se trilha 3 estiver hablitada leia a informacao da mesma

            // The three tracks are passed together, after all the enabled ones have been read.
            cartaoLido(trilha1, trilha2, trilha3);

            // reabilita o evento, ou nao haverah mais dados!!!!!!!!!!!!
            leitor.setDataEventEnabled(true);
        } catch (JposException je) {
        } // fim do try-catch
    } // fim do dataOccurred(DataEvent)

    /**
     * Desabilita o periferico.
     * 
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void desabilita() throws ExcecaoPerifericos {
        try {
            // The flag is set both before and after the device call, so abstraction events see it
            // as disabled even if the call fails.
            setHabilitado(false);

            leitor.setDeviceEnabled(false);

            setHabilitado(false);

            super.desabilita();
        } catch (JposException je) {
            throw new ExcecaoPerifericos(this, "PER02", je);
        } // fim do try-catch
    } // fim do desabilita()

    /**
     * Rotina para desabilitar uma determinada trilha.
     * 
     * @param numTrilha Numero da trilha (1, 2 ou 3)
     * @exception ExcecaoInteiroInvalido Numero de trilha invalido
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void desabilitaTrilha(int numTrilha)
            throws ExcecaoInteiroInvalido, ExcecaoPerifericos {
        // Bit mask of tracks to read: track 1 = 1, track 2 = 2, track 3 = 4. For example, tracks 1
        // and 3 give 5. An invalid number throws before the mask is built.
        int aux = 0;

        switch (numTrilha) {
            case 1:
                trilha1Habilitada = false;
                break; // caso 1

            case 2:
                trilha2Habilitada = false;
                break; // caso 2

            case 3:
                trilha3Habilitada = false;
                break; // caso 3

            default:
                throw new ExcecaoInteiroInvalido("PER62");
        } // end-switch

        // monta a mascara das trilhas habilitadas
        if (trilha1Habilitada)
            aux++;

        if (trilha2Habilitada)
            aux += 2;

        if (trilha3Habilitada)
            aux += 4;

        try {
            leitor.setTracksToRead(aux);
        } catch (JposException je) {
            throw new ExcecaoPerifericos(this, "PER64", je);
        } // fim do try-catch
    } // fim do desabilitaTrilha (inteiro)

    /**
     * After an error the track data is read and thrown away, then the error is reported. Data
     * events are enabled again so that reading can go on.
     */
    public synchronized void errorOccurred(ErrorEvent ev) {
        try {
            if (trilha1Habilitada) {
                byte dado[] = leitor.getTrack1Data();

                new String(dado);
            } // Se trilha 1 estiver hablitada leia a informacao da mesma

            if (trilha2Habilitada) {
                byte dado[] = leitor.getTrack2Data();

                new String(dado);
            } // Se trilha 2 estiver hablitada leia a informacao da mesma

            if (trilha3Habilitada) {
                byte dado[] = leitor.getTrack3Data();

                new String(dado);
            } // Se trilha 3 estiver hablitada leia a informacao da mesma

            erroOcorrido("PER81");

            leitor.setDataEventEnabled(true);
        } catch (JposException e) {
        } // fim do try-catch
    } // fim do errorOccurred(ErrorEvent)

    /** Habilita o periferico novamente */
    public void habilita() throws ExcecaoPerifericos {
        try {
            setHabilitado(true);

            // Data events must be enabled again each time, or no card data arrives.
            leitor.setDeviceEnabled(true);
            leitor.setDataEventEnabled(true);

            setHabilitado(true);
        } catch (JposException je) {
            throw new ExcecaoPerifericos(this, "PER01", je);
        } // fim do try-catch
    } // fim do habilita()

    /**
     * Rotina para poder habilitar uma determinada trilha. Se o numero da trilha
     * for incorreto uma excecao correspondente eh disparada.
     * 
     * @param numTrilha Numero da trilha (1, 2 ou 3)
     * @exception ExcecaoInteiroInvalido Numero de trilha invalido
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void habilitaTrilha(int numTrilha)
            throws ExcecaoInteiroInvalido, ExcecaoPerifericos {
        // The mask uses the same encoding as desabilitaTrilha. Only the error code differs: PER63
        // here, PER64 there.
        switch (numTrilha) {
            case 1:
                trilha1Habilitada = true;
                break; // case 1

            case 2:
                trilha2Habilitada = true;
                break; // case 2

            case 3:
                trilha3Habilitada = true;
                break; // case 3

            default:
                throw new ExcecaoInteiroInvalido("PER62");
        } // end-switch

        // monta a mascara das trilhas habilitadas
        int aux = 0;

        if (trilha1Habilitada)
            aux++;

        if (trilha2Habilitada)
            aux += 2;

        if (trilha3Habilitada)
            aux += 4;

        try {
            leitor.setTracksToRead(aux);
        } catch (JposException je) {
            throw new ExcecaoPerifericos(this, "PER63", je);
        } // fim do try-catch
    } // fim do habilitaTrilha (inteiro)

    /**
     * Libera os recursos do leitor de cartao.
     * 
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        try {
            setHabilitado(false);

            // The device is left enabled (true) before release and close, unlike the other
            // peripherals, which disable it here.
            leitor.setDeviceEnabled(true);
            leitor.release();
            leitor.close();

            leitor.removeDataListener(this);

            super.liberaRecursos();
        } catch (JposException e) {
            throw new ExcecaoPerifericos(this, "PER03", e);
        } // fim do try-catch
    } // fim do liberaRecursos()
} // Leitor
